/*
 * The method takes no arguments, so no response data reaches the callback.
 */
package wear.next.transfer.network;

/**
 * 接口返回成功状态码时的回调
 */
public interface IApiCallback {
    void onScuess();
}

/*
 * Callback pair. UpdateInfoPresenter calls exactly one of the two per request, on the main thread.
 */
package wear.next.transfer.network;

/**
 * 网络请求结果回调
 */
public interface DataCall<T> {
    void success(T data);

    void fail(Exception ex);
}

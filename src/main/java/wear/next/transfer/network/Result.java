/*
 * Envelope holding code, msg and a typed data payload. The type of data comes from the TypeToken
 * the caller gives Gson.
 */
package wear.next.transfer.network;

/**
 * 接口返回的统一结构，由 Gson 填充
 */
public class Result<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

/*
 * Routes an API result by its status code: a code of 200 runs the callback's onScuess, and any
 * other code shows the server's message in a short SuperToast without running the callback.
 */
package wear.next.transfer.utils;

import android.content.Context;

import wear.next.transfer.network.IApiCallback;
import wear.next.transfer.network.Result;
import wear.next.transfer.widget.SuperToast;

/**
 * 按接口返回的状态码分别处理
 */
public class ApiUtil {
    private static ApiUtil apiUtil;

    /**
     * Creates the instance on the first call and returns that same one afterwards; the class keeps
     * no other state.
     */
    public static ApiUtil getInstance() {
        if (apiUtil == null) {
            apiUtil = new ApiUtil();
        }
        return apiUtil;
    }

    /**
     * 状态码为 200 时回调 onScuess，否则提示服务器返回的信息
     */
    public void setCode(Result result, Context context, IApiCallback callback) {
        if (result.getCode() == 200) {
            callback.onScuess();
        } else {
            SuperToast.makeText(context, result.getMsg(), SuperToast.LENGTH_SHORT).show();
        }
    }
}

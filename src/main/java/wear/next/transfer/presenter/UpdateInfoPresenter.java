/*
 * Fetches update info. It builds a URL from R.string.update_server plus the URL-encoded app name,
 * reads the JSON response on a new thread, and parses it into Result<UpdateInfoBean>. It then
 * hands the result or the error to dataCall on the main thread. Each reqeust call starts its own
 * request; nothing is cached or cancelled.
 */
package wear.next.transfer.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import wear.next.transfer.R;
import wear.next.transfer.base.BaseApplication;
import wear.next.transfer.bean.UpdateInfoBean;
import wear.next.transfer.network.DataCall;
import wear.next.transfer.network.Result;

/**
 * 检查更新：请求服务器上的最新版本信息，结果交给 DataCall
 */
public class UpdateInfoPresenter {
    private DataCall<Result<UpdateInfoBean>> dataCall;

    public UpdateInfoPresenter(DataCall<Result<UpdateInfoBean>> dataCall) {
        this.dataCall = dataCall;
    }

    /**
     * 请求名为 appName 的应用的更新信息；服务器地址取自 R.string.update_server
     */
    public void reqeust(String appName) {
        // A new thread runs per call. Results and errors are moved to the main thread before
        // reaching dataCall. Throwables that are not Exceptions are wrapped, so fail always
        // receives an Exception.
        Observable.fromCallable(() -> {
            // The encoded name is appended directly. For example, "Next Transfer" becomes
            // "Next+Transfer", so the server string must end where the name belongs.
            String url = BaseApplication.getInstance().getString(R.string.update_server) + URLEncoder.encode(appName, "UTF-8");
            // The stream is closed even when parsing throws.
            try (Reader reader = new InputStreamReader(new URL(url).openStream(), "UTF-8")) {
                // The TypeToken keeps the generic type, so data is filled as an UpdateInfoBean
                // instead of a generic map.
                return new Gson().<Result<UpdateInfoBean>>fromJson(reader, new TypeToken<Result<UpdateInfoBean>>() {}.getType());
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                result -> dataCall.success(result),
                e -> dataCall.fail(e instanceof Exception ? (Exception) e : new Exception(e)));
    }
}

package wear.next.transfer.presenter;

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
     * 请求名为 appName 的应用的更新信息
     */
    public void reqeust(String appName) {
    }
}

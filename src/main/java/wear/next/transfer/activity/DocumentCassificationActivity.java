/*
 * Lists the files of one category, picked by the "Mode" intent extra, and lets the user choose
 * some to send. initFileList sets up the adapter and click handlers, then initFileListData hides
 * the old list and initList scans on a new thread through RxJava, keeping the result in
 * BaseApplication's initFileBean so a category's first load can reuse a cached list. A long press
 * turns on select mode; isSelect, each FileBean's mode and send_file_list are kept in step by the
 * handlers. The send button passes the chosen paths to SendPreviewActivity; pulling to refresh
 * reruns the scan.
 */
package wear.next.transfer.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import wear.next.transfer.R;
import wear.next.transfer.adapter.FileAdapter;
import wear.next.transfer.base.BaseActivity;
import wear.next.transfer.base.BaseApplication;
import wear.next.transfer.bean.FileBean;
import wear.next.transfer.listener.OnItemClickListener;
import wear.next.transfer.listener.OnItemLongClickListener;
import wear.next.transfer.utils.FileUtil;
import wear.next.transfer.utils.ToastUtil;
import wear.next.transfer.widget.LoadingView;
import wear.next.transfer.widget.ScaleButton;
import wear.next.transfer.widget.SwipeRefreshLayout;

/**
 * 文件管理
 */
public class DocumentCassificationActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ScaleButton btn_back;
    @BindView(R.id.btn_send)
    ScaleButton btn_send;
    @BindView(R.id.rv_file)
    RecyclerView rv_file;
    @BindView(R.id.layout_no_file)
    LinearLayout layout_nofile;
    @BindView(R.id.loadingview)
    LoadingView loadingView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private FileAdapter adapter_file;
    private ScrollView scrollView;
    private TextView tv_back;

    /**
     * Paths of the chosen files, added and removed together with each item's SELECTON mode and
     * emptied whenever selection ends or the list reloads.
     */
    private ArrayList<String> send_file_list = new ArrayList<String>();
    /**
     * Category from the intent, one of the MODE_ values below; it picks the title, the icon and
     * which list initList builds.
     */
    private int mode = 0;
    /**
     * True while select mode is on; decides whether a tap toggles an item or opens the file.
     */
    private boolean isSelect = false;
    private String title = "";
    /**
     * Icon shown on the round-screen back button; stays 0 for modes without a case in initData.
     */
    private int btn_back_background_res;
    private boolean isFirstInit = true; // 是否第一次返回，首次返回会显示loading
    private final CompositeDisposable disposables = new CompositeDisposable(); // 销毁时停止仍在扫描的列表

    /**
     * Per-item states stored in FileBean: NOEDITMODE outside select mode, SELECTOFF and SELECTON
     * for an unchosen and a chosen item inside it.
     */
    public static final int NOEDITMODE=0;
    public static final int SELECTOFF=1;
    public static final int SELECTON=2;

    //分类模式
    public static final int MODE_NORMAL = 0; //无
    public static final int MODE_DOWNLOAD = 1; // 下载
    public static final int MODE_PICTURE = 2; // 图片
    public static final int MODE_MUSIC = 3; // 音乐
    public static final int MODE_VIDEO = 4; // 视频
    public static final int MODE_WORD = 5; // 文档
    public static final int MODE_APK = 6; // 安装包
    public static final int MODE_ZIP = 7; // 压缩包

    @Override
    protected int getLayoutId(){
        if(isRoundScreen){
            return R.layout.activity_package_round;
        }else{
            return R.layout.activity_package;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState){
        if(!isRoundScreen){
            scrollView = findViewById(R.id.scrollView);
            tv_back = findViewById(R.id.tv_back);
        }
    }

    @Override
    protected void initListener(){
        if(!isRoundScreen){
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // getGlobalVisibleRect is false once the title is wholly off screen, which is
                    // when the small back label is shown.
                    if(!tv_title.getGlobalVisibleRect(new Rect())){
                        //标题不可见
                        tv_back.setVisibility(View.VISIBLE);
                    }else{
                        tv_back.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // Once the first load has finished, isFirstInit is false, so a pull rescans the
                // category instead of reading the cache.
                initFileListData();
            }
        });
    }

    @Override
    protected void initData(){
        //设置刷新ui大小
        swipeRefreshLayout.setSize(1);
        //手动设置刷新ui的位置
        swipeRefreshLayout.setProgressViewEndTarget(false, (int) (100 * 2.2f));

        // A missing extra gives MODE_NORMAL, which, like any mode without a case below, leaves the
        // title empty and the icon resource 0.
        mode = getIntent().getIntExtra("Mode",MODE_NORMAL);
        send_file_list.clear();

        switch (mode){
            case MODE_VIDEO:
                title = getString(R.string.main_layout_btn_4);
                btn_back_background_res=R.drawable.ic_file_video;
                break;
            case MODE_MUSIC:
                title = getString(R.string.main_layout_btn_3);
                btn_back_background_res=R.drawable.ic_file_music;
                break;
            case MODE_PICTURE:
                title = getString(R.string.main_layout_btn_2);
                btn_back_background_res=R.drawable.ic_file_pic;
                break;
            case MODE_APK:
                title = getString(R.string.main_layout_btn_6);
                btn_back_background_res=R.drawable.ic_file_apk;
                break;
            case MODE_WORD:
                title = getString(R.string.main_layout_btn_5);
                btn_back_background_res=R.drawable.ic_file_word;
                break;
            default:
                break;
        }

        tv_title.setText(title);

        // 根据圆形方形状屏幕布局显示不同的标题
        if(!isRoundScreen){
            tv_back.setText(title);
        }else{
            // On round screens the category icon becomes the back button's background, and the
            // send button stays hidden until select mode.
            btn_back.setBackgroundResource(btn_back_background_res);
            btn_back.setVisibility(View.VISIBLE);
            btn_send.setVisibility(View.GONE);
        }

        initFileList();
    }

    // 初始化文件列表
    private void initFileList() {
        // The adapter must exist before initFileListData runs, because that method clears it at
        // once.
        adapter_file = new FileAdapter(DocumentCassificationActivity.this);
        initFileListData();

        // 设置recycleview
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_file.setLayoutManager(manager);
        rv_file.setAdapter(adapter_file);
        // 取消局部刷新动画
        ((SimpleItemAnimator) rv_file.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter_file.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // In select mode a tap flips the item between SELECTOFF and SELECTON and adds or
                // removes its path to match; outside it the file is opened.
                FileBean fileBean=adapter_file.get(position);
                File file=new File(fileBean.getPath());
                if (isSelect) {
                    if(fileBean.getMode() == SELECTOFF){
                        fileBean.setMode(SELECTON);
                        send_file_list.add(file.getPath());
                    } else {
                        fileBean.setMode(SELECTOFF);
                        // ArrayList.remove(Object) drops the first equal path, so the list keeps
                        // one entry per chosen item.
                        send_file_list.remove(file.getPath());
                    }
                    // Only the tapped row is redrawn.
                    adapter_file.notifyItemChanged(position);
                } else {
                    FileUtil.openFile(DocumentCassificationActivity.this, file);
                }
            }
        });

        adapter_file.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // A long press during select mode does nothing; otherwise it enters select mode
                // and chooses the pressed item.
                if (!isSelect){
                    FileBean fileBean=adapter_file.get(position);
                    File file=new File(fileBean.getPath());
                    isSelect = true;
                    // setSelectMode runs before the item is marked, because it resets every item
                    // to SELECTOFF and would otherwise undo the SELECTON.
                    setSelectMode();
                    fileBean.setMode(SELECTON);
                    send_file_list.add(file.getPath());
                    // Every row is redrawn, since all items changed mode.
                    adapter_file.notifyDataSetChanged();
                }
            }
        });
    }

    // 初始化文件数据
    private void initFileListData() {
        // Only the first load shows the loading view; later loads come from pull to refresh, which
        // has its own spinner.
        if (isFirstInit) {
            loadingView.setVisibility(View.VISIBLE);// 显示扫描效果图
        }
        rv_file.setVisibility(View.GONE);// 隐藏文件展示列表
        layout_nofile.setVisibility(View.GONE);// 隐藏无文件提示
        // The old list is emptied and hidden before scanning, so stale entries cannot be seen or
        // tapped during the scan. The reloaded items come back unselected, so the choice goes too.
        adapter_file.clear();
        send_file_list.clear();

        initList();
    }

    // 根据Mode选择读数组
    private void initList() {
        // The emitted value is the mode handed to the FileUtil scanners below: SELECTOFF while
        // select mode is on, NOEDITMODE otherwise. The scan runs on a new thread and the result is
        // handled on the main thread; the subscription goes into disposables so onDestroy can stop
        // it.
        disposables.add(Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                if (isSelect) {
                    e.onNext(SELECTOFF);
                } else {
                    e.onNext(NOEDITMODE);
                }
            }
        }).map(new Function<Integer, List<FileBean>>() {
            @Override
            public List<FileBean> apply(Integer itemMode) throws Exception {
                // On the first load a category reuses the list cached in initFileBean when one
                // exists; any later load rescans and replaces the cache. So a first open of the
                // picture screen with a cached picture list skips the scan, and a pull to refresh
                // then rescans it.
                switch (mode) {
                    case MODE_PICTURE:
                        if (BaseApplication.getInstance().initFileBean.getPictureList() == null || !isFirstInit)
                            BaseApplication.getInstance().initFileBean.setPictureList(FileUtil.getPictureList(
                                    DocumentCassificationActivity.this, itemMode));// 根据全团编辑模式状态初始化图片
                        return BaseApplication.getInstance().initFileBean.getPictureList();

                    case MODE_MUSIC:
                        if (BaseApplication.getInstance().initFileBean.getMusicList() == null || !isFirstInit)
                            BaseApplication.getInstance().initFileBean.setMusicList(FileUtil.getMusicList(
                                    DocumentCassificationActivity.this, itemMode));// 根据全团编辑模式状态初始化音乐
                        return BaseApplication.getInstance().initFileBean.getMusicList();

                    case MODE_VIDEO:
                        if (BaseApplication.getInstance().initFileBean.getVideoList() == null || !isFirstInit)
                            BaseApplication.getInstance().initFileBean.setVideoList(FileUtil.getVideoList(
                                    DocumentCassificationActivity.this, itemMode));// 根据全团编辑模式状态初始化视频
                        return BaseApplication.getInstance().initFileBean.getVideoList();

                    case MODE_APK:
                        if (BaseApplication.getInstance().initFileBean.getApkList() == null || !isFirstInit){
                            String[] type = new String[]{".apk"}; // 扫描apk
                            BaseApplication.getInstance().initFileBean.setApkList(FileUtil.getFileList(
                                    DocumentCassificationActivity.this, type, itemMode));// 根据全团编辑模式状态初始化apk
                        }
                        return BaseApplication.getInstance().initFileBean.getApkList();

                    case MODE_ZIP:
                        if (BaseApplication.getInstance().initFileBean.getZipList() == null || !isFirstInit){
                            String[] type = new String[]{".zip",".7z",".rar",".z"}; // 扫描zip
                            BaseApplication.getInstance().initFileBean.setZipList(FileUtil.getFileList(
                                    DocumentCassificationActivity.this, type, itemMode));// 根据全团编辑模式状态初始化zip
                        }
                        return BaseApplication.getInstance().initFileBean.getZipList();

                    case MODE_WORD:
                        if (BaseApplication.getInstance().initFileBean.getTextList() == null || !isFirstInit){
                            String[] type = new String[]{".txt", ".doc", ".xls", ".docx", ".xlsx", ".txt",
                                    ".pdf", ".pps", ".ppt", ".pptx"}; // 扫描文档文件
                            BaseApplication.getInstance().initFileBean.setTextList(FileUtil.getFileList(
                                    DocumentCassificationActivity.this, type, itemMode));// 根据全团编辑模式状态初始化txt
                        }
                        return BaseApplication.getInstance().initFileBean.getTextList();

                    default:
                        break;
                }

                // MODE_NORMAL, MODE_DOWNLOAD and any unknown mode get an empty list, which leads
                // to the no-file view.
                return new ArrayList<>();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<List<FileBean>>() {
                    @Override
                    public void accept(List<FileBean> fileList) throws Exception {
                        // Runs on the main thread with the scanned list, which the adapter now
                        // holds.
                        adapter_file.setListBean(fileList);
                        adapter_file.notifyDataSetChanged();

                        rv_file.setVisibility(View.VISIBLE);// 显示文件列表
                        if (isFirstInit) {
                            loadingView.setVisibility(View.GONE);
                            // Clearing isFirstInit here makes every later load rescan instead of
                            // using the cache.
                            isFirstInit = false;
                        }
                        rv_file.scrollTo(0, 0);
                        // An empty result shows the no-file view and leaves select mode, so the
                        // title and buttons go back to browsing.
                        if (adapter_file.size() == 0) {
                            layout_nofile.setVisibility(View.VISIBLE);
                            if(isSelect){
                                isSelect = false;
                                setSelectMode();
                            }
                        } else {
                            layout_nofile.setVisibility(View.GONE);
                        }
                        // Stops the pull-to-refresh spinner when this load came from a pull.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the pending scans keeps their result handler from touching views of a
        // destroyed screen.
        disposables.clear();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores key repeats. Back first leaves select mode and drops the
        // choice, and finishes only when not selecting; true marks the key handled, while other
        // keys return false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // 返回键处理
            // 编辑模式
            if (isSelect) {
                // 编辑模式
                isSelect = false;
                setSelectMode();
                send_file_list.clear();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }


    // 设置编辑模式
    private void setSelectMode() {
        // Sets every item to SELECTOFF when entering select mode or NOEDITMODE when leaving, so
        // earlier SELECTON marks are reset; send_file_list is not touched here.
        for (int i = 0; i < adapter_file.size(); i++) {
            FileBean fileBean=adapter_file.get(i);

            if (isSelect) {
                fileBean.setMode(SELECTOFF);
            } else {
                fileBean.setMode(NOEDITMODE);
            }
        }
        // 标题和按钮在列表为空时也要切换
        if (isSelect) {
            // The title and round-screen buttons switch with the state: the send button shows only
            // while choosing.
            tv_title.setText("选择文件");

            if(isRoundScreen){
                btn_back.setVisibility(View.GONE);
                btn_send.setVisibility(View.VISIBLE);
            }
        } else {
            tv_title.setText(title);
            if(isRoundScreen){
                btn_back.setVisibility(View.VISIBLE);
                btn_send.setVisibility(View.GONE);
            }
        }
        adapter_file.notifyDataSetChanged();
    }

    @OnClick({R.id.btn_back, R.id.btn_send})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_back://返回键
                // Only the square layout handles back here, with the same steps as the back key.
                if(!isRoundScreen){
                    // 编辑模式
                    if (isSelect) {
                        isSelect = false;
                        setSelectMode();
                        send_file_list.clear();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.btn_send:
                // With nothing chosen the user only gets a toast.
                if(send_file_list.size() == 0){
                    ToastUtil.show("没有可发送的文件");
                }else{
                    Intent intent = new Intent(context,SendPreviewActivity.class);
                    // Passes isScan as false and the chosen paths under SEND_LIST; send_file_list
                    // is not cleared here.
                    intent.putExtra("isScan",false);
                    intent.putExtra(SendPreviewActivity.SEND_LIST,send_file_list);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}

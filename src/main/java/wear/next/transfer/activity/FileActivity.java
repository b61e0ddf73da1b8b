/*
 * Browses local storage as a file list, opening folders and files on tap and letting the user pick
 * files to pass on to FileMenuActivity. The current directory lives in filepath, which item taps,
 * the path-back buttons and the start-up extras change. Each change goes through initFileListData,
 * which applies the Android 11 access check, and then initPath, which reads the folder on a new
 * thread and fills the adapter on the main thread. Selection state is the isSelect flag plus
 * send_file_list of absolute paths, and each listing marks rows from that list so picks survive
 * navigation and refresh.
 */
package wear.next.transfer.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import wear.next.transfer.R;
import wear.next.transfer.adapter.FileAdapter;
import wear.next.transfer.base.BaseActivity;
import wear.next.transfer.bean.FileBean;
import wear.next.transfer.listener.OnItemLongClickListener;
import wear.next.transfer.utils.FileUtil;
import wear.next.transfer.utils.LogUtil;
import wear.next.transfer.utils.MMKVUtil;
import wear.next.transfer.utils.ToastUtil;
import wear.next.transfer.widget.LoadingView;
import wear.next.transfer.widget.ScaleButton;
import wear.next.transfer.widget.ScaleCardView;
import wear.next.transfer.widget.SwipeRefreshLayout;

/**
 * 文件浏览界面
 */

public class FileActivity extends BaseActivity {

    // 手机内置存储空间绝对路径
    public static final String PATH_ALL = Environment.getExternalStorageDirectory().getPath();
    // 下载目录绝对路径
    public static final String PATH_DOWNLOAD = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
    // 0：普通模式
    public static final int MODE_NORMAL=0;
    // 备份下载模式
    public static final int MODE_DOWNLOAD=1;
    // 备份图片模式
    public static final int MODE_PICTURE=2;
    // 备份音乐模式
    public static final int MODE_MUSIC=3;
    // 备份视频模式
    public static final int MODE_VIDEO=4;
    // 备份文档模式
    public static final int MODE_WORD=5;
    // 备份APK模式
    public static final int MODE_APK=6;
    // 退出多选模式
    public static final int NOEDITMODE=0;
    // 开启多选模式，选择取消
    public static final int SELECTOFF=1;
    // 开启多选模式，选择成功
    public static final int SELECTON=2;
    //进入文件界面的模式
    private int mode = MODE_NORMAL;
    //是否开启文件多选
    private boolean isSelect = false;
    //是否是第一次初始化
    private boolean isFirstInit = true;
    // 当前页面的绝对路径
    private String filepath;
    // 多选文件集合
    private ArrayList<String> send_file_list = new ArrayList<>();
    //文件列表适配器
    private FileAdapter adapter_file;
    // 销毁时停止仍在读取的目录
    private final CompositeDisposable disposables = new CompositeDisposable();

    @BindView(R.id.btn_back)
    ScaleButton btn_back;
    @BindView(R.id.btn_menu)
    ScaleButton btn_menu;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_file)
    RecyclerView rv_file;
    /**
     * Shown above a non-empty list; the bottom variant takes its place when the folder is empty,
     * and both go up one level.
     */
    @BindView(R.id.btn_path_back)
    ScaleCardView btn_path_back;
    @BindView(R.id.btn_path_back_bottom)
    View btn_path_back_bottom;
    @BindView(R.id.layout_no_file)
    LinearLayout layout_nofile;
    @BindView(R.id.loadingview)
    LoadingView loadingView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    //方形屏幕布局
    private TextView tv_back;
    /**
     * Bound only on square layouts; both stay null on round screens, so every use is guarded by
     * isRoundScreen.
     */
    private ScrollView scrollView;

    @Override
    protected int getLayoutId() {
        if (isRoundScreen) {
            return R.layout.activity_file_round;
        } else {
            return R.layout.activity_file;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        if (!isRoundScreen) {
            tv_back = findViewById(R.id.tv_back);
            scrollView = findViewById(R.id.scrollView);
        }

    }

    @Override
    protected void initListener() {

        if (!isRoundScreen) {
            // On square screens tv_back appears once the title has scrolled out of view, so a
            // heading stays visible; getGlobalVisibleRect returns false when no part of the title
            // is on screen.
            scrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (!tv_title.getGlobalVisibleRect(new Rect())) {
                    tv_back.setVisibility(View.VISIBLE);
                } else {
                    tv_back.setVisibility(View.INVISIBLE);
                }
            });
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the current filepath; the spinner is stopped when the listing
                // arrives in initPath.
                initFileListData();
            }
        });
    }

    @Override
    protected void initData() {
        swipeRefreshLayout.setSize(1);
        swipeRefreshLayout.setProgressViewEndTarget(false, 220);

        // The Mode extra only picks the start folder: the download mode starts in the Downloads
        // directory, and any other value starts at the storage root.
        mode = getIntent().getIntExtra("Mode", MODE_NORMAL);
        if (mode == MODE_DOWNLOAD) {
            filepath = PATH_DOWNLOAD;
        } else {
            filepath = PATH_ALL;
        }

        Uri uri = getIntent().getData();
        // An opening link can override the start folder and turn on selection; a path that does
        // not exist keeps the default folder and only shows a toast.
        if (uri != null) {

            // 完整的url信息
            String url = getIntent().getDataString();
            LogUtil.i("网页跳转APP的Uri" + url);

            String path = uri.getQueryParameter("path");
            if (!TextUtils.isEmpty(path)) {
                if (new File(path).exists()) {
                    filepath = new File(path).getPath();
                } else {
                    ToastUtil.show("目录不存在");
                }

            }
            String ip = uri.getQueryParameter("ip");
            if (!TextUtils.isEmpty(ip)) {
                // A given ip is stored for sending and puts the screen straight into selection.
                MMKVUtil.setSendIP(ip);
                isSelect=true;
            }
        }

        // Each launch starts with nothing picked.
        send_file_list.clear();

        // When launched with isScan the screen is a picker: selection is on from the start, and
        // back leaves the screen instead of ending selection.
        if (getIntent().getBooleanExtra("isScan", false)) {
            isSelect = true;
            tv_title.setText("选择文件");
            if (!isRoundScreen) {
                tv_back.setText("选择文件");
            }
        }

        // On round screens the menu button, which passes the picks on, takes the back button's
        // place while selection is on.
        if (isRoundScreen) {
            if (isSelect) {
                btn_back.setVisibility(View.GONE);
                btn_menu.setVisibility(View.VISIBLE);
            } else {
                btn_back.setVisibility(View.VISIBLE);
                btn_menu.setVisibility(View.GONE);
            }
        }
        // Only prepares the adapter and its listeners; the folder itself is first read in
        // onResume.
        initFileList();

    }

    private void initFileList() {

        adapter_file = new FileAdapter(FileActivity.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FileActivity.this);
        rv_file.setLayoutManager(linearLayoutManager);
        rv_file.setAdapter(adapter_file);
        //解决notifyItemChanged闪烁动画问题
        ((SimpleItemAnimator) rv_file.getItemAnimator()).setSupportsChangeAnimations(false);

        //单击事件
        adapter_file.setOnItemClickListener((v, position) -> {

            // A directory tap always navigates, even in selection mode, so folders are never
            // picked.
            FileBean fileBean = adapter_file.get(position);
            File file = new File(fileBean.getPath());
            if (file.isDirectory()) {
                // 打开文件夹
                filepath = file.getPath();
                initFileListData();
            } else if (isSelect) {
                // 多选子条目
                if (fileBean.getMode() == SELECTOFF) {
                    // Toggling keeps send_file_list in step with the row state: a path is added
                    // only on the off-to-on step, so tapping a row again does not list it twice.
                    fileBean.setMode(SELECTON);
                    send_file_list.add(file.getPath());
                } else {
                    fileBean.setMode(SELECTOFF);
                    send_file_list.remove(file.getPath());
                }
                // Only the tapped row is redrawn.
                adapter_file.notifyItemChanged(position);
            } else {
                // 打开文件
                FileUtil.openFile(FileActivity.this, file);
            }
        });

        //长按事件
        adapter_file.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View v, int position) {
                //当不在多选模式时开启多选模式
                if (!isSelect) {
                    FileBean fileBean = adapter_file.get(position);
                    File file = new File(fileBean.getPath());
                    // A long press on a folder is ignored, and while selection is already on a
                    // long press does nothing.
                    if (file.isFile()) {
                        isSelect = true;
                        // setSelectMode resets every file row to off, so it must run before the
                        // pressed row is marked on, or the mark would be wiped.
                        setSelectMode();
                        fileBean.setMode(SELECTON);
                        send_file_list.add(file.getPath());
                        adapter_file.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /*
     * 初始化手机端文件列表
     * */
    private void initFileListData() {
        // The full-screen loading view is only for the first read; later reloads show the pull
        // spinner or just the empty area.
        if (isFirstInit) {
            loadingView.setVisibility(View.VISIBLE);
        }
        rv_file.setVisibility(View.GONE);
        layout_nofile.setVisibility(View.GONE);
        btn_path_back_bottom.setVisibility(View.GONE);
        btn_path_back.setVisibility(View.GONE);
        adapter_file.clear();
        //android 11 以上
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // On API levels above 29, paths containing Android/data or Android/obb under the
            // storage root need a separate grant. Without it the empty path makes initPath return
            // no rows; for example PATH_ALL plus /Android/data/x with no data grant shows the
            // empty-folder layout.
            if ((filepath.indexOf(PATH_ALL + "/Android/data") != -1 && !FileUtil.isGrantData(context)) ||
                    (filepath.indexOf(PATH_ALL + "/Android/obb") != -1 && !FileUtil.isGrantObb(context))) {
                //选择的目录是这两个需要另行授权的目录，当未授权时，界面显示空
                initPath("");
            } else {
                initPath(filepath);
            }
        } else {
            initPath(filepath);
        }
    }


    private void initPath(String path) {
        // Each read is kept in disposables so onDestroy can stop delivery to views that are gone.
        disposables.add(Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // Emits the path once; the map below does the disk work on the new thread
                        // chosen by subscribeOn.
                        emitter.onNext(path);
                    }
                }).map(new Function<String, List<FileBean>>() {
                    @Override
                    public List<FileBean> apply(String filepath) throws Exception {
                        List<String> paths = new ArrayList<>();
                        List<FileBean> fileBeanList = new ArrayList<>();
                        // An empty path yields an empty list without touching the disk.
                        if (filepath.length() == 0) {
                            return fileBeanList;
                        }
                        // The hidden-file and sort settings are read on every load, so a changed
                        // setting applies at the next refresh.
                        boolean isHideFile = MMKVUtil.getHideFile();
                        //排序方式 0：名称，1：日期
                        if (MMKVUtil.getFileSort() == 0) {
                            paths.addAll(FileUtil.orderByName(filepath, isHideFile));
                        } else {
                            paths.addAll(FileUtil.orderByDate(filepath, isHideFile));
                        }
                        for (int i = 0; i < paths.size(); i++) {
                            String path = paths.get(i);
                            File file = new File(path);
                            // Row state: folders stay NOEDITMODE, files get SELECTOFF in selection
                            // mode, and any path already in send_file_list becomes SELECTON. For
                            // example, after picking a.txt, going up and coming back, a.txt shows
                            // as picked again.
                            int mode = NOEDITMODE;
                            if (isSelect) {
                                if (!file.isDirectory()) {
                                    mode = SELECTOFF;
                                }
                            }
                            for (String path1 : send_file_list) {
                                if (file.getPath().equals(path1)) {
                                    mode = SELECTON;
                                }
                            }
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                            // lastModified gives milliseconds, which the pattern shows to the
                            // minute.
                            String date = simpleDateFormat.format(file.lastModified());
                            FileBean fileBean = new FileBean(file.getName(), date, file.getPath(), mode);
                            fileBean.setIcon(FileUtil.getFileTypeIcon(file));
                            fileBeanList.add(fileBean);
                        }
                        return fileBeanList;
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FileBean>>() {
                    @Override
                    public void accept(List<FileBean> fileBeans) throws Exception {
                        // Runs on the main thread: the adapter's list is replaced, then either the
                        // empty layout or the list with the top back button is shown.
                        adapter_file.setListBean(fileBeans);
                        // With no rows the bottom back button replaces the top one, so the user
                        // can still leave the folder.
                        if (adapter_file.size() == 0) {
                            layout_nofile.setVisibility(View.VISIBLE);
                            btn_path_back_bottom.setVisibility(View.VISIBLE);
                            btn_path_back.setVisibility(View.GONE);
                        } else {
                            layout_nofile.setVisibility(View.GONE);
                            btn_path_back_bottom.setVisibility(View.GONE);
                            btn_path_back.setVisibility(View.VISIBLE);
                        }
                        if (isFirstInit) {
                            loadingView.setVisibility(View.GONE);
                            isFirstInit = false;
                        }
                        adapter_file.notifyDataSetChanged();
                        rv_file.setVisibility(View.VISIBLE);
                        // Each new folder opens at its top instead of at the old scroll offset.
                        rv_file.scrollToPosition(0);
                        // Ends the pull spinner started by a swipe; other reloads leave it alone.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Acts on key release, and only for the first event, not for auto-repeats of a held key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // Back ends selection and drops all picks, except in isScan picker mode, where it
            // closes the screen.
            if (isSelect && !getIntent().getBooleanExtra("isScan", false)) {
                //如果为多选模式，则退出多选模式
                isSelect = false;
                setSelectMode();
                send_file_list.clear();
            } else {
                //否则，退出当前界面
                finish();
            }
            // Back is consumed either way; other keys fall through.
            return true;
        }
        return false;
    }

    /**
     * 多选文件
     */
    private void setSelectMode() {
        // Walks the loaded rows: entering selection sets files to SELECTOFF and folders to
        // NOEDITMODE, and leaving sets all rows to NOEDITMODE. On entering, the title and buttons
        // switch only when at least one file row is present.
        for (int i = 0; i < adapter_file.size(); i++) {
            FileBean fileBean = adapter_file.get(i);
            if (isSelect) {
                File file = new File(fileBean.getPath());
                if (file.isDirectory()) {
                    fileBean.setMode(NOEDITMODE);
                } else {
                    fileBean.setMode(SELECTOFF);
                    tv_title.setText("选择文件");
                    if (isRoundScreen) {
                        btn_back.setVisibility(View.GONE);
                        btn_menu.setVisibility(View.VISIBLE);
                    } else {
                        tv_back.setText("选择文件");
                    }
                }
            } else {
                fileBean.setMode(NOEDITMODE);
            }
        }
        // 退出多选时标题和按钮在目录为空时也要复原
        if (!isSelect) {
            tv_title.setText(getString(R.string.main_layout_btn_0));
            if (isRoundScreen) {
                btn_back.setVisibility(View.VISIBLE);
                btn_menu.setVisibility(View.GONE);
            } else {
                tv_back.setText(getString(R.string.main_layout_btn_0));
            }
        }
        // A full redraw, because every row's mode may have changed.
        adapter_file.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops picks whose files vanished while the screen was away, for example deleted after
        // being opened, then rereads the folder; this is also the first read after start-up.
        Iterator<String> iterator = send_file_list.iterator();
        while (iterator.hasNext()) {
            if (!new File(iterator.next()).exists()) {
                iterator.remove();
            }
        }
        initFileListData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending folder reads so their results are not applied to a destroyed screen.
        disposables.clear();
    }

    /**
     * 监听单击事件
     *
     * @param view
     */
    @OnClick({R.id.btn_back, R.id.btn_menu, R.id.btn_path_back, R.id.btn_path_back_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // On round screens this handler ignores the back button.
                if (isRoundScreen) {
                    return;
                }
                if (isSelect && !getIntent().getBooleanExtra("isScan", false)) {
                    //如果为多选模式，则退出多选模式
                    isSelect = false;
                    setSelectMode();
                    send_file_list.clear();
                } else {
                    //否则，退出当前界面
                    finish();
                }
                break;
            case R.id.btn_menu:
                // The menu screen needs at least one pick.
                if (send_file_list.size() == 0) {
                    ToastUtil.show("请选择文件");
                    return;
                }
                Intent intent = new Intent(context, FileMenuActivity.class);
                // Passes the picks under SendPreviewActivity's list key and forwards the isScan
                // flag as received.
                intent.putExtra(SendPreviewActivity.SEND_LIST, send_file_list);
                intent.putExtra("isScan", getIntent().getBooleanExtra("isScan", false));
                startActivity(intent);
                break;
            case R.id.btn_path_back:
            case R.id.btn_path_back_bottom:
                File fileback = new File(filepath);
                // 链接可打开存储根目录之外的目录，其上级止于文件系统根目录
                if (filepath.equals(FileActivity.PATH_ALL) || fileback.getParentFile() == null) {
                    ToastUtil.show("已是根目录");
                    return;
                }
                filepath = fileback.getParentFile().getPath();
                initFileListData();
                break;
        }

    }
}

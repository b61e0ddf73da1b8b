/*
 * Binds MainActivity's eleven buttons to its onClick. Each button is found as a required view
 * under source, given a debounced listener that forwards the tapped view, and kept in its own
 * btn…View field. No activity field is set here; the fields exist so unbind can remove every
 * listener and drop every reference. Construction throws IllegalStateException on the first id
 * missing from the layout. The ids bound here and the switch in MainActivity.onClick must stay in
 * step: an id with no case falls to the default branch.
 */
package wear.next.transfer.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import wear.next.transfer.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    /**
     * One field per bound button, in the same order as the constructor and unbind.
     */
    private View btnFileView;
    private View btnDownloadView;
    private View btnPictureView;
    private View btnMusicView;
    private View btnVideoView;
    private View btnWordView;
    private View btnApkView;
    private View btnReceiveView;
    private View btnSendView;
    private View btnAboutView;
    private View btnPhoneView;

    public MainActivity_ViewBinding(MainActivity target) {
        // Searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // The message text is used only if btn_file is missing, in the exception thrown.
        view = Utils.findRequiredView(source, R.id.btn_file, "method 'onClick'");
        btnFileView = view;
        // The debounce drops a tap that comes before the previous one's reset, so a quick double
        // tap starts only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_download, "method 'onClick'");
        btnDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_picture, "method 'onClick'");
        btnPictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_music, "method 'onClick'");
        btnMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_video, "method 'onClick'");
        btnVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_word, "method 'onClick'");
        btnWordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_apk, "method 'onClick'");
        btnApkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_receive, "method 'onClick'");
        btnReceiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_send uses the same onClick as the rest. The isScan extra is added only inside
        // MainActivity.onClick.
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
        btnSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_about, "method 'onClick'");
        btnAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_phone has no case of its own in onClick, so its taps go to the default branch.
        view = Utils.findRequiredView(source, R.id.btn_phone, "method 'onClick'");
        btnPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws here instead of dereferencing the already-cleared views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the listeners are removed, so the bindings count as gone even if a later
        // line throws.
        this.target = null;

        // Each listener captures the activity, so removing all eleven drops every reference this
        // class holds to it.
        btnFileView.setOnClickListener(null);
        btnFileView = null;
        btnDownloadView.setOnClickListener(null);
        btnDownloadView = null;
        btnPictureView.setOnClickListener(null);
        btnPictureView = null;
        btnMusicView.setOnClickListener(null);
        btnMusicView = null;
        btnVideoView.setOnClickListener(null);
        btnVideoView = null;
        btnWordView.setOnClickListener(null);
        btnWordView = null;
        btnApkView.setOnClickListener(null);
        btnApkView = null;
        btnReceiveView.setOnClickListener(null);
        btnReceiveView = null;
        btnSendView.setOnClickListener(null);
        btnSendView = null;
        btnAboutView.setOnClickListener(null);
        btnAboutView = null;
        btnPhoneView.setOnClickListener(null);
        btnPhoneView = null;
    }
}

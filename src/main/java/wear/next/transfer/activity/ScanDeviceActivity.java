/*
 * Finds peer devices on the local network and lets the user pick one as the target for sending.
 * initData sets up the device list and calls scanIP. scanIP starts the rotating-icon ticker, then
 * starts probe threads that connect to each neighbouring host on the stored port and add one
 * TransferBean per reply to the adapter. The volatile isScanIP flag links the two parts: the last
 * probe thread clears it, and the ticker then waits for a whole turn before refreshing the list
 * and switching the button label. Tapping a device stores its IP, then either opens FileActivity
 * or sends the intent's file list.
 */
package wear.next.transfer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import wear.next.transfer.R;
import wear.next.transfer.adapter.ScanDeviceAdapter;
import wear.next.transfer.base.BaseActivity;
import wear.next.transfer.bean.TransferBean;
import wear.next.transfer.listener.OnItemClickListener;
import wear.next.transfer.listener.OnItemLongClickListener;
import wear.next.transfer.utils.MMKVUtil;
import wear.next.transfer.utils.ToastUtil;
import wear.next.transfer.utils.TransferUtils;

public class ScanDeviceActivity extends BaseActivity {
  @BindView(R.id.tv_scan) TextView tv_scan;
  @BindView(R.id.rv_name) RecyclerView rv_name;
  @BindView(R.id.image_scan) ImageView image_scan;
  @BindView(R.id.tv_title) TextView tv_title;

  private ScanDeviceAdapter scanIPAdapter;
  /**
   * Degrees the scan icon has turned so far. The ticker adds 6 on each tick and nothing resets it,
   * so the stop test works on rotation % 360 rather than on a full count.
   */
  private int rotation = 0;
  /**
   * The last scan thread to finish clears this flag. The rotation ticker reads it to decide when the
   * icon may stop.
   */
  private volatile boolean isScanIP = true;
  /**
   * Subscription to the rotation ticker. It is disposed by the ticker itself once the scan has
   * ended on a whole turn, or in onDestroy.
   */
  private Disposable disposable;
  /**
   * Set only on square screens; tv_back and scrollView stay null on round screens, so code that
   * uses them first checks isRoundScreen.
   */
  private TextView tv_back;
  private ScrollView scrollView;

  @Override
  protected int getLayoutId() {
    return isRoundScreen ? R.layout.activity_scan_device_round : R.layout.activity_scan_device;
  }

  @Override
  protected void initView(@Nullable Bundle savedInstanceState) {
    if (!isRoundScreen) {
      tv_back = findViewById(R.id.tv_back);
      scrollView = findViewById(R.id.scrollView);
    }
  }

  @Override
  protected void initListener() {
    if (!isRoundScreen) {
      scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
          // getGlobalVisibleRect returns false once the title has scrolled fully out of view, and
          // then the back label is shown in its place.
          if (!tv_title.getGlobalVisibleRect(new Rect())) {
            tv_back.setVisibility(View.VISIBLE);
          } else {
            tv_back.setVisibility(View.INVISIBLE);
          }
        }
      });
    }
  }

  @Override
  protected void initData() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    rv_name.setLayoutManager(layoutManager);

    scanIPAdapter = new ScanDeviceAdapter(this);

    rv_name.setAdapter(scanIPAdapter);
    ((SimpleItemAnimator) rv_name.getItemAnimator()).setSupportsChangeAnimations(false);

    scanIPAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // The chosen IP is stored first because both branches below, and the screens they open,
        // read the target from MMKVUtil.
        MMKVUtil.setSendIP(scanIPAdapter.get(position).getIp());
        if (getIntent().getBooleanExtra("isScan", false)) {
          Intent intent = new Intent(context, FileActivity.class);
          intent.putExtra("isScan", true);
          startActivity(intent);
        } else {
          sendFileList(getIntent().getStringArrayListExtra(SendPreviewActivity.SEND_LIST));
        }
      }
    });

    scanIPAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
      @Override
      public void onItemLongClick(View view, int position) {
        ToastUtil.show(scanIPAdapter.get(position).getIp());
      }
    });

    scanIP();
  }

  @OnClick({R.id.btn_back, R.id.btn_ip, R.id.tv_edit_ip}) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        if (!isRoundScreen) {
          finish();
        }
        break;
      case R.id.btn_ip:
        // A rescan is allowed only when the label shows the end text, so taps during a scan do
        // nothing. isScanIP is set back to true before scanIP so the new ticker does not stop at
        // once.
        if (tv_scan.getText().toString().equals(getString(R.string.scan_ip_button_end))) {
          tv_scan.setText(getString(R.string.scan_ip_button));
          scanIPAdapter.notifyDataSetChanged();
          isScanIP = true;
          scanIP();
        }
        break;

      case R.id.tv_edit_ip:
        Intent intent = new Intent(this, SendIPActivity.class);
        intent.putExtra("isScan", getIntent().getBooleanExtra("isScan", true));
        intent.putExtra(SendPreviewActivity.SEND_LIST,
            getIntent().getStringArrayListExtra(SendPreviewActivity.SEND_LIST));
        startActivity(intent);
        break;
    }
  }

  private void rotationIcon() {
    // Ticks every 15 ms and turns 6 degrees each time, so one full turn takes 60 ticks, about 900
    // ms. Views are touched only on the main thread.
    disposable = Observable.interval(0, 15, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) throws Exception {
            // After the scan ends, the icon keeps turning until it reaches a multiple of 360
            // degrees. Only then do the found devices show, the label change and the ticker stop.
            if (!isScanIP) {
              // Example: if the scan ends while rotation is 366, the ticker keeps turning until
              // rotation reaches 720, then refreshes and stops.
              if (0 == rotation % 360) {
                scanIPAdapter.notifyDataSetChanged();
                tv_scan.setText(getString(R.string.scan_ip_button_end));
                // Disposing does not end the current tick, so the rotation below still runs and
                // the icon rests 6 degrees past the whole turn.
                disposable.dispose();
              }
            }
            rotation += 6;
            image_scan.setRotation(rotation);
          }
        });
  }

  private void scanIP() {
    rotationIcon();

    Observable.create(new ObservableOnSubscribe<String>() {
      @Override
      public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        // The single empty emission only triggers the map step on a new thread; its value is not
        // used.
        emitter.onNext("");
      }
    }).map(new Function<String, Boolean>() {
      @Override
      public Boolean apply(String s) throws Exception {
        // Probe threads still running, 16 for each of the five passes.
        final AtomicInteger running = new AtomicInteger(5 * 16);
        // 扫描HOST上在指定端口上监听的主机
        for (int k = 0; k < 5; k++) {
          // The address is re-read on each of the five passes. If neither Wi-Fi nor a hotspot is
          // found, it stays at getCurrIP's default.
          String address = getCurrIP();

          String ip_top = address.substring(0, address.lastIndexOf('.'));

          // Each pass starts 16 threads, beginning at 1, 17, … 241, and each thread probes 16
          // consecutive host numbers. Five passes give the 80 threads counted above.
          for (int i = 1; i < 255; i += 16) {
            final int begin = i;
            new Thread() {
              @Override
              public void run() {
                try {
                  // One 8 KB buffer per thread, reused for each of its hosts. Only the first read
                  // of a reply is kept, so longer replies are cut at that point.
                  byte[] bytes = new byte[8 * 1024];

                  for (int hostNumber = begin; hostNumber < begin + 16; hostNumber++) {
                    Socket socket = new Socket();
                    try {
                      String host = ip_top + '.' + hostNumber;
                      // The device's own address is skipped, but its loop slot still counts toward
                      // the thread's 16 hosts.
                      if (!host.equals(address)) {
                        // Each host gets 250 ms to accept and 1 s to reply. A refused or timed-out
                        // host, or a reply that is not JSON, throws, and the loop moves on to the
                        // next one.
                        socket.connect(new InetSocketAddress(host, MMKVUtil.getPort()), 250);
                        socket.setSoTimeout(1000);

                        DataInputStream in =
                            new DataInputStream(new BufferedInputStream(socket.getInputStream()));

                        int len = in.read(bytes);
                        String reply;
                        if (len != -1) {
                          // Replies are decoded as GBK before they are parsed as JSON.
                          reply = new String(bytes, 0, len, "GBK");
                        } else {
                          reply = host;
                        }
                        // An empty reply, or JSON that parses to null, still adds the host as a
                        // placeholder entry with port 0 and a fixed name.
                        if (TextUtils.isEmpty(reply)) {
                          scanIPAdapter.add(new TransferBean(host, 0, "", "未知设备"));
                        } else {
                          TransferBean transferBean = new Gson().fromJson(reply, TransferBean.class);
                          if (transferBean == null) {
                            scanIPAdapter.add(new TransferBean(host, 0, "", "未知设备"));
                          } else {
                            // Entries are added from the probe thread; the list is redrawn only
                            // when the main thread calls notifyDataSetChanged.
                            scanIPAdapter.add(transferBean);
                          }
                        }
                      }
                    } catch (Exception e) {
                    } finally {
                      // The socket is closed whether the probe succeeded or threw.
                      socket.close();
                    }
                  }
                } catch (Exception e) {
                }

                // Only the last thread to finish clears isScanIP.
                if (running.decrementAndGet() == 0) {
                  isScanIP = false;
                }
              }
            }.start();
          }
        }

        // Returns as soon as the threads are started, not when they finish. The refresh below
        // therefore runs early, and results show up when the ticker stops.
        return true;
      }
    })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Boolean>() {
          @Override
          public void accept(Boolean aBoolean) throws Exception {
            scanIPAdapter.notifyDataSetChanged();
          }
        });
  }

  private String getCurrIP() {
    // Returned unchanged when neither Wi-Fi nor a hotspot is detected, or when the hotspot lookup
    // throws.
    String address = "0.0.0.0";

    WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
    // On Wi-Fi, the int address from WifiInfo is converted by TransferUtils.intToIp.
    if (wifiManager.isWifiEnabled()) {//WiFi
      WifiInfo info = wifiManager.getConnectionInfo();
      address = TransferUtils.intToIp(info.getIpAddress());
    } else {//热点
      try {
        // isWifiApEnabled is looked up by reflection. Any failure here is caught and leaves the
        // default address.
        Method method = wifiManager.getClass().getMethod("isWifiApEnabled");

        if ((boolean) method.invoke(wifiManager)) {
          BufferedReader br = new BufferedReader(new FileReader("/proc/net/arp"));

          // Skips the header row of the ARP table.
          br.readLine();

          String line;

          while ((line = br.readLine()) != null) {
            String[] tokens = line.split(" +");

            if (tokens != null) {
              //热点IP地址一般为 xxx.xxx.xxx.1
              address = tokens[0];
              address = address.substring(0, address.lastIndexOf('.')) + ".1";
              break;
            }
          }

          br.close();
        }
      } catch (Exception e) {
      }
    }
    return address;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the ticker if the screen closes mid-scan, so it no longer touches views that are gone.
    if (disposable != null) {
      disposable.dispose();
    }
  }
}

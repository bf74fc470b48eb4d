/*
 * Splash screen that starts the app. onCreate switches to a full-screen window with no title,
 * records the display size in AppPrefs and reads the push-related intent extras. With no network
 * it posts skipRunnable at once; otherwise it shows a loading dialog and sends a "Start" request
 * with id 0 through responseCallback. requestUpdate sends a ChkUpdate request with id 1 through
 * the same callback and dialog. startForceUpdate sets the forced-update flag, deletes any APK at
 * three local paths and starts ApkUpdateTask with the current updateUrl.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.data.StoragePaths;
import com.dalsalio.yygh.util.ApkUpdateTask;
import com.dalsalio.yygh.util.AppInfo;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DeviceInfo;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.FileUtils;
import com.dalsalio.yygh.util.ImageLoaderThread;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化效果图/启动应用程序
 */
public class StartupActivity extends BaseActivity {
    String fromHome;
    private int splashDelay = 1000;
    /* 加载dialog */
    ProgressDialogHelper loadingDialog = new ProgressDialogHelper();
    /* 连接服务器，下载数据 */
    protected DownloadManager requester = new DownloadManager();
    /* 更新包下载地址 */
    String updateUrl = null;
    /* 跳转到其他界面请求参数 */
    String toTypeId = "";
    String pushHosId = "";
    String pushBatch = "";
    Handler handler = new Handler();
    Runnable skipRunnable = new StartupInitTask(this);
    /* 加载dialog取消时回调 */
    CancelCallback updateCallback = new StartupLoadCallback(this);
    /* Http请求回调 */
    DownloadCallback responseCallback = new StartupUpdateResponseListener(this);
    DialogInterface.OnClickListener retryListener = new StartupDownloadDialogListener(this);
    DialogInterface.OnClickListener exitListener = new StartupRetryDialogListener(this);

    /**
     * 标记强制更新，清理本地安装包后下载新版本
     */
    static void startForceUpdate(StartupActivity activity) {
        // Each deletion path appends the apk_name string to a storage directory, so an older
        // package in any of the three places is removed before the new download starts.
        AppPrefs.putString("isForceUpdate", "1");
        FileUtils.deleteFile(String.valueOf(StoragePaths.getDownloadPath())
                + activity.getString(R.string.apk_name));
        FileUtils.deleteFile(String.valueOf(StoragePaths.getSdCardPath())
                + activity.getString(R.string.apk_name));
        FileUtils.deleteFile(String.valueOf(StoragePaths.getDataPath())
                + activity.getString(R.string.apk_name));
        new ApkUpdateTask().start(activity, activity.updateUrl,
                activity.getString(R.string.apk_name));
    }

    /**
     * 发送版本更新检查请求
     */
    static void requestUpdate(StartupActivity activity) {
        JSONObject params = new JSONObject();
        try {
            params.put("clientVersion", AppInfo.getVersionName(activity));
            params.put("apkName", activity.getString(R.string.apkName));
            params.put("clientType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.loadingDialog.show(activity, "正在获取数据...", activity.updateCallback);
        activity.requester.startDownload("updateService", "ChkUpdate",
                params.toString(), "MT2", activity.responseCallback, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flags below are set before super.onCreate and
        // setContentView, because requestWindowFeature must be called before the content view is
        // set.
        DeviceInfo.initialize(this, this);
        // 隐藏顶层标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏手机状态信息.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.startup);

        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        String debug = "手机 w=" + width + " h=" + height;
        AppPrefs.putInt("displayWidth", width);
        AppPrefs.putInt("displayHeight", height);

        ImageLoaderThread.attach(this);
        // 医院推送入口请求参数
        this.fromHome = getIntent().getStringExtra("fromHome");
        this.toTypeId = getIntent().getStringExtra("toTypeId");
        this.pushHosId = getIntent().getStringExtra("pushHosId");
        this.pushBatch = getIntent().getStringExtra("pushBchao");

        // 没有网络时不发请求
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // A zero delay still queues skipRunnable on the handler created with the activity, so
            // it runs after onCreate returns instead of inside it.
            showToast(getString(R.string.no_network));
            // 直接进行流程操作
            handler.postDelayed(skipRunnable, 0L);
        } else {
            // 发送启动请求
            JSONObject params = new JSONObject();
            try {
                params.put("apkName", "yygh");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loadingDialog.show(this, "正在获取数据...", updateCallback);
            // Request id 0 is used for this startup request, while requestUpdate passes 1.
            requester.startDownload("indexService", "Start", params.toString(),
                    "MT2", responseCallback, 0);
        }
    }

    @Override
    protected void onDestroy() {
        requester.cancel();
        loadingDialog.dismiss();

        super.onDestroy();
    }

}

/*
 * Drives the "more" screen. onCreate wires four rows to click listeners that live in separate
 * classes and receive this activity; those listeners reach back through the package-private fields
 * and static helpers here. checkUpdate posts a version check through downloadManager with
 * downloadCallback as the receiver. downloadUpdate deletes older APK copies and starts
 * ApkUpdateTask from apkUrl. showShareDialog builds a sized share dialog whose list fills listView
 * and shareAdapter. Analytics sessions are paused on every onPause but resumed only when the
 * lock-screen check passes.
 */
package com.dalsalio.yygh.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.ShareAppAdapter;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.StoragePaths;
import com.dalsalio.yygh.util.ApkUpdateTask;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.FileUtils;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.ProgressDialogHelper;
import com.dalsalio.yygh.util.AppInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreActivity extends BaseActivity {
    private View checkLay;
    private View codeLay;
    private View shareLay;
    private View clearLay;
    ListView listView;
    ShareAppAdapter shareAdapter;
    ProgressDialogHelper progressHelper = new ProgressDialogHelper();
    protected DownloadManager downloadManager = new DownloadManager();
    DownloadCallback downloadCallback = new UpgradeResponseCallback(
            this);

    /**
     * Starts null. downloadUpdate passes whatever this holds to ApkUpdateTask, so it has to be
     * filled in before an update is downloaded.
     */
    String apkUrl = null;

    DialogInterface.OnClickListener downloadUpdateListener = new DownloadUpdateListener(
            this);

    DialogInterface.OnClickListener cancelUpdateListener = new CancelUpdateListener(
            this);

    CancelCallback cancelCallback = new MoreRefreshCallback(
            this);

    /**
     * Static helper that is called with the activity. It stores the new list view and adapter in
     * the activity's fields, so each call replaces the previous ones. The click listeners are
     * attached after show(), and the item listener receives the share text and the dialog itself.
     */
    static void showShareDialog(MoreActivity activity, ArrayList list, String shareContent) {
        Dialog dialog = new Dialog(activity, R.style.my_dialog);
        View view = activity.inflater.inflate(R.layout.custom_dialog_share, null);
        dialog.setContentView(view);
        View finishView = view.findViewById(R.id.finish_dialog);
        activity.listView = (ListView) view.findViewById(R.id.list);
        activity.shareAdapter = new ShareAppAdapter(activity);
        activity.shareAdapter.setItems(list);
        activity.listView.setAdapter(activity.shareAdapter);

        // Dialog takes 80% of the screen width and 60% of its height
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Example: a 1080×1920 display gives an 864×1152 dialog, and the int casts drop any
        // fraction.
        attributes.width = (int) (display.getWidth() * 0.8);
        attributes.height = (int) (display.getHeight() * 0.6);
        window.setAttributes(attributes);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        activity.listView.setOnItemClickListener(new ShareAppItemClickListener(activity, shareContent, dialog));
        finishView.setOnClickListener(new DismissDialogListener(activity, dialog));
    }

    // Removes old copies of the APK before downloading the update
    static void downloadUpdate(MoreActivity activity) {
        // The preference is written as the string "1" before any file work, so it is already set
        // when the download task starts.
        AppPrefs.putString("isForceUpdate", "1");
        // Each path is built by appending the apk_name string to a base directory, and all three
        // deletions finish before ApkUpdateTask is started with the same file name.
        FileUtils.deleteFile(StoragePaths.getDownloadPath()
                + activity.getString(R.string.apk_name));
        FileUtils.deleteFile(StoragePaths.getSdCardPath()
                + activity.getString(R.string.apk_name));
        FileUtils.deleteFile(StoragePaths.getDataPath()
                + activity.getString(R.string.apk_name));
        new ApkUpdateTask().start(activity, activity.apkUrl,
                activity.getString(R.string.apk_name));
    }

    static void checkUpdate(MoreActivity activity) {
        JSONObject req = new JSONObject();
        try {
            // The request carries the installed version name, the apkName string and client type
            // "0". If a put throws, the trace is printed and the request is still sent with the
            // fields added so far.
            req.put("clientVersion", AppInfo.getVersionName(activity));
            req.put("apkName", activity.getString(R.string.apkName));
            req.put("clientType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog opens before the request is posted and is given cancelCallback
        // together with the message.
        activity.progressHelper.show(activity, "正在获取数据...",
                activity.cancelCallback);
        // Posts to the updateService ChkUpdate method, and the reply is delivered to
        // downloadCallback.
        activity.downloadManager.startDownload("updateService",
                "ChkUpdate", req.toString(), "MT2",
                activity.downloadCallback, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only request code 18 answered with result 7 triggers a logout; every other combination
        // is ignored.
        if (requestCode == 18) {
            if (resultCode == 7) {
                LogoutHelper.logout();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.more);
        this.setTitle(R.string.title_more);

        checkLay = findViewById(R.id.check_lay);
        checkLay.setOnClickListener(new NetworkCheckClickListener(this));

        codeLay = findViewById(R.id.code_lay);
        codeLay.setOnClickListener(new ShowImageClickListener(this));

        shareLay = findViewById(R.id.share_lay);
        shareLay.setOnClickListener(new ShareClickListener(this));

        clearLay = findViewById(R.id.clear_lay);
        clearLay.setOnClickListener(new ClearCacheClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The analytics resume and the visit event are recorded only when
        // ImageLockGuard.checkLockScreen returns true, while onPause always reports a pause.
        if (ImageLockGuard.checkLockScreen(this)) {
            MobclickAgent.onResume(this);
            MobclickAgent.onEvent(this, "comeMoreActivity");
        }
    }
}

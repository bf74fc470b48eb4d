/*
 * Lists the user's saved doctors in a single list and lets entries be cancelled, using the same
 * request pattern as the doctor tab of MyCollectActivity. Loads and cancellations go through
 * downloadManager to myCollectService with request codes 3 and 5, and both reply to
 * responseCallback. responseCallback, like the scroll, click and long-click listeners, is a
 * separate class that receives this activity and works on its fields. onResume refetches page 1
 * whenever doctors is empty. onDestroy cancels the download, dismisses the progress dialog and
 * detaches the image loader threads.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.MyDoctorAdapter;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.CompressedImageLoaderThread;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ImageLoaderThread;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDoctorActivity extends BaseActivity {
    ProgressDialogHelper progressHelper = new ProgressDialogHelper();
    protected DownloadManager downloadManager = new DownloadManager();
    private ListView doctorList = null;
    MyDoctorAdapter doctorAdapter = null;
    /**
     * doctorAdapter wraps this list object, so it is cleared in place instead of being replaced.
     */
    ArrayList doctors = new ArrayList();
    int doctorPage = 0;
    int doctorOffset = 0;
    boolean doctorLoaded = false;
    String pendingId = null;
    int pendingState = -1;
    TextView noMessageView = null;
    private AdapterView.OnItemClickListener itemClickListener = new MyDoctorItemClickListener(this);
    DialogInterface.OnClickListener confirmDeleteListener = new MyDoctorDeleteConfirmListener(
            this);
    private AbsListView.OnScrollListener scrollListener = new MyDoctorScrollListener(this);
    private View.OnClickListener emptyClickListener = new MyDoctorEmptyClickListener(this);
    CancelCallback cancelCallback = new MyDoctorRefreshListener(this);

    /**
     * Sends collectId under request code 5 to the same receiver as loadDoctors. Without a network
     * only a toast appears.
     */
    static void cancelCollect(MyDoctorActivity activity, String collectId) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.showToast(activity.getString(R.string.no_network));
        } else {
            try {
                JSONObject req = new JSONObject();
                req.put("collectId", collectId);
                activity.progressHelper.show(activity, "正在取消收藏中...",
                        activity.cancelCallback);
                activity.downloadManager.startDownload("myCollectService",
                        "CancelMyCollect", req.toString(), "PC2",
                        activity.responseCallback, 5);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Fetches doctorPage with collectType 2 and request code 3. It reads the page but never
     * advances it, leaving that to its callers.
     */
    final void loadDoctors() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
        } else {
            try {
                JSONObject req = new JSONObject();
                req.put("collectType", "2");
                req.put("page", doctorPage + "");
                progressHelper.show(this, "正在查询医生收藏中...",
                        cancelCallback);
                downloadManager.startDownload("myCollectService",
                        "QueryMyCollectList", req.toString(), "PC2",
                        responseCallback, 3);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Static setter used from other classes; 2 is the only value assigned to pendingState besides
     * the initial -1.
     */
    static void markPendingState(MyDoctorActivity activity) {
        activity.pendingState = 2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 is passed up and closes this screen before any request code is looked at.
        if (resultCode == 1) {
            setResult(1);
            finish();
        } else {
            if (requestCode == 18) {
                if (resultCode == 7) {
                    LogoutHelper.logout();
                }
            } else if (requestCode == 15 && resultCode == 2) {
                // Resets page, offset and loaded flag and empties the list before reloading, so
                // the fresh page 1 replaces the old entries.
                doctorPage = 1;
                doctorOffset = 0;
                doctorLoaded = false;
                doctors.clear();
                this.loadDoctors();
            }
        }
    }

    /**
     * Declared after the methods but still a field initialiser, so it is created before onCreate
     * and every request can use it.
     */
    DownloadCallback responseCallback = new MyDoctorResultCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_doctor);
        this.setTitleText("我的医生");
        ImageLoaderThread.attach(this);
        CompressedImageLoaderThread.attach(this);

        MobclickAgent.onEvent(this, "myDoctorCollectClickEvent");

        doctorList = (ListView) findViewById(R.id.lv_doctor);
        noMessageView = (TextView) findViewById(R.id.tv_no_message);
        doctorAdapter = new MyDoctorAdapter(this, doctors);
        doctorList.setAdapter(doctorAdapter);
        doctorList.setOnScrollListener(scrollListener);
        doctorList.setOnItemLongClickListener(new MyDoctorLongClickListener(this));
        doctorList.setOnItemClickListener(itemClickListener);
        // Set after the views are wired so that the first load asks for page 1 rather than the
        // initial 0.
        doctorPage = 1;
    }

    @Override
    protected void onDestroy() {
        downloadManager.cancel();
        progressHelper.dismiss();
        CompressedImageLoaderThread.detach();
        ImageLoaderThread.detach();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (ImageLockGuard.checkLockScreen(this)) {
            MobclickAgent.onResume(this);
            // Only the page is reset here; doctorOffset and doctorLoaded keep their values, unlike
            // the reset in onActivityResult.
            if (doctors.isEmpty()) {
                doctorPage = 1;
                this.loadDoctors();
            }
        }
    }
}

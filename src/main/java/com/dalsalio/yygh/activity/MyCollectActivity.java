/*
 * Shows the user's saved hospitals, doctors and news items on three tabs. Each tab has its own
 * list, adapter, ArrayList, page number, offset and loaded flag. Every load, count query and
 * cancellation goes through downloadManager to myCollectService with its own request code (1
 * count, 2 hospitals, 3 doctors, 4 news, 5 cancel), and all replies land in responseListener. That
 * listener, like the scroll, tab, click and long-click listeners, is a separate class that holds
 * this activity and works on these fields. Pages start at 0 and are set to 1 at the end of
 * onCreate, and onResume fetches the first hospital page when that tab is empty.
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
import com.dalsalio.yygh.adapter.CollectBulletinAdapter;
import com.dalsalio.yygh.adapter.CollectHospitalAdapter;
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

public class MyCollectActivity extends BaseActivity {
    ProgressDialogHelper progressHelper = new ProgressDialogHelper();
    protected DownloadManager downloadManager = new DownloadManager();
    TextView hospitalTab = null;
    TextView doctorTab = null;
    TextView newsTab = null;
    View imageOne = null;
    View imageTwo = null;
    View imageThree = null;
    ListView hospitalList = null;
    ListView doctorList = null;
    ListView newsList = null;
    CollectHospitalAdapter hospitalAdapter = null;
    MyDoctorAdapter doctorAdapter = null;
    CollectBulletinAdapter healthAdapter = null;
    /**
     * The adapters wrap these same list objects, so they are cleared in place rather than
     * replaced; a new ArrayList would leave the adapter showing the old one.
     */
    ArrayList hospitals = new ArrayList();
    ArrayList doctors = new ArrayList();
    ArrayList healthItems = new ArrayList();
    /**
     * Page numbers for the three tabs. Each load sends the current value as a string, so page 2
     * becomes "page":"2" in the request body.
     */
    int hospitalPage = 0;
    int doctorPage = 0;
    int newsPage = 0;

    /**
     * Offsets and loaded flags are reset together with the page whenever a tab restarts from page
     * 1, as in onResume and onActivityResult.
     */
    int hospitalOffset = 0;
    int doctorOffset = 0;
    int newsOffset = 0;

    boolean hospitalLoaded = false;
    boolean doctorLoaded = false;
    boolean newsLoaded = false;

    String pendingId = null;

    int selectedIndex = -1;

    TextView noMessageView = null;

    /**
     * The item, scroll and tab listeners are built during field initialisation with this activity,
     * before onCreate runs, and are attached to the views there.
     */
    private AdapterView.OnItemClickListener hospitalItemListener = new CollectItemClickListener(this);

    private AdapterView.OnItemClickListener doctorItemListener = new MyCollectDoctorClickListener(
            this);

    private AdapterView.OnItemClickListener newsItemListener = new MyCollectBulletinClickListener(this);

    DialogInterface.OnClickListener confirmDeleteListener = new MyCollectDeleteConfirmListener(
            this);

    private AbsListView.OnScrollListener hospitalScrollListener = new MyCollectHospitalScrollListener(this);


    private AbsListView.OnScrollListener doctorScrollListener = new MyCollectDoctorScrollListener(this);


    private AbsListView.OnScrollListener newsScrollListener = new MyCollectBulletinScrollListener(this);

    private View.OnClickListener hospitalTabListener = new MyCollectHospitalTabListener(this);


    private View.OnClickListener doctorTabListener = new MyCollectDoctorTabListener(this);

    private View.OnClickListener newsTabListener = new SelectTabClickListener(this);

    CancelCallback cancelCallback = new MyCollectRefreshCallback(this);

    /**
     * Asks for the collection counts with an empty JSON body under request code 1. Without a
     * network only a toast is shown, and no dialog opens and no request is sent.
     */
    static void queryCollectCount(MyCollectActivity activity) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.showToast(activity.getString(R.string.no_network));
        } else {
            activity.progressHelper.show(activity, "正在查询我的收藏中...",
                    activity.cancelCallback);
            activity.downloadManager.startDownload("myCollectService",
                    "QueryMyCollectCount", "{}", "PC2",
                    activity.responseListener, 1);
        }
    }

    /**
     * Cancels one collection entry by id under request code 5. The reply goes to the same
     * responseListener that also receives every list load.
     */
    static void cancelCollect(MyCollectActivity activity, String collectId) {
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
                        activity.responseListener, 5);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Requests the current hospitalPage with collectType 1 and request code 2. It only reads the
     * page, so callers must set hospitalPage before calling it.
     */
    final void loadHospitals() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
        } else {
            try {
                JSONObject req = new JSONObject();
                req.put("collectType", "1");
                req.put("page", hospitalPage + "");
                progressHelper.show(this, "正在查询医院收藏中...",
                        cancelCallback);
                downloadManager.startDownload("myCollectService",
                        "QueryMyCollectList", req.toString(), "PC2",
                        responseListener, 2);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Same request shape as loadHospitals, but with collectType 2, doctorPage and request code 3.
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
                        responseListener, 3);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Static news loader using collectType 3, newsPage and request code 4. It is reached with the
     * activity passed in rather than through this.
     */
    static void loadNews(MyCollectActivity activity) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.showToast(activity.getString(R.string.no_network));
        } else {
            try {
                JSONObject req = new JSONObject();
                req.put("collectType", "3");
                req.put("page", activity.newsPage + "");
                activity.progressHelper.show(activity, "正在查询资讯收藏中",
                        activity.cancelCallback);
                activity.downloadManager.startDownload("myCollectService",
                        "QueryMyCollectList", req.toString(), "PC2",
                        activity.responseListener, 4);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 is checked before any request code. It is handed back to the caller with
        // setResult, and this screen closes.
        if (resultCode == 1) {
            setResult(1);
            finish();
        } else {
            if (requestCode == 18) {
                if (resultCode == 7) {
                    LogoutHelper.logout();
                }
            } else if (requestCode == 2 && resultCode == 2) {
                // Only the list is cleared here. onActivityResult runs before onResume, so the
                // onResume check then finds the list empty and reloads page 1 if imageOne is
                // visible.
                hospitals.clear();
            } else if (requestCode == 15 && resultCode == 2) {
                // Doctor paging is fully reset and page 1 is fetched right away, unlike the
                // hospital case, which waits for onResume.
                doctorPage = 1;
                doctorOffset = 0;
                doctorLoaded = false;
                doctors.clear();
                this.loadDoctors();
            }
        }

    }

    /**
     * Declared after the methods but still a field initialiser, so it exists before onCreate;
     * every request in this class passes it as the receiver.
     */
    DownloadCallback responseListener = new MyCollectResponseListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_collect);
        this.setTitleText("我的收藏");

        // Both image loader threads are attached here and detached in onDestroy in the reverse
        // order.
        ImageLoaderThread.attach(this);
        CompressedImageLoaderThread.attach(this);

        MobclickAgent.onEvent(this, "myCollectClickEvent");

        hospitalTab = (TextView) findViewById(R.id.tv_hospital);
        doctorTab = (TextView) findViewById(R.id.tv_doctor);
        newsTab = (TextView) findViewById(R.id.tv_news);
        imageOne = findViewById(R.id.iv_image_one);
        imageTwo = findViewById(R.id.iv_image_two);
        imageThree = findViewById(R.id.iv_image_three);
        hospitalList = (ListView) findViewById(R.id.lv_hospital);
        doctorList = (ListView) findViewById(R.id.lv_doctor);
        newsList = (ListView) findViewById(R.id.lv_news);
        noMessageView = (TextView) findViewById(R.id.tv_no_message);
        hospitalAdapter = new CollectHospitalAdapter(this, hospitals);
        doctorAdapter = new MyDoctorAdapter(this, doctors);
        healthAdapter = new CollectBulletinAdapter(this, healthItems);
        hospitalList.setAdapter(hospitalAdapter);
        doctorList.setAdapter(doctorAdapter);
        newsList.setAdapter(healthAdapter);

        hospitalTab.setOnClickListener(hospitalTabListener);
        doctorTab.setOnClickListener(doctorTabListener);
        newsTab.setOnClickListener(newsTabListener);

        hospitalList.setOnScrollListener(hospitalScrollListener);
        doctorList.setOnScrollListener(doctorScrollListener);
        newsList.setOnScrollListener(newsScrollListener);

        hospitalList.setOnItemLongClickListener(new MyCollectHospitalLongClickListener(this));

        doctorList.setOnItemLongClickListener(new MyCollectDoctorLongClickListener(
                this));

        newsList.setOnItemLongClickListener(new MyCollectBulletinLongClickListener(
                this));

        hospitalList.setOnItemClickListener(this.hospitalItemListener);
        doctorList.setOnItemClickListener(doctorItemListener);
        newsList.setOnItemClickListener(newsItemListener);

        // Set last so that the first request from any tab asks for page 1 instead of the initial
        // 0.
        hospitalPage = 1;
        doctorPage = 1;
        newsPage = 1;
    }


    @Override
    protected void onDestroy() {
        // The pending request is cancelled and the dialog dismissed before the loaders are
        // detached and super.onDestroy runs.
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
            // The reload starts from page 1 with offset and loaded flag cleared. It runs only when
            // the hospital list is empty and imageOne is showing.
            if (hospitals.isEmpty() && imageOne.getVisibility() == View.VISIBLE) {
                hospitalPage = 1;
                hospitalOffset = 0;
                hospitalLoaded = false;
                this.loadHospitals();
            }
        }
    }
}

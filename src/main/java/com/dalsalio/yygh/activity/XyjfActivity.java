/*
 * Shows the user's credit-points records with paging. onCreate sets up the list, adapter, scroll
 * and refresh listeners and sets currentPage to 1. onResume then calls loadRecords unless records
 * already holds rows. loadRecords asks for page currentPage, queryPoints asks for the point
 * totals, and both replies go to requestCallback. The title bar's extra button and showRuleDialog
 * present ruleHtml and usageHtml.
 */
package com.dalsalio.yygh.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.XyjfListAdapter;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;
import com.dalsalio.yygh.view.MyListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class XyjfActivity extends BaseActivity {

    ProgressDialogHelper progressDialog = new ProgressDialogHelper();
    protected DownloadManager requestClient = new DownloadManager();
    MyListView listView = null;
    XyjfListAdapter recordAdapter = null;
    /**
     * Row data bound to recordAdapter; onResume checks its size to decide whether to load.
     */
    ArrayList records = new ArrayList();
    /**
     * Page sent in the next list request; 0 at construction and set to 1 in onCreate.
     */
    int currentPage = 0;
    boolean isLoadingMore = false;
    int totalPages = 0;
    /**
     * When true, loadRecords first shows the longer records-query message.
     */
    boolean showProgress = false;
    /**
     * HTML rendered by showRuleDialog, as it stands at the moment the dialog opens.
     */
    String ruleHtml = "";
    String usageHtml = "";
    TextView emptyView = null;
    CancelCallback progressListener = new XyjfCallback(this);
    private AbsListView.OnScrollListener scrollListener = new XyjfScrollListener(this);
    DownloadCallback requestCallback = new XyjfResponseHandler(this);

    final void loadRecords() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_network));
        } else {
            if (showProgress) {
                progressDialog.show(this, "正在查询信誉积分记录中...", progressListener);
            }
            try {
                JSONObject reqJson = new JSONObject();
                // pageNo is sent as a string, so currentPage 1 becomes "1".
                reqJson.put("pageNo", currentPage + "");
                progressDialog.show(this, "正在查询中...", progressListener);
                // Passes 1 as the last argument; queryPoints passes 2 with the same callback.
                requestClient.startDownload("patientService", "XydList", reqJson
                        .toString(), "PC2", requestCallback, 1);

            } catch (JSONException e) {
            }
        }
    }

    /**
     * 显示积分规则与用途说明对话框
     */
    static void showRuleDialog(XyjfActivity activity) {
        // Builds a centred dialog from xyjf_info, with the rule and usage text parsed as HTML; the
        // close label's listener receives this dialog.
        Dialog dialog = new Dialog(activity, R.style.pauseDialog);
        ScrollView contentView = (ScrollView) LayoutInflater.from(activity).inflate(R.layout.xyjf_info, null);
        dialog.setContentView(contentView);
        TextView closeView = (TextView) contentView.findViewById(R.id.tv_close);
        TextView ruleView = (TextView) contentView.findViewById(R.id.tv_gz);
        TextView usageView = (TextView) contentView.findViewById(R.id.tv_sy);
        ruleView.setText(Html.fromHtml(activity.ruleHtml));
        usageView.setText(Html.fromHtml(activity.usageHtml));
        closeView.setOnClickListener(new XyjfRuleDialogCloseListener(activity, dialog));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width is 95% of the display width, truncated: a display 1080 pixels wide gives 1026.
        attributes.width = (int) (defaultDisplay.getWidth() * 0.95);
        window.setAttributes(attributes);
        dialog.show();
    }

    static void queryPoints(XyjfActivity activity) {
        // When offline, only a toast appears and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            activity.showToast(activity.getString(R.string.no_network));
        } else {
            activity.progressDialog.show(activity, "正在查询信誉积分记录中...", activity.progressListener);
            activity.progressDialog.show(activity, "正在查询中...", activity.progressListener);
            // Sends an empty body "{}"; the reply shares requestCallback with loadRecords.
            activity.requestClient.startDownload("patientService", "Jifen", "{}", "MT2",
                    activity.requestCallback, 2);
        }
    }

    @Override
    public final void setTitleText(String text) {
        // The title-bar views must already exist in the current layout, so this has to run after
        // setContentView, as it does in onCreate.
        titleView = (TextView) findViewById(R.id.tv_titlebar);
        backButton = (Button) findViewById(R.id.iv_backtitle);
        moreButton = (Button) findViewById(R.id.btn_more);

        titleView.setText(text);
        // The extra button gets an info icon and becomes visible; back and info clicks go to
        // listeners built with this activity.
        moreButton.setBackgroundResource(R.drawable.btn_iv_info);
        moreButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new XyjfCloseClickListener(this));
        moreButton.setOnClickListener(new XyjfBulletinClickListener(this));
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyjf_list);
        setTitleText("信誉积分记录");

        listView = (MyListView) findViewById(R.id.ll_list);
        emptyView = (TextView) findViewById(R.id.tv_no_message);
        recordAdapter = new XyjfListAdapter(this, records);
        listView.setAdapter(recordAdapter);
        listView.setOnScrollListener(scrollListener);
        listView.setOnRefreshListener(new XyjfRefreshListener(this));
        // Set here so that the first loadRecords call, made from onResume, asks for page 1.
        currentPage = 1;
    }

    @Override
    protected void onDestroy() {
        // Stops any pending request and closes the progress dialog during destruction.
        requestClient.cancel();
        progressDialog.dismiss();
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
        MobclickAgent.onResume(this);
        // Logs an analytics event on every resume, not only the first.
        MobclickAgent.onEvent(this, "comeXyjfActivity");
        // Rows already present, for example when coming back from another screen, are kept and the
        // empty label is hidden; otherwise a load starts.
        if (records != null && records.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            loadRecords();
        }
    }

}

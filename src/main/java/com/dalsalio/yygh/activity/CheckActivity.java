/*
 * Shows a paged list of reports and fetches details for a single report. loadReports asks
 * repService QueryRepListPage for page pageNo, optionally limited to a hosId from the intent.
 * queryLisReport and queryPacsInfo ask hosRepService and hosPacsService for details of one LIS or
 * PACS entry. All three calls share one DownloadManager, one progress dialog and one response
 * listener. They are told apart by the request type sent with each call: 1 for the page, 2 for
 * LIS, 3 for PACS.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.CheckListAdapter;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;
import com.dalsalio.yygh.view.MyListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckActivity
  extends BaseActivity
{
  CheckListAdapter adapter = null;
  /**
   * The report file names are fixed when the object is constructed, using the reportHospitalId
   * stored at that moment.
   */
  String checkReportFile = AppPrefs.getString("reportHospitalId", "") + "checkReport.dat";
  CancelCallback dialogCallback = new CheckRefreshCallback(this);
  String inspectReportFile = AppPrefs.getString("reportHospitalId", "") + "inspectReport.dat";
  private MyListView listView = null;
  boolean loadingMore = false;
  int lastScrollState = 0;
  int lisRequestType = 2;
  private AbsListView.OnScrollListener scrollListener = new CheckScrollListener(this);
  TextView noMessageView = null;
  int pacsRequestType = 3;
  /**
   * Starts at 0 and is set to 1 in onCreate before the first load. It is reset to 1 when request
   * 33 returns result 5, and it is sent to the server as a string.
   */
  int pageNo = 0;
  ProgressDialogHelper progressHelper = new ProgressDialogHelper();
  /**
   * Set by markReloadPending and cleared in onResume whenever the lock check passes.
   */
  boolean reloadPending = false;
  ArrayList reports = new ArrayList();
  DownloadCallback serviceCallback = new CheckResponseListener(this);
  int repRequestType = 1;
  int selectedIndex = 0;
  protected DownloadManager requestClient = new DownloadManager();
  
  /**
   * Sends patientName along with hosId and lisId. When offline, or when building the body fails,
   * nothing is sent and no dialog is shown.
   */
  static void queryLisReport(CheckActivity paramActivity, String paramString1, String paramString2, String paramPatientName)
  {
    if (!NetworkUtils.isNetworkAvailable(paramActivity))
    {
      paramActivity.showToast(paramActivity.getString(R.string.no_network));
      return;
    }
    try
    {
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("hosId", paramString1);
      localJSONObject.put("lisId", paramString2);
      localJSONObject.put("patientName", paramPatientName);
      paramActivity.progressHelper.show(paramActivity, "", paramActivity.dialogCallback);
      paramActivity.requestClient.startDownload("hosRepService", "QueryLisReport", localJSONObject.toString(), "MT2", paramActivity.serviceCallback, paramActivity.lisRequestType);
    }
    catch (JSONException localJSONException) {}
  }
  
  /**
   * Only pageNo and an optional hosId go into the body. For example, pageNo 1 with hosId extra
   * "H1" sends {"pageNo":"1","hosId":"H1"}. An empty or missing extra is left out rather than sent
   * blank. When offline, the method shows a toast and returns.
   */
  final void loadReports()
  {
    if (!NetworkUtils.isNetworkAvailable(this))
    {
      showToast(getString(R.string.no_network));
      return;
    }
    try
    {
      Object localObject = new JSONObject();
      ((JSONObject)localObject).put("pageNo", String.valueOf(pageNo));
      String str = getIntent().getStringExtra("hosId");
      if ((str != null) && (str.length() > 0)) {
        ((JSONObject)localObject).put("hosId", str);
      }
      progressHelper.show(this, "", dialogCallback);
      requestClient.startDownload("repService", "QueryRepListPage", ((JSONObject)localObject).toString(), "PC2", serviceCallback, repRequestType);
      return;
    }
    catch (JSONException localJSONException) {}
  }
  
  /**
   * Has the same shape as queryLisReport, but sends pacsId and is tagged with pacsRequestType, so
   * the shared listener can tell the reply apart.
   */
  static void queryPacsInfo(CheckActivity paramActivity, String paramString, String paramPacsId, String paramPatientName)
  {
    if (!NetworkUtils.isNetworkAvailable(paramActivity))
    {
      paramActivity.showToast(paramActivity.getString(R.string.no_network));
      return;
    }
    try
    {
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("hosId", paramString);
      localJSONObject.put("pacsId", paramPacsId);
      localJSONObject.put("patientName", paramPatientName);
      paramActivity.progressHelper.show(paramActivity, "", paramActivity.dialogCallback);
      paramActivity.requestClient.startDownload("hosPacsService", "QueryPacsInfo", localJSONObject.toString(), "MT2", paramActivity.serviceCallback, paramActivity.pacsRequestType);
    }
    catch (JSONException localJSONException) {}
  }
  
  static void markReloadPending(CheckActivity paramActivity)
  {
    paramActivity.reloadPending = true;
  }
  
  /**
   * Replaces the base title setup. It shows the more button with a user icon and binds both title
   * buttons to this screen's own listeners; onCreate calls it after setContentView.
   */
  @Override
  public final void setTitleText(String paramString)
  {
    titleView = ((TextView)findViewById(R.id.tv_titlebar));
    backButton = ((Button)findViewById(R.id.iv_backtitle));
    moreButton = ((Button)findViewById(R.id.btn_more));
    titleView.setText(paramString);
    moreButton.setBackgroundResource(R.drawable.ic_check_user);
    moreButton.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(new CheckBackClickListener(this));
    moreButton.setOnClickListener(new CheckExchangeClickListener(this));
  }
  
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Request 18 is the lock screen from onResume: result 7 logs out and finishes, and any other
    // result is ignored. Super is not called, so the base class's result-7 logout never runs here.
    if (paramInt1 == 18)
    {
      if (paramInt2 == 7)
      {
        LogoutHelper.logout();
        finish();
      }
      return;
    }
    if (paramInt1 == 33)
    {
      // Result 5 resets paging to 1 and empties the list. Because onActivityResult runs before
      // onResume, the following onResume sees an empty list and loads page 1 again, provided the
      // lock check passes.
      if (paramInt2 == 5)
      {
        pageNo = 1;
        reports.clear();
        adapter.notifyDataSetChanged();
        return;
      }
      if (paramInt2 == 4) {
        finish();
      }
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.check_list);
    setTitleText("");
    noMessageView = (TextView)findViewById(R.id.tv_no_message);
    listView = ((MyListView)findViewById(R.id.ll_list));
    adapter = new CheckListAdapter(this, reports);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new CheckItemClickListener(this));
    listView.setOnScrollListener(scrollListener);
    // Setting pageNo to 1 here makes the first loadReports from onResume ask for page 1.
    pageNo = 1;
  }
  
  @Override
  protected void onDestroy()
  {
    requestClient.cancel();
    progressHelper.dismiss();
    super.onDestroy();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    if (ImageLockGuard.checkLockScreen(this))
    {
      if ((!AppPrefs.getBoolean("currentHandPassword", false)) && (!TextUtils.isEmpty(AppPrefs.getString("token", null))))
      {
        String str = AppPrefs.getString("idcard", null);
        if ((str != null) && (AppPrefs.getBoolean(str + "flag", false)))
        {
          Intent localIntent = new Intent(this, CheckImageLockActivity.class);
          startActivityForResult(localIntent, 18);
        }
      }
      reloadPending = false;
      // Loads only when the list is empty, so returning to this screen keeps pages already
      // fetched.
      if ((reports == null) || (reports.size() == 0)) {
        loadReports();
      }
    }
  }
}

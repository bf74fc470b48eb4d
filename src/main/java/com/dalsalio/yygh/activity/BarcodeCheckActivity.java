/*
 * Shows a list backed by BarcodeReportAdapter, whose row taps go to BarcodeCheckItemClickListener,
 * and fetches details for one entry through queryReportInfo. That helper posts hosId and lisId to
 * hosRepService QueryLisReportInfo, shows a progress dialog tied to dialogCallback, and routes the
 * reply to serviceCallback tagged with requestType. onResume may push CheckImageLockActivity under
 * request 18; if it returns result 7, the user is logged out and this screen closes.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.BarcodeReportAdapter;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;
import com.dalsalio.yygh.view.MyListView;

import org.json.JSONException;
import org.json.JSONObject;

public class BarcodeCheckActivity
  extends BaseActivity
{
  private BarcodeReportAdapter adapter = null;
  /**
   * These file names are built once, when the activity object is constructed, by prefixing the
   * hospital id stored in preferences at that moment.
   */
  String barcodeReportFile = AppPrefs.getString("reportHospitalId", "") + "bracodeCheckReport.dat";
  String checkReportFile = AppPrefs.getString("reportHospitalId", "") + "checkReport.dat";
  CancelCallback dialogCallback = new BarcodeCheckRefreshCallback(this);
  private MyListView listView = null;
  ProgressDialogHelper progressHelper = new ProgressDialogHelper();
  String pendingReport = null;
  DownloadCallback serviceCallback = new BarcodeCheckResultListener(this);
  int requestType = 1;
  private int resultRequestType = 2;
  protected DownloadManager requestClient = new DownloadManager();
  
  /**
   * This is a static helper that takes the activity explicitly. When the device is offline, it
   * shows a toast and sends nothing. If building the JSON body throws, the exception is swallowed
   * before the dialog opens, so neither a dialog nor a request appears.
   */
  static void queryReportInfo(BarcodeCheckActivity paramActivity, String paramString)
  {
    if (!NetworkUtils.isNetworkAvailable(paramActivity))
    {
      paramActivity.showToast(paramActivity.getString(R.string.no_network));
      return;
    }
    try
    {
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("hosId", AppPrefs.getString("reportHospitalId", ""));
      localJSONObject.put("lisId", paramString);
      paramActivity.progressHelper.show(paramActivity, "", paramActivity.dialogCallback);
      paramActivity.requestClient.startDownload("hosRepService", "QueryLisReportInfo", localJSONObject.toString(), "MT2", paramActivity.serviceCallback, paramActivity.requestType);
    }
    catch (JSONException localJSONException) {}
  }
  
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Request 18 is the lock screen opened in onResume, and CheckImageLockActivity returns 7 when
    // the user backs out of it. Super is not called, so no other result reaches the base class.
    if ((paramInt1 == 18) && (paramInt2 == 7))
    {
      LogoutHelper.logout();
      finish();
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.check_list);
    setTitleText("");
    this.listView = ((MyListView)findViewById(R.id.ll_list));
    this.adapter = new BarcodeReportAdapter(this);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(new BarcodeCheckItemClickListener(this));
  }
  
  @Override
  protected void onDestroy()
  {
    // Any running request is stopped and the dialog is closed before the activity goes away.
    this.requestClient.cancel();
    this.progressHelper.dismiss();
    super.onDestroy();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // The lock screen is pushed only when all of these hold: the lock check passes,
    // currentHandPassword is false, a token is stored, and the flag stored under the idcard value
    // plus "flag" is true. If any value is missing, the method returns without showing it.
    if (ImageLockGuard.checkLockScreen(this)) {
      if (!AppPrefs.getBoolean("currentHandPassword", false))
      {
        if (TextUtils.isEmpty(AppPrefs.getString("token", null))) {
          return;
        }
        String str = AppPrefs.getString("idcard", null);
        if (str == null) {
          return;
        }
        if (AppPrefs.getBoolean(str + "flag", false))
        {
          Intent localIntent = new Intent(this, CheckImageLockActivity.class);
          startActivityForResult(localIntent, 18);
        }
      }
    }
  }
}

/*
 * Receives the hospital list download for the hospital selection screen. On status 1 with a "code"
 * of "0", it saves the response and refreshes the adapter with the reloaded hospitals; on any
 * other code it shows the server's message.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.DialogUtils;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONObject;

final class HospitalListResponseHandler implements DownloadCallback {

  HospitalListResponseHandler(NumberSelectHospitalActivity paramNumberSelectHospitalActivity) {
    activity = paramNumberSelectHospitalActivity;
  }

  final NumberSelectHospitalActivity activity;

  @Override
  public final void onResult(String paramString, int paramInt) {
  
      // Other status values are ignored entirely, and the progress display is not dismissed for
      // them.
      if (paramInt == 1) {
        activity.progressHelper.dismiss();
        JSONObject localJSONObject = JsonUtils.parseObject(paramString);
        if (localJSONObject != null) {
          String flag = JsonUtils.getString(localJSONObject, "code");
          if("0".equals(flag)){
            // The response is saved before the hospitals are reloaded through the activity's
            // loadHospitals, which runs right after.
            FileStore.saveNumberHospitalList(localJSONObject);
            activity.hospitals = NumberSelectHospitalActivity.loadHospitals();
            // The adapter gets the new list and is notified, so any search filter showing on
            // screen is replaced by the full list.
            activity.hospitalAdapter.setItems(activity.hospitals);
            activity.hospitalAdapter.notifyDataSetChanged();
          }else{
            String message = JsonUtils.getString(localJSONObject, "message");
            // An empty or missing message shows no dialog, so the failure passes silently.
            if (!TextUtils.isEmpty(message)) {
              DialogUtils.showDialog(activity, activity.getString(R.string.hint), message);
            }
          }
          
        }
      }
    
  }
}

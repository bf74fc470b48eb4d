/*
 * Handles a tap on a hospital row by reading the hospital at that position from the adapter's
 * current items and saving its id and name in preferences under the report keys. It then opens
 * NumberActivityNoLogin, where PushSettingClickListener later reads the saved id back.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.SevenStringBean;

final class NumberSelectHospitalItemClickListener implements AdapterView.OnItemClickListener {
  NumberSelectHospitalItemClickListener(NumberSelectHospitalActivity paramNumberSelectHospitalActivity) {
    activity = paramNumberSelectHospitalActivity;
  }

  final NumberSelectHospitalActivity activity;
  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
          // Reading from the adapter rather than the activity's full list keeps the position right
          // when the search watcher has filtered the rows.
          SevenStringBean localHospital = (SevenStringBean) activity.hospitalAdapter.getItems().get(paramInt);
        if (localHospital != null) {
          String hosId = localHospital.getFirst();
          String hosName = localHospital.getSecond();
          // Both id and name must be non-empty; otherwise nothing is saved and no screen opens.
          if ((!TextUtils.isEmpty(hosId)) && (!TextUtils.isEmpty(hosName))) {
            AppPrefs.putString("reportHospitalId", hosId);
            AppPrefs.putString("reportHospitalName", hosName);
            
            Intent localIntent = new Intent(activity, NumberActivityNoLogin.class);
            // The selection screen is not finished, so Back returns to it.
            activity.startActivity(localIntent);
          }
        }
  }
}

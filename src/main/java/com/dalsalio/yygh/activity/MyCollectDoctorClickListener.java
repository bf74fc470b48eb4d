/*
 * Opens the doctor schedule screen when a collected doctor is tapped. The row's DoctorInfo tag
 * supplies the hospital, department and doctor ids and names. These are written to AppPrefs and
 * also put on the intent, and the screen is started for a result with request code 15.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.DoctorInfo;

final class MyCollectDoctorClickListener
  implements AdapterView.OnItemClickListener
{
  final MyCollectActivity activity;

  MyCollectDoctorClickListener(MyCollectActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    DoctorInfo doctor = (DoctorInfo)view.getTag();
    if (doctor != null)
    {
      MobclickAgent.onEvent(activity, "MyCollectToDoctorSchemeAndMemo");
      Intent intent = new Intent(activity, DoctorSchemeAndMemo.class);
      // AppPrefs and the intent use different keys for the same values: deptId is stored as
      // deptHisCode in AppPrefs but sent as hisDepartmentId in the intent, and docId is stored as
      // docHisId but sent as docId.
      AppPrefs.putString("hospitalId", doctor.getHosId());
      AppPrefs.putString("hospitalName", doctor.getHosName());
      AppPrefs.putString("departName", doctor.getDeptName());
      AppPrefs.putString("deptHisCode", doctor.getDeptId());
      AppPrefs.putString("docHisId", doctor.getDocId());
      // resNumber is written as null and is not taken from the doctor.
      AppPrefs.putString("resNumber", null);
      intent.putExtra("hospitalId", doctor.getHosId());
      intent.putExtra("hisDepartmentId", doctor.getDeptId());
      intent.putExtra( "pltHosId", doctor.getPltHosId());
      intent.putExtra("pltDocId", doctor.getPltDocId());
      AppPrefs.putString("doctorName", doctor.getDocName());
      intent.putExtra("docId", doctor.getDocId());
      intent.putExtra("docName", doctor.getDocName());
      activity.startActivityForResult(intent, 15);
    }
  }
}

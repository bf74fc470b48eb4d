package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.R;

final class MyCollectHospitalTabListener
  implements View.OnClickListener
{
  final MyCollectActivity activity;

  MyCollectHospitalTabListener(MyCollectActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Switches to hospitals by highlighting this tab and showing only its list. It fetches only when
   * nothing is loaded yet. A loaded list is reused and the empty hint is hidden.
   */
  @Override
  public final void onClick(View view) {
    activity.hospitalIndicator.setVisibility(View.VISIBLE);
    activity.doctorIndicator.setVisibility(View.INVISIBLE);
    activity.bulletinIndicator.setVisibility(View.INVISIBLE);
    activity.hospitalTab.setTextColor(activity.getResources().getColor(R.color.green_bg));
    activity.doctorTab.setTextColor(activity.getResources().getColor(R.color.title_normal));
    activity.bulletinTab.setTextColor(activity.getResources().getColor(R.color.title_normal));
    if (activity.hospitals.isEmpty())
    {
      activity.loadHospitals();
    }
    else
    {
      activity.emptyHint.setVisibility(View.GONE);
    }
    activity.hospitalListView.setVisibility(View.VISIBLE);
    activity.doctorListView.setVisibility(View.GONE);
    activity.bulletinListView.setVisibility(View.GONE);
  }
}

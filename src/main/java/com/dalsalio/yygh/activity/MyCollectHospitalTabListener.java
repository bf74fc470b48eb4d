/*
 * Switches the screen to the hospital tab. The first indicator image is shown, the hospital label
 * turns green and the others turn normal, and only the hospital list stays visible.
 */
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

  @Override
  public final void onClick(View view) {
    activity.imageOne.setVisibility(View.VISIBLE);
    activity.imageTwo.setVisibility(View.INVISIBLE);
    activity.imageThree.setVisibility(View.INVISIBLE);
    activity.hospitalTab.setTextColor(activity.getResources().getColor(R.color.green_bg));
    activity.doctorTab.setTextColor(activity.getResources().getColor(R.color.title_normal));
    activity.newsTab.setTextColor(activity.getResources().getColor(R.color.title_normal));
    // An empty list starts a first load, whose reply decides the empty-state text. A filled list
    // just hides any empty-state text left from another tab.
    if (activity.hospitals.isEmpty())
    {
      activity.loadHospitals();
    }
    else
    {
      activity.noMessageView.setVisibility(View.GONE);
    }
    activity.hospitalList.setVisibility(View.VISIBLE);
    activity.doctorList.setVisibility(View.GONE);
    activity.newsList.setVisibility(View.GONE);
  }
}

/*
 * Switches the screen to the doctor tab. The second indicator image is shown, the doctor label
 * turns green and the other two labels turn normal, and only the doctor list stays visible.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.R;

final class MyCollectDoctorTabListener
  implements View.OnClickListener
{
  final MyCollectActivity activity;

  MyCollectDoctorTabListener(MyCollectActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    activity.imageOne.setVisibility(View.INVISIBLE);
    activity.imageTwo.setVisibility(View.VISIBLE);
    activity.imageThree.setVisibility(View.INVISIBLE);
    activity.hospitalTab.setTextColor(activity.getResources().getColor(R.color.title_normal));
    activity.doctorTab.setTextColor(activity.getResources().getColor(R.color.green_bg));
    activity.newsTab.setTextColor(activity.getResources().getColor(R.color.title_normal));
    // An empty list triggers a first load, and that reply decides whether the empty-state text
    // appears. Otherwise any empty-state text left over from another tab is hidden.
    if (activity.doctors.isEmpty())
    {
      activity.loadDoctors();
    }
    else
    {
      activity.noMessageView.setVisibility(View.GONE);
    }
    activity.hospitalList.setVisibility(View.GONE);
    activity.doctorList.setVisibility(View.VISIBLE);
    activity.newsList.setVisibility(View.GONE);
  }
}

/*
 * Runs the pending delete when the user confirms. cancelCollect gets the activity's pendingId,
 * which is then set to null.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;

final class MyDoctorDeleteConfirmListener
  implements DialogInterface.OnClickListener
{
	final MyDoctorActivity activity;
	
  MyDoctorDeleteConfirmListener(MyDoctorActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    MyDoctorActivity.cancelCollect(activity, activity.pendingId);
    activity.pendingId = null;
  }
}

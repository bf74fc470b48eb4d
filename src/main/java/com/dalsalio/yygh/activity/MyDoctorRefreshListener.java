/*
 * Cancel hook for MyDoctorActivity. It calls cancel on the activity's download manager and then
 * dismisses the progress helper.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class MyDoctorRefreshListener
  implements CancelCallback
{
	final MyDoctorActivity activity;

	MyDoctorRefreshListener(MyDoctorActivity activity)
  {
	this.activity = activity;
  }

  @Override
  public final void onCancel()
  {
    activity.downloadManager.cancel();
    activity.progressHelper.dismiss();
  }
}

/*
 * Cancels the hospital list request when the progress display is cancelled, stopping the web
 * service call and dismissing the progress display.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class HospitalListRefreshCallback implements CancelCallback {

   HospitalListRefreshCallback(NumberSelectHospitalActivity numberselecthospitalactivity) {
     activity = numberselecthospitalactivity;
  }

  final NumberSelectHospitalActivity activity;
  @Override
  public final void onCancel() {
    // The call is cancelled first and the progress display closed after, so no visible wait
    // outlives a live request.
    activity.webService.cancel();
    activity.progressHelper.dismiss();
  }
	
	
	
}

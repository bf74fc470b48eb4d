/*
 * Cancels the order record request when the progress display is cancelled, stopping the web
 * service call and dismissing the progress display.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class OrderListRefreshCallback implements CancelCallback {
OrderListRefreshCallback(OrderRecordActivity orderrecordactivity) {
     activity = orderrecordactivity;
  }

final OrderRecordActivity activity;
  @Override
  public final void onCancel() {
    activity.webService.cancel();
    activity.progressHelper.dismiss();
  }
}

/*
 * Closes the order record screen with result code 1 when the back control is clicked.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class OrderRecordBackClickListener implements View.OnClickListener
{
  OrderRecordBackClickListener(OrderRecordActivity paramOrderRecordActivity)
  {
    activity = paramOrderRecordActivity;
  }

   final OrderRecordActivity activity;

  @Override
  public final void onClick(View paramView)
  {
    // The result is set before finishing, so the caller receives 1.
    activity.setResult(1);
    activity.finish();
  }
}

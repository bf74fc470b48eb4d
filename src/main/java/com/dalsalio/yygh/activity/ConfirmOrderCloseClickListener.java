/*
 * Click handler that holds a ConfirmOrderActivity and ends it on any tap; the clicked view is not
 * read.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class ConfirmOrderCloseClickListener implements View.OnClickListener
{
  final ConfirmOrderActivity activity;

  ConfirmOrderCloseClickListener(ConfirmOrderActivity confirmOrderActivity)
  {
    this.activity = confirmOrderActivity;
  }

  /**
   * Closes the confirm-order screen without setting a result.
   */
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}

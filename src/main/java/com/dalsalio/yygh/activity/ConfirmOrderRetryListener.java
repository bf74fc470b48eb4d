/*
 * Dialog button handler that asks ConfirmOrderActivity for a new verification code, whichever
 * button was pressed.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;

final class ConfirmOrderRetryListener implements DialogInterface.OnClickListener
{
  final ConfirmOrderActivity activity;

  ConfirmOrderRetryListener(ConfirmOrderActivity confirmOrderActivity)
  {
    this.activity = confirmOrderActivity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.requestVerifyCode();
  }
}

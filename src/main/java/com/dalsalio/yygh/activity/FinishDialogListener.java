/*
 * Dialog button handler that finishes ConfirmOrderActivity on any button press, so closing the
 * dialog also leaves the screen.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener
{
  final ConfirmOrderActivity activity;

  FinishDialogListener(ConfirmOrderActivity confirmOrderActivity)
  {
    this.activity = confirmOrderActivity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
  }
}

/*
 * Cancels the password manager request when the progress display is cancelled, stopping the web
 * service call and dismissing the progress display.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class PasswordRefreshCallback implements CancelCallback
{
   PasswordRefreshCallback(PasswordManagerActivity paramPasswordManagerActivity)
  {
    activity = paramPasswordManagerActivity;
  }
  final PasswordManagerActivity activity;

  @Override
  public final void onCancel()
  {
    activity.webService.cancel();
    activity.progressHelper.dismiss();
  }
}

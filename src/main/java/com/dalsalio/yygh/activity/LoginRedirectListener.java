/*
 * Sends the user from the password manager screen to the login screen when the dialog button is
 * pressed, and finishes the password manager so Back does not return to it.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginRedirectListener
  implements DialogInterface.OnClickListener
{
  LoginRedirectListener(PasswordManagerActivity paramPasswordManagerActivity)
  {
    activity = paramPasswordManagerActivity;
  }

 final PasswordManagerActivity activity;
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent(activity, LoginActivity.class);
    activity.startActivity(localIntent);
    activity.finish();
  }
}

/*
 * Opens the password change screen from the password manager, but only when the activity's
 * checkLogin returns true.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;

final class UpdatePasswordClickListener implements View.OnClickListener
{
   UpdatePasswordClickListener(PasswordManagerActivity paramPasswordManagerActivity)
  {
    activity = paramPasswordManagerActivity;
  }
  final PasswordManagerActivity activity;
  @Override
  public final void onClick(View paramView)
  {
    if (activity.checkLogin()){
      activity.startActivity(new Intent(activity, UpdatePasswordActivity.class));
    }
  }
}

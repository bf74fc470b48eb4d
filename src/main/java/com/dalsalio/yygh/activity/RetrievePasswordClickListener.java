/*
 * Opens the identity check screen to recover the password, passing a title and the stored id card
 * number.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;

import com.dalsalio.yygh.data.AppPrefs;

final class RetrievePasswordClickListener implements View.OnClickListener
{
   RetrievePasswordClickListener(PasswordManagerActivity paramPasswordManagerActivity)
  {
    activity = paramPasswordManagerActivity;
  }

  final PasswordManagerActivity activity;

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(activity, IdCheckActivity.class);
    localIntent.putExtra("title", "找回密码");
    localIntent.putExtra("idCard",
        AppPrefs.getString("idcard", ""));

    // The password manager is not finished, so Back returns to it.
    activity.startActivity(localIntent);
  }
}

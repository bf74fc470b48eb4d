/*
 * Click handler for a ConfirmOrderActivity that asks it for a verification code once a network is
 * found.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.NetworkUtils;

final class ConfirmOrderGetCodeClickListener implements View.OnClickListener
{
  final ConfirmOrderActivity activity;

  ConfirmOrderGetCodeClickListener(ConfirmOrderActivity confirmOrderActivity)
  {
    this.activity = confirmOrderActivity;
  }

  public final void onClick(View view)
  {
    // Without a network, a toast is shown and nothing is sent.
    if (!NetworkUtils.isNetworkAvailable(this.activity))
    {
      this.activity.showToast(this.activity.getString(R.string.no_network));
      return;
    }
    // The request itself, and any feedback on it, is left to requestVerifyCode.
    this.activity.requestVerifyCode();
  }
}

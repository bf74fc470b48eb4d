/*
 * Runs the pending delete once the user confirms. cancelCollect gets the collectId that a
 * long-click listener stored in pendingId, and pendingId is then cleared.
 */
package com.dalsalio.yygh.activity;

import android.content.DialogInterface;

final class MyCollectDeleteConfirmListener
  implements DialogInterface.OnClickListener
{
  final MyCollectActivity activity;

  MyCollectDeleteConfirmListener(MyCollectActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    MyCollectActivity.cancelCollect(activity, activity.pendingId);
    activity.pendingId = null;
  }
}

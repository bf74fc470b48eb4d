/*
 * Cancel handler for the notice screen: it stops the pending request on requestClient, then
 * dismisses progressHelper.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class NoticeRefreshCallback
    implements CancelCallback
{

    NoticeRefreshCallback(NoticeActivity noticeactivity)
    {
        activity = noticeactivity;
    }

    @Override
    public final void onCancel()
    {
        activity.requestClient.cancel();
        activity.progressHelper.dismiss();
    }

    final NoticeActivity activity;
}

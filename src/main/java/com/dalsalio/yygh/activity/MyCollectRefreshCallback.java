/*
 * Cancel hook for the collections screen: cancels the activity's downloadManager and then
 * dismisses its progressHelper, in the same order as the MoreActivity version.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class MyCollectRefreshCallback implements CancelCallback {
    final MyCollectActivity activity;

    MyCollectRefreshCallback(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        this.activity.downloadManager.cancel();
        this.activity.progressHelper.dismiss();
    }
}

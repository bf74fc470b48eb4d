/*
 * Cancel callback that stops the related page's pending request and then dismisses its loading
 * dialog.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

/**
 * 请求处理中cancel事件处理
 */
final class DoctorSchemeRelationRefreshCallback implements CancelCallback {

    final DoctorSchemeRelation relation;

    DoctorSchemeRelationRefreshCallback(DoctorSchemeRelation doctorschemerelation) {
        relation = doctorschemerelation;
    }

    @Override
    public void onCancel() {
        // The request is cancelled before the loading dialog is closed.
        relation.serviceRequester.cancel();
        relation.loadingDialog.dismiss();
    }

}

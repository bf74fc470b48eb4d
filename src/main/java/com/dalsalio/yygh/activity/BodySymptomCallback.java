/*
 * Cancel handler for BodySymptomActivity: it stops the pending request on requestClient, then
 * dismisses progressHelper.
 */
package com.dalsalio.yygh.activity;

import com.dalsalio.yygh.util.CancelCallback;

final class BodySymptomCallback
    implements CancelCallback
{

    BodySymptomCallback(BodySymptomActivity bodysymptomactivity)
    {
        activity = bodysymptomactivity;
    }

    @Override
    public final void onCancel()
    {
        activity.requestClient.cancel();
        activity.progressHelper.dismiss();
    }

    final BodySymptomActivity activity;
}

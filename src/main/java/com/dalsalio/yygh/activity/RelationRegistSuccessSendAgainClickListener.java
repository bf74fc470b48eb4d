/*
 * Resend-SMS handler bound to one order number when it is constructed. Each click must first pass
 * the activity's click guard, and the order number must be non-empty, before an event is logged
 * and the activity resends the message.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class RelationRegistSuccessSendAgainClickListener implements View.OnClickListener {
    final RelationRegistSuccessActivity activity;

    /**
     * Fixed for the listener's lifetime; a null and an empty number both lead to the empty-order
     * toast.
     */
    private final String orderNumber;

    RelationRegistSuccessSendAgainClickListener(RelationRegistSuccessActivity successactivity,
                                                String ordernum) {
        super();
        activity = successactivity;
        orderNumber = ordernum;
    }

    @Override
    public final void onClick(View view) {
        // When the guard refuses, the user gets a too-frequent toast and nothing is sent.
        if (activity.clickGuard.isAllowed()) {
            if (!TextUtils.isEmpty(orderNumber)) {
                MobclickAgent.onEvent(activity, "successSendAgainClickEvent");

                activity.resendSmsMessage(orderNumber);
            } else {
                activity.showToast("订单号为空");
            }

        } else {
            activity.showToast("操作太过频繁，请稍后再试");
        }
    }
}

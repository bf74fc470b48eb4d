/*
 * Resend button handler for the order number given at construction. The activity's clickGuard is
 * checked first, and a refused click shows a too-frequent toast. An empty order number shows a
 * toast instead of sending. The analytics event is logged only when resendSms is actually called.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class RegistSuccessResendClickListener implements android.view.View.OnClickListener {
	
	RegistSuccessResendClickListener(RegistSuccessActivity activity, String strOrderNo){
		super();
		this.activity = activity;
		this.orderNo = strOrderNo;
	}

	final RegistSuccessActivity activity;
	
	private final String  orderNo;
	
	@Override
	public final void onClick(View view) {
		
		if (activity.clickGuard.isAllowed()) {
			if (!TextUtils.isEmpty(orderNo)) {
				MobclickAgent.onEvent(activity, "successSendAgainClickEvent");
				activity.resendSms(orderNo);
			} else
				activity.showToast("订单号为空");
		} else {
			activity.showToast("操作太过频繁，请稍后再试");
		}
	}
}

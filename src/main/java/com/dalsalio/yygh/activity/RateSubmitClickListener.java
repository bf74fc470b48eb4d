/*
 * Submits the three ratings only when rateEnabled is set and every bar is above zero. Otherwise a
 * hint names the first unrated service, checked in the order platform, hospital, doctor. Ratings
 * are truncated, so 0.5 counts as unrated.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.util.DialogUtils;

final class RateSubmitClickListener implements android.view.View.OnClickListener {

	RateSubmitClickListener(RateActivity rateactivity) {
		activity = rateactivity;
	}

	final RateActivity activity;

	@Override
	public final void onClick(View view) {
		if (activity.rateEnabled) {
			int platformRate = (int) activity.platformRatingBar.getRating();
			int hospitalRate = (int) activity.hospitalRatingBar.getRating();
			int doctorRate = (int) activity.doctorRatingBar.getRating();
			if (platformRate == 0)
				DialogUtils.showDialog(activity, "提示", "平台服务还没有评价");
			else if (hospitalRate == 0)
				DialogUtils.showDialog(activity, "提示", "医院服务还没有评价");
			else if (doctorRate == 0)
				DialogUtils.showDialog(activity, "提示", "医生服务还没有评价");
			else
				RateActivity.submitRate(activity, activity.platformHospitalId, activity.orderId, platformRate, hospitalRate, doctorRate, activity.deptId, activity.docId);
		} else {
			// Shown whenever rateEnabled is false, without reading the bars.
			DialogUtils.showDialog(activity, "提示", "您已经评价过了");
		}
	}
}

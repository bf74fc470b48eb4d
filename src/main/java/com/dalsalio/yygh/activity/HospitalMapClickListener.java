/*
 * Click handler that logs an analytics event, then opens the map activity with the activity's
 * coordinates passed as the dLatitude and dLongitude double extras.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class HospitalMapClickListener implements View.OnClickListener {
	final HospitalDetailActivity activity;

	HospitalMapClickListener(HospitalDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		MobclickAgent.onEvent(this.activity, "getmapClickEvent");
        // A coordinate of exactly 0.0 on either axis counts as missing, so only a toast appears
        // and nothing starts; the analytics event has already been logged by then.
        if (this.activity.latitude == 0.0 || this.activity.longitude == 0.0) {
        	this.activity.showToast("没有该医院的经纬度信息，无法显示!");
        	return;
		}

        Intent intent = new Intent();
        intent.putExtra("dLatitude", this.activity.latitude);
        intent.putExtra("dLongitude", this.activity.longitude);

        intent.setClass(this.activity, BaiduMapActivity.class);
        this.activity.startActivity(intent);
	}
}

/*
 * Opens HealthDetailActivity for the tapped banner bulletin, passing its id, title and content as
 * extras, with request code 13.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.yygh.data.BulletinItem;

final class CommonBannerItemClickListener implements AdapterView.OnItemClickListener {
	final CommonActivity activity;

	CommonBannerItemClickListener(CommonActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// The tapped position is wrapped by the bulletin count, matching the selection listener.
		// Nothing opens for a null or disabled item, or for one lacking an id or title.
		if ((this.activity.topBulletins != null) && (this.activity.topBulletins.size() > 0)) {
			BulletinItem bulletinItem = (BulletinItem) this.activity.topBulletins.get(position % this.activity.topBulletins.size());
			if ((bulletinItem != null) && (!bulletinItem.isDisabled()) && (!TextUtils.isEmpty(bulletinItem.getBulletinId())) && (!TextUtils.isEmpty(bulletinItem.getTitle()))) {
				Intent intent = new Intent(this.activity, HealthDetailActivity.class);
				intent.putExtra("bulletinId", bulletinItem.getBulletinId());
				intent.putExtra("bulletinTitle", bulletinItem.getTitle());
				intent.putExtra("bulletinContent", bulletinItem.getContent());
				this.activity.startActivityForResult(intent, 13);
			}
		}
	}
}

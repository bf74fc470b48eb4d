/*
 * Opens HealthDetailActivity for a tapped bulletin, passing its id and title as extras.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dalsalio.yygh.data.BulletinItem;

final class HealthListItemClickListener implements OnItemClickListener {

	final HealthListActivity activity;

	HealthListItemClickListener(HealthListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		Intent intent = new Intent();
		// position runs one ahead of the item index, so position 1 reads items[0]; this assumes
		// the list shows exactly one row before the items.
		BulletinItem item = (BulletinItem) activity.items.get(position - 1);
		intent.putExtra("bulletinId", item.getBulletinId());
		intent.putExtra("bulletinTitle", item.getBulletinTitle());
		intent.setClass(activity, HealthDetailActivity.class);
		activity.startActivity(intent);
	}

}

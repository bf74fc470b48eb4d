/*
 * Opens HealthDetailActivity for a tapped bulletin, passing its id, title and content as extras
 * and using request code 13.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dalsalio.yygh.data.BulletinItem;

// 公告详情 广告
final class CommonListItemClickListener implements OnItemClickListener {
	final CommonActivity activity;

	CommonListItemClickListener(CommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		// Nothing happens while the bulletin list is null or empty.
		if (activity.listBulletins != null && activity.listBulletins.size() > 0) {
			
			// Position is one ahead of the listBulletins index, so position 1 maps to index 0.
			BulletinItem item = (BulletinItem) activity.listBulletins.get(position - 1);

			// Items without an id or title are skipped; content is passed on even when it is empty
			// or null.
			if (item != null && !TextUtils.isEmpty(item.getId())
					&& !TextUtils.isEmpty(item.getTitle())) {
				Intent intent = new Intent(activity,
						HealthDetailActivity.class);
				intent.putExtra("bulletinId", item.getId());
				intent.putExtra("bulletinTitle", item.getTitle());
				intent.putExtra("bulletinContent", item.getContent());
				activity.startActivityForResult(intent, 13);

			}

		}
	}
}

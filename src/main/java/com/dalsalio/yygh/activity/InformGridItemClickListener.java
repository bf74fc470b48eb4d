/*
 * Opens a screen for a tapped grid entry. Positions 0 and 1 open NoticeActivity and JzhdActivity
 * with no extras; any later position opens HealthListActivity with that entry's typeName and
 * typeId.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.yygh.data.BulletinItem;

final class InformGridItemClickListener
  implements AdapterView.OnItemClickListener
{
  final InformFragment fragment;

  InformGridItemClickListener(InformFragment fragment)
  {
    this.fragment = fragment;
  }
  
	@Override
	public final void onItemClick(AdapterView arg0, View view, int position, long id) {
		// Clicks the shared guard rejects are dropped silently.
		if (!this.fragment.clickGuard.isAllowed()) {
			return;
		}

		// Read before the branches but used only for positions above 1; the position must lie
		// within infoTypeList.
		BulletinItem bulletinItem = (BulletinItem) this.fragment.infoTypeList.get(position);
		Intent intent;
		if (position == 0) {
			intent = new Intent(this.fragment.getActivity(), NoticeActivity.class);
			this.fragment.startActivity(intent);
		} else if (position == 1) {
			intent = new Intent(this.fragment.getActivity(), JzhdActivity.class);
			this.fragment.startActivity(intent);
		} else if (position > 1) {
			intent = new Intent(this.fragment.getActivity(), HealthListActivity.class);
			intent.putExtra("typeName", bulletinItem.getTypeName());
			intent.putExtra("typeId", bulletinItem.getTypeId());
			this.fragment.startActivity(intent);
		}
	}
}

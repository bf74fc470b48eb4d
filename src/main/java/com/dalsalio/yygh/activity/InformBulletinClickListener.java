/*
 * Item click handler for the banner gallery that opens HealthDetailActivity for the tapped
 * bulletin, passing bulletinId and bulletinTitle extras and request code 13.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.yygh.data.BulletinItem;

final class InformBulletinClickListener
  implements AdapterView.OnItemClickListener
{
  final InformFragment fragment;

  InformBulletinClickListener(InformFragment fragment)
  {
    this.fragment = fragment;
  }
  
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		if ((this.fragment.bannerList == null) || (this.fragment.bannerList.size() <= 0)) {
			return;
		}
		// Gallery positions run past the list size, so they wrap, e.g. position 301 with 3 banners
		// picks index 1.
		BulletinItem bulletin = (BulletinItem) this.fragment.bannerList.get(pos % this.fragment.bannerList.size());
		// An entry without a bulletin id cannot be opened, so the tap is ignored.
		if ((bulletin == null) || (TextUtils.isEmpty(bulletin.getBulletinId())))
			return;
		Intent i = new Intent();
		i.putExtra("bulletinId", bulletin.getBulletinId());
		i.putExtra("bulletinTitle", bulletin.getBulletinTitle());

		i.setClass(this.fragment.getActivity(), HealthDetailActivity.class);
		this.fragment.startActivityForResult(i, 13);
	}
}

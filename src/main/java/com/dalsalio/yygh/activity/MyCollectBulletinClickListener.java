/*
 * Opens the detail screen for a collected bulletin when its row is tapped. The BulletinItem comes
 * from the row view's tag, its id, title and content go into the intent as extras, and the screen
 * is started for a result with request code 13.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.data.BulletinItem;

final class MyCollectBulletinClickListener
  implements AdapterView.OnItemClickListener
{
  final MyCollectActivity activity;

  MyCollectBulletinClickListener(MyCollectActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // The item is read from the view's tag rather than from the adapter, so a row with no tag does
    // nothing.
    BulletinItem bulletin = (BulletinItem)view.getTag();
    if (bulletin != null)
    {
      MobclickAgent.onEvent(activity, "MyCollectToHealthDetail");
      Intent intent = new Intent(activity, HealthDetailActivity.class);
      intent.putExtra("bulletinId", bulletin.getBulletinId());
      intent.putExtra("bulletinTitle", bulletin.getBulletinTitle());
      intent.putExtra("bulletinContent", bulletin.getBulletinContent());
      activity.startActivityForResult(intent, 13);
    }
  }
}

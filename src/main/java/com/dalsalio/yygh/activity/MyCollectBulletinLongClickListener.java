package com.dalsalio.yygh.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.yygh.data.BulletinItem;
import com.dalsalio.yygh.util.DialogUtils;

final class MyCollectBulletinLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final MyCollectActivity activity;

  MyCollectBulletinLongClickListener(MyCollectActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Stores the bulletin's collectId and selectedIndex 3, then asks for confirmation. Rows whose tag
   * is null are ignored, and only then does the long press return false.
   */
  @Override
  public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
  {
    BulletinItem bulletin = (BulletinItem)view.getTag();
    if (bulletin != null)
    {
      activity.pendingId = bulletin.getCollectId();
      activity.selectedIndex = 3;
      DialogUtils.showConfirm(activity, "确认", "确定删除这条收藏吗?", activity.confirmDeleteListener);
      return true;
    }
    return false;
  }
}

package com.dalsalio.yygh.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.yygh.data.CollectBulletin;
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
   * Stores the bulletin's collectId and deleteType 3, then asks for confirmation. Rows whose tag
   * is null are ignored, and the long press returns false.
   */
  @Override
  public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
  {
    CollectBulletin bulletin = (CollectBulletin)view.getTag();
    if (bulletin != null)
    {
      activity.deleteCollectId = ((CollectBulletin)bulletin).getCollectId();
      activity.deleteType = 3;
      DialogUtils.showConfirmDialog(activity, "确认", "确定删除这条收藏吗?", activity.deleteConfirmListener);
    }
    return false;
  }
}

package com.dalsalio.yygh.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.yygh.data.DoctorInfo;
import com.dalsalio.yygh.util.DialogUtils;

final class MyCollectDoctorLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final MyCollectActivity activity;

  MyCollectDoctorLongClickListener(MyCollectActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Stores the doctor's collectId and selectedIndex 2 for the confirm listener and the response
   * handler. Rows whose tag is null are ignored.
   */
  @Override
  public final boolean onItemLongClick(AdapterView parent, View view, int position, long id)
  {
    DoctorInfo doctor = (DoctorInfo)view.getTag();
    if (doctor != null)
    {
      activity.pendingId = doctor.getCollectId();
      activity.selectedIndex = 2;
      DialogUtils.showConfirm(activity, "确认", "确定删除这条收藏吗?", activity.confirmDeleteListener);
      return true;
    }
    return false;
  }
}

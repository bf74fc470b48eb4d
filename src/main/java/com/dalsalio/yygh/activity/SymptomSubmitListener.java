/*
 * Submits the checked symptoms. Their ids are joined into a comma-separated string and passed with
 * the stored hospitalId to ComplicatingSymptom.querySuggestDepartments. When nothing is checked, a
 * toast is shown instead.
 */
package com.dalsalio.yygh.activity;

import android.text.TextUtils;
import android.view.View;

import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.DepartmentItem;

import java.util.List;

final class SymptomSubmitListener implements View.OnClickListener
{
  final ComplicatingSymptom activity;

  SymptomSubmitListener(ComplicatingSymptom complicatingSymptom)
  {
    this.activity = complicatingSymptom;
  }

  public final void onClick(View view)
  {
    if (this.activity.checkedStates.size() > 0)
    {
      List list;
      // Checkbox rows sit in group 0 when there is one group and in group 1 otherwise, matching
      // the adapter's layout.
      if (this.activity.groupItems.size() == 1)
        list = (List)this.activity.groupItems.get(0);
      else
        list = (List)this.activity.groupItems.get(1);
      // 按选中的子项位置拼接症状编号
      StringBuilder builder = new StringBuilder();
      for (int i = 0; i < this.activity.checkedStates.size(); i++)
      {
        // Each key is a child position. For example, checked rows 0 and 2 give their two ids
        // joined by a comma, in the order keyAt walks the map.
        int position = this.activity.checkedStates.keyAt(i);
        if (TextUtils.isEmpty(builder))
          builder.append(((DepartmentItem)list.get(position)).getId());
        else
          builder.append(",").append(((DepartmentItem)list.get(position)).getId());
      }
      String hospitalId = AppPrefs.getString("hospitalId", "");
      ComplicatingSymptom.querySuggestDepartments(this.activity, builder.toString(), hospitalId);
    }
    else
    {
    	this.activity.showToast("您还没有选择并发症状。");
    }
  }
}

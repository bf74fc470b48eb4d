/*
 * Filters the hospital list as the user types in the search box. A non-empty query keeps the
 * hospitals whose name contains the trimmed text and puts them in the adapter; an empty query
 * restores the full list.
 */
package com.dalsalio.yygh.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalsalio.yygh.data.SevenStringBean;

import java.util.ArrayList;

final class HospitalSearchWatcher
  implements TextWatcher
{
   HospitalSearchWatcher(NumberSelectHospitalActivity numberselecthospitalactivity) {
     activity = numberselecthospitalactivity;
  }

  final NumberSelectHospitalActivity activity;
  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    // The length is checked on the raw text, but matching uses the trimmed text, so a query of
    // only spaces trims to "" and every hospital matches.
    if (paramEditable.toString().length() != 0)
    {
      // With no hospital list loaded and some text typed, nothing changes and no message is shown.
      if (activity.hospitals != null)
      {
        ArrayList localArrayList = new ArrayList();
    
        for (SevenStringBean hospital: (ArrayList<SevenStringBean>) activity.hospitals) {
          if (hospital.getSecond().contains(paramEditable.toString().trim())) {
            localArrayList.add(hospital);
          }
            
        }
        
        // When nothing matches, the adapter keeps its previous items and only a toast appears.
        if (localArrayList.size() > 0)
        {
          // The adapter's items become the filtered list, so the item click listener, which reads
          // positions from the adapter, picks from what is shown.
          activity.hospitalAdapter.setItems(localArrayList);
          activity.hospitalList.setAdapter(activity.hospitalAdapter);
          activity.hospitalAdapter.notifyDataSetChanged();
          return;
        }
        activity.showToast("暂无匹配医院");
        return;
      }
    }
    else
    {
      activity.hospitalAdapter.setItems(activity.hospitals);
      activity.hospitalAdapter.notifyDataSetChanged();
      return;
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}

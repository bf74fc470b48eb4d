/*
 * Mirrors a symptom checkbox into the activity's checkedStates, keyed by child position, and swaps
 * the checkbox background to match.
 */
package com.dalsalio.yygh.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dalsalio.yygh.R;

final class SymptomCheckListener implements CompoundButton.OnCheckedChangeListener
{
  final SymptomExpandableAdapter adapter;
  private final Integer position;
  private final CheckBox checkBox;

  SymptomCheckListener(SymptomExpandableAdapter symptomAdapter, Integer position, CheckBox checkBox)
  {
    this.adapter = symptomAdapter;
    this.position = position;
    this.checkBox = checkBox;
  }

  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    if (isChecked)
    {
    	// Unchecking deletes the key instead of storing false. This way checkedStates.size()
    	// counts only checked rows, which SymptomSubmitListener relies on.
    	this.adapter.activity.checkedStates.put(this.position.intValue(), true);
      this.checkBox.setBackgroundResource(R.drawable.ic_login_check_select);
    }
    else
    {
    	this.adapter.activity.checkedStates.delete(this.position.intValue());
      this.checkBox.setBackgroundResource(R.drawable.ic_login_check);
    }
  }
}

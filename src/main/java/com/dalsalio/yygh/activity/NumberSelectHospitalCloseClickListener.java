/*
 * Closes the hospital selection screen when the close control is clicked.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class NumberSelectHospitalCloseClickListener implements View.OnClickListener {

  NumberSelectHospitalCloseClickListener(NumberSelectHospitalActivity numberselecthospitalactivity) {
     activity = numberselecthospitalactivity;
  }

  final NumberSelectHospitalActivity activity;
  
  @Override
  public final void onClick(View paramView)
  {
    // No result is set, so the caller gets the default result.
    activity.finish();
  }
}

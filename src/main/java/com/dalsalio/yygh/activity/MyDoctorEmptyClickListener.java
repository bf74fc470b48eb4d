/*
 * A click listener for MyDoctorActivity whose onClick body is empty, so a click it receives
 * changes nothing.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class MyDoctorEmptyClickListener
  implements View.OnClickListener
{
  final MyDoctorActivity activity;

  MyDoctorEmptyClickListener(MyDoctorActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
  }
}

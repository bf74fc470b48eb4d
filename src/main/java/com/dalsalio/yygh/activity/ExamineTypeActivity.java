/*
 * Shows two radio choices and hands the group, both buttons and the activity to
 * ExamineTypeClickListener, which acts when the check button is pressed.
 */
package com.dalsalio.yygh.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalsalio.yygh.R;

public class ExamineTypeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_examine_type);
		setTitleText("身份验证");
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_select);
		RadioButton remberRadioButton = (RadioButton) findViewById(R.id.rb_remember);
		RadioButton forgetRadioButton = (RadioButton) findViewById(R.id.rb_forget);
		Button confirmButton = (Button) findViewById(R.id.btn_check);
		confirmButton.setOnClickListener(new ExamineTypeClickListener(this, remberRadioButton,
				radioGroup, forgetRadioButton));
	}
}

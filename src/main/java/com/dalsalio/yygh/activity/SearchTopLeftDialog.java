/*
 * Shows a small picker of three search targets: hospital, department and doctor. The target stored
 * under searchType in preferences is marked with a different background. Each row passes its click
 * to its own listener, and a touch that no row handles closes the picker.
 */
package com.dalsalio.yygh.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;

/**
 * 医院首页-查找来源切换下拉
 */
public class SearchTopLeftDialog extends Activity  {
	private LinearLayout  hospitalLayout=null;
	private LinearLayout  departmentLayout=null;
	private LinearLayout  doctorLayout=null;
	private TextView hospitalText=null;
	private TextView departText=null;
	private TextView doctorText=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_top_left_dialog);
		hospitalLayout = (LinearLayout) findViewById(R.id.ll_hospital);
		departmentLayout = (LinearLayout) findViewById(R.id.ll_department);
		doctorLayout = (LinearLayout) findViewById(R.id.ll_doctor);

		hospitalText = (TextView) findViewById(R.id.tv_hospital);
		departText = (TextView) findViewById(R.id.tv_depart);
		doctorText = (TextView) findViewById(R.id.tv_doctor);
		// Values 0, 1 and 2 mark the hospital, department and doctor rows; null or any other value
		// leaves every row with its layout background.
		String searchType = AppPrefs.getString("searchType", null);
		if(searchType != null) {
			if("0".equals(searchType)) {
				hospitalText.setBackgroundResource(R.drawable.custom_dialog_item_bg_false);
				departText.setBackgroundResource(R.drawable.custom_dialog_item_bg);
				doctorText.setBackgroundResource(R.drawable.custom_dialog_item_bg);
			} else if ("1".equals(searchType)) {
				hospitalText.setBackgroundResource(R.drawable.custom_dialog_item_bg);
				departText.setBackgroundResource(R.drawable.custom_dialog_item_bg_false);
				doctorText.setBackgroundResource(R.drawable.custom_dialog_item_bg);
			} else if("2".equals(searchType)) {
				hospitalText.setBackgroundResource(R.drawable.custom_dialog_item_bg);
				departText.setBackgroundResource(R.drawable.custom_dialog_item_bg);
				doctorText.setBackgroundResource(R.drawable.custom_dialog_item_bg_false);
			}
		}
		
		//去医院搜索
		hospitalLayout.setOnClickListener(new SearchTypeFirstListener(this));
		
		//去科室搜索
		departmentLayout.setOnClickListener(new SearchTypeSecondListener(this));
		// 去医生搜索
		doctorLayout.setOnClickListener(new SearchTypeThirdListener(this));

	}

	/**
	 * 从对话框外面点击退到上层界面.
	 * @param event touch事件
	 * @return boolean
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent receives only touches that no view consumed, such as taps outside
		// the rows, so these close the picker; returning true marks the event handled.
		finish();
		return true;
	}
}

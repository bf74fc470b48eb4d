/*
 * Opens the doctor schedule screen when a doctor row is tapped, passing hospital and department
 * ids from AppPrefs plus the ids and name from the DoctorInfo given at construction. The adapter's
 * shared clickGuard decides whether a click goes through, and the chosen doctor's name is written
 * to AppPrefs before the activity starts.
 */
package com.dalsalio.yygh.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.activity.DoctorSchemeAndMemo;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.DoctorInfo;

final class DoctorClickListener implements View.OnClickListener {
	final SelectDoctorAdapter doctorAdp;
	
	/**
	 * Null stands for the ordinary-doctor row; then only the generic doctor name is stored.
	 */
	private DoctorInfo dept=null;
	

	
	public DoctorClickListener(SelectDoctorAdapter doctorAdp,
			final DoctorInfo _dept) {
		this.doctorAdp = doctorAdp;
		this.dept = _dept;
		
		
	}

	@Override
	public final void onClick(View view) {
		// The guard belongs to the adapter, so taps on different rows of one list are filtered
		// together.
		if (this.doctorAdp.clickGuard.isAllowed()) {
			
			MobclickAgent.onEvent(this.doctorAdp.context, "SelectDoctorToDoctorSchemeAndMemo");
			
			// The adapter's context must be an Activity, because the intent is started with
			// startActivityForResult and request code 15.
			Intent intent = new Intent(this.doctorAdp.context, DoctorSchemeAndMemo.class);
			
			intent.putExtra("hospitalId", AppPrefs.getString("hospitalId", null));

			
			
			intent.putExtra("hisDepartmentId", AppPrefs.getString("deptHisCode", null));

															
			//如果是普通医生，就在AppPrefs里把医生名设为“普通医生”	
			if(dept!=null){
				
				//把医生信息往前传递
				intent.putExtra("docId", dept.getDocId());
				intent.putExtra("docName", dept.getDocName());
				
				intent.putExtra("pltHosId", dept.getPltHosId());
				intent.putExtra("pltDocId", dept.getPltDocId());
				
				 //doctorName
				AppPrefs.putString("doctorName",dept.getDocName());
				
				// Only a named doctor updates docHisId; the ordinary-doctor branch leaves the
				// previously stored value in place.
				AppPrefs.putString("docHisId",dept.getDocId());
			}else{
				 //doctorName
				AppPrefs.putString("doctorName","普通医生");
			}
			
			
			

			
			((Activity) this.doctorAdp.context).startActivityForResult(intent, 15);
			
			
	   
	    }
	}
	
}

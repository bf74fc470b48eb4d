/*
 * Shows saved doctors (DoctorInfo) in collect_doctor_item rows: photo, name, grade, a rating bar
 * fed from the doctor's status value, and hospital plus department text. Whenever it binds,
 * getView inflates a new row instead of refilling the recycled one, then tags that row with its
 * DoctorInfo.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.DoctorInfo;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.CachedImageLoader;
import com.dalsalio.yygh.util.NumberUtils;

import java.util.ArrayList;

public final class MyDoctorAdapter extends BaseListAdapter {

	private ArrayList doctors;

	/**
	 * The three %s slots take the hospital prefix twice and then the doctor prefix; for example,
	 * "H1" and "D7" give an address ending in "/docpic/H1/H1_D7.jpg".
	 */
	private String doctorImageUrlFormat = "http://www.registration.example/static/docpic/%s/%s_%s.jpg";

	public MyDoctorAdapter(Context context, ArrayList doctors) {
		super(context);

		this.doctors = doctors;
	}

	@Override
	public int getCount() {
		return doctors.size();
	}

	@Override
	public Object getItem(int arg0) {
		return doctors.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		// a recycled view without a bound doctor is returned unchanged
		boolean needView = true;
		if (arg1 != null) {
			DoctorInfo doctor = (DoctorInfo) arg1.getTag();
			if (doctor == null) {
				needView = false;
			}
		}

		if (needView && doctors != null && !doctors.isEmpty()) {
			// item view
			LayoutInflater inflater = LayoutInflater.from(arg2.getContext());
			// A new view is inflated even when a recycled one was passed in, so no stale content
			// carries over, but each bound row costs one inflation.
			arg1 = inflater.inflate(R.layout.collect_doctor_item, arg2, false);
			ImageView doctor_img = (ImageView) arg1.findViewById(R.id.doctor_img);
			TextView doctor_name = (TextView) arg1.findViewById(R.id.doctor_name);
			TextView doctor_grade = (TextView) arg1.findViewById(R.id.doctor_grade);
			RatingBar tv_rate = (RatingBar) arg1.findViewById(R.id.tv_rate);
			TextView tv_hos_dep = (TextView) arg1.findViewById(R.id.tv_hos_dep);

			// get data
			// 医生编号
			String doctorId = ((DoctorInfo) doctors.get(arg0)).getDoctorId();
			// 医生名称
			String doctorName = ((DoctorInfo) doctors.get(arg0)).getDoctorName();
			// 医生级别
			String doctorGrade = ((DoctorInfo) doctors.get(arg0)).getDoctorGrade();

			// 状态
			String doctorStatus = ((DoctorInfo) doctors.get(arg0)).getDoctorStatus();
			// 医院编号
			String hospitalId = ((DoctorInfo) doctors.get(arg0)).getHospitalId();
			// The photo address uses these prefix values, not the plain hospital and doctor ids
			// read just above.
			String _hospitalId = ((DoctorInfo) doctors.get(arg0)).getHospitalIdPrefix();
			String _doctorId = ((DoctorInfo) doctors.get(arg0)).getDoctorIdPrefix();
			// 医院名称
			String hospitalName = ((DoctorInfo) doctors.get(arg0)).getHospitalName();
			// 科室名称
			String deptName = ((DoctorInfo) doctors.get(arg0)).getDeptName();
			// String concatenation would print a null department as "null", so it is blanked
			// first.
			if (deptName == null) {
				deptName = "";
			}

			// show
			CachedImageLoader.displayImage(doctor_img,
					String.format(doctorImageUrlFormat, _hospitalId, _hospitalId, _doctorId),
					FileStore.getDownloadDirPath());
			// The rating bar shows the parsed status string; there is no separate score field.
			tv_rate.setRating(NumberUtils.parseFloat(doctorStatus));
			doctor_name.setText(doctorName);
			doctor_grade.setText(doctorGrade);
			// Four spaces separate hospital and department in one text view; for example, "City
			// Hospital" and "Cardiology" show as "City Hospital    Cardiology".
			tv_hos_dep.setText(hospitalName + "    " + deptName);
			arg1.setTag(doctors.get(arg0));
		}

		return arg1;
	}
}

/*
 * Shows a caller-supplied list of DoctorInfo entries as rows with a photo, name, grade, rating bar
 * and a line joining hospital and department. The photo address is built from a format pattern
 * filled with the hospital code twice and then the doctor code, and is loaded through
 * CachedImageLoader with the download directory as its storage location. A recycled view tagged
 * with a DoctorInfo is replaced by a newly inflated one, and each filled row is tagged with its
 * item.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public final class CollectDoctorAdapter extends BaseListAdapter {
	/**
	 * Format pattern with three %s slots, filled in order with the hospital code, the hospital
	 * code again, then the doctor code.
	 */
	private String doctorPhotoUrl = "http://www.hospital-booking.example/static/docpic/%s/%s_%s.jpg";
	/**
	 * Held by reference; the caller's list supplies every count and row.
	 */
	private ArrayList doctors;

	public CollectDoctorAdapter(Context context, ArrayList datas) {
		super(context);
		doctors = datas;
	}

	@Override
	public final int getCount() {
		return doctors.size();
	}

	@Override
	public final Object getItem(int position) {
		return doctors.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Rebuild when no view is given or when the given view carries a non-null DoctorInfo tag;
		// an untagged view is returned unchanged.
		boolean rebuild = convertView == null ? true : (((DoctorInfo) convertView.getTag()) != null);

		if (rebuild) {
			if ((doctors != null) && (!doctors.isEmpty())) {
				LayoutInflater layout = LayoutInflater.from(parent.getContext());
				convertView = layout.inflate(R.layout.collect_doctor_item, parent, false);
				ImageView doctorImgView = (ImageView) convertView.findViewById(R.id.doctor_img);
				TextView doctorNameView = (TextView) convertView.findViewById(R.id.doctor_name);
				TextView doctorGradeView = (TextView) convertView.findViewById(R.id.doctor_grade);
				RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.tv_rate);
				TextView hosDepView = (TextView) convertView.findViewById(R.id.tv_hos_dep);

				((DoctorInfo) doctors.get(position)).getId();
				String doctorName = ((DoctorInfo) doctors.get(position)).getName();
				String doctorGrade = ((DoctorInfo) doctors.get(position)).getGrade();
				String doctorGoodRate = ((DoctorInfo) doctors.get(position)).getRating();
				String doctorHospitalId = ((DoctorInfo) doctors.get(position)).getHospitalCode();
				String doctorCode = ((DoctorInfo) doctors.get(position)).getDoctorCode();
				String doctorHospital = ((DoctorInfo) doctors.get(position)).getHospitalName();
				String doctorDepartmentName = ((DoctorInfo) doctors.get(position)).getDepartmentName();

				CachedImageLoader.displayImage(doctorImgView, String.format(doctorPhotoUrl, doctorHospitalId, doctorHospitalId, doctorCode),
						FileStore.getDownloadDirPath());

				ratingBar.setRating(NumberUtils.parseFloat(doctorGoodRate));
				// Null or empty fields become "" so that neither the views nor the joined hospital
				// and department line show the text "null".
				doctorName = TextUtils.isEmpty(doctorName) ? "" : doctorName;
				doctorGrade = TextUtils.isEmpty(doctorGrade) ? "" : doctorGrade;
				doctorHospital = TextUtils.isEmpty(doctorHospital) ? "" : doctorHospital;
				doctorDepartmentName = TextUtils.isEmpty(doctorDepartmentName) ? "" : doctorDepartmentName;

				doctorNameView.setText(doctorName);
				doctorGradeView.setText(doctorGrade);
				// Hospital and department are separated by four spaces; when both are empty the
				// line holds only those spaces.
				hosDepView.setText(doctorHospital + "    " + doctorDepartmentName);

				convertView.setTag(doctors.get(position));
			}
		}

		return convertView;
	}
}

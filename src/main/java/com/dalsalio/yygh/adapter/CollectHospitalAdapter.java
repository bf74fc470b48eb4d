/*
 * Shows saved hospitals in select_hospital_item rows. Each hospital is a SevenStringBean whose
 * first five fields are read as id, name, level, address and score. getView fills the text fields,
 * sets the rating bar from the parsed score and loads the hospital photo through the image cache
 * into the download directory. It tags the row with its bean so that recycled rows can be
 * recognised.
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
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.data.SevenStringBean;
import com.dalsalio.yygh.util.CachedImageLoader;
import com.dalsalio.yygh.util.NumberUtils;

import java.util.ArrayList;

public final class CollectHospitalAdapter extends BaseListAdapter {

	/**
	 * Each element must be a SevenStringBean, because getView casts it.
	 */
	private ArrayList hospitals;

	/**
	 * The single %s takes the hospital id; for example, id "142" gives an address ending in
	 * "/hospic/142.jpg".
	 */
	private String hospitalImageUrlFormat = "http://www.registration.example/static/hospic/%s.jpg";

	public CollectHospitalAdapter(Context context, ArrayList hospitals) {
		super(context);

		this.hospitals = hospitals;
	}

	@Override
	public int getCount() {
		return hospitals.size();
	}

	@Override
	public Object getItem(int arg0) {
		return hospitals.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the row id.
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		// a recycled view without a bound hospital is returned unchanged
		boolean needView = true;
		if (arg1 != null) {
			SevenStringBean hospital = (SevenStringBean) arg1.getTag();
			if (hospital == null) {
				needView = false;
			}
		}

		if (arg1 == null) {
			// item view
			LayoutInflater inflater = LayoutInflater.from(arg2.getContext());
			arg1 = inflater.inflate(R.layout.select_hospital_item, arg2, false);
		}

		// Binding runs only for a fresh or already bound row and a non-empty list.
		if (needView && (hospitals != null) && !hospitals.isEmpty()) {
			TextView hospital_name = (TextView) arg1.findViewById(R.id.hospital_name);
			TextView hospital_level = (TextView) arg1.findViewById(R.id.hospital_level);
			TextView hospital_address = (TextView) arg1.findViewById(R.id.hospital_address);
			RatingBar hospital_comment = (RatingBar) arg1.findViewById(R.id.hospital_comment);

			// get data
			// 医院编号
			String hospitalId = ((SevenStringBean) hospitals.get(arg0)).getFirst();
			// 医院名称
			String hospitalName = ((SevenStringBean) hospitals.get(arg0)).getSecond();
			// 医院级别
			String hospitalLevel = ((SevenStringBean) hospitals.get(arg0)).getThird();
			// 医院地址
			String hospitalAddress = ((SevenStringBean) hospitals.get(arg0)).getFourth();
			// 评分
			String hospotalScore = ((SevenStringBean) hospitals.get(arg0)).getFifth();

			// show
			hospital_name.setText(hospitalName);
			hospital_level.setText(hospitalLevel);
			hospital_address.setText(hospitalAddress);
			// The score arrives as a string and is turned into the bar's float rating by
			// NumberUtils.parseFloat.
			hospital_comment.setRating(NumberUtils.parseFloat(hospotalScore));
			ImageView hostpial_img = (ImageView) arg1.findViewById(R.id.hos_img);
			// The photo address comes from the first bean field, not from the name, and downloaded
			// images are kept in the download directory.
			CachedImageLoader.displayImage(hostpial_img, String.format(hospitalImageUrlFormat, hospitalId),
					FileStore.getDownloadDirPath());
			// Tagging with the bean lets the next recycled use of this row pass the bound check.
			arg1.setTag(hospitals.get(arg0));
		}

		return arg1;
	}

}

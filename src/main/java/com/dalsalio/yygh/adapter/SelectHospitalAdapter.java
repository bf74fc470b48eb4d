/*
 * Lists hospitals from a cached JSON file whose name is getTitle(), taking its hosList array for
 * both the row count and each row's data. A row is rebuilt unless the recycled view's tag equals
 * getTitle() plus the position, so a new title or position forces a fresh row. Each rebuilt row
 * shows the alias or else the full name, level, address, rating and a thumbnail loaded through
 * CachedThumbnailLoader.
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
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.CachedThumbnailLoader;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.NumberUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 医院界面的ListView Adapter
 *
 */
public final class SelectHospitalAdapter extends BaseListAdapter {
	
	/**
	 * Filled with the hospital id to form the thumbnail address.
	 */
	private String hospitalImageUrlFormat="http://www.booking.example/static/hospic/%s.jpg";
	
	public SelectHospitalAdapter(Context _context) {
		super(_context);
	}

	@Override
	public final int getCount() {
		String log = "HospitalAdapter 111 cusDir="+getTitle();
		
		
		// Re-reads the file on each call, so the count follows its current contents; a missing
		// array gives 0.
		JSONArray hospitals = JsonUtils.getJsonArray(FileStore.readTmpJson(getTitle()), "hosList");
		if(hospitals!=null){
			
			return hospitals.length();			
		}else{
			return 0;			
		}
		
	}

	@Override
	public final Object getItem(int _position) {
		return null;
	}

	@Override
	public final long getItemId(int _position) {
		return 0;
	}

	@Override
	public final View getView(int _position, View _view, ViewGroup _parent) {
		
		boolean needReDraw=true;
		

		if(_view!=null){
			// Tags written by this adapter are strings, so recycled views must come from this
			// adapter for the cast to hold.
			String tag= (String) _view.getTag();
			
			//debug
			String log = "医院具体===== tag="+tag+"  "+getTitle()+_position;
			
			// Example: title list.dat and position 3 give the key list.dat3.
			if((getTitle()+_position).equals(tag)){
				needReDraw=false;
				
				//debug
				log = "医院具体     不需要重画   ===== tag="+tag+"  "+getTitle()+_position;
			}
		}
		
		if(needReDraw){
		
		String log = "HospitalAdapter 222 cusDir="+getTitle();
		
		
		JSONArray hospitals = JsonUtils.getJsonArray(FileStore.readTmpJson(getTitle()), "hosList");
		// With a missing or empty list, or a null entry, the incoming view is returned unchanged.
		if (hospitals!=null &&  hospitals.length()>0) {
			JSONObject hospital = JsonUtils.getObjectAt(hospitals, _position);
			//debug
			log = "选择具体医院="+hospital;
			
			if (hospital != null) {
				_view = LayoutInflater.from(_parent.getContext()).inflate(R.layout.select_hospital_item, _parent, false);
				
				String hospitalId = JsonUtils.getString(hospital, "hosId");
				String hospitalName= JsonUtils.getString(hospital, "hosName");
				String hospitalLevel = JsonUtils.getString(hospital, "hosLevel");
				String hosBookCount = JsonUtils.getString(hospital, "hosBookCount");
				String hosState = JsonUtils.getString(hospital, "hosState");
				
				CachedThumbnailLoader.displayThumbnail(((ImageView) _view.findViewById(R.id.hos_img)), String.format(hospitalImageUrlFormat, new Object[] {hospitalId}), FileStore.getDownloadDirPath());
				

				String hosAliasName=JsonUtils.getString(hospital, "hosAliasName");
				
				String rateHos=JsonUtils.getString(hospital, "rateHos");
				
				String hosAddr =JsonUtils.getString(hospital, "hosAddr");
				
				
				// The alias takes precedence whenever it is non-empty.
				if(!TextUtils.isEmpty(hosAliasName)){
					((TextView) _view.findViewById(R.id.hospital_name)).setText(hosAliasName);		
				}else{
					((TextView) _view.findViewById(R.id.hospital_name)).setText(hospitalName);
				}
				
				
				// Level and address are set only when present; since every rebuilt row is freshly
				// inflated, the layout's own text shows otherwise.
				if(!TextUtils.isEmpty(hospitalLevel)){
					((TextView) _view.findViewById(R.id.hospital_level)).setText(hospitalLevel);					
				}
				
				if(!TextUtils.isEmpty(hosAddr)){
					((TextView) _view.findViewById(R.id.hospital_address)).setText("地址:"+hosAddr);
				}
				
				((RatingBar) _view.findViewById(R.id.hospital_comment)).setRating(NumberUtils.parseFloat(rateHos));
				
			
			
				if(!TextUtils.isEmpty(rateHos)){
					
				}
				
				//给医院的View，装上tag，以后看需不需要重画
				log = "医院具体==== view setTag="+ getTitle()+_position;
				// This key is what the reuse check at the top of getView compares against.
				_view.setTag(getTitle()+_position);
				
			}
		}    
		
		}
		return _view;
	}
}

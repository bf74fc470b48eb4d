/*
 * Lists the doctors scheduled in the current department, reading a cached schedule JSON file named
 * from the hospital and department ids in AppPrefs. getCount and getView both re-read the file's
 * schemeList on each call, so rows follow whatever the file holds when drawn. Each row shows a
 * rating, title, photo and a booking-status badge looked up in ScheduleStatus, and an entry with
 * an empty docId is shown as the ordinary doctor. Tapping the memo area hands a
 * DoctorClickListener either the row's DoctorInfo or null, all sharing clickGuard.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.DoctorInfo;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.data.ScheduleStatus;
import com.dalsalio.yygh.util.CachedImageLoader;
import com.dalsalio.yygh.util.JsonUtils;
import com.dalsalio.yygh.util.DebounceGuard;
import com.dalsalio.yygh.util.NumberUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择医生界面的Adapter
 */
public final class SelectDoctorAdapter extends BaseListAdapter {
	/**
	 * Filled with the platform hospital id twice and then the platform doctor id.
	 */
	private String docImageUrlFormat="http://www.booking.example/static/docpic/%s/%s_%s.jpg";
	private String schemeFileName; //排班缓存文件名: h医院Id d科室Id .dat
	private String normalDeptKey;

	/**
	 * Package-visible so every DoctorClickListener of this adapter checks the same guard before
	 * opening a screen.
	 */
	DebounceGuard clickGuard = new DebounceGuard();

	public SelectDoctorAdapter(Context _context) {
		super(_context);
		// Ids are read once here, so a later change of hospital or department needs a new adapter;
		// e.g. hospital 12 and department 305 give h12d305.dat, and a missing id appears as the
		// text null.
		this.schemeFileName="h"+ AppPrefs.getString("hospitalId", null)+"d"+AppPrefs.getString("deptHisCode", null)+".dat";
		// Status key for the ordinary doctor; with the same ids it is normal12d305.
		this.normalDeptKey="normal"+AppPrefs.getString("hospitalId", null)+"d"+AppPrefs.getString("deptHisCode", null);
	}

	@Override
	public final int getCount() {
		JSONArray schemes = JsonUtils.getJsonArray(FileStore.readTmpJson(schemeFileName), "schemeList");
		if(schemes!=null){
			return schemes.length();			
		}else{
			return 0;			
		}
		
	}

	@Override
	public final Object getItem(int _position) {
		// Rows come from the JSON file, not from items, so no item object is returned.
		return null;
	}

	@Override
	public final long getItemId(int _position) {
		return 0;
	}
	@Override
	public final View getView(int _position, View _view, ViewGroup _parent) {
		boolean notReuse=(_view == null); 
		if (notReuse == true) {
			_view = inflater.inflate(R.layout.select_doctor_item, _parent, false);
		}
		// Read again for each row rather than cached.
		JSONArray schemes = JsonUtils.getJsonArray(FileStore.readTmpJson(schemeFileName), "schemeList");
		
		if (schemes!=null &&  schemes.length()>0) {
			//当服务少于1个时不显示内容
			
			JSONObject scheme = JsonUtils.getObjectAt(schemes, _position);
			
			if (scheme != null) {

				// Built fresh per row and passed to this row's listener, so each click carries its
				// own doctor.
				DoctorInfo doctor = new DoctorInfo();
				
				
				ImageView doctorImg= ((ImageView) _view.findViewById(R.id.doctor_img));
				// Reset to the placeholder first, since a recycled row may still show another
				// doctor's photo.
				doctorImg.setImageResource(R.drawable.iv_doctor_img);
				
				
				
				TextView tv_doctor_grade = ((TextView) _view.findViewById(R.id.doctor_grade));
				
				View doctor_memo = _view.findViewById(R.id.doctor_memo);
				
				RatingBar tv_rate = (RatingBar) _view.findViewById(R.id.tv_rate);
				
				TextView arrange_info = ((TextView) _view.findViewById(R.id.arrange_info));
				String docName=JsonUtils.getString(scheme, "docName");
				String docKey=JsonUtils.getString(scheme, "docId");
				
				String rateDoc=JsonUtils.getString(scheme, "rateDoc");
				
				String pltHosId=JsonUtils.getString(scheme, "pltHosId");
				
				String pltDocId=JsonUtils.getString(scheme, "pltDocId");
				
				String docTitle=JsonUtils.getString(scheme, "docTitle");
		   
		    	doctor.setPltHosId(pltHosId);
				doctor.setPltDocId(pltDocId);
	
				 // Keeps at most the first two characters, e.g. 4.5 becomes 4. and then fails to
				 // parse, giving rating 0, while 5 stays 5.
				 if(rateDoc!=null && rateDoc.length()>2){
					 rateDoc=rateDoc.substring(0,2);
				 }
				 
				if(!TextUtils.isEmpty(rateDoc)){
					
					if("0".equals(rateDoc)){
						tv_rate.setRating(0);
					}else{
						
						int rateDocInt=0;
						
						try
					    { 
							// A value that is not an integer falls back to 0 through the empty
							// catch.
							rateDocInt=Integer.parseInt(rateDoc); 
					    } 
					    catch(Exception e)
					    { 
					    	
					    } 
						
						tv_rate.setRating(rateDocInt);
					}
				}else{
					tv_rate.setRating(0);
				}
				
				// An empty docId marks the ordinary-doctor row, whose status comes from
				// normalDeptKey.
				if(TextUtils.isEmpty(docKey)){
					
					tv_doctor_grade.setText("普通医生");
					
					// Status 0 shows the detail value as green text, 1 or 4 shows full, 2 shows
					// suspended and 3 shows soon; any other value leaves the badge as the recycled
					// view had it.
					if("0".equals(ScheduleStatus.getStatus(normalDeptKey) )){
						arrange_info.setBackgroundResource(context.getResources().getColor(R.color.transparent));
						arrange_info.setTextColor(context.getResources().getColor(R.color.green_bg));
						arrange_info.setText(NumberUtils.toText(ScheduleStatus.getDetail(normalDeptKey)));
					} else if("1".equals(ScheduleStatus.getStatus(normalDeptKey) )||"4".equals(ScheduleStatus.getStatus(normalDeptKey) )){
						arrange_info.setBackgroundResource(R.drawable.shape_status_bg2);
						arrange_info.setTextColor(context.getResources().getColor(R.color.white));
						arrange_info.setText("已满");
					} else if("2".equals(ScheduleStatus.getStatus(normalDeptKey) )){
						arrange_info.setBackgroundResource(R.drawable.shape_status_bg2);
						arrange_info.setTextColor(context.getResources().getColor(R.color.white));
						arrange_info.setText("停诊");
					}else if("3".equals(ScheduleStatus.getStatus(normalDeptKey) )){
						arrange_info.setBackgroundResource(R.drawable.shape_status_bg1);
						arrange_info.setTextColor(context.getResources().getColor(R.color.white));
						arrange_info.setText("即将");
					}
					
					
					
					
					
					// A null DoctorInfo tells the listener this is the ordinary doctor.
					doctor_memo.setOnClickListener(new DoctorClickListener(this, null));
					// Set after the listener is created; that listener receives no DoctorInfo, so
					// the name is only displayed here.
					docName="普通";
					
				}else{
				
		    	// The photo loads only when a hospital id is stored; docKey is already non-empty
		    	// in this branch.
		    	if (AppPrefs.getString("hospitalId", null)!=null && !"".equals(docKey)){
		    		
		    		// Example: platform hospital 7 and doctor 99 fill the format as 7, 7, 99.
		    		String docImgUrl=String.format(docImageUrlFormat, new Object[] {pltHosId,pltHosId,pltDocId});
		    		
		    		//完成从网络地址加载图片到缓存
			    	CachedImageLoader.displayImage(doctorImg, docImgUrl, FileStore.getDownloadDirPath());
				}
				
		    	doctor.setDocName(docName);
		    	
		    	

				doctor.setDocId(docKey);
				// The memo view's tag holds the same DoctorInfo that the listener below receives.
				doctor_memo.setTag(doctor);
				
				// The per-doctor key joins hospital id, d, department code and docId, e.g. 12, 305
				// and D01 give 12d305D01; each branch rebuilds the key from AppPrefs.
				if("0".equals(ScheduleStatus.getStatus(AppPrefs.getString("hospitalId", null)+"d"+AppPrefs.getString("deptHisCode", null)+docKey) )){
					arrange_info.setBackgroundResource(context.getResources().getColor(R.color.transparent));
					arrange_info.setTextColor(context.getResources().getColor(R.color.green_bg));
					
					arrange_info.setText(NumberUtils.toText(ScheduleStatus.getDetail(AppPrefs.getString("hospitalId", null)+"d"+AppPrefs.getString("deptHisCode", null)+docKey)));
				} else if("1".equals(ScheduleStatus.getStatus(AppPrefs.getString("hospitalId", null)+"d"+AppPrefs.getString("deptHisCode", null)+docKey) )||"4".equals(ScheduleStatus.getStatus(AppPrefs.getString("hospitalId", null)+"d"+AppPrefs.getString("deptHisCode", null)+docKey) )){
					arrange_info.setBackgroundResource(R.drawable.shape_status_bg2);
					arrange_info.setTextColor(context.getResources().getColor(R.color.white));
					arrange_info.setText("已满");
				} else if("2".equals(ScheduleStatus.getStatus(AppPrefs.getString("hospitalId", null)+"d"+AppPrefs.getString("deptHisCode", null)+docKey) )){
					arrange_info.setBackgroundResource(R.drawable.shape_status_bg2);
					arrange_info.setTextColor(context.getResources().getColor(R.color.white));
					arrange_info.setText("停诊");
					
				}else if("3".equals(ScheduleStatus.getStatus(AppPrefs.getString("hospitalId", null)+"d"+AppPrefs.getString("deptHisCode", null)+docKey) )){
					arrange_info.setBackgroundResource(R.drawable.shape_status_bg1);
					arrange_info.setTextColor(context.getResources().getColor(R.color.white));
					arrange_info.setText("即将");
				}
				
				
				
				tv_doctor_grade.setText(docTitle);
				
				
				
				// The listener gets the same DoctorInfo that was set as the tag.
				doctor_memo.setOnClickListener(new DoctorClickListener(this, doctor));
				
			}
				
				((TextView) _view.findViewById(R.id.doctor_name)).setText(docName);
				
				// Reuse is decided only by a null view, not by this position tag.
				_view.setTag(_position);
			}
			
			
		}    
		return _view;
	}

}

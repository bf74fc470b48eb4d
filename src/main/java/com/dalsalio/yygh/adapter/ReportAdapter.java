/*
 * Lists the items of a check report read from a JSON cache file in the temp directory. The file
 * name is fixed in the constructor from two saved preferences. getCount and getView each read and
 * parse that file on every call, taking the "items" array under "report". Each row shows the
 * numbered item name, result, reference range, unit and an up or down marker. Rows are tagged with
 * their position, so a recycled view already showing that position is returned without rebuilding.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReportAdapter extends BaseListAdapter {

	private String cacheFileName;
	
	/**
	 * The getter receives this adapter so that it can reach the adapter's context for resources.
	 */
	Html.ImageGetter imageGetter = new DrawableGetter(this);

	public ReportAdapter(Context context) {
		super(context);
		// The name joins the "checkInspectId" and "reportHospitalId" preferences and
		// "checkReport.dat"; for example, "88" and "5" give "885checkReport.dat". It is computed
		// once, so later changes to either preference do not affect this adapter.
		cacheFileName = AppPrefs.getString("checkInspectId", null) + AppPrefs.getString("reportHospitalId", "") + "checkReport.dat";
	}

	@Override
	public int getCount() {
		int count = 0;
		JSONObject reportjsonObject = JsonUtils.getJsonObject(FileStore.readTmpJson(cacheFileName), "report");
		JSONArray resports = JsonUtils.getJsonArray(reportjsonObject, "items");
		// When the items array comes back null the list is empty.
		if (resports != null) {
			count = resports.length();
		}
		return count;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		boolean needView = true;
		if (arg1 != null) {
			Integer position = (Integer) arg1.getTag();
			// An equal tag means the view already shows this item, so it is returned without
			// reading the file again.
			needView = (position == arg0) ? false : true;
		}

		if (needView) {
			// get data
			JSONObject reportjsonObject = JsonUtils.getJsonObject(FileStore.readTmpJson(cacheFileName), "report");
			JSONArray reportitem = JsonUtils.getJsonArray(reportjsonObject, "items");
			if (reportitem != null && reportitem.length() > 0) {
				JSONObject reportobject = JsonUtils.getObjectAt(reportitem, arg0);
				// When no object is found at this position, the view is left exactly as it was
				// passed in.
				if (reportobject != null) {
					// item view
					LayoutInflater inflater = LayoutInflater.from(arg2.getContext());
					arg1 = inflater.inflate(R.layout.check_report_item, arg2, false);
					// Rows are numbered from 1 in the project column; for example, position 0 with
					// item name "Glucose" reads " 1、Glucose".
					TextView iv_project = (TextView) arg1.findViewById(R.id.iv_project);
					TextView iv_result = (TextView) arg1.findViewById(R.id.iv_result);
					TextView iv_refer = (TextView) arg1.findViewById(R.id.iv_refer);
					TextView iv_unit = (TextView) arg1.findViewById(R.id.iv_unit);
					ImageView iv_report_flag = (ImageView) arg1.findViewById(R.id.iv_report_flag);

					// get data
					// 项目名称
					String reportName = JsonUtils.getString(reportobject, "itemName");
					// 上限
					String upperLimit = JsonUtils.getString(reportobject, "upperLimit");
					// 单位
					String itemUnits = JsonUtils.getString(reportobject, "itemUnits");
					// 标记
					String exceptionFlag = JsonUtils.getString(reportobject, "exceptionFlag");
					// 下限
					String lowerLimit = JsonUtils.getString(reportobject, "lowerLimit");
					// 结果
					String itemResult = JsonUtils.getString(reportobject, "itemResult");
					// 项目编号
					String reportId = JsonUtils.getString(reportobject, "itemId");

					// show data
					iv_project.setText(" " + (arg0 + 1) + "、" + reportName);
					// The reference column shows "lowerLimit-upperLimit" when both are present,
					// otherwise upperLimit alone.
					boolean hasLower = lowerLimit != null && lowerLimit.length() > 0;
					boolean hasUpper = upperLimit != null && upperLimit.length() > 0;
					// For example, lower "3.5" and upper "5.5" show "3.5-5.5", while an empty
					// lower limit shows just "5.5".
					iv_refer.setText(hasLower && hasUpper ? lowerLimit + "-" + upperLimit : upperLimit);
					iv_unit.setText(itemUnits);
					String eum_result = itemResult + "";
					// The result is displayed with one trailing space added.
					String addSpaceStr = eum_result + " ";
					iv_result.setText(addSpaceStr);
					// "1" shows the up marker and "2" the down marker. Any other flag leaves the
					// layout's default image, and because the row was just inflated, no marker
					// from another item can remain.
					if ("1".equals(exceptionFlag)) {
						iv_report_flag.setImageResource(R.drawable.iv_up_img);
					} else if ("2".equals(exceptionFlag)) {
						iv_report_flag.setImageResource(R.drawable.iv_down_img);
					}

					// The position tag is what the reuse check at the top of getView compares
					// against.
					arg1.setTag(arg0);
				}
			}
		}

		return arg1;
	}
}

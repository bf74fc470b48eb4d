/*
 * Lists sub-departments from a JSONArray handed in through setDepartments, showing "deptName" in
 * text_item_dep rows. Each row is tagged with the array's full string form plus its position. A
 * recycled row is therefore reused only if both the array contents and the position match, and any
 * change to the array forces rows to be rebuilt. Rows whose "schemeFlag" is "0" get the main
 * background color instead of the selector.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SubDepartmentAdapter extends BaseListAdapter {

	/**
	 * This stays null until setDepartments is called, and getCount reports 0 until then.
	 */
	private JSONArray departments;

	public SubDepartmentAdapter(Context context) {
		super(context);
	}

	public void setDepartments(JSONArray departments) {
		this.departments = departments;
	}

	@Override
	public int getCount() {
		return departments != null ? departments.length() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 子科室的代码单独写在此Adapter中，根据tag来判断是否需要刷新view 如果是true，就设置数据（setText） 如果是false，就不刷新view
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		boolean needView = true;
		if (view != null) {
			String viewTag = (String) view.getTag();
			String oldTag = "子科室标记=" + viewTag + "    jsonArray.toString()+pos=" + departments.toString()
					+ position;

			// For example, array text "[{...}]" at position 2 gives a tag ending in "]2". Because
			// the array text always ends in "]", the position digits cannot merge into the array
			// part.
			if ((departments.toString() + position).equals(viewTag)) {
				needView = false;

			}
		}

		if (needView && departments != null && departments.length() > 0) {
			JSONObject subDepartment = JsonUtils.getObjectAt(departments, position);
			if (subDepartment != null) {
				// item view
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				view = inflater.inflate(R.layout.text_item_dep, parent, false);

				// set bg
				view.setBackgroundResource(R.drawable.listview_selector_false);

				// get sub department paremeter
				String departmentName = JsonUtils.getString(subDepartment, "deptName");
				String schemeFlag = JsonUtils.getString(subDepartment, "schemeFlag");

				// show
				if (!TextUtils.isEmpty(departmentName)) {
					TextView textView = (TextView) view.findViewById(R.id.text_name);
					textView.setText(departmentName);
				}

				if (schemeFlag != null && schemeFlag.equals("0")) {
					view.setBackgroundColor(parent.getResources().getColor(R.color.main_bg_color));
				}
				// The tag is the same string that the reuse check above compares against.
				view.setTag(departments.toString() + position);
			}
		}

		return view;
	}
}

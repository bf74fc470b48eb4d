/*
 * Lists departments from a JSON file in the temp directory whose name comes from the inherited
 * getTitle(). getCount and getView read the file's "departList" array afresh on each call. Rows
 * show "gbDeptName" and are tagged with their position. setSelectedPosition chooses which row gets
 * the selected background, and that background is applied on every getView call so recycled rows
 * follow the selection.
 */
package com.dalsalio.yygh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SelectDepartmentAdapter extends BaseListAdapter {

	/**
	 * Null means nothing is selected, and row backgrounds are then left as the layout sets them.
	 */
	private Integer selectedPosition;

	public SelectDepartmentAdapter(Context context) {
		super(context);
	}

	public void setSelectedPosition(Integer selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		int count = 0;
		JSONArray departments = JsonUtils.getJsonArray(FileStore.readTmpJson(getTitle()), "departList");
		if (departments != null) {
			count = departments.length();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		boolean needView = true;
		if (view != null) {
			Integer viewPostion = (Integer) view.getTag();
			// A matching position tag means the recycled row already shows this department, so no
			// file read or inflation happens.
			if (viewPostion == position) {
				needView = false;
			}
		}

		if (needView) {
			JSONArray deparmentsList = JsonUtils.getJsonArray(FileStore.readTmpJson(getTitle()), "departList");
			if (deparmentsList != null && deparmentsList.length() > 0) {
				JSONObject department = JsonUtils.getObjectAt(deparmentsList, position);
				if (department != null) {
					// item view
					LayoutInflater inflater = LayoutInflater.from(parent.getContext());
					view = inflater.inflate(R.layout.text_item_dep, parent, false);

					// get department name
					String deparmentName = JsonUtils.getString(department, "gbDeptName");

					// show
					if (!TextUtils.isEmpty(deparmentName)) {
						TextView textView = (TextView) view.findViewById(R.id.text_name);
						textView.setText(deparmentName);
					}
					view.setTag(position);
				}
			}
		}

		// This step sits outside the rebuild branch, so a row that is returned unchanged still
		// gets its background switched when the selection moves. Rows only change when the list
		// asks for views again, for example after notifyDataSetChanged.
		if (selectedPosition != null) {
			if (selectedPosition == position) {
				view.setBackgroundResource(R.drawable.listview_selector_false);
			} else {
				view.setBackgroundResource(R.drawable.linear_item_bg);
			}
		}

		return view;
	}
}

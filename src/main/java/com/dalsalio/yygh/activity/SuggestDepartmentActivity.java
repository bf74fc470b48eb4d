/*
 * Fills a department list from a locally cached JSON file rather than from the network. onCreate
 * binds the adapter to the departments list first. It then reads the "deptList" array, appends one
 * DepartmentItem per object entry and notifies the adapter once. Finally it hands the same raw
 * array to the item click listener.
 */
package com.dalsalio.yygh.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.adapter.SmartTipAdapter;
import com.dalsalio.yygh.data.DepartmentItem;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuggestDepartmentActivity extends BaseActivity {

    private ListView departmentListView = null;
    private SmartTipAdapter departmentAdapter = null;
    private ArrayList departments = new ArrayList();
    /**
     * Name of the cached file read through FileStore.readTmpJson; the rows come from its
     * "deptList" array.
     */
    private String cacheFileName = "suggestDepartments.dat";

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggest_department_list);
        setTitleText("建议科室");

        departmentListView = (ListView) findViewById(R.id.lv_department_list);
        departmentAdapter = new SmartTipAdapter(this, departments);
        departmentListView.setAdapter(departmentAdapter);
        JSONArray jsonArray = JsonUtils.getJsonArray(FileStore.readTmpJson(cacheFileName), "deptList");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = JsonUtils.getObjectAt(jsonArray, i);
            // Entries that are not objects are skipped, so departments can end up shorter than the
            // array.
            if (item != null) {
                String code = JsonUtils.getString(item, "deptId");
                String name = JsonUtils.getString(item, "deptName");
                String hos = JsonUtils.getString(item, "hosId");
                DepartmentItem record = new DepartmentItem();
                record.setDeptId(code);
                record.setDeptName(name);
                record.setHosId(hos);
                departments.add(record);
            }
        }
        // A single notification after the loop redraws the list with all appended rows at once.
        departmentAdapter.notifyDataSetChanged();
        // The listener gets the raw JSON array rather than departments, so row positions and array
        // indices line up as long as every entry is an object.
        departmentListView.setOnItemClickListener(new SuggestDepartmentItemClickListener(this, jsonArray));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}

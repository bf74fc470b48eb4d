/*
 * Opens a report when a row of the check report list is tapped. The item is read from the row
 * view's tag, not looked up by position. Type "1" goes to the PACS query, type "2" goes to the LIS
 * report query, and any other type or a missing tag does nothing.
 */
package com.dalsalio.yygh.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.yygh.data.CheckItem;

/**
 * Click listener for check report list items.
 */
final class CheckItemClickListener implements AdapterView.OnItemClickListener {
    final CheckActivity activity;

    CheckItemClickListener(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckItem item = (CheckItem) view.getTag();
        if (item != null) {
            String type = item.getType();
            String name = item.getName();
            String reportPath = item.getPath();
            String itemId = item.getId();
            if ("1".equals(type)) {
                CheckActivity.queryPacsInfo(activity, reportPath, itemId, name);
            } else if ("2".equals(type)) {
                CheckActivity.queryLisReport(activity, reportPath, itemId, name);
            }
        }
    }
}

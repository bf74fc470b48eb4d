/*
 * Opens department selection for a hospital tapped in the collections list. The row view's tag
 * holds the hospital record, whose first value is used as the id and second as the name. Both go
 * into the intent extras and into preferences before SelectDepartmentActivity starts with request
 * code 2, and an analytics event is logged first.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.SevenStringBean;

final class CollectItemClickListener implements AdapterView.OnItemClickListener {
    final MyCollectActivity activity;

    CollectItemClickListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows whose view carries no tag are ignored.
        SevenStringBean obj = (SevenStringBean) view.getTag();
        if (obj != null) {
            MobclickAgent.onEvent(this.activity, "MyCollectToSelectDepartment");
            Intent intent = new Intent(this.activity, SelectDepartmentActivity.class);
            intent.putExtra("hospitalName", obj.getSecond());
            intent.putExtra("hospitalId", obj.getFirst());
            AppPrefs.putString("hospitalName", obj.getSecond());
            AppPrefs.putString("hospitalId", obj.getFirst());
            this.activity.startActivityForResult(intent, 2);
        }
    }
}

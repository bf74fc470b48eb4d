package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.R;

final class SelectTabClickListener implements View.OnClickListener {
    final MyCollectActivity activity;

    SelectTabClickListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.tab1Line.setVisibility(4);
        this.activity.tab2Line.setVisibility(4);
        this.activity.tab3Line.setVisibility(0);
        this.activity.tab1Text.setTextColor(this.activity.getResources().getColor(R.color.title_normal));
        this.activity.tab2Text.setTextColor(this.activity.getResources().getColor(R.color.title_normal));
        this.activity.tab3Text.setTextColor(this.activity.getResources().getColor(R.color.green_bg));
        if (this.activity.collects.isEmpty()) {
            MyCollectActivity.loadCollects(this.activity);
        } else {
            this.activity.emptyView.setVisibility(8);
        }
        this.activity.list1.setVisibility(8);
        this.activity.list2.setVisibility(8);
        this.activity.list3.setVisibility(0);
    }
}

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
        this.activity.imageOne.setVisibility(4);
        this.activity.imageTwo.setVisibility(4);
        this.activity.imageThree.setVisibility(0);
        this.activity.hospitalTab.setTextColor(this.activity.getResources().getColor(R.color.title_normal));
        this.activity.doctorTab.setTextColor(this.activity.getResources().getColor(R.color.title_normal));
        this.activity.newsTab.setTextColor(this.activity.getResources().getColor(R.color.green_bg));
        if (this.activity.healthItems.isEmpty()) {
            MyCollectActivity.loadNews(this.activity);
        } else {
            this.activity.noMessageView.setVisibility(8);
        }
        this.activity.hospitalList.setVisibility(8);
        this.activity.doctorList.setVisibility(8);
        this.activity.newsList.setVisibility(0);
    }
}

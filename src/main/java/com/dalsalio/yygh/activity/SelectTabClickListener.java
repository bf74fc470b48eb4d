/*
 * Switches the collections screen to its third tab. It shows only the third indicator image, gives
 * the news label the green_bg color while the hospital and doctor labels return to normal, and
 * makes the news list the only visible list.
 */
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
        this.activity.imageOne.setVisibility(View.INVISIBLE);
        this.activity.imageTwo.setVisibility(View.INVISIBLE);
        this.activity.imageThree.setVisibility(View.VISIBLE);
        this.activity.hospitalTab.setTextColor(this.activity.getResources().getColor(R.color.title_normal));
        this.activity.doctorTab.setTextColor(this.activity.getResources().getColor(R.color.title_normal));
        this.activity.newsTab.setTextColor(this.activity.getResources().getColor(R.color.green_bg));
        // News is loaded only while healthItems is still empty; after that, the items already held
        // are reused and the empty-state view is hidden.
        if (this.activity.healthItems.isEmpty()) {
            MyCollectActivity.loadNews(this.activity);
        } else {
            this.activity.noMessageView.setVisibility(View.GONE);
        }
        this.activity.hospitalList.setVisibility(View.GONE);
        this.activity.doctorList.setVisibility(View.GONE);
        this.activity.newsList.setVisibility(View.VISIBLE);
    }
}

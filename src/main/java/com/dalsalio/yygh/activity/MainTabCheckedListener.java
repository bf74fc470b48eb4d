/*
 * Switches the main screen's tab when the radio selection changes: the checked button id is turned
 * into its index within the group and passed to switchTab, but only if the click guard allows it.
 */
package com.dalsalio.yygh.activity;

import android.widget.RadioGroup;

import com.dalsalio.yygh.view.RadioGroupUtils;

final class MainTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    MainTabCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (this.activity.clickGuard.isAllowed()) {
            int checkedIndex = RadioGroupUtils.getCheckedIndex(group, checkedId);
            MainActivity.switchTab(this.activity, checkedIndex);
        }
    }
}

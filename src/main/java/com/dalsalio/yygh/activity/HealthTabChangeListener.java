/*
 * Calls updateTabStyles on HealthActivity on every tab switch, so the tabs' look follows the
 * selection; the tab id itself is not read.
 */
package com.dalsalio.yygh.activity;

import android.widget.TabHost;

final class HealthTabChangeListener implements android.widget.TabHost.OnTabChangeListener {

    final HealthActivity activity;

    HealthTabChangeListener(HealthActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onTabChanged(String tabId) {
    	activity.updateTabStyles();
    }
}

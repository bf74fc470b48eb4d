/*
 * Handles taps on the saved-account list of ExchangePatientActivity. In delete mode the tapped
 * account is removed and the list is rewritten to userlist.dat. Otherwise the account is passed to
 * autoLogin.
 */
package com.dalsalio.yygh.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalsalio.yygh.data.AccountRecord;
import com.dalsalio.yygh.data.FileStore;

final class ExchangePatientItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ExchangePatientActivity activity;

    ExchangePatientItemClickListener(ExchangePatientActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the end of userList are ignored, which keeps the remove and get
        // calls within range.
        if(position >= activity.userList.size()) {
            return;
        }
        if(activity.adapter.isDeleteMode()) {
            activity.userList.remove(position);
            FileStore.saveListToTempDownload(activity.userList, "userlist.dat");
            activity.adapter.notifyDataSetChanged();
        } else {
        	activity.autoLogin((AccountRecord)activity.userList.get(position));
        }
    }
}

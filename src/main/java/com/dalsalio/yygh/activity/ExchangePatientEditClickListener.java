/*
 * Toggles the adapter of ExchangePatientActivity between delete mode and normal mode, and swaps
 * the image on the more button.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.R;

final class ExchangePatientEditClickListener implements android.view.View.OnClickListener {
    final ExchangePatientActivity activity;

    ExchangePatientEditClickListener(ExchangePatientActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        // The image follows the mode being left: leaving delete mode shows ic_del, entering it
        // shows ic_ok. The mode flag is flipped as the last step.
        if(activity.adapter.isDeleteMode())
            activity.moreButton.setBackgroundResource(R.drawable.ic_del);
        else
            activity.moreButton.setBackgroundResource(R.drawable.ic_ok);
        activity.adapter.notifyDataSetChanged();
        activity.adapter.setDeleteMode(!activity.adapter.isDeleteMode());
    }
}

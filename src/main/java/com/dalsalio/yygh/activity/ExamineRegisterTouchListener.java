/*
 * Opens SearchDepAndDocActivity for a result, with request code 14 and a pwd extra of "1", when
 * the touched view receives ACTION_DOWN.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

final class ExamineRegisterTouchListener implements android.view.View.OnTouchListener {
    final ExamineRegisterActivity activity;

    ExamineRegisterTouchListener(ExamineRegisterActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Returning true on ACTION_DOWN consumes the gesture, so the view's own handling of it is
     * skipped; other actions return false.
     */
    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled;
        // 0 = ACTION_DOWN
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Intent intent = new Intent(activity, SearchDepAndDocActivity.class);
            intent.putExtra("pwd", "1");
            activity.startActivityForResult(intent, 14);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}

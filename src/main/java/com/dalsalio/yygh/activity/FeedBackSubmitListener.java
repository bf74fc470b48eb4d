/*
 * Hides the keyboard, then passes the feedback text to submitFeedback. Text that is empty or only
 * whitespace shows a "content cannot be empty" dialog instead.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.util.DialogUtils;

final class FeedBackSubmitListener implements android.view.View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackSubmitListener(FeedBackActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
    	activity.hideKeyboard();
        String content = activity.contentEdit.getText().toString();
        if(content != null && !"".equals(content.trim()))
        	activity.submitFeedback(content);
        else
            DialogUtils.showDialog(activity, "提示", "反馈内容不能为空");
    }
}

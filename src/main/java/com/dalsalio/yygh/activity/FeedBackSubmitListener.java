package com.dalsalio.yygh.activity;

import android.view.View;

import com.dalsalio.yygh.util.DialogUtils;

/**
 * Validates and submits feedback.
 */
final class FeedBackSubmitListener implements android.view.View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackSubmitListener(FeedBackActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
    	// This runs before validation, even when the content is empty.
    	FeedBackActivity.access$500(activity);
        String content = activity.contentEdit.getText().toString();
        // Whitespace-only input counts as empty.
        if(content != null && !"".equals(content.trim()))
        	FeedBackActivity.access$100(activity, content);
        else
            DialogUtils.showMessage(activity, "提示", "反馈内容不能为空");
    }
}

package com.dalsalio.yygh.activity;

import android.os.Handler;
import android.os.Message;

import com.dalsalio.yygh.util.Task;

/**
 * Runs the Task carried in message.obj on this handler's thread. The obj must be a
 * Task or null, and null is ignored.
 */
final class CallbackHandler
        extends Handler {
    final CommonActivity activity;

    CallbackHandler(CommonActivity commonActivity) {
        this.activity = commonActivity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        Task task = (Task) message.obj;
        if (task != null) {
            task.execute();
        }
    }
}

package com.dalsalio.yygh.activity;

import android.os.Handler;
import android.os.Message;

import com.dalsalio.yygh.util.HandlerTask;

/**
 * Runs the HandlerTask carried in message.obj on this handler's thread. The obj must be a
 * HandlerTask or null, and null is ignored.
 */
final class CallbackHandler
        extends Handler {
    final CommonActivity activity;

    CallbackHandler(CommonActivity commonActivity) {
        this.activity = commonActivity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        HandlerTask task = (HandlerTask) message.obj;
        if (task != null) {
            task.execute();
        }
    }
}

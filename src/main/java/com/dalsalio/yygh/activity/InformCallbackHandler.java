/*
 * Handler that runs the Task carried in each message's obj on this handler's thread; a message
 * with a null obj does nothing.
 */
package com.dalsalio.yygh.activity;

import android.os.Handler;
import android.os.Message;

import com.dalsalio.yygh.util.Task;

final class InformCallbackHandler extends Handler {
	final InformFragment fragment;

	InformCallbackHandler(InformFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	      Task task = (Task)msg.obj;
	      if (task != null) {
	        task.execute();
	      }
	}
}

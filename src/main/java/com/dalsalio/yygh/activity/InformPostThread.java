/*
 * Thread whose only job is to post an InformBannerSetupCallback to the fragment's callbackHandler,
 * so the setup runs on that handler's thread and not on this one.
 */
package com.dalsalio.yygh.activity;

import android.os.Message;

final class InformPostThread extends Thread
{
  final InformFragment fragment;

	InformPostThread(InformFragment fragment) {
		super();
		this.fragment = fragment;
	}

  @Override
  public final void run() {
    Message msg = this.fragment.callbackHandler.obtainMessage(0, new InformBannerSetupCallback(this));
    this.fragment.callbackHandler.sendMessage(msg);
  }
}

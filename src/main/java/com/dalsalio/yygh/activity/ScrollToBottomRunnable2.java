package com.dalsalio.yygh.activity;

import android.view.View;

final class ScrollToBottomRunnable2 implements Runnable { 
	
	ScrollToBottomRunnable2(ConfirmOrderScroller confirmorderscroller){
		holder = confirmorderscroller;
	}
	
	@Override
	public final void run(){
		holder.activity.scrollView.fullScroll(View.FOCUS_DOWN);
	}

	final ConfirmOrderScroller holder;
}

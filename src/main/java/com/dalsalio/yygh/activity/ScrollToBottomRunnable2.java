package com.dalsalio.yygh.activity;

final class ScrollToBottomRunnable2 implements Runnable { 
	
	ScrollToBottomRunnable2(ConfirmOrderScroller confirmorderscroller){
		holder = confirmorderscroller;
	}
	
	@Override
	public final void run(){
		// 130 is View.FOCUS_DOWN, which scrolls the ScrollView to its bottom.
		holder.activity.scrollView.fullScroll(130);
	}

	final ConfirmOrderScroller holder;
}

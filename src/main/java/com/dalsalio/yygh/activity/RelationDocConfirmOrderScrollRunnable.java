/*
 * Runnable posted by RelationDocConfirmOrderLayoutListener; run scrolls that listener's activity's
 * scroll view to its bottom.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class RelationDocConfirmOrderScrollRunnable implements Runnable { 
	
	RelationDocConfirmOrderScrollRunnable(RelationDocConfirmOrderLayoutListener confirmorderscroller){
		holder = confirmorderscroller;
	}
	
	@Override
	public final void run(){
		holder.activity.scrollView.fullScroll(View.FOCUS_DOWN);
	}

	final RelationDocConfirmOrderLayoutListener holder;
}

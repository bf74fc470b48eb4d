package com.dalsalio.yygh.activity;

import android.view.MotionEvent;
import android.view.View;

final class InformGalleryTouchListener
  implements View.OnTouchListener
{
  final InformFragment fragment;

  InformGalleryTouchListener(InformFragment fragment)
  {
    this.fragment = fragment;
  }
  
	// auto-scrolling pauses while the gallery is being touched
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Actions 0 (DOWN) and 2 (MOVE) set touching. Actions 1 (UP) and 3 (CANCEL) clear it.
		if ((event.getAction() == 0) || (event.getAction() == 2)) {
			this.fragment.touching = true;
		} else if ((event.getAction() == 3) || (event.getAction() == 1)) {
			this.fragment.touching = false;
		}

		// Returning false lets the gallery still handle the touch itself.
		return false;
	}
}

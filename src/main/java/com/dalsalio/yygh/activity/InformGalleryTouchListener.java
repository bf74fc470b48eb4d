/*
 * Touch listener that raises the fragment's touching flag on down or move and clears it on up or
 * cancel, so the scroll thread skips its advances while a finger is on the gallery.
 */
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
		if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_MOVE)) {
			this.fragment.touching = true;
		} else if ((event.getAction() == MotionEvent.ACTION_CANCEL) || (event.getAction() == MotionEvent.ACTION_UP)) {
			this.fragment.touching = false;
		}

		// Returning false leaves the event unconsumed, so the gallery still handles the touch
		// itself.
		return false;
	}
}

/*
 * Full-screen tip page without a title bar that closes on the first touch, fling or back key
 * press. Touches go through onTouchEvent, which finishes the activity and then forwards the event
 * to gestureDetector; the other gesture callbacks do nothing and return false.
 */
package com.dalsalio.yygh.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;

import com.dalsalio.yygh.R;

public class SlideTipActivity extends Activity implements OnGestureListener
{
	private ImageView tipImage = null;
	private GestureDetector gestureDetector = new GestureDetector(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.slide_tip);
	}

	/**
	 * 点击即消失
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// finish is called before forwarding, so any touch closes the page whatever the detector
		// returns.
		finish();
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	/**
	 * 类似点击一下后消失
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// A fling closes the page as well.
		finish();
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Finishes on the back key's down event, then lets the default handling run.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
		{
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}

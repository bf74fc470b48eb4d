/*
 * Shows a password as a 3x3 grid of small dots, each drawn with a selected or an unselected
 * bitmap. init loads both bitmaps and creates the nine point states only if the selected bitmap
 * decodes; otherwise dots stays null and setPassword and onDraw do nothing beyond the superclass.
 * onMeasure lays the states out in a square grid, setPassword sets their checked flags from digit
 * characters and requests a redraw, and onDraw paints each state at its stored position.
 */
package com.dalsalio.yygh.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.dalsalio.yygh.R;

/**
 * 9格滑动密码验证的密码显示控件
 */
public class SmallPointView extends View {
	private Bitmap unselectedBitmap = null;
	private Bitmap selectedBitmap = null;
	private SmallPointState[] dots = null;
	private int measuredWidth;
	private int measuredHeight;
	/**
	 * Width of the selected bitmap in pixels, used as the size of one grid cell; it stays 0 when
	 * that bitmap fails to decode.
	 */
	private int dotWidth = 0;

	public SmallPointView(Context context) {
		super(context);
		init();
	}

	public SmallPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		this.unselectedBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_password_unselected_s);

		this.selectedBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.ic_password_selected_s);
		if (this.selectedBitmap != null) {
			this.dotWidth = this.selectedBitmap.getWidth();
			this.dots = new SmallPointState[9];
			for (int i = 0; i < this.dots.length; i++) {
				this.dots[i] = new SmallPointState(this);
			}
		}
	}

	/**
	 * 设置密码
	 */
	public final void setPassword(String parameter) {
		if (!(this.dots != null)) {
			return;
		}

		// Every dot is cleared first, so each call shows only the new password instead of adding
		// to the previous one.
		for (SmallPointState aSmallPointState : this.dots) {
			if (aSmallPointState != null) {
				aSmallPointState.setChecked(false);
			}
		}

		if (parameter != null) {
			char[] inChars = parameter.toCharArray();
			if (inChars != null) {
				char[] arrayOfChar;
				int j = (arrayOfChar = inChars).length;
				for (int i = 0; i < j; i++) {
					// Subtracting 48 turns a digit character into an index, so "372" checks dots
					// 3, 7 and 2; characters outside '0' to '8' give indexes that fail the range
					// check below and are ignored.
					int mum = arrayOfChar[i] - 48;

					if ((mum >= 0) && (mum < this.dots.length)) {
						this.dots[mum].setChecked(true);
					}
				}
			}
		}

		invalidate();
	}

	@Override
	protected void onDraw(Canvas paramCanvas) {
		if (!(this.dots != null)) {
			super.onDraw(paramCanvas);
			return;
		}

		for (SmallPointState aPointState : this.dots) {
			if (aPointState != null) {
				if (aPointState.isChecked()) {
					if (this.selectedBitmap != null) {
						paramCanvas.drawBitmap(this.selectedBitmap,
								aPointState.getX(), aPointState.getY(), null);
					}
				} else if (this.unselectedBitmap != null) {
					paramCanvas.drawBitmap(this.unselectedBitmap,
							aPointState.getX(), aPointState.getY(), null);
				}
			}
		}
		super.onDraw(paramCanvas);
	}

	@Override
	protected void onMeasure(int paramInt1, int paramInt2) {
		int mode = MeasureSpec.getMode(paramInt1);
		int min = MeasureSpec.getSize(paramInt1);
		if (!(mode == 1073741824)) {
			if (mode == -2147483648) {
				min = Math.min(min, min);
			}
		}

		super.onMeasure(min, min);
		this.measuredHeight = min;
		this.measuredWidth = min;
		// With a zero size the method returns here, and the dots keep whatever positions they
		// already had.
		if ((this.measuredWidth == 0) || (this.measuredHeight == 0)) {
			return;
		}

		this.measuredHeight = this.measuredWidth;
		setMeasuredDimension(this.measuredWidth, this.measuredHeight);
		SmallPointState[] localObject = this.dots;
		int size = localObject.length;
		// Three dots and four equal gaps fill the width. With width 100 and dotWidth 20, offset is
		// (100 - 60) / 4 = 10, which puts the columns at x 10, 40 and 70 and, because height
		// equals width, the rows at y 10, 40 and 70.
		int offset = (this.measuredWidth - 3 * this.dotWidth) / 4;
		int y = this.measuredHeight - this.measuredWidth + offset;
		int x = offset;

		// 按3x3排列各个点
		for (int i = 0; i < size; i++) {
			if ((i == 3) || (i == 6)) {
				y += (this.dotWidth + offset);
				x = offset;
			}

			localObject[i].setPosition(x, y);
			x += (this.dotWidth + offset);
		}
	}
}

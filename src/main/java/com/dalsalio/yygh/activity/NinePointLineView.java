/*
 * Draws a 3×3 grid of dot bitmaps and turns a touch drag across them into a string of dot values.
 * onMeasure makes the view square and places the nine NinePointLineHelper dots. onTouchEvent marks
 * dots as dragged, links each newly hit dot from the previous one, appends its value to pattern
 * and reports the growing string through gestureListener. onDraw follows those links from head to
 * draw the joined segments, plus a rubber-band line to the finger. After a lift, input stays
 * locked until reset() clears selections, links, pattern and lines.
 */
package com.dalsalio.yygh.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalsalio.yygh.R;

public class NinePointLineView extends View {


    /**
     * Dot images for the untouched, selected and error states. Any of them may be null, and onDraw
     * skips a dot whose bitmap is null.
     */
    private Bitmap normalBitmap = null;
    private Bitmap selectedBitmap = null;
    private Bitmap errorBitmap = null;
    private final int selectedColor = Color.rgb(0xff, 0x95, 0x18);
    private final int errorColor = 0xffff0000;
    /**
     * Both paints use alpha 0x80, so lines are drawn at about half opacity over the dots.
     */
    private final int alpha = 0x80;

    private int width;
    private int height;


    /**
     * Taken from the unselected bitmap's width in init. It stays 0 if that bitmap fails to decode,
     * which also leaves strokeWidth at 0.
     */
    int dotSize = 0;
    private int strokeWidth = 0;
    private Paint normalPaint = null;
    private Paint errorPaint = null;


    /**
     * Nine helpers indexed 0 to 8; onTouchEvent reads a digit back from pattern and uses it as the
     * index into this array.
     */
    private NinePointLineHelper[] dots = null;

    private boolean errorState = false;

    /**
     * First dot of the current gesture; onDraw starts the link chain from here.
     */
    private NinePointLineHelper head = null;
    /**
     * Ends of the rubber-band segment: the start is the last hit dot's centre and the end is the
     * finger position. All zeros means no segment is drawn.
     */
    private int lineEndX;
    private int lineEndY;
    private int lineStartX;
    private int lineStartY;

    /**
     * Values of the dots hit so far, in order. The last char minus '0' is used as an array index,
     * so every down value must be a single digit from 0 to 8.
     */
    private StringBuffer pattern = new StringBuffer();

    private TextSelectionListener gestureListener = null;

    /**
     * Set on ACTION_UP. While it is true, every touch event is ignored but still consumed, until
     * reset() clears it.
     */
    private boolean inputLocked = false;

    /**
     * Draws a round-capped line plus a circle of radius strokeWidth/2 at each end, so joints
     * between consecutive segments look continuous. errorState picks the red paint instead of the
     * orange one.
     */
    private void drawSegment(Canvas canvas, float startX, float startY,
                             float stopX, float stopY) {
        Paint paint = normalPaint;

        if (errorState)
            paint = errorPaint;

        canvas.drawCircle(startX, startY, strokeWidth / 2, paint);
        canvas.drawCircle(stopX, stopY, strokeWidth / 2, paint);
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    private void setupPaint(Paint paint, int color) {
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void init() {
        dots = new NinePointLineHelper[9];

        for (int i = 0; i < dots.length; i++)
            dots[i] = new NinePointLineHelper(this);

        normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_password_unselected);
        selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_password_selected);
        errorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_password_error);

        // Example: a 120-pixel bitmap gives dotSize 120 and strokeWidth 20.
        if (normalBitmap != null) {
            dotSize = normalBitmap.getWidth();
            strokeWidth = normalBitmap.getWidth() / 6;
        }

        normalPaint = new Paint();
        errorPaint = new Paint();
        setupPaint(normalPaint, selectedColor);
        setupPaint(errorPaint, errorColor);
    }

    /**
     * Setting each dot's current value back to its down value undoes the links written during
     * ACTION_MOVE. The pattern, head, error state and line ends are cleared too, and input is
     * unlocked.
     */
    public final void reset() {
        inputLocked = false;

        for (NinePointLineHelper dot : dots) {
            dot.setDragging(false);
            dot.setCurrentValue(dot.getDownValue());
        }

        pattern.delete(0, pattern.length());
        head = null;

        errorState = false;
        lineEndX = lineEndY = lineStartX = lineStartY = 0;

        invalidate();
    }

    public final void setGestureListener(TextSelectionListener value) {
        gestureListener = value;
    }

    public NinePointLineView(Context context) {
        super(context);
        init();
    }

    public NinePointLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void onDraw(Canvas canvas) {
        if (dots != null) {
            for (NinePointLineHelper dot : dots) {
                if (dot.isDragging()) {
                    if (errorState) {
                        if (errorBitmap != null)
                            canvas.drawBitmap(errorBitmap, dot.getLeft(), dot.getTop(), null);
                    } else {
                        if (selectedBitmap != null)
                            canvas.drawBitmap(selectedBitmap, dot.getLeft(), dot.getTop(), null);
                    }
                } else {
                    if (normalBitmap != null)
                        canvas.drawBitmap(normalBitmap, dot.getLeft(), dot.getTop(), null);
                }
            }

            if (head != null) {
                NinePointLineHelper dot = head;

                // Walks the chain: each dot's current value is the index of the next dot, as
                // written in ACTION_MOVE. The walk stops at the first dot whose isMoved is false.
                while (dot.isMoved()) {
                    int index = dot.getCurrentValue();
                    drawSegment(canvas, dot.getCenterX(), dot.getCenterY(),
                            dots[index].getCenterX(), dots[index].getCenterY());
                    dot = dots[index];
                }
            }

            // The rubber band is skipped when any coordinate is 0, which is how ACTION_UP and
            // reset hide it.
            if (lineEndX != 0 && lineEndY != 0 && lineStartX != 0
                    && lineStartY != 0)
                drawSegment(canvas, lineStartX, lineStartY, lineEndX, lineEndY);
        }

        super.onDraw(canvas);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The view always takes the offered width and uses it as the height as well.
        int width = widthSize;

        if (widthMode != MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }

        super.onMeasure(width, width);

        this.width = width;
        height = width;

        if (this.width != 0 && this.height != 0) {
            height = this.width;
            setMeasuredDimension(this.width, height);
            int w = this.width;
            int h = this.height;
            NinePointLineHelper[] dots = this.dots;
            int dotCount = dots.length;
            // Four equal gaps surround three dots. Example: width 900 and dotSize 180 give an
            // offset of 90, so columns start at x 90, 360 and 630, and the last dot ends 90 pixels
            // from the edge; rows step the same way.
            int offset = (w - dotSize * 3) / 4;
            // h equals w here, so the vertical shift h - w is 0 and the first row starts at
            // offset.
            int y = offset + (h - w);
            int x = offset;

            // Lay the dots out in a 3x3 grid
            for (int i = 0; i < dotCount; i++) {
                // Indices 3 and 6 start new rows, so dots 0–2, 3–5 and 6–8 form the top, middle
                // and bottom rows.
                if (i == 3 || i == 6) {
                    x = offset;
                    y += dotSize + offset;
                }

                dots[i].setOrigin(i, x, y);
                x += dotSize + offset;
            }
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The method returns true even when locked, so the view keeps receiving the gesture
        // without acting on it.
        if (dots != null && !inputLocked) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    boolean found = false;
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Only the first dot under the finger is taken. A press outside every dot
                    // leaves pattern empty and sends no callback.
                    for (NinePointLineHelper dot : dots) {
                        if (dot.hitTest(x, y)) {
                            found = true;
                            dot.setDragging(true);
                            head = dot;
                            lineStartX = dot.getCenterX();
                            lineStartY = dot.getCenterY();
                            pattern.append(dot.getDownValue());
                            break;
                        }
                    }

                    invalidate();

                    if (gestureListener != null && found)
                        gestureListener.onTextSelected(pattern.toString());

                    break;
                }

                case MotionEvent.ACTION_UP: {
                    // Locks input and hides the rubber band. With a listener and a non-empty
                    // pattern, the finished string goes to onTextCleared and the view stays locked
                    // until reset() is called; otherwise it resets at once.
                    inputLocked = true;
                    lineEndY = lineEndX = lineStartY = lineStartX = 0;
                    invalidate();

                    if (gestureListener != null && pattern.length() > 0)
                        gestureListener.onTextCleared(pattern.toString());
                    else
                        reset();

                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    lineEndX = (int) event.getX();
                    lineEndY = (int) event.getY();

                    for (NinePointLineHelper dot : dots) {
                        // A dot counts only the first time it is hit, so no dot appears twice in
                        // one pattern.
                        if (dot.hitTest(lineEndX, lineEndY) && !dot.isDragging()) {
                            dot.setDragging(true);
                            lineStartX = dot.getCenterX();
                            lineStartY = dot.getCenterY();
                            int count = pattern.length();

                            // Link the previously selected dot to this one
                            if (count != 0) {
                                // Example: with pattern "04", hitting a dot whose down value is 8
                                // stores 8 in dots[4], adding the link from 4 that onDraw then
                                // follows.
                                int ch = pattern.charAt(count - 1) - '0';
                                dots[ch].setCurrentValue(dot.getDownValue());
                            }

                            pattern.append(dot.getDownValue());

                            if (gestureListener != null)
                                gestureListener.onTextSelected(pattern.toString());

                            // If the press began off the grid, head is still null, so the first
                            // dot reached by dragging becomes the start of the chain.
                            if (head == null) {
                                head = dot;
                            }

                            break;
                        }
                    }

                    // height equals width, so this region covers the whole view from (0,0).
                    invalidate(0, height - width, width, height);

                    break;
                }
            }
        }

        return true;
    }
}

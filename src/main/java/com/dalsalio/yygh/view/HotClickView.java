package com.dalsalio.yygh.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dalsalio.yygh.data.PartInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 人体部位图: draws a body picture and tells which body part was tapped.
 * <p>
 * It is loaded from two asset files of the same base name (male_fore, male_rear, women_fore,
 * women_rear): a PNG of the body and an XML file listing the tappable parts as rectangles in the
 * PNG's own pixels:
 *
 * <pre>
 * &lt;parts&gt;
 *     &lt;part id="1" name="头部" left="200" top="10" right="280" bottom="100" /&gt;
 *     &lt;part id="2" name="胸部" left="170" top="150" right="310" bottom="260" /&gt;
 *     &lt;part id="2" name="胸部" left="..." ... /&gt;   (several rectangles may share an id)
 * &lt;/parts&gt;
 * </pre>
 *
 * {@code id} is the part id the server knows (sent as the symptom query), {@code name} the text
 * shown for it. The root element's name is not checked; every {@code part} element counts.
 * <p>
 * The picture is scaled to fit the view, centered. A tap inside a part highlights it and sends
 * {@code Message(what = 1, obj = PartInfo(partId = id, partName = name))} to the handler. While a
 * finger is down on a part, the ViewPager holding the view does not take the touch for a swipe.
 */
public class HotClickView extends View {

	/** Message sent to the handler when a part is tapped. */
	public static final int MSG_PART_CLICKED = 1;

	private Bitmap bodyBitmap;
	private final List<Part> parts = new ArrayList<Part>();
	private final Matrix matrix = new Matrix();
	private final Matrix inverse = new Matrix();
	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int touchSlop;

	private Handler handler;
	private ViewPager viewPager;
	private Part downPart;
	private Part selectedPart;
	private float downX;
	private float downY;

	public HotClickView(Context context) {
		super(context);
		selectedPaint.setColor(Color.argb(80, 255, 96, 0));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Reads the part list and the picture; the streams are left open for the caller to close.
	 */
	public void load(InputStream regionXml, InputStream bodyPng) throws Exception {
		List<Part> loaded = new ArrayList<Part>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(regionXml, "UTF-8");
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG && "part".equals(parser.getName())) {
				Part part = new Part();
				part.id = parser.getAttributeValue(null, "id");
				part.name = parser.getAttributeValue(null, "name");
				part.rect = new RectF(Float.parseFloat(parser.getAttributeValue(null, "left")),
						Float.parseFloat(parser.getAttributeValue(null, "top")),
						Float.parseFloat(parser.getAttributeValue(null, "right")),
						Float.parseFloat(parser.getAttributeValue(null, "bottom")));
				loaded.add(part);
			}
		}
		Bitmap bitmap = BitmapFactory.decodeStream(bodyPng);
		if (bitmap == null) {
			throw new IllegalArgumentException("body picture cannot be decoded");
		}
		if (bodyBitmap != null) {
			bodyBitmap.recycle();
		}
		bodyBitmap = bitmap;
		parts.clear();
		parts.addAll(loaded);
		downPart = null;
		selectedPart = null;
		updateMatrix();
		invalidate();
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateMatrix();
	}

	private void updateMatrix() {
		matrix.reset();
		if (bodyBitmap != null && getWidth() > 0 && getHeight() > 0) {
			float scale = Math.min((float) getWidth() / bodyBitmap.getWidth(),
					(float) getHeight() / bodyBitmap.getHeight());
			matrix.postScale(scale, scale);
			matrix.postTranslate((getWidth() - bodyBitmap.getWidth() * scale) / 2,
					(getHeight() - bodyBitmap.getHeight() * scale) / 2);
		}
		matrix.invert(inverse);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bodyBitmap == null) {
			return;
		}
		canvas.drawBitmap(bodyBitmap, matrix, bitmapPaint);
		if (selectedPart != null) {
			int saved = canvas.save();
			canvas.concat(matrix);
			for (Part part : parts) {
				if (part.id != null && part.id.equals(selectedPart.id)) {
					canvas.drawRect(part.rect, selectedPaint);
				}
			}
			canvas.restoreToCount(saved);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			downPart = findPart(downX, downY);
			if (downPart != null && viewPager != null) {
				viewPager.requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (downPart != null && (Math.abs(event.getX() - downX) > touchSlop
					|| Math.abs(event.getY() - downY) > touchSlop)) {
				downPart = null;
			}
			return true;
		case MotionEvent.ACTION_UP:
			Part part = downPart;
			downPart = null;
			if (part != null && part == findPart(event.getX(), event.getY())) {
				selectedPart = part;
				invalidate();
				if (handler != null) {
					PartInfo info = new PartInfo();
					info.setPartId(part.id);
					info.setPartName(part.name);
					handler.sendMessage(handler.obtainMessage(MSG_PART_CLICKED, info));
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			downPart = null;
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	/**
	 * @return the part under the view point (x, y), the last listed one where parts overlap
	 */
	private Part findPart(float x, float y) {
		if (bodyBitmap == null) {
			return null;
		}
		float[] point = { x, y };
		inverse.mapPoints(point);
		Part found = null;
		for (Part part : parts) {
			if (part.rect.contains(point[0], point[1])) {
				found = part;
			}
		}
		return found;
	}

	private static final class Part {
		String id;
		String name;
		RectF rect;
	}
}

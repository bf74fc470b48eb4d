// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView, which is not served.
// It has no map tiles: it draws a plain background, the center's coordinates and the markers of
// its overlays placed around the center at the zoom level (256 px for the world at zoom 0).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    GeoPoint center;
    float zoom = 12.0F;
    private final List<ItemizedOverlay> overlays = new ArrayList<ItemizedOverlay>();
    private final MapController controller = new MapController(this);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(Color.rgb(236, 232, 224));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    /**
     * This does nothing here, so no zoom buttons appear; the Baidu SDK's MapView shows its
     * built-in zoom controls when this is enabled.
     */
    public void setBuiltInZoomControls(boolean enabled) {
    }

    public List<ItemizedOverlay> getOverlays() {
        return overlays;
    }

    public MapController getController() {
        return controller;
    }

    public void refresh() {
        invalidate();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        overlays.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (center == null) {
            return;
        }
        canvas.drawText(center.getLatitudeE6() / 1E6 + ", " + center.getLongitudeE6() / 1E6,
                textPaint.getTextSize(), textPaint.getTextSize() * 1.5f, textPaint);
        double pixelsPerDegree = 256 * Math.pow(2, zoom) / 360;
        for (ItemizedOverlay overlay : overlays) {
            Drawable marker = overlay.marker;
            if (marker == null) {
                continue;
            }
            for (OverlayItem item : overlay.items) {
                int x = getWidth() / 2 + (int) ((item.getPoint().getLongitudeE6() - center.getLongitudeE6())
                        / 1E6 * pixelsPerDegree);
                int y = getHeight() / 2 - (int) ((item.getPoint().getLatitudeE6() - center.getLatitudeE6())
                        / 1E6 * pixelsPerDegree);
                int w = marker.getIntrinsicWidth() > 0 ? marker.getIntrinsicWidth() : 32;
                int h = marker.getIntrinsicHeight() > 0 ? marker.getIntrinsicHeight() : 32;
                // The marker's bottom center is on the point.
                marker.setBounds(x - w / 2, y - h, x + w / 2, y);
                marker.draw(canvas);
            }
        }
    }
}

// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.ItemizedOverlay, which is not served.
// A list of markers drawn with one Drawable on a MapView.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay {

    final Drawable marker;
    final List<OverlayItem> items = new ArrayList<OverlayItem>();
    private final MapView mapView;

    public ItemizedOverlay(Drawable marker, MapView mapView) {
        this.marker = marker;
        this.mapView = mapView;
    }

    public void addItem(OverlayItem item) {
        items.add(item);
        mapView.invalidate();
    }

    /** Called when the marker at index is tapped; true if the tap is used. */
    protected boolean onTap(int index) {
        return false;
    }

    /** Called when the map is tapped at point; true if the tap is used. */
    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}

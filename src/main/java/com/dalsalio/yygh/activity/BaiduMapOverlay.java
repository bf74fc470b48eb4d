/*
 * Marker overlay bound to the map activity. A tap on a marker is consumed and does nothing
 * further. A tap on the map itself goes through the base handling and is then left unconsumed.
 */
package com.dalsalio.yygh.activity;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

final class BaiduMapOverlay extends ItemizedOverlay {

    final BaiduMapActivity activity;

    public BaiduMapOverlay(BaiduMapActivity baidumapactivity, Drawable drawable, MapView mapview) {
        super(drawable, mapview);
        activity = baidumapactivity;
    }

    @Override
    protected boolean onTap(int i) {
        // Returning true tells the map view this marker tap is handled here.
        return true;
    }

    @Override
    public boolean onTap(GeoPoint geopoint, MapView mapview) {
        // The base handler still runs first, and returning false lets other handlers on the map
        // view see the tap.
        super.onTap(geopoint, mapview);
        return false;
    }
}

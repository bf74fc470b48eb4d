// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapController, which is not served.
// Sets the center and zoom level of its MapView.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        mapView.center = point;
        mapView.invalidate();
    }

    public float setZoom(float zoom) {
        mapView.zoom = zoom;
        mapView.invalidate();
        return zoom;
    }
}

/*
 * Shows a single marked location on a Baidu map. onCreate reads latitude and longitude from the
 * launching intent, turns them into a GeoPoint, adds an overlay carrying one marker at that point,
 * and then centres and zooms the map on it. The map manager and map view live as long as the
 * activity: pause and resume are forwarded to the view, and both are released in onDestroy.
 */
package com.dalsalio.yygh.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.dalsalio.yygh.R;

public class BaiduMapActivity
  extends BaseActivity
{
  private double latitude;
  private double longitude;
  private BMapManager mapManager = null;
  private MapView mapView = null;
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.mapManager = new BMapManager(getApplication());
    // The manager is created and initialised before setContentView inflates the layout that
    // contains the MapView.
    this.mapManager.init("", null);
    setContentView(R.layout.activity_baidu);
    setTitleText("");
    this.mapView = ((MapView)findViewById(R.id.mv_mapview));
    this.mapView.setBuiltInZoomControls(true);
    // A missing extra defaults to 0.0, which puts the marker at latitude 0, longitude 0.
    this.latitude = getIntent().getDoubleExtra("dLatitude", 0.0D);
    this.longitude = getIntent().getDoubleExtra("dLongitude", 0.0D);
    double d1 = this.latitude;
    double d2 = this.longitude;
    // GeoPoint takes whole microdegrees. For example, 31.2304 becomes 31230400, and the int cast
    // truncates any digits past the sixth decimal instead of rounding them.
    GeoPoint localGeoPoint = new GeoPoint((int)(d1 * 1000000.0D), (int)(d2 * 1000000.0D));
    Drawable localDrawable = getResources().getDrawable(R.drawable.iv_map);
    OverlayItem localOverlayItem = new OverlayItem(localGeoPoint, "item1", "item1");
    BaiduMapOverlay localBaiduMapOverlay = new BaiduMapOverlay(this, localDrawable, this.mapView);
    // The overlay is attached to the map before its item is added, and refresh then redraws the
    // map with the marker.
    this.mapView.getOverlays().add(localBaiduMapOverlay);
    localBaiduMapOverlay.addItem(localOverlayItem);
    this.mapView.refresh();
    MapController localMapController = this.mapView.getController();
    localMapController.setCenter(localGeoPoint);
    localMapController.setZoom(18.0F);
  }
  
  @Override
  protected void onDestroy()
  {
    // Both fields start as null, so each is checked before release; the view is released before
    // the manager.
    if (this.mapView != null) {
      this.mapView.destroy();
    }
    if (this.mapManager != null) {
      this.mapManager.destroy();
    }
    super.onDestroy();
  }
  
  @Override
  protected void onPause()
  {
    this.mapView.onPause();
    super.onPause();
  }
  
  @Override
  protected void onResume()
  {
    this.mapView.onResume();
    super.onResume();
  }
}

/*
 * Stand-in for the device's own TabActivity behaviour under Robolectric: Robolectric's default
 * shadow hands out a new, empty TabHost from getTabHost() instead of the one in the activity's
 * layout (android:id/tabhost), so a screen whose layout holds its own TabHost subclass gets the
 * wrong one. This shadow lets TabActivity's real getTabHost()/getTabWidget() run, as on a device.
 * robolectric.properties (src/test/resources) registers it.
 */
package com.dalsalio.yygh.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.TabActivity;
import android.widget.TabHost;
import android.widget.TabWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(TabActivity.class)
public class DeviceTabActivityShadow extends ShadowActivityGroup {
    @RealObject
    private TabActivity realTabActivity;

    @Implementation
    protected TabHost getTabHost() {
        return reflector(TabActivityReflector.class, realTabActivity).getTabHost();
    }

    @Implementation
    protected TabWidget getTabWidget() {
        return reflector(TabActivityReflector.class, realTabActivity).getTabWidget();
    }

    @ForType(TabActivity.class)
    interface TabActivityReflector {
        @Direct
        TabHost getTabHost();

        @Direct
        TabWidget getTabWidget();
    }
}

/*
 * Stand-in for the device's own TabHost behaviour under Robolectric: Robolectric's default shadow
 * keeps its own list of tabs instead of TabHost's, shows no tab content and fails on a TabHost
 * subclass that asks for the current view before a tab is added. With this shadow (and the one of
 * TabHost.TabSpec below), which implement nothing, TabHost's real code runs, as on a device.
 * robolectric.properties (src/test/resources) registers them.
 */
package com.dalsalio.yygh.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class DeviceTabHostShadow extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class DeviceTabSpecShadow {
    }
}

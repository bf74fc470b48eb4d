/*
 * Stand-in for the device's LocalActivityManager under Robolectric, where ActivityThread cannot
 * start an activity embedded in another (a TabActivity's tab content started from an Intent).
 * Each tab's activity is created, started and resumed here as the device does, once per tab id,
 * and its window is handed to the TabHost, which shows its views in the tab content.
 * robolectric.properties (src/test/resources) registers it.
 */
package com.dalsalio.yygh.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

@Implements(LocalActivityManager.class)
public class DeviceLocalActivityManagerShadow {
    private final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();
    private String currentId;

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        ActivityController<? extends Activity> controller = started.get(id);
        if (controller == null) {
            try {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                controller = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            started.put(id, controller);
        }
        currentId = id;
        return controller.get().getWindow();
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> controller = started.get(id);
        return controller == null ? null : controller.get();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return currentId == null ? null : getActivity(currentId);
    }

    @Implementation
    protected Window destroyActivity(String id, boolean finish) {
        ActivityController<? extends Activity> controller = started.remove(id);
        if (controller == null) {
            return null;
        }
        controller.pause().stop().destroy();
        return controller.get().getWindow();
    }
}

// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient, which is not served.
// There is no positioning here: the city reported is the one set in the Java system property
// "yygh.location.city" (e.g. -Dyygh.location.city=杭州市, or System.setProperty in a test).
// When the property is unset or empty, the location reported has no city (getCity() is null).
// start() reports once, on the main thread, to every registered listener.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    /** System property naming the city the stand-in reports. */
    public static final String CITY_PROPERTY = "yygh.location.city";

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                String city = System.getProperty(CITY_PROPERTY);
                BDLocation location = new BDLocation(city == null || city.length() == 0 ? null : city);
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}

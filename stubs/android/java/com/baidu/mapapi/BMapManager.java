// Stand-in for the Baidu map SDK's com.baidu.mapapi.BMapManager, which is not served.
// Only the members the app calls. The stand-in MapView needs no engine or key, so these do nothing.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    public BMapManager(Context context) {
    }

    /**
     * @param listener the SDK's general listener (the app passes null)
     */
    public boolean init(String key, Object listener) {
        return true;
    }

    public void destroy() {
    }
}

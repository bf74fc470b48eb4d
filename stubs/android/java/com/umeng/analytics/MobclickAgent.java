// Stand-in for the umeng analytics SDK (com.umeng.analytics.MobclickAgent), which is not served.
// Only the members the app calls; analytics are not collected, so every call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, java.util.Map<String, String> attributes) {
    }
}

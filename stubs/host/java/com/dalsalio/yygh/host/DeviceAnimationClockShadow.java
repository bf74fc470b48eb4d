/*
 * Stand-in for the device's animation clock under Robolectric: while the main looper runs what is
 * due, its clock stands still, so an animation that posts its next step at once and reads the time
 * again (Gallery's scroll to the next banner) never sees time pass and runs for ever. On a device a
 * frame passes between such steps; with this shadow each read of the animation clock is a frame on
 * from the one before, and never behind the looper's clock. robolectric.properties registers it.
 */
package com.dalsalio.yygh.host;

import android.os.SystemClock;
import android.view.animation.AnimationUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(AnimationUtils.class)
public class DeviceAnimationClockShadow {
    private static final long FRAME_MILLIS = 16;
    private static long last;

    @Implementation
    protected static long currentAnimationTimeMillis() {
        last = Math.max(SystemClock.uptimeMillis(), last + FRAME_MILLIS);
        return last;
    }

    @Resetter
    public static void reset() {
        last = 0;
    }
}

/*
 * Checks the preference wrapper under Robolectric: a string stored after initStore is read back
 * until clearBookingInfo removes it, and a PrefStore built with no context refuses writes and
 * answers reads with the caller's default.
 */
package com.dalsalio.yygh.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

    @Test
    public void valuePutIsReadBackAndClearedByNull() {
        AppPrefs.initStore(RuntimeEnvironment.getApplication());
        AppPrefs.putString("hospitalId", "12");
        assertEquals("12", AppPrefs.getString("hospitalId", null));
        // After clearBookingInfo the key is gone, so the supplied default "none" comes back
        // instead of the stored "12".
        AppPrefs.clearBookingInfo();
        assertEquals("none", AppPrefs.getString("hospitalId", "none"));
    }

    @Test
    public void storeWithoutContextGivesDefaults() {
        PrefStore store = new PrefStore();
        assertFalse(store.putString("token", "t"));
        assertEquals("d", store.getString("token", "d"));
    }
}

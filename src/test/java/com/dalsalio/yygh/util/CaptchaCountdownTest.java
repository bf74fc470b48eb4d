/*
 * Checks the once-a-second tick loop of CaptchaCountdown on Robolectric's main looper: a subclass
 * records each tick count and returns false to end the loop, and the tests move time forward with
 * idleFor instead of waiting.
 */
package com.dalsalio.yygh.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Handler;
import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
public class CaptchaCountdownTest {

	private static final class Recorder extends CaptchaCountdown {
		final List<Integer> ticks = new ArrayList<Integer>();
		final int last;

		Recorder(int last) {
			super(new Handler(Looper.getMainLooper()));
			this.last = last;
		}

		@Override
		protected boolean onTick(int tickCount) {
			ticks.add(tickCount);
			// Returning false on the tick equal to last ends the countdown, so Recorder(3) records
			// 1, 2 and 3 and nothing after that in ten seconds.
			return tickCount < last;
		}
	}

	@Test
	public void ticksOncePerSecondUntilOnTickReturnsFalse() {
		Recorder countdown = new Recorder(3);
		countdown.start();
		shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
		assertEquals(java.util.Arrays.asList(1, 2, 3), countdown.ticks);
	}

	@Test
	public void stopEndsTheTicks() {
		Recorder countdown = new Recorder(100);
		countdown.start();
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		// Two seconds have produced ticks 1 and 2; after stop, the remaining five seconds must add
		// no more.
		countdown.stop();
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		assertEquals(java.util.Arrays.asList(1, 2), countdown.ticks);
	}
}

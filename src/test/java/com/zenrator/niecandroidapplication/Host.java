package com.zenrator.niecandroidapplication;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Drives the main looper the way the device would: background work (AsyncTasks, the splash
 * thread) runs on real threads, and what it posts runs here.
 */
final class Host {

	private Host() {
	}

	/** Runs the main looper until the condition holds, for at most 20 seconds. */
	static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}
}

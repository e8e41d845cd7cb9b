/*
 * Robolectric tests for SplashScreenActivity. The first test posts a notification before the
 * splash opens. It then checks that the splash cleared it and started an animation. Once the
 * splash finishes, it checks that three images are visible, the seek bar reached 100 and
 * MainActivity was started. The second test presses back straight away and checks that the bar
 * still runs to 100 but no screen opens.
 */
package com.zenrator.niecandroidapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashClearsNotificationsAnimatesAndOpensHome() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification's id and channel are arbitrary; what matters is that one exists for the
		// splash to remove.
		nm.notify(1, new Notification.Builder(context, "test").setSmallIcon(R.drawable.niec1)
				.build());

		final SplashScreenActivity splash = Robolectric
				.buildActivity(SplashScreenActivity.class).setup().get();
		// The manager is already empty right after setup, so clearing happens while the splash is
		// being created.
		assertEquals(0, shadowOf(nm).size());
		assertNotNull(splash.findViewById(R.id.niec_splash_screen_relative_layout)
				.getAnimation());

		// Runs posted main-thread work until the splash calls finish, which comes only after its
		// thread has run the bar.
		Host.idleUntil(() -> splash.isFinishing());
		for (int id : new int[] { R.id.imageView3, R.id.imageView1, R.id.imageViewSlider }) {
			assertEquals(View.VISIBLE, splash.findViewById(id).getVisibility());
		}
		assertEquals(100, ((SeekBar) splash.findViewById(R.id.seekBar1)).getProgress());
		assertEquals(MainActivity.class.getName(), shadowOf(splash)
				.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backDuringTheSplashOpensNothing() throws Exception {
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class)
				.setup().get();
		splash.onBackPressed();
		SeekBar bar = (SeekBar) splash.findViewById(R.id.seekBar1);
		Host.idleUntil(() -> bar.getProgress() == 100);
		Thread.sleep(500); // the splash thread ends its last step
		// After back, reaching full progress must not start MainActivity.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}

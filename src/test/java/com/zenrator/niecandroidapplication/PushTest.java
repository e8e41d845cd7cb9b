/*
 * Tests push registration and delivery under Robolectric. Each test builds MainActivity, reads the
 * service intents the app starts for GCMIntentService, and runs that service by hand, so each step
 * can be checked in order. Host.idleUntil drives the main looper while background work finishes.
 * The first test toggles the Notification checkbox and checks that the id is cleared and then
 * replaced. The second checks that a new id reaches the stub server's list. The third checks that
 * a pushed message gives a Toast plus a notification that opens MainActivity, and that the splash
 * screen clears that notification.
 */
package com.zenrator.niecandroidapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.google.android.gcm.GCMRegistrar;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** The next service intent the app started, which must be for its GCMIntentService. */
	private Intent nextServiceIntent() {
		// getNextStartedService takes intents off a queue in start order, so each call consumes
		// one and the tests must read them in that order.
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Runs GCMIntentService with the intent, as the system would. */
	private static void runService(Intent intent) {
		// create then startCommand follows the system's order of calls; the arguments are flags 0
		// and start id 1.
		Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void settingsCheckboxUnregistersAndRegisters() throws Exception {
		// setup runs onCreate, which registers because no id is stored yet; the next line checks
		// that an id is present right after.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String firstId = GCMRegistrar.getRegistrationId(app);
		assertNotEquals("", firstId);
		// Consumes the registration intent, so the next one read is the unregistration.
		nextServiceIntent();

		shadowOf(main).clickMenuItem(R.id.common_menu_settings);
		Intent settings = shadowOf(main).getNextStartedActivity();
		assertEquals(PreferenceActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals(1001, settings.getIntExtra("calling_activity", 0));
		PreferenceActivity prefs = Robolectric.buildActivity(PreferenceActivity.class, settings)
				.setup().get();
		CheckBoxPreference box = (CheckBoxPreference) prefs.findPreference("Notification");
		assertTrue(box.isChecked());
		ListView list = prefs.getListView();
		// Finds the checkbox's row by identity, so the click lands on the same preference object
		// the activity shows.
		int position = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) == box)
				position = i;
		}

		// Unchecking calls MainActivity.onPreferenceChange with false, which unregisters; the old
		// id then comes back under the unregistered extra.
		shadowOf(list).performItemClick(position);
		assertFalse(box.isChecked());
		assertEquals("", GCMRegistrar.getRegistrationId(app));
		assertEquals(firstId, nextServiceIntent().getStringExtra("unregistered"));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("Notification", true));

		// A second click turns the setting back on, and the fresh id must differ from the first
		// one.
		shadowOf(list).performItemClick(position);
		assertTrue(box.isChecked());
		String newId = GCMRegistrar.getRegistrationId(app);
		assertNotEquals("", newId);
		assertNotEquals(firstId, newId);
		assertEquals(newId, nextServiceIntent().getStringExtra("registration_id"));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("Notification", false));
	}

	@Test
	public void registrationIdReachesTheServer() throws Exception {
		// Started first so that CommonUtilities.SERVER_URL answers when the list is read below.
		stubs.SiteServer.start();
		Robolectric.buildActivity(MainActivity.class).setup();
		final String id = GCMRegistrar.getRegistrationId(app);
		Intent registration = nextServiceIntent();
		assertEquals(id, registration.getStringExtra("registration_id"));

		runService(registration);
		// Waits for the registration Toast before reading the server list, so the list is read
		// only after the service reports success.
		Host.idleUntil(() -> "Registered for notifications".equals(ShadowToast.getTextOfLatestToast()));
		// Ids in the list end with a newline, so a matching id must appear as a full entry, not as
		// a prefix of a longer one.
		assertTrue(registeredIds().contains(id + "\n"));
	}

	private static String registeredIds() throws Exception {
		try (InputStream in = new URL(CommonUtilities.SERVER_URL).openStream();
				Scanner s = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
			return s.hasNext() ? s.next() : "";
		}
	}

	@Test
	public void pushedMessageShowsNotificationAndToast() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		NotificationManager nm = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Sent straight to GCMIntentService as a receive intent, with the text under the message
		// extra.
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
				.setClassName(app, GCMIntentService.class.getName())
				.putExtra("message", "Exams postponed");
		runService(message);
		Host.idleUntil(() -> "Exams postponed".equals(ShadowToast.getTextOfLatestToast()));
		// The notification is awaited on its own, since the Toast appearing does not prove it has
		// been posted.
		Host.idleUntil(() -> shadowOf(nm).size() == 1);
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		// The notification's PendingIntent must be an activity intent whose target is
		// MainActivity.
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
		assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());

		// Setting up the splash screen is expected to cancel the notification, leaving none.
		Robolectric.buildActivity(SplashScreenActivity.class).setup();
		assertEquals(0, shadowOf(nm).size());
	}
}

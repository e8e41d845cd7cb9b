/*
 * Robolectric tests for the options menu that the app's screens share, run on the Students Section
 * screen, with the home screen used where the menu differs. Most checks go through click, which
 * taps an item and turns the intent it started into one string that can be compared. Other tests
 * fake installed apps, a store link nothing can resolve, the menu key and the home button. JUnit
 * makes a new instance for each test, so each test builds a new screen.
 */
package com.zenrator.niecandroidapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonMenuTest {

	private static final String STORE = "play.google.com/store/apps/details?id="
			+ "com.zenrator.niecandroidapplication";
	private final StudentSectionActivity screen = Robolectric
			.buildActivity(StudentSectionActivity.class).setup().get();
	/**
	 * Each click sets this, so a test can later build the activity that the last item started.
	 */
	private Intent started;

	/** Clicks the item; tells the intent it started, looking inside a chooser. */
	private String click(int id) {
		shadowOf(screen).clickMenuItem(id);
		Intent i = started = shadowOf(screen).getNextStartedActivity();
		String s = "";
		// Some items wrap their intent in a chooser. The string then starts with "chooser " and
		// describes the wrapped intent.
		if (Intent.ACTION_CHOOSER.equals(i.getAction())) {
			s = "chooser ";
			i = i.getParcelableExtra(Intent.EXTRA_INTENT);
		}
		String[] to = i.getStringArrayExtra(Intent.EXTRA_EMAIL);
		// For the feedback item this gives "chooser ", then "to " with the recipients joined by
		// commas, then the SEND intent in URI form. That form puts any data URI first and the
		// extras inside #Intent;...;end.
		return s + (to == null ? "" : "to " + String.join(",", to) + " ") + i.toUri(0);
	}

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Adding a package to the shadow package manager is what makes the app see that social app
		// as installed.
		shadowOf(screen.getPackageManager()).installPackage(info);
	}

	@Test
	public void itemsStartTheirIntents() {
		// ids and expected are paired by index, so both arrays must keep the same order and
		// length.
		int[] ids = { R.id.common_menu_facebook, R.id.common_menu_twitter,
				R.id.common_menu_feedback, R.id.common_menu_share, R.id.common_menu_grievance,
				R.id.common_menu_like, R.id.common_menu_about };
		// How each started intent begins (share's recommendation text follows).
		String[] expected = { "chooser https://www.facebook.com/NIEC", "https://twitter.com/NIEC",
				"chooser to feedback@college.example #Intent;action=android.intent.action.SEND;"
						+ "type=text/email;S.android.intent.extra.SUBJECT=Feedback%20for%20NIEC"
						+ "%20Application;end",
				"chooser #Intent;action=android.intent.action.SEND;type=text/plain;",
				"#Intent;component=com.zenrator.niecandroidapplication/.DocumentViewerActivity;"
						+ "B.DOC=false;S.LINK=http%3A%2F%2Fwww.college.example%2Fgrievance%2F;end",
				"market://details?id=com.zenrator.niecandroidapplication",
				"#Intent;component=com.zenrator.niecandroidapplication/.AboutDeveloperActivity;end" };
		for (int k = 0; k < ids.length; k++) {
			String actual = click(ids[k]);
			// Only the start is compared because share's text follows. The whole string is passed
			// as the failure message.
			assertTrue(actual, actual.startsWith(expected[k]));
		}
		// started still holds the about item's intent, the last one in the loop, so this builds
		// the about screen exactly as the menu opened it.
		TextView about = (TextView) Robolectric.buildActivity(AboutDeveloperActivity.class,
				started).setup().get().findViewById(R.id.about_developer_textView);
		assertEquals(screen.getString(R.string.about_developer), about.getText().toString());

		// Once both packages are installed, the same items switch to app URIs, so the menu decides
		// at click time whether those apps are present.
		install("com.facebook.katana");
		install("com.twitter.android");
		assertEquals("chooser fb://facewebmodal/f?href=https://www.facebook.com/NIEC",
				click(R.id.common_menu_facebook));
		assertEquals("twitter://user?screen_name=NIEC", click(R.id.common_menu_twitter));
	}

	@Test
	public void rateFallsBackToTheWebPageWithoutAStoreApp() {
		// With checkActivities on, starting an intent that nothing resolves throws. Here only the
		// http store page has a resolver, so the market: link must fail and the menu must fall
		// back to that page.
		shadowOf(screen.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + STORE)), browser);
		assertEquals("http://" + STORE, click(R.id.common_menu_like));
	}

	@Test
	public void settingsShowOnlyOnTheHomeScreen() {
		// Settings is hidden in the menu this screen kept in optionsMenu and shown in
		// MainActivity's.
		assertFalse(screen.optionsMenu.findItem(R.id.common_menu_settings).isVisible());
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(home.optionsMenu.findItem(R.id.common_menu_settings).isVisible());
	}

	@Test
	public void menuKeyOpensTheOverflow() {
		// A MENU key-up is expected to open the overflow as a popup window.
		screen.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP,
				KeyEvent.KEYCODE_MENU));
		assertTrue(shadowOf(screen.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void homeGoesBack() {
		// android.R.id.home is the action bar's up button; pressing it must finish the screen.
		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertTrue(screen.isFinishing());
	}
}

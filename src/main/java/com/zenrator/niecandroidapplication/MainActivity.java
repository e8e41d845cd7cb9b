/*
 * Builds the home screen and its options menu. onCreate fills the grid from two parallel arrays
 * and maps a tapped position to a screen. It also registers mHandleMessageReceiver for display
 * broadcasts and asks GCMRegistrar for an id when the Notification preference is on and no id is
 * stored. onDestroy unregisters that receiver, so the two calls must stay paired.
 * onPreferenceChange registers or unregisters with GCM using only the preference's context, so it
 * reads no state of the instance. The menu key opens the menu that onCreateOptionsMenu stores in
 * optionsMenu.
 */
package com.zenrator.niecandroidapplication;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gcm.GCMRegistrar;
import com.zenrator.niecandroidapplication.adapters.GridViewAdapter;

/**
 * Home screen: a grid of the app's sections. It registers for push notifications while the
 * "Notification" setting is on, and shows each pushed message as a Toast while it is open.
 */
public class MainActivity extends SherlockActivity implements
		Preference.OnPreferenceChangeListener {

	private ActionBar bar;
	GridView gridView;
	/**
	 * Holds the menu built by onCreateOptionsMenu so that onKeyUp can open an item of it.
	 */
	Menu optionsMenu;

	// The grid's labels and icons are parallel arrays, as GridViewAdapter expects. The click
	// switch below maps the same positions to screens.
	private final String[] iconNameArray = { "Notices", "News", "Media",
			"Students Section", "Placement", "BBD Campus" };
	/**
	 * Must match iconNameArray in length and order: index 3 pairs the "Students Section" label
	 * with home_students_section, and the click switch sends position 3 to StudentSectionActivity.
	 */
	private final int[] imageIdArray = { R.drawable.home_notices,
			R.drawable.home_news, R.drawable.home_media,
			R.drawable.home_students_section, R.drawable.home_placement,
			R.drawable.home_bbd_campus };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		bar = getSupportActionBar();
		bar.setLogo(R.drawable.niec1);
		bar.setTitle("NIEC");

		gridView = (GridView) findViewById(R.id.main_grid_view);
		gridView.setAdapter(new GridViewAdapter(this, iconNameArray, imageIdArray));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Stays null for any position outside 0 to 5, so such a tap falls through the
				// default case and starts nothing.
				Class<?> screen = null;
				switch (position) {
				case 0:
					screen = NoticesActivity.class;
					break;
				case 1:
					screen = NewsActivity.class;
					break;
				case 2:
					screen = MediaActivity.class;
					break;
				case 3:
					screen = StudentSectionActivity.class;
					break;
				case 4:
					screen = PlacementActivity.class;
					break;
				case 5:
					screen = BBDCampusActivity.class;
					break;
				default:
					break;
				}
				if (screen != null) {
					startActivity(new Intent(MainActivity.this, screen));
				}
			}
		});

		// From SDK 33 the receiver must say whether other apps may reach it (SDK 34+ demands it).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, so only this app's
			// display broadcasts reach the receiver.
			registerReceiver(mHandleMessageReceiver, new IntentFilter(
					CommonUtilities.DISPLAY_MESSAGE_ACTION), Context.RECEIVER_NOT_EXPORTED);
		} else {
			// Versions below 33 have no export flag, so the two-argument form is used.
			registerReceiver(mHandleMessageReceiver, new IntentFilter(
					CommonUtilities.DISPLAY_MESSAGE_ACTION));
		}

		// Registers once: while the setting is on and no id is stored yet.
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				"Notification", true)
				&& GCMRegistrar.getRegistrationId(this).equals("")) {
			// The preference defaults to true and an empty id means none is stored. A fresh
			// install therefore registers on its first launch, and later launches skip this once
			// an id is saved.
			GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
		}
	}

	@Override
	protected void onDestroy() {
		// Undoes the registerReceiver call in onCreate; without it the receiver would stay bound
		// to a destroyed activity.
		unregisterReceiver(mHandleMessageReceiver);
		super.onDestroy();
	}

	/**
	 * Shows the text of each message that CommonUtilities.displayMessage broadcasts.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The text comes from the EXTRA_MESSAGE extra. The Toast uses the application context,
			// so it is not tied to this activity's window.
			String newMessage = intent.getExtras().getString(
					CommonUtilities.EXTRA_MESSAGE);
			Toast.makeText(getApplicationContext(), newMessage,
					Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Called by PreferenceActivity on a bare instance, so the context comes from the preference.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		Context context = preference.getContext();
		// newValue is the checkbox's new state: true asks GCM for an id, and false drops the
		// stored one.
		if ((Boolean) newValue) {
			GCMRegistrar.register(context, CommonUtilities.SENDER_ID);
		} else {
			GCMRegistrar.unregister(context);
		}
		// Returning true lets the preference store the new value, so the Notification setting that
		// onCreate reads follows the checkbox.
		return true;
	}

	/**
	 * Opens the college's page in the Facebook app when it is installed, else in the browser.
	 */
	public static Intent getOpenFacebookIntent(Context context) {
		try {
			// getPackageInfo throws when the package is not installed, and the catch then returns
			// the browser link instead.
			context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			return new Intent(Intent.ACTION_VIEW,
					Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/NIEC"));
		} catch (Exception e) {
			return new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://www.facebook.com/NIEC"));
		}
	}

	/**
	 * Opens the college's profile in the Twitter app when it is installed, else in the browser.
	 */
	public static Intent getOpenTwitterIntent(Context context) {
		try {
			// Same test as the Facebook intent: a missing app sends control to the web profile.
			context.getPackageManager().getPackageInfo("com.twitter.android", 0);
			return new Intent(Intent.ACTION_VIEW,
					Uri.parse("twitter://user?screen_name=NIEC"));
		} catch (Exception e) {
			return new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://twitter.com/NIEC"));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.common_menu, menu);
		optionsMenu = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.common_menu_settings:
			// 1001 tells PreferenceActivity to pass changes on to this class.
			Intent settings = new Intent(this, PreferenceActivity.class);
			settings.putExtra("calling_activity", 1001);
			startActivity(settings);
			break;

		case R.id.common_menu_facebook:
			// Wrapped in a chooser so the user picks which installed handler opens the page.
			startActivity(Intent.createChooser(getOpenFacebookIntent(this),
					"Choose one"));
			break;

		case R.id.common_menu_twitter:
			startActivity(getOpenTwitterIntent(this));
			break;

		case R.id.common_menu_feedback:
			Intent Email = new Intent(Intent.ACTION_SEND);
			Email.setType("text/email");
			// EXTRA_EMAIL takes an array of recipients, even for a single address.
			Email.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "feedback@college.example" });
			Email.putExtra(Intent.EXTRA_SUBJECT, "Feedback for NIEC Application");
			startActivity(Intent.createChooser(Email, "Send Feedback:"));
			break;

		case R.id.common_menu_share:
			try {
				Intent j = new Intent(Intent.ACTION_SEND);
				j.setType("text/plain");
				j.putExtra(Intent.EXTRA_SUBJECT, "NIEC");
				// The shared text is a greeting, then the store page link, each followed by blank
				// lines.
				String sAux = "\nLet me recommend you this application\n\n";
				sAux = sAux
						+ "https://play.google.com/store/apps/details?id=com.zenrator.niecandroidapplication&hl=en \n\n";
				j.putExtra(Intent.EXTRA_TEXT, sAux);
				startActivity(Intent.createChooser(j, "choose one"));
			} catch (Exception e) {
			}
			break;

		case R.id.common_menu_grievance:
			Intent intent = new Intent(this, DocumentViewerActivity.class);
			intent.putExtra("LINK", "http://www.college.example/grievance/");
			intent.putExtra("DOC", false);
			startActivity(intent);
			break;

		case R.id.common_menu_like:
			final String appPackageName = "com.zenrator.niecandroidapplication";
			try {
				// The market scheme opens the store app. When no app handles it,
				// ActivityNotFoundException sends the same page to the browser over http.
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + appPackageName)));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ appPackageName)));
			}
			break;

		case R.id.common_menu_about:
			startActivity(new Intent(this, AboutDeveloperActivity.class));
			break;

		default:
			break;
		}
		// Returns true for every item, unknown ones included, so each selection counts as handled.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The hardware menu key opens the btn_menu item of the stored menu rather than the default
		// menu panel.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			optionsMenu.performIdentifierAction(R.id.btn_menu, 0);
			return true;
		}
		// Every other key keeps its usual handling.
		return super.onKeyUp(keyCode, event);
	}
}

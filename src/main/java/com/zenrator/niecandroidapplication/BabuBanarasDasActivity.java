/*
 * Shows a single page of fixed biographical text, built as an HTML string in onCreate and rendered
 * in a web view under an action bar with back navigation. Menu setup, the hidden settings item,
 * item handling and the hardware menu key work as on the other screens of this package.
 * optionsMenu is filled by onCreateOptionsMenu before onKeyUp can use it.
 */
package com.zenrator.niecandroidapplication;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class BabuBanarasDasActivity extends SherlockActivity {
	WebView babuBanarasWebView;
	ActionBar bar;
	Menu optionsMenu;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_babu_banaras_das);
		bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		bar.setDisplayShowHomeEnabled(true);
		bar.setLogo(R.drawable.niec1);
		bar.setTitle("Late Babu Banaras Das Ji");
		
		babuBanarasWebView = (WebView) findViewById(R.id.babu_banaras_das_webView);
		babuBanarasWebView.getSettings().setBuiltInZoomControls(false);
		// An alpha of 1 out of 255 gives a nearly transparent white background, so the layout
		// shows through behind the text.
		babuBanarasWebView.setBackgroundColor(Color.argb(1, 255, 255, 255));
		// Quotes inside the text are escaped as \" so they stay inside the Java string, and
		// align="justify" spreads each line to both edges of the view.
		String summary = "<html><body>"
				+ "<p align=\"justify\"><b>"
				+ "\"To provide an open opportunity to the young generation for evolving their core competencies for building up their career as world class professionals with broad based foundation, in-depth knowledge & versatile personality to meet the challenges of Global Economy.\"</b>"
				+ "<br/><br/>The Inspiring Soul Babu Banarasi Das Ji, a Gallant young man of Bulandshahar (U.P.) joined the freedom struggle of the country and had to undergo imprisonment several times for his participation in non-violent movement of Mahatma Gandhi and Jawahar Lal Nehru. During his long political career he worked as a Minister, Speaker and Member of Parliament (both Lok Sabha and Rajya Sabha) "
				+ "and later on served as the Chief Minister of Uttar Pradesh. His entire life was devoted to secure the dignity of individuals; help and guide people of all ages in every walk of life, to enable them realize their full potential and self-satisfaction in life. He never believed in surrendering to any forces, and even when coming face to face with DEATH, he would not give in " 
				+ "\" Man doth not yield himself to angels, not even unto death, utterly, save, by the weakness of his feeble will. He led and inspired people by his own example and has left a legacy worth emulating to enlighten the path of current and future generation. We are privilege to own that legacy and perpetuate his memory to help the people in service of Nation and God. BBDNITM is one many such efforts to cherish the memory of the great.</p>"
				+ " </body></html>";
		// loadData takes the markup itself rather than an address; the MIME type and the encoding
		// tell the view how to read the string.
		babuBanarasWebView.loadData(summary, "text/html", "UTF-8");
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.common_menu, menu);
		// Saved for onKeyUp; it is null before this method runs.
		this.optionsMenu = menu;
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Hidden on every prepare because common_menu carries a settings item this screen does not
		// offer.
		menu.findItem(R.id.common_menu_settings).setVisible(false);

		return super.onPrepareOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			// app icon in action bar clicked; go back
			super.onBackPressed();
			break;

		case R.id.common_menu_facebook:

			startActivity(Intent.createChooser(
					MainActivity.getOpenFacebookIntent(this), "Choose one"));

			break;
		case R.id.common_menu_twitter:

			// Unlike the item above, this intent is started without a chooser.
			Intent it = MainActivity.getOpenTwitterIntent(this);
			startActivity(it);
			break;

		case R.id.common_menu_feedback:

			Intent Email = new Intent(Intent.ACTION_SEND);
			Email.setType("text/email");
			Email.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "feedback@college.example" });
			Email.putExtra(Intent.EXTRA_SUBJECT, "Feedback for NIEC Application");
			startActivity(Intent.createChooser(Email, "Send Feedback:"));
			break;

		case R.id.common_menu_share:
			// Exceptions from building or starting the share chooser are caught and discarded, so
			// a failure leaves the screen as it was.
			try {
				Intent j = new Intent(Intent.ACTION_SEND);
				j.setType("text/plain");
				j.putExtra(Intent.EXTRA_SUBJECT, "NIEC");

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

			// The market scheme is tried first; without a store app, ActivityNotFoundException is
			// thrown and the web store page is opened instead.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + appPackageName)));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://play.google.com/store/apps/details?id="
								+ appPackageName)));
			}
			break;
		case R.id.common_menu_about:

			Intent about = new Intent(this, AboutDeveloperActivity.class);
			startActivity(about);
			break;

		}

		// Returns true for every id, including unlisted ones, so selection never falls through to
		// the superclass.
		return true;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// hardware menu key opens the overflow menu
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Uses the menu stored by onCreateOptionsMenu; returning true consumes the key so the
			// default menu handling is skipped.
			this.optionsMenu.performIdentifierAction(R.id.btn_menu, 0);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

}

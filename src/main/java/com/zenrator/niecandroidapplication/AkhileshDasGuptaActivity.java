package com.zenrator.niecandroidapplication;

import android.os.Bundle;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * Shows the profile of Dr. Akhilesh Das Gupta from a page in the app's assets.
 */
public class AkhileshDasGuptaActivity extends SherlockActivity {
	private ActionBar bar;
	WebView profileWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		bar.setDisplayShowHomeEnabled(true);
		bar.setLogo(R.drawable.niec1);
		bar.setTitle("Dr. Akhilesh Das Gupta");

		profileWebView = (WebView) findViewById(R.id.profile_webView);
		profileWebView.loadUrl("file:///android_asset/akhilesh_das_gupta.html");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// app icon in action bar clicked; go back
			super.onBackPressed();
		}
		return true;
	}
}

/*
 * Reads a NewsObject and a flag from the intent, titles the action bar with the news title, and
 * renders the chosen text as the body of a minimal HTML page.
 */
package com.zenrator.niecandroidapplication;

import android.os.Bundle;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.zenrator.niecandroidapplication.objects.NewsObject;

/**
 * Shows one news item from NewsActivity: its full text, or its short text when the intent says
 * NEWS_SHORT.
 */
public class WebViewActivity extends SherlockActivity {
	private ActionBar bar;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);

		// The starter must put a NewsObject under "NEWS", because it is used below with no null
		// check.
		NewsObject news = getIntent().getParcelableExtra("NEWS");
		boolean shortText = getIntent().getBooleanExtra("NEWS_SHORT", false);

		bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		bar.setDisplayShowHomeEnabled(true);
		bar.setLogo(R.drawable.niec1);
		bar.setTitle(news.getNewsTitle());

		webView = (WebView) findViewById(R.id.web_view_webView);
		String text = shortText ? news.getNewsShortText() : news.getNewsFullText();
		// The text is given as inline HTML data, so any markup in it is rendered, not shown as
		// text.
		webView.loadData("<html><body>" + text + "</body></html>", "text/html", "UTF-8");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// app icon in action bar clicked; go back
			super.onBackPressed();
		}
		// True is returned for every item, so every menu selection counts as handled.
		return true;
	}
}

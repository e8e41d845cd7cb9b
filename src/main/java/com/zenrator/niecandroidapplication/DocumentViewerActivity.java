/*
 * Reads LINK and DOC from the starting intent, then startDocumentLoading checks the network. With
 * a network it hides the retry panel, shows the action-bar spinner and starts the load; without
 * one it shows the panel, whose button calls the same method again. MyClient turns the spinner off
 * when a page finishes and clears firstPageLoading, which changes how later navigations are
 * handled.
 */
package com.zenrator.niecandroidapplication;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.zenrator.niecandroidapplication.controllers.NetworkChecking;
import com.zenrator.niecandroidapplication.controllers.ProgressBarHandling;

/**
 * Shows a document of the college site through the Google Docs viewer (DOC true), or any other
 * page as it is (DOC false). A retry panel replaces it when there is no network.
 */
public class DocumentViewerActivity extends SherlockActivity {
	WebView webView;
	RelativeLayout relativeLayout;
	Button retryButton;
	ProgressBarHandling caller;
	private ActionBar bar;
	private final String googleDocsUrl = "http://docs.google.com/viewer?url=";
	boolean firstPageLoading = true;
	int counter = 0;
	String link;
	boolean doc;

	protected void onCreate(Bundle savedInstanceState) {
		// The progress feature has to be requested before setContentView, or the spinner driven
		// through caller cannot be shown.
		requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_document_viewer);
		webView = (WebView) findViewById(R.id.document_viewer_webView);
		webView.setWebViewClient(new MyClient());
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		relativeLayout = (RelativeLayout) findViewById(R.id.document_viewer_relativeLayout);
		retryButton = (Button) findViewById(R.id.document_viewer_relative_layout_button);
		bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		bar.setDisplayShowHomeEnabled(true);
		bar.setLogo(R.drawable.niec1);
		bar.setTitle("Google Docs");
		retryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startDocumentLoading();

			}
		});
		// Shows or hides the action-bar spinner; any exception from that call is dropped.
		caller = new ProgressBarHandling() {

			@Override
			public void callbackProgress(boolean visibilityProgress) {
				try {
					setSupportProgressBarIndeterminateVisibility(visibilityProgress);
				} catch (Exception e) {
				}

			}
		};
		// Spinner stays off until startDocumentLoading finds a network and turns it on.
		setSupportProgressBarIndeterminateVisibility(false);
		link = getIntent().getStringExtra("LINK");
		doc = getIntent().getBooleanExtra("DOC", false);
		startDocumentLoading();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case android.R.id.home:
			// app icon in action bar clicked; go back
			super.onBackPressed();
			break;

		}
		return true;
	}

	private void startDocumentLoading() {
		if (new NetworkChecking().isNetworkAvailable(this) == true) {
			relativeLayout.setVisibility(View.GONE);
			caller.callbackProgress(true);
			// With DOC true, LINK is joined directly after the site host, so a path such as /a.pdf
			// gives host/a.pdf behind the viewer prefix; with DOC false, LINK must be a full
			// address.
			webView.loadUrl(doc ? googleDocsUrl + "http://www.college.example" + link : link);
		} else {
			relativeLayout.setVisibility(View.VISIBLE);
			Toast.makeText(this, "Network Down", Toast.LENGTH_LONG).show();
		}
	}

	private class MyClient extends WebViewClient {

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			caller.callbackProgress(false);

			firstPageLoading = false;

		}

		// after the first page has loaded, links are also opened externally
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// onPageFinished clears this flag, so redirects during the first load stay in the view
			// and are not sent to other apps.
			if (firstPageLoading == false) {
				Uri uri = Uri.parse(url);
				Intent itnt = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(itnt);
			}
			// Returning false in both branches lets the web view load the URL itself as well.
			return false;
		}
	}

}

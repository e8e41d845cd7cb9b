/*
 * Robolectric tests for DocumentViewerActivity, which is started with a LINK string and a DOC
 * flag. Each test builds it directly with those extras and checks what its web view loads.
 * Documents go through the online viewer with the site's address put before their path, plain
 * pages load unchanged, nothing loads while offline until retry is pressed with the network back,
 * and links go to other apps only after the first page has finished.
 */
package com.zenrator.niecandroidapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DocumentViewerTest {

	private static final String PAGE = "http://www.college.example/grievance/";

	/**
	 * LINK is a site-relative path when DOC is true and a full URL when it is false, as the first
	 * test shows.
	 */
	private static DocumentViewerActivity open(String link, boolean doc) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DocumentViewerActivity.class);
		return Robolectric.buildActivity(DocumentViewerActivity.class,
				i.putExtra("LINK", link).putExtra("DOC", doc)).setup().get();
	}

	private static String loaded(DocumentViewerActivity a) {
		return shadowOf(a.webView).getLastLoadedUrl();
	}

	@Test
	public void loadsDocumentsThroughTheViewerAndPagesAsTheyAre() {
		// The path "/uploads/a.pdf" with DOC true is prefixed with the site's base address and
		// passed as the viewer's url parameter.
		assertEquals("http://docs.google.com/viewer?url=http://www.college.example/uploads/a.pdf",
				loaded(open("/uploads/a.pdf", true)));
		assertEquals(PAGE, loaded(open(PAGE, false)));
	}

	@Test
	public void offlineShowsRetryPanelAndRetryLoadsOnceOnline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The test keeps this to restore connectivity later. A null active network is what the
		// screen treats as offline.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		DocumentViewerActivity a = open(PAGE, false);
		assertEquals(View.VISIBLE, a.relativeLayout.getVisibility());
		assertEquals("Network Down", ShadowToast.getTextOfLatestToast());
		// While offline no URL is loaded at all, so the last loaded URL is still null.
		assertNull(loaded(a));

		shadowOf(cm).setActiveNetworkInfo(online);
		// With the network back, retry hides the panel and loads the page it was given.
		a.retryButton.performClick();
		assertEquals(View.GONE, a.relativeLayout.getVisibility());
		assertEquals(PAGE, loaded(a));
	}

	@Test
	public void linksOpenOutsideOnlyAfterTheFirstPage() {
		DocumentViewerActivity a = open(PAGE, false);
		WebViewClient client = shadowOf(a.webView).getWebViewClient();
		// Before any page has finished, loads stay inside the web view, so redirects of the first
		// page start no other app.
		client.shouldOverrideUrlLoading(a.webView, PAGE + "redirect");
		assertNull(shadowOf(a).getNextStartedActivity());

		client.onPageFinished(a.webView, PAGE);
		// After a page has finished, the next link is handed out as an ACTION_VIEW intent with
		// that URL as its data.
		client.shouldOverrideUrlLoading(a.webView, PAGE + "form.pdf");
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(PAGE + "form.pdf", started.getDataString());
	}
}

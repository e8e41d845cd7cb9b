/*
 * Robolectric tests for NewsActivity, with SiteServer started before each test. They cover the
 * loaded list and what each row opens, the offline panel and its retry button, and a pull-down
 * refresh whose fetch cannot connect. The helpers share the news and list fields. open builds the
 * screen, loaded waits for the header plus three rows, row reads a row's texts, and tap clicks a
 * row, builds WebViewActivity from the intent it started and returns the HTML it loads.
 */
package com.zenrator.niecandroidapplication;

import static com.zenrator.niecandroidapplication.StudentsSectionPagesTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrator.niecandroidapplication.controllers.PullToRefreshView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	NewsActivity news;
	ListView list;

	@Before
	public void site() {
		SiteServer.start();
	}

	void open() throws Exception {
		news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		list = ((PullToRefreshView) news.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	void loaded() throws Exception {
		Host.idleUntil(() -> list.getCount() == 4); // the pull header and three items
	}

	/** The row at list position p: its title and date. */
	String row(int p) {
		return texts(list.getAdapter().getView(p, null, list));
	}

	/** Taps position p; returns what WebViewActivity, started with that intent, loads. */
	String tap(int p, boolean shortText) {
		// List positions count the pull header, so position 1 is the first news item.
		list.performItemClick(null, p, p);
		Intent i = shadowOf(news).getNextStartedActivity();
		// NEWS_SHORT marks whether the short text is to be shown; a missing extra reads as false
		// here.
		assertEquals(shortText, i.getBooleanExtra("NEWS_SHORT", false));
		WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
		// The page is handed over as HTML data rather than a URL, so it is read from the last
		// loadData call.
		return shadowOf((WebView) w.findViewById(R.id.web_view_webView)).getLastLoadData().data;
	}

	@Test
	public void listsNewsAndOpensFullOrShortTextOrToast() throws Exception {
		open();
		loaded();
		assertEquals("Annual Technical Fest|21 Feb 2015|", row(1));
		assertEquals("Admission Brochure Released|31 Jan 2015|", row(2));
		assertEquals("Convocation Ceremony|28 Dec 2014|", row(3));

		// The first item opens its full text, which links to the event page. The second opens its
		// short text, which holds a download link.
		assertTrue(tap(1, false).contains("<a href=\"http://www.college.example/about/techfest/\">"));
		assertTrue(tap(2, true).contains("Download the <a href=\"http://www.college.example/uploads/"));
		// The third item starts no screen; tapping it only shows a toast.
		list.performItemClick(null, 3, 3);
		assertEquals(null, shadowOf(news).getNextStartedActivity());
		assertEquals("No more information available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineShowsPanelAndToastThenRetryLoads() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With a null active network, the screen treats the device as offline before it tries to
		// fetch.
		shadowOf(cm).setActiveNetworkInfo(null);
		open();
		View panel = news.findViewById(R.id.news_relativeLayout);
		// The panel and toast only appear once posted work has run, so the test waits rather than
		// checking right after setup.
		Host.idleUntil(() -> panel.getVisibility() == View.VISIBLE
				&& ShadowToast.getTextOfLatestToast() != null);
		assertEquals("please open mobile data or wifi to get current updates",
				ShadowToast.getTextOfLatestToast());
		// While offline the list is left with no adapter at all.
		assertEquals(null, list.getAdapter());

		shadowOf(cm).setActiveNetworkInfo(online);
		// Retry with the network back fetches the feed, and the panel is hidden again once the
		// rows load.
		news.findViewById(R.id.news_relative_layout_button).performClick();
		loaded();
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals("Annual Technical Fest|21 Feb 2015|", row(1));
	}

	/** A pull-down whose fetch fails (the site refuses) leaves the shown rows, and taps open them. */
	@Test
	public void aFailedRefreshKeepsTheShownRowsOpening() throws Exception {
		open();
		loaded();
		// A real measure and layout give the pull view its size, so the drag below travels far
		// enough to start a refresh.
		View decor = news.getWindow().getDecorView();
		decor.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		int port;
		// Binding to port 0 and closing the socket leaves a local port with nothing listening, so
		// connections to it are refused.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		ProxySelector old = ProxySelector.getDefault();
		// Connections that ask the default selector are sent to a SOCKS proxy on that dead port,
		// so the refresh's fetch fails instead of reaching SiteServer.
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				return Arrays.asList(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", port)));
			}

			public void connectFailed(URI uri, SocketAddress sa, IOException e) {
			}
		});
		// The old selector is restored in finally, so later tests in the same JVM can reach the
		// site again.
		try {
			View pull = news.findViewById(R.id.pull_refresh_list);
			// Three events drag from y 100 down to 400, a pull-down on the list at its top.
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 100, 0));
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 240, 250, 0));
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 240, 400, 0));
			// Waits until newsList is null, which is how the failed fetch shows, and the header's
			// text is back to its idle label.
			Host.idleUntil(() -> news.newsList == null && ((TextView) ((ViewGroup) list.getAdapter()
					.getView(0, null, list)).getChildAt(0)).getText().toString().equals("Pull to refresh"));
		} finally {
			ProxySelector.setDefault(old);
		}
		// Rows from the first load still show and still open their text, so a failed refresh must
		// keep the adapter's data.
		assertEquals("Annual Technical Fest|21 Feb 2015|", row(1));
		assertTrue(tap(1, false).contains("<a href=\"http://www.college.example/about/techfest/\">"));
	}
}

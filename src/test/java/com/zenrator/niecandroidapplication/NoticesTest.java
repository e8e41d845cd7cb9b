/*
 * Robolectric tests for NoticesActivity, checked against the notices JSON under the stubs
 * directory; siteFile reads notice documents from the same tree. Before each test, the feed's
 * notices are read into site in order, the screen is built, the test waits for the first adapter,
 * and the window is laid out at 480 by 800 so the pull view can measure drags. The tests cover the
 * first page, paging by pull-up, refresh by pull-down, and downloading a notice by long click. Row
 * positions count the pull header, so site item i sits at list position i + 1.
 */
package com.zenrator.niecandroidapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrator.niecandroidapplication.adapters.NoticesAdapter;
import com.zenrator.niecandroidapplication.controllers.PullToRefreshView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.FutureTask;

import stubs.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

	/**
	 * Holds the feed's notices in file order, so site.get(i) is the notice expected at list
	 * position i + 1.
	 */
	private final List<JSONObject> site = new ArrayList<JSONObject>();
	private NoticesActivity activity;
	private PullToRefreshView pull;
	private ListView list;

	@Before
	public void openNotices() throws Exception {
		SiteServer.start();
		// The file is read line by line. Only lines that start with '{' are kept, each with its
		// trailing comma removed, so the file must keep one notice object per line.
		for (String s : Files.readAllLines(Paths.get(System.getProperty("stubs.dir"), "site/www/api/notices.json")))
			if (s.startsWith("{"))
				site.add(new JSONObject(s.replaceAll(",$", "")));
		activity = Robolectric.buildActivity(NoticesActivity.class).setup().get();
		pull = (PullToRefreshView) activity.findViewById(R.id.pull_refresh_list);
		list = pull.getRefreshableView();
		// noticeAdapter is only set after the first fetch, so every test starts with the first
		// page shown.
		Host.idleUntil(() -> activity.noticeAdapter != null);
		layout();
	}

	@Test
	public void firstPageListsNoticesAndTapOpensOne() throws Exception {
		// One pull header plus a first page of eight notices.
		assertEquals(1 + 8, list.getCount());
		for (int i = 0; i < 8; i++)
			assertRow(i + 1, site.get(i));

		list.performItemClick(null, 3, 3);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(DocumentViewerActivity.class.getName(), opened.getComponent().getClassName());
		// Position 3 is site item 2, because the header takes position 0.
		assertEquals(site.get(2).getString("notice_link"), opened.getStringExtra("LINK"));
		assertTrue(opened.getBooleanExtra("DOC", false));
	}

	@Test
	public void pullUpAtTheEndAppendsTheNextPage() throws Exception {
		// Selecting the last row and laying out puts the list at its end, where an upward drag
		// asks for the next page.
		list.setSelection(list.getCount() - 1);
		layout();
		// Dragging from y 600 up to 200 is a pull-up.
		drag(600, 200);
		assertEquals("Refreshing...", header(0).getText().toString());
		// While loading, the header's first text reads "Refreshing..." and its second text view is
		// shown with some text.
		assertEquals(View.VISIBLE, header(1).getVisibility());
		assertFalse(header(1).getText().toString().isEmpty());

		// A tap on a row lays the list out: tap after the task's background work and before its
		// onPostExecute.
		FutureTask<Void> after = new FutureTask<Void>(() -> null);
		// SERIAL_EXECUTOR runs one task at a time, so after.get returns only once the refresh
		// task's background work is done. Its onPostExecute is still waiting on the main looper at
		// that point.
		AsyncTask.SERIAL_EXECUTOR.execute(after);
		after.get();
		// A drag that does not move is a tap. It lays the list out in that gap, and the list must
		// still take the appended page afterwards.
		drag(300, 300);

		// The next page adds seven notices, items 8 to 14, for fifteen in all plus the header.
		Host.idleUntil(() -> list.getCount() == 1 + 15);
		layout();
		for (int i = 8; i < 15; i++)
			assertRow(i + 1, site.get(i));
		// Once the page is in, the header goes back to its idle label.
		assertEquals("Pull to refresh", header(0).getText().toString());
	}

	@Test
	public void pullDownReplacesTheListOnlyWhenTheNewestNoticeChanged() throws Exception {
		// Kept to show that a pull-down whose newest notice is unchanged leaves the same adapter
		// in place.
		NoticesAdapter kept = activity.noticeAdapter;
		// Dragging from y 100 down to 400 at the top of the list is a pull-down.
		drag(100, 400);
		assertEquals("Refreshing...", header(0).getText().toString());
		Host.idleUntil(() -> header(0).getText().toString().equals("Pull to refresh"));
		assertSame(kept, activity.noticeAdapter);

		// The pull-up first grows the list past the first page, so the replacement can be seen
		// shrinking it back to 1 + 8.
		pullUp();
		list.setSelection(0);
		layout();
		// Changing the first notice the screen holds makes it differ from the feed's newest
		// notice, which is what sets off the replacement.
		activity.noticeList.get(0).setNoticeContent("An older newest notice");
		drag(100, 400);
		// Waits until noticeAdapter is a different object from the kept one.
		Host.idleUntil(() -> activity.noticeAdapter != kept);
		layout();
		assertEquals(1 + 8, list.getCount());
		assertRow(1, site.get(0));

		// The replaced list is the first page again: the next pull-up appends items 8 to 14.
		pullUp();
		// pullUp already waited for the header to go idle, so the count can be checked at once.
		assertEquals(1 + 15, list.getCount());
		for (int i = 8; i < 15; i++)
			assertRow(i + 1, site.get(i));
	}

	@Test
	public void longClickAsksThenDownloadsTheNotice() throws Exception {
		longClick(1);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Want to download?", shadowOf(ask).getTitle().toString());
		press(ask, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(ask.isShowing());
		// Declining must write no file.
		assertFalse(saved(0).exists());

		longClick(1);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		Host.idleUntil(() -> !progress.isShowing());
		// The saved bytes must equal the site's file exactly.
		assertArrayEquals(siteFile(0), Files.readAllBytes(saved(0).toPath()));
		// The finished download leaves a notification with id 1002.
		assertNotNull(shadowOf(notifications()).getNotification(1002));
	}

	@Test
	public void longClickOnASavedNoticeOpensOrDownloadsAgain() throws Exception {
		// A file already at the download path makes the long-click dialog offer to open it
		// instead.
		File file = saved(1);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), "old".getBytes());

		longClick(2);
		AlertDialog present = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("File already present!", shadowOf(present).getTitle().toString());
		// Positive opens the saved file through a chooser wrapping ACTION_VIEW of its file URI,
		// typed text/plain.
		press(present, DialogInterface.BUTTON_POSITIVE);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(file), view.getData());
		assertEquals("text/plain", view.getType());

		longClick(2);
		// Neutral downloads again and overwrites the old content with the site's file.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		Host.idleUntil(() -> shadowOf(notifications()).getNotification(1002) != null);
		assertArrayEquals(siteFile(1), Files.readAllBytes(file.toPath()));

		// With no active network, neutral only shows a toast.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		longClick(2);
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertEquals("Network not available", ShadowToast.getTextOfLatestToast());
	}

	private void assertRow(int position, JSONObject notice) throws Exception {
		View row = list.getAdapter().getView(position, null, list);
		assertEquals(notice.getString("notice_content"), text(row, R.id.notices_ContentTextView));
		// The feed's year-month-day value must appear as a two-digit day, a US short month name
		// and a four-digit year, for example 2015-02-21 shown as 21 Feb 2015.
		assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(
				new SimpleDateFormat("yyyy-MM-dd").parse(notice.getString("notice_date"))),
				text(row, R.id.notices_DateTextView));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private TextView header(int child) {
		// Position 0 is the pull header; child 0 is its status text and child 1 its second line.
		return (TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(child);
	}

	private void layout() {
		View decor = activity.getWindow().getDecorView();
		// A fixed 480 by 800 layout gives the views real sizes, so selection and drag distances
		// take effect.
		decor.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
	}

	private void drag(float fromY, float toY) {
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, fromY, 0));
		// Three events at times 0, 50 and 100, with the move halfway; for example drag(100, 400)
		// passes through y 250.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 240, (fromY + toY) / 2, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 240, toY, 0));
	}

	private void pullUp() throws Exception {
		// Same steps as the pull-up test; it then waits for the header to go idle and lays out the
		// new rows.
		list.setSelection(list.getCount() - 1);
		layout();
		drag(600, 200);
		Host.idleUntil(() -> header(0).getText().toString().equals("Pull to refresh"));
		layout();
	}

	private void longClick(int position) {
		// Calls the listener directly with no view. Positions count the header, so longClick(1) is
		// site item 0.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idles the main looper so work posted by the button, such as a new dialog or a started
		// download, runs before the test checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private File saved(int i) throws Exception {
		String link = site.get(i).getString("notice_link");
		// The file is the last path segment of the notice link under NIEC/Notices in external
		// storage; a link ending in "/x.pdf" maps to NIEC/Notices/x.pdf.
		return new File(Environment.getExternalStorageDirectory(),
				"NIEC/Notices/" + link.substring(link.lastIndexOf('/') + 1));
	}

	private byte[] siteFile(int i) throws Exception {
		// The link is a site path, so appending it to site/www gives the stub file the download
		// must copy.
		return Files.readAllBytes(Paths.get(System.getProperty("stubs.dir"), "site/www"
				+ site.get(i).getString("notice_link")));
	}

	private NotificationManager notifications() {
		return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}

/*
 * Robolectric tests that open the Placement and BBD Campus menu screens, tap rows by position, and
 * check which screen each tap starts and what that screen then shows. The open helper links the
 * two steps. It clicks a row, reads the intent the menu screen queued, checks its target class,
 * and then builds that target with the same intent. That way each check covers both the intent the
 * menu builds and how the target reads it. Web views are judged by the last URL or data they were
 * asked to load, not by rendering.
 */
package com.zenrator.niecandroidapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CampusTest {

	private static final String ASSET = "file:///android_asset/";

	/** Taps the row and starts the screen it opened with the intent it was given. */
	private static <T extends Activity> T open(Activity from, ListView list, int row,
			Class<T> screen) {
		// The row argument is used directly as the adapter position, so reordering a menu's rows
		// changes which screen each call here expects.
		shadowOf(list).performItemClick(row);
		// Robolectric queues started activities instead of launching them. If the click started
		// nothing, this returns null and the next line fails.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// setup runs create, start and resume, so the target's views and its load calls are
		// already made when it is returned.
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	private static String loaded(WebView view) {
		// Only loadUrl calls show up here; content given through loadData is read with
		// getLastLoadData instead, as one profile check below does.
		return shadowOf(view).getLastLoadedUrl();
	}

	@Test
	public void placementOpensCompaniesDocumentAndTpoContacts() {
		PlacementActivity p = Robolectric.buildActivity(PlacementActivity.class).setup().get();
		DocumentViewerActivity d = open(p, p.listView, 0, DocumentViewerActivity.class);
		// Row 0 expects the PDF's site path behind the document viewer's url parameter, the same
		// form DocumentViewerTest checks when DOC is true.
		assertEquals("http://docs.google.com/viewer?url=http://www.college.example"
				+ "/uploads/placements/company_list2.pdf", loaded(d.webView));

		TPOContactsActivity t = open(p, p.listView, 1, TPOContactsActivity.class);
		String contacts = ((TextView) t.findViewById(R.id.tpo_contacts_textView)).getText()
				.toString();
		// Checking against the string resource and for one mail address makes sure the screen
		// shows that resource and that the resource still holds the contact address.
		assertEquals(t.getString(R.string.tpo_contacts), contacts);
		assertTrue(contacts.contains("tpo@college.example"));
	}

	@Test
	public void bbdCampusOpensProfilePages() {
		BBDCampusActivity c = Robolectric.buildActivity(BBDCampusActivity.class).setup().get();
		BBDProfileActivity profile = open(c, c.listView, 0, BBDProfileActivity.class);
		// The profile screen loads two asset pages into two separate web views.
		assertEquals(ASSET + "babu_profile1.html", loaded(profile.bbdWebView1));
		assertEquals(ASSET + "babu_profile2.html", loaded(profile.bbdWebView2));

		BabuBanarasDasActivity babu = open(c, c.listView, 1, BabuBanarasDasActivity.class);
		// This screen passes HTML as data rather than a URL, so the check searches the last loaded
		// data for a phrase.
		assertTrue(shadowOf(babu.babuBanarasWebView).getLastLoadData().data
				.contains("Babu Banarasi Das"));

		AkhileshDasGuptaActivity akhilesh = open(c, c.listView, 2,
				AkhileshDasGuptaActivity.class);
		assertEquals(ASSET + "akhilesh_das_gupta.html", loaded(akhilesh.profileWebView));
		assertEquals("Dr. Akhilesh Das Gupta", akhilesh.getSupportActionBar().getTitle());

		AlkaDasGuptaActivity alka = open(c, c.listView, 3, AlkaDasGuptaActivity.class);
		assertEquals(ASSET + "alka_das_gupta.html", loaded(alka.profileWebView));
		assertEquals("Mrs. Alka Das Gupta", alka.getSupportActionBar().getTitle());
	}
}

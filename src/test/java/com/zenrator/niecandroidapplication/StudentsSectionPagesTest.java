package com.zenrator.niecandroidapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class StudentsSectionPagesTest {

	@Before
	public void site() {
		SiteServer.start();
	}

	/** The texts a row shows, each followed by "|" (the news and media tests use it too). */
	static String texts(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText() + "|";
		String s = "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	/**
	 * Opens the screen, checks that a tap on the last programme opens lastLink, and returns the
	 * rows: each heading, then its programmes indented.
	 */
	static String expandableList(Class<? extends Activity> screen, int listId, String lastLink)
			throws Exception {
		Activity a = Robolectric.buildActivity(screen).setup().get();
		ExpandableListView list = (ExpandableListView) a.findViewById(listId);
		Host.idleUntil(() -> list.getExpandableListAdapter() != null);
		list.expandGroup(1);
		list.performItemClick(null, list.getCount() - 1, 0);
		assertOpened(a, lastLink);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		String s = "";
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			s += texts(adapter.getGroupView(g, true, null, list)) + "\n";
			for (int c = 0; c < adapter.getChildrenCount(g); c++)
				s += " " + texts(adapter.getChildView(g, c, false, null, list)) + "\n";
		}
		return s;
	}

	static void assertOpened(Activity a, String link) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(DocumentViewerActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(link, i.getStringExtra("LINK"));
		assertTrue(i.getBooleanExtra("DOC", false));
	}

	@Test
	public void curriculumListsProgrammesUnderHeadingsAndOpensOne() throws Exception {
		assertEquals("B.Tech Schemes|\n Computer Science and Engineering|\n Information Technology|\n"
				+ " Electronics and Communication Engineering|\n Mechanical and Automation Engineering|\n"
				+ "MBA Schemes|\n MBA First Year|\n MBA Second Year|\n",
				expandableList(StudentsSectionCurriculumActivity.class,
						R.id.curriculum_expandable_list_view, "/uploads/curriculum/mba_2.pdf"));
	}

	@Test
	public void timeTableListsProgrammesWithDatesAndOpensOne() throws Exception {
		assertEquals("B.Tech Time Tables|\n B.Tech First Semester|05-01-2015|\n"
				+ " B.Tech Third Semester|06-01-2015|\n B.Tech Fifth Semester|07-01-2015|\n"
				+ " B.Tech Seventh Semester|08-01-2015|\n"
				+ "MBA Time Tables|\n MBA First Semester|12-01-2015|\n MBA Third Semester|13-01-2015|\n",
				expandableList(StudentSectionTimeTableActivity.class,
						R.id.time_table_expandable_list_view, "/uploads/time_table/mba_sem3.pdf"));
	}

	@Test
	public void lecturePlanGridOpensPlanOrToastsForHash() throws Exception {
		StudentSectionLecturePlanActivity a = Robolectric
				.buildActivity(StudentSectionLecturePlanActivity.class).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.lecture_plan_grid_view);
		Host.idleUntil(() -> grid.getAdapter() != null);
		String s = "";
		for (int i = 0; i < grid.getCount(); i++)
			s += texts(grid.getAdapter().getView(i, null, grid));
		assertEquals("Semester 1|Semester 2|Semester 3|Semester 4|Semester 5|Semester 6|Semester 7|Semester 8|", s);
		assertEquals(2, grid.getNumColumns());

		grid.performItemClick(null, 2, 2);
		assertOpened(a, "/uploads/lecture_plans/sem3.pdf");
		grid.performItemClick(null, 5, 5);
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		assertEquals("No lecture plan is available", ShadowToast.getTextOfLatestToast());
	}
}

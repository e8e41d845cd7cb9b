package com.zenrator.niecandroidapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudentSectionTest {

	@Test
	public void rowsOpenTheirScreens() {
		StudentSectionActivity a = Robolectric.buildActivity(StudentSectionActivity.class)
				.setup().get();
		Class<?>[] screens = { StudentsSectionCurriculumActivity.class,
				StudentSectionTimeTableActivity.class, StudentSectionLecturePlanActivity.class,
				DocumentViewerActivity.class };
		Intent started = null;
		for (int i = 0; i < screens.length; i++) {
			shadowOf(a.listView).performItemClick(i);
			started = shadowOf(a).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
		assertEquals("http://www.college.example/students/download/",
				started.getStringExtra("LINK"));
		assertFalse(started.getBooleanExtra("DOC", true));
	}
}

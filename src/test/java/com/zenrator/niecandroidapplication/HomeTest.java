/*
 * One Robolectric test that builds MainActivity and walks its home grid. It checks the grid has
 * six cells, reads each cell's label from a fresh adapter view, and clicks the cell to see which
 * screen starts. labels and screens are paired by index with grid positions, so reordering the
 * grid means reordering both arrays.
 */
package com.zenrator.niecandroidapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void gridShowsSixSectionsAndEachTapOpensItsScreen() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.main_grid_view);
		String[] labels = { "Notices", "News", "Media", "Students Section", "Placement",
				"BBD Campus" };
		Class<?>[] screens = { NoticesActivity.class, NewsActivity.class, MediaActivity.class,
				StudentSectionActivity.class, PlacementActivity.class, BBDCampusActivity.class };
		assertEquals(6, grid.getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			// A null convertView makes the adapter inflate a new cell rather than reuse one.
			View cell = grid.getAdapter().getView(i, null, grid);
			assertEquals(labels[i], ((TextView) cell.findViewById(R.id.grid_layout_text_view))
					.getText().toString());
			// The position and the id are both i, so a listener that uses either one sees the same
			// index.
			grid.performItemClick(cell, i, i);
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity()
					.getComponent().getClassName());
		}
	}
}

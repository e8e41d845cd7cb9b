/*
 * Robolectric test for MediaActivity with SiteServer started. It waits for the feed to fill the
 * pull-to-refresh list, checks one row's texts, and checks that the row's image is replaced once
 * the picture downloads. It then taps that row. The screen it opens must be
 * DocumentViewerActivity, given the image's full URL with DOC false, so it loads as a page rather
 * than through the document viewer.
 */
package com.zenrator.niecandroidapplication;

import static com.zenrator.niecandroidapplication.StudentsSectionPagesTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenrator.niecandroidapplication.controllers.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

	@Test
	public void listsMediaWithImagesAndOpensImage() throws Exception {
		SiteServer.start();
		MediaActivity media = Robolectric.buildActivity(MediaActivity.class).setup().get();
		ListView list = ((PullToRefreshView) media.findViewById(R.id.pull_refresh_list))
				.getRefreshableView();
		Host.idleUntil(() -> list.getCount() == 4); // the pull header and three items

		// Position 0 is the pull header, so position 2 is the second media item.
		View row = list.getAdapter().getView(2, null, list);
		// Each text view's string is followed by '|', in view order. The date has been turned from
		// the feed's year-month-day form by MediaObject.getReleaseDate.
		assertEquals("Blood donation camp draws 300 donors|City Times|05 Oct 2014|Social|Page 7|",
				texts(row));
		// The stub logo (48 px) shows until media2.png (16 px) arrives from the site.
		ImageView image = (ImageView) row.findViewById(R.id.media_imageView);
		Host.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 16);

		// The tap uses the same position 2, so the link below is that row's image name under the
		// site's media image folder.
		list.performItemClick(null, 2, 2);
		Intent i = shadowOf(media).getNextStartedActivity();
		assertEquals(DocumentViewerActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("http://www.college.example/about/media_images/media2.png",
				i.getStringExtra("LINK"));
		assertFalse(i.getBooleanExtra("DOC", true));
	}
}

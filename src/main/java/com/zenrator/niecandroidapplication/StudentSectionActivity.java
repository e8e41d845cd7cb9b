/*
 * Lists four student-section entries with icons and opens the matching screen when one is tapped.
 * It also provides the shared action-bar menu. Clicks are dispatched by index only, so the order
 * in which onCreate adds entries must match the position cases in the click listener. The menu
 * handles up navigation, social links built by MainActivity helpers, a feedback mail, sharing, the
 * grievance page, the store page and the about screen, with the settings item hidden. optionsMenu
 * is captured when the menu is created so the hardware menu key can open the btn_menu item.
 */
package com.zenrator.niecandroidapplication;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zenrator.niecandroidapplication.adapters.StudentsSectionAdapter;
import com.zenrator.niecandroidapplication.objects.StudentsSectionObject;

import java.util.ArrayList;

public class StudentSectionActivity extends SherlockActivity {

	private ActionBar bar;
	ListView listView;
	Menu optionsMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_students_section);
		bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		bar.setDisplayShowHomeEnabled(true);
		bar.setLogo(R.drawable.niec1);
		bar.setTitle("Students Section");

		listView = (ListView) findViewById(R.id.students_section_listView);
		// The insertion order sets list positions 0 to 3, which the click switch below relies on.
		ArrayList<StudentsSectionObject> objectList = new ArrayList<StudentsSectionObject>();
		objectList.add(new StudentsSectionObject(R.drawable.syllabus,
				"Curriculum/syllabus"));
		objectList
				.add(new StudentsSectionObject(R.drawable.time_table, "Time Table"));
		objectList
				.add(new StudentsSectionObject(R.drawable.lecture_plan, "Lecture Plan"));
		objectList
				.add(new StudentsSectionObject(R.drawable.study_material, "Study Material Download"));
		StudentsSectionAdapter adapter = new StudentsSectionAdapter(this,
				objectList);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A new entry needs both an add above and a case here, or taps on it fall to
				// default and do nothing.
				switch (position) {
				case 0:		//Curriculum/syllabus			
					Intent intent = new Intent(StudentSectionActivity.this,
							StudentsSectionCurriculumActivity.class);
					startActivity(intent);
					break;
				case 1:		//Time Table
					Intent intent2 = new Intent(StudentSectionActivity.this,
							StudentSectionTimeTableActivity.class); 
					startActivity(intent2);
					break;
				case 2: //Lecture Plan
					Intent intent1 = new Intent(StudentSectionActivity.this,
							StudentSectionLecturePlanActivity.class);
					startActivity(intent1);
					break;
				case 3: //Study Material
					Intent intent3 = new Intent(StudentSectionActivity.this,
							DocumentViewerActivity.class);
					intent3.putExtra("LINK",
							"http://www.college.example/students/download/");
					// DOC is false for this folder page, while the lecture plan grid passes true
					// for single files.
					intent3.putExtra("DOC", false);
					startActivity(intent3);
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.common_menu, menu);
		// Kept for onKeyUp, which opens the btn_menu item through it when the hardware menu key is
		// pressed.
		optionsMenu = menu;
		return true;

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.common_menu_settings);
		// Assumes common_menu inflates a settings item; it is hidden each time the menu is
		// prepared.
		item.setVisible(false); // for hiding settings menu
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			super.onBackPressed();
			break;

		// for opening Facebook
		case R.id.common_menu_facebook:
			// Wrapped in a chooser titled "Choose one" so the user picks which app handles the
			// intent.
			startActivity(Intent.createChooser(MainActivity.getOpenFacebookIntent(this),
					"Choose one"));
			break;

		// for opening Twitter
		case R.id.common_menu_twitter:
			// Started directly, without a chooser, unlike the Facebook item above.
			Intent it = MainActivity.getOpenTwitterIntent(this);
			startActivity(it);
			break;

		// for sending feedback
		case R.id.common_menu_feedback:
			Intent Email = new Intent(Intent.ACTION_SEND);
			// EXTRA_EMAIL takes an array of recipient addresses; the chooser lists the apps that
			// accept this MIME type.
			Email.setType("text/email");
			Email.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "feedback@college.example" });
			Email.putExtra(Intent.EXTRA_SUBJECT, "Feedback for NIEC Application");
			startActivity(Intent.createChooser(Email, "Send Feedback:"));
			break;

		// if user presses share
		case R.id.common_menu_share:
			// Any failure while sharing is swallowed, so the screen stays as it was.
			try {

				Intent j = new Intent(Intent.ACTION_SEND);
				j.setType("text/plain");
				j.putExtra(Intent.EXTRA_SUBJECT, "NIEC");

				String sAux = "\nLet me recommend you this application\n\n";
				sAux = sAux
						+ "https://play.google.com/store/apps/details?id=com.zenrator.niecandroidapplication&hl=en \n\n";
				j.putExtra(Intent.EXTRA_TEXT, sAux);

				startActivity(Intent.createChooser(j, "choose one"));
			} catch (Exception e) {
			}
			break;
		case R.id.common_menu_grievance:
			Intent grievanceIntent = new Intent(this,
					DocumentViewerActivity.class);
			grievanceIntent.putExtra("LINK",
					"http://www.college.example/grievance/");
			grievanceIntent.putExtra("DOC", false);
			startActivity(grievanceIntent);
			break;
		case R.id.common_menu_like:
			final String appPackageName = "com.zenrator.niecandroidapplication";

			// The market: URI targets an installed store app; if none handles it,
			// ActivityNotFoundException falls back to the web store page.
			try {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + appPackageName)));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ appPackageName)));
			}
			break;
		case R.id.common_menu_about:
			Intent about = new Intent(this, AboutDeveloperActivity.class);
			startActivity(about);
			break;

		default:
			break;
		}
		// Returns true for every item, including unmatched ones, so none reach the superclass.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean v = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// The menu key opens the btn_menu item instead of the default menu panel; every other
			// key goes to the superclass.
			optionsMenu.performIdentifierAction(R.id.btn_menu, 0); // Action
			// for
			// hard
			// menu
			// key
			// click
			v = true;
			break;
		default:
			v = super.onKeyUp(keyCode, event);
			break;
		}
		return v;
	}
}

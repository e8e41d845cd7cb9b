/*
 * Shows a fixed two-entry placement menu. The first entry opens a company list PDF in
 * DocumentViewerActivity with DOC set to true, and the second opens TPOContactsActivity. The
 * options menu and the hardware menu key are handled the same way as in NoticesActivity.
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
import com.zenrator.niecandroidapplication.adapters.PlacementAdapter;
import com.zenrator.niecandroidapplication.objects.StudentsSectionObject;

import java.util.ArrayList;

public class PlacementActivity extends SherlockActivity {

	Menu optionsMenu;
	ListView listView;
	private ActionBar bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_placement);

		bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		bar.setDisplayShowHomeEnabled(true);
		bar.setLogo(R.drawable.niec1);
		bar.setTitle("Placement");
		
		listView = (ListView) findViewById(R.id.placement_listView);

		// The order of this list must match the cases in onItemClick: index 0 is the company list
		// and index 1 is the TPO contacts.
		ArrayList<StudentsSectionObject> list = new ArrayList<StudentsSectionObject>();
		list.add(new StudentsSectionObject(R.drawable.companies,
				"Companies @ NIEC"));
		list.add(new StudentsSectionObject(R.drawable.tpo, "TPO Contacts"));

		
		PlacementAdapter adapter = new PlacementAdapter(this, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent i;
				// The list position is used with no offset applied. Positions outside 0 and 1 do
				// nothing.
				switch (position) {
				case 0:
					i = new Intent(PlacementActivity.this,
							DocumentViewerActivity.class);
					// The link is relative to the site root, like the notice links, and DOC true
					// marks it as a document.
					i.putExtra("LINK", "/uploads/placements/company_list2.pdf");
					i.putExtra("DOC", true);
					// If a DocumentViewerActivity is already running in this task, the activities
					// above it are closed and it receives this intent.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					break;
				case 1:
					i = new Intent(PlacementActivity.this,
							TPOContactsActivity.class);
					startActivity(i);
					break;

				}
			}

		});

	}

	/**
	 * The inflated menu is stored so onKeyUp can open it.
	 */
	@Override
	public boolean onCreateOptionsMenu(
			com.actionbarsherlock.view.Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.common_menu, menu);
		optionsMenu = menu;
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The shared menu's settings entry is hidden here too.
		menu.findItem(R.id.common_menu_settings).setVisible(false);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Returns true for every item, including ones that no case matches.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:
			super.onBackPressed();
			break;

		case R.id.common_menu_twitter:
			Intent it = MainActivity
					.getOpenTwitterIntent(PlacementActivity.this);
			startActivity(it);
			break;

		case R.id.common_menu_facebook:
			startActivity(Intent.createChooser(
					MainActivity.getOpenFacebookIntent(PlacementActivity.this),
					"Choose one"));
			break;

		case R.id.common_menu_feedback:
			final Intent Email = new Intent(android.content.Intent.ACTION_SEND);
			Email.setType("text/email");
			Email.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { "feedback@college.example" });
			Email.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"Feedback for NIEC Application");

			startActivity(Intent.createChooser(Email, "Send Feedback:"));
			break;

		case R.id.common_menu_share:
			// A failure to start the share chooser is silently ignored.
			try {

				Intent j = new Intent(android.content.Intent.ACTION_SEND);
				j.setType("text/plain");
				j.putExtra(android.content.Intent.EXTRA_SUBJECT, "NIEC");
				String sAux = "\nLet me recommend you this application\n\n";
				sAux = sAux
						+ "https://play.google.com/store/apps/details?id=com.zenrator.niecandroidapplication&hl=en \n\n";
				j.putExtra(android.content.Intent.EXTRA_TEXT, sAux);

				startActivity(Intent.createChooser(j, "choose one"));

			} catch (Exception e) {
			}

			break;

		case R.id.common_menu_grievance:

			Intent intent = new Intent(PlacementActivity.this,
					DocumentViewerActivity.class);

			intent.putExtra("LINK", "http://www.college.example/grievance/");
			intent.putExtra("DOC", false);
			startActivity(intent);
			break;
			
		case R.id.common_menu_like:
			
			// The market scheme opens the store app; when no app handles it, the web page is
			// opened instead.
			final String appPackageName = "com.zenrator.niecandroidapplication"; 
			
			 try {
		            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		            

		        } catch (ActivityNotFoundException exception) {

		            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
		        }
			
			break;
			
			
		case R.id.common_menu_about:
			Intent about = new Intent(PlacementActivity.this,
					AboutDeveloperActivity.class);
			startActivity(about);
			break;

		}

		return true;
	}

	/**
	 * The hardware menu key opens the btn_menu item; optionsMenu is null until the options menu
	 * has been created.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			optionsMenu.performIdentifierAction(R.id.btn_menu, 0);
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

}

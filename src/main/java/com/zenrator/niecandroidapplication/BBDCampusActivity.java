/*
 * Shows a list of four campus entries, each with an image and a caption, and opens a separate
 * screen for whichever row is tapped. onCreate builds the rows in a fixed order and gives them to
 * PlacementAdapter, and the click listener maps each row position back to an activity, so the two
 * must stay in the same order. The action bar menu comes from the shared common menu with its
 * settings item hidden. onCreateOptionsMenu keeps the menu in optionsMenu so the hardware menu key
 * can open the overflow later.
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

public class BBDCampusActivity extends SherlockActivity {
	private ActionBar bar;
	ListView listView;
	Menu optionsMenu;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_placement);
		bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		bar.setDisplayShowHomeEnabled(true);
		bar.setLogo(R.drawable.niec1);
		bar.setTitle("BBD Campus");
		listView = (ListView) findViewById(R.id.placement_listView);

		ArrayList<StudentsSectionObject> list;

		// The order of these rows is the position order the click listener relies on: the profile
		// row is position 0, and the three person rows are positions 1 to 3.
		list = new ArrayList<StudentsSectionObject>();
		list.add(new StudentsSectionObject(R.drawable.profile,
				"BBDGEI Group Profile"));
		list.add(new StudentsSectionObject(R.drawable.babu_ji_small,
				"Late Babu Banaras Das Ji"));
		list.add(new StudentsSectionObject(R.drawable.akhilesh_das_small,
				"Dr. Akhilesh Das Gupta"));
		list.add(new StudentsSectionObject(R.drawable.alka_das_small,
				"Mrs. Alka Das Gupta"));

		PlacementAdapter adapter = new PlacementAdapter(this, list);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped row's position is 0 to 3 for the four rows added above. Any other value
				// does nothing.
				switch (position) {
				case 0:
					Intent bbdProfile = new Intent(BBDCampusActivity.this,
							BBDProfileActivity.class);
					startActivity(bbdProfile);
					break;
				case 1:
					Intent babuBanaras = new Intent(BBDCampusActivity.this,
							BabuBanarasDasActivity.class);
					startActivity(babuBanaras);
					break;

				case 2:
					Intent akhileshDas = new Intent(BBDCampusActivity.this,
							AkhileshDasGuptaActivity.class);
					startActivity(akhileshDas);
					break;

				case 3:
					Intent alkaDas = new Intent(BBDCampusActivity.this,
							AlkaDasGuptaActivity.class);
					startActivity(alkaDas);
					break;
				default:
					break;
				}
			}

		});
	}
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.common_menu, menu);
		// Stored so onKeyUp can open the overflow; optionsMenu stays null until this method has
		// run.
		this.optionsMenu = menu;
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Hidden on every prepare because the shared menu resource has a settings item this screen
		// does not use, and findItem needs that id in common_menu.
		menu.findItem(R.id.common_menu_settings).setVisible(
				false);

		return super.onPrepareOptionsMenu(menu);

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Acts like the back key, so this screen finishes rather than navigating to a parent.
		case android.R.id.home:
			// app icon in action bar clicked; go back
			super.onBackPressed();
			break;

		case R.id.common_menu_facebook:

			startActivity(Intent.createChooser(MainActivity.getOpenFacebookIntent(this), "Choose one"));

			break;
		case R.id.common_menu_twitter:

			Intent it = MainActivity.getOpenTwitterIntent(this);
			startActivity(it);
			break;
			
		case R.id.common_menu_feedback:
			
			Intent Email = new Intent(Intent.ACTION_SEND);
			Email.setType("text/email");
			Email.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@college.example" });
			Email.putExtra(Intent.EXTRA_SUBJECT, "Feedback for NIEC Application");
			startActivity(Intent.createChooser(Email, "Send Feedback:"));
			break;
		
		case R.id.common_menu_share:
			// Any exception while building or starting the share chooser is caught and dropped,
			// which leaves the screen unchanged.
			try { 
		        Intent j = new Intent(Intent.ACTION_SEND); 
		        j.setType("text/plain");
		        j.putExtra(Intent.EXTRA_SUBJECT, "NIEC");

		        String sAux = "\nLet me recommend you this application\n\n"; 
		        sAux = sAux + "https://play.google.com/store/apps/details?id=com.zenrator.niecandroidapplication&hl=en \n\n";
		        j.putExtra(Intent.EXTRA_TEXT, sAux); 

		        startActivity(Intent.createChooser(j, "choose one")); 
		    } catch(Exception e) {
		    }
			break;
			
		case R.id.common_menu_grievance:
		

			// DOC false makes the viewer load LINK as given instead of through the document viewer
			// prefix.
			Intent intent = new Intent(this, DocumentViewerActivity.class);
			intent.putExtra("LINK", "http://www.college.example/grievance/");
			intent.putExtra("DOC", false);
			startActivity(intent);
			break;	
		
		case R.id.common_menu_like:
			final String appPackageName = "com.zenrator.niecandroidapplication";

			// Tries the store app's market scheme first; if no app handles it, startActivity
			// throws ActivityNotFoundException and the web store page is opened instead.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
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
		
		}

		// True is returned for every item, unknown ids included, so the superclass handler is
		// never reached.
		return true;
	}
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    // hardware menu key opens the overflow menu
	    if (keyCode == KeyEvent.KEYCODE_MENU) {
	        // Needs optionsMenu set by onCreateOptionsMenu; returning true consumes the key so the
	        // default menu-key handling does not also run.
	        this.optionsMenu.performIdentifierAction(R.id.btn_menu, 0);
	        return true;
	    }
	    return super.onKeyUp(keyCode, event);
	}


}

/*
 * Shows a profile page made of two web views, each filled from a bundled HTML asset, under an
 * action bar with back navigation. The options menu, the hidden settings item, item handling and
 * menu-key handling follow the same pattern as the campus list screen. onCreateOptionsMenu stores
 * the menu that onKeyUp later needs.
 */
package com.zenrator.niecandroidapplication;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class BBDProfileActivity extends SherlockActivity {
	ActionBar bar;
	WebView bbdWebView1;
	WebView bbdWebView2;
	Menu optionsMenu;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbd_profile);
		bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		bar.setDisplayShowHomeEnabled(true);
		bar.setLogo(R.drawable.niec1);
		bar.setTitle("BBD Profile");
		
		bbdWebView1 = (WebView) findViewById(R.id.bbd_profile_head_webView1);
		bbdWebView1.getSettings().setBuiltInZoomControls(false);
		// An alpha of 1 out of 255 makes the view background almost fully transparent white, so
		// the layout's own background shows behind the page text.
		bbdWebView1.setBackgroundColor(Color.argb(1, 255, 255, 255));
		
		bbdWebView2 = (WebView) findViewById(R.id.bbd_profile_head_webView2);
		bbdWebView2.getSettings().setBuiltInZoomControls(false);
		bbdWebView2.setBackgroundColor(Color.argb(1, 255, 255, 255));
		
		
		bbdWebView1.loadUrl("file:///android_asset/babu_profile1.html");
		bbdWebView2.loadUrl("file:///android_asset/babu_profile2.html");
		
	}
	 public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getSupportMenuInflater().inflate(R.menu.common_menu, menu);
			// Kept for onKeyUp; until this runs optionsMenu is null.
			this.optionsMenu = menu;
			return true;
		}
	 
	 	@Override
		public boolean onPrepareOptionsMenu(Menu menu) {

			// The shared menu resource has a settings item, and it is hidden each time the menu is
			// prepared.
			menu.findItem(R.id.common_menu_settings).setVisible(
					false);

			return super.onPrepareOptionsMenu(menu);

		}
	 
	 @Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Handle item selection
			switch (item.getItemId()) {
			case android.R.id.home:
				// app icon in action bar clicked; go back
				super.onBackPressed();
				break;

			case R.id.common_menu_facebook:

				startActivity(Intent.createChooser(MainActivity.getOpenFacebookIntent(this), "Choose one"));

				break;
			case R.id.common_menu_twitter:

				// This intent is started directly, without the chooser used by the item above.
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
				// Any exception from building or starting the chooser is caught and ignored, so
				// the tap simply does nothing.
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
			

				Intent intent = new Intent(this, DocumentViewerActivity.class);
				intent.putExtra("LINK", "http://www.college.example/grievance/");
				intent.putExtra("DOC", false);
				startActivity(intent);
				break;	
			
			case R.id.common_menu_like:
				final String appPackageName = "com.zenrator.niecandroidapplication";

				// The market scheme opens the store app; ActivityNotFoundException means none is
				// installed, and the web store page is opened instead.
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

			// Every item id, including ones not listed, returns true, so the superclass never
			// handles a selection here.
			return true;
		}
		
		public boolean onKeyUp(int keyCode, KeyEvent event) {
		    // hardware menu key opens the overflow menu
		    if (keyCode == KeyEvent.KEYCODE_MENU) {
		        // Depends on optionsMenu already being stored by onCreateOptionsMenu; returning
		        // true stops the default menu-key handling.
		        this.optionsMenu.performIdentifierAction(R.id.btn_menu, 0);
		        return true;
		    }
		    return super.onKeyUp(keyCode, event);
		}
}

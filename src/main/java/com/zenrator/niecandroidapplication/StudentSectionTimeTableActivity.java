/*
 * Shows a two-level curriculum-style time table list fetched off the main thread, and opens a
 * tapped entry's link in DocumentViewerActivity. onCreate wires the views and a
 * ProgressBarHandling callback, then startRefreshing shows the progress container and runs
 * GetTimeTableTask; the retry button runs the task again. The task checks connectivity and stores
 * the fetched groups in the shared timeTableList field. onPostExecute builds a TimeTableAdapter
 * from that same list, so child-click indices resolve against the data on screen. A shared options
 * menu offers social, feedback, share, grievance, store and about actions, and the hardware menu
 * key opens it through optionsMenu.
 */
package com.zenrator.niecandroidapplication;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.zenrator.niecandroidapplication.adapters.TimeTableAdapter;
import com.zenrator.niecandroidapplication.controllers.NetworkChecking;
import com.zenrator.niecandroidapplication.controllers.ProgressBarHandling;
import com.zenrator.niecandroidapplication.objects.TimeTableChildObject;
import com.zenrator.niecandroidapplication.objects.TimeTableParentObject;
import com.zenrator.niecandroidapplication.services.StudentsSectionInterface;

import java.util.ArrayList;

public class StudentSectionTimeTableActivity extends SherlockActivity {
	ExpandableListView expandableListView;
	TimeTableAdapter timeTableAdapter;
	/**
	 * Written by the background task and read by the adapter and the child-click handler; it stays
	 * null until a fetch completes.
	 */
	ArrayList<TimeTableParentObject> timeTableList;
	/**
	 * Captured in onCreateOptionsMenu so that onKeyUp can trigger a menu entry later.
	 */
	Menu optionsMenu;
	/**
	 * Spinner toggles from the task, startRefreshing and the retry button all go through this
	 * callback.
	 */
	ProgressBarHandling caller;
	RelativeLayout progressContainer;
	RelativeLayout noInternetRelativeLayout;
	Button retryButton;
	ActionBar bar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	  // indeterminate progress indicator in the action bar
	  requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_students_section_time_table);
		
		bar = getSupportActionBar();
	    bar.setDisplayHomeAsUpEnabled(true);
	    bar.setHomeButtonEnabled(true); 
		bar.setDisplayShowHomeEnabled(true);
	    bar.setLogo(R.drawable.niec1);
	    
		bar.setTitle("Time Table");
	    
		expandableListView = (ExpandableListView)findViewById(R.id.time_table_expandable_list_view); 
		progressContainer = (RelativeLayout)findViewById(R.id.time_table_ProgressContainer);
		noInternetRelativeLayout = (RelativeLayout)findViewById(R.id.time_table_relativeLayout);
		retryButton = (Button)findViewById(R.id.time_table_relative_layout_button);
		retryButton.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// caller is assigned further down in onCreate, but a click can only arrive
					// after onCreate returns, so it is set by then. Only the action-bar spinner
					// signals a retry; the full progress container is not reshown.
					caller.callbackProgress(true);
					new GetTimeTableTask().execute();
				}
		});
		
		// Start with the spinner hidden; startRefreshing turns it on once caller exists.
		setSupportProgressBarIndeterminateVisibility(false);		
		// Any exception from toggling the spinner is swallowed, so a failure there does not stop
		// the load or its cleanup.
		caller = new ProgressBarHandling(){
			@Override
			public void callbackProgress(boolean isVisible){
			try{	
				setSupportProgressBarIndeterminateVisibility(isVisible);
				}catch(Exception e){
					   
				}
			}
		};
		startRefreshing();
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// The indices come straight from the list view and index into timeTableList, the
				// adapter's backing list; for group 1, child 2 this reads
				// timeTableList.get(1).getChildList().get(2).
				TimeTableChildObject obj = timeTableList.get(groupPosition).getChildList().get(childPosition);
				if(obj!=null){	
				Intent intent = new Intent(StudentSectionTimeTableActivity.this, DocumentViewerActivity.class);
				intent.putExtra("LINK", obj.getProgrammeNameLink());
				// DOC is true for time table entries, while the grievance page passes false.
				intent.putExtra("DOC", true);
				startActivity(intent);
				}
				// Returning true marks the click as handled, whatever obj turned out to be.
				return true;
			}
			});
	}
	
	/**
	 * Shows the full-screen progress container and the spinner, then starts one fetch;
	 * onPostExecute or the task's error path hides both again.
	 */
	private void startRefreshing() {
		progressContainer.setVisibility(View.VISIBLE);
		caller.callbackProgress(true);
		new GetTimeTableTask().execute();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.common_menu, menu);
		optionsMenu = menu;
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	
		// Runs each time the menu is prepared, so the settings item from the shared common_menu
		// never shows on this screen.
		MenuItem settings = menu.findItem(R.id.common_menu_settings);
		settings.setVisible(false);
	
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Every branch, including an id with no case, reaches return true, so the superclass never
    	// sees the selection.
    	switch(item.getItemId()) { 
        	  case android.R.id.home:
               // app icon in action bar clicked; go back 
             	super.onBackPressed();
                 break;
        	case R.id.common_menu_facebook:
				startActivity(Intent.createChooser(MainActivity.getOpenFacebookIntent(this), "Choose one"));
			break;
			
			case R.id.common_menu_twitter:
				Intent twitterIntent = MainActivity.getOpenTwitterIntent(this);
				startActivity(twitterIntent);
				break;
			
			case R.id.common_menu_feedback:
				Intent email1 = new Intent(Intent.ACTION_SEND);
				//Set type of Email            
				email1.setType("text/email");
				email1.putExtra(Intent.EXTRA_EMAIL, new String[] {"feedback@college.example" });
				email1.putExtra(Intent.EXTRA_SUBJECT, "Feedback for College Application");
				startActivity(Intent.createChooser(email1, "Send Feedback:"));
			break;
			
			case R.id.common_menu_share:
				try {
				    Intent shareIntent = new Intent(Intent.ACTION_SEND);
				    shareIntent.setType("text/plain");
				    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "College");
				    String shareBody = "\nLet me recommend you this application\n\n";
				    shareBody = shareBody + "https://play.google.com/store/apps/details?id=com.zenrator.niecandroidapplication&hl=en \n\n";
				    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				    startActivity(Intent.createChooser(shareIntent, "choose one"));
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
				String appPackageName = "com.zenrator.niecandroidapplication";
				// The market URI opens a store app; if no activity can handle it,
				// ActivityNotFoundException switches to the web store page for the same package.
				try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ appPackageName)));
				}
			break;
			
			case R.id.common_menu_about:
				Intent about = new Intent(this,AboutDeveloperActivity.class);
				startActivity(about);
			break;
			
			
		}
        return true;
    }
	
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
	        boolean handled = false;
	        // Maps the hardware menu key onto the btn_menu item of the menu saved in
	        // onCreateOptionsMenu; other keys keep their default handling.
	        if (keyCode == KeyEvent.KEYCODE_MENU){
	         optionsMenu.performIdentifierAction(R.id.btn_menu, 0);
	         handled = true;
	        }
	        else {
	            handled = super.onKeyUp(keyCode, event);
	        }
	        return handled;
	}
	
	/**
	 * The result is the string "true" or "false"; "true" only means no exception occurred, not
	 * that data arrived.
	 */
	private class GetTimeTableTask  extends AsyncTask<Void, Void, String>{

		protected void onPreExecute(){	
			// Shows the spinner on the UI thread before the fetch, whichever path started the
			// task.
			caller.callbackProgress(true);
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			try{
				NetworkChecking check = new NetworkChecking();
				// Views may only be touched on the UI thread, so each visibility change from this
				// background method is posted with runOnUiThread.
				if(check.isNetworkAvailable(StudentSectionTimeTableActivity.this))
				{
				runOnUiThread(new Runnable(){
				
					@Override
					public void run() {
						noInternetRelativeLayout.setVisibility(View.GONE);
					}
				
				});
				StudentsSectionInterface studentsSectionInterface = new StudentsSectionInterface();
				// Assigns the shared field from the background thread; onPostExecute reads it
				// after this method returns.
				timeTableList = studentsSectionInterface.getTimeTable();
				}
				
				else{
					// Offline leaves timeTableList untouched and still returns "true", so
					// onPostExecute rebinds whatever list an earlier fetch left, or nothing if it
					// is still null.
					runOnUiThread(new Runnable(){
                   
						@Override
						public void run() {
							noInternetRelativeLayout.setVisibility(View.VISIBLE);
							Toast.makeText(StudentSectionTimeTableActivity.this, "please open mobile data or wifi to get current updates", Toast.LENGTH_LONG).show();
						}
					
					});
				}
				
				return "true";
			}
			catch(Exception e){
				// Any failure in the check or the fetch hides both progress indicators and shows
				// the offline panel with its retry button, then falls through to return "false".
				e.printStackTrace();
				runOnUiThread(new Runnable(){

					@Override
					public void run() {
						caller.callbackProgress(false);
						if(progressContainer.getVisibility() == View.VISIBLE)
							progressContainer.setVisibility(View.GONE);
						noInternetRelativeLayout.setVisibility(View.VISIBLE);
					}

				});
			}
			return "false";
		}
	
		protected void onPostExecute(String result){
			// onPostExecute already runs on the UI thread, so runOnUiThread executes the adapter
			// setup immediately.
			if(result.equals("true")){
				// A null or empty list keeps whatever adapter the list view already had.
				if(timeTableList!=null && timeTableList.size()>0){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							timeTableAdapter = new TimeTableAdapter(StudentSectionTimeTableActivity.this, timeTableList);
					
		                   expandableListView.setAdapter(timeTableAdapter);
						}
						});
				}
			}
			// Runs for both results, so the indicators are cleared even when the error path has
			// already hidden them.
			caller.callbackProgress(false);
			if(progressContainer.getVisibility() == View.VISIBLE)
				progressContainer.setVisibility(View.GONE);
			super.onPostExecute(result);
		}
	
	}
}

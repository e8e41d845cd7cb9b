/*
 * Fetches lecture plans in the background and shows them in a grid; tapping an item opens its link
 * in DocumentViewerActivity. startRefreshing and the retry button both show the spinner through
 * caller and launch a GetLecturePlanTask. The task checks the network, fills the shared
 * lectureList field, and switches the no-internet panel and the progress container. Its
 * onPostExecute binds a new adapter when the list has items and hides the loading views. The menu
 * and key handling are the same as on the students section list.
 */
package com.zenrator.niecandroidapplication;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zenrator.niecandroidapplication.adapters.LecturePlanAdapter;
import com.zenrator.niecandroidapplication.controllers.NetworkChecking;
import com.zenrator.niecandroidapplication.controllers.ProgressBarHandling;
import com.zenrator.niecandroidapplication.objects.LecturePlanObject;
import com.zenrator.niecandroidapplication.services.StudentsSectionInterface;

import java.util.ArrayList;

public class StudentSectionLecturePlanActivity extends SherlockActivity {

	GridView gridView;
	ArrayList<LecturePlanObject> lectureList;
	ProgressBarHandling caller;
	LecturePlanAdapter lectureAdapter;
	RelativeLayout progressContainer, noInternetRelativeLayout;
	Button  retryButton;
	ActionBar bar;
	Menu optionsMenu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView so the action bar can show its indeterminate spinner.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_students_section_lecure_plan);
		
		bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		bar.setDisplayShowHomeEnabled(true);
		bar.setLogo(R.drawable.niec1);
		bar.setTitle("Lecture Plan");
		
		gridView = (GridView) findViewById(R.id.lecture_plan_grid_view);
		progressContainer = (RelativeLayout) findViewById(R.id.lecture_plan_ProgressContainer);
		noInternetRelativeLayout = (RelativeLayout) findViewById(R.id.lecture_plan_relativeLayout);
		retryButton = (Button) findViewById(R.id.lecture_plan_relative_layout_button);
		retryButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// caller is assigned later in onCreate, but clicks can only arrive after onCreate
				// returns, so it is set by then.
				caller.callbackProgress(true);
				new GetLecturePlanTask().execute();
			}
		});
		// The spinner starts hidden, and callbackProgress turns it on and off afterwards.
		setSupportProgressBarIndeterminateVisibility(false);
		// Must be assigned before startRefreshing, which calls it straight away.
		caller = new ProgressBarHandling() {

			@Override
			public void callbackProgress(boolean bool) {
				// Exceptions from toggling the spinner are swallowed.
				try {
					setSupportProgressBarIndeterminateVisibility(bool);
				} catch (Exception e) {
				}
			}
		};
		startRefreshing();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Grid positions index lectureList, the same list the adapter was built from.
				if (lectureList.get(position) != null) {
					LecturePlanObject currentObject = lectureList.get(position);
					// A link of "#" marks an entry with no plan, which shows a toast instead of
					// opening the viewer.
					if (!currentObject.getLectureLink().equals("#")) {
						Intent intent = new Intent(
								StudentSectionLecturePlanActivity.this,
								DocumentViewerActivity.class);
						intent.putExtra("LINK", currentObject.getLectureLink());
						// DOC is true here, unlike the page links sent from the menu items.
						intent.putExtra("DOC", true);
						startActivity(intent);
					} else {
						Toast.makeText(StudentSectionLecturePlanActivity.this,
								"No lecture plan is available",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}

	private void startRefreshing() {
		// Shows the full-screen progress container; onPostExecute or the error path hides it
		// again.
		progressContainer.setVisibility(View.VISIBLE);
		caller.callbackProgress(true);
		new GetLecturePlanTask().execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.common_menu, menu);
		optionsMenu = menu;
		return true;

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.common_menu_settings);
		// Hidden on every prepare, as on the students section list.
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
			startActivity(Intent.createChooser(MainActivity.getOpenFacebookIntent(this),
					"Choose one"));
			break;

		// for opening Twitter
		case R.id.common_menu_twitter:
			Intent it = MainActivity.getOpenTwitterIntent(this);
			startActivity(it);
			break;

		// for sending feedback
		case R.id.common_menu_feedback:
			Intent Email = new Intent(Intent.ACTION_SEND);
			Email.setType("text/email");
			Email.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "feedback@college.example" });
			Email.putExtra(Intent.EXTRA_SUBJECT,
					"Feedback for NIEC Application");
			startActivity(Intent.createChooser(Email, "Send Feedback:"));
			break;

		// if user presses share
		case R.id.common_menu_share:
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
			// Same store-app-then-web fallback as the students section list.
			final String appPackageName = "com.zenrator.niecandroidapplication";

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
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean v = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			// Uses optionsMenu captured in onCreateOptionsMenu.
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
	
	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker, so
	 * view changes inside doInBackground are posted with runOnUiThread.
	 */
	private class GetLecturePlanTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			// Sets the spinner here as well as in each caller before execute.
			caller.callbackProgress(true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			String status;
			try {
				NetworkChecking networkChecking = new NetworkChecking();
				// When offline nothing is fetched and lectureList keeps any earlier value, yet
				// status is still "true", so onPostExecute rebinds that older list.
				if (networkChecking
						.isNetworkAvailable(StudentSectionLecturePlanActivity.this)) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							noInternetRelativeLayout.setVisibility(View.GONE);
							
						}
					});
					StudentsSectionInterface studentsSectionInterface = new StudentsSectionInterface();
					// Written on the worker and read in onPostExecute; AsyncTask makes the write
					// visible to the UI thread.
					lectureList = studentsSectionInterface.getLecturePlans();
				} else {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							noInternetRelativeLayout
									.setVisibility(View.VISIBLE);
							progressContainer.setVisibility(View.GONE);
							Toast.makeText(
									StudentSectionLecturePlanActivity.this,
									"please open mobile data or wifi to get current updates",
									Toast.LENGTH_LONG).show();

						}
					});
				}
				// Both the online and offline branches reach this line; only an exception gives
				// "false".
				status = "true";
			} catch (Exception e) {
				e.printStackTrace();
				// On failure the loading views are hidden and the no-internet panel is shown, as
				// when offline but without the toast.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						caller.callbackProgress(false);
						if (progressContainer.getVisibility() == View.VISIBLE) {
							progressContainer.setVisibility(View.GONE);
						}
						noInternetRelativeLayout.setVisibility(View.VISIBLE);
					}
				});
				status = "false";
			}
			return status;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null or empty list leaves the grid's current adapter in place.
			if (result.equals("true")) {
				if (lectureList != null && lectureList.size() > 0) {
					// onPostExecute is already on the UI thread, so runOnUiThread runs this at
					// once.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// A new adapter on each load makes the grid show the latest
							// lectureList.
							lectureAdapter = new LecturePlanAdapter(StudentSectionLecturePlanActivity.this, lectureList);
							gridView.setAdapter(lectureAdapter);
							
						}
					});
				}
			}
			// The spinner and progress container are hidden whatever the result.
			caller.callbackProgress(false);
			if (progressContainer.getVisibility() == View.VISIBLE) {
				progressContainer.setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}

	}

}

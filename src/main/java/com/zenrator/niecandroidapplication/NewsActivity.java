/*
 * Shows a pull-to-refresh list of the latest news, fetched on a background task, and opens a
 * tapped item in WebViewActivity when it has text to show. onCreate sets up the action bar and
 * views, then starts the first load; the retry button and the pull gesture start further
 * GetNewsTask runs. Each task checks connectivity, writes the fetched items into the shared
 * newsList field and, on the UI thread, sets a new NewsAdapter only when that list is non-empty.
 * pullToCheck marks a load started by pulling so the full-screen panels stay as they are, and is
 * cleared when the task finishes.
 */
package com.zenrator.niecandroidapplication;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.zenrator.niecandroidapplication.adapters.NewsAdapter;
import com.zenrator.niecandroidapplication.controllers.DownloadTask;
import com.zenrator.niecandroidapplication.controllers.NetworkChecking;
import com.zenrator.niecandroidapplication.controllers.ProgressBarHandling;
import com.zenrator.niecandroidapplication.controllers.PullToRefreshBase;
import com.zenrator.niecandroidapplication.controllers.PullToRefreshView;
import com.zenrator.niecandroidapplication.objects.NewsObject;
import com.zenrator.niecandroidapplication.services.NewsInterface;

import java.util.ArrayList;

public class NewsActivity extends SherlockActivity {

	ProgressDialog mProgressDialog;
	Menu optionsMenu;
	DownloadTask downloadTask;
	/**
	 * Filled by GetNewsTask off the UI thread and read in onPostExecute; an offline or failing
	 * load leaves the previous items in place.
	 */
	ArrayList<NewsObject> newsList;
	ListView actualListView;
	NewsAdapter newsAdapter;
	private PullToRefreshView mPullRefreshListView;
	/**
	 * Set only by the pull listener and cleared in onPostExecute, whatever the load's outcome.
	 */
	boolean pullToCheck = false;
	/**
	 * Shows or hides the action-bar spinner; it must be assigned before startRefreshing runs,
	 * since that calls it at once.
	 */
	ProgressBarHandling caller;
	private ActionBar bar;
	RelativeLayout progressContainer, noInternetRelativeLayout;
	Button retryButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before the content view is set; without it the indeterminate spinner driven by
		// caller cannot be shown.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		mPullRefreshListView = (PullToRefreshView) findViewById(R.id.pull_refresh_list);
		bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		bar.setDisplayShowHomeEnabled(true);
		bar.setLogo(R.drawable.niec1);
		bar.setTitle("News");
		
		progressContainer = (RelativeLayout) findViewById(R.id.news_ProgressContainer);
		noInternetRelativeLayout = (RelativeLayout) findViewById(R.id.news_relativeLayout);
		retryButton = (Button) findViewById(R.id.news_relative_layout_button);
		// The click handler runs only after onCreate has assigned caller below.
		retryButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				caller.callbackProgress(true);
				new GetNewsTask().execute();
				
			}
		});
		actualListView = mPullRefreshListView.getRefreshableView();
		// Hidden until a load starts; onPreExecute and onPostExecute then toggle it.
		setSupportProgressBarIndeterminateVisibility(false);
		caller = new ProgressBarHandling() {
			public void callbackProgress(boolean bool) {
				try {
					NewsActivity.this
							.setSupportProgressBarIndeterminateVisibility(bool);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// Placed after caller's assignment because startRefreshing calls it right away.
		startRefreshing();
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				mPullRefreshListView.setLastUpdatedLabel(label);
				// Flags a pulled load, so the task neither shows the full-screen progress panel
				// nor raises the no-internet panel.
				pullToCheck = true;
				new GetNewsTask().execute();
			}
		});
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions run one ahead of the shown adapter's indices: position 1 is item 0.
				// newsList may already hold a later fetch that was not shown.
				int index = position - 1;
				if (newsAdapter.getItem(index) != null) {
					NewsObject obj = (NewsObject) newsAdapter.getItem(index);
					// Full text takes priority and passes the whole NewsObject along; short text
					// alone also sets NEWS_SHORT true; with neither, only a toast appears and
					// nothing opens.
					if ((obj.getNewsFullText() != null)
							&& !obj.getNewsFullText().equals("")) {
						Intent intent = new Intent(NewsActivity.this,
								WebViewActivity.class);
						intent.putExtra("NEWS", obj);
						startActivity(intent);
					} else if ((obj.getNewsShortText() != null)
							&& !obj.getNewsShortText().equals("")) {
						Intent intent = new Intent(NewsActivity.this,
								WebViewActivity.class);
						intent.putExtra("NEWS", obj);
						intent.putExtra("NEWS_SHORT", true);
						startActivity(intent);
					} else {
						// The click already arrives on the UI thread, so this post shows the toast
						// immediately.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(NewsActivity.this,
										"No more information available",
										Toast.LENGTH_LONG).show();
							}
						});
					}
				}
			}
		});
	}

	/**
	 * Makes the full-screen progress panel and spinner visible before the first fetch starts.
	 */
	private void startRefreshing() {
		progressContainer.setVisibility(View.VISIBLE);
		caller.callbackProgress(true);
		new GetNewsTask().execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.common_menu, menu);
		// Saved for onKeyUp, and null until the menu has been created.
		optionsMenu = menu;
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.common_menu_settings);
		// The settings entry from the shared menu is hidden on this screen.
		item.setVisible(false);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			// The action-bar home button acts as the back key.
			super.onBackPressed();
			break;

		case R.id.common_menu_like:
			final String appPackageName = "com.zenrator.niecandroidapplication";
			try {
				// Opens the store app via its market link, falling back to the web page when no
				// activity can handle it.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + appPackageName)));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ appPackageName)));
			}

			break;

		case R.id.common_menu_share:
			// Errors from building or starting the share chooser are caught and ignored.
			try {
				Intent j = new Intent(Intent.ACTION_SEND);
				j.setType("text/plain");
				j.putExtra(Intent.EXTRA_SUBJECT, "Campus");

				String sAux = "\nLet me recommend you this application\n\n";
				sAux = sAux
						+ "https://play.google.com/store/apps/details?id=com.zenrator.niecandroidapplication&hl=en \n\n";
				j.putExtra(Intent.EXTRA_TEXT, sAux);

				startActivity(Intent.createChooser(j, "choose one"));
			} catch (Exception e) {
			}
			break;

		case R.id.common_menu_facebook: {
			startActivity(Intent
					.createChooser(MainActivity.getOpenFacebookIntent(this),
							"Choose one"));
			break;
		}
		case R.id.common_menu_about: {
			Intent about = new Intent(NewsActivity.this,
					AboutDeveloperActivity.class);
			startActivity(about);

			break;
		}
		case R.id.common_menu_twitter: {
			Intent it = MainActivity.getOpenTwitterIntent(this);
			startActivity(it);
			break;
		}
		case R.id.common_menu_grievance: {
			Intent intent = new Intent(NewsActivity.this,
					DocumentViewerActivity.class);
			intent.putExtra("LINK", "http://www.college.example/grievance/");
			intent.putExtra("DOC", false);
			startActivity(intent);
			break;
		}
		case R.id.common_menu_feedback: {
			Intent Email = new Intent(Intent.ACTION_SEND);
			Email.setType("text/email");
			Email.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "feedback@college.example" });
			Email.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Campus Application");
			startActivity(Intent.createChooser(Email, "Send Feedback:"));
			break;
		}

		}
		// Reports every item as handled, even ids not listed above.
		return true;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The hardware menu key opens the btn_menu item instead of the default handling; this
			// needs optionsMenu to be set already.
			optionsMenu.performIdentifierAction(R.id.btn_menu, 0);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	private class GetNewsTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread first, so every load, whoever starts it, shows the spinner.
			caller.callbackProgress(true);
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(Void... params) {
			// Only an escaping exception leaves this "false"; the offline branch also ends in
			// "true", so "true" means no exception, not that news arrived.
			String result = "false";
			try {
				NetworkChecking check = new NetworkChecking();
				if (check.isNetworkAvailable(NewsActivity.this)) {
					// Panel changes are posted to the UI thread because views cannot be changed
					// from this background thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							noInternetRelativeLayout
									.setVisibility(View.GONE);
							// A pulled load leaves the full-screen progress panel hidden, since
							// the pull header already shows progress.
							if (pullToCheck==false) {
								progressContainer.setVisibility(View.VISIBLE);
								pullToCheck = false;
							}
						}
					});
					NewsInterface newsInterface = new NewsInterface();
					// Only a call that returns replaces newsList; a throw keeps the earlier list.
					newsList = newsInterface.getLatestNewsJson();
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// After a pull, the no-internet panel is not raised over the list on
							// screen, but the offline toast still shows.
							if(pullToCheck==false) {
								noInternetRelativeLayout
										.setVisibility(View.VISIBLE);
								pullToCheck = false;
							}
							progressContainer.setVisibility(View.GONE);
							Toast.makeText(NewsActivity.this, "please open mobile data or wifi to get current updates",
									Toast.LENGTH_LONG).show();
						}
					});
				}
				result = "true";
			} catch (Exception exp) {
				exp.printStackTrace();
				// result stays "false" on this path, so onPostExecute sets no adapter; this stops
				// the refresh UI and shows the no-internet panel.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mPullRefreshListView.onRefreshComplete();
						caller.callbackProgress(false);
						if (progressContainer.getVisibility() == View.VISIBLE) {
							progressContainer.setVisibility(View.GONE);
						}
						noInternetRelativeLayout.setVisibility(View.VISIBLE);
					}
				});
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Passes with "true" and at least one item; e.g. after a 3-item fetch, an offline
			// retry still passes with those 3 items and resets the adapter to them.
			if (result.equals("true")&&(newsList!=null)&&(newsList.size()>0)) {

				// Already on the UI thread here, so the runnable runs straight away.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						newsAdapter = new NewsAdapter(NewsActivity.this, newsList);
						actualListView.setAdapter(newsAdapter);
					}
				});
			}
			// Runs on every outcome so the pull header retracts and the spinner stops even when
			// nothing loaded; the next load shows the panels unless it is pulled again.
			pullToCheck = false;
			mPullRefreshListView.onRefreshComplete();
			caller.callbackProgress(false);
			if (progressContainer.getVisibility() == View.VISIBLE) {
				progressContainer.setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}

	}

}

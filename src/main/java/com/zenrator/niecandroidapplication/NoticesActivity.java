/*
 * Shows a paged list of notices fetched through NoticesInterface in a pull-to-refresh list. A tap
 * opens a notice in DocumentViewerActivity, and a long press downloads it or opens a saved copy.
 * onCreate sets up the views, the progress callback and the listeners, then startRefreshing runs
 * GetNoticesTask for the first page. The task and the activity share noticeList, noticeAdapter,
 * countListItems and pullToCheck; pullToCheck decides whether the full-screen panels or the pull
 * header show progress. After the first page, pulling up appends the next page and pulling down
 * reloads the first page, replacing the list only when its first notice has changed.
 */
package com.zenrator.niecandroidapplication;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zenrator.niecandroidapplication.adapters.NoticesAdapter;
import com.zenrator.niecandroidapplication.controllers.DownloadTask;
import com.zenrator.niecandroidapplication.controllers.NetworkChecking;
import com.zenrator.niecandroidapplication.controllers.ProgressBarHandling;
import com.zenrator.niecandroidapplication.controllers.PullToRefreshBase;
import com.zenrator.niecandroidapplication.controllers.PullToRefreshView;
import com.zenrator.niecandroidapplication.objects.NoticeObject;
import com.zenrator.niecandroidapplication.services.NoticesInterface;

import java.io.File;
import java.util.ArrayList;

public class NoticesActivity extends SherlockActivity {

	
	Menu optionsMenu;
	RelativeLayout progressContainer;
	RelativeLayout relativeLayout;
	ListView actualListView;
	private ActionBar bar;
	NoticesAdapter noticeAdapter;
	ArrayList<NoticeObject> noticeList;
	private PullToRefreshView mPullRefreshListView;
	/**
	 * Number of notices loaded so far. While it is 0, GetNoticesTask fetches the first page
	 * without looking at the pull mode; each successful page adds 7.
	 */
	private int countListItems = 0;
	boolean pullToCheck = false;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 // Must run before setContentView, or the window feature request throws; it enables the
		 // action bar spinner that caller toggles.
		 requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notices);

		mPullRefreshListView = (PullToRefreshView) findViewById(R.id.pull_refresh_list);

		bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setHomeButtonEnabled(true);
		bar.setDisplayShowHomeEnabled(true);
		bar.setLogo(R.drawable.niec1);
		bar.setTitle("Notices");

		progressContainer = (RelativeLayout) findViewById(R.id.notices_ProgressContainer);
		noInternetRelativeLayout = (RelativeLayout) findViewById(R.id.notices_relativeLayout);
		retryButton = (Button) findViewById(R.id.notices_relative_layout_button);
		// caller is assigned further down, which works because a click can only arrive after
		// onCreate returns. countListItems is still 0 after a failed first load, so the retry
		// fetches the first page again.
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				caller.callbackProgress(true);
				new GetNoticesTask().execute();
				
			}
		});
			
		

		actualListView = mPullRefreshListView.getRefreshableView();

		
			setSupportProgressBarIndeterminateVisibility(false);

			// Wraps the action bar spinner so the task can toggle it. It must be set before
			// startRefreshing, which calls it at once, and any exception from the toggle is
			// swallowed.
			caller = new ProgressBarHandling() {

				@Override
				public void callbackProgress(boolean bool) {
					try {
						setSupportProgressBarIndeterminateVisibility(bool);
					} catch (Exception e) {

					}
				}
			};
			
		// The task runs asynchronously, so noticeList is still null here unless the fetch has
		// already finished; the adapter is normally built in onPostExecute.
		startRefreshing();

		if (noticeList != null && noticeList.size() > 0) {

			noticeAdapter = new NoticesAdapter(this, noticeList);
			actualListView.setAdapter(noticeAdapter);
		}
		
		
		// For example, tapping the first notice at position 1 reads noticeList.get(0) and sends
		// its content link with DOC set to true.
		actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// list positions are offset by one
				int index = position - 1;
				
				if (noticeList.get(index) != null) {

					NoticeObject obj = noticeList.get(index);
					Intent intent = new Intent(NoticesActivity.this,
							DocumentViewerActivity.class);
			
					intent.putExtra("LINK", obj.getNoticeContentLink());
					intent.putExtra("DOC", true);
					startActivity(intent);
				}

			}
		});

		// With no saved copy the user is asked first; with one, downloadNotice is called directly
		// and shows its own open or download-again dialog. Returning true consumes the press, so
		// no item click follows it.
		actualListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				 int index = position - 1;
				 
				final NoticeObject localObj;
				if (noticeList.get(index) != null) {

					localObj = noticeList.get(index);

					if (!isFileExists(localObj.getNoticeContentLink())) {

						AlertDialog.Builder downloadAlertDialog = new AlertDialog.Builder(
								NoticesActivity.this)
								.setTitle("Want to download?")
								.setPositiveButton("Yes",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												downloadNotice(
														localObj.getNoticeContentLink(),
														NoticesActivity.this);
											}

										}).setNegativeButton("No",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});

						downloadAlertDialog.show();

					} else {
						downloadNotice(localObj.getNoticeContentLink(),
								NoticesActivity.this);
					}

				} else {
					// Reached when the list holds null at that index.
					Toast.makeText(NoticesActivity.this,
							"Problem in downloading..", Toast.LENGTH_LONG)
							.show();
				}

				return true;
			}
		});

		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// The label records when this pull happened, with date and time in
						// abbreviated form.
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						mPullRefreshListView.setLastUpdatedLabel(label);

						// With pullToCheck true, the task leaves the full-screen progress and
						// no-internet layouts alone and relies on the pull header instead.
						// onPostExecute sets it back to false.
						pullToCheck = true;
						new GetNoticesTask().execute();
					}
				});
	}
	Button retryButton;
	ProgressBarHandling caller;
	/**
	 * Builds NIEC/Notices/<name> under external storage, where name is everything after "board/"
	 * in the link. For example, "/uploads/notice_board/a.pdf" gives "a.pdf". If "board/" is
	 * absent, indexOf returns -1 and the name starts at index 5. The result is false when either
	 * folder is missing.
	 */
	public boolean isFileExists(String filename) {

		boolean exists = false;
		File myDir = new File(Environment.getExternalStorageDirectory(), "NIEC");

		if (myDir.isDirectory()) {
			myDir = new File(myDir, "Notices");
			if (myDir.isDirectory()) {
				myDir = new File(myDir, filename.substring(filename
						.indexOf("board/") + 6));

				if (myDir.exists())
					exists = true;
			}
		}


		return exists;
	}

	DownloadTask downloadTask;
	ProgressDialog mProgressDialog;
	RelativeLayout noInternetRelativeLayout;
	/**
	 * If a copy exists, a dialog offers to open it, cancel, or download again; otherwise the file
	 * is downloaded right away. Both download paths check the network first and show a toast when
	 * it is unavailable. Any exception thrown on the way, including from the file checks, ends in
	 * the catch below.
	 */
	public void downloadNotice(final String link, final Context context) {

		try {
			if (isFileExists(link)) {

				new AlertDialog.Builder(context)
						.setTitle("File already present!")
						.setMessage("want to open?")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {

										MimeTypeMap myMime = MimeTypeMap
												.getSingleton();
										// Takes the text after the first dot anywhere in the link.
										// For example, "/uploads/notice_board/a.pdf" gives "pdf",
										// which is then mapped to a MIME type.
										String extension = link.substring(link
												.indexOf(".") + 1);
										String mimeType = myMime
												.getMimeTypeFromExtension(extension);

										// Rebuilds the same path that isFileExists checked, so the
										// viewer opens the saved copy.
										File myDir = new File(
												Environment
														.getExternalStorageDirectory(),
												"NIEC");
										myDir = new File(myDir, "Notices");
										myDir = new File(
												myDir,
												link.substring(link
														.indexOf("board/") + 6));

										Intent newIntent = new Intent();
										newIntent
												.setAction(android.content.Intent.ACTION_VIEW);
										
										newIntent.setDataAndType(Uri.fromFile(myDir), mimeType);
										// Needed because context may not be an Activity, and
										// starting an activity from a non-Activity context
										// requires a new task.
										newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										
										context.startActivity(Intent.createChooser(
												newIntent, "Choose one"));

									}
								}).setNegativeButton("No",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										dialog.dismiss();
									}
								})
						.setNeutralButton("Download Again",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										NetworkChecking obj = new NetworkChecking();
										if(obj.isNetworkAvailable(context)) {
											downloadTask = new DownloadTask(
													context, "Notices", 1002);
											downloadTask
													.execute("http://www.college.example"
															+ link);
										}
										else {
											Toast.makeText(context , "Network not available", Toast.LENGTH_LONG).show();
										}
										
									}
								}).show();

			} else {

				// No saved copy exists, so the download starts without a dialog.
				NetworkChecking obj = new NetworkChecking();
				if(obj.isNetworkAvailable(context)) {
				 downloadTask = new DownloadTask(context,
						"Notices", 1002);
				downloadTask.execute("http://www.college.example" + link);
				}
				else {
					Toast.makeText(context, "Network not available", Toast.LENGTH_LONG).show();
				}

			}
		} catch (Exception e) {

			e.printStackTrace();
			Toast.makeText(context,
					"Problem in downloading because of permission or space",
					Toast.LENGTH_LONG).show();
		}

	}

	
	
	   /**
	    * The menu is kept so onKeyUp can open it from the hardware menu key.
	    */
	   @Override
	    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getSupportMenuInflater().inflate(R.menu.common_menu , menu);
	        optionsMenu = menu;
	        return true;
	    }


		@Override
		public boolean onPrepareOptionsMenu(Menu menu) {
			// The settings entry of the shared menu is hidden on this screen.
			menu.findItem(R.id.common_menu_settings).setVisible(false);
			return super.onPrepareOptionsMenu(menu);
		}
		

		/**
		 * Every item is reported as handled, including unknown ones; home behaves like the back
		 * key.
		 */
		public boolean onOptionsItemSelected(MenuItem item) {

			switch (item.getItemId()) {
			
			case android.R.id.home:
				super.onBackPressed();
				break;	


			case R.id.common_menu_twitter:
				Intent it = MainActivity.getOpenTwitterIntent(NoticesActivity.this);
				startActivity(it);
				break;


			case R.id.common_menu_facebook:
				startActivity(Intent.createChooser(
						MainActivity.getOpenFacebookIntent(NoticesActivity.this),
						"Choose one"));
				break;

			
			case R.id.common_menu_feedback:
				final Intent Email = new Intent(
						android.content.Intent.ACTION_SEND);
				Email.setType("text/email");
				Email.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { "feedback@college.example" });
				Email.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Feedback for NIEC Application");
			
				startActivity(Intent.createChooser(Email, "Send Feedback:"));
				break;

			case R.id.common_menu_share:
				// Any failure to start the share chooser is ignored.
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

				Intent intent = new Intent(NoticesActivity.this,
						DocumentViewerActivity.class);
		
				intent.putExtra("LINK",
						"http://www.college.example/grievance/");
				intent.putExtra("DOC", false);
				startActivity(intent);
				break;
				
			// Tries the store app's market scheme first and falls back to the web page when no app
			// handles it.
			case R.id.common_menu_like:
				final String appPackageName = "com.zenrator.niecandroidapplication"; 

				try {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + appPackageName)));

				} catch (ActivityNotFoundException exception) {

					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ appPackageName)));
				}

				break;
				
				
			case R.id.common_menu_about:
				Intent about = new Intent(NoticesActivity.this,
						AboutDeveloperActivity.class);
				startActivity(about);
				break;

			}

			return true;
		}
		
		
		/**
		 * optionsMenu is null until onCreateOptionsMenu has run.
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

		
		/**
		 * Shows the full-screen progress panel and the spinner before the first fetch;
		 * onPreExecute turns the spinner on again.
		 */
		private void startRefreshing() {
			progressContainer.setVisibility(RelativeLayout.VISIBLE);
			caller.callbackProgress(true);
			new GetNoticesTask().execute();
		}


		
		/**
		 * Returns "true" only when onPostExecute should rebuild the adapter from noticeList.
		 * Appends, unchanged reloads, offline cases and failures all return "false".
		 */
		private class GetNoticesTask extends AsyncTask<Void,Void,String> {
			
			
			ArrayList<NoticeObject> new_list;
			String returnString = "false";
			
			
			@Override
			protected void onPreExecute() {
				caller.callbackProgress(true);	
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(Void... params) {
				
				try {
					// First page: fetched with bounds 0 and 7, and only when the network is
					// available. Offline, noticeList keeps its old value, which is null on the
					// first load, so the result stays "false".
					if (countListItems == 0) {
						
						NoticesInterface noticesInterface;
						
					NetworkChecking obj = new NetworkChecking();
					if(obj.isNetworkAvailable(NoticesActivity.this)){
						// doInBackground runs off the UI thread, so every view change is posted
						// with runOnUiThread.
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
		
								
								noInternetRelativeLayout.setVisibility(RelativeLayout.GONE);
								if(pullToCheck == false) {
								 progressContainer.setVisibility(RelativeLayout.VISIBLE);
								 pullToCheck =false;
								}
								
							}
						});
						noticesInterface = new NoticesInterface();
						noticeList = noticesInterface.getNoticesJson(0, 7);
						
					}
					else {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								if(pullToCheck == false)
									{
									noInternetRelativeLayout.setVisibility(RelativeLayout.VISIBLE);
									pullToCheck =false;
									}
								progressContainer.setVisibility(RelativeLayout.GONE);
								
								Toast.makeText(NoticesActivity.this, "please open mobile data or wifi to get current updates", Toast.LENGTH_LONG).show();
							}
						});
						
					}

					// A non-null result marks the first page as loaded, so later runs take the
					// pull-mode branch.
					if (noticeList != null) {
						returnString ="true";
						countListItems = 7;
					}

				} else {
					// Later pages: the current pull direction decides whether to append or reload.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							noInternetRelativeLayout.setVisibility(RelativeLayout.GONE);
						}
					});
					// Pulling up asks for the next page. For example, with countListItems at 7 the
					// bounds are 8 and 14, then 15 and 21 once the count reaches 14.
					if (mPullRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_UP_TO_REFRESH) {

						NetworkChecking mNetworkChecking =  new NetworkChecking();
						if( mNetworkChecking.isNetworkAvailable(NoticesActivity.this))
						{
						new_list = new NoticesInterface().getNoticesJson(
								countListItems + 1, countListItems + 7);


						
						// Items are appended to the list the adapter already holds, on the UI thread
						// together with the notification: a layout between an append here and the
						// notification in onPostExecute would make the ListView throw. A failed
						// fetch (null) throws here and lands in the catch below. returnString
						// stays "false", so the adapter is not recreated.
						final ArrayList<NoticeObject> page = new ArrayList<NoticeObject>(new_list);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								noticeList.addAll(page);
								noticeAdapter.notifyDataSetChanged();
							}
						});
						// The count advances here, right after the append is posted, not when the
						// append runs.
						countListItems = countListItems + 7;

						}
						else {
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									 
									Toast.makeText(NoticesActivity.this, "please open mobile data or wifi to get current updates", Toast.LENGTH_LONG).show();
								}
							});
							
						}
					} else if (mPullRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH) {
						
						   NetworkChecking mNetworkChecking =  new NetworkChecking();
	                   if( mNetworkChecking.isNetworkAvailable(NoticesActivity.this))
	                   {
	                

							new_list = new NoticesInterface().getNoticesJson(0, 7);
							

							// Only the first notice's content is compared; if it matches, nothing
							// changes and the result stays "false". An empty list on either side
							// throws here and is handled by the catch.
							if (!noticeList.get(0).getNoticeContent()
									.equals(new_list.get(0).getNoticeContent())) {

								// Replacing the list and resetting the count to 7 makes the next
								// pull up continue after the new first page.
								noticeList = new_list;
								countListItems = 7;

								returnString ="true";

							}
	                   }
	                   else 
	                   {
	                	   runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									 
									Toast.makeText(NoticesActivity.this, "please open mobile data or wifi to get current updates", Toast.LENGTH_LONG).show();
								}
							});
	                   }
					}

				}
				
				return returnString;
				}
				
				catch (Exception e) {
					e.printStackTrace();
					// Clears every progress indicator and the no-internet panel so the screen is
					// not left waiting after a failure.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mPullRefreshListView.onRefreshComplete();
							caller.callbackProgress(false);

							if (progressContainer.getVisibility() == RelativeLayout.VISIBLE) {
								progressContainer.setVisibility(RelativeLayout.GONE);
								}

								noInternetRelativeLayout.setVisibility(RelativeLayout.GONE);
						}
					});
					return "false";
				
				}
				
			}
			
			
			@Override
			protected void onPostExecute(String result) {
				
				// onPostExecute already runs on the UI thread, so the posted runnable runs
				// immediately. A new adapter is built because noticeList may now be a different
				// list object.
				if (result.equals("true")) {

					if (noticeList != null && noticeList.size() > 0) {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								noticeAdapter = new NoticesAdapter(NoticesActivity.this, noticeList);
								actualListView.setAdapter(noticeAdapter);

								Toast.makeText(
										NoticesActivity.this,
										"Long click on item to direct download",
										Toast.LENGTH_SHORT).show();
							}
						});
						
					}

				}

				
				// Runs on every outcome so the pull header and spinners never stay active; the next
				// load shows the panels unless it is pulled again.
				pullToCheck = false;
				mPullRefreshListView.onRefreshComplete();
				caller.callbackProgress(false);
				
				// The full-screen progress panel is hidden once any load ends.
				if (progressContainer.getVisibility() == RelativeLayout.VISIBLE) {
					progressContainer.setVisibility(RelativeLayout.GONE);
					}
				
				super.onPostExecute(result);
			}
			
		}
		
		
		
	}

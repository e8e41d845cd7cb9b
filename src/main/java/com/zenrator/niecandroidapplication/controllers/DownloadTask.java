/*
 * Runs as an AsyncTask. onPreExecute shows an indeterminate dialog on the UI thread,
 * doInBackground streams the URL to the file, and onPostExecute dismisses the dialog and shows a
 * Toast or a notification. The fields name and file are set in doInBackground and read in
 * onPostExecute, which AsyncTask runs afterwards. The context must be able to show a dialog.
 */
package com.zenrator.niecandroidapplication.controllers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL to external storage at NIEC/<folder>/<text after "board/">, the path
 * NoticesActivity.isFileExists checks, then posts a notification with the given id that opens the
 * saved file. The result is null on success, or the error text.
 */
public class DownloadTask extends AsyncTask<String, Integer, String> {

	/**
	 * One channel, shared by all downloads, for the completion notifications on Android O and
	 * later.
	 */
	static final String CHANNEL_ID = "downloads";

	private Context context;
	private String folder;
	/**
	 * Chosen by the caller. Posting again under the same id replaces the earlier notification.
	 */
	private int id;
	private ProgressDialog mProgressDialog;
	private String name;
	private File file;

	public DownloadTask(Context context, String folder, int id) {
		this.context = context;
		this.folder = folder;
		this.id = id;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage("Downloading...");
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.show();
	}

	@Override
	protected String doInBackground(String... sUrl) {
		try {
			String link = sUrl[0];
			// indexOf finds the first "board/", and +6 skips its six characters. A link ending in
			// "board/exam.pdf" gives "exam.pdf".
			name = link.substring(link.indexOf("board/") + 6);

			File myDir = new File(Environment.getExternalStorageDirectory(), "NIEC");
			myDir = new File(myDir, folder);
			// Creates NIEC and the folder when they are missing. The result is not checked, so a
			// directory that cannot be made shows up when the FileOutputStream opens.
			myDir.mkdirs();
			file = new File(myDir, name);

			HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
			connection.connect();
			// Throws for an error status, so a missing file counts as a failure.
			InputStream input = connection.getInputStream();
			OutputStream output = new FileOutputStream(file);

			// Copies in 4096-byte chunks and writes only the count just read, so the last short
			// chunk is written at its true length.
			byte[] data = new byte[4096];
			int count;
			while ((count = input.read(data)) != -1) {
				output.write(data, 0, count);
			}

			output.close();
			input.close();
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			// Any non-null text makes onPostExecute treat the download as failed. Only its
			// nullness is used there.
			return e.toString();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		mProgressDialog.dismiss();

		if (result != null) {
			Toast.makeText(context, "Download failed", Toast.LENGTH_LONG).show();
			return;
		}

		try {
			// The extension is the text after the last dot, so "exam.pdf" gives "pdf". If
			// MimeTypeMap does not know it, mimeType is null and the intent carries no type.
			String extension = name.substring(name.lastIndexOf(".") + 1);
			String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), mimeType);
			// The viewer is launched from a notification, outside any of the app's activities, so
			// it needs a new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_IMMUTABLE);

			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			Notification.Builder builder;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
						"Downloads", NotificationManager.IMPORTANCE_DEFAULT);
				notificationManager.createNotificationChannel(channel);
				builder = new Notification.Builder(context, CHANNEL_ID);
			} else {
				builder = new Notification.Builder(context);
			}

			// The text tells the user where the file went, for example "exam.pdf saved in NIEC/"
			// followed by the folder.
			builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
					.setContentTitle("Download complete")
					.setContentText(name + " saved in NIEC/" + folder)
					.setAutoCancel(true)
					.setContentIntent(pendingIntent);

			notificationManager.notify(id, builder.build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

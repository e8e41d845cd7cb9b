/*
 * Handles the push service's callbacks. A new registration id is posted as the form field "regId"
 * to the notification server. Each pushed message goes two ways: CommonUtilities.displayMessage
 * broadcasts it, which MainActivity shows as a Toast while it is open, and generateNotification
 * posts it to the status bar. Unregistering and errors only broadcast a short text.
 */
package com.zenrator.niecandroidapplication;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gcm.GCMBaseIntentService;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Receives the push service's callbacks: a new registration id is sent to the notification
 * server, and each pushed message is shown as a notification and broadcast to the open screen.
 */
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		// MainActivity registers with this same sender id, so the callbacks here answer that
		// registration.
		super(CommonUtilities.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		// The post is made on the calling thread, and building, sending and reading the reply all
		// share one try. Any failure there ends in the failure message, with no retry here.
		try {
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(CommonUtilities.SERVER_URL);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("regId", registrationId));
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// Reading out the reply body releases the connection. The body itself is not used.
			client.execute(post).getEntity().consumeContent();
			CommonUtilities.displayMessage(context, "Registered for notifications");
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtilities.displayMessage(context, "Could not reach the notification server");
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		CommonUtilities.displayMessage(context, "Unregistered from notifications");
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// If the push carries no "message" extra, this is null and both the broadcast and the
		// notification get null text.
		String message = intent.getStringExtra("message");
		CommonUtilities.displayMessage(context, message);
		generateNotification(context, message);
	}

	@Override
	protected void onError(Context context, String errorId) {
		CommonUtilities.displayMessage(context, "Notification error: " + errorId);
	}

	/**
	 * Posts the message as a notification that opens the home screen.
	 */
	private static void generateNotification(Context context, String message) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent(context, MainActivity.class);
		// The home screen is brought to the front and reused rather than stacked again.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder = new Notification.Builder(context);
		// Notification channels exist only from Android O. CommonUtilities.TAG serves as the
		// channel id.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(
					CommonUtilities.TAG, "NIEC", NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId(CommonUtilities.TAG);
		}
		builder.setSmallIcon(R.drawable.niec1)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message).setContentIntent(intent)
				.setAutoCancel(true);
		// Every message is posted under id 0, so a new message replaces the previous notification
		// rather than adding another.
		nm.notify(0, builder.build());
	}
}

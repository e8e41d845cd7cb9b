package com.zenrator.niecandroidapplication;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

	/**
	 * Your Google Project ID.
	 */
	static final String SENDER_ID = "YOUR_SENDER_ID";

	/**
	 * The PHP Server URL.
	 */
	static final String SERVER_URL = "http://notifications.example/notifications/register.php";

	/**
	 * The app TAG.
	 */
	static final String TAG = "NIEC";

	/**
	 * The Broadcast Receiver Action.
	 */
	static final String DISPLAY_MESSAGE_ACTION = "com.zenrator.niecandroidapplication.DISPLAY_MESSAGE";

	/**
	 * Intent's extra that contains the message to be displayed.
	 */
	static final String EXTRA_MESSAGE = "message";

	/**
	 * Sending the message to our Broadcast Receiver.
	 */
	static void displayMessage(Context context, String message) {
		// Receivers registered for DISPLAY_MESSAGE_ACTION must read the text under EXTRA_MESSAGE,
		// the key set here.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}

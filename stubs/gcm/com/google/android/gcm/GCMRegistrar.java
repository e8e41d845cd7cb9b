/*
 * Stand-in for GCMRegistrar of Google's push client (GCM), which can't be had here.
 * Registering issues a made-up id, stores it, and hands it to the app's GCMIntentService
 * as a registration intent; unregistering clears it and tells the service.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	private static final String PREFS = "com.google.android.gcm";
	private static final String KEY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	public static void register(Context context, String... senderIds) {
		String id = UUID.randomUUID().toString();
		prefs(context).edit().putString(KEY_REG_ID, id).commit();
		context.startService(serviceIntent(context).putExtra("registration_id", id));
	}

	public static void unregister(Context context) {
		String id = getRegistrationId(context);
		prefs(context).edit().remove(KEY_REG_ID).commit();
		context.startService(serviceIntent(context).putExtra("unregistered", id));
	}

	/** The stored registration id, or "" when there is none. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_REG_ID, "");
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static Intent serviceIntent(Context context) {
		Intent intent = new Intent(ACTION_REGISTRATION);
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		return intent;
	}
}

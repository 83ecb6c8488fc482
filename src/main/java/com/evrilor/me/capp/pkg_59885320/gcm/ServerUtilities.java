/*
 * All app-server calls go through request, whose null answer stands for any failure. register
 * posts the push id and marks it only after a non-null answer.
 */
package com.evrilor.me.capp.pkg_59885320.gcm;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.evrilor.me.capp.pkg_59885320.R;
import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/** Talks to the app server at the string resource server_url. */
public final class ServerUtilities {
	private static final String TAG = ServerUtilities.class.getCanonicalName();

	/** A failed request leaves the id unregistered, so the next start tries again. */
	public static void register(Context context, String groupName, String msisdn, String regId) {
		// Percent-encoding each value keeps an & or = inside it from splitting the form.
		String form = "groupName=" + Uri.encode(groupName) + "&msisdn=" + Uri.encode(msisdn)
				+ "&regId=" + Uri.encode(regId);
		if (request(context, "/register", form) != null) {
			GCMRegistrar.setRegisteredOnServer(context, true);
		}
	}

	/** POSTs the form (GETs when it is null) and gives the answer, or null when the request fails. */
	public static String request(Context context, String path, String form) {
		try {
			URLConnection connection = new URL(context.getString(R.string.server_url) + path).openConnection();
			if (form != null) {
				// On an HTTP URL, enabling output switches the method from GET to POST.
				connection.setDoOutput(true);
				connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
			}
			// Reading the response sends the request and waits for it. An HTTP error status also
			// throws IOException here, so it gives null.
			return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			Log.e(TAG, path + " failed: " + e);
			return null;
		}
	}
}

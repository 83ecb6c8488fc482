/*
 * Gathers stateless helpers that screens call directly. The profile fetch reads the group name and
 * stored msisdn inside a background task and writes the raw answer back to UserDetailsHolder. So
 * the msisdn must be saved before the fetch starts, and the result appears only later.
 */
package com.evrilor.me.capp.pkg_59885320.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.evrilor.me.capp.pkg_59885320.GroupDetailsHolder;
import com.evrilor.me.capp.pkg_59885320.R;
import com.evrilor.me.capp.pkg_59885320.UserDetailsHolder;
import com.evrilor.me.capp.pkg_59885320.gcm.ServerUtilities;

public class Utils {

	/** "budi santoso" gives "Budi Santoso". */
	public static String toTitleCase(String input) {
		// Lower-casing first turns "BUDI" into "Budi". Only a letter after whitespace is raised,
		// so "x-ray" gives "X-ray".
		StringBuilder titleCase = new StringBuilder(input.toLowerCase());
		for (int i = 0; i < titleCase.length(); i++) {
			if (i == 0 || Character.isWhitespace(titleCase.charAt(i - 1))) {
				titleCase.setCharAt(i, Character.toTitleCase(titleCase.charAt(i)));
			}
		}
		return titleCase.toString();
	}

	public static boolean checkForAlertApp(Context context) {
		return context.getResources().getBoolean(R.bool.alert_app);
	}

	public static boolean checkForLazyVerification(Context context) {
		return context.getResources().getBoolean(R.bool.lazy_verification);
	}

	public static void displayAlert(Context context, String message, String title) {
		// A null listener on OK just closes the alert.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}

	/** Stores the owner's profile from the app server; a failed request leaves what is stored. */
	public static void setUserData(Context context) {
		// The application context keeps the background task from holding an activity.
		final Context appContext = context.getApplicationContext();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				UserDetailsHolder userDetailsHolder = UserDetailsHolder.getInstance(appContext);
				String userData = ServerUtilities.request(appContext, "/userData?groupName="
						+ Uri.encode(GroupDetailsHolder.getInstance(appContext).getGroupName())
						+ "&msisdn=" + Uri.encode(userDetailsHolder.getMsisdn()), null);
				if (userData != null) {
					userDetailsHolder.setUserData(userData);
				}
				return null;
			}
		}.execute();
	}
}

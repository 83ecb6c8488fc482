/*
 * Stand-in for the Crittercism crash-reporting service, which no registry here serves: a
 * breadcrumb is written to the log.
 */
package com.crittercism.app;

import android.util.Log;

public class Crittercism {
	public static void leaveBreadcrumb(String breadcrumb) {
		// Only logs here; Crittercism itself keeps breadcrumbs to send with crash reports.
		Log.i("Crittercism", breadcrumb);
	}
}

/*
 * Holds the launch and view-reading helpers that MainActivityTest imports statically, plus one
 * printing test. The readers walk the view tree directly, so they depend on the layout ids and the
 * fragment frame nesting.
 */
package com.evrilor.me.capp.pkg_59885320;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app under Robolectric against the app server at server_url and prints what the
 * screen holds: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		MainActivity activity = launch().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("Owner: " + activity.ownerName.getText() + " | " + activity.ownerDetails.getText()
				+ "\nTabs: " + tabs(activity) + "\nPublik: " + rows(activity)
				+ "\nRegistration dialog open: " + (dialog != null && dialog.isShowing()));
	}

	/** Background tasks run at once, so that their results show. */
	static ActivityController<MainActivity> launch() {
		// Runs each AsyncTask's background work on the calling thread for the rest of the test.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Drains the main looper so posted onPostExecute calls, such as the post list update, run
		// before returning.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	static List<String> tabs(MainActivity activity) {
		TabWidget tabs = activity.findViewById(android.R.id.tabs);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			TextView title = tabs.getChildTabViewAt(i).findViewById(R.id.tvTabIndicator);
			// A disabled title gets " (disabled)" appended, as in "Privat (disabled)".
			titles.add(title.getText() + (title.isEnabled() ? "" : " (disabled)"));
		}
		return titles;
	}

	/** The current fragment's view, inside the fragment manager's frame. */
	static View shown(MainActivity activity) {
		// The frame's first child is the fragment's container, and that container's first child is
		// the fragment's own view.
		return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.myTabContent)).getChildAt(0)).getChildAt(0);
	}

	static List<Object> rows(MainActivity activity) {
		// The cast is unchecked, so this works only while the Publik list is the current tab.
		ListView list = (ListView) shown(activity);
		List<Object> rows = new ArrayList<Object>();
		for (int i = 0; i < list.getCount(); i++) {
			// Each row is the map the adapter holds, read by its "message" key.
			rows.add(((Map<?, ?>) list.getItemAtPosition(i)).get("message"));
		}
		return rows;
	}
}

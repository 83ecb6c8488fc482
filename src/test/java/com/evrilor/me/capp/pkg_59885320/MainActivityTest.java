/*
 * Drives MainActivity under Robolectric against AppServer. Each test starts a fresh server seeded
 * with two posts and stops it afterwards. It launches through Start.launch so background tasks
 * finish before assertions. Server data is seeded or read through ServerUtilities.request: a body
 * POSTs and stores it, and null GETs what was stored. The holder field is the same
 * UserDetailsHolder the app uses, since both come from the test application.
 */
package com.evrilor.me.capp.pkg_59885320;

import static com.evrilor.me.capp.pkg_59885320.Start.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.evrilor.me.capp.pkg_59885320.gcm.ServerUtilities;
import com.evrilor.me.capp.pkg_59885320.tabs.ShopTabFragment;
import com.google.android.gcm.GCMRegistrar;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final UserDetailsHolder holder = UserDetailsHolder.getInstance(app);

	@Before
	public void startServer() throws Exception {
		// AppServer sits in the default package, which a named package cannot import, so it is
		// loaded and started by reflection.
		Class.forName("AppServer").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		server("/posts", "[{\"message\":\"Halo\"},{\"message\":\"Apa kabar\"}]");
	}

	@After
	public void stopServer() throws Exception {
		// Also called mid-test to make the server unreachable.
		Field server = Class.forName("AppServer").getDeclaredField("server");
		server.setAccessible(true);
		((HttpServer) server.get(null)).stop(0);
	}

	private String server(String path, String body) {
		return ServerUtilities.request(app, path, body);
	}

	private static Fragment current(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.myTabContent);
	}

	@Test
	public void startShowsFourTabsLockedForANewUserAndThePostsOfPublik() {
		MainActivity activity = launch().get();
		assertEquals(asList("Publik", "Privat (disabled)", "Etalase (disabled)", "Tentang (disabled)"), tabs(activity));
		assertEquals(0xFF1565C0, ((TextView) activity.findViewById(R.id.tvTabIndicator)).getCurrentTextColor());
		// These are the two posts seeded in startServer, in order.
		assertEquals(asList("Halo", "Apa kabar"), rows(activity));
	}

	@Test
	public void headerShowsTheStoredOwnerProfileOrTheDefaultName() {
		holder.setUserData("{\"profileName\":\"budi santoso\",\"age\":\"25\",\"gender\":\"female\",\"userLocation\":\"jakarta\",\"description\":\"Jual kue\"}");
		MainActivity activity = launch().get();
		// The expected header from the stored JSON: the title-cased name, the age, the gender's
		// first letter upper-cased ("female" gives "F") and the location upper-cased.
		assertEquals("Budi Santoso | 25 F JAKARTA", activity.ownerName.getText() + " | " + activity.ownerDetails.getText());
		activity.changeTab("Tentang");
		assertEquals("Budi Santoso\n\nJual kue", ((TextView) shown(activity)).getText().toString());

		// A blank profileName must fall back to the ownerName string resource.
		holder.setUserData("{\"profileName\":\" \"}");
		assertEquals(app.getString(R.string.ownerName), launch().get().ownerName.getText().toString());
	}

	@Test
	public void tabFragmentsAreMadeOnceAndTheCurrentTabSurvivesRecreation() {
		ActivityController<MainActivity> controller = launch();
		MainActivity activity = controller.get();
		// getContext returns the activity itself.
		assertSame(activity, activity.getContext());
		Fragment publik = current(activity);
		activity.changeTab("Etalase");
		activity.changeTab("Publik");
		// Returning to a tab reuses its fragment instance.
		assertSame(publik, current(activity));
		activity.changeTab("Etalase");
		controller.recreate();
		assertTrue(current(controller.get()) instanceof ShopTabFragment);
	}

	@Test
	public void newUserRegistersAPhoneNumberAndThenHasAllTabs() {
		server("/userData", "{\"profileName\":\"siti\"}");
		launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Clicking OK with an empty field raises the "Oops!" alert instead, so the latest dialog
		// changes and nothing is saved.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, holder.getVerificationStatus(app));

		((EditText) shadowOf(dialog).getView()).setText("08123");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// With a number entered, the status, msisdn and server profile are all stored before
		// performClick returns, because launch made AsyncTasks run at once.
		assertEquals(1, holder.getVerificationStatus(app));
		assertEquals("08123", holder.getMsisdn());
		assertEquals("siti", holder.getUserData().optString("profileName"));
		assertEquals(asList("Publik", "Privat", "Etalase", "Tentang"), tabs(launch().get()));
	}

	@Test
	public void pushRegistrationReachesTheServerOnceItAnswers() throws Exception {
		holder.setMsisdn("08123");
		launch();
		String regId = GCMRegistrar.getRegistrationId(app);
		assertFalse(regId.isEmpty());
		stopServer();
		launch();
		// With the server down, registration on the server fails and stays unmarked.
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
		startServer();
		launch();
		// AppServer keeps the last POST to /register, so a GET returns the exact form, and the id
		// stays the same across launches.
		assertEquals("groupName=pkg_59885320&msisdn=08123&regId=" + regId, server("/register", null));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
	}

	@Test
	public void pushShowsPublikOrRefreshesItInPlace() {
		ActivityController<MainActivity> controller = launch();
		// Starting on the about tab, the first push must switch to Publik, and the second, already
		// on Publik, must refresh it in place.
		controller.get().changeTab("Tentang");
		for (String post : asList("Baru", "Lagi")) {
			server("/posts", "[{\"message\":\"" + post + "\"}]");
			controller.newIntent(new Intent());
			// Runs the main-thread work queued after the new intent before the rows are read.
			ShadowLooper.idleMainLooper();
			assertEquals(asList(post), rows(controller.get()));
		}
	}

	@Test
	public void displayMessageTakesAndReleasesTheWakeLockUntilDestroyed() {
		ActivityController<MainActivity> controller = launch();
		Intent displayMessage = new Intent("DISPLAY_MESSAGE");
		app.sendBroadcast(displayMessage);
		ShadowLooper.idleMainLooper();
		// The receiver must release the wake lock once the message is handled.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.destroy();
		// Destroying the activity must unregister the receiver.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(displayMessage));
	}
}

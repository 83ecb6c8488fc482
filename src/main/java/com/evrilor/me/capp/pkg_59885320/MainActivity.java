/*
 * Builds the app's main screen. It reads the stored user profile JSON from UserDetailsHolder,
 * turns its fields into an owner name, a details line, a description and an id, and fills the
 * header views with them. It then builds four tabs. TabHost only receives empty placeholder views,
 * while the real content is fragments swapped inside R.id.myTabContent, tracked through mapTabInfo
 * and mLastTab. After the tabs exist, it disables tabs for users without access, runs user
 * verification and registers for push messages. A new intent refreshes the "Publik" posts tab or
 * switches to it.
 */
package com.evrilor.me.capp.pkg_59885320;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.crittercism.app.Crittercism;
import com.google.android.gcm.GCMRegistrar;
import com.evrilor.me.capp.pkg_59885320.constants.MyTabNames;
import com.evrilor.me.capp.pkg_59885320.gcm.ServerUtilities;
import com.evrilor.me.capp.pkg_59885320.gcm.WakeLocker;
import com.evrilor.me.capp.pkg_59885320.tabs.AboutTabFragment;
import com.evrilor.me.capp.pkg_59885320.tabs.ChangeTabListener;
import com.evrilor.me.capp.pkg_59885320.tabs.ChatTabFragment;
import com.evrilor.me.capp.pkg_59885320.tabs.PostsTabFragment;
import com.evrilor.me.capp.pkg_59885320.tabs.ShopTabFragment;
import com.evrilor.me.capp.pkg_59885320.utils.DataParser;
import com.evrilor.me.capp.pkg_59885320.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements
		TabHost.OnTabChangeListener, ActivitySwitcher, ChangeTabListener,MyTabNames {
	private TabHost mTabHost;
	DataParser dp;
	JSONObject jobj = null;
	ArrayList<HashMap<String, String>> messageList = new ArrayList<HashMap<String, String>>();

	Context context;
	/**
	 * Maps each tab tag to its TabInfo. initialiseTabHost fills it and onTabChanged reads it;
	 * mLastTab is the entry whose fragment is currently attached.
	 */
	private HashMap<String, TabInfo> mapTabInfo = new HashMap<String, TabInfo>();
	private TabInfo mLastTab = null;

	TextView ownerName, ownerDetails;
	private ImageView ownerImage;
	UserDetailsHolder userDetailsHolder;
	JSONObject userData;


	AsyncTask<Void, Void, Void> mRegisterTask;
	private static final String TAG = MainActivity.class.getCanonicalName();

	/**
	 * Registered in registerGCM for the "DISPLAY_MESSAGE" action and unregistered in onDestroy; it
	 * acquires and immediately releases the wake lock using the context field set in onCreate.
	 */
	public final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			WakeLocker.acquire(context);
			WakeLocker.release();
		}
	};

	@Override
	protected void onNewIntent(Intent intent) {
		Crittercism.leaveBreadcrumb(TAG+"/onNewIntent");
		Log.e("main activity ", "Main activity NEW INTENT");
		super.onNewIntent(intent);
		refreshListOnNotification();
	}
	


	@Override
	protected void onPause() {
		super.onPause();
		Crittercism.leaveBreadcrumb(TAG+"/onPause");
	}
	

	public void refreshListOnNotification() {
		Crittercism.leaveBreadcrumb(TAG+"/refreshListOnNotification");
		Log.e(TAG, mTabHost.getCurrentTabTag());
		// The "Publik" fragment can be found by tag even when detached, because onTabChanged adds
		// every fragment under its tab tag; otherwise the fragment is flagged to refresh and the
		// tab switch makes onTabChanged reattach it.
		if (mTabHost.getCurrentTabTag() == "Publik") {
			((PostsTabFragment) this.getSupportFragmentManager()
					.findFragmentByTag("Publik")).refreshList();
		} else {
			((PostsTabFragment) this.getSupportFragmentManager()
					.findFragmentByTag("Publik")).turnOnRefreshList();
			mTabHost.setCurrentTabByTag("Publik");

		}
	}


	@Override
	protected void onStop() {
		super.onStop();
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("Main Activity", "main activity on resume");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Crittercism.leaveBreadcrumb(TAG+"/onCreate");
		super.onCreate(savedInstanceState);
		
		// Set first because UserDetailsHolder, the receiver and getContext all use this field.
		context = this;

		setContentView(R.layout.main_activity);
		ownerName = findViewById(R.id.owner_name);
		ownerDetails = findViewById(R.id.owner_details);
		ownerImage = findViewById(R.id.owner_image);

		userDetailsHolder = UserDetailsHolder.getInstance(context);
		messageList = userDetailsHolder.getMessageList();

		userData = userDetailsHolder.getUserData();

		if (userData != null) {
			try {
				String userData_Age = "";
				String userData_Gender = "";
				String userData_UserLocation = "";
				String name = "", userDetails = "";

				if (userData.has("age") == true)
					userData_Age = userData.getString("age");

				if (userData.has("gender") == true)
					userData_Gender = userData.getString("gender");

				// Gender is cut to its first letter in upper case, e.g. "female" becomes "F"; the
				// length check keeps substring off an empty string.
				if (userData_Gender.length() > 0)
					userData_Gender = (userData_Gender.substring(0, 1))
							.toUpperCase();
				if (userData.has("userLocation"))
					userData_UserLocation = userData.getString("userLocation")
							.toUpperCase();

				String defaultOwnerName = context.getString(R.string.ownerName);
			
				if (userData.has("profileName"))
					name = Utils.toTitleCase(userData.getString("profileName"));
				else
					name = defaultOwnerName;

				// A blank or whitespace-only profileName falls back to the default name resource,
				// just like a missing key.
				if (name.trim().length() <= 0) {
					name = defaultOwnerName;
				}

				// Missing fields stay empty, so spaces remain; e.g. age "25", gender "male",
				// location "jakarta" give "25 M JAKARTA", and with no age the line becomes " M
				// JAKARTA".
				userDetails = userData_Age + " " + userData_Gender + " "
						+ userData_UserLocation;
				userDetailsHolder.setOwnerName(name);
				userDetailsHolder.setOwnerDetails(userDetails);

				// In alert-app mode the header shows a fixed label and hides the image, although
				// the computed name is still stored in the holder.
				if (Utils.checkForAlertApp(context)) {
					ownerName.setText("Finance");
					ownerImage.setVisibility(View.GONE);
				} else
					ownerName.setText(userDetailsHolder.getOwnerName());

				ownerDetails.setText(userDetailsHolder.getOwnerDetails());

				String ownerDescription = getResources().getString(
						R.string.userDescription);
				if (userData.has("description")) {
					ownerDescription = userData.getString("description");
				}
				if (ownerDescription.trim().length() <= 0) {
					ownerDescription = getResources().getString(
							R.string.userDescription);
				}
				userDetailsHolder.setOwnerDescription(ownerDescription);

				String ownerId = "not found";
				if (userData.has("ownerId"))
					ownerId = userData.getString("ownerId");
				userDetailsHolder.setOwnerId(ownerId);

			} catch (JSONException e) {
				// A JSONException stops the remaining fields; values stored in the holder before
				// the failure stay, and tab setup below still runs.
				Crittercism.leaveBreadcrumb(TAG+"/alert/something-went-wrong");
				Utils.displayAlert(this,
						"Something went wrong. Please try after sometime",
						"Oops!");
			}

		}
		initialiseTabHost(savedInstanceState);
		// The listener is already set at the end of initialiseTabHost, so restoring the saved tag
		// also swaps in that tab's fragment.
		if (savedInstanceState != null) {
			mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
		}
		disableTabs();
		lazyVerification();
		registerGCM();
	}

	private void disableTabs() {
		UserDetailsHolder userDetailsHolder = UserDetailsHolder
				.getInstance(context);

		// Without access, the loop disables tabs from the last index down to 1, leaving index 0
		// ("Publik") enabled; with four tabs it disables 3, 2 and 1.
		if (userDetailsHolder.getUserAccess() == false) {
			int count = mTabHost.getTabWidget().getTabCount();
			if (count > 1) {
				count = count - 1;
				while (count != 0) {
					mTabHost.getTabWidget().getChildTabViewAt(count)
							.setEnabled(false);
					count--;
				}

			}
			mTabHost.getTabWidget().getChildTabViewAt(1).setEnabled(false);
		}
	}

	private void registerGCM() {

		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				"DISPLAY_MESSAGE"));

		final String regId = GCMRegistrar.getRegistrationId(this);

		// An empty id means the device has no registration yet, so registration is requested; a
		// known id not yet sent to the app server is posted from a background task with the group
		// name and msisdn.
		if (regId.equals("")) {

			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");

		} else if (!GCMRegistrar.isRegisteredOnServer(this)) {

		
			final Context activity = this;

			mRegisterTask = new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					ServerUtilities.register(activity,
							GroupDetailsHolder.getInstance(activity)
									.getGroupName(), userDetailsHolder
									.getMsisdn(), regId);
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// Clearing the field keeps onDestroy from cancelling a task that has already
					// finished.
					mRegisterTask = null;
				}
			};
			mRegisterTask.execute(null, null, null);

		}

	}

	private void lazyVerification() {
		// Runs only when the lazy check returns false; status 0 opens the registration dialog, 1
		// copies user data, and -1 or any other value does nothing.
		if (Utils.checkForLazyVerification(context) == false) {
			VerifyUser.verifyUser(context);
			int status = userDetailsHolder.getVerificationStatus(context);
			switch (status) {

			case -1:
				break;
			case 0:
				VerifyUser.showRegistrationDialog(this, "MainActivity");
				break;
			case 1:
				Utils.setUserData(context);
				break;
			}
		}

	}

	@Override
	public void moveToNextActivity() {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Read back in onCreate to reselect this tab after recreation.
		outState.putString("tab", mTabHost.getCurrentTabTag());
		super.onSaveInstanceState(outState);
	}

	private View createTabView(final Context context, final String tag) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.tab_indicator_layout, null);
		TextView tv = view.findViewById(R.id.tvTabIndicator);
		tv.setTextColor(this.getResources().getColorStateList(
				R.drawable.tab_text_selector));
		tv.setText(tag);
		return view;
	}

	@SuppressLint("NewApi")
	private void initialiseTabHost(Bundle args) {

		View myViewForTabIndicator;
		mTabHost = findViewById(android.R.id.tabhost);
		// setup() must run before tabs are added when TabHost is obtained through findViewById.
		mTabHost.setup();

		TabInfo tabInfo = new TabInfo("Publik", PostsTabFragment.class, args);
		TabHost.TabSpec tabSpec = mTabHost.newTabSpec("Publik");
		myViewForTabIndicator = createTabView(this, "Publik");
		tabSpec.setIndicator(myViewForTabIndicator);
		MainActivity.addTab(this, mTabHost, tabSpec, "Publik", tabInfo);
		mapTabInfo.put(tabInfo.tag, tabInfo);

		tabInfo = new TabInfo("Privat", ChatTabFragment.class, args);
		tabSpec = mTabHost.newTabSpec("Privat");
		myViewForTabIndicator = createTabView(this, "Privat");
		tabSpec.setIndicator(myViewForTabIndicator);
		MainActivity.addTab(this, mTabHost, tabSpec, "Privat", tabInfo);
		mapTabInfo.put(tabInfo.tag, tabInfo);

		tabInfo = new TabInfo("Etalase", ShopTabFragment.class, args);
		tabSpec = mTabHost.newTabSpec("Etalase");
		myViewForTabIndicator = createTabView(this, "Etalase");
		tabSpec.setIndicator(myViewForTabIndicator);
		MainActivity.addTab(this, mTabHost, tabSpec, "Etalase", tabInfo);
		mapTabInfo.put(tabInfo.tag, tabInfo);

		tabInfo = new TabInfo("Tentang", AboutTabFragment.class, args);
		tabSpec = mTabHost.newTabSpec("Tentang");
		myViewForTabIndicator = createTabView(this, "Tentang");
		tabSpec.setIndicator(myViewForTabIndicator);
		MainActivity.addTab(this, mTabHost, tabSpec, "Tentang", tabInfo);
		mapTabInfo.put(tabInfo.tag, tabInfo);

		// Called directly before the listener is set so the "Publik" fragment is attached on start
		// and mLastTab points at it.
		onTabChanged("Publik");
		mTabHost.setOnTabChangedListener(this);
	}

	private static void addTab(MainActivity activity, TabHost tabHost,
			TabHost.TabSpec tabSpec, String tag, TabInfo tabInfo) {
		tabSpec.setContent(activity.new TabFactory(activity));
		// After recreation the fragment manager may still hold a fragment with this tag; it is
		// kept and detached at once, so that only onTabChanged decides which fragment is attached.
		tabInfo.fragment = activity.getSupportFragmentManager()
				.findFragmentByTag(tag);
		if (tabInfo.fragment != null && !tabInfo.fragment.isDetached()) {
			FragmentTransaction ft = activity.getSupportFragmentManager()
					.beginTransaction();
			ft.detach(tabInfo.fragment);
			ft.commit();
			activity.getSupportFragmentManager().executePendingTransactions();

		}
		tabHost.addTab(tabSpec);
	}

	@Override
	public void onTabChanged(String tag) {
		TabInfo newTab = mapTabInfo.get(tag);
		// Reselecting the current tab skips the transaction; otherwise the old fragment is
		// detached and the new one is created on first use or reattached later.
		if (mLastTab != newTab) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			if (mLastTab != null) {
				if (mLastTab.fragment != null) {
					ft.detach(mLastTab.fragment);

				}
			}
			if (newTab != null) {
				if (newTab.fragment == null) {
					// Created from the class name and shared args, and added under the tab tag so
					// findFragmentByTag can locate it.
					newTab.fragment = Fragment.instantiate(this,
							newTab.clss.getName(), newTab.args);
					ft.add(R.id.myTabContent, newTab.fragment, newTab.tag);

				} else {
					ft.attach(newTab.fragment);

				}
			}
			mLastTab = newTab;
			ft.commit();
			// Runs the commit now, so the new fragment's view exists before this method returns.
			getSupportFragmentManager().executePendingTransactions();

		}

		// Every tab title gets the selector again, so the selected tab stands out.
		for (int i = 0; i < mTabHost.getTabWidget().getTabCount(); i++) {
			TextView title = mTabHost.getTabWidget()
					.getChildTabViewAt(i).findViewById(R.id.tvTabIndicator);
			title.setTextColor(getResources().getColorStateList(
					R.drawable.tab_text_selector));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Crittercism.leaveBreadcrumb(TAG+"/onDestroy");

		// The pending registration task is cancelled; unregisterReceiver throws if the receiver is
		// not registered, which the catch block logs.
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		try {
			if (mHandleMessageReceiver != null) {
				unregisterReceiver(mHandleMessageReceiver);

			}
			GCMRegistrar.onDestroy(getApplicationContext());
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
	}

	/**
	 * Gives TabHost an empty zero-size view for each tab, because the visible content comes from
	 * the fragments.
	 */
	class TabFactory implements TabHost.TabContentFactory {

		private final Context mContext;

		public TabFactory(Context context) {
			mContext = context;
		}

		@Override
		public View createTabContent(String tag) {
			View v = new View(mContext);

			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}

	}

	/**
	 * Describes one tab: its tag, fragment class and args, plus the fragment, which stays null
	 * until the tab is first shown or found after recreation.
	 */
	public class TabInfo {
		private String tag;
		private Class<?> clss;
		private Bundle args;
		private Fragment fragment;

		TabInfo(String tag, Class<?> clazz, Bundle args) {
			this.tag = tag;
			this.clss = clazz;
			this.args = args;
		}

	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public void changeTab(String tabName) {
		// Going through TabHost fires onTabChanged, which swaps the fragments.
		mTabHost.setCurrentTabByTag(tabName);
	}

}

/*
 * Holds per-user state behind one instance per application context. Msisdn, verification status
 * and the profile JSON go to the userDetails preferences with commit, which writes before
 * returning, so they outlive the instance. The owner fields and the message list live only in
 * memory. VerifyUser writes the msisdn and status, Utils.setUserData writes the profile, and
 * PostsTabFragment fills the message list, which it shares by reference.
 */
package com.evrilor.me.capp.pkg_59885320;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the msisdn, verification status and owner profile in SharedPreferences, the rest in memory.
 */
public class UserDetailsHolder {
	private static UserDetailsHolder instance;
	private final Context appContext;
	private final SharedPreferences prefs;
	private String ownerName = "", ownerDetails = "", ownerDescription = "", ownerId;
	private final ArrayList<HashMap<String, String>> messageList = new ArrayList<HashMap<String, String>>();

	private UserDetailsHolder(Context appContext) {
		this.appContext = appContext;
		prefs = appContext.getSharedPreferences("userDetails", Context.MODE_PRIVATE);
	}

	public static synchronized UserDetailsHolder getInstance(Context context) {
		// Comparing application contexts gives a fresh instance when the application changes, and
		// the old instance's in-memory owner fields and messages are lost.
		if (instance == null || instance.appContext != context.getApplicationContext()) {
			instance = new UserDetailsHolder(context.getApplicationContext());
		}
		return instance;
	}

	public String getMsisdn() {
		return prefs.getString("msisdn", "");
	}

	public void setMsisdn(String msisdn) {
		prefs.edit().putString("msisdn", msisdn).commit();
	}

	public int getVerificationStatus(Context context) {
		// This is -1 until something is stored; VerifyUser writes 0 for an empty msisdn and 1 once
		// a number is entered, and only 1 grants access.
		return prefs.getInt("verificationStatus", -1);
	}

	public void setVerificationStatus(int status) {
		prefs.edit().putInt("verificationStatus", status).commit();
	}

	public boolean getUserAccess() {
		return getVerificationStatus(appContext) == 1;
	}

	public JSONObject getUserData() {
		String userData = prefs.getString("userData", null);
		try {
			// Null both when no profile is stored and when the stored text does not parse as a
			// JSON object.
			return userData == null ? null : new JSONObject(userData);
		} catch (JSONException e) {
			return null;
		}
	}

	public void setUserData(String userData) {
		prefs.edit().putString("userData", userData).commit();
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getOwnerDetails() {
		return ownerDetails;
	}

	public void setOwnerDetails(String ownerDetails) {
		this.ownerDetails = ownerDetails;
	}

	public String getOwnerDescription() {
		return ownerDescription;
	}

	public void setOwnerDescription(String ownerDescription) {
		this.ownerDescription = ownerDescription;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public ArrayList<HashMap<String, String>> getMessageList() {
		return messageList;
	}
}

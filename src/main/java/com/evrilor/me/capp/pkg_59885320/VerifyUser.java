/*
 * Turns the stored phone number into a verification status and, for a new user, asks for one. The
 * dialog's OK handler saves the number with status 1, starts the background profile fetch and then
 * moves the switcher on.
 */
package com.evrilor.me.capp.pkg_59885320;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.crittercism.app.Crittercism;
import com.evrilor.me.capp.pkg_59885320.utils.Utils;

public class VerifyUser {

	public static void verifyUser(Context context) {
		UserDetailsHolder userDetailsHolder = UserDetailsHolder.getInstance(context);
		// Only presence is checked: "" gives 0, and any non-empty msisdn, such as "08123", gives
		// 1.
		userDetailsHolder.setVerificationStatus(userDetailsHolder.getMsisdn().length() > 0 ? 1 : 0);
	}

	/** An empty number is refused and the dialog stays. */
	public static void showRegistrationDialog(final ActivitySwitcher activitySwitcher, final String from) {
		Crittercism.leaveBreadcrumb(from + "/showRegistrationDialog");
		final Context context = activitySwitcher.getContext();
		final EditText phoneNumber = new EditText(context);
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("Registration")
				.setMessage("Enter your phone number").setView(phoneNumber)
				.setPositiveButton("OK", null).show();
		// The handler is set after show() because getButton gives null before then, and not using
		// setPositiveButton's listener keeps the dialog from closing by itself.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String msisdn = phoneNumber.getText().toString().trim();
				if (msisdn.length() == 0) {
					Utils.displayAlert(context, "Please enter your phone number", "Oops!");
					return;
				}
				UserDetailsHolder userDetailsHolder = UserDetailsHolder.getInstance(context);
				userDetailsHolder.setMsisdn(msisdn);
				userDetailsHolder.setVerificationStatus(1);
				dialog.dismiss();
				// Must follow setMsisdn, because the request sends the stored msisdn; the call
				// returns at once.
				Utils.setUserData(context);
				activitySwitcher.moveToNextActivity();
			}
		});
	}
}

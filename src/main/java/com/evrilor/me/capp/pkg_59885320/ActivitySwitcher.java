/*
 * The registration dialog in VerifyUser shows on getContext and calls moveToNextActivity after
 * saving a number.
 */
package com.evrilor.me.capp.pkg_59885320;

import android.content.Context;

/**
 * A screen that a dialog can move on from, and whose context it shows on.
 */
public interface ActivitySwitcher {
	void moveToNextActivity();

	Context getContext();
}

/*
 * Holds one process-wide Context in a static field; the getter returns null until it is set.
 */
package com.evrilor.me.capp.pkg_59885320;

import android.content.Context;

public class MyAppContext
{
    private static Context context;

    public static Context getMyAppContext() {
    	return context;
    }
    public static void setMyAppContext(Context c) {
    	context = c;
    }
}

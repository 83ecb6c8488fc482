/*
 * Both shadows are empty, so Robolectric falls through to the real TabHost and TabSpec code for
 * every method.
 */
package com.evrilor.me.capp.pkg_59885320;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's TabHost shadow keeps the tab views out of the TabWidget that MainActivity indexes:
 * these empty shadows (robolectric.properties) let the real TabHost run.
 */
public class RealTabHost {
	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}

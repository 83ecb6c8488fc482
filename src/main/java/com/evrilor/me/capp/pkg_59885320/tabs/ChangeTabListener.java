/*
 * A single callback that receives a tab name as a string.
 */
package com.evrilor.me.capp.pkg_59885320.tabs;

public interface ChangeTabListener {
	void changeTab(String tabName);
}

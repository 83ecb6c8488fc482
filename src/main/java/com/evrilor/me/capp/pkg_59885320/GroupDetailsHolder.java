/*
 * Each getInstance call builds a new holder and reads group_name again, and that holder's name
 * never changes afterwards.
 */
package com.evrilor.me.capp.pkg_59885320;

import android.content.Context;

/**
 * The app's group on the server, from the string resource group_name.
 */
public class GroupDetailsHolder {
	private final String groupName;

	private GroupDetailsHolder(String groupName) {
		this.groupName = groupName;
	}

	public static GroupDetailsHolder getInstance(Context context) {
		return new GroupDetailsHolder(context.getString(R.string.group_name));
	}

	public String getGroupName() {
		return groupName;
	}
}

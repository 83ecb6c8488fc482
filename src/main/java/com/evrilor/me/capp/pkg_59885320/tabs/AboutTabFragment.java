/*
 * Builds a new TextView on every onCreateView: the holder's owner name, a blank line, then the
 * description. Owner fields set later show only when the view is made again.
 */
package com.evrilor.me.capp.pkg_59885320.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrilor.me.capp.pkg_59885320.UserDetailsHolder;

/**
 * Shows the owner's name and description.
 */
public class AboutTabFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		UserDetailsHolder userDetailsHolder = UserDetailsHolder.getInstance(getActivity());
		TextView about = new TextView(getActivity());
		about.setText(userDetailsHolder.getOwnerName() + "\n\n" + userDetailsHolder.getOwnerDescription());
		return about;
	}
}

/*
 * The list adapter wraps UserDetailsHolder's message list itself and shows each map's "message"
 * field as a row. refreshList fetches the group's posts on a background thread and replaces that
 * list's contents on the main thread. A view made again therefore shows the last loaded posts at
 * once.
 */
package com.evrilor.me.capp.pkg_59885320.tabs;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.evrilor.me.capp.pkg_59885320.GroupDetailsHolder;
import com.evrilor.me.capp.pkg_59885320.UserDetailsHolder;
import com.evrilor.me.capp.pkg_59885320.gcm.ServerUtilities;
import com.evrilor.me.capp.pkg_59885320.utils.DataParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Lists the posts, loaded from the app server when the view is first made, on refreshList, and
 * when it is made again after turnOnRefreshList.
 */
public class PostsTabFragment extends Fragment {
	private boolean mRefreshList = true;
	private SimpleAdapter mAdapter;
	private ArrayList<HashMap<String, String>> mMessageList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		mMessageList = UserDetailsHolder.getInstance(getActivity()).getMessageList();
		mAdapter = new SimpleAdapter(getActivity(), mMessageList, android.R.layout.simple_list_item_1,
				new String[] { "message" }, new int[] { android.R.id.text1 });
		listView.setAdapter(mAdapter);
		if (mRefreshList) {
			// Cleared before loading, so a view made again, for example after a tab switch, reuses
			// the rows and loads nothing until turnOnRefreshList.
			mRefreshList = false;
			refreshList();
		}
		return listView;
	}

	public void turnOnRefreshList() {
		mRefreshList = true;
	}

	public void refreshList() {
		// Needs the fragment attached and onCreateView run first, since the result goes into
		// mMessageList and mAdapter. The application context keeps the task from holding the
		// activity.
		final Context context = getActivity().getApplicationContext();
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return ServerUtilities.request(context, "/posts?groupName="
						+ Uri.encode(GroupDetailsHolder.getInstance(context).getGroupName()), null);
			}

			@Override
			protected void onPostExecute(String posts) {
				if (posts == null) {
					return;
				}
				try {
					// Parsing first means clear runs only once a full list exists. The adapter
					// needs notifyDataSetChanged because its list is edited in place.
					ArrayList<HashMap<String, String>> parsed = DataParser.parseList(posts);
					mMessageList.clear();
					mMessageList.addAll(parsed);
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					// Not a list of posts: the rows stay as they are.
				}
			}
		}.execute();
	}
}

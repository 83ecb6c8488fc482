/*
 * Converts a JSON array of objects into the string maps SimpleAdapter takes, one map per element.
 * An element that is not an object throws JSONException out of the loop, so callers get the whole
 * list or none.
 */
package com.evrilor.me.capp.pkg_59885320.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataParser {

	/** A JSON array of objects, each object's fields as strings. */
	public static ArrayList<HashMap<String, String>> parseList(String json) throws JSONException {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			HashMap<String, String> map = new HashMap<String, String>();
			for (Iterator<String> keys = object.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, object.getString(key));
			}
			list.add(map);
		}
		return list;
	}
}

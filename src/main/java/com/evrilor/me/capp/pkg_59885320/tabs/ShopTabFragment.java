/*
 * Declares an empty Fragment subclass that adds no behavior of its own.
 */
package com.evrilor.me.capp.pkg_59885320.tabs;

import android.support.v4.app.Fragment;

public class ShopTabFragment extends Fragment {
}

/*
 * createFromUrl forwards to createWebFragment, so every url, null or empty too, yields a
 * WebFragment that holds it as an argument.
 */
package com.yr.base;

import com.yr.base.mvp.BaseFragment;

/**
 * Makes the fragment of a server-configured tab from its url. No native tab page is registered,
 * so every url becomes a web page.
 */
public class FragmentFactory {

    public static BaseFragment createFromUrl(String url) {
        return createWebFragment(url);
    }

    public static BaseFragment createWebFragment(String url) {
        return WebFragment.newInstance(url);
    }
}

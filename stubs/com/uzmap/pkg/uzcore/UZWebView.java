package com.uzmap.pkg.uzcore;

import android.app.Activity;

/**
 * Stand-in for the web-app engine's web view (the engine is not to be had): it only holds the
 * host activity that shows the app's pages.
 */
public class UZWebView {
	private final Activity activity;

	public UZWebView(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}
}

/*
 * Stand-in for the Google Maps add-on's MapActivity: a plain Activity whose subclasses say
 * whether a route is shown. Nothing else of the add-on is here.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}

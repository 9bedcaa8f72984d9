/*
 * Stand-in for the Google Maps add-on's MyLocationOverlay: follows the device's GPS provider
 * while enabled and keeps the last fix. Nothing is drawn on the map.
 */
package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

public class MyLocationOverlay implements LocationListener {
	private LocationManager locationManager;
	private GeoPoint myLocation = null;
	private Runnable firstFix = null;

	public MyLocationOverlay(Context context, MapView mapView) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	// Returns false when the location permission is missing.
	public boolean enableMyLocation() {
		try {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
			return true;
		} catch (SecurityException e) {
			return false;
		}
	}

	public void disableMyLocation() {
		locationManager.removeUpdates(this);
	}

	// null until the first fix.
	public GeoPoint getMyLocation() {
		return myLocation;
	}

	// Runs the Runnable now and returns true if there is a fix already; otherwise it runs on the
	// first fix.
	public boolean runOnFirstFix(Runnable runnable) {
		if (myLocation != null) {
			runnable.run();
			return true;
		}
		firstFix = runnable;
		return false;
	}

	public void onLocationChanged(Location location) {
		myLocation = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
		if (firstFix != null) {
			Runnable r = firstFix;
			firstFix = null;
			r.run();
		}
	}
}

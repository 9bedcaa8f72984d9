/*
 * Stand-in for the Google Maps add-on's GeoPoint: a position in micro-degrees
 * (degrees times 1,000,000).
 */
package com.google.android.maps;

public class GeoPoint {
	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}
}

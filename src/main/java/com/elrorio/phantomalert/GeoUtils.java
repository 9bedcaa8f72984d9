package com.elrorio.phantomalert;

/**
 * Distances and bearings between two positions in decimal degrees.
 */
public class GeoUtils
{
	// Coordinates kept as ints are degrees times MILLION (micro-degrees).
	public static final int MILLION = 1000000;
	private static final double EARTH_RADIUS_KM = 6371.0;
	// Half-width of the cone ahead in which a target counts as on the way.
	private static final double PREDICTED_TRAVEL_DEGREES = 45.0;
	// Two positions closer than this are the same place.
	private static final double SAME_LOCATION_KM = 0.05;

	// Great-circle distance in km.
	public static double distanceKm(double lat1, double lon1, double lat2, double lon2)
	{
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return EARTH_RADIUS_KM * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	// Initial bearing from the first position to the second, 0 to 360 degrees, 0 north, 90 east.
	public static double bearing(double lat1, double lon1, double lat2, double lon2)
	{
		double phi1 = Math.toRadians(lat1);
		double phi2 = Math.toRadians(lat2);
		double dLon = Math.toRadians(lon2 - lon1);
		double y = Math.sin(dLon) * Math.cos(phi2);
		double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dLon);
		double b = Math.toDegrees(Math.atan2(y, x));
		return (b + 360.0) % 360.0;
	}

	// True when the target lies ahead of the current bearing. A bearing outside 0..360 (the
	// callers pass -99999 before two fixes exist) means no direction is known yet: all targets count.
	public static boolean isTargetInPredictedTravel(double lat, double lon, double currentBearing, double targetLat, double targetLon)
	{
		if (currentBearing < 0 || currentBearing > 360) return true;
		double diff = Math.abs(bearing(lat, lon, targetLat, targetLon) - currentBearing) % 360.0;
		if (diff > 180.0) diff = 360.0 - diff;
		return diff <= PREDICTED_TRAVEL_DEGREES;
	}

	public static boolean isSameLocation(double lat1, double lon1, double lat2, double lon2)
	{
		return distanceKm(lat1, lon1, lat2, lon2) < SAME_LOCATION_KM;
	}
}

package com.elrorio.phantomalert;

import android.graphics.Bitmap;

/**
 * App-wide settings for the POI data and alerts, with their helpers.
 * The radius and distanceFromCenter are in km when useMetric, otherwise in miles.
 * The alert distances in distanceTolerances are in meters when useMetric, otherwise in yards.
 */
public class PhantomAlert
{
	private static final double MILES_PER_KM = 0.621371192;
	// Ring around an icon when its bitmap is missing (a 22 px icon).
	private static final int CIRCLE_XY = 11;
	private static final float CIRCLE_RADIUS = 12;
	// Slot in distanceTolerances (order of Phantom.phantomPOIString) for each POI type; -1: none.
	private static final int[] thresholdSlot = {
		-1, -1, 0, 3, 8, 2, 0, 4, 3, 1, 3, 7, 6, 5, 3, 9, 6, -1, -1, -1, -1, -1, -1 };
	private static Bitmap[] bitMaps = new Bitmap[POI.NUM_POI_TYPES];

	public static boolean useMetric = false;
	public static String phantomEmail = "";
	public static String phantomCode = "PHANTOM_CODE_PLACEHOLDER";
	// Centre and radius of the loaded POI data.
	public static double centerLat = 0;
	public static double centerLon = 0;
	public static int radius = 25;
	// Today and the day the POI data was last loaded, both YYYYDDD.
	public static int date = 0;
	public static int datedLastLoadedPhantomData = 0;
	// Automatic reload period in days; 0 means the data is loaded manually.
	public static int numDaysBetweenLoadingData = 7;
	// 0 plays always, n plays n times per POI, -1 forces TTS for flashing alerts.
	public static int poiNumTimeToPlayAlert = 0;
	public static boolean highDensity = false;
	// Alert distance per POI kind, 0 for disabled.
	public static int[] distanceTolerances = { 300, 300, 300, 300, 300, 300, 300, 300, 300, 300 };

	// Same text as SettingsUI keeps in versionID: each value followed by ", ".
	public static String getThresholds()
	{
		String ret = "";
		for (int i = 0; i < 10; i++)
			ret += distanceTolerances[i] + ", ";
		return ret;
	}

	// Parsed as SettingsUI does: values after the last comma become 0.
	public static void setThresholds(String thresholds)
	{
		for (int i = 0; i < 10; i++)
		{
			int pos = thresholds.indexOf(',');
			if (pos >= 0)
			{
				distanceTolerances[i] = Integer.parseInt(thresholds.substring(0, pos));
				thresholds = thresholds.substring(pos + 2);
			}
			else distanceTolerances[i] = 0;
		}
	}

	// Alert distance of a POI type in meters or yards; 0 for types without one.
	public static double getThresholdForPOI(int type)
	{
		if (type < 0 || type >= thresholdSlot.length || thresholdSlot[type] < 0) return 0;
		return distanceTolerances[thresholdSlot[type]];
	}

	public static boolean useTTSForALerts()
	{
		return poiNumTimeToPlayAlert == -1;
	}

	// True when the position lies outside the loaded area. Without a fix (within 1 degree of
	// zero, as loadNewPhantom treats it) there is nothing to compare.
	public static boolean checkDistanceForDataOutOfRange(double lat, double lon)
	{
		if (Math.abs(lat) <= 1 || Math.abs(lon) <= 1) return false;
		return distanceFromCenter(lat, lon) > radius;
	}

	// True when an automatic reload period is set and the data is at least that many days old.
	public static boolean checkForStaleData()
	{
		if (numDaysBetweenLoadingData <= 0) return false;
		return daysSinceLastLoad() >= numDaysBetweenLoadingData;
	}

	// Days from datedLastLoadedPhantomData to date (both YYYYDDD), across year ends too.
	public static int daysSinceLastLoad()
	{
		int days = date % 1000 - datedLastLoadedPhantomData % 1000;
		for (int year = datedLastLoadedPhantomData / 1000; year < date / 1000; year++)
			days += (year % 4 == 0 && year % 100 != 0) || year % 400 == 0 ? 366 : 365;
		return days;
	}

	public static String measure()
	{
		return useMetric ? "km" : "miles";
	}

	public static String shortMeasure()
	{
		return useMetric ? "km" : "mi";
	}

	public static double distanceFromCenter(double lat, double lon)
	{
		double distance = GeoUtils.distanceKm(centerLat, centerLon, lat, lon);
		if (!useMetric) distance *= MILES_PER_KM;
		return distance;
	}

	// Gives every POI type the default icon.
	public static void initBitMaps(Bitmap bm)
	{
		for (int i = 0; i < bitMaps.length; i++)
			bitMaps[i] = bm;
	}

	public static void loadBitMap(int type, Bitmap bm)
	{
		if (type >= 0 && type < bitMaps.length) bitMaps[type] = bm;
	}

	public static Bitmap getBitMap(int type)
	{
		if (type < 0 || type >= bitMaps.length) return null;
		return bitMaps[type];
	}

	// Centre of the ring around an icon drawn with its top left corner at the blip.
	public static int getCircleX(int type)
	{
		Bitmap bm = getBitMap(type);
		return bm == null ? CIRCLE_XY : bm.getWidth() / 2;
	}

	public static int getCircleY(int type)
	{
		Bitmap bm = getBitMap(type);
		return bm == null ? CIRCLE_XY : bm.getHeight() / 2;
	}

	public static float getRadius(int type)
	{
		Bitmap bm = getBitMap(type);
		return bm == null ? CIRCLE_RADIUS : Math.max(bm.getWidth(), bm.getHeight()) / 2 + 1;
	}
}

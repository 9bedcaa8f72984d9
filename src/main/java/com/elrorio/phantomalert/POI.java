/*
 * Holds static lookup tables for point-of-interest alert types and for cities with traffic
 * cameras, plus helpers that query them. City data lives in parallel structures: row i of
 * trafficCameras (id, region, scale, ended by a -1 id) lines up with entry i of mStringsPremium,
 * trafficLandStrings and mLatLon, and mStrings covers all but the last NUM_TRAFFICLAND rows. A
 * second list of cities is filled at run time by readTrafficLandCities from a stream, and its slot
 * i is addressed by the id TRAFFICLAND_BASE + i. Several lookups scan the fixed table first, then
 * the loaded list, then fall back to row 0, so loaded ids resolve only after readTrafficLandCities
 * has run.
 */
package com.elrorio.phantomalert;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class POI {
	
	/**
	 * Size of the type range 0 to 22; POINames and PhantomNames are indexed by these type numbers
	 * and hold 25 entries each, the trailing ones empty.
	 */
	public static int NUM_POI_TYPES = 23;
	public static int POI_GENERIC = 0;
	public static int POI_LOCATION = 1;
	public static int POI_REDLIGHTCAMERA = 2;	
	public static int POI_SPEEDTRAPCOP = 3;
	public static int POI_SCHOOLZONE = 4;
	public static int POI_MOBILESPEEDCAMERA = 5;
	
	public static int POI_REDLIGHTANDSPEEDCAMERA = 6;
	public static int POI_DUICHECKPOINT = 7;
	public static int POI_SPEEDTRAPMOTORCYCLE = 8;
	public static int POI_FIXEDSPEEDCAMERA = 9;
	public static int POI_SPEEDTRAPINSCHOOLZONE = 10;
	public static int POI_DANGEROUSCURVE = 11;
	public static int POI_DANGEROUSINTERSECTION = 12;
	public static int POI_RAILROADCROSSING = 13;
	public static int POI_SPEEDTRAPCONSTRUCTION = 14;
	public static int POI_SPEED_BUMP = 15;
	
	public static int POI_REAL_TIME_ALERT = 17;
	public static int POI_TRAFFICCAM = 18;
	public static int POI_REALESTATE = 19;
	public static int POI_REALESTATE2 = 20;
	/**
	 * Declared out of numeric order: 16 lies between POI_SPEED_BUMP (15) and POI_REAL_TIME_ALERT
	 * (17), and index 16 of POINames holds the matching label.
	 */
	public static int POI_TOP_TEN_INTERSECTION = 16;
	public static int POI_REST = 21;
	public static int POI_REST2 = 22;
	
	/**
	 * Entry n is the spoken or shown label for POI type n; several types share the same speed-trap
	 * wording, and types 17 to 22 map to empty strings.
	 */
	public static String[] POINames = {"Point of Interest ", "Location ",
		"Red Light Camera ", "Possible Speed Trap", "School Zone, Slow down ",
		"Mobile Speed Camera ","Red light and a speed camera ", "D U I check point ", 
			"Possible Speed Trap", "Fixed Speed Camera ", "Possible Speed Trap",
			"Dangerous curve ahead ", "Dangerous Intersection ", "Railroad Crossing ",
			"Possible Speed Trap", "Speed Bump", "Top Ten Intersection for Accidents",
			"", "", "", "", "", "", "", ""};
	/**
	 * Indexed by POI type like POINames; entry 16 is "ALK" and every entry from 17 on is empty.
	 */
	public static String[] PhantomNames = {"Point of Interest", "Saved Location", "Red Light Camera --",
			"Speed Trap: Cop Car", "School Zone -- spee", "Speed Camera: Mobil",
			"Red Light & Speed C", "DUI Check Point -- ", "Speed Trap: Motorcy",
			"Speed Camera: Fixed", "Speed Trap: School ", "Dangerous Curve -- ", 
			"Dangerous Intersect", "Railroad Crossing -", "Speed Trap: Constru", "Speed Bump -- speed",
			"ALK", "", "", "", "", "", "", "", ""};
	
	
	/**
	 * TrapsterType[i] is the POI type for TrapsterNames[i]; the name array carries a trailing null
	 * after its NUM_TRAPSTER_TYPES entries.
	 */
	public static int NUM_TRAPSTER_TYPES = 4;
	public static String[] TrapsterNames = {"Red Light Ca", "Police Often", "Speed Camera", "Combined Red", null};
	public static int[] TrapsterType = {POI_REDLIGHTCAMERA,POI_SPEEDTRAPCOP, POI_FIXEDSPEEDCAMERA, POI_REDLIGHTANDSPEEDCAMERA};
	
	/** North America */
	public static double MIN_LAT = 42;
	/**
	 * Each of the three boxes pairs a latitude range with a longitude range in degrees, western
	 * longitudes being negative; the suffixes 2 and 3 mark the second and third box.
	 */
	public static double MAX_LAT = 45;
	public static double MIN_LON= -82;
	public static double MAX_LON = -78;

	/* Winnipeg */
	public static double MIN_LAT2 = 49.5;
	public static double MAX_LAT2 = 50.1;
	public static double MIN_LON2 = -98;
	public static double MAX_LON2 = -96;

	/* California */
	public static double MIN_LAT3 = 37;

	public static double MAX_LAT3 = 38;

	public static double MIN_LON3= -123;

	public static double MAX_LON3 = -121.5;
	
	
	/**
	 * Region numbers fill column 1 of trafficCameras; getCities groups names by them and
	 * locationRegion returns REGION1 for an id it cannot find.
	 */
	public static int REGION1 = 1;
	public static int REGION2 = 2;
	public static int REGION3 = 3;
	public static int REGION6 = 6;
	public static int REGION4 = 4;
	public static int REGION5 = 5;
	public static int REGION7 = 7;
	
	/**
	 * Scale values fill column 2 of trafficCameras and are returned by locationScaleFactor, which
	 * falls back to SCALE_NORMAL.
	 */
	public static int SCALE_LARGE2 = 200;
	public static int SCALE_LARGE = 110;
	public static int SCALE_NORMAL = 100;
	public static int SCALE_SMALL1 = 60;
	public static int SCALE_SMALL2 = 45;
	public static int SCALE_SMALL3 = 55;
	
	/**
	 * City ids fill column 0 of trafficCameras and do not follow row order, so every lookup
	 * matches the id by value instead of using it as an index.
	 */
	public static int SELECT_POI_TORONTO = 1;
	public static int SELECT_POI_WINNIPEG = 2;
	public static int SELECT_POI_SFO = 3;
	public static int SELECT_POI_FLORIDA = 4;
	public static int SELECT_POI_DENVER = 5;
	public static int SELECT_POI_SAN_DIEGO = 6;
	public static int SELECT_POI_NYC = 7;
	public static int SELECT_POI_DALLAS = 8;
	public static int SELECT_POI_NEW_JERSEY = 9;
	public static int SELECT_POI_PHILADELIPHIA = 10;
	public static int SELECT_POI_CHICAGO = 11;
	public static int SELECT_POI_ST_LOUIS = 12;
	public static int SELECT_POI_BUFFALO = 13;
	public static int SELECT_POI_ATLANTA = 14;
	public static int SELECT_POI_WASHINGTON = 15;
	public static int SELECT_POI_CINCINNATI = 16;
	public static int SELECT_POI_FORT_WORTH_DALLAS = 17;
	public static int SELECT_POI_HOUSTON = 18;
	public static int SELECT_POI_DETROIT = 19;
	public static int SELECT_POI_MILWAUKEE = 20;
	public static int SELECT_POI_KANSAS_CITY = 21;
	public static int SELECT_POI_PHOENIX = 22;
	public static int SELECT_POI_PORTLAND = 23;
	public static int SELECT_POI_LAS_VEGAS = 24;
	public static int SELECT_POI_LOUISVILLE = 25;
	public static int SELECT_POI_SALT_LAKE_CITY = 26;
	public static int SELECT_POI_VANCOUVER = 27;
	public static int SELECT_POI_TENNESSEE = 28;
	public static int SELECT_POI_LONDONUK = 29;
	public static int SELECT_POI_TWINCITIES = 30;
	public static int SELECT_POI_ANAHAIM = 31;
	public static int SELECT_POI_BALTIMORE = 32;
	public static int SELECT_POI_BOSTON = 33;
	public static int SELECT_POI_ELPASO = 34;
	public static int SELECT_POI_BIRMINGHAM = 35;
	public static int SELECT_POI_COLUMBUS = 36;
	public static int SELECT_POI_SEATTLE = 37;
	public static int SELECT_POI_NORTH_CAROLINA = 38;
	public static int SELECT_POI_HARTFORD = 39;
	public static int SELECT_POI_NEW_MEXICO = 40;
	
	public static int SELECT_POI_TRAFFICLAND_ORF = 90;
	public static int SELECT_POI_TRAFFICLAND_ORD = 91;
	public static int SELECT_POI_TRAFFICLAND_SEA = 92;
	public static int SELECT_POI_TRAFFICLAND_WAS = 93;
	public static int SELECT_POI_TRAFFICLAND_SC = 94;
	public static int SELECT_POI_TRAFFICLAND_NO = 95;
	public static int SELECT_POI_TRAFFICLAND_BAKERSFIELD = 96;
	public static int SELECT_POI_TRAFFICLAND_BOULDER = 97;
	public static int SELECT_POI_TRAFFICLAND_SACRAMENTO = 98;

	public static int SELECT_POI_TRAFFICLAND_INDIANAPOLIS = 101;
	/**
	 * Each id in this chain is one more than the one before, running from 102 here to 119 for
	 * Chattanooga, all far below TRAFFICLAND_BASE so they never clash with loaded-city ids.
	 */
	public static int SELECT_POI_TRAFFICLAND_COLORADOSPRINGS = SELECT_POI_TRAFFICLAND_INDIANAPOLIS+1;
	public static int SELECT_POI_TRAFFICLAND_EUREKA = SELECT_POI_TRAFFICLAND_COLORADOSPRINGS+1;
	public static int SELECT_POI_TRAFFICLAND_CLEVELAND = SELECT_POI_TRAFFICLAND_EUREKA+1;
	public static int SELECT_POI_TRAFFICLAND_FRESNO = SELECT_POI_TRAFFICLAND_CLEVELAND+1;
	public static int SELECT_POI_TRAFFICLAND_RIVERSIDE = SELECT_POI_TRAFFICLAND_FRESNO+1;
	public static int SELECT_POI_TRAFFICLAND_REDDING= SELECT_POI_TRAFFICLAND_RIVERSIDE+1;
	public static int SELECT_POI_TRAFFICLAND_TOLEDO=SELECT_POI_TRAFFICLAND_REDDING+1;
	public static int SELECT_POI_TRAFFICLAND_BAL=SELECT_POI_TRAFFICLAND_TOLEDO+1;
	public static int SELECT_POI_KANSAS_CITY2=SELECT_POI_TRAFFICLAND_BAL+1;
	public static int SELECT_POI_PITTSBURG=SELECT_POI_KANSAS_CITY2+1;
	public static int SELECT_POI_TRAFFICLAND_DAYTON=SELECT_POI_PITTSBURG+1;
	public static int SELECT_POI_NEW_HAVEN=SELECT_POI_TRAFFICLAND_DAYTON+1;
	public static int SELECT_POI_LOS_ANGELES = SELECT_POI_NEW_HAVEN+1;
	public static int SELECT_POI_GRAND_RAPIDS = SELECT_POI_LOS_ANGELES+1;
	public static int SELECT_POI_DES_MOINES= SELECT_POI_GRAND_RAPIDS+1;
	
	public static int SELECT_POI_TRAFFICLAND_GREENVILLE = SELECT_POI_DES_MOINES+1;
	public static int SELECT_POI_TRAFFICLAND_COLUMBIA = SELECT_POI_TRAFFICLAND_GREENVILLE+1;
	public static int SELECT_POI_TRAFFICLAND_CHATTANOOGA = SELECT_POI_TRAFFICLAND_COLUMBIA+1;

	/**
	 * Ids from 9000 upward name run-time loaded cities: id 9000 + i is slot i of the arrays filled
	 * by addTrafficLandCities, and selectTrafficland accepts every such id.
	 */
	public static int TRAFFICLAND_BASE = 9000;
	
	/**
	 * 1000 is below TRAFFICLAND_BASE, so this id is looked up in trafficCameras like any fixed
	 * city.
	 */
	public static int SELECT_POI_NO_CAMERAS = 1000;
	public static int SELECT_POI_OTHER = 99;
	public static int SELECT_POI_NEVER = 999;

	/**
	 * Number of trailing trafficCameras rows (Baltimore-2, Kansas City-2, Washington DC-2 in
	 * mStringsPremium) that mStrings leaves out; numCities subtracts it for non-premium users.
	 */
	public static int NUM_TRAFFICLAND = 3;
	
	/**
	 * The {-1,-1,-1} row stops every scan and must stay last. Because row i also indexes
	 * mStringsPremium, trafficLandStrings and mLatLon, adding, removing or moving a row here needs
	 * the same change in each of those arrays, and in mStrings for the first 62 rows.
	 */
	public static int[][] trafficCameras = 
		{		
			{SELECT_POI_ATLANTA, REGION6, SCALE_SMALL1},
			{SELECT_POI_NEW_MEXICO,REGION7,SCALE_NORMAL},
			{SELECT_POI_TRAFFICLAND_BAKERSFIELD, REGION7, SCALE_NORMAL},
			{SELECT_POI_BALTIMORE, REGION3, SCALE_SMALL3},
			{SELECT_POI_BIRMINGHAM, REGION1, SCALE_LARGE},
			{SELECT_POI_BOSTON, REGION3, SCALE_LARGE},
			{SELECT_POI_TRAFFICLAND_BOULDER, REGION4, SCALE_NORMAL},
			{SELECT_POI_TRAFFICLAND_SC, REGION3, SCALE_NORMAL},
			{SELECT_POI_TRAFFICLAND_CHATTANOOGA, REGION5, SCALE_NORMAL},


			{SELECT_POI_CHICAGO, REGION4, SCALE_NORMAL},
			{SELECT_POI_CINCINNATI, REGION4, SCALE_LARGE},
			{SELECT_POI_TRAFFICLAND_CLEVELAND, REGION3, SCALE_NORMAL},
			{SELECT_POI_TRAFFICLAND_COLUMBIA, REGION3, SCALE_NORMAL},
			{SELECT_POI_COLUMBUS, REGION3, SCALE_LARGE},
			{SELECT_POI_TRAFFICLAND_COLORADOSPRINGS, REGION4, SCALE_NORMAL},
			{SELECT_POI_TRAFFICLAND_DAYTON, REGION3, SCALE_NORMAL},
			{SELECT_POI_DETROIT, REGION3, SCALE_NORMAL},
			{SELECT_POI_DES_MOINES, REGION3, SCALE_NORMAL},
			{SELECT_POI_ELPASO, REGION5, SCALE_LARGE},
			{SELECT_POI_TRAFFICLAND_EUREKA, REGION7, SCALE_NORMAL},
			{SELECT_POI_FORT_WORTH_DALLAS, REGION5, SCALE_LARGE},
			{SELECT_POI_DENVER, REGION4, SCALE_SMALL1},
			{SELECT_POI_FLORIDA, REGION2, SCALE_SMALL2},
			{SELECT_POI_TRAFFICLAND_FRESNO, REGION7, SCALE_NORMAL},
			{SELECT_POI_GRAND_RAPIDS, REGION3, SCALE_NORMAL},
			{SELECT_POI_TRAFFICLAND_GREENVILLE, REGION3, SCALE_NORMAL},
			{SELECT_POI_HARTFORD, REGION3, SCALE_LARGE},
			{SELECT_POI_HOUSTON, REGION5, SCALE_LARGE},
			{SELECT_POI_TRAFFICLAND_INDIANAPOLIS, REGION5, SCALE_LARGE},
			{SELECT_POI_KANSAS_CITY, REGION4, SCALE_NORMAL},
			{SELECT_POI_LAS_VEGAS, REGION7, SCALE_NORMAL},
			{SELECT_POI_LONDONUK, REGION1, SCALE_LARGE},
			{SELECT_POI_SAN_DIEGO, REGION5, SCALE_LARGE},
			{SELECT_POI_LOUISVILLE,REGION4,SCALE_SMALL1},
			{SELECT_POI_LOS_ANGELES, REGION5, SCALE_NORMAL},
			{SELECT_POI_NYC ,REGION3, SCALE_LARGE},
			{SELECT_POI_TWINCITIES, REGION4, SCALE_LARGE},
			{SELECT_POI_NEW_HAVEN, REGION3, SCALE_NORMAL},
			{SELECT_POI_NEW_JERSEY, REGION3, SCALE_LARGE},
			{SELECT_POI_TRAFFICLAND_NO,REGION3, SCALE_NORMAL},
			{SELECT_POI_BUFFALO, REGION1,SCALE_LARGE},
			{SELECT_POI_NORTH_CAROLINA,REGION3, SCALE_LARGE},
			{SELECT_POI_PHILADELIPHIA, REGION3, SCALE_LARGE},
			{SELECT_POI_PITTSBURG, REGION3,SCALE_LARGE},
			{SELECT_POI_PHOENIX, REGION5, SCALE_LARGE},
			{SELECT_POI_PORTLAND, REGION7, SCALE_LARGE},
			{SELECT_POI_TRAFFICLAND_REDDING, REGION7, SCALE_SMALL3},
			{SELECT_POI_TRAFFICLAND_RIVERSIDE, REGION7, SCALE_NORMAL},
			{SELECT_POI_TRAFFICLAND_SACRAMENTO, REGION7, SCALE_LARGE},
			{SELECT_POI_SFO, REGION7, SCALE_LARGE},
			{SELECT_POI_TRAFFICLAND_SEA, REGION3, SCALE_NORMAL},
			{SELECT_POI_ST_LOUIS, REGION4, SCALE_LARGE},
			{SELECT_POI_TENNESSEE, REGION5, SCALE_LARGE},
			{SELECT_POI_TRAFFICLAND_TOLEDO, REGION3, SCALE_NORMAL},
			{SELECT_POI_TORONTO, REGION1, SCALE_NORMAL},
			{SELECT_POI_SALT_LAKE_CITY, REGION7, SCALE_LARGE},
			{SELECT_POI_VANCOUVER, REGION7, SCALE_LARGE},
			{SELECT_POI_TRAFFICLAND_ORF, REGION3, SCALE_NORMAL},
			{SELECT_POI_WASHINGTON, REGION3, SCALE_LARGE},
			{SELECT_POI_WINNIPEG, REGION7, SCALE_NORMAL},
			{SELECT_POI_MILWAUKEE, REGION4, SCALE_LARGE},
			{SELECT_POI_NO_CAMERAS, REGION7, SCALE_NORMAL},{SELECT_POI_TRAFFICLAND_BAL,REGION3,SCALE_NORMAL},
			{SELECT_POI_KANSAS_CITY2,REGION4,SCALE_SMALL3},
			{SELECT_POI_TRAFFICLAND_WAS,REGION3,SCALE_NORMAL},
			{-1,-1,-1}
			};	

	/**
	 * 65 names, one per trafficCameras row before the sentinel; locationString returns entry i for
	 * the row whose id matches.
	 */
	public static final String[] mStringsPremium = { "Atlanta", "Albuquerque, NM","Bakersfield, CA", "Baltimore", "Birmingham, UK",
		"Boston","Boulder, CO","Charleston, SC","Chattanooga, TN","Chicago", "Cincinnati", "Cleveland", "Columbia, SC", "Columbus","Colorado Springs","Dayton", "Detroit",
		"Des Moines", "El Paso, Tx", "Eureka, CA",  "Dallas / Fort Worth",
		"Denver", "Florida","Fresno, CA","Grand Rapids, MI","Greenville, SC", "Hartford, CT", "Houston", "Indianapolis",
		"Kansas City", "Las Vegas", "London UK", 
		"LA/Orange County",
		"Louisville", "Los Angeles",
		"Manhattan/Long Island",
		"Minneapolis-St.Paul", "New Haven", "New Jersey", "New Orleans", 
		"NY(Buf/Rochester/Syc/Albany)",
		"North Carolina",
		"Philadelphia", "Pittsburgh", "Phoenix", "Portland",
		"Redding, CA",
		"Riverside, CA", "Sacramento", "San Francisco",
		"Seattle", "St Louis", "Tennessee", "Toledo", "Toronto", "Utah", "Vancouver","Virginia","Washington DC", "Winnipeg", "Wisconsin", "No Traffic Cameras",
		"Baltimore-2","Kansas City-2","Washington DC-2"};

	/**
	 * The first 62 entries of mStringsPremium, without the three "-2" rows; getCities stops at
	 * this array's length.
	 */
	public static final String[] mStrings = { "Atlanta", "Albuquerque, NM","Bakersfield, CA", "Baltimore", "Birmingham, UK",
		"Boston","Boulder, CO","Charleston, SC","Chattanooga, TN","Chicago", "Cincinnati", "Cleveland", "Columbia, SC", "Columbus","Colorado Springs","Dayton", "Detroit",
		"Des Moines", "El Paso, Tx", "Eureka, CA",  "Dallas / Fort Worth",
		"Denver", "Florida","Fresno, CA","Grand Rapids, MI","Greenville, SC", "Hartford, CT", "Houston", "Indianapolis",
		"Kansas City", "Las Vegas", "London UK", 
		"LA/Orange County",
		"Louisville", "Los Angeles",
		"Manhattan/Long Island",
		"Minneapolis-St.Paul", "New Haven", "New Jersey", "New Orleans", 
		"NY(Buf/Rochester/Syc/Albany)",
		"North Carolina",
		"Philadelphia", "Pittsburgh", "Phoenix", "Portland",
		"Redding, CA",
		"Riverside, CA", "Sacramento", "San Francisco",
		"Seattle", "St Louis", "Tennessee", "Toledo", "Toronto", "Utah", "Vancouver","Virginia","Washington DC", "Winnipeg", "Wisconsin", "No Traffic Cameras"};
	
	// TrafficLand city codes, indexed like trafficCameras.

 public final static String[] trafficLandStrings = {"",
	 "", 
	 "BFL", // Bakersfield, CA
	 "BAL", // Baltimore, MD
	 "", //Birmingham, UK
	 "BOS", // Boston, MA
	 "WBU", // Boulder CO
	 "CHS", // Charleston, SC
	 "CHA", //Chattanooga
	 "ORD", // Chicago, IL
	 "", //Cincinati, OH
	 "CLE", //cleveland, OH
	 "MMT", //Columbia SC
	 "CMH", // Columbus, OH
	 "COS", //Colorado Springs, CO
	 "DAY", //Dayton Ohio
	 "DET", // Detroit, MI
	 "DSM", //Des Moines, Iowa
	 "", //El Paso, TX
	 "EKA", //Eureka CA
	 "", //DFW, TX
	 "", //Denver, CO
	 "", //Florida
	 "FAT", //Fresno CA
	 "GRR", //Grand Rapids
	 "GSC", //Greenville SC
	 "",//Hartford, CT
	 "",// Houston, TX
	 "IND", //Indianapolis
	 "MCI",//Kansas City, MO
	 "LAS", // Las Vegas, NV
	 "", //London, UK
	 "", //LA/OC, CA
	 "",//Louisville, KY
	 "LAX",//Los Angeles, CA
	 "", //New York, NY
	 "", //Minneapolis, MN
	 "HVN", //New Haven, CT
	 "", //New Jersey
	 "MSY",//New Orleans, LA
	 "", // New York Other, NY
	 "", //North Carolina
	 "", //Philadelphia, PA
	 "", //Pittsburgh, PA
	 "", //Phoenix, Az
	 "", //Portland, OR
	 "RDD", //Redding, CA
	 "ONT", //Riverside, CA
	 "SMF", //Sacramento, CA
	 "", //San Francisco, CA
	 "SEA", //Seattle, WA
	 "", //St. Louis, MO
	 "", //Tennessee
	 "TOL", //Toledo, OH
	 "", //Toronto, CA
	 "", //Utah
	 "", //Vancouver, CA
	 "ORF", //Virginia
	 "WAS", //Washington, DC
	 "", //Winnipeg, CA
	 "", //Wisconsin
	 "", //No Cameras
	 "BAL", "", "WAS"}; // Baltimore-2, Kansas City-2, Washington DC-2
	
	
	
	/**
	 * Row i holds latitude and longitude in degrees for trafficCameras row i; the closing
	 * {-1000,-1000} row sits at the sentinel index, which the scans here never reach because they
	 * stop at the -1 id first.
	 */
	public final static double mLatLon[][] = { 
		{33.749065,-84.392967},
		{35.08935,-106.658936},
		{35.597466,-119.02771},
		{39.290362,-76.614647},
		{52.516472,-1.903610},
		{42.358848,-71.054306},
		{40.014994,-105.270546},
		{32.844981,-79.990082},
		{35.045879,-85.309696},
		{41.882138, -87.667007},
		{39.098254,-84.526176}, 
		{41.422134,-81.688843},
		{34.005997,-81.018677},
		{39.957438,-83.014298},
		{38.93334155,-104.8113728},
		{39.764214,-84.193726},
		{42.350730,-83.045883}, 
		{41.600556,-93.608889}, 
		{31.765727,-106.491537},
		{40.793409,-124.158039},
		{32.739119,-97.343216}, 
		{39.747639,-105.000687},
		{28.000222,-81.478272},
		{36.763092,-119.789429},
		{42.969518,-85.683274},
		{34.811548,-82.359009},
		{41.768060,-72.684917},
		{29.724553,-95.402985},
		{39.771603,-86.157532},
		{39.084558,-94.593887},
		{36.110476,-115.194626},
		{51.504928,-0.129976},
		{58.415524,-107.592775},
		{38.251824,-85.762138},
		{33.900000,-117.900000},
		{40.740650,-73.989601},
		{44.997048,-93.181458},
		{41.298444,-72.726746},
		{40.045804,-74.443588},
		{29.997425225459,-90.155482292175},
		{43.047214,-76.268921},
		{35.731353,-80.509644},
		{39.943752,-75.182419},
		{40.444674,-80.000095},
		{33.439005,-112.107697},
		{45.500861,-122.672195},
		{40.574326,-122.364349},
		{34.059486,-117.549591},
		{37.772506,-121.496429},
		{37.806746,-122.476502},
		{47.634488,-122.316742},
		{38.616495,-90.199242},
		{35.149967,-90.02985},
		{41.5648,-83.586},
		{43.756578,-79.409505},
		{40.762497,-111.89724},
		{49.281379,-123.140373},
		{36.896261,-76.195793},
		{38.897606,-77.038994},
		{49.896979,-97.154961},
		{43.029046,-87.926559},
		{58.415524,-107.592775},
		{58.415524,-107.592775},
		{58.415524,-107.592775},
		{58.415524,-107.592775},
		{-1000,-1000}};
	
	/**
	 * True only for the Toronto, Winnipeg and Vancouver ids; loaded ids at or above
	 * TRAFFICLAND_BASE always give false.
	 */
	public static boolean inCanada(int whichPOI) {
		if (whichPOI == SELECT_POI_TORONTO || whichPOI == SELECT_POI_WINNIPEG || whichPOI == SELECT_POI_VANCOUVER) {
			return true;
		}
		return false;
	}
		
	
	/**
	 * Static switch read first by weirdURL; while it is true, every id counts as needing the old
	 * display.
	 */
	public static boolean forceOldDisplay = false;
	
	/**
	 * Unless forceOldDisplay is set, only the Baltimore, Buffalo, San Diego and Philadelphia ids
	 * (32, 13, 6 and 10) return true.
	 */
	public static boolean weirdURL(int whichPOI) {
		
		if (forceOldDisplay ) {
			return true;
		}
		
		if (whichPOI == SELECT_POI_BALTIMORE || whichPOI == SELECT_POI_BUFFALO ||
				whichPOI == SELECT_POI_SAN_DIEGO ||
				whichPOI == SELECT_POI_PHILADELIPHIA) {
			return true;
			
		}
		
		return false;
		
	}

	
	/**
	 * True for a fixed set of ids, for Boston (33) only when premiumUser is true, and for any id
	 * at or above TRAFFICLAND_BASE, so every city loaded by readTrafficLandCities counts. The set
	 * includes ids without the TRAFFICLAND prefix, such as Chicago and Las Vegas.
	 */
	public static boolean selectTrafficland(int whichPOI,boolean premiumUser) {
		if (whichPOI == SELECT_POI_TRAFFICLAND_ORF ||
				whichPOI == SELECT_POI_TRAFFICLAND_SC ||
				whichPOI == SELECT_POI_TRAFFICLAND_GREENVILLE ||
				whichPOI == SELECT_POI_TRAFFICLAND_NO ||
				whichPOI == SELECT_POI_TRAFFICLAND_BAKERSFIELD ||
				whichPOI == SELECT_POI_TRAFFICLAND_BOULDER ||
				whichPOI == SELECT_POI_TRAFFICLAND_SACRAMENTO ||
				whichPOI == SELECT_POI_TRAFFICLAND_INDIANAPOLIS ||
				whichPOI == SELECT_POI_TRAFFICLAND_COLORADOSPRINGS ||
				whichPOI == SELECT_POI_TRAFFICLAND_SEA ||
				whichPOI == SELECT_POI_TRAFFICLAND_CHATTANOOGA ||
				whichPOI == SELECT_POI_TRAFFICLAND_COLUMBIA ||
				whichPOI == SELECT_POI_TRAFFICLAND_EUREKA ||
				whichPOI == SELECT_POI_TRAFFICLAND_CLEVELAND ||
				whichPOI == SELECT_POI_COLUMBUS ||
				whichPOI == SELECT_POI_TRAFFICLAND_FRESNO ||
				whichPOI == SELECT_POI_GRAND_RAPIDS ||
				whichPOI == SELECT_POI_TRAFFICLAND_RIVERSIDE ||
				whichPOI == SELECT_POI_TRAFFICLAND_REDDING ||
				whichPOI == SELECT_POI_TRAFFICLAND_WAS ||
				whichPOI == SELECT_POI_TRAFFICLAND_BAL ||
				whichPOI == SELECT_POI_SFO ||
				whichPOI == SELECT_POI_TRAFFICLAND_TOLEDO || whichPOI == SELECT_POI_TRAFFICLAND_DAYTON ||
				whichPOI == SELECT_POI_DES_MOINES || 
				whichPOI == SELECT_POI_LAS_VEGAS ||
				whichPOI == SELECT_POI_NEW_HAVEN || whichPOI == SELECT_POI_CHICAGO || whichPOI == SELECT_POI_LOS_ANGELES ||
				whichPOI == SELECT_POI_KANSAS_CITY ||
				whichPOI == SELECT_POI_DETROIT ||
				(whichPOI == SELECT_POI_BOSTON && premiumUser) ||
				whichPOI >= TRAFFICLAND_BASE) {  // base for any traffic land cities added.
			return true;
		}
		
		return false;
	}

	/**
	 * Seeds the minimum with row 0, then scans the other fixed rows and the loaded cities,
	 * replacing it only on a strictly smaller GeoUtils.distanceKm result, so a tie keeps the
	 * earlier candidate. Fixed rows are tracked by row index and turned into the row's city id at
	 * the end. Example: a nearest loaded slot 3 returns 9003, while a nearest row 0 returns
	 * trafficCameras[0][0], which is 14.
	 */
	public static int findClosest(double clat, double clon) {
		int min=0;
		
		double mindis = GeoUtils.distanceKm(clat, clon, mLatLon[0][0], mLatLon[0][1]);
		double d;
		// Starts at 1 because row 0 already seeded mindis.
		for (int i=1; trafficCameras[i][0] != -1; i++) {
			d = GeoUtils.distanceKm(clat, clon, mLatLon[i][0], mLatLon[i][1]);
			if (d < mindis) {
				mindis = d;
				min = i;
			}
		}
		
		// Loaded cities compete with the fixed rows; a winner is recorded directly as its id,
		// TRAFFICLAND_BASE plus the slot.
		for (int i=0; i< numTrafficLandCities; i++) {
			d = GeoUtils.distanceKm(clat, clon, trafficlandLat[i], trafficlandLon[i]);
			if (d < mindis) {
				mindis = d;
				min = TRAFFICLAND_BASE+i;
			}
		}
		
		// Row indexes stay far below 9000 with 65 rows, so this test tells a fixed-row winner from
		// a loaded-city id.
		if (min < TRAFFICLAND_BASE) {
			min = trafficCameras[min][0];
		}
		
		return min;
		
	}
	
	/**
	 * Returns the scale column of the row whose id equals which; both paths give the same value
	 * whatever haveDroid is. Ids not in the table, loaded ids included, get SCALE_NORMAL (100).
	 */
	public static int locationScaleFactor(int which, boolean haveDroid) {

		for (int i=0; trafficCameras[i][0] != -1; i++) {
			if (trafficCameras[i][0] == which) {

				if (haveDroid) {
					return trafficCameras[i][2];
				}

				return trafficCameras[i][2];
			}
		}

		return SCALE_NORMAL;

	}
	
	/**
	 * Returns column 1 of the matching row, or REGION1 when which is absent, which covers every
	 * loaded id at or above TRAFFICLAND_BASE.
	 */
	public static int locationRegion(int which) {

		for (int i=0; trafficCameras[i][0] != -1; i++) {
			if (trafficCameras[i][0] == which) {

				return trafficCameras[i][1];
			}
		}

		return REGION1;
	}
	
	 /**
	  * Resolves which in three steps: a fixed row gives trafficLandStrings at the same index, a
	  * loaded id 9000 + i gives the code read into slot i, and anything else gives entry 0.
	  */
	 public static String getTrafficLandString(int which) {
		 for (int i=0; trafficCameras[i][0] != -1; i++) {
			 if (trafficCameras[i][0] == which) {
				 return trafficLandStrings[i];
			 }
		 }
		 
		 for (int i=0; i<numTrafficLandCities; i++) {
			 if ((TRAFFICLAND_BASE+i) == which) {
				 return trafficlandCityCodes[i];
			 }
		 }
		 
		 return trafficLandStrings[0];
	 }
	 
	 /**
	  * Same three-step lookup as getTrafficLandString, returning latitude; an unknown id gets row
	  * 0's latitude, so callers cannot tell it apart from the row 0 city.
	  */
	 public static double getLatForCurrentCameraCity(int which) {

			for (int i=0; trafficCameras[i][0] != -1; i++) {
				if (trafficCameras[i][0] == which) {

					return mLatLon[i][0];
				}
			}

			for (int i=0; i<numTrafficLandCities; i++) {
				if ((TRAFFICLAND_BASE+i) == which) {
					return trafficlandLat[i];
				}
			}

			return mLatLon[0][0];			
	}
	 
	 /**
	  * Longitude counterpart of getLatForCurrentCameraCity; the two must stay in step so a
	  * latitude and longitude pair always comes from the same row or slot.
	  */
	 public static double getLonForCurrentCameraCity(int which) {

			for (int i=0; trafficCameras[i][0] != -1; i++) {
				if (trafficCameras[i][0] == which) {

					return mLatLon[i][1];
				}
			}

			for (int i=0; i<numTrafficLandCities; i++) {
				if ((TRAFFICLAND_BASE+i) == which) {
					return trafficlandLon[i];
				}
			}

			return mLatLon[0][1];			
	}	
	 
	 /**
	  * Returns the mStrings names in region which, each followed by a space, except the one whose
	  * name equals locationString(pruneOut); the last NUM_TRAFFICLAND rows, which mStrings lacks,
	  * are left out. Region 6 holds only Atlanta, so getCities(6,
	  * SELECT_POI_ATLANTA) returns "", and any other known pruneOut gives "Atlanta ". An unknown
	  * pruneOut maps to "Atlanta", so Atlanta is left out.
	  */
	 public static String getCities(int which, int pruneOut) {
		 String cities = "";
		 
		 // locationString(pruneOut) is evaluated again on every pass, and the comparison is
		 // against a mStringsPremium or loaded-city name.
		 for (int i=0; i < mStrings.length && trafficCameras[i][0] != -1; i++) {
			 if (trafficCameras[i][1] == which &&
					 mStrings[i].compareTo(locationString(pruneOut)) != 0) {
				 cities = cities+mStrings[i] + " " ;
			 }
		 }
		 
		 return cities;
		 
	 }

	 /**
	  * Counts the rows before the -1 sentinel, 65 at present, and subtracts NUM_TRAFFICLAND for
	  * non-premium users, giving 62, the length of mStrings.
	  */
	 public static int numCities(boolean isPremium) {
		 int num = 0;

		 for (int i=0; trafficCameras[i][0] != -1; i++) {
			 num++;
		 }

		 if (isPremium == false) {
			 num -= NUM_TRAFFICLAND;
		 }
		 
		 return num;
		 
	 }
	 

	 public POI() {
	
	 }
	 
	 
	 /**
	  * Returns mStringsPremium at the matching fixed row, the loaded name for id 9000 + i, or
	  * mStringsPremium[0] otherwise; getCities uses it to find the name to prune.
	  */
	 public static String locationString(int which) {

		 for (int i=0; trafficCameras[i][0] != -1; i++) {
			 if (trafficCameras[i][0] == which) {
				 return mStringsPremium[i];
			 }
		 }

		 for (int i=0; i<numTrafficLandCities; i++) {
			 if ((TRAFFICLAND_BASE+i) == which) {
				 return trafficlandCityNames[i];
			 }
		 }
		 
		 return mStringsPremium[0];
	 }

	 /**
	  * Parses the stream from scratch, so a second call replaces the loaded list instead of
	  * appending. The parser's own true or false result is ignored, an IOException is printed and
	  * swallowed while the cities completed before it stay counted, and a NumberFormatException
	  * from a bad coordinate is not caught here and reaches the caller.
	  */
	 public static boolean readTrafficLandCities(InputStream is) {
		 // Must be reset first because the parser writes into slot numTrafficLandCities and only
		 // then increments it.
		 numTrafficLandCities = 0;
		 
		 try {
			 addTrafficLandCities(is,NUM_ELEMENTS,lookingForTL,lookingForSizeTL,lookingForEndTL, lookingForEndTLTL,
					 sequenceTL);
			 
			 Log.i("NumTL",""+numTrafficLandCities);
		 }
		 catch(IOException ex) {
			 ex.printStackTrace();
		 }
		 
		 
		 return true;
	 }
	 /**
	  * Capacity of the four loaded-city arrays and the parser's loop limit; once 200 records are
	  * stored, parsing stops.
	  */
	 private static int MAX_TRAFFICLAND_CITIES = 200;
	 
	 /**
	  * Number of filled slots; lookups search only slots below it, and slot i is known by the id
	  * TRAFFICLAND_BASE + i.
	  */
	 public static int numTrafficLandCities = 0;
	 
	 /**
	  * One slot per loaded city across four parallel arrays; a record cut off part way leaves
	  * fields in slot numTrafficLandCities that are never counted and are overwritten by the next
	  * parse.
	  */
	 private static String[] trafficlandCityNames = new String[MAX_TRAFFICLAND_CITIES];
	 private static String[] trafficlandCityCodes = new String[MAX_TRAFFICLAND_CITIES];
	 private static double[] trafficlandLat = new double[MAX_TRAFFICLAND_CITIES];
	 private static double[] trafficlandLon = new double[MAX_TRAFFICLAND_CITIES];
	 /**
	  * Number of fields parsed per record, one pass each, matching the rows of lookingForTL and
	  * the lengths of lookingForSizeTL and sequenceTL.
	  */
	 private static int NUM_ELEMENTS=4;
	 
	 /**
	  * Key prefixes searched for in pass order; only the first lookingForSizeTL[pass] characters
	  * must match, so "ful" and "lati" also match longer keys that begin with them.
	  */
	 private static char[][] lookingForTL =
			 { {'c','o','d','e'},
			   {'f','u','l'},
			   {'l','a','t','i'},
			   {'l','o','n','g'}
			 };
	 
	 private static int[] lookingForSizeTL =
	 {4,3,4,4};
	 
	 /**
	  * For each pass, the character that ends the skip after a key; the value starts just after
	  * it.
	  */
	 private static char[] lookingForEndTL =
			 {'\"','\"','\"','\"'};
	 /**
	  * For each pass, the character that ends the copied value; it is copied too and then removed
	  * by k--.
	  */
	 private static char[] lookingForEndTLTL =
			 {'\"','\"','\"','\"'};
	 private final int ELEMENT_CODE = 1;
	 private final int ELEMENT_NAME = 2;
	 private final int ELEMENT_LAT = 3;
	 private final int ELEMENT_LON = 4;

	 // code, name, latitude, longitude
	 private final static int[] sequenceTL = 
	 {1,2,3,4};
	 
	 /**
	  * Size of each stream read and of buffer1, so a value is capped at 500 bytes; it also caps
	  * the characters skipped between a key and its value.
	  */
	 private static int BUFFER_SIZE = 500;
	
	 /**
	  * Fills slot numTrafficLandCities from is, one record at a time: each of numElements passes
	  * finds a key, skips to lookingForEnd, copies bytes up to lookingForEndd and stores them by
	  * sequence[pass]. It returns false on a null stream or at end of stream, the usual way a
	  * parse finishes, leaving is open; only after MAX_TRAFFICLAND_CITIES records does it close is
	  * and return true. Example: for code="BFL", pass 0 matches "code", skips "=" and the quote,
	  * copies BFL plus the closing quote, then drops the quote.
	  */
	 private static boolean addTrafficLandCities(InputStream is,
				int numElements, char[][] lookingFor, int[] lookingForSize,
				char[] lookingForEnd,char[] lookingForEndd,
				int[] sequence) throws IOException {
				
			int length;
			byte[] buffer = new byte[BUFFER_SIZE];
			byte[] buffer1 = new byte[BUFFER_SIZE];
			
			int j,k;
			int pass = 0;
			char val;
			
			int curPosFile = 0;
			int bufPos;
			
			if (is == null) {
				return false;
			}
			
			
			// Primes the buffer; an empty stream returns false before any slot is written.
			length = is.read(buffer,0,BUFFER_SIZE);
			if (length == -1) {
				return false;
			}

			bufPos = 0;
			
			while (numTrafficLandCities < MAX_TRAFFICLAND_CITIES) {
			for (pass= 0; pass < numElements; pass++){
				
			// One time through this does a line.
						// First find specified field.
						
			for (j = 0; j < lookingForSize[pass]; ) {
				
				// read character
				if (bufPos < length) {
					val = (char)buffer[bufPos];
					
					curPosFile++;
					++bufPos;
					
					// j counts characters matched so far; a mismatch resets it to 0 without
					// retesting the current character as a new first letter, so in "ccode" the
					// second "c" ends the partial match and the following "ode" cannot complete
					// it.
					if (j > 0) {
						// match in progress
						if (val==lookingFor[pass][j]) {
							j++;
						}
						else {
							j = 0;
						}
					} // a match in progresses
					else {
						if (val == lookingFor[pass][j]) {
							++j;
						}
					}
				}
					// Refills as soon as the buffer is used up so bufPos is valid at the next
					// test; end of stream here ends the whole parse with false.
					if (bufPos >= length) {
						// refill
						length = is.read(buffer,0,BUFFER_SIZE);
						if (length == -1) {
							return false;
						}
					bufPos = 0;
					}
				} // Go through a field.
				
				// Skips characters until lookingForEnd[pass]; j only counts them, and after
				// BUFFER_SIZE skipped characters the loop ends without the end character and
				// copying starts from there.
				for (j=0; j < BUFFER_SIZE; ) {
					// Let's read a character at a time. On buffer boundaries just read again.
					if (bufPos < length) {
					val = (char)buffer[bufPos];
						bufPos++;
						curPosFile++;
						if (val == lookingForEnd[pass]) {
							break;
						}
						j++;

					}
				
					if (bufPos >= length) {
						// refill
						length = is.read(buffer,0,BUFFER_SIZE);
						if (length == -1) {
							return false;
						}
					bufPos = 0;
					}
				} // first finding end.

				
				if (bufPos >= length) {
					// refill
					length = is.read(buffer,0,BUFFER_SIZE);
					if (length == -1) {
						return false;
					}
					bufPos = 0;
				}		
				
			
			// Keep reading.
				for (k=0;k < BUFFER_SIZE; ) {
					if (bufPos < length) {
					// The byte is stored before it is tested, so the end character lands in
					// buffer1 and k already counts it when the loop breaks.
					buffer1[k] =buffer[bufPos];					
					curPosFile++;
						bufPos++;
						k++;
						if (buffer1[k-1] == lookingForEndd[pass]) {
							break;
						}

					
					}
					if (bufPos >= length) {
						
						// refill
						length = is.read(buffer,0,BUFFER_SIZE);
						if (length == -1) {
							return false;
						}
					bufPos = 0;
					}
				

					
				} // end reading loop

				// drop the closing quote
				k--;
				// Decodes with the platform default charset; an end character straight away gives
				// k = 0 and an empty value, and a value filling all 500 bytes without one loses
				// its last byte to k--.
				String sdata = new String(buffer1,0,k);
				
				// sequence[pass] picks the target array; the latitude and longitude cases use
				// Double.parseDouble, which throws NumberFormatException on text that is not a
				// number.
				switch (sequence[pass]) {
				
				case 1: // code
					trafficlandCityCodes[numTrafficLandCities] = sdata;
					break;

				case 2: // name
					trafficlandCityNames[numTrafficLandCities] = sdata;
					break;
					
				case 3: // latitude
					trafficlandLat[numTrafficLandCities] = Double.parseDouble(sdata);
					break;
					
					
				case 4: // longitude
					trafficlandLon[numTrafficLandCities] = Double.parseDouble(sdata);
					break;
				}

			}	// on pass. reach here
				
				// Incremented only after every pass has stored its field, so each counted slot
				// holds a complete record.
				numTrafficLandCities++;
			
			}
			
			// Reached only after MAX_TRAFFICLAND_CITIES records.
			is.close();
			return true;
		}

	 /**
	  * Plain mutable static strings, so code can point the download and local files elsewhere at
	  * run time; the local paths have no leading slash and are therefore relative.
	  */
	 public static String phantomMagicURL = "http://www.poi-data.example/waypoints.csv";
	 
	 public static String phantomMagicURLUS = "http://www.poi-data.example/waypointssfo.csv";
	 public static String phantomMagicLocal = "sdcard/waypointssfo.csv";
	 
	 public static String trapsterLocalSpeedTraps="sdcard/trapster-speed-trap-0.csv";
	 public static String trapsterLocalSpeedRedLightCameras="sdcard/trapster-redlight-camera-0.csv";

	
}

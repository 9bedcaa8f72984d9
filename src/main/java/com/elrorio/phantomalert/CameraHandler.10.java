package com.elrorio.phantomalert;

import android.util.Log;

public class CameraHandler {
	/**
	 * Six parallel tables share one index: slot i of every array describes the same camera. Each
	 * holds 800 slots, so valid indexes are 0 to 799. Only this URL table is public; the rest are
	 * reachable only through this class.
	 */
	public static String [] cameraTableCameraURL = new String[800];
	/**
	 * Every add stores the slot index here, so the id always equals the position of the entry in
	 * the tables. For example, the first camera added on a fresh instance gets id 0.
	 */
	private static int[] cameraTableId = new int[800];
	/**
	 * Location names are not unique keys. "Lakeshore and Leslie" is stored twice with different
	 * coordinates, so only the id tells two entries apart.
	 */
	private static String[] cameraTableLocation = new String[800];
	/**
	 * Latitude and longitude are decimal degrees; west of Greenwich the longitude is negative.
	 * Slots never written keep Java's default of 0.0, and the String tables keep null, so readers
	 * should stop at camerasAdded.
	 */
	private static double[] cameraTableLat = new double[800];
	private static double[] cameraTableLon = new double[800];	
	/**
	 * An add always writes false here. If a slot is written again, any favorite flag it held is
	 * cleared.
	 */
	private static boolean[] cameraTableFavorites = new boolean[800];
	/**
	 * This is both the count of filled slots and the index of the next free one, so entries 0 to
	 * camerasAdded-1 are filled. The tables are static and shared by every instance, but this
	 * counter belongs to each instance. A new instance therefore starts writing at slot 0 of the
	 * same shared tables.
	 */
	private int camerasAdded = 0;

	/**
	 * Appends the built-in camera list starting at the current camerasAdded; it does not clear the
	 * tables first. Called twice on one instance, it stores every camera twice under new ids.
	 */
	private void addMoreCameras(boolean isUserPremium) {
		// The test only logs; the writes below run either way. From a fresh instance (camerasAdded
		// 0) it never fires, since 0 + 73 <= 800. It can fire only after more than 727 slots are
		// in use, and any write at index 800 or above throws ArrayIndexOutOfBoundsException.
		if ((camerasAdded + 73) > 800)
	    	Log.e("not enough camera memory allocated","");
		
		// Each entry fills all six tables at the same slot and only then increments the counter.
		// Moving camerasAdded++ earlier would split one camera across two slots.
		cameraTableLocation[camerasAdded] = "Spadina and Lakeshore";
		cameraTableLat[camerasAdded] = 43.651125;
		cameraTableLon[camerasAdded] = -79.346194;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc1.jpg";
		cameraTableFavorites[camerasAdded]=false;
		// The id comes from the slot order, not from the number in the URL.
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;	
		cameraTableLocation[camerasAdded] = "DVP and Gardiner";
		cameraTableLat[camerasAdded] = 43.650566;
		cameraTableLon[camerasAdded] = -79.348941;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc2.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Lakeshore and Leslie";
		cameraTableLat[camerasAdded] = 43.649035;
		cameraTableLon[camerasAdded] = -79.356315;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc3.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Lakeshore and Parliamant";
		cameraTableLat[camerasAdded] = 43.647700;
		cameraTableLon[camerasAdded] = -79.361122;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc4.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Lakeshore and Jarvis 2";
		cameraTableLat[camerasAdded] = 43.645930;
		cameraTableLon[camerasAdded] = -79.369876;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc5.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Lakeshore and Jarvis";
		cameraTableLat[camerasAdded] = 43.645495;
		cameraTableLon[camerasAdded] = -79.370134;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc6.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;	
		cameraTableLocation[camerasAdded] = "Lakeshore and Younge";
		cameraTableLat[camerasAdded] = 43.643694;
		cameraTableLon[camerasAdded] = -79.375498;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc7.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;	
		cameraTableLocation[camerasAdded] = "Lakeshore and Bay";
		cameraTableLat[camerasAdded] = 43.643135;
		cameraTableLon[camerasAdded] = -79.377902;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc8.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;	
		cameraTableLocation[camerasAdded] = "Gardiner and York";
		cameraTableLat[camerasAdded] = 43.641613;
		cameraTableLon[camerasAdded] = -79.381034;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc9.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;	
		cameraTableLocation[camerasAdded] = "Gardiner and York 2";
		cameraTableLat[camerasAdded] = 43.640992;
		cameraTableLon[camerasAdded] = -79.381549;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc10.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;		
		cameraTableLocation[camerasAdded] = "Lakeshore and Rees";
		cameraTableLat[camerasAdded] = 43.639625;
		cameraTableLon[camerasAdded] = -79.386914;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc11.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;	
		cameraTableLocation[camerasAdded] = "Gardiner and Skydome";
		cameraTableLat[camerasAdded] = 43.639159;
		cameraTableLon[camerasAdded] = -79.389403;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc12.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;		
		cameraTableLocation[camerasAdded] = "Lakeshore and Spadina";
		cameraTableLat[camerasAdded] = 43.638911;
		cameraTableLon[camerasAdded] = -79.392493;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc13.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Gardiner and Bathurst";
		cameraTableLat[camerasAdded] = 43.637979;
		cameraTableLon[camerasAdded] = -79.400218;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc14.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Lakeshore and Remberance";
		cameraTableLat[camerasAdded] = 43.632295;
		cameraTableLon[camerasAdded] = -79.410775;			
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc15.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;			
		cameraTableLocation[camerasAdded] = "Gardiner and Stratchan";
		cameraTableLat[camerasAdded] = 43.651125;
		cameraTableLon[camerasAdded] = -79.41026;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc16.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;			
		cameraTableLocation[camerasAdded] = "Lakeshore and Battery Park";
		cameraTableLat[camerasAdded] = 43.324190;
		cameraTableLon[camerasAdded] = -79.410989;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc17.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;			
		cameraTableLocation[camerasAdded] = "Lakeshore and Ontario Place";
		cameraTableLat[camerasAdded] = 43.630307;
		cameraTableLon[camerasAdded] = -79.419572;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc18.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;			
		cameraTableLocation[camerasAdded] = "Lakeshore and British Columbia";
		cameraTableLat[camerasAdded] = 43.631363;
		cameraTableLon[camerasAdded] = -79.428971;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc19.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;			
		cameraTableLocation[camerasAdded] = "Dufferin and Gardiner";
		cameraTableLat[camerasAdded] = 43.633671;
		cameraTableLon[camerasAdded] = -79.425330;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc20.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;			
		cameraTableLocation[camerasAdded] = "Gardiner and Dunn";
		cameraTableLat[camerasAdded] = 43.632481;
		cameraTableLon[camerasAdded] = -79.430988;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc21.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;		
		cameraTableLocation[camerasAdded] = "Gardiner and Dowling";
		cameraTableLat[camerasAdded] = 43.634159;
		cameraTableLon[camerasAdded] = -79.437683;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc22.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;		
		cameraTableLocation[camerasAdded] = "Gardiner and Sunnyside";
		cameraTableLat[camerasAdded] = 43.638072;
		cameraTableLon[camerasAdded] = -79.448497;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc23.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;		
		cameraTableLocation[camerasAdded] = "Gardiner and Ellis";
		cameraTableLat[camerasAdded] = 43.636985;
		cameraTableLon[camerasAdded] = -79.465663;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc24.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;		
		cameraTableLocation[camerasAdded] = "Gardiner and Kingsway";
		cameraTableLat[camerasAdded] = 43.633941;
		cameraTableLon[camerasAdded] = -79.471714;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc25.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;		
		cameraTableLocation[camerasAdded] = "Gardiner and Humber East";
		cameraTableLat[camerasAdded] = 43.632357;
		cameraTableLon[camerasAdded] = -79.474804;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc26.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;		
		cameraTableLocation[camerasAdded] = "Gardiner and Palace Pier";
		cameraTableLat[camerasAdded] = 43.631239;
		cameraTableLon[camerasAdded] = -79.476392;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc27.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;		
		cameraTableLocation[camerasAdded] = "DVP and Gardiner 2";
		cameraTableLat[camerasAdded] = 43.650131;
		cameraTableLon[camerasAdded] = -79.349456;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc28.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;		
		cameraTableLocation[camerasAdded] = "Gardiner and Palace Pier2";
		cameraTableLat[camerasAdded] = 43.630680;
		cameraTableLon[camerasAdded] = -79.477208;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc29.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Gardiner and Park Lawn";
		cameraTableLat[camerasAdded] = 43.626207;
		cameraTableLon[camerasAdded] = -79.486349;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc30.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Gardiner and Grand";
		cameraTableLat[camerasAdded] = 43.624654;
		cameraTableLon[camerasAdded] = -79.493129;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc31.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Gardiner and Royal York";
		cameraTableLat[camerasAdded] = 43.622909;
		cameraTableLon[camerasAdded] = -79.501151;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc32.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Gardiner and Islington";
		cameraTableLat[camerasAdded] = 43.620424;
		cameraTableLon[camerasAdded] = -79.513146;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc33.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Gardiner and Kipling";
		cameraTableLat[camerasAdded] = 43.618109;
		cameraTableLon[camerasAdded] = -79.525741;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc34.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Gardiner and Wickman";
		cameraTableLat[camerasAdded] = 43.617006;
		cameraTableLon[camerasAdded] = -79.530505;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc35.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "LakeShore and Leslie";
		cameraTableLat[camerasAdded] = 43.659157;
		cameraTableLon[camerasAdded] = -79.328420;
		// The URL numbers stop matching the slots here. This camera lands in slot 35 (the 35
		// entries before it fill slots 0 to 34), yet its URL ends in loc45.
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc45.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "DVP and Eastern";
		cameraTableLat[camerasAdded] = 43.656798;
		cameraTableLon[camerasAdded] = -79.352839;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc65.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "DVP and Dundas";
		cameraTableLat[camerasAdded] = 43.662045;
		cameraTableLon[camerasAdded] = -79.355199;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc66.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "DVP and Danforth";
		cameraTableLat[camerasAdded] = 43.672475;
		cameraTableLon[camerasAdded] = -79.359705;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc67.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "DVP and Bloor";
		cameraTableLat[camerasAdded] = 43.682749;
		cameraTableLon[camerasAdded] = -79.362195;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc68.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "DVP and Beechwood";
		cameraTableLat[camerasAdded] = 43.692834;
		cameraTableLon[camerasAdded] = -79.357560;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc69.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "DVP and Millwood";
		cameraTableLat[camerasAdded] = 43.697830;
		cameraTableLon[camerasAdded] = -79.349620;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc70.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Don Mills and Overlea";
		cameraTableLat[camerasAdded] = 43.709588;
		cameraTableLon[camerasAdded] = -79.334342;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc71.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;

		cameraTableLocation[camerasAdded] = "Don Mills and CN Railway";
		cameraTableLat[camerasAdded] = 43.707075;
		cameraTableLon[camerasAdded] = -79.331253;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc73.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "DVP and SpanBridge";
		cameraTableLat[camerasAdded] = 43.713094;
		cameraTableLon[camerasAdded] = -79.325287;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc74.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "DVP and South of Eglington";
		cameraTableLat[camerasAdded] = 43.718832;
		cameraTableLon[camerasAdded] = -79.328420;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc75.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "DVP and North of Eglington";
		cameraTableLat[camerasAdded] = 43.723928;
		cameraTableLon[camerasAdded] = -79.330401;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc76.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "DVP and South of Lawrence";
		cameraTableLat[camerasAdded] = 43.736084;
		cameraTableLon[camerasAdded] = -79.331775;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc77.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "DVP and North of Lawrence";
		cameraTableLat[camerasAdded] = 43.739805;
		cameraTableLon[camerasAdded] = -79.332032;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc78.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "DVP and Three Valleys";
		cameraTableLat[camerasAdded] = 43.753012;
		cameraTableLon[camerasAdded] = -79.334006;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc79.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "DVP and York Mills";
		cameraTableLat[camerasAdded] = 43.758281;
		cameraTableLon[camerasAdded] = -79.335551;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc80.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Finch and Dufferin";
		cameraTableLat[camerasAdded] = 43.768852;
		cameraTableLon[camerasAdded] = -79.466904;
		// Entries from here on are stored in falling URL-number order (loc58 down to loc50). They
		// still take ascending slots, so ids keep growing by one.
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc58.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Allen Road and Sheppard";
		cameraTableLat[camerasAdded] = 43.749964;
		cameraTableLon[camerasAdded] = -79.463389;		
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc57.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Allen Road and Transit Road";
		cameraTableLat[camerasAdded] = 43.741749;
		cameraTableLon[camerasAdded] = -79.454463;		
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc56.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Allen Road West and 401 Ramp";
		cameraTableLat[camerasAdded] = 43.729811;
		cameraTableLon[camerasAdded] = -79.448540;		
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc55.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Allen Road and Lawrence";
		cameraTableLat[camerasAdded] = 43.716133;
		cameraTableLon[camerasAdded] = -79.444077;		
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc54.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Allen Road and Glengrove";
		cameraTableLat[camerasAdded] = 43.711197;
		cameraTableLon[camerasAdded] = -79.442014;		
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc53.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Allen Road and Viewmount";
		cameraTableLat[camerasAdded] = 43.707769;
		cameraTableLon[camerasAdded] = -79.439996;		
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc52.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Allen Road and Elm Ridge";
		cameraTableLat[camerasAdded] = 43.702821;
		cameraTableLon[camerasAdded] = -79.437722;		
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc51.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Allen Road West and Eglinton";
		cameraTableLat[camerasAdded] = 43.698616;
		cameraTableLon[camerasAdded] = -79.436456;		
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc50.jpg";		
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Warden and Ellesmere";
		cameraTableLat[camerasAdded] = 43.761155;
		cameraTableLon[camerasAdded] = -79.300697;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc117.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Woodbine and Steeles";
		cameraTableLat[camerasAdded] = 43.813946;
		cameraTableLon[camerasAdded] = -79.348590;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc118.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Lawrence Ave and Black Creek";
		cameraTableLat[camerasAdded] = 43.7050496088312;
		cameraTableLon[camerasAdded] = -79.4941091537476;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc119.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;				
		// Same name as the entry in slot 2 but with different coordinates; nothing here removes
		// duplicates.
		cameraTableLocation[camerasAdded] = "Lakeshore and Leslie";
		cameraTableLat[camerasAdded] = 43.6592099869008;
		cameraTableLon[camerasAdded] = -79.3284559249878;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc120.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
		cameraTableLocation[camerasAdded] = "Main St, Markham";
		cameraTableLat[camerasAdded] = 43.867227;
		cameraTableLon[camerasAdded] = -79.311004;
		// Not every camera comes from the same host. This URL carries an explicit port, so code
		// reading the table cannot assume one server.
		cameraTableCameraURL[camerasAdded] = "http://netcam.example:8085/netcam.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
	}
	
	// adds one camera unless the tables are full
	void addCam(double lat,double lon, String name,String url) {
		// The bound is 800 because the last valid index is 799. A full table drops the camera and
		// logs its name instead of writing past the end.
		if (camerasAdded>=800) {
	    	Log.e("not enough camera memory allocated",name);
		} else {
			// Same six-field write as the built-in list, so cameras added here follow the same
			// id-equals-slot rule.
			cameraTableLocation[camerasAdded] = name;
			cameraTableLat[camerasAdded] = lat;
			cameraTableLon[camerasAdded] = lon;
			cameraTableCameraURL[camerasAdded] = url;		
			cameraTableFavorites[camerasAdded]=false;
			cameraTableId[camerasAdded] = camerasAdded;
		   
		    // This logs before the increment, so the number printed is the slot and id just
		    // assigned. For example, after the 65 built-in cameras the next one logs as 65.
		    Log.i("url",""+camerasAdded+" "+cameraTableCameraURL[camerasAdded]);
		    // Must come after the six writes and the log; incrementing earlier would make them
		    // address the next, empty slot.
		    camerasAdded++;
		}
	}	

}

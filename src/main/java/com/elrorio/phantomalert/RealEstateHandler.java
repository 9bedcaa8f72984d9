/*
 * Fetches property listings for a square around a position over HTTP, parses the response stream
 * by scanning for quoted tags, and keeps each listing in parallel static arrays sorted by
 * longitude. getNextRealEstateData is meant to be called repeatedly and steps a small state
 * machine held in parsingStage: stage 1 starts a background request once the position has moved
 * far enough, stage 3 waits for it, and stage 2 parses the open stream. The stream is handed from
 * getNextRealEstateData1 to getNextRealEstateData2 through the is field, so parsing must follow a
 * successful open. After parsing, PredictCameras orders listings nearest-first for
 * getNextPredictCamera to cycle through. CheckPOI picks the nearest unreported listing ahead of
 * the direction of travel and records it for the GetXxxCLosestPOI getters.
 */
package com.elrorio.phantomalert;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class RealEstateHandler {
	
	/**
	 * MAX_CAMERAS bounds every per-listing array; MAX_CAMERAS_TO_SHOW caps how many nearest-first
	 * slots PredictCameras orders and the prediction cycle visits.
	 */
	public static final int MAX_CAMERAS = 100;
	public static final int MAX_CAMERAS_TO_SHOW = 100;

	/**
	 * Minimum-price choices selected by minPrice and inserted into the search request by
	 * getMinPrice.
	 */
	private static final String[] mReal1 = {"200000","300000","400000","500000","600000","700000","750000","800000","900000"};
	
	/**
	 * Index k in each of these arrays describes the same listing, and only the first camerasAdded
	 * entries are valid. They are static, so every instance shares one table.
	 */
	private static String[] cameraTableCameraURL = new String[MAX_CAMERAS];
	private static int[] cameraTableId = new int[MAX_CAMERAS];
	private static String[] cameraTableLocation = new String[MAX_CAMERAS];
	private static String[] reMLS = new String[MAX_CAMERAS];

	private static double[] cameraTableLat = new double[MAX_CAMERAS];
	private static double[] cameraTableLon = new double[MAX_CAMERAS];
	
	/** Radius of Earth */
	private static int EARTH_RADIUS_KM = 6371;	
		
	/**
	 * cameraPredictions holds table indices in nearest-first order; currentCameraPredictID is the
	 * cursor getNextPredictCamera advances, and validNumCameraPredictID counts the filled slots.
	 */
	public static int     [] cameraPredictions = new int[MAX_CAMERAS];
	private static int currentCameraPredictID = 0; 
	public static int validNumCameraPredictID = 0;
	
	public int minPrice = 5; // index into mReal1
	static int cameras1[] = new int[MAX_CAMERAS];	
	/**
	 * Count of accepted listings; it is reset to 0 when a fetch starts, so bounded getters see an
	 * empty table until parsing refills it.
	 */
	public int camerasAdded = 0;
	public boolean alertsLoaded = false;
	int numPredictedCamsToCompute = 0;
	/**
	 * lastID is the index last returned by getNextPredictCamera; setLast2CurrentID copies it into
	 * currentID for getCurrentID.
	 */
	private int lastID=-1;
	private int currentID=-1;
	
	public static String mlsURL = "http://www.realtor.ca/Disclaimer.aspx?Mode=5&id=";
	
	/**
	 * sequenceRE holds these codes, and getNextRealEstateData2 switches on them to decide which
	 * table a parsed value fills.
	 */
	private final int ELEMENT_LAT = 1;
	private final int ELEMENT_LON = 2;		
	private final int ELEMENT_ADDRESS = 3;
	private final int ELEMENT_URL = 4;
	private final int ELEMENT_MLS = 5;
	private final int ELEMENT_PRICE = 6;
	private int NUM_ELEMENTSRE = 6;	
	/**
	 * Each pattern is a key followed by its closing quote, and lookingForSizeRE gives its length,
	 * e.g. entry 0 is M,L,S,quote with length 4 and sequenceRE maps it to ELEMENT_MLS. The scanner
	 * looks for the tags one after another, so records must present them in this order, and all
	 * four arrays must stay aligned by index.
	 */
	private char [][] lookingForRE = { {'M','L','S', '"' },{'A','d','d','r','e','s','s','"'},
			{'I','m','a','g','e','P','a','t','h', '"'},{'P','r','i','c','e', '"'},{'L','a','t','i','t','u','d','e','"'},{'L','o','n','g','i','t','u','d','e','"'}};
	
	private int [] lookingForSizeRE = {4,8,10,6,9,10};
	/**
	 * The first end array stops the skip to the value's opening quote; the second ends the copy at
	 * its closing quote.
	 */
	private char [] lookingForEndRE = { '"', '"', '"', '"', '"', '"' };	
	private char [] lookingForEndRERE = { '"',  '"', '"', '"', '"', '"'  };
	private int [] sequenceRE = {ELEMENT_MLS, ELEMENT_ADDRESS, ELEMENT_URL, ELEMENT_PRICE, ELEMENT_LAT, ELEMENT_LON};
	/**
	 * 1 means ready to start a fetch, 3 means a background request is running, 2 means a stream is
	 * open and waiting to be parsed on the next call.
	 */
	private int parsingStage = 1;
	
	/**
	 * Used both as the read chunk size and as the longest value, closing quote included, that one
	 * copy can hold.
	 */
	private static int BUFFER_SIZE = 500;
	/**
	 * delta1 and delta2 are half-widths in degrees of the search square, chosen by smallerArea;
	 * deltaDistance is the movement in km from the last fetch centre that triggers a new fetch.
	 */
	private static double delta1 = .013;
	private static double delta2 = .026;
	private static double deltaDistance = 1.5;	
	
	/**
	 * POI_TOLERANCE is the half-width in degrees of the box CheckPOI searches; YARDS_PER_KM
	 * converts a yard threshold to km.
	 */
	private static double POI_TOLERANCE = .008;
	private static double POI_TOLERANCE_DIST = .9;
	private static double BEARING_THRESHOLD = 40;
	private static double YARDS_PER_KM = 1093.6133;
	
	/**
	 * Centre of the last successful fetch; starting at 0,0 means a first call from any position
	 * more than 1.5 km away starts a fetch.
	 */
	double savedLat = 0;
	double savedLon = 0;	
	
	/**
	 * Counts showLoadingState3 calls made while a request is running.
	 */
	private int loadingstate3 = 0;

	private int size = 0;
	/**
	 * Set by getNextRealEstateData1 and read, then closed, by getNextRealEstateData2.
	 */
	private InputStream is=null;
	private HttpURLConnection conn = null;
	/**
	 * Index of the listing CheckPOI last reported, or -1 when it found none; the closest-POI
	 * getters read it.
	 */
	private int savedClosestPhantom = -1;
	
	/**
	 * Alert distance, in meters or in yards depending on the useMetric flag passed to CheckPOI.
	 */
	public int thresholdAlert = 0;
	
	/**
	 * minPrice outside 0..8 falls back to index 5, so the request still carries a valid price.
	 */
	private String getMinPrice() {
		if(minPrice >= 0 && minPrice<=8)
			return mReal1[minPrice];
		else
			return mReal1[5];
	}

	public double GetLatForCamera(int id) {
		return cameraTableLat[id];
	}
	
	public double GetLonForCamera(int id) {
		return cameraTableLon[id];
	}
	
	/**
	 * Spherical law of cosines, giving km. For two equator points one degree of longitude apart,
	 * acos(cos 1°) is 0.01745 rad, times 6371 gives about 111.2 km.
	 */
	public double computeDistance(double lat1, double lon1, double lat2, double lon2) {
		double lat1Rad = Math.toRadians(lat1);
		double lat2Rad = Math.toRadians(lat2);

		   double deltaLonRad = Math.toRadians(lon2 - lon1);

		   return Math.acos(Math.sin(lat1Rad) * Math.sin(lat2Rad) + Math.cos(lat1Rad) * Math.cos(lat2Rad) * Math.cos(deltaLonRad)) * EARTH_RADIUS_KM;	
		   						
	}
	
	/**
	 * Ids outside 0..camerasAdded-1 yield 1 rather than a real distance.
	 */
	public double GetDistance(int id, double currentLat, double currentLon ) {
		double distance = 1.f;
		if ( id >= 0 && id < camerasAdded)
			distance = computeDistance(cameraTableLat[id], cameraTableLon[id], 
					 					currentLat, currentLon );		
		return distance;
	}
	
	public String GetCameraURL(int id) {
		String cameraURL = "";		
		if ( id >= 0 && id < camerasAdded)
			cameraURL = cameraTableCameraURL[id];
		return cameraURL;
	}

	/**
	 * Negative ids are the status codes getNextPredictCamera returns: -1 while data is loading and
	 * -2 when nothing was found. Other ids must index a filled row; " - " is tightened to "-".
	 */
	public String GetCameraLocation(int id) {
		String cameraLocation = "";		
		if(id == -1) {
			return "Re-loading data - if this is taking a long time please check internet connection";
		} else if(id == -2) {
			return "No Real Estate in Price Range found locally.";
		} else if(id < -2) {
			return "Bad ID:" + id;
		}
		cameraLocation = cameraTableLocation[id];		
		return cameraLocation.replace(" - ", "-");
	}

	public int getNumCamerasPredicted() {
		return validNumCameraPredictID;
	}
	
	/**
	 * Returns the next listing in nearest-first order and wraps to 0 after the last computed slot;
	 * e.g. with 3 predictions successive calls give predictions[0], [1], [2], then [0] again.
	 */
	public int getNextPredictCamera() {
		if(validNumCameraPredictID == 0)
			return -2;

		if(parsingStage == 2)
			return -1;

		int retID = cameraPredictions[currentCameraPredictID];
		currentCameraPredictID ++;
		if ( (currentCameraPredictID >= numPredictedCamsToCompute) || 
			 (currentCameraPredictID >= validNumCameraPredictID) )
			currentCameraPredictID = 0;
		lastID = retID;
		return retID;
	}
	
	/**
	 * Distance to the listing the next getNextPredictCamera call would return, without moving the
	 * cursor; 9999999 is returned when there is nothing to measure.
	 */
	public double getNextPredictCameraDistance(double lat, double lon) {
		
		if(validNumCameraPredictID == 0)
			return 9999999;

		if(parsingStage == 2)
			return 9999999;

		int retID = cameraPredictions[currentCameraPredictID];

		return computeDistance(lat, lon, cameraTableLat[retID], cameraTableLon[retID]);

	}


	int NumCamerasAdded (){
		return camerasAdded;   
	}
	
	public void setLast2CurrentID() {
		currentID = lastID;
	}
	public int getCurrentID() {
		return currentID;
	}

	/**
	 * True when idle but far enough from the last centre that the next getNextRealEstateData call
	 * will start a fetch.
	 */
	public boolean showLoadingState(double lat, double lon) {
		if (parsingStage == 1) {
			double dist1 = computeDistance(lat, lon, savedLat, savedLon);
			if(dist1 > deltaDistance) {
				return true;
			}
		}
		return false;
	}
	
	public boolean showLoadingState2() {
		if (parsingStage == 2) {
			return true;
		}
		return false;
	}
	
	/**
	 * Every third call made while a request is running puts the stage back to 1, which lets the
	 * next getNextRealEstateData start another fetch; that third call still returns true.
	 */
	public boolean showLoadingState3() {
		if (parsingStage == 3) {
			loadingstate3++;
			if(loadingstate3 >= 3) {
				loadingstate3 = 0;
				parsingStage = 1;				
			}
			
			return true;
		}
		return false;
	}
	
	/**
	 * Copies of the arguments for the background thread to read; ret is also written by that
	 * thread.
	 */
	double locallat;
	double locallon;
	boolean localsmallerArea;
	boolean ret; 		
	/**
	 * Performs one step per call: stage 1 starts a fetch after enough movement, stage 3 does
	 * nothing, stage 2 parses, reorders by distance, returns to stage 1 and sets alertsLoaded. The
	 * result is ret, which the background thread may overwrite later.
	 */
	public boolean getNextRealEstateData(double lat, double lon, boolean smallerArea ) {
		ret = true;
		locallat = lat;
		locallon = lon;
		localsmallerArea = smallerArea;
		
		
		if (parsingStage == 1) {
			double dist1 = computeDistance(lat, lon, savedLat, savedLon);
			if(dist1 > deltaDistance) {
				// Cleared before the thread starts, so bounded getters see no listings while the
				// request is in flight.
				camerasAdded = 0;
				parsingStage = 3;
				loadingstate3 = 0;
				
				 Thread t = new Thread(new Runnable() {
				
					@Override
				    public void run() {	
						try {
							// smallerArea selects a 0.013 degree half-width, otherwise 0.026.
							ret = getNextRealEstateData1(locallat, locallon, localsmallerArea ? delta1 : delta2 );
						} catch (IOException e) {
							e.printStackTrace();
						}
						// The centre is saved only on success, so after a failure stage 1 retries
						// on the next call while the position is still far from the old centre.
						if (ret == true) {
							savedLat = locallat;
							savedLon = locallon;
							parsingStage = 2;
						} else {
							Log.i("re failure", "***");
							parsingStage = 1;
							loadingstate3 = 0;
						}
					}
				});
				t.start();					
			}
		} else if (parsingStage == 3) {
			
		} else if (parsingStage == 2) {
			try {
				// Parse failures are only logged; PredictCameras still runs on whatever rows were
				// stored.
				getNextRealEstateData2(NUM_ELEMENTSRE, lookingForRE, lookingForSizeRE, lookingForEndRE, lookingForEndRERE, sequenceRE );
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			PredictCameras( lat,  lon );
			
			parsingStage = 1;
			alertsLoaded = true;
		}
		return ret;
	}

	/**
	 * Builds the search request around the point, opens it and leaves the stream in is. Example:
	 * lat 45.0 with delta 0.013 sends a latitude range of 44.987000 to 45.013000. A failed
	 * connection is caught and gives false; a malformed URL propagates as an IOException.
	 */
	public boolean getNextRealEstateData1 (double lat, double lon, double delta) throws IOException {

		double minLat = lat - delta;
		double maxLat = lat + delta;
		double minLon = lon - delta;
		double maxLon = lon + delta;

		String urlWhere1 = "http://www.realtor.ca/handlers/MapSearchHandler.ashx?xml=%3CListingSearchMap%3E%3CCulture%3Een-CA%3C/Culture%3E%3COrderBy%3E1%3C/OrderBy%3E%3COrderDirection%3EA%3C/OrderDirection%3E%3CCulture%3Een-CA%3C/Culture%3E%3CLatitudeMax%3E";		
		
		String urlWhere2 = "%3C/LatitudeMax%3E%3CLatitudeMin%3E";
		String urlWhere3 = "%3C/LatitudeMin%3E%3CLeaseRentMax%3E0%3C/LeaseRentMax%3E%3CLeaseRentMin%3E0%3C/LeaseRentMin%3E%3CListingStartDate%3E01/02/2011%3C/ListingStartDate%3E%3CLongitudeMax%3E";
		String urlWhere4 = "%3C/LongitudeMax%3E%3CLongitudeMin%3E";
		String urlWhere5 = "%3C/LongitudeMin%3E%3CPriceMax%3E1500000%3C/PriceMax%3E%3CPriceMin%3E";
		String urlWhere6 = "%3C/PriceMin%3E%3CPropertyTypeID%3E300%3C/PropertyTypeID%3E%3CTransactionTypeID%3E2%3C/TransactionTypeID%3E%3CMinBath%3E0%3C/MinBath%3E%3CMaxBath%3E0%3C/MaxBath%3E%3CMinBed%3E0%3C/MinBed%3E%3CMaxBed%3E0%3C/MaxBed%3E%3CStoriesTotalMin%3E0%3C/StoriesTotalMin%3E%3CStoriesTotalMax%3E0%3C/StoriesTotalMax%3E%3C/ListingSearchMap%3E";		

		String urlWhere = urlWhere1 ;
		// Coordinates are written with exactly six decimal places.
		DecimalFormat df2 = new DecimalFormat("0.000000");

		urlWhere += df2.format(maxLat);
		urlWhere += urlWhere2;		
		urlWhere += df2.format(minLat);		
		urlWhere += urlWhere3;		
		urlWhere += df2.format(maxLon);		
		urlWhere += urlWhere4;		
		urlWhere += df2.format(minLon);		
		urlWhere += urlWhere5;
		urlWhere += getMinPrice();		
		urlWhere += urlWhere6;
		
	    URL myFileUrl =new URL(urlWhere);

	    try {
	    	conn= (HttpURLConnection) myFileUrl.openConnection();
	    	conn.setDoInput(true);
	    	// setFollowRedirects is static and applies to every HttpURLConnection created in the
	    	// process.
	    	HttpURLConnection.setFollowRedirects(true);
	    	conn.setInstanceFollowRedirects(true);
	    	conn.setRequestProperty
	    	("User-Agent",
                     "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.8.1.6) Gecko/20061201 Firefox/2.0.0.6 (Ubuntu-feisty)");
	    	// Connect and read each time out after 9 seconds.
	    	conn.setReadTimeout(9000); // milliseconds
	    	conn.setConnectTimeout(9000); // milliseconds

	    	conn.connect();
	    	size=conn.getContentLength();
	    	is=conn.getInputStream();
	    	return (is != null);
	        } catch (IOException e) {
	        	e.printStackTrace();
	        }	    
	        return false;
	}

	/**
	 * This scans the stream in BUFFER_SIZE chunks for the tags in lookingFor, in order, one record
	 * per pass of the outer loop. It is capped at MAX_CAMERAS records. sequence[i] names which
	 * field the i-th tag fills, so both arrays must stay in the same order. At the end of the
	 * stream it stops too, leaving out a record cut short, and sorts what it has read.
	 */
	public boolean getNextRealEstateData2 (int numElements, char [][] lookingFor, int [] lookingForSize, 
			   char [] lookingForEnd, char [] lookingForEndd, int [] sequence) 
	throws IOException 
	{
		int curPosFile = 0;
	    byte[] buffer = new byte[BUFFER_SIZE];
	    byte[] buffer1 = new byte[BUFFER_SIZE];
	    String sdata = "";
	    String mls = "";
	    String address = "";
	    String url = "";
        int count = 0;
        boolean skip = false;
        int i = 0;

        int bufPos = 0;
        // An empty stream returns false at once, leaving the table empty and unsorted.
        int length = is.read(buffer, 0, BUFFER_SIZE);
        if(length == -1)
        	return false;
        
	    // Each pass fills one record; any inner loop that hits end of stream leaves through break
	    // records, dropping the record in progress.
	    records: while (camerasAdded < MAX_CAMERAS) {
	    	
         	for(i=0; i<numElements; i++) {
         		// find the element's tag
        		for(count=0; count<lookingForSize[i]; ) {
             		if(bufPos < length) {
         			char c = (char)buffer[bufPos++];
         			curPosFile++;
            		if(count > 0) {
            			if(c == lookingFor[i][count])
            				count++;
            			else
            				count = 0;
            		} else {
            			if(c == lookingFor[i][count])
            				count = 1;
            		}
             		}
            		if(bufPos >= length) {
            			if((length = is.read(buffer, 0, BUFFER_SIZE))==-1)
            				break records;
            			bufPos = 0;
            		}            		
        		}
        		
        		// skip to the opening quote of the value
        		for(count=0; count<BUFFER_SIZE; count++) {
             		if(bufPos < length) {
         			char c = (char)buffer[bufPos++];
         			curPosFile++;
            		if(c == lookingForEnd[i])
            			break;
             		}
            		if(bufPos >= length) {
            			if((length = is.read(buffer, 0, BUFFER_SIZE))==-1)
            				break records;
            			bufPos =0;
            		}            		             		
        		}
        		
        		// Refills before copying so the copy loop starts with data.
        		if(bufPos >= length) {
        			if((length = is.read(buffer, 0, BUFFER_SIZE))==-1)
        				break records;
        			bufPos = 0;
        		}
           		
        		// copy the value up to and including the closing quote
        		for(count=0; count<BUFFER_SIZE; count++) {
             		if(bufPos < length) {
        		   		buffer1[count] = buffer[bufPos++];
         			curPosFile++;
            		if(buffer1[count] == lookingForEndd[i]) {
            			count++;
            			break;
            			}
             		}
            		if(bufPos >= length) {
            			if((length = is.read(buffer, 0, BUFFER_SIZE))==-1)
            				break records;
            			bufPos =0;
            		}            		
        		}
        		sdata = new String(buffer1, 0, count-1);
        		switch(sequence[i]) {
        		case ELEMENT_LAT:
        			// An unparsable coordinate is stored as 0 and marks the record to be dropped.
        			try {
        				cameraTableLat[camerasAdded] = Double.parseDouble(sdata);
        			} catch (NumberFormatException e) {
        				cameraTableLat[camerasAdded] = 0;
        				skip = true;
        			}
        			break;
        		case ELEMENT_LON:
        			try {
        				cameraTableLon[camerasAdded] = Double.parseDouble(sdata);
        			} catch (NumberFormatException e) {
        				cameraTableLon[camerasAdded] = 0;
        				skip = true;
        			}
        			// Latitude is parsed before longitude, so both are set here; a point with
        			// |lat|+|lon| under 0.1 degree is treated as missing and dropped.
        			if(Math.abs(cameraTableLon[camerasAdded]) + Math.abs(cameraTableLat[camerasAdded]) < .1)
        				skip = true;
        			break;
        		case ELEMENT_ADDRESS:
        			address = sdata;
        			break;
        		case ELEMENT_URL:
        			url = sdata;
        			cameraTableCameraURL[camerasAdded] = url;
        			if(skip == false)
        				skip = url.contains("presentation");
        			break;
        		case ELEMENT_MLS:
        			mls = sdata;
        			reMLS[camerasAdded] = mls;
        			break;
        		case ELEMENT_PRICE:
        			// Shortens thousands, e.g. "$450,000" becomes "$450K"; the description uses
        			// the address and number parsed earlier in the same record.
        			sdata = sdata.replace(",000", "K");
        			cameraTableLocation[camerasAdded] = "(" + sdata +")" + address +"  Ref#:" + mls + "(" + sdata +")";
        			Log.i("info", camerasAdded + " " + cameraTableLocation[camerasAdded]);
        			break;
        		default:
        			break;
        		}
        	}
       		// The id equals the slot; a dropped record does not advance camerasAdded, so the next
       		// record overwrites its slot.
       		cameraTableId[camerasAdded] = camerasAdded;
       		if(skip == false)
       			camerasAdded++;
       		skip = false;
        }
        // Longitude order is what CheckPOI's range search depends on.
        sortRE();
	    is.close();
    	return true;
	}
	
	/**
	 * Exchange sort by ascending longitude over at most MAX_CAMERAS rows, swapping every
	 * per-listing array together so rows stay aligned; cameraTableId is not swapped, since it was
	 * filled with each row's own index before sorting.
	 */
	private void sortRE () {
		int i, j; 
		
		String tmpS;
		
		double tmp_double;
		
		for (i = 0; i < camerasAdded; i++ ) {    
			for (j = (i + 1); j < camerasAdded; j++ ) {        
				if(cameraTableLon[j] < cameraTableLon[i] ) {           
					tmp_double = cameraTableLon[i];
					cameraTableLon[i] = cameraTableLon[j];
					cameraTableLon[j] = tmp_double;
					tmp_double = cameraTableLat[i];
					cameraTableLat[i] = cameraTableLat[j];
					cameraTableLat[j] = tmp_double;          
					tmpS = cameraTableCameraURL[i];
					cameraTableCameraURL[i] = cameraTableCameraURL[j];
					cameraTableCameraURL[j] = tmpS;          
					tmpS = cameraTableLocation[i];
					cameraTableLocation[i] = cameraTableLocation[j];
					cameraTableLocation[j] = tmpS; 
					tmpS = reMLS[i];
					reMLS[i] = reMLS[j];
					reMLS[j] = tmpS; 
					
				}
			}
		}
		Log.i(""+camerasAdded,"sort done");
	}
	
	/**
	 * Fills cameraPredictions with all ids, then exchange-sorts the first
	 * numPredictedCamsToCompute slots nearest-first against every remaining entry, recomputing
	 * both distances on each comparison. With MAX_CAMERAS_TO_SHOW equal to MAX_CAMERAS every row
	 * ends up ordered.
	 */
	public int PredictCameras(double lat, double lon) {

		int i,j, ctemp;
		numPredictedCamsToCompute = MAX_CAMERAS_TO_SHOW;
		if(numPredictedCamsToCompute > camerasAdded )
			numPredictedCamsToCompute = camerasAdded;
		
		for (i=0; i < camerasAdded; i++) {
			cameraPredictions[i] = cameraTableId[i];			
		}
		
		validNumCameraPredictID = numPredictedCamsToCompute;

		//sort cameras by distance to current position
		for (i=0; i < numPredictedCamsToCompute; i++)
			{		
			for (j=i+1; j < camerasAdded; j++) {
				double dist1 = computeDistance(lat, lon, cameraTableLat[cameraPredictions[i]], cameraTableLon[cameraPredictions[i]]);
				double dist2 = computeDistance(lat, lon, cameraTableLat[cameraPredictions[j]], cameraTableLon[cameraPredictions[j]]);
				if (dist2 < dist1) {
					ctemp = cameraPredictions[i];
					cameraPredictions[i] = cameraPredictions[j];
					cameraPredictions[j] = ctemp;
				}
			}			
		}
		// Keeps the cursor inside the new, possibly shorter, list.
		if(currentCameraPredictID >= validNumCameraPredictID)
			currentCameraPredictID = 0;
			
        return validNumCameraPredictID;
	}
	
	// 	=======================================================================================================

	double GetLatCLosestPOI() {
		// These getters return -1 or an empty string when CheckPOI found no listing.
		if(savedClosestPhantom >= 0)
			return cameraTableLat[savedClosestPhantom];
		return -1;
	}
	double GetLonCLosestPOI() {
		if(savedClosestPhantom >= 0)
			return cameraTableLon[savedClosestPhantom];
		return -1;
	}
	public String GetDescCLosestPOI() {
		if(savedClosestPhantom >= 0)
			return cameraTableLocation[savedClosestPhantom];
		return "";
	}
	public String GetURLCLosestPOI() {
		if(savedClosestPhantom >= 0)
			return cameraTableCameraURL[savedClosestPhantom];
		return "";
	}
	public String GetMLSCLosestPOI() {
		if(savedClosestPhantom >= 0)
			return reMLS[savedClosestPhantom];
		return "";
	}

	public String getMLSURLClosest(int id) {
		// Appends the listing's number to mlsURL; a negative id gives a message instead.
		if(id >= 0)
			return mlsURL + reMLS[id];
		return "No Valid MLS #";		
	}
	
	/**
	 * Marks the first listing as the closest so the getters return data without a CheckPOI match.
	 */
	public void setDemoMode() {
		if(camerasAdded > 0)
			savedClosestPhantom = 0;
	}
	
	double GetPOILat(int id) {
		if(id >= 0 && id < camerasAdded)
			return cameraTableLat[id];
		else 
			return -1;
	}
	
	double GetPOILon(int id) {
		if(id >= 0 && id < camerasAdded)
			return cameraTableLon[id];
		else 
			return -1;
	}


	
	/**
	 * Linear search of the first num entries of lastPOIS.
	 */
	private boolean checkPOISeenBefore(int poi, int lastPOIS[], int num) {
		for(int i=0;i<num; i++)
			if(poi == lastPOIS[i])
				return true;
		return false;	
	}
	private boolean validPOIDistance(double distance, boolean useMetric) {
		// Converts the threshold to km: meters divided by 1000, or yards by 1093.6133, e.g. 500
		// yards gives about 0.457 km.
		double threshold = thresholdAlert;
		
		if(!useMetric)
			threshold /= YARDS_PER_KM;
		else
			threshold /= 1000;
		
		return (distance < threshold);
	}

	/**
	 * Finds the nearest POI ahead in the direction of travel that is within the alert threshold
	 * and has not been reported yet.
	 * 
	 * @param lat - Latitude in WGS84 format (ex. 45.013513)
	 * @param lon - Longitude in WGS84 format (ex. -39.014614)
	 * @param currentBearing - course/bearing in the range 0-360 (0=North 180=South)
	 * @param lastPOI - POIs already reported
	 * @param numPOIs - number of valid entries in lastPOI
	 * @param useMetric - thresholdAlert is in meters if true, in yards otherwise
	 * @return index of the POI nearby in this direction, or -1 if none nearby
	 */
	int CheckPOI (double lat, double lon, double currentBearing, int lastPOI[], int numPOIs, boolean useMetric) {
		int i;
		
		double absLat = lat;
		double absLon = lon;		
		
		if(lat < 0)
			absLat *= -1;
		if(lon < 0)
		absLon *= -1;
		double POI_TOLERANCE_LON = POI_TOLERANCE;
		double POI_TOLERANCE_LAT = POI_TOLERANCE;

		// Search box of plus or minus 0.008 degrees around the position.
		double xmin = lon - POI_TOLERANCE_LON;
		double xmax = lon + POI_TOLERANCE_LON;
		double ymin = lat - POI_TOLERANCE_LAT;
		double ymax = lat + POI_TOLERANCE_LAT;
		
		// POIs are sorted by longitude
		for (i=0; i<camerasAdded; i++) {
			if(cameraTableLon[i] > xmin)
				break;
		}
		int startidx = i;
		
		for (i=camerasAdded-1; i>=0; i--) {
			if(cameraTableLon[i] < xmax )
				break;
		}
		int endidx = i;

		/* Find first POI ahead within the alert threshold */
		double distance = 0;
		int closest;
		// The first pass checks longitude only: it takes the first unreported row accepted by
		// GeoUtils.isTargetInPredictedTravel whose distance is within the threshold.
		for (closest=startidx; closest<=endidx; closest++) {
			if(checkPOISeenBefore(closest, lastPOI, numPOIs))
				continue;
			double bearing = 0, deltaBearing;
			
			bearing = GeoUtils.bearing(lat,lon,cameraTableLat[closest], cameraTableLon[closest]);
			
			if (bearing >= currentBearing)
				deltaBearing = (bearing - currentBearing);
			else
				deltaBearing = (currentBearing - bearing);
			
			if ( GeoUtils.isTargetInPredictedTravel(lat, lon, currentBearing, cameraTableLat[closest], cameraTableLon[closest])) {
				distance = GeoUtils.distanceKm(lat, lon, cameraTableLat[closest], cameraTableLon[closest]);
				
				if(validPOIDistance(distance, useMetric) ) {
					break;
				}					
			}
		}
		
		// Cleared before the early return, so after a miss the getters report nothing.
		savedClosestPhantom = -1;
		if(closest > endidx)
			return -1;

		/* Find closest in square range */		
		for (i=closest+1; i<=endidx; i++) {
			if(checkPOISeenBefore(i, lastPOI, numPOIs))
				continue;

			if ( cameraTableLat[i] < ymax && cameraTableLat[i] > ymin) {
				
				double dist = GeoUtils.distanceKm(lat,lon,cameraTableLat[i], cameraTableLon[i]);

				if ( dist < distance && validPOIDistance(dist, useMetric )) {
					double bearing;
					bearing = GeoUtils.bearing(lat,lon,cameraTableLat[i], cameraTableLon[i]);

					if (bearing >= currentBearing)
						bearing = (bearing - currentBearing);
					else
						bearing = (currentBearing - bearing);
					
					if ( GeoUtils.isTargetInPredictedTravel(lat, lon, currentBearing, cameraTableLat[i], cameraTableLon[i])) {
						 distance = dist;
						 closest = i;
					}
				}
			}
		}
		savedClosestPhantom = closest;

		return (closest);
	}

}

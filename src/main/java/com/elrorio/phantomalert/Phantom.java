/*
 * Keeps a table of road points of interest in four parallel static arrays (latitude, longitude,
 * type index, visit count) and answers proximity queries on it. readPhantom fills the table from a
 * tab-separated server reply or, when the given file exists, from a comma-separated waypoints file
 * filtered by radius, and then sorts it by longitude. readPhantomFromLocalFile reloads a saved
 * table without sorting. CheckPOI and computeClosestPOIs limit their scans to a longitude window,
 * so they depend on that ascending order, while CheckPOI and computeClosestPOIs2 skip entries
 * whose visit count PhantomDeleted reports as deleted. getNextClosest cycles through the list the
 * compute methods build, and the remaining methods lay out and hit-test three icons across the
 * screen.
 */
package com.elrorio.phantomalert;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The arrays are static and so shared by every instance, while numPhantom, the closest list and
 * the deleted set belong to each instance.
 */
public class Phantom{
	/**
	 * Capacity of every table array; each loader stops adding entries once numPhantom reaches it.
	 */
	private static int MAX_PHANTOM = 10000;
	/**
	 * Bytes asked for in each stream read and the size of the field buffer, so a parsed field
	 * keeps at most BUFFER_SIZE - 1 bytes.
	 */
	private static int BUFFER_SIZE = 500;
	private static int MIN_BUFFER_SIZE = 50;
	/**
	 * Index into POI.PhantomNames for each entry, or 0 when its description matched no name.
	 */
	public static int phantomDescription[] = new int[MAX_PHANTOM];
	/**
	 * For server entries this is the number ending the description; for waypoint-file entries it
	 * is the negative data line number. PhantomDeleted checks this value, so it also serves as the
	 * entry's id.
	 */
	public static int phantomVisitCount[] = new int[MAX_PHANTOM];
	public static double phantomLat[] = new double[MAX_PHANTOM];
	public static double phantomLon[] = new double[MAX_PHANTOM];
	private final Context mContext;
	/**
	 * Converts a radius in miles to kilometres by division: 5 miles / 0.621371192 gives about 8.05
	 * km.
	 */
	private static double MILES_PER_KM = 0.621371192;
	/**
	 * Converts a threshold in yards to kilometres by division: 500 yards gives about 0.457 km.
	 */
	private static double YARDS_PER_KM = 1093.6133;
	/**
	 * Query fragments for the ten POI types, in the order of the phantomPOITypes flags that
	 * readPhantom checks; fragment i is appended when flag i is positive.
	 */
	public static String phantomPOIString[] = {
		"&enforcement_types[t_red_light_cameras]=1",
		"&enforcement_types[t_speed_cameras_fixed]=1",
		"&enforcement_types[t_speed_cameras_mobile]=1",
		"&enforcement_types[t_speed_traps]=1",
		"&enforcement_types[t_dui_check_points]=1",
		"&enforcement_types[t_railroad_crossings]=1",
		"&enforcement_types[t_dangerous_intersections_black_spots]=1",
		"&enforcement_types[t_dangerous_curves]=1",
		"&enforcement_types[t_school_zones]=1",
		"&enforcement_types[t_speed_bumps]=1",		
	};

	/**
	 * Icon layout in pixels; the icons sit side by side, vertically centred.
	 */
	public static int ICON_SIZE = 100;
	/**
	 * Recomputed from the screen width by showAddPOI, so getAddIconX and isAddIconTouched use
	 * whatever width was last drawn.
	 */
	public static int spacingBetweenIcons = 20;
	public static int TEXT_OFFSETY = 5;
	public static int TEXT_OFFSETX = 10;
	/**
	 * Scratch rectangle reused by showAddPOI.
	 */
	private static Rect rect = new Rect();
	private static String name = "Add POI";
	/**
	 * Number of valid entries at the front of the arrays; each loader resets it to 0 before
	 * filling.
	 */
	public int numPhantom = 0;

	/**
	 * Deleted POI ids, matched against phantomVisitCount values.
	 */
	private PhantomDeleted phantomDeleted = new PhantomDeleted();

	/**
	 * Half-width in degrees of CheckPOI's search box, about 0.89 km of latitude (0.008 x 111 km).
	 */
	private static double POI_TOLERANCE = .008;
	private static double POI_TOLERANCE_DIST = .9;
	private static double BEARING_THRESHOLD = 40.;
	
	/**
	 * Half-width in degrees of the longitude window that computeClosestPOIs scans for the nearest
	 * entry.
	 */
	private static double POI_TOLERANCE1 = 20.;
	private static double POI_TOLERANCE_DIST1 = .5;

	public boolean sourceLocal = false;
	/**
	 * Table index that CheckPOI last returned, or -1 after a search that found nothing.
	 */
	private int savedClosestPhantom = -1;
	
	/**
	 * closestPOIs holds table indexes, of which the first numClosest are valid, and
	 * closestDistPOIs holds their distances in km for computeClosestPOIs2. curClosest is the
	 * getNextClosest cursor.
	 */
	int NUM_CLOSEST_POIS = 30;
	int closestPOIs[] = new int[NUM_CLOSEST_POIS];
	double closestDistPOIs[] = new double[NUM_CLOSEST_POIS];
	int numClosest = 0;
	int curClosest = 0;
	
	public Phantom(Context context) {
		mContext = context;
	}

	/**
	 * Tests a touch against icon which (1 to 3) plus the label area to its right and below it; any
	 * other which keeps the origin at 0,0. Example: width 720 gives spacing (720-300)/4 = 105
	 * after showAddPOI, and with height 1280 icon 2 spans x 310..420 and y 590..695, so a touch at
	 * 350,600 returns true.
	 */
	public boolean isAddIconTouched(int x, int y, int width, int height, int which) {
		boolean returnValue = true;
		int sx =0, sy = 0;
		if(which == 1) { sx = spacingBetweenIcons; sy=height/2 - ICON_SIZE/2; }
		else if(which == 2) { sx = spacingBetweenIcons*2+ICON_SIZE; sy=height/2 - ICON_SIZE/2; }
		else if(which == 3) { sx = spacingBetweenIcons*3+ICON_SIZE*2; sy=height/2 - ICON_SIZE/2; }				
		if(y<sy || y>sy+ICON_SIZE+TEXT_OFFSETY) returnValue = false;
		else if(x<sx || x>sx+ICON_SIZE+TEXT_OFFSETX) returnValue = false;
		
		return returnValue;
	}

	/**
	 * Uses the same x layout as isAddIconTouched, except that any which other than 2 or 3 gets the
	 * first icon's position.
	 */
	public float getAddIconX(int width, int height, int which) {
		float returnValue = spacingBetweenIcons;
		if(which == 2) returnValue = spacingBetweenIcons*2+ICON_SIZE;
		if(which == 3) returnValue = spacingBetweenIcons*3+ICON_SIZE*2;
		return returnValue;
	}
	
	public float getAddIconY(int width, int height, int which) {
		// Integer division: a height of 1280 gives 640 - 50 = 590, the icon's top edge.
		return height/2 - ICON_SIZE/2;
	}
	
	// Draws the "Add POI" label under the icon: a white box, then the text in black
	public void showAddPOI(Canvas canvas, Paint mPaint, int width, int height, int which) {
		mPaint.getTextBounds(name, 0, name.length(), rect);

		// Three icons and four equal gaps fill the width; this write also moves the positions the
		// hit test uses.
		spacingBetweenIcons = (width - ICON_SIZE*3)/4;
		int spaceBorder = 7;
		int lengthName = 102;
		mPaint.setStyle(Paint.Style.FILL);
		// Translucent white (alpha 200 of 255) for the label box.
		mPaint.setARGB(200,255,255,255);
		int sx = (int)getAddIconX(width, height, which);
		// Text baseline TEXT_OFFSETY pixels under the icon's bottom edge.
		int sy = (int)getAddIconY(width, height, which) + ICON_SIZE + TEXT_OFFSETY;				
		// The box runs from 21 px above the baseline to 7 px below it and is 102 px wide, framing
		// the 28 px text drawn next.
		rect.set(sx,sy - 21, sx+lengthName,sy+spaceBorder);
		canvas.drawRect(rect, mPaint);
		mPaint.setColor(Color.BLACK);
		mPaint.setTextSize(28.0f);
		canvas.drawText(name, sx, sy, mPaint);
	}
	
	public void loadDeletedPOIs() {
		phantomDeleted.loadDeletedPOIs();
	}
	
	public int numDeletedPOIs() {
		return phantomDeleted.numDeleted();
	}
	
	public void purgeDeletedPOIs() {
		phantomDeleted.purgeDeletedPOIs();
	}
	
	/**
	 * Loads the table for the area centred on centerLat, centerLon. If fPhantom does not exist it
	 * asks the server; otherwise it parses the file as waypoints and keeps those within radius.
	 * Returns false when the connection fails or the reply is rejected, and true after sorting
	 * otherwise; a malformed number in either source throws NumberFormatException.
	 */
	public boolean readPhantom(int which, File fPhantom, boolean premiumUser, String phantomCode, 
			double centerLat, double centerLon, int radius, boolean useMetric, 
			int[] phantomPOITypes) throws IOException {
	    InputStream is;
	    byte buffer[] = new byte[BUFFER_SIZE];
	    byte bufferOut[] = new byte[BUFFER_SIZE];
	    int i;
	    double dRadius = radius;
	    
	    if(!fPhantom.exists()) {
		    // Users without premium send a fixed code, and the source suffix below then reads
		    // free.
		    if(premiumUser == false) phantomCode = "FREE_PIN_PLACEHOLDER";
		    String phantomQuery = "http://www.phantomalert.com/components/com_gpsapp/app/phantomplate/export/index.php?pin="
		    		+phantomCode +"&type=txt&regions[geo]=" +centerLat +","+centerLon+","+radius;
		    // Exactly ten flags are read, so phantomPOITypes needs at least ten entries.
		    for(i=0; i<10; i++) {
		    	if(phantomPOITypes[i] > 0) phantomQuery += phantomPOIString[i];
		    }
		    phantomQuery += "&source=augmentedtraffic:";
		    if(premiumUser == false && (phantomCode.compareTo("FREE_PIN_PLACEHOLDER")==0)) phantomQuery += "free";
		    else phantomQuery += "paid";
		    // Logs only the last 40 characters of the query.
		    Log.i("query", phantomQuery.substring(phantomQuery.length()-40));
		    URL myFileUrl=new URL(phantomQuery);
	     
		    try {
		      HttpURLConnection conn= (HttpURLConnection) myFileUrl.openConnection();
		      conn.setDoInput(true);
		      conn.connect();
		      int contentLength = conn.getContentLength();
		      is = conn.getInputStream();

		      if(is==null) return false;
		    }
		    catch (IOException e) {
		      e.printStackTrace();
		      return false;
		    }
		    // We have a connection from the internet
		    if(!processPhantomLive(is, centerLat, centerLon, radius, useMetric)) {
		    	// Closes the stream on a rejected reply; the success path closes it after the
		    	// branch.
		    	is.close();
		    	return false;
		    }
	    }
	    else {
	    	int fileLength = (int)fPhantom.length();
	    	is = new FileInputStream(fPhantom);
	    	// The waypoint branch passes useMetric so the radius can be converted to km; the
	    	// server branch sends the radius as given.
	    	processLocalFile(is, centerLat, centerLon, radius, useMetric);
	    }
	    is.close();
		// Sorting by longitude is what lets CheckPOI and computeClosestPOIs bound their scans.
		sortPhantomTable();
		return true;
	}

	/**
	 * Asks the server for an area of radius 10 around lat, lon with the given code. Returns true
	 * only when the first chunk of the reply begins with "Lat", the header of a data reply; a
	 * connection failure gives false.
	 */
	public boolean checkCode(String Code, double lat, double lon) {
	    InputStream is;
	    byte buffer[] = new byte[BUFFER_SIZE];
	    int length = 0;
	    
	    URL myFileUrl = null;
	    String phantomQuery = "http://www.phantomalert.com/components/com_gpsapp/app/phantomplate/export/index.php?pin="
	    		+Code +"&type=txt&regions[geo]=" +lat +","+lon+",10";
	    
	    try {
	    	 myFileUrl=new URL(phantomQuery);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
 
	    try {
	      HttpURLConnection conn= (HttpURLConnection) myFileUrl.openConnection();
	      conn.setDoInput(true);
	      conn.connect();

	      if((is=conn.getInputStream())==null){
	        return false;
	      }
	    }
	    catch (IOException e) {
	      e.printStackTrace();
	      return false;
	    }
	    // We have a connection from the internet
	    try {
			// Only the first read, up to BUFFER_SIZE bytes, is examined.
			length = is.read(buffer, 0, BUFFER_SIZE);
			if(length == -1) return false;
		} catch (IOException e) {
			e.printStackTrace();
		}
		String stringByte = new String(buffer, 0, length);
		String substr = stringByte.substring(0,3);
		// If we got the Lat and Lon here, then return true if the public code was entered
		if(substr.compareTo("Lat") == 0) return true;
		return false;
	}

	/**
	 * Parses a server reply: a header line starting with "Lat", then records of latitude TAB
	 * longitude TAB description LF. Returns false before touching numPhantom when the first chunk
	 * is shorter than four bytes or lacks the header; otherwise it stores records and returns
	 * true.
	 */
	private boolean processPhantomLive(InputStream is, double centerLat, double centerLon, int radius, boolean useMetric) throws IOException {
		byte buffer[] = new byte[BUFFER_SIZE];
		byte bufferOut[] = new byte[BUFFER_SIZE];
	    boolean eof = false;
	    int bufPos, curBufPos, length, i, sizeNames;
	    double dRadius = radius;
		length = is.read(buffer, 0, BUFFER_SIZE);
		if(length == -1) return false;
		bufPos = 0;
		String sdata = new String(buffer, 0, length);
		if(sdata.length()<4) return false;
		String substring = sdata.substring(0,3);
		if(substring.compareTo("Lat") != 0) return false;
		
		bufPos = 0;
		// Skips the header line, leaving bufPos just past its LF.
		while(bufPos < length && buffer[bufPos] != (byte)10) {
			bufPos++;
		}
		
		bufPos++;
		
	    sizeNames = POI.PhantomNames[2].length();
		// Field i ends at delimiter[i]: tab, tab, then line feed.
		byte[] delimiter = {(byte)9, (byte)9, (byte)10};
		
		numPhantom = 0;
		// Stops at MAX_PHANTOM even when the reply holds more records.
		while(eof != true && numPhantom<MAX_PHANTOM) {
			boolean gotDescription = false;
			for (i=0; i<3 && eof != true; i++) {
				curBufPos = 0;
				// Refills when the previous field's delimiter was the last byte of the buffer.
				if(bufPos >= length) {
					length = is.read(buffer, 0, BUFFER_SIZE);
					if(length == -1) eof = true;
					bufPos = 0;
				}

				while(eof != true) {
					// Each byte is written into the current slot, but the slot advances only for
					// kept bytes, so skipped bytes and the delimiter are overwritten or left past
					// the end.
					bufferOut[curBufPos] = buffer[bufPos];

					if(buffer[bufPos] == delimiter[i]) break;
					// Latitude and longitude drop tab, CR, space and LF bytes. In the description,
					// bytes before the first letter are dropped and everything after it, spaces
					// included, is kept.
					if(i == 2) {
						if(Character.isLetter(buffer[bufPos])) gotDescription = true;
						if(gotDescription == true) {
							if(buffer[bufPos] == delimiter[i]) break;
							// At BUFFER_SIZE - 1 the slot stops advancing, so a longer field keeps
							// overwriting its last byte.
							if(curBufPos < BUFFER_SIZE - 1) curBufPos++;
						}
					}
					else if(buffer[bufPos] == (byte)9 || buffer[bufPos] == (byte)13 || buffer[bufPos] == (byte)32 || buffer[bufPos] == (byte)10)
						;
					else if(curBufPos < BUFFER_SIZE - 1)
						curBufPos++;

					bufPos++;
					if(bufPos >= length) {
						length = is.read(buffer, 0, BUFFER_SIZE);
						if(length == -1) eof = true;
						bufPos = 0;
					}
				}

				// Steps past the delimiter, which may sit one past the buffer end; the next
				// field's refill check covers that case.
				bufPos++;
				// A field cut off by the end of the stream is neither parsed nor stored.
				if(eof == true) continue;

				String sdata1 = new String(bufferOut, 0, curBufPos).trim();
				if(i == 1) {
					phantomLon[numPhantom] = Double.parseDouble(sdata1);
				}
				else if(i == 0) {
					phantomLat[numPhantom] = Double.parseDouble(sdata1);
				}
				else if (i==2) {
					// Only the first sizeNames characters (the length of PhantomNames[2]) are
					// compared, and the search starts at index 2, so a server entry never gets
					// type 1.
					String tmp = sdata1.substring(0, Math.min(sizeNames, sdata1.length()));
					int j;
					for (j=2; j<POI.NUM_POI_TYPES; j++) {
						if(tmp.compareTo(POI.PhantomNames[j])==0) break;
					}
					if(j>=POI.NUM_POI_TYPES) {
						Log.i("POI not matched", tmp+" len:"+tmp.length());
						phantomDescription[numPhantom] = 0;
					}
					else {
						phantomDescription[numPhantom] = j;
					}
					// Read the rest that is number of visits (none when the line ends in no digit)
					int end = sdata1.length()-1;
					int pos;
					// Example: "Camera 12" stops at the space at index 6, so the substring from 7
					// gives a count of 12.
					for ( pos=end; pos>=0; pos--) {
						if(Character.isDigit(sdata1.charAt(pos)) == false) break;
					}
					// pos >= 0 needs a non-digit before the digits, so a description made only of
					// digits gives 0.
					if ( pos>=0 && pos < end)
						phantomVisitCount[numPhantom] = Integer.parseInt(sdata1.substring(pos+1));
					else
						phantomVisitCount[numPhantom] = 0;
				}
			}
			// The end of the reply before a line's first field is no POI.
			if(eof == true && i == 1) break;
			numPhantom++;
			}
		return true;
	}

	// This routine reads in a local file of phantom points with format Lon, Lat, Description
	// and keeps only the points within the given radius
	private boolean processLocalFile(InputStream is, double centerLat, double centerLon, int radius, boolean useMetric) throws IOException {
		byte buffer[] = new byte[BUFFER_SIZE];
		byte bufferOut[] = new byte[BUFFER_SIZE];
		boolean eof = false;
		int bufPos, curBufPos, length, i, sizeNames;
		double dRadius = radius;
		length = is.read(buffer, 0, BUFFER_SIZE);
		if(length == -1) return false;

		// As with the server reply, the first line is skipped as a header.
		for (bufPos=0; bufPos<length && buffer[bufPos] != (byte)10; bufPos++) {}
		bufPos++;

		// Descriptions are matched on their first sizeNames characters against every name from
		// index 0.
		sizeNames = POI.PhantomNames[2].length();

		byte[] delimiter = new byte[3];
		// Fields end at comma, comma, then line feed: longitude first, then latitude.
		delimiter[0] = (byte)44; delimiter[1] = (byte)44; delimiter[2] = (byte)10;
		// A radius given in miles becomes km for comparison with distanceKm: 5 miles gives about
		// 8.05 km.
		if(useMetric == false) dRadius = dRadius/MILES_PER_KM;

		numPhantom = 0;
		// Counts every data line read, kept or not, so each waypoint's id depends only on its
		// place in the file.
		int line = 0;
		while(eof != true && numPhantom<MAX_PHANTOM) {
			line++;
			for (i=0; i<3 && eof != true; i++) {
				curBufPos = 0;
				if(bufPos >= length) {
					length = is.read(buffer, 0, BUFFER_SIZE);
					if(length == -1) eof = true;
					bufPos = 0;
				}

				while(eof != true) {
					bufferOut[curBufPos] = buffer[bufPos];

					if(buffer[bufPos] == delimiter[i]) break;
					// Only tab, CR and LF are dropped here, so spaces stay in the description;
					// Double.parseDouble ignores leading and trailing whitespace in the numbers.
					if(buffer[bufPos] == (byte)9 || buffer[bufPos] == (byte)13 || buffer[bufPos] == (byte)10)
						;
					else if(curBufPos < BUFFER_SIZE - 1)
						curBufPos++;

					bufPos++;
					if(bufPos >= length) {
						length = is.read(buffer, 0, BUFFER_SIZE);
						if(length == -1) eof = true;
						bufPos = 0;
					}
				}

				bufPos++;
				if(eof == true) continue;

				String sdata = new String(bufferOut, 0, curBufPos);
				if(i == 0) {
					phantomLon[numPhantom] = Double.parseDouble(sdata);
				}
				else if(i == 1) {
					phantomLat[numPhantom] = Double.parseDouble(sdata);
				}
				else if (i==2) {
					String tmp = sdata.substring(0, Math.min(sizeNames, sdata.length()));
					int j;
					for (j=0; j<POI.NUM_POI_TYPES; j++) {
						if(tmp.compareTo(POI.PhantomNames[j])==0) break;
					}
					if(j>=POI.NUM_POI_TYPES) {
						Log.i("POI not matched", tmp);
						phantomDescription[numPhantom] = 0;
					}
					else phantomDescription[numPhantom] = j;
				}
			}
			// The end of the file before a line's first field is no POI.
			if(eof == true && i == 1) break;
			// Now filter in only points in a given radius
			
			double distance = GeoUtils.distanceKm(centerLat, centerLon, phantomLat[numPhantom], phantomLon[numPhantom]);
			// An entry at or beyond the radius leaves numPhantom unchanged, so the next line
			// overwrites its slot.
			if(distance >= dRadius) {

				continue;
			}
			Log.i(""+numPhantom, ""+phantomDescription[numPhantom]);
			// The id of a waypoints POI: negative, so no server POI id is taken, below any visit count,
			// and from its line in the file, so it stays whatever the centre and radius of the load.
			phantomVisitCount[numPhantom] = -line;
			numPhantom++;
		}
		return true;
	}

	// Read the local phantom file with format Lat, Lon, Description, Number of visits
	public boolean readPhantomFromLocalFile() {
		InputStream is = null;
	    File fPhantom = new File(Environment.getDataDirectory() + Intent1.phantomLocalFile);

		// Returns false only when this file is absent; entries stay in file order because this
		// method does not sort.
		if(fPhantom.exists()) {
			try {
				is = new FileInputStream(fPhantom);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String sdata="";
			numPhantom = 0;
			// Reads one entry per line until the end of the file or MAX_PHANTOM entries.
			while(numPhantom < MAX_PHANTOM) {
				try {
					sdata = reader.readLine();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if(sdata == null) break;
				
				// Parse out POI location and Description
				int pos = sdata.indexOf(",");
				if(pos >= 0) phantomLat[numPhantom] = Double.parseDouble(sdata.substring(0,pos));
				// The second search starts two characters after the first comma. Example:
				// "38.9,-77.03,5,12" gives latitude 38.9, longitude -77.03, type 5 and 12 visits.
				int pos1 = sdata.indexOf(",", pos+2);
				if(pos1 >= 0) phantomLon[numPhantom] = Double.parseDouble(sdata.substring(pos+1,pos1));
				int pos2 = sdata.indexOf(",", pos1+1);
				if ( pos2 >= 0) {
					// The type is stored as its numeric index here, rather than matched against
					// names as the other loaders do.
					phantomDescription[numPhantom] = Integer.parseInt(sdata.substring(pos1+1, pos2));				
					// Parse out and read the rest of the line
					try {
						phantomVisitCount[numPhantom] = Integer.parseInt(sdata.substring(pos2+1));
					}
					catch(NumberFormatException exception) {
						// A count that is not a plain integer becomes 0.
						phantomVisitCount[numPhantom] = 0;
					}
				}
				// Every line read takes a slot, whether or not its fields parsed.
				numPhantom++;
			}
			Log.i("Num Phantom",""+numPhantom);
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Exchange sort into ascending longitude using n(n-1)/2 comparisons, about 50 million for a
	 * full table of 10000. Each swap moves all four arrays together so an index still names one
	 * entry; entries with equal longitudes may change relative order.
	 */
	public void sortPhantomTable() {
		int i, j;
		int tmp;
		double tmp_double;
		Log.i(""+numPhantom, "Starting sort - may take a while");
		// Sort the phantom points on longitude. This helps with the constraint search later
		for (i=0; i<numPhantom; i++) {
			for (j=i+1; j < numPhantom; j++) {
				if (phantomLon[j] < phantomLon[i]) {
					tmp_double = phantomLon[i];
					phantomLon[i] = phantomLon[j];
					phantomLon[j] = tmp_double;
					tmp_double = phantomLat[i];
					phantomLat[i] = phantomLat[j];
					phantomLat[j] = tmp_double;
					tmp = phantomDescription[i];
					phantomDescription[i] = phantomDescription[j];
					phantomDescription[j] = tmp;
					tmp = phantomVisitCount[i];
					phantomVisitCount[i] = phantomVisitCount[j];
					phantomVisitCount[j] = tmp;
				}
			}
		}
		Log.i(""+numPhantom, "sort done");
	}

	/**
	 * Linear search of the first num entries. lastPOIS holds table indexes, so its contents only
	 * match the table they were taken from, before any reload or re-sort.
	 */
	private boolean checkPOISeenBefore(int poi, int[]lastPOIS, int num) {
		for (int i=0; i<num; i++) {
			if ( poi == lastPOIS[i]) return true;
		}
		return false;
	}

	/**
	 * The threshold from PhantomAlert is in yards when useMetric is false and in metres otherwise;
	 * both become km, and distance must be strictly smaller. Example: a metric threshold of 800
	 * gives 0.8 km, so 0.5 km passes and 0.8 km does not.
	 */
	private boolean validPOIDistance(int whichPOI, double distance, boolean useMetric) {
		boolean returnValue = false;

		// From the POI find the corresponding threshold values
		double threshold = PhantomAlert.getThresholdForPOI(whichPOI);
		if (useMetric == false)
			threshold = threshold / YARDS_PER_KM;
		else
			threshold = threshold / 1000.;
		if(distance < threshold) returnValue = true;
		return returnValue;		
	}

	/**
	 * Returns the table index of the nearest POI ahead of the vehicle, or -1, and remembers it for
	 * GetLatCLosestPOI. lastPOI holds indexes already announced; these are passed over along with
	 * deleted ids.
	 */
	int CheckPOI(CameraHandler cameraHandler, double lat, double lon, double currentBearing, 
			int lastPOI[], int numPOIs, boolean useMetric) {
		// Find closest phantom point
		double lonmax, latmax;
		double absLat, absLon;
		if (lat <0) absLat = -lat; else absLat = lat;
		if (lon <0) absLon = -lon; else absLon = lon;
		// Box of POI_TOLERANCE degrees each way; at lon -77.0 the longitude window is -77.008 to
		// -76.992.
		double lonmin=lon-POI_TOLERANCE; 
		lonmax = lon+POI_TOLERANCE; 
		double latmin=lat-POI_TOLERANCE;
		latmax=lat+POI_TOLERANCE;
		int startidx, endidx, i;
		// Because the table is sorted by longitude, startidx is the first entry above lonmin and
		// endidx the last below lonmax. If none fall in the window, startidx exceeds endidx and
		// the search returns -1.
		for (startidx=0; startidx < numPhantom; startidx++) {
			if ( phantomLon[startidx] > lonmin) break;
		}
		for (endidx=numPhantom-1; endidx >= 0; endidx--) {
			if ( phantomLon[endidx] < lonmax) break;
		}
		int closest = startidx;
		double closestDistance = 0;
		double mBearing, diff;
		// The first pass takes the first entry in longitude order that is ahead of travel and
		// within its type's alert distance; it does not apply the latitude bounds.
		for (i=closest; i<=endidx; i++) {
			if(checkPOISeenBefore(i, lastPOI, numPOIs) == true) continue;			
			// Check if it is deleted POI from a prior phantom load
			if(phantomDeleted.checkPOIDeleted(phantomVisitCount[i])) continue;
			mBearing = GeoUtils.bearing(lat, lon, phantomLat[i], phantomLon[i]);
			if(mBearing >= currentBearing) diff = mBearing-currentBearing;
			else diff = currentBearing-mBearing;
			if(GeoUtils.isTargetInPredictedTravel(lat, lon, currentBearing, phantomLat[i], phantomLon[i]))
			{				
				// Valid point in direction of travel
				closestDistance = cameraHandler.computeDistance(lat, lon, phantomLat[i], phantomLon[i]);
				// Check if distance satisfies minimum threshold for POIs
				if(validPOIDistance(phantomDescription[i], closestDistance, useMetric) == true) {
					// Save as closest POI, the rest of the range is searched below
					closest=i; break;
				}
			}
		}
		
		savedClosestPhantom = -1;
		// The first pass ran off the end without a candidate, so nothing is saved.
		if(i>endidx) return -1;
		// In the second pass a later entry replaces the candidate only if it is inside the
		// latitude bounds, strictly nearer, within its own alert distance and ahead of travel.
		for(i=closest+1; i<=endidx; i++) {
			if(checkPOISeenBefore(i, lastPOI, numPOIs) == true) continue;
			if(phantomDeleted.checkPOIDeleted(phantomVisitCount[i])) continue;
			if(phantomLat[i] >= latmax || phantomLat[i] <= latmin) continue;
			double distance = cameraHandler.computeDistance(lat, lon, phantomLat[i], phantomLon[i]);
			if(distance >= closestDistance) continue;
			// Check if distance satisfies minimum threshold for POIs
			if(validPOIDistance(phantomDescription[i], distance, useMetric) == false) continue;
			mBearing = GeoUtils.bearing(lat, lon, phantomLat[i], phantomLon[i]);
			if(mBearing >= currentBearing) diff = mBearing-currentBearing;
			else diff = currentBearing-mBearing;
			// Valid distance, ensure it is in a Direction of Travel
			if(GeoUtils.isTargetInPredictedTravel(lat, lon, 
					currentBearing, phantomLat[i], phantomLon[i])) {
				closest = i;
				closestDistance = distance;
			}
		}
		savedClosestPhantom = closest;
		return closest;
	}
	
	double GetLatCLosestPOI() {
		// -1 is the no-result value after a CheckPOI that found nothing.
		if(savedClosestPhantom < 0) return -1.;
		return phantomLat[savedClosestPhantom];
	}
	double GetLonCLosestPOI() {
		if(savedClosestPhantom < 0) return -1.;
		return phantomLon[savedClosestPhantom];		
	}
	
	// This API is to get the lat, lon and type for POI after calling CheckPOI
	// This uses the offsets in the phantom table
	double GetPOILat(int id) {
		if(id >= 0 && id < numPhantom) return phantomLat[id];
		return -1.;
	}

	// This API is to get the lat, lon and type for POI after calling CheckPOI
	// This uses the offsets in the phantom table
	double GetPOILon(int id) {
		if(id >= 0 && id < numPhantom) return phantomLon[id];
		return -1.;
	}

	/**
	 * Out-of-range ids give 0, the same value as an unmatched description.
	 */
	int GetPOIType(int id) {
		if(id >= 0 && id < numPhantom) return phantomDescription[id];
		return 0;
	}

	/**
	 * -1 marks an id outside the table; a waypoint entry from the first data line also holds -1.
	 */
	int GetVisitCount(int id) {
		if(id >= 0 && id < numPhantom) return phantomVisitCount[id];
		return -1;
	}

	int NumPhantomAdded() {
		return numPhantom;
	}
	
	
	public int computeClosestPOIs(double currentLat, double currentLon) {
		// In this routine, compute the POI which is closest within a tolerance range
		// and collect the POIs around it in the table
		double lonmax;
		double absLat, absLon;
		int i;
		if (currentLat <0) absLat = -currentLat; else absLat = currentLat;
		if (currentLon <0) absLon = -currentLon; else absLon = currentLon;
		double lonmin=currentLon-POI_TOLERANCE1; 
		lonmax = currentLon+POI_TOLERANCE1; 
		double latmin=currentLat-POI_TOLERANCE1;
		double latmax=currentLat+POI_TOLERANCE1;
		int startidx, endidx;
		// The nearest-entry scan covers indexes startidx to endidx, the entries within 20 degrees
		// of longitude; deleted entries are not skipped here.
		for (startidx=0; startidx < numPhantom; startidx++) {
			if ( phantomLon[startidx] > lonmin) break;
		}
		for (endidx=numPhantom-1; endidx >= 0; endidx--) {
			if ( phantomLon[endidx] < lonmax) break;
		}
		int closest = startidx;
		int closestID = closest;
		double dist2 = GeoUtils.distanceKm(currentLat, currentLon, phantomLat[closest], phantomLon[closest]);
		for (i=closest+1; i<=endidx; i++) {
			double dist1 = GeoUtils.distanceKm(currentLat, currentLon, phantomLat[i], phantomLon[i]);
			if(dist1 < dist2) {
				closestID = i;
				dist2 = dist1;
			}
		}
		// Neighbours are taken by table position, which is longitude order, alternating after and
		// before: with closestID 5 and 8 entries the list is 5, 6, 4, 7, 3, 2, 1, 0.
		int prev = closestID, next = closestID+1;
		// Copy the closest point, then the points before and after it
		numClosest = 0;
		// Stops at NUM_CLOSEST_POIS entries, at the table size, or when both directions run out.
		while(numClosest < NUM_CLOSEST_POIS && numClosest < numPhantom && (prev >= 0 || next < numPhantom)) {
			if(prev >= 0) closestPOIs[numClosest++] = prev;
			if(numClosest < NUM_CLOSEST_POIS && next < numPhantom) closestPOIs[numClosest++] = next;
			prev--; next++;
		}
		// Resets the cursor so getNextClosest starts at the nearest entry.
		curClosest = 0;
		Log.i("numclosest", ""+numClosest);		
		return numClosest;
	}

	public int computeClosestPOIs2(double currentLat, double currentLon) {
		// In this routine, compute the NUM_CLOSEST_POIS which are closest to the current location
		// (all of them when fewer are loaded)
		int i;
		
		double dist2 = GeoUtils.distanceKm(currentLat, currentLon, phantomLat[0], phantomLon[0]);

		// Seeds the list with the first entries of the table; deleted ones get 1000 km so they
		// sort to the end and are the first pushed out.
		for(numClosest=0; numClosest<NUM_CLOSEST_POIS && numClosest<numPhantom; numClosest++) {
			closestDistPOIs[numClosest] = GeoUtils.distanceKm(currentLat, currentLon, 
					phantomLat[numClosest], phantomLon[numClosest]);
			if(phantomDeleted.checkPOIDeleted(phantomVisitCount[numClosest])==true) {
				closestDistPOIs[numClosest] = 1000.;				
			}
			closestPOIs[numClosest] = numClosest;
		}

		// Sort these by distance
		int tmp, j;
		double tmpDist;
		// Exchange sort of the seed by distance, swapping index and distance together.
		for(i=0; i<numClosest; i++) {
			for (j=i+1; j < numClosest; j++) {
				if (closestDistPOIs[j] < closestDistPOIs[i]) {
					// Switch both the distance and POI
					tmp = closestPOIs[i];
					closestPOIs[i] = closestPOIs[j];
					closestPOIs[j] = tmp;
					tmpDist = closestDistPOIs[i];
					closestDistPOIs[i] = closestDistPOIs[j];
					closestDistPOIs[j] = tmpDist;
				}
			}
		}
		
		// Go through the remaining ones. If any close to the current max, then modify the table
		for(i=numClosest; i<numPhantom; i++) {
			if(phantomDeleted.checkPOIDeleted(phantomVisitCount[i])==true) continue;
			dist2 = closestDistPOIs[numClosest-1];
			double dist1 = GeoUtils.distanceKm(currentLat, currentLon, phantomLat[i], phantomLon[i]);
			if(dist1 < dist2) {
				// Sort it in the right spot starting from the back
				for (j=numClosest-2; j>=0; j--) {
					if(dist1 >= closestDistPOIs[j]) {
						break;
					}
					closestPOIs[j+1] = closestPOIs[j];
					closestDistPOIs[j+1] = closestDistPOIs[j];
				}
				closestPOIs[j+1] = i;
				closestDistPOIs[j+1] = dist1;
			}
		}

		curClosest = 0;
		return numClosest;
	}
	
	int NumClosest() {
		return numClosest;
	}

	/**
	 * Round-robin over the list built by the last compute call, wrapping to 0 after numClosest
	 * entries, so call it only after one of those has run.
	 */
	public int getNextClosest() {
		int id = closestPOIs[curClosest];
		curClosest++;
		if(curClosest>=numClosest) curClosest = 0;
		return id;
	}

	
	/**
	 * Returns true when a loaded entry of the same type is at the same location according to
	 * GeoUtils.isSameLocation, or when phantomAdded.checkPOIAdded reports the location, which is
	 * not given the type.
	 */
	public boolean isDuplicate(int poiType, double lat, double lon, PhantomAdded phantomAdded) {
		// Check the poi table for this type and location
		for (int i=0; i<numPhantom; i++) {
			if(phantomDescription[i] == poiType) {
				if(GeoUtils.isSameLocation(phantomLat[i], phantomLon[i], lat, lon)) return true;
			}
		}
		if(phantomAdded.checkPOIAdded(lat, lon)) return true;
         return false;		
	}
}

/*
 * Keeps up to MAX_REST restaurant inspection records in parallel static arrays, where index k in
 * every array describes the same row, and restAdded counts the filled rows. The arrays are filled
 * from one of three sources: an XML file on external storage parsed by tag matching (parseRawData,
 * then processRawFile1), a cached '@'-separated text file in app data, or the same text downloaded
 * over HTTP (loadRestData, then loadRestData1). loadRestData sorts the rows by longitude, so
 * CheckPOI can limit its search to a longitude window before it tests bearing and distance.
 * CheckPOI stores its pick in savedClosestRest, which the ...ClosestPOI accessors read, and then
 * calls PredictRest to rank the nearest rows into restPredictions.
 */
package com.elrorio.phantomalert;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class SpecialALK {
	
	 /**
	  * The arrays below are static and shared by all instances, while restAdded is per instance,
	  * so the instance that loaded them decides how many rows are valid.
	  */
	 public static final int MAX_REST = 4000; 
	 public static String[] restName = new String[MAX_REST];
	 public static String[] restAddress = new String[MAX_REST];
	 /**
	  * Set to the row's own index when the row is stored; sortRest swaps the other arrays but not
	  * this one.
	  */
	 private static int[] restTableId = new int[MAX_REST];
	 public static String[] restDetails = new String[MAX_REST];
	 public static String[] restDate = new String[MAX_REST];
	 public static boolean[] restIsClosed = new boolean[MAX_REST];
    private static double[] restTableLat = new double[MAX_REST];
    private static double[] restTableLon = new double[MAX_REST];
	/**
	 * The chunk size for every stream read; in the XML parsers it also caps how far a tag is
	 * skipped and how long a value can be, while loadRestData1 grows its field buffer instead.
	 */
	private static int BUFFER_SIZE = 500;
	/**
	 * Degrees added to and subtracted from the current lat/lon to form CheckPOI's box; e.g. lon
	 * -79.400 gives the window -79.408 to -79.392.
	 */
	private static double POI_TOLERANCE = .008;
	private static double POI_TOLERANCE_DIST = .9;
	private static double BEARING_THRESHOLD = 40;
	/**
	 * Used by validPOIDistance to turn thresholdAlert, read as yards, into km when units are not
	 * metric.
	 */
	private static double YARDS_PER_KM = 1093.6133;
	/**
	 * Caps on how many entries PredictRest ranks: the smaller one for normal use, the larger when
	 * augMode is true.
	 */
	public static final int MAX_REST_TO_SHOW = 5;
	public static final int MAX_REST_TO_SHOW_AR = 50;
	 public static int[] restPredictions = new int[MAX_REST]; //nearest restaurants - the actual number computed is set in PredictRest
	 
	/**
	 * Number of valid rows and the index the next row is written to; each load resets it to 0
	 * first.
	 */
	public int restAdded = 0;
	/**
	 * Alert radius, read as metres or yards by validPOIDistance; status shows the row count only
	 * while it is positive.
	 */
	public int thresholdAlert = 20000;
	/**
	 * Set only by a loadRestData call that reaches its end; parseRawData leaves it alone.
	 */
	public boolean restLoaded = false;
	
	private final int ELEMENT_NAME = 1;
	private final int ELEMENT_ADDRESS = 2;
	private final int ELEMENT_STATUS = 3;
	private final int ELEMENT_DETAILS = 4;
	private final int ELEMENT_DATE = 5;
	private int NUM_ELEMENTSRE = 5;
	/**
	 * Tag fragments that processRawFile1 finds in this order for each record; a fragment can match
	 * inside a longer tag name, and the rest of the tag up to '>' is then skipped.
	 */
	private char lookingForRE[][] = {
			{'T', '_', 'N', 'A', 'M', 'E'},
			{'T', '_', 'A', 'D', 'D', 'R', 'E', 'S'},
			{'T', '_', 'S', 'T', 'A', 'T', 'U', 'S'},
			{'N', '_', 'D', 'E', 'T', 'A', 'I', 'L'},
			{'N', '_', 'D', 'A', 'T', 'E'}};
	/**
	 * Each entry must equal the length of the matching row above, since the matcher counts matched
	 * chars up to this number.
	 */
	private int lookingForSizeRE[] = {6, 8, 8, 8, 6};
	private char lookingForEndRE[] = {'>', '>', '>', '>', '>'};
	private char lookingForEndRERE[] = {'<', '<', '<', '<', '<'};
	/**
	 * Maps each tag position to the field its value fills in processRawFile1's switch.
	 */
	private int sequenceRE[] = {ELEMENT_NAME, ELEMENT_ADDRESS, ELEMENT_STATUS, ELEMENT_DETAILS, ELEMENT_DATE};
	/**
	 * Stream read by processRawFile1; parseRawData must open it before the call.
	 */
	private InputStream is = null;
	private int size = 0;
	
	/**
	 * Connection state for lookupLatLon; the lat/lon tables below drive getLatLon the same way the
	 * RE tables drive processRawFile1.
	 */
	private HttpURLConnection conn1 = null;
	private InputStream is1 = null;
	private int size1 = 0;
	private final int ELEMENT_LAT = 1;
	private final int ELEMENT_LON = 2;
	private int NUM_ELEMENTS = 2;
	private char lookingFor[][] = {
			{'l', 'a', 't', 't'},
			{'l', 'o', 'n', 'g'} };
	private int lookingForSize[] = {4, 4};
	private char lookingForEnd[] = {'>', '>'};
	private char lookingForEndEnd[] = {'<', '<'};
	private int sequence[] = {ELEMENT_LAT, ELEMENT_LON};
	/**
	 * loadRestData clears this at its start; the shown code sets it again only when the download
	 * fails.
	 */
	public boolean notLoading = true;
	/**
	 * While set, loadRestData downloads even when the cached file exists.
	 */
	private boolean need2Reload = false;
	/**
	 * Row index picked by the last CheckPOI, or -1 when none; it indexes the same arrays a later
	 * load refills.
	 */
	private int savedClosestRest = -1;
	
	/**
	 * Parses the XML file into the rows and then writes the text cache that loadRestData reads
	 * later. It returns true whenever the file exists, even if parsing threw, and false only when
	 * it is absent.
	 */
	public boolean parseRawData() {

		boolean success = false;
		
		// Parsing writes from row 0, so rows from an earlier load past the new count stay in the
		// arrays but fall outside restAdded.
		restAdded = 0;
		File fRest = new File(Environment.getExternalStorageDirectory() + "/alk1.xml");
		if (fRest.exists()) {
			size = (int) fRest.length();
			try {
				is = new FileInputStream(fRest);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			try {
				processRawFile1(NUM_ELEMENTSRE, lookingForRE, lookingForSizeRE, lookingForEndRE, lookingForEndRERE, sequenceRE);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// save the data to a file
			saveDataToFile();
			success = true;
		}
		else {
			
			Log.i("file", "alk2 found not ALK");
		}
		
		return success;
	}
	
	
	/**
	 * Each pass of the outer loop reads one record: for each tag in order it finds the tag
	 * fragment, skips to the end char and copies the value up to the terminator, then stores it by
	 * the sequence code. It ends by returning false when the stream runs out, or returns true when
	 * MAX_REST rows are filled. Rows kept before either exit stay counted in restAdded.
	 */
	public boolean processRawFile1(int numElements, char lookingFor[][], int lookingForSize[], char lookingForEnd[],  char lookingForEndd[], int sequence[]) throws IOException {
		char element;
		int length, count; 
		int bufPos, curPosFile;
		byte[] buffer = new byte[BUFFER_SIZE];
		byte[] buffer1 = new byte[BUFFER_SIZE];
		boolean ignore = false, newName =  true;
		String sdata;
		
		curPosFile = 0;
		length = is.read(buffer, 0, BUFFER_SIZE);
		if (length == -1) {
			return false;
		}
		bufPos = 0;
		while (true) {
			if (restAdded >= MAX_REST) {
				break; //nothing else fits in the arrays
			}
			// The last field that sets ignore decides whether this record is kept.
			ignore = false;
			for (int i = 0; i < numElements; i++) {
				count = 0;
				// A mismatch restarts the count at 0, so only an unbroken run of the tag's bytes
				// counts as a match.
				while (count < lookingForSize[i]) { //this loop alone finds the tag
					if (bufPos < length) { //this does the increment!
						element = (char) buffer[bufPos];
						curPosFile++;
						bufPos++;
						if (count > 0) {
							if (element == lookingFor[i][count]) {
								count++;
							}
							else {
								count = 0;
							}
						}
						else if (element == lookingFor[i][count]) {
							count++;
						}
					}
					//refill the buffer when it is used up
					if (bufPos >= length) {
						length = is.read(buffer, 0, BUFFER_SIZE);
						if (length == -1) {
							return false;
						}
						bufPos = 0;
					}
				}
				
				//skip to the last char of the tag (for example the ">" in title>), where the value starts
				count = 0;
				// Stops just after the end char, or after BUFFER_SIZE bytes if the end char never
				// shows.
				while (count < BUFFER_SIZE) { //allows us to get past the tag to the value - we stop at the end char of the tag. BufferSize is a safety backup otherwise
					if (bufPos < length) {
						element = (char) buffer[bufPos];
						curPosFile++;
						bufPos++;

						if (element == lookingForEnd[i]) {
							break; 
						}
						count++;
					}
					if (bufPos >= length) {
						length = is.read(buffer, 0, BUFFER_SIZE);
						if (length == -1) {
							return false;
						}
						bufPos = 0;
					}
				}
				//refill the buffer when it is used up
				if (bufPos >= length) {
					length = is.read(buffer, 0, BUFFER_SIZE);
					if (length == -1) {
						return false;
					}
					bufPos = 0;
				}	
				
				count = 0;
				// The terminator byte is copied too and counted in count.
				while (count < BUFFER_SIZE) { //copy the value up to the next '<'
					if (bufPos < length) {
						buffer1[count] = buffer[bufPos];
						curPosFile++;
						bufPos++;
						count++;
						if (buffer1[count-1] == lookingForEndd[i]) {
							break; 
						}
					}
					if (bufPos >= length) {
						length = is.read(buffer, 0, BUFFER_SIZE);
						if (length == -1) {
							return false;
						}
						bufPos = 0;
					}
				}
				// Drops the copied terminator; e.g. "Closed<" gives count 7, and count 6 yields
				// "Closed".
				count -= 1;

				
				sdata = new String(buffer1,0,count);
				switch (sequence[i]) {
					case ELEMENT_NAME:
						// A name equal to the last kept row's name marks this record as a repeat;
						// newName keeps that state for the status step, since it is not reset per
						// record.
						if (restAdded > 0) {
							if (sdata.compareTo(restName[restAdded-1]) == 0) {
							 ignore = true;
							 newName = false;
							}
							else {
								ignore = false;
								newName = true;
							}
						}
						// Written even for a repeat; the slot is overwritten by the next record
						// unless this one is kept.
						restName[restAdded] = sdata;
						break;
					case ELEMENT_ADDRESS:
						restAddress[restAdded] = sdata;
						break;
					case ELEMENT_STATUS:
						// Only "Closed" and "Conditional Pass" can keep a record, and any other
						// status drops it. For a repeated name ignore stays true, so only the
						// first record of a name is kept: A/Closed followed by A/Conditional Pass
						// keeps just the Closed row.
						if (sdata.compareTo("Closed") == 0) {
							restIsClosed[restAdded] = true;
							if (newName) {
								ignore = false; //Closed shows if nothing else seen at this name
							}
							
						}
						else if (sdata.compareTo("Conditional Pass") == 0){
							 restIsClosed[restAdded] = false;
							 if (newName) {
								 ignore = false;
							 }
						}
						else {
							ignore = true;
						}
						break;
					case ELEMENT_DETAILS:
						restDetails[restAdded] = sdata;
						break;
					case ELEMENT_DATE:
						restDate[restAdded] = sdata;
						break;
				}

			}
			// Set even for a dropped record, whose slot the next record then reuses.
			restTableId[restAdded] = restAdded;
			// Lat/lon in this log line are whatever those slots held before, since this parser
			// does not set them.
			if (!ignore) {
				Log.i("adding Rest", restAdded + " " + restName[restAdded] + (restIsClosed[restAdded] ? "FAIL" : "Conditional Pass") + " "+ restAddress[restAdded] + " " + restTableLat[restAdded] + " " + restTableLon[restAdded] + " " + restDate[restAdded] + " " + restDetails[restAdded]);
				restAdded++;
			}
			
		}

		is.close();
		return true;

	}
	/**
	 * Gives the count line only when the alert is on and the Toronto set is selected; otherwise it
	 * returns an empty string.
	 */
	public String status(int whichPOI) {
		
		return (thresholdAlert > 0 && whichPOI == POI.SELECT_POI_TORONTO ? "\n # Restaurant Warnings: " + restAdded : "");
	}

	/**
	 * Splits the leading digits off as the street number and sends the rest as the street name;
	 * e.g. "123 Queen St" gives stno "123" and addresst "%20Queen%20St", with the leading space
	 * kept. Coordinates land in slot restAdded, one past the last filled row.
	 */
	public boolean lookupLatLon(String address) throws IOException {
		boolean success = false;
		int pos = 0;
		char character;
		String streetNo, street;
		
		while (pos < address.length()) {
			character = address.charAt(pos);
			if (Character.isDigit(character)) {
				pos++;
			}
			else {
				break;
			}
		}
		streetNo = address.substring(0, pos);
		street = address.substring(pos);
		// Only spaces are encoded; other characters go into the query as they are.
		street = street.replace(" ", "%20");
		String authParam = "auth=YOUR_GEOCODER_AUTH";
		String urlWhere = "http://geocoder.ca/?" + authParam
				         + "&addresst=" + street
				         + "&stno=" + streetNo
				         + "&city=Toronto&prov=ON&geoit=xml";
			
		// the auth key is kept out of the log
		Log.i("url", urlWhere.replace(authParam, "auth=***") + "");
		URL myFileUrl = new URL (urlWhere);
		try {
			conn1 = (HttpURLConnection) myFileUrl.openConnection();
			conn1.setDoInput(true);
			// This setter is static and applies to every HttpURLConnection in the process.
			HttpURLConnection.setFollowRedirects(true);
			conn1.setInstanceFollowRedirects(true);
			conn1.setReadTimeout(9000);
			conn1.setConnectTimeout(9000);
			conn1.connect();
			// Gives -1 when the server sends no length.
			size1 = conn1.getContentLength();
			is1 = conn1.getInputStream();
			
			if (is1 == null) {
				return false;
			}
		}
		catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	
		// A value that is not a number gives false; an IOException from reading goes to the
		// caller.
		try {
			getLatLon(is1, size1, NUM_ELEMENTS, lookingFor, lookingForSize, lookingForEnd, lookingForEndEnd, sequence);
			success = true;
		}
		catch (NumberFormatException e) {
			
			e.printStackTrace();
		}
		return success;
		
	}
	


	/**
	 * Runs the same find-tag, skip, copy steps as processRawFile1 once: first the lat tag, then
	 * the lon tag. It returns false if the stream ends before both values are read, and
	 * Double.parseDouble throws on text that is not a number.
	 */
	public boolean getLatLon(InputStream is, int size, int numElements, char lookingFor[][], int lookingForSize[], char lookingForEnd[],  char lookingForEndd[], int sequence[]) throws IOException {

		char element;
		int length, count; 
		int bufPos, curPosFile;
		byte[] buffer = new byte[BUFFER_SIZE];
		byte[] buffer1 = new byte[BUFFER_SIZE];
		String sdata;
		
		curPosFile = 0;
		length = is.read(buffer, 0, BUFFER_SIZE);
		if (length == -1) {
			return false;
		}
		bufPos = 0;
	
		for (int i = 0; i < numElements; i++) {
			count = 0;
			while (count < lookingForSize[i]) { //this loop alone finds the tag
				if (bufPos < length) { //this does the increment!
					element = (char) buffer[bufPos];
					curPosFile++;
					bufPos++;
					if (count > 0) {
						if (element == lookingFor[i][count]) {
							count++;
						}
						else {
							count = 0;
						}
					}
					else if (element == lookingFor[i][count]) {
						count++;
					}
				}
				//refill the buffer when it is used up
				if (bufPos >= length) {
					length = is.read(buffer, 0, BUFFER_SIZE);
					if (length == -1) {
						return false;
					}
					bufPos = 0;
				}
			}
			
			//skip to the last char of the tag (for example the ">" in title>), where the value starts
			count = 0;
			while (count < BUFFER_SIZE) { //allows us to get past the tag to the value - we stop at the end char of the tag. BufferSize is a safety backup otherwise
				if (bufPos < length) {
					element = (char) buffer[bufPos];
					curPosFile++;
					bufPos++;

					if (element == lookingForEnd[i]) {
						break; 
					}
					count++;
				}
				if (bufPos >= length) {
					length = is.read(buffer, 0, BUFFER_SIZE);
					if (length == -1) {
						return false;
					}
					bufPos = 0;
				}
			}
			
			//refill the buffer when it is used up
			if (bufPos >= length) {
				length = is.read(buffer, 0, BUFFER_SIZE);
				if (length == -1) {
					return false;
				}
				bufPos = 0;
			}	
			
			count = 0;
			while (count < BUFFER_SIZE) { //copy the value up to the next '<'
				if (bufPos < length) {
					buffer1[count] = buffer[bufPos];
					curPosFile++;
					bufPos++;
					count++;
					if (buffer1[count-1] == lookingForEndd[i]) {
						break; 
					}
				}
				if (bufPos >= length) {
					length = is.read(buffer, 0, BUFFER_SIZE);
					if (length == -1) {
						return false;
					}
					bufPos = 0;
				}
			}
			count -= 1;

			
			sdata = new String(buffer1,0,count);
			Log.i("sdata","" + sdata);
			switch (sequence[i]) {
					case ELEMENT_LAT:
						restTableLat[restAdded] = Double.parseDouble(sdata);
						break;
					case ELEMENT_LON:
						restTableLon[restAdded] = Double.parseDouble(sdata);
						break;
			}
	
		}
	    
		is.close();
		return true;
	}
	
	/**
	 * Writes each row as one line: a leading space, then seven fields joined by '@', with the
	 * closed flag as "1" or "0". Fields must not contain '@' or a line break, or loadRestData1
	 * will split them wrongly. The leading space becomes part of the name when the file is read
	 * back.
	 */
	public void saveDataToFile() {
		
		File fRest = new File(Environment.getDataDirectory() + "/data/com.elrorio.phantomalert/alk2.txt");
		
		if (!fRest.exists()) {
			try {
				fRest.createNewFile();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
		String tmp;
		byte[] buffer;
		OutputStream osw = null;
		try {
			// FileOutputStream truncates the file, so it ends up holding only the current rows.
			osw = new FileOutputStream(fRest);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		byte[] bs = new byte[BUFFER_SIZE];
		for (int i = 0; i < restAdded; i++) {
			tmp = " " + restName[i] + "@" + restAddress[i] + "@" + restTableLat[i] + "@" + restTableLon[i] + "@" + restDate[i] + "@" + restDetails[i] + "@" + (restIsClosed[i] ? "1" : "0") + "\n";
			
			buffer = tmp.getBytes();
			try {
				osw.write(buffer);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			osw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		
	}
	
	/**
	 * Only the next loadRestData call reads this flag.
	 */
	public void setNeedToReloadDataFromWebSite() {
		
		
		need2Reload = true;
	}
	
	/**
	 * Reads the cache unless it is missing or a reload is asked for, and otherwise downloads and
	 * later saves. Either way the rows are sorted before restLoaded is set. A missing cache stream
	 * is only logged, and the load still finishes with zero rows.
	 */
	public boolean loadRestData() throws IOException {
		notLoading = false;
		String urlWhere = "http://www.rest-data.example/alk2.txt";
		boolean need2Save = false;
		
		restAdded = 0;
		File fRest = new File(Environment.getDataDirectory() + "/data/com.elrorio.phantomalert/alk2.txt");
		if (fRest.exists() && !need2Reload) {
			size = (int) fRest.length();
			try {
				InputStream is = new FileInputStream(fRest);
				loadRestData1(is);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		else {
			need2Save = true;
			URL myFileUrl = new URL (urlWhere);
			try {
				HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
				conn.setDoInput(true);
				HttpURLConnection.setFollowRedirects(true);
				conn.setInstanceFollowRedirects(true);
				conn.setReadTimeout(9000);
				conn.setConnectTimeout(9000);
				conn.connect();
				size = conn.getContentLength();
				InputStream is = conn.getInputStream();
				
				if (is == null) {
					return false;
				}
				loadRestData1(is);
			}
			catch (IOException e) {
				e.printStackTrace();
				// Not loading any more, so the next timer tick asks for the list again.
				notLoading = true;
				return false;
			}

		}
		
		// CheckPOI's longitude window search needs this ascending order.
		sortRest();
		
		// The cache is written after sorting, so a later cache read is already in order.
		if (need2Save) {
			// save the data to a file
			saveDataToFile();
		}
	
		restLoaded = true;
		return true;
	}
	/**
	 * Reads seven fields per row; field i ends at delimiter[i], and that byte is consumed but not
	 * stored. It stops at end of stream or when MAX_REST rows are filled. A NumberFormatException
	 * from the lat/lon fields is not caught here.
	 */
	public boolean loadRestData1(InputStream is) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		int length; 
		int bufPos;
		byte[] bufferOut = new byte[BUFFER_SIZE];
		String sdata;
	
		
		length = 0;
		boolean eof = false;
		// fields are separated by '@', records end with '\n'
		byte[] delimiter = {64, 64, 64, 64, 64, 64, 10};	
		bufPos = 0;
		while (eof == false && restAdded < MAX_REST) {
			boolean rowRead = false;
			for (int i = 0; i < 7 && eof == false; i++) {
				int curBufPos = 0;
				if (bufPos >= length) {
					length = is.read(buffer, 0, BUFFER_SIZE);
					if (length == -1) {
						eof = true;
					}
					bufPos = 0;
				}					
				while (eof == false) {
					// Doubles the field buffer, e.g. 500 to 1000 to 2000, so long fields are kept
					// whole.
					if (curBufPos >= bufferOut.length) {
						bufferOut = Arrays.copyOf(bufferOut, bufferOut.length * 2);
					}
					// The delimiter byte is stored, but curBufPos does not advance past it, so the
					// string leaves it out.
					bufferOut[curBufPos] = buffer[bufPos];
					if (buffer[bufPos] == delimiter[i]) {
						break;
					}
					bufPos++;
					curBufPos++;
					if (bufPos >= length) {
						length = is.read(buffer, 0, BUFFER_SIZE);
						if (length == -1) {
							eof = true;
						}
						bufPos = 0;
					}						
				}
				// Steps past the delimiter so the next field starts on the byte after it.
				bufPos++;
					
				// A last field without a line end is kept too.
				if (eof == false || curBufPos > 0) {
					rowRead = true;
					sdata = new String(bufferOut, 0, curBufPos);

					if (i == 0) {
						restName[restAdded] = sdata;
					}
					else if (i == 1) {
						restAddress[restAdded] = sdata;
					}
					else if (i == 2 ) {
						restTableLat[restAdded] = Double.parseDouble(sdata);					
					}
					else if (i == 3 ) {
						restTableLon[restAdded] = Double.parseDouble(sdata);
					}
					else if (i == 4) {
						restDate[restAdded] = sdata;
					}
					else if (i == 5) {
						restDetails[restAdded] = sdata;
					}
					else if (i == 6) {
						// Only an exact "1" marks the row closed.
						restIsClosed[restAdded] = "1".equals(sdata);
					}
				}
			}

			// The end of the file before a row's first field is no row.
			if (rowRead == false) break;
			// A row cut short by the end of the stream still counts, and its unread fields keep
			// whatever that slot held before.
			restTableId[restAdded] = restAdded;
			restAdded++;
		}
		return true;
	}	

	/**
	 * Exchange sort on longitude, ascending, that swaps every field together so rows stay whole:
	 * lon [-79.3, -79.5, -79.4] becomes [-79.5, -79.3, -79.4], then [-79.5, -79.4, -79.3].
	 */
	private void sortRest() {
		double tmp_double;
		String tmpS;
		boolean tmpB;
		
		for (int i = 0; i < restAdded; i++) {
			for (int j = i + 1; j < restAdded; j++) {
				if (restTableLon[j] < restTableLon[i]) {
					//simple swap of lon, lat and the other fields
					tmp_double = restTableLon[i];
					restTableLon[i] = restTableLon[j];
					restTableLon[j] = tmp_double;
				
					tmp_double = restTableLat[i];
					restTableLat[i] = restTableLat[j];
					restTableLat[j] = tmp_double;
					
					tmpS = restName[i];
					restName[i] = restName[j]; 
					restName[j] = tmpS;
					
					tmpS = restAddress[i];
					restAddress[i] = restAddress[j];
					restAddress[j] = tmpS;
					
					tmpS = restDetails[i];
					restDetails[i] = restDetails[j];
					restDetails[j] = tmpS;
					
					tmpS = restDate[i];
					restDate[i] = restDate[j];
					restDate[j] = tmpS;
					
					tmpB = restIsClosed[i];
					restIsClosed[i] = restIsClosed[j];
					restIsClosed[j] = tmpB;
				}
			}
		}
		Log.i("" + restAdded, "sort done");
		
	}
	/**
	 * Returns -1 for ids outside 0 to restAdded-1; GetLatForCamera returns 0 in that case instead.
	 */
	double GetPOILat(int id) {
		double rest_lat;
		
		if (id < 0 || id >= restAdded) {
			rest_lat = -1;
		}
		else {
			rest_lat = restTableLat[id];
		}
		
		return rest_lat;
    }
	 /**
	  * Returns "FAIL" for a closed row, "Conditional Pass" otherwise, and an empty string when id
	  * is out of range.
	  */
	 String GetStatus(int id) {
			String lStatus;
			
			if (id < 0 || id >= restAdded) {
				lStatus = "";
			}
			else {
				lStatus = (restIsClosed[id] ? "FAIL" : "Conditional Pass");
			}
			
			return lStatus;
     }
	 
    /**
     * The only guard is savedClosestRest >= 0, and the fields are joined by line breaks;
     * GetDescPOI2 does the same for any id within restAdded.
     */
    public String GetDescCLosestPOI() {
    	return (savedClosestRest >= 0 ? restName[savedClosestRest] + "\n" + (restIsClosed[savedClosestRest] ? "(FAIL)" : "(Conditional Pass)") + "\n" + restAddress[savedClosestRest] + "\n" + restDate[savedClosestRest] + "\n" + restDetails[savedClosestRest] : "");
    }
    public String GetDescCLosestPOI1() {
    	return (savedClosestRest >= 0 ? restName[savedClosestRest] : "");
    }

    public String GetDescPOI2(int id) {
    	return (id >= 0 && id < restAdded ? restName[id] + "\n" + (restIsClosed[id] ? "(FAIL)" : "(Conditional Pass)") + "\n" + restAddress[id] + "\n" + restDate[id] + "\n" + restDetails[id] : "");
    }
    /**
     * Same fields as GetDescPOI2, joined by spaces for a one-line form.
     */
    public String GetDescPOI(int id) {
    	return (id >= 0 && id < restAdded ? restName[id] + " " + (restIsClosed[id] ? "(FAIL)" : "(Conditional Pass)") + " " + restAddress[id] + " " + restDate[id] + " " + restDetails[id] : "");
    }
    public String GetNameCLosestPOI() {
    	return (savedClosestRest >= 0 ? restName[savedClosestRest] : "");
    }
 
    public String GetAddressCLosestPOI() {
    	return (savedClosestRest >= 0 ? restAddress[savedClosestRest] : "");
    }
    public String GetDetailsCLosestPOI() {
    	return (savedClosestRest >= 0 ? restDetails[savedClosestRest] : "");
    }
    public String GetDateCLosestPOI() {
    	return (savedClosestRest >= 0 ? restDate[savedClosestRest] : "");
    } 
    public String isClosestPOIClosed() {
    	return (savedClosestRest >= 0 ? (restIsClosed[savedClosestRest] ? "FAIL" : "Conditional Pass") : "");
    }
    public boolean ClosestPOIClosed() {
    	return (savedClosestRest >= 0 ? restIsClosed[savedClosestRest] : false);
    }
    double GetPOILon(int id) {
		double rest_lon;
		
		if (id < 0 || id >= restAdded) {
			rest_lon = -1;
		}
		else {
			rest_lon = restTableLon[id];
		}
		
		return rest_lon;
    }
    
	/**
	 * Linear search over the first num entries; the ids are row indices in the sorted order.
	 */
	private boolean checkPOISeenBefore(int poi, int[] lastPOIS, int num) {
		for (int i = 0; i < num; i++) {
			if (poi == lastPOIS[i]) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Converts the threshold to km before comparing: 20000 becomes 20 km in metric, or 20000 /
	 * 1093.6133, about 18.29 km, when it is read as yards.
	 */
	private boolean validPOIDistance(double distance, boolean useMetric) {
		double threshold = thresholdAlert;
		
		if (!useMetric) {
			 threshold /= YARDS_PER_KM;
		}
		else {
			threshold /= 1000;
		}
		
		return (distance < threshold);	
	}	
	
	
    /**
     * Needs rows sorted by longitude. It first takes the window of rows whose longitude lies
     * within POI_TOLERANCE of lon. It then finds the first unseen row there that is in the
     * predicted travel zone and within the threshold, and checks later rows for a closer one that
     * also passes the latitude box. It returns the row index or -1, and on a hit it saves the pick
     * and ranks the nearest rows.
     */
    int CheckPOI(double lat, double lon, double currentBearing, int[] lastPOI, int numPOIs, boolean useMetric) {
    	int closest = -1;
    	int startidx, endidx, loopidx;
    	double mBearing;
    	double bearingDiff;
    	double closestDistance = 0;
    	double distance;
    	double POI_tolerance;
    	double lonmin, lonmax, latmin, latmax;
 
    	
    	if (lat < 0) {
    		POI_tolerance = lat * -1;
    	}
    	if (lon < 0) {
    		POI_tolerance = lon * -1;
    	}
    	
    	//finding min-max for rough bounding box
    	lonmin = lon - POI_TOLERANCE;
    	lonmax = lon + POI_TOLERANCE;
    	latmin = lat - POI_TOLERANCE;
    	latmax = lat + POI_TOLERANCE;
    	
    	// make sure there are restaurants in the vicinity
    	for (startidx = 0; startidx < restAdded; startidx++) {
    		if (restTableLon[startidx] > lonmin) {
    			break;
    		}		
    	}
    	// Last row before lonmax; with no rows it ends at -1.
    	for (endidx = restAdded - 1; endidx >= 0; endidx--) {
    		if (restTableLon[endidx] < lonmax) {
    			break;
    		}		
    	}
    	loopidx = startidx;
    	
    	// "for" loop 1: iterate until we find a POI that has:
    	// 1) not been seen before this trip
    	// 2) is in front of us (ie, in our predicted travel zone)
    	// 3) is within a certain distance
    	// "for" loop 2: we have found the first POI that meets the first 3 criteria, let us see if this one
    	// is maybe even closer
    	for (loopidx = startidx; loopidx <= endidx; loopidx++) {
    		if (checkPOISeenBefore(loopidx, lastPOI, numPOIs) == false) {
				mBearing = GeoUtils.bearing(lat, lon, restTableLat[loopidx], restTableLon[loopidx]);
				bearingDiff = (mBearing >= currentBearing ? mBearing - currentBearing : currentBearing - mBearing); 
				if (GeoUtils.isTargetInPredictedTravel(lat, lon, currentBearing, restTableLat[loopidx], restTableLon[loopidx])) {
					closestDistance = GeoUtils.distanceKm(lat, lon, restTableLat[loopidx], restTableLon[loopidx]);
					if (validPOIDistance(closestDistance, useMetric)) {
						break;
					}					
				}    	
    		}
    	}
    	// Cleared before any pick, so the accessors return empty results after a miss.
    	savedClosestRest = -1;
    	
    	// The first loop only stops before endidx on a hit; the first candidate is not held to the
    	// latitude box.
    	if (loopidx <= endidx) {
    		closest = loopidx;
    		loopidx++;
    		while (loopidx <= endidx) {
    			if (!checkPOISeenBefore(loopidx, lastPOI, numPOIs)) {
    				// Later candidates must also fall inside the latitude band of the box.
    				if (restTableLat[loopidx] < latmax && restTableLat[loopidx] > latmin) {
    					distance = GeoUtils.distanceKm(lat, lon, restTableLat[loopidx], restTableLon[loopidx]);
    					if (distance < closestDistance && validPOIDistance(distance, useMetric)) {
							mBearing = GeoUtils.bearing(lat, lon, restTableLat[loopidx], restTableLon[loopidx]);
							bearingDiff = (mBearing >= currentBearing ? mBearing - currentBearing : currentBearing - mBearing); 
							if (GeoUtils.isTargetInPredictedTravel(lat, lon, currentBearing, restTableLat[loopidx], restTableLon[loopidx])) {
								closestDistance = distance;
								closest = loopidx ;
							}
    					}
    				}
    			}
    			loopidx++;
    		}
    		savedClosestRest = closest;
    		PredictRest(lat, lon,  false);
    	}
    	return closest;
    }
    public double GetLatForCamera(int id) {
		double rest_lat;
		
		if (id < 0 || id >= restAdded) {
			rest_lat = 0;
		}
		else {
			rest_lat = restTableLat[id];
		}
		
		return rest_lat;
}
    
	
	public double GetLonForCamera(int id) {
		double rest_lon;
		
		if (id < 0 || id >= restAdded) {
			rest_lon = 0;
		}
		else {
			rest_lon = restTableLon[id];
		}
		
		return rest_lon;
}
	/**
	 * Number of valid leading entries in restPredictions after the last PredictRest.
	 */
	int numRestCamsToCompute = 0;
	
    /**
     * Partial selection sort: each of the first n positions swaps in any later index that is
     * nearer, so entries 0 to n-1 end up as the n nearest rows, nearest first. Distances are
     * recomputed on every comparison, about 40,000 distanceKm calls for 4000 rows and n = 5.
     */
    public void PredictRest(double lat, double lon, boolean augMode) {
       //doing this inefficiently
    	//@TODO make this more efficient, smarter
       
       double dist1, dist2;
          
       numRestCamsToCompute = (augMode ? MAX_REST_TO_SHOW_AR : MAX_REST_TO_SHOW) ;
       
       if (numRestCamsToCompute > restAdded) {
    	   numRestCamsToCompute = restAdded;
       }
       //what's the closest restaurant
       
       for (int y = 0; y < restAdded; y++) {
    	   restPredictions[y] = y; 
       }
       
       for (int i = 0; i < numRestCamsToCompute; i++) {
    	   for (int j = i + 1; j < restAdded; j++) {
        	   dist1 = GeoUtils.distanceKm(lat,lon, restTableLat[restPredictions[i]], restTableLon[restPredictions[i]]);
        	   dist2 = GeoUtils.distanceKm(lat,lon, restTableLat[restPredictions[j]], restTableLon[restPredictions[j]]);
        	   if (dist2 < dist1) {
        		   int tmp = restPredictions[i];
        		   restPredictions[i] = restPredictions[j];
        		   restPredictions[j] = tmp;
        	   }
    	   }
       }
}
   
}

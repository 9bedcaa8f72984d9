package com.elrorio.phantomalert;

import android.util.Log;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Parsing routines that read camera lists from remote URLs and fill the shared camera tables.
 */
public class CameraHandler {

	/**
	 * All tables share the capacity of 800, which the readers check against camerasAdded. Values
	 * persist between calls until overwritten.
	 */
	private static int[] cameraTableId = new int[800];	// camera id 
	private static String[] cameraTableLocation = new String[800];	// camera location
	private static double[] cameraTableLat = new double[800];		// camera latitude
	private static double[] cameraTableLon = new double[800];		// camera longitude 	
	private static boolean[] cameraTableFavorites = new boolean[800];	// if favorites
	public static String[] cameraTableCameraURL = new String [800];	// URL of the camera
	
	/**
	 * Also the longest value a single capture can hold, and the longest skip before a value.
	 */
	private static int BUFFER_SIZE = 500;	// buffer to store parsing data from the HTTP page

	/**
	 * Number of entries in lookingFor8 matched for each camera. They are read in order, and one
	 * full pass stores one camera.
	 */
	private static int NUM_ELEMENTS8 = 5;   // lookup table size
	/**
	 * Number of entries in lookingFor9 matched for each camera. One full pass stores one camera.
	 */
	private static int NUM_ELEMENTS9 = 3;   // lookup table size
	
	
	/**
	 * The counter is per instance, but the tables are static. A new instance starts writing at
	 * slot 0 of the shared tables again.
	 */
	private int camerasAdded = 0;		// number of cameras added to the camera table

	/**
	 * Accepts n only if it is a valid slot in both the location table and the URL table, so the
	 * writes in addMoreCams6b never go out of bounds.
	 */
	private static boolean isTableIndex(int n) {
		return n >= 0 && n < cameraTableLocation.length && n < cameraTableCameraURL.length;
	}

	int[] numPhilly;
	/* lookup table 6 */
	private char [][] lookingFor6;
		
		// 'lookingForSize6' has lengths of search strings from lookingFor6;
		private int[] lookingForSize6;
			
		// 'lookingForEnd6': indicates the ending values for the search strings;
		private char[] lookingForEnd6;
		
		/**
		 * Terminator that ends the captured value, one per entry of lookingFor6. lookingForEnd6
		 * only ends the skip before it.
		 */
		private char[] lookingForEnd66;
		
		
		/* lookup table 8 */
		private char [][] lookingFor8;
		
		// 'lookingForSize8' has lengths of search strings from lookingFor8;
		private int[] lookingForSize8;
			
		// 'lookingForEnd8': indicates the ending values for the search strings;
		private char[] lookingForEnd8;
		
		private char[] lookingForEnd88;
		
		
		/* lookup table 9 */
		private char [][] lookingFor9;
		
		// 'lookingForSize9' has lengths of search strings from lookingFor9;
		private int[] lookingForSize9;
			
		// 'lookingForEnd9': indicates the ending values for the search strings;
		private char[] lookingForEnd9;
		
		private char[] lookingForEnd99;
		
		

		/* lookup table, Dallas */
		private int NUM_ELEMENTS10;    // lookup table size
		private char [][] lookingFor10;
			
			// 'lookingForSize10' has lengths of search strings from lookingFor10;
			private int[] lookingForSize10;
				
			// 'lookingForEnd10': indicates the ending values for the search strings;
			private char[] lookingForEnd10;
			
		/* lookup table, TN */	
		private int NUM_ELEMENTSB;
		private char [][] lookingForB;
		// 'lookingForSizeB' has lengths of search strings from lookingForB;
		private int[] lookingForSizeB;
		// 'lookingForEndB': indicates the ending values for the search strings;
		private char[] lookingForEndB;
		
		private char[] lookingForEndBB;
		

	/**
	 * Add more cameras to the camera table
	 * 
	 * @param numCams - number of camera to check for update
	 * @param oldNumCameras - current number of cameras stored in the camera table 
	 * @param urlWhere - URL of the webpage that contains the camera data
	 */
	public boolean addMoreCams6b(int numCams, int oldNumCameras, String urlWhere) throws IOException {
		int length = 0;
		
		int bufPos = 0;
		int curPosFile = 0;
		
		byte[] buffer = new byte[BUFFER_SIZE];
		byte[] string = new byte[BUFFER_SIZE];
		
		int j;	// index in a small buffer, when reading camera id and camera URL address
		
		char ch;		// current input character 
		
		int size;
		
		int serial=camerasAdded;		// serial number for camera 
		int i;		// index in the lookup table ("lookingFor6" is the lookup table)
		int index = 0;		// current camera index 
		

		/* Let's make a connection to a website and get input stream from the server -------------------------------------------------------------------------*/
	       	URL url = new URL(urlWhere);
	       	 
			HttpURLConnection conn;
			InputStream is;
			try {
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoInput(true);
				conn.connect();
				// Kept as the byte budget for the scan below.
				size = conn.getContentLength();
				is = conn.getInputStream();
				
				if (is == null) {
					return false;
				}	
			} catch (IOException e1) {
				e1.printStackTrace();
				return false;
			}
		/* ---------------------------------------------------------------------------------------------------------------------------------------------------*/
		    
			
			/* Start reading data from the HTTP page -------------------------------------------------------------------------------------------------------------*/
	        if ((length = is.read(buffer, 0, BUFFER_SIZE)) != -1) {  // get next block of data from the page             
	                      
			    // Scanning is bounded by the Content-Length in size. When the server sends no
			    // length, getContentLength gives -1, so the loop never runs and the method returns
			    // true having stored nothing. This method never increments camerasAdded, so the
			    // 800 test does not change during a call.
			    while ((curPosFile < size) && (camerasAdded < 800)){   // got data from the website			
				// Only entries 2 (camera URL) and 3 (location) of lookingFor6 are used, and they
				// are matched in that order for each camera.
				for (i = 2; (i < 4) && (curPosFile < size); i++) {
					j = 0;
					// Scans byte by byte until lookingForSize6[i] consecutive characters match
					// lookingFor6[i]. A mismatch sets the match count back to zero.
					while ((j < lookingForSize6[i]) && (curPosFile < size)) {
						if (bufPos < length) {
							// Casting a byte to char sign-extends, so any byte above 0x7F becomes
							// a char from 0xFF80 up and can never match an ASCII pattern
							// character.
							ch = (char) buffer[bufPos++];
							++curPosFile;
							if (j > 0) {
								if (ch == lookingFor6[i][j])
									++j;
								else
									j = 0;
							} else {
								if (ch == lookingFor6[i][j])
									j = 1;
							}
						}
						if (bufPos >= length) {
							// End of stream in the middle of a pattern ends the whole call with
							// false.
							if ((length = is.read(buffer, 0, BUFFER_SIZE)) == -1)
								return false;
							bufPos = 0;
						}
					}
					
					if ((curPosFile < size)) {
						
						// read all characters until ending value
						j = 0;
						// Skips up to and including lookingForEnd6[i]. At most BUFFER_SIZE (500)
						// other bytes are passed over before the capture starts.
						while ((curPosFile < size) && (j < BUFFER_SIZE)) {							
							if (bufPos < length) {
								ch = (char) buffer[bufPos++];
								++curPosFile;
								if (ch == lookingForEnd6[i])
									break;
								else
									j++;
							}
							if (bufPos >= length) {
								if ((length = is.read(buffer, 0, BUFFER_SIZE)) == -1) {
									return false;
								}
								bufPos = 0;
							}
							
						}
	
						// The skip loop can break on its terminator without refilling, which
						// leaves bufPos equal to length. This refill makes sure the capture loop
						// starts with data in the buffer.
						if (bufPos >= length) {
							if ((length = is.read(buffer, 0, BUFFER_SIZE)) == -1) {
								return false;
							}
							bufPos = 0;
						}
						j = 0;
						// Copies the value up to and including lookingForEnd66[i], capped at
						// BUFFER_SIZE bytes.
						while ((curPosFile < size) && (j < BUFFER_SIZE)) {							
							if (bufPos < length){
								string[j++] = buffer[bufPos++];
								++curPosFile;
								if (string[j-1] == lookingForEnd66[i])
									break;
							}
							if (bufPos >= length) {
								if ((length = is.read(buffer, 0, BUFFER_SIZE)) == -1) {
									return false;
								}
								bufPos = 0;
							}

						}
						// The capture loop stores the terminator too, so one byte is dropped here.
						// Example: bytes a,b,c,'"' leave j at 4, and j-- keeps "abc". If the loop
						// stopped on the 500-byte cap or the size limit instead, the last real
						// byte is dropped.
						j--;
						String sdata = new String(string, 0, j);
						switch (i) {

						case 2:
							int pos = sdata.indexOf("TCamera");
							int idx2 = sdata.indexOf("?");
							if (pos < 0 || idx2 < pos + 7) {
								break;
							}
							int idx;
							try {
								// The id sits between "TCamera" (7 characters) and the first '?'.
								// Example: "x/TCamera123?t=1" gives pos 2, substring(9, 12) =
								// "123". The idx2 < pos + 7 check above keeps substring from
								// throwing.
								idx = Integer.parseInt(sdata.substring(pos+7, idx2));
							} catch (NumberFormatException e) {
								break;
							}
							
							// numPhilly must hold at least numCams entries. Slot oldNumCameras +
							// index is written only when isTableIndex accepts it.
							for (index = 0; index < numCams; index++) {
								if (numPhilly[index] == idx) {
									// Marking the entry -1 stops a later page entry with the same
									// id from matching this slot again.
									numPhilly[index] = -1;
									if (!isTableIndex(oldNumCameras + index))
										break;
									cameraTableCameraURL[oldNumCameras+index] = sdata; 
									Log.i("url",(oldNumCameras + index) + " " + cameraTableCameraURL[oldNumCameras + index]);
									break;
								}
							}
							
							if (index >= numCams) {
								Log.i("cannotfind", (idx) + ""); 
							}
							
							break;
							
						// The location goes into the slot picked by the last case 2 through index.
						// The URL entry must therefore come before its location. If case 2 broke
						// early, index still holds its previous value.
						case 3:
							if (isTableIndex(oldNumCameras + index))
								cameraTableLocation[oldNumCameras+index] = sdata; 
							break;
						}
					}
				}
			}
				// The stream is closed here only on the normal exit from the loop. The early false
				// returns leave before reaching this line.
				is.close();
	        }
	        else
	            return false;
	    return true;
	}
	
	
	
	public boolean addMoreCams8(String urlWhere) throws IOException {
		int length = 0;
		
		int bufPos = 0;
		
		byte[] buffer = new byte[BUFFER_SIZE];
		byte[] string = new byte[BUFFER_SIZE];
		
		int j;	// index in a small buffer, when reading camera id and camera URL address
		
		char ch;		// current input character 
		
		int serial=camerasAdded;		// serial number for camera 
		int i;		// index in the lookup table ("lookingFor8" is the lookup table)
		
		String prefix = "";
		
		
		

		/* Let's make a connection to a website and get input stream from the server -------------------------------------------------------------------------*/
	       	URL url = new URL(urlWhere);
	       	 
			HttpURLConnection conn;
			InputStream is;
			try {
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoInput(true);
				conn.connect();
				conn.getContentLength();
				is = conn.getInputStream();
				
				if (is == null) {
					return false;
				}	
			} catch (IOException e1) {
				e1.printStackTrace();
				return false;
			}
		/* ---------------------------------------------------------------------------------------------------------------------------------------------------*/
		    
			
			/* Start reading data from the HTTP page -------------------------------------------------------------------------------------------------------------*/
	        if ((length = is.read(buffer, 0, BUFFER_SIZE)) != -1) {  // get next block of data from the page             
	                      
			    // This loop ends only when camerasAdded reaches 800, or when the stream ends
			    // inside it and the method returns false. Cameras stored before that end stay in
			    // the tables.
			    while (camerasAdded < 800){   // until the camera table is full			
			        for (i  = 0; i < NUM_ELEMENTS8; i++) {
					j = 0;
					while (j < lookingForSize8[i]) {
						if (bufPos < length) {
							ch = (char) buffer[bufPos++];
							if (j > 0) {
								if (ch == lookingFor8[i][j])
									++j;
								else
									j = 0;
							} else {
								if (ch == lookingFor8[i][j])
									j = 1;
							}
						}
						if (bufPos >= length) {
							if ((length = is.read(buffer, 0, BUFFER_SIZE)) == -1)
								return false;
							bufPos = 0;
						}
					}
					
							j = 0;
							while (j < BUFFER_SIZE) {							
							if (bufPos < length) {
								ch = (char) buffer[bufPos++];
								if (ch == lookingForEnd8[i])
									break;
								else
									j++;
							}
								if (bufPos >= length) {
									if ((length = is.read(buffer, 0, BUFFER_SIZE)) == -1) {
										return false;
									}
									bufPos = 0;
								}
							}
							
						if (bufPos >= length) {
							if ((length = is.read(buffer, 0, BUFFER_SIZE)) == -1) {
								return false;
							}
							bufPos = 0;
						}
						j = 0;
						while (j < BUFFER_SIZE) {							
							if (bufPos < length){
								string[j++] = buffer[bufPos++];
								if (string[j-1] == lookingForEnd88[i])
									break;
							}
							if (bufPos >= length) {
								if ((length = is.read(buffer, 0, BUFFER_SIZE)) == -1) {
									return false;
								}
								bufPos = 0;
							}
						}
					
							j--;
							String sdata = new String(string, 0, j);
						switch (i) {
							case 0:
							
							int pos = sdata.indexOf(',');	// position of ","
							if (pos>=0) {
								String tmp1 = sdata.substring(0,pos);
								// Double.parseDouble throws NumberFormatException for non-numeric
								// text, and nothing here catches it, so it leaves the method. The
								// value is read as "lat,lon".
								cameraTableLat[camerasAdded] = Double.parseDouble(tmp1);
								String tmp2 = sdata.substring(pos+1);
								cameraTableLon[camerasAdded] = Double.parseDouble(tmp2);
							}
							break;
							
						case 1: 
							cameraTableLocation[camerasAdded] = sdata; 
							break;
						case 2: 
							// The prefix from entry 2 is kept for entry 4 of the same camera, so
							// entry 2 must come first in lookingFor8.
							prefix = sdata; 
							break;
						case 3: 
							break;
						case 4: 
							int number2;
							try {
								number2 = Integer.parseInt(sdata);
							} catch (NumberFormatException e) {
								break;
							}
							cameraTableCameraURL[camerasAdded] = "http://nsx" + number2 + ".nvfast.org/video/" + prefix + ".jpg";
							Log.i("url",camerasAdded + " " + cameraTableCameraURL[camerasAdded]);
							break;
						}
					}
				
				// Every camera added by these readers is flagged as a favorite.
				cameraTableFavorites[camerasAdded] = true;
				// Post-increment: the slot gets its own index as id, then the counter moves on.
				// Example: slot 5 gets id 5 and camerasAdded becomes 6.
				cameraTableId[camerasAdded] = camerasAdded++; // set camera index
				}
				
				is.close();
	        }
	        else
	            return false;
	    return true;
	}

// -------------------------------------------------------------------------------------


	public boolean addMoreCams9(String urlWhere) throws IOException {
		int length = 0;
		
		int bufPos = 0;
		
		byte[] buffer = new byte[BUFFER_SIZE];
		byte[] string = new byte[BUFFER_SIZE];
		
		int j;	// index in a small buffer, when reading camera id and camera URL address
		
		char ch;		// current input character 
		
		int serial=camerasAdded;		// serial number for camera 
		int i;		// index in the lookup table ("lookingFor9" is the lookup table)
		

		/* Let's make a connection to a website and get input stream from the server -------------------------------------------------------------------------*/
	       	URL url = new URL(urlWhere);
	       	 
			HttpURLConnection conn;
			InputStream is;
			try {
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoInput(true);
				conn.connect();
				conn.getContentLength();
				is = conn.getInputStream();
				
				if (is == null) {
					return false;
				}	
			} catch (IOException e1) {
				e1.printStackTrace();
				return false;
			}
		/* ---------------------------------------------------------------------------------------------------------------------------------------------------*/
		    
			
			/* Start reading data from the HTTP page -------------------------------------------------------------------------------------------------------------*/
	        if ((length = is.read(buffer, 0, BUFFER_SIZE)) != -1) {  // get next block of data from the page             
	                      
			    while (camerasAdded < 800){   // until the camera table is full			
			        for (i  = 0; i < NUM_ELEMENTS9; i++) {
					j = 0;
					while (j < lookingForSize9[i]) {
						if (bufPos < length) {
							ch = (char) buffer[bufPos++];
							if (j > 0) {
								if (ch == lookingFor9[i][j])
									++j;
								else
									j = 0;
							} else {
								if (ch == lookingFor9[i][j])
									j = 1;
							}
						}
						if (bufPos >= length) {
							if ((length = is.read(buffer, 0, BUFFER_SIZE)) == -1)
								return false;
							bufPos = 0;
						}
					}
					
							j = 0;
							while (j < BUFFER_SIZE) {							
							if (bufPos < length) {
								ch = (char) buffer[bufPos++];
								if (ch == lookingForEnd9[i])
									break;
								else
									j++;
							}
								if (bufPos >= length) {
									if ((length = is.read(buffer, 0, BUFFER_SIZE)) == -1) {
										return false;
									}
									bufPos = 0;
								}
							}
							
						if (bufPos >= length) {
							if ((length = is.read(buffer, 0, BUFFER_SIZE)) == -1) {
								return false;
							}
							bufPos = 0;
						}
						j = 0;
						while (j < BUFFER_SIZE) {							
							if (bufPos < length){
								string[j++] = buffer[bufPos++];
								if (string[j-1] == lookingForEnd99[i])
									break;
							}
							if (bufPos >= length) {
								if ((length = is.read(buffer, 0, BUFFER_SIZE)) == -1) {
									return false;
								}
								bufPos = 0;
							}
						}
						j--;
						String sdata = new String(string, 0, j);
						switch (i) {
						case 0:
						
						int pos = sdata.indexOf(',');	// position of ","
						if (pos>=0) {
							String tmp1 = sdata.substring(0,pos);
							// Unlike addMoreCams8, this feed gives the pair as "lon,lat". The
							// first number goes to longitude.
							cameraTableLon[camerasAdded] = Double.parseDouble(tmp1);
							String tmp2 = sdata.substring(pos+1);
							cameraTableLat[camerasAdded] = Double.parseDouble(tmp2);
						}
						break;
						
					case 1: 
						cameraTableLocation[camerasAdded] = sdata; 
						break;
						
					case 2: 
						cameraTableCameraURL[camerasAdded] = sdata;
						Log.i("url",camerasAdded + " " + cameraTableCameraURL[camerasAdded]);
						break;
						}
					}
				
				cameraTableFavorites[camerasAdded] = true;
				cameraTableId[camerasAdded] = camerasAdded++; // set camera index
				}
				
				is.close();
	        }
	        else
	            return false;
	    return true;
	}

//------------

	public boolean addMoreCamsDallas(String urlWhere) throws IOException {
		int length = 0;
		
		int bufPos = 0;
		int curPosFile = 0;
		
		byte[] buffer = new byte[BUFFER_SIZE];
		byte[] string = new byte[BUFFER_SIZE];
		
		int j;	// index in a small buffer, when reading camera id and camera URL address
		
		char ch;		// current input character 
		
		int serial=camerasAdded;		// serial number for camera 
		int i;		// index in the lookup table ("lookingFor10" is the lookup table)
		

		/* Let's make a connection to a website and get input stream from the server -------------------------------------------------------------------------*/
	       	URL url = new URL(urlWhere);
	       	 
			HttpURLConnection conn;
			InputStream is;
			try {
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoInput(true);
				conn.connect();
				conn.getContentLength();
				is = conn.getInputStream();
				
				if (is == null) {
					return false;
				}	
			} catch (IOException e1) {
				e1.printStackTrace();
				return false;
			}
		/* ---------------------------------------------------------------------------------------------------------------------------------------------------*/
		    
			
			/* Start reading data from the HTTP page -------------------------------------------------------------------------------------------------------------*/
	        if ((length = is.read(buffer, 0, BUFFER_SIZE)) != -1) {  // get next block of data from the page             
	                      
			    while (camerasAdded < 800){   // until the camera table is full			
				for (i  = 0; i < NUM_ELEMENTS10; i++) {
					j = 0;
					while (j < lookingForSize10[i]) {
						if (bufPos < length) {
							ch = (char) buffer[bufPos++];
							++curPosFile;
							if (j > 0) {
								if (ch == lookingFor10[i][j])
									++j;
								else
									j = 0;
							} else {
								if (ch == lookingFor10[i][j])
									j = 1;
							}
						}
						if (bufPos >= length) {
							if ((length = is.read(buffer, 0, BUFFER_SIZE)) == -1)
								return false;
							bufPos = 0;
						}
					}
					
							j = 0;
							while (j < BUFFER_SIZE) {							
							if (bufPos < length) {
								ch = (char) buffer[bufPos++];
								++curPosFile;
								if (ch == lookingForEnd10[i])
									break;
								else
									j++;
							}
								if (bufPos >= length) {
									if ((length = is.read(buffer, 0, BUFFER_SIZE)) == -1) {
										return false;
									}
									bufPos = 0;
								}
							}
							
						if (bufPos >= length) {
							if ((length = is.read(buffer, 0, BUFFER_SIZE)) == -1) {
								return false;
							}
							bufPos = 0;
						}
						j = 0;
						while (j < BUFFER_SIZE) {							
							if (bufPos < length){
								string[j++] = buffer[bufPos++];
								++curPosFile;
								// Dallas uses lookingForEnd10 both to end the skip and to end the
								// captured value.
								if (string[j-1] == lookingForEnd10[i])
									break;
							}
							if (bufPos >= length) {
								if ((length = is.read(buffer, 0, BUFFER_SIZE)) == -1) {
									return false;
								}
								bufPos = 0;
							}
						}
						j--;
						String sdata = new String(string, 0, j);
						switch (i) {
						
						case 0: 
							cameraTableCameraURL[camerasAdded] =	"http://dfwtraffic.dot.state.tx.us/DalTrans/CameraSnapshots/"	+ sdata + "_SingleFrame.jpg";
							Log.i("url",camerasAdded + " " + cameraTableCameraURL[camerasAdded]);
							break;
						case 1: 
							cameraTableLocation[camerasAdded] = sdata; 
							break;
						case 2:
							int pos = sdata.indexOf(',');	// position of ","
							// The value is read as "lat,lon,...". Longitude is taken only when a
							// second comma follows it. Otherwise the slot keeps whatever longitude
							// it held before.
							if (pos>=0) {
								String tmp1 = sdata.substring(0,pos);
								cameraTableLat[camerasAdded] = Double.parseDouble(tmp1);
								String tmp2 = sdata.substring(pos+1);
								pos = tmp2.indexOf(',');	// position of ","
								if (pos>=0) {
									cameraTableLon[camerasAdded] = Double.parseDouble(tmp2.substring(0,pos));
								}
							}
							break;
						}
					} // end for getting camera parameters  
					cameraTableFavorites[camerasAdded] = true; // set Favorites flag to 'true'
					cameraTableId[camerasAdded] = camerasAdded++; 
				}
				
				is.close();
	        }
	        else
	            return false;
	    return true;
	}
//-------
	public boolean addMoreCamsTennessee(String urlWhere) throws IOException {
		int length = 0;
		
		int bufPos = 0;
		int curPosFile = 0;
		
		byte[] buffer = new byte[BUFFER_SIZE];
		byte[] string = new byte[BUFFER_SIZE];
		
		int j;	// index in a small buffer, when reading camera id and camera URL address
		
		char ch;		// current input character 
		
		int serial=camerasAdded;		// serial number for camera 
		int i;		// index in the lookup table ("lookingForB" is the lookup table)
		

		/* Let's make a connection to a website and get input stream from the server -------------------------------------------------------------------------*/
	       	URL url = new URL(urlWhere);
	       	 
			HttpURLConnection conn;
			InputStream is;
			try {
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoInput(true);
				conn.connect();
				conn.getContentLength();
				is = conn.getInputStream();
				
				if (is == null) {
					return false;
				}	
			} catch (IOException e1) {
				e1.printStackTrace();
				return false;
			}
		/* ---------------------------------------------------------------------------------------------------------------------------------------------------*/
		    
			
			/* Start reading data from the HTTP page -------------------------------------------------------------------------------------------------------------*/
	        if ((length = is.read(buffer, 0, BUFFER_SIZE)) != -1) {  // get next block of data from the page             
	                      
			    while (camerasAdded < 800){   // until the camera table is full			
				for (i  = 0; i < NUM_ELEMENTSB; i++) {
					j = 0;
					while (j < lookingForSizeB[i]) {
						if (bufPos < length) {
							ch = (char) buffer[bufPos++];
							++curPosFile;
							if (j > 0) {
								if (ch == lookingForB[i][j])
									++j;
								else
									j = 0;
							} else {
								if (ch == lookingForB[i][j])
									j = 1;
							}
						}
						if (bufPos >= length) {
							if ((length = is.read(buffer, 0, BUFFER_SIZE)) == -1)
								return false;
							bufPos = 0;
						}
					}
					
							j = 0;
							while (j < BUFFER_SIZE) {							
							if (bufPos < length) {
								ch = (char) buffer[bufPos++];
								++curPosFile;
								if (ch == lookingForEndB[i])
									break;
								else
									j++;
							}
								if (bufPos >= length) {
									if ((length = is.read(buffer, 0, BUFFER_SIZE)) == -1) {
										return false;
									}
									bufPos = 0;
								}
							}
							
						if (bufPos >= length) {
							if ((length = is.read(buffer, 0, BUFFER_SIZE)) == -1) {
								return false;
							}
							bufPos = 0;
						}
						j = 0;
						while (j < BUFFER_SIZE) {							
							if (bufPos < length){
								string[j++] = buffer[bufPos++];
								++curPosFile;
								if (string[j-1] == lookingForEndBB[i])
									break;
							}
							if (bufPos >= length) {
								if ((length = is.read(buffer, 0, BUFFER_SIZE)) == -1) {
									return false;
								}
								bufPos = 0;
							}
						}
						j--;
						String sdata = new String(string, 0, j);
						switch (i) {
						
						case 0: 
							cameraTableLocation[camerasAdded] =	sdata;
							break;
						case 1: 
							int pos = sdata.indexOf(' ');	// position of " "
							// In this feed latitude and longitude are separated by a single space,
							// not a comma.
							if (pos>=0) {
								String tmp1 = sdata.substring(0,pos);
								cameraTableLat[camerasAdded] = Double.parseDouble(tmp1);
								String tmp2 = sdata.substring(pos+1);
								cameraTableLon[camerasAdded] = Double.parseDouble(tmp2);
							}
							break;
						case 2:
							cameraTableCameraURL[camerasAdded] = sdata; 
							Log.i("url",camerasAdded + " " + cameraTableCameraURL[camerasAdded]);
							break;
						}
					} // end for getting camera parameters  
					cameraTableFavorites[camerasAdded] = true; // set Favorites flag to 'true'
					cameraTableId[camerasAdded] = camerasAdded++; 
				}
				
				is.close();
	        }
	        else
	            return false;
	    return true;
	}
// ---------------------------------------------------------------------
	


}

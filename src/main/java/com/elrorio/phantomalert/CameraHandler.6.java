package com.elrorio.phantomalert;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*
 * Loads traffic camera entries from several remote sources and stores them
 * in the shared camera tables.
 */
public class CameraHandler {
	private int NUM_ELEMENTS7;
	private int camerasAdded = 0;

	private int NUM_ELEMENTS4;
	private char[][] lookingFor4;
	private int[] lookingForSize4;
	private char[] lookingForEnd4;
	private char[] lookingForEnd44;
	private int[] sequence4;

	private char[][] lookingFor7;
	private int[] lookingForSize7;
	private char[] lookingForEnd7;
	private char[] lookingForEnd77;

	private char[][] lookingForA;
	private int[] lookingForSizeA;
	private char[] lookingForEndA;
	private char[] lookingForEndAA;
	private int[] sequenceA;

	private int NUM_ELEMENTSUTAH;
	private char[][] lookingForUTAH;
	private int[] lookingForSizeUTAH;
	private char[] lookingForEndUTAH;
	private char[] lookingForEndUTAHUTAH;
	private int[] sequenceUTAH;

	private int NUM_ELEMENTSNM;
	private char[][] lookingForNM;
	private int[] lookingForSizeNM;
	private char[] lookingForEndNM;
	private char[] lookingForEndNMNM;
	private int[] sequenceNM;

	private int NUM_ELEMENTSTRAFFICLAND;
	private char[][] lookingForTRAFFICLAND;
	private int[] lookingForSizeTRAFFICLAND;
	private char[] lookingForEndTRAFFICLAND;
	private char[] lookingForEndTRAFFICLANDTRAFFICLAND;
	private int[] sequenceTRAFFICLAND;

	private int NUM_ELEMENTSSEATTLE;
	private char[][] lookingForSEATTLE;
	private int[] lookingForSizeSEATTLE;
	private char[] lookingForEndSEATTLE;
	private char[] lookingForEndSEATTLESEATTLE;
	private int[] sequenceSEATTLE;

	private static int BUFFER_SIZE = 500;
	private static int NUM_ELEMENTSA = 4;


	// arrays to store camera props

	public static String[] cameraTableCameraURL = new String[800];
	/**
	 * All sources share these 800 static slots, so indices are global across sources and across
	 * instances.
	 */
	private static int[] cameraTableId = new int[800];
	private static String[] cameraTableLocation = new String[800];
	private static double[] cameraTableLat = new double[800];
	private static double[] cameraTableLon = new double[800];
	private static boolean[] cameraTableFavorites = new boolean[800];

	public  void addCamerasWestCoast2(boolean loadOnlyOneCity, int which, String urlFlorida, boolean isUserPremium)
			throws IOException {
		// Each call starts writing at index 0 and overwrites cameras from any earlier load.
		camerasAdded = 0;
		// With loadOnlyOneCity false, every source below is loaded and appended in this order.
		// Otherwise only the source matching which is loaded.
		if (which == POI.SELECT_POI_LAS_VEGAS || ! loadOnlyOneCity) {
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=LAS",
					POI.SELECT_POI_LAS_VEGAS, NUM_ELEMENTSTRAFFICLAND, lookingForTRAFFICLAND,
					lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND, lookingForEndTRAFFICLANDTRAFFICLAND,
					sequenceTRAFFICLAND, isUserPremium);
		}
		if (which == POI.SELECT_POI_TRAFFICLAND_BAKERSFIELD || ! loadOnlyOneCity) {
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=BFL",
					POI.SELECT_POI_TRAFFICLAND_BAKERSFIELD, NUM_ELEMENTSTRAFFICLAND, lookingForTRAFFICLAND,
					lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND, lookingForEndTRAFFICLANDTRAFFICLAND,
					sequenceTRAFFICLAND, isUserPremium);
		}
		if (which == POI.SELECT_POI_TRAFFICLAND_REDDING || ! loadOnlyOneCity) {
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=RDD",
					POI.SELECT_POI_TRAFFICLAND_REDDING, NUM_ELEMENTSTRAFFICLAND, lookingForTRAFFICLAND,
					lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND, lookingForEndTRAFFICLANDTRAFFICLAND,
					sequenceTRAFFICLAND, isUserPremium);
		}
		if (which == POI.SELECT_POI_TRAFFICLAND_RIVERSIDE || ! loadOnlyOneCity) {
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=ONT",
					POI.SELECT_POI_TRAFFICLAND_RIVERSIDE, NUM_ELEMENTSTRAFFICLAND, lookingForTRAFFICLAND,
					lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND, lookingForEndTRAFFICLANDTRAFFICLAND,
					sequenceTRAFFICLAND, isUserPremium);
		}
		if (which == POI.SELECT_POI_TRAFFICLAND_FRESNO || ! loadOnlyOneCity) {
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=FAT",
					POI.SELECT_POI_TRAFFICLAND_FRESNO, NUM_ELEMENTSTRAFFICLAND, lookingForTRAFFICLAND,
					lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND, lookingForEndTRAFFICLANDTRAFFICLAND,
					sequenceTRAFFICLAND, isUserPremium);
		}
		if (which == POI.SELECT_POI_TRAFFICLAND_EUREKA || ! loadOnlyOneCity) {
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=EKA",
					POI.SELECT_POI_TRAFFICLAND_EUREKA, NUM_ELEMENTSTRAFFICLAND, lookingForTRAFFICLAND,
					lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND, lookingForEndTRAFFICLANDTRAFFICLAND,
					sequenceTRAFFICLAND, isUserPremium);
		}
		if (which != POI.SELECT_POI_NO_CAMERAS && ! loadOnlyOneCity) {
		}
		if (which == POI.SELECT_POI_NEW_MEXICO || ! loadOnlyOneCity) {
			addMoreCamsGeneric("http://www.camfeeds.example/alberque1.xml", POI.SELECT_POI_NEW_MEXICO, NUM_ELEMENTSNM, lookingForNM, lookingForSizeNM, lookingForEndNM, lookingForEndNMNM, sequenceNM, isUserPremium);
		}
		if (which == POI.SELECT_POI_PORTLAND || ! loadOnlyOneCity) {
			AddCamsFromGoogle("Portland", "http://www.camfeeds.example/portland.txt");
		}


		if (which == POI.SELECT_POI_SEATTLE || ! loadOnlyOneCity) {
			addMoreCamsGeneric1("http://www.camfeeds.example/seattle.txt", POI.SELECT_POI_SEATTLE, NUM_ELEMENTSSEATTLE,
					lookingForSEATTLE, lookingForSizeSEATTLE, lookingForEndSEATTLE, lookingForEndSEATTLESEATTLE,
					sequenceSEATTLE);
		}
		if (which == POI.SELECT_POI_SALT_LAKE_CITY || ! loadOnlyOneCity) {
			addMoreCamsGeneric("http://www.camfeeds.example/utah1.txt", POI.SELECT_POI_SALT_LAKE_CITY, NUM_ELEMENTSUTAH, lookingForUTAH, lookingForSizeUTAH, lookingForEndUTAH, lookingForEndUTAHUTAH, sequenceUTAH, isUserPremium);
		}
		if (which == POI.SELECT_POI_VANCOUVER || ! loadOnlyOneCity) {
			// Vancouver has two sources, and the second appends after the first.
			addMoreCams9("http://www.camfeeds.example/vancouver.txt");
			addMoreCamsGeneric("http://www.camfeeds.example/bc3.xml", POI.SELECT_POI_VANCOUVER, NUM_ELEMENTSA, lookingForA, lookingForSizeA, lookingForEndA, lookingForEndAA, sequenceA, isUserPremium);
		}
		if (which == POI.SELECT_POI_WINNIPEG || ! loadOnlyOneCity) {
			// Reuses the same marker tables as the other feeds above that pass them.
			addMoreCamsGeneric("http://camfeeds.example/winnipeg.txt", POI.SELECT_POI_WINNIPEG, NUM_ELEMENTSTRAFFICLAND,
					lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,
					lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND, isUserPremium);

		}
		if (which == POI.SELECT_POI_TRAFFICLAND_SACRAMENTO || ! loadOnlyOneCity) {
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=SMF", POI.SELECT_POI_TRAFFICLAND_SACRAMENTO, NUM_ELEMENTSTRAFFICLAND, lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND, lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND, isUserPremium);
		}
		// San Francisco cameras
		if (which == POI.SELECT_POI_SFO || ! loadOnlyOneCity) {

			addCam(37.788780, -122.387624, "Bay Bridge", "http://static.cbslocal.com/cbs/kpix/webcams/metro2.jpg");
			addCam(37.806163, -122.475443, "Golden Gate Bridge", "http://static.cbslocal.com/cbs/kpix/webcams/ggb_nu.jpg");
			addCam(37.569971, -122.264843, "San Mateo Bridge", "http://static.cbslocal.com/cbs/kpix/webcams/smateobrg.jpg");
			addCam(38.031408, -122.116528, "Martinez: Benicia Bridge", "http://static.cbslocal.com/cbs/kpix/webcams/benicia_brg.jpg");
			addCam(37.697567, -121.922264, "Dublin: 680 at 580", "http://static.cbslocal.com/cbs/kpix/webcams/680at580.jpg");
			addCam(37.894526, -122.071266, "Walnut Creek: 24 at 680", "http://static.cbslocal.com/cbs/kpix/webcams/24at680.jpg");
			addCam(38.002466, -122.037220, "Concord: Hwy 4 at 680", "http://static.cbslocal.com/cbs/kpix/webcams/4at680.jpg");
			addCam(38.014098, -122.269306, "Hercules: NB I-80 at Hwy 4", "http://static.cbslocal.com/cbs/kpix/webcams/80at4.jpg");
			addCam(37.931241, -122.399912, "Richmond-San Rafael Bridge", "http://static.cbslocal.com/cbs/kpix/webcams/srafael.jpg");
			addCam(37.756140, -122.209568, "Oakland: I-880", "http://static.cbslocal.com/cbs/kpix/webcams/metro3.jpg");
			addCam(37.425682, -121.916842, "Milpitas: Hwy 237 at I-880", "http://static.cbslocal.com/cbs/kpix/webcams/milpicam.jpg");
			addCam(37.320018, -121.890621, "San Jose: Hwy 87 Downtown", "http://static.cbslocal.com/cbs/kpix/webcams/sj_dwntwn.jpg");
			addCam(37.892578, -122.516320, "Mill Valley: Hwy 101", "http://static.cbslocal.com/cbs/kpix/webcams/mill101.jpg");
			addCam(37.769175, -122.413888, "San Francisco: Central Fwy", "http://static.cbslocal.com/cbs/kpix/webcams/central101.jpg");
			addCam(37.823155, -122.311535, "Bay Bridge: Toll Plaza", "http://static.cbslocal.com/cbs/kpix/webcams/BayBridgeCam.jpg");
			addCam(37.808238, -122.366467, "Bay Bridge At Treasure Island", "http://static.cbslocal.com/cbs/kpix/webcams/bbridgework.jpg");

		}
		// Runs only after every selected source has been added, so it sees the full set.
		computeFourClosest();
	}

	void AddCamsFromGoogle(String location, String where)
	{
		int oldNumCameras = camerasAdded;
		// An IOException is logged and swallowed so that the caller goes on to the remaining
		// sources.
		try {
			addMoreCams5(null, where);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If nothing was added, EndIDX is printed as one less than the start index.
		Log.i(location, "added " + (camerasAdded - oldNumCameras) + " traffic cameras. Start idx: " + oldNumCameras + " EndIDX: " + (camerasAdded-1));


	}
	public  void addFlorida(File fFlorida, String urlFlorida, boolean isUserPremium)  {
		// Resets the count so this set replaces whatever was loaded before.
		camerasAdded = 0;
		// If the remote load fails, the fixed entries below are still added after whatever the
		// remote load managed to store.
		try {
			addMoreCamsGeneric(urlFlorida, POI.SELECT_POI_FLORIDA, NUM_ELEMENTS4, lookingFor4, lookingForSize4, lookingForEnd4 , lookingForEnd44, sequence4, isUserPremium);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Florida traffic cameras from Boca Raton
		addCam(26.394006, -80.102200, "Congress Ave and Yamato Rd", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/026cctv.jpg");
		addCam(26.423545, -80.092340, "Congress Ave and NW 82nd St (I-95 Access)", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/044cctv.jpg");
		addCam(26.408190, -80.121565, "Clint Moore Road and Military Trail", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/123cctv.jpg");
		addCam(26.386010, -80.081719, "Dixie Hwy and Spanish River Blvd", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/021cctv.jpg");
		addCam(26.352289, -80.087426, "Dixie Hwy and N 2nd St", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/029cctv.jpg");
		addCam(26.386068, -80.076504, "Federal Hwy and Spanish River Blvd", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/007cctv.jpg");
		addCam(26.367968, -80.077910, "Federal Hwy and NW 20th/5th", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/009cctv.jpg");
		addCam(26.350482, -80.086429, "Federal Hwy and Palmetto Park Rd", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/014cctv.jpg");
		addCam(26.361557, -80.093907, "Glades Rd & NW 4th Ave", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/031cctv.jpg");
		addCam(26.365594, -80.106009, "Glades Rd & NW 10/FAU BLvd", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/049cctv.jpg");
		addCam(26.367613, -80.114688, "Glades Rd & NW 15/Airport Rd", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/113cctv.jpg");
		addCam(26.368141, -80.125031, "Glades Rd & NW 22/Executive Way", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/116cctv.jpg");
		addCam(26.387269, -80.121308, "Military Trail at Spanish River", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/052cctv.jpg");
		addCam(26.381031, -80.121018, "Military Trail at Potomac Rdr", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/056cctv.jpg");
		addCam(26.408065, -80.121565, "Clint Moore Road and Military Trail", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/123cctv.jpg");
		addCam(26.394487, -80.083457, "Yamato Road at NW 2nd Ave", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/026cctv.jpg");
		addCam(26.393958, -80.102286, "Yamato Road and Congress Ave", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/025cctv.jpg");
		addCam(26.394054, -80.121297, "Yamato Road and Military Tr", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/024cctv.jpg");
		addCam(26.394025, -80.137852, "Yamato Road and St Andrews Blvd", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/065cctv.jpg");
		addCam(26.394169, -80.146102, "Yamato Road and Jog Rd", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/058cctv.jpg");
		// Runs after the remote and fixed entries are both in place.
		computeFourClosest();

	}

	int NumCamerasAdded() {
		return camerasAdded;
	}




	/**
	 * Returns true when parsing reaches contentLength or the tables fill up. It returns false if
	 * the connection fails or the stream ends early.
	 */
	public  boolean addMoreCams7(String urlWhere)  throws IOException {
		char c;
		int posc5;
		int posc6;
		int posi;
		int bufPos;
		int wiz;
		int oldTotalCameras = camerasAdded;
		final byte[] buf2 = new byte[BUFFER_SIZE];
		final byte[] buf1 = new byte[BUFFER_SIZE];
		String sdata;
		int contentLength;
		InputStream is;
		URL url = new URL(urlWhere);
		try {
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			contentLength = conn.getContentLength();
			is = conn.getInputStream();
			if (is == null)
				return false;
		}
		catch (IOException ex){
			ex.printStackTrace();
			return false;
		}
		posc5 = 0;
		wiz = is.read(buf2, 0, BUFFER_SIZE);
		// An empty response adds nothing and reports failure.
		if (wiz == -1) {
			return false;
		}
		bufPos = 0;
		// getContentLength() returns -1 when the server sends no length, so this loop never runs
		// and the method returns true with nothing added. Each pass reads one record, and parsing
		// stops once all 800 table slots are used.
		while (posc5 < contentLength && camerasAdded < cameraTableId.length) {
			// Fields are read in the fixed order of the lookingFor7 markers. Field 0 is the
			// location, 1 the image URL and 2 the coordinates; any further field is read but
			// ignored.
			for (posc6=0; posc6<NUM_ELEMENTS7 && posc5 < contentLength; posc6++) {
				// scan for the start marker of this element
				posi = 0;
				// posi counts how many characters of the start marker have matched so far, and a
				// mismatch restarts the match from zero. Bytes are cast straight to char, so
				// markers must be single-byte characters.
				while (posi < lookingForSize7[posc6] && posc5 < contentLength) {
					if (bufPos < wiz) {
						c = (char)buf2[bufPos];
						posc5++; bufPos++;
						if (posi>0) {
							if (c == lookingFor7[posc6][posi])
								posi++;
							else
								posi = 0;
						}
						else if (c == lookingFor7[posc6][posi])
							posi = 1;
					}
					// Refills buf2 once it is used up. End of stream returns false, and cameras
					// completed before that stay in the tables.
					if (bufPos >= wiz)
					{
						wiz = is.read(buf2, 0, BUFFER_SIZE);
						if (wiz == -1)
							return false;
						bufPos=0;
					}
				}
				if (posc5 < contentLength) {
					// skip up to the first end character
					posi = 0;
					// Discards everything up to the first end character, reading at most 500
					// bytes.
					while (posc5 < contentLength && posi < BUFFER_SIZE) {
						if (bufPos < wiz) {
							c = (char)buf2[bufPos];
							posc5++; bufPos++;
							if (c == lookingForEnd7[posc6]) {
								break;
							}
							posi++;
						}
						if (bufPos >= wiz)
						{
							wiz = is.read(buf2, 0, BUFFER_SIZE);
							if (wiz == -1)
								return false;
							bufPos=0;
						}
					}
					if (bufPos >= wiz)
					{
						wiz = is.read(buf2, 0, BUFFER_SIZE);
						if (wiz == -1)
							return false;
						bufPos=0;
					}
					// copy the value up to and including the second end character
					posi = 0;
					// Copies the value into buf1, which holds at most 500 bytes, stopping after
					// the second end character.
					while (posc5 < contentLength && posi<BUFFER_SIZE) {
						if (bufPos < wiz) {
							buf1[posi] = buf2[bufPos]; posc5++; bufPos++; posi++;
							if (buf1[posi-1] == lookingForEnd77[posc6]) {
								break;
							}
						}
						if (bufPos >= wiz)
						{
							wiz = is.read(buf2, 0, BUFFER_SIZE);
							if (wiz == -1)
								return false;
							bufPos=0;
						}
					}
					// Drops the terminator that was copied into buf1. Example: bytes abc" with end
					// character " give posi 4, then 3, so sdata is "abc". If 500 bytes pass
					// without a terminator, the last real byte is dropped instead.
					posi--;
					sdata = new String(buf1, 0, posi);
					switch (posc6) {
						case 0: cameraTableLocation[camerasAdded] = sdata; break;
						case 1: cameraTableCameraURL[camerasAdded] = sdata;
						Log.i("url", camerasAdded + " " + cameraTableCameraURL[camerasAdded]); break;
						// Expects "lon,lat,..." with longitude first, and latitude is set only
						// when a second comma follows. Example: "-122.41,37.77,0" gives lon
						// -122.41 and lat 37.77. Text that is not a number makes
						// Double.parseDouble throw NumberFormatException, which is not caught
						// here.
						case 2: posi = sdata.indexOf(',');
						if (posi>=0) {
							String lonPart = sdata.substring(0,posi);
							cameraTableLon[camerasAdded] = Double.parseDouble(lonPart);
							String rest = sdata.substring(posi+1);
							posi = rest.indexOf(',');
							if (posi>=0) {
								String latPart = rest.substring(0,posi);
								cameraTableLat[camerasAdded] = Double.parseDouble(latPart);
							}
						}
						break;
						default: break;
					}
				}
			}
			if (posc5<contentLength) {
				cameraTableFavorites[camerasAdded] = true;
				// Post-increment stores the old count, so each camera's id equals its own table
				// index. A record is kept only if the stream did not end inside it, and partial
				// fields left at the next index are overwritten by the next record.
				cameraTableId[camerasAdded] = camerasAdded++;
			}
		}
		is.close();
		return true;
	}




}

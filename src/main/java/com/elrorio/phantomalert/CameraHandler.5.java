package com.elrorio.phantomalert;

import android.util.Log;
import java.io.IOException;

public class CameraHandler {
	/**
	 * Running count of cameras added during the current addCameras call. Each addCameras method
	 * resets it to 0, so the index ranges in the logs count from the start of that call.
	 */
	private int camerasAdded = 0;

	// Search parameters handed to addMoreCamsGeneric, one set per camera source

	private int NUM_ELEMENTSLA;
	private char[][] lookingForLA;
	private int[] lookingForSizeLA;
	private char[] lookingForEndLA;
	private char[] lookingForEndLALA;
	private int[] sequenceLA;

	private int NUM_ELEMENTSAN1;
	private char[][] lookingForAN1;
	private int[] lookingForSizeAN1;
	private char[] lookingForEndAN1;
	private char[] lookingForEndAN1AN1;
	private int[] sequenceAN1;

	private int NUM_ELEMENTSELPASO;
	private char[][] lookingForELPASO;
	private int[] lookingForSizeELPASO;
	private char[] lookingForEndELPASO;
	private char[] lookingForEndELPASOELPASO;
	private int[] sequenceELPASO;

	/**
	 * One parameter set serves every trafficland.com feed. Only the city code in the query string
	 * and the POI id change between cities.
	 */
	private int NUM_ELEMENTSTRAFFICLAND;
	private char[][] lookingForTRAFFICLAND;
	private int[] lookingForSizeTRAFFICLAND;
	private char[] lookingForEndTRAFFICLAND;
	private char[] lookingForEndTRAFFICLANDTRAFFICLAND;
	private int[] sequenceTRAFFICLAND;

	private int NUM_ELEMENTSWI;
	private char[][] lookingForWI;
	private int[] lookingForSizeWI;
	private char[] lookingForEndWI;
	private char[] lookingForEndWIWI;
	private int[] sequenceWI;

	private int NUM_ELEMENTSKC;
	private char[][] lookingForKC;
	private int[] lookingForSizeKC;
	private char[] lookingForEndKC;
	private char[] lookingForEndKCKC;
	private int[] sequenceKC;

	/**
	 * When loadOnlyOneCity is false, every branch runs whatever "which" is. Otherwise only the
	 * branch matching "which" runs.
	 */
	public void addCamerasEastCoast2(boolean loadOnlyOneCity, int which,
			String urlFlorida, boolean premiumMode) throws IOException {

		camerasAdded = 0;

		// Atlanta
		if (which == POI.SELECT_POI_ATLANTA || !loadOnlyOneCity)
			AddCamsFromGoogle("Atlanta", "http://www.camfeeds.example/atlanta.txt");

		// Runs only after all sources for this region have been added. An IOException from an
		// earlier source skips it.
		computeFourClosest();
	}

	public void addCamerasMidWest(boolean loadOnlyOneCity, int which,
			String urlFlorida, boolean premiumMode) throws IOException {

		camerasAdded = 0;

		// Chicago

		if (which == POI.SELECT_POI_CHICAGO || !loadOnlyOneCity) {
			addMoreCamsGeneric(
					"http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=ORD",
					POI.SELECT_POI_CHICAGO, NUM_ELEMENTSTRAFFICLAND,
					lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND,
					lookingForEndTRAFFICLAND,
					lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,
					premiumMode);

		}

		// Boulder

		 if(which==POI.SELECT_POI_TRAFFICLAND_BOULDER || !loadOnlyOneCity)
		 {
			 addMoreCamsGeneric(
						"http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=WBU",
						POI.SELECT_POI_TRAFFICLAND_BOULDER, NUM_ELEMENTSTRAFFICLAND,
						lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND,
						lookingForEndTRAFFICLAND,
						lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,
						premiumMode);
		 }


		 if(which==POI.SELECT_POI_TRAFFICLAND_COLORADOSPRINGS || !loadOnlyOneCity)
		 {
			 addMoreCamsGeneric(
						"http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=COS",
						POI.SELECT_POI_TRAFFICLAND_COLORADOSPRINGS, NUM_ELEMENTSTRAFFICLAND,
						lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND,
						lookingForEndTRAFFICLAND,
						lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,
						premiumMode);
		 }

		// St. Louis

		 int oldNumCameras = camerasAdded;
		 // St. Louis and Denver catch their own IOException, so a failed feed there is logged and
		 // the later cities still load. Other sources let it escape and end the method.
		 if(which==POI.SELECT_POI_ST_LOUIS || !loadOnlyOneCity)
		 {
		 	 try {
					addMoreCams2(null,"http://www.camfeeds.example/stlouis.txt");
				} catch(IOException e) {
					e.printStackTrace();
				}
			// For example, if oldNumCameras is 40 and 12 cameras are added, camerasAdded becomes
			// 52 and the log shows Start idx 40, EndIDX 51. If nothing is added, EndIDX is one
			// below Start idx.
			Log.i("St Louis", "added " + (camerasAdded - oldNumCameras)
						+ " traffic cameras. Start idx: " + oldNumCameras
						+ " EndIDX: " + (camerasAdded - 1));
		}

		// Denver

		 if (which == POI.SELECT_POI_DENVER || !loadOnlyOneCity) {
			oldNumCameras = camerasAdded;
		
			try {
				addMoreCams3(null,"http://www.camfeeds.example/denver.txt");
			} catch(IOException e) {
				e.printStackTrace();
			}
			Log.i("Denver", "added " + (camerasAdded - oldNumCameras)
						+ " traffic cameras. Start idx: " + oldNumCameras
						+ " EndIDX: " + (camerasAdded - 1));
		}

		// Cincinnati

		if (which == POI.SELECT_POI_CINCINNATI || !loadOnlyOneCity)
			AddCamsFromGoogle("Cincinnati",
					"http://www.camfeeds.example/cincinnati.txt");

		// Milwaukee

		 if(which==POI.SELECT_POI_MILWAUKEE || !loadOnlyOneCity)
		 {
			 addMoreCamsGeneric(
						"http://www.camfeeds.example/milwaukee1.txt",
						POI.SELECT_POI_MILWAUKEE, NUM_ELEMENTSWI,
						lookingForWI, lookingForSizeWI,
						lookingForEndWI,
						lookingForEndWIWI, sequenceWI,
						premiumMode);

		 }

		// Kansas City

		 if(which==POI.SELECT_POI_KANSAS_CITY || !loadOnlyOneCity)
		 {
			
			 // Choosing Kansas City loads two feeds: this one is tagged SELECT_POI_KANSAS_CITY2
			 // and the trafficland feed below is tagged SELECT_POI_KANSAS_CITY.
			 addMoreCamsGeneric(
						"http://www.camfeeds.example/kcnew2.txt",
						POI.SELECT_POI_KANSAS_CITY2, NUM_ELEMENTSKC,
						lookingForKC, lookingForSizeKC,
						lookingForEndKC,
						lookingForEndKCKC, sequenceKC,
						premiumMode); 
			 
			 addMoreCamsGeneric(
						Intent1.trafficlandQuery+"MCI",
						POI.SELECT_POI_KANSAS_CITY, NUM_ELEMENTSTRAFFICLAND,
						lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND,
						lookingForEndTRAFFICLAND,
						lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,
						premiumMode);
		}

		 // This branch loads the same kcnew2 feed when SELECT_POI_KANSAS_CITY2 is chosen on its
		 // own.
		 if(which==POI.SELECT_POI_KANSAS_CITY2 || !loadOnlyOneCity)
		 {			
			 addMoreCamsGeneric(
						"http://www.camfeeds.example/kcnew2.txt",
						POI.SELECT_POI_KANSAS_CITY2, NUM_ELEMENTSKC,
						lookingForKC, lookingForSizeKC,
						lookingForEndKC,
						lookingForEndKCKC, sequenceKC,
						premiumMode); 
		}

		// Louisville
		 if(which==POI.SELECT_POI_LOUISVILLE || !loadOnlyOneCity)
		 {
		 AddCamsFromGoogle("Louisville",
		 		"http://www.camfeeds.example/louisville.txt");
		 }
		
		// Twin Cities

		if (which == POI.SELECT_POI_TWINCITIES || !loadOnlyOneCity)
			AddCamsFromGoogle("Twin Cities",
					"http://www.camfeeds.example/twincities.xml");

		computeFourClosest();
	}

	public void addCamerasWestCoast(boolean loadOnlyOneCity, int which,
			String urlFlorida, boolean isUserPremium) throws IOException {

		camerasAdded = 0;

		// El Paso

		if(which==POI.SELECT_POI_ELPASO || !loadOnlyOneCity)
		 {
			
			 addMoreCamsGeneric(
						"http://www.camfeeds.example/elpaso.txt",
						POI.SELECT_POI_ELPASO, NUM_ELEMENTSELPASO,
						lookingForELPASO, lookingForSizeELPASO,
						lookingForEndELPASO,
						lookingForEndELPASOELPASO, sequenceELPASO,
						isUserPremium);
		}

		// Dallas

		if (which == POI.SELECT_POI_FORT_WORTH_DALLAS || !loadOnlyOneCity)
			addMoreCamsDallas("http://www.camfeeds.example/dallas.txt");

		// Houston

		if (which == POI.SELECT_POI_HOUSTON || !loadOnlyOneCity)
			AddCamsFromGoogle("Houston",
					"http://www.camfeeds.example/houston.txt");

		// Indianapolis
		 if(which==POI.SELECT_POI_TRAFFICLAND_INDIANAPOLIS || !loadOnlyOneCity)
		 {
			 addMoreCamsGeneric(
						"http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=IND",
						POI.SELECT_POI_TRAFFICLAND_INDIANAPOLIS, NUM_ELEMENTSTRAFFICLAND,
						lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND,
						lookingForEndTRAFFICLAND,
						lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,
						isUserPremium);

		 }

		// San Diego

		if (which == POI.SELECT_POI_SAN_DIEGO || !loadOnlyOneCity) {
			AddCamsFromGoogle("San Diego",
					"http://www.camfeeds.example/sandieogo.txt");

			// The San Diego selection also pulls la1.xml, tagged as San Diego, and the Anaheim
			// feed. There is no separate Anaheim branch in this method.
			addMoreCamsGeneric(
					"http://www.camfeeds.example/la1.xml",
					POI.SELECT_POI_SAN_DIEGO, NUM_ELEMENTSLA,
					lookingForLA, lookingForSizeLA,
					lookingForEndLA,
					lookingForEndLALA, sequenceLA,
					isUserPremium);

			// Anaheim
			addMoreCamsGeneric(
					"http://www.camfeeds.example/anahaim.txt",
					POI.SELECT_POI_ANAHAIM, NUM_ELEMENTSAN1,
					lookingForAN1, lookingForSizeAN1,
					lookingForEndAN1,
					lookingForEndAN1AN1, sequenceAN1,
					isUserPremium);
		}

		// Los Angeles

		 if(which==POI.SELECT_POI_LOS_ANGELES || !loadOnlyOneCity)
		 {
			 addMoreCamsGeneric(
						"http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=LAX",
						POI.SELECT_POI_LOS_ANGELES, NUM_ELEMENTSTRAFFICLAND,
						lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND,
						lookingForEndTRAFFICLAND,
						lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,
						isUserPremium);
		 }

		// Phoenix

		if (which == POI.SELECT_POI_PHOENIX || !loadOnlyOneCity)
			AddCamsFromGoogle("Phoenix", "http://www.camfeeds.example/phoenix.txt");

		// Tennessee

		if (which == POI.SELECT_POI_TENNESSEE || !loadOnlyOneCity)
			addMoreCamsTennessee("http://www.camfeeds.example/tennesse.txt");

		// Chattanooga
		 if(which==POI.SELECT_POI_TRAFFICLAND_CHATTANOOGA || !loadOnlyOneCity)
		 {
			 addMoreCamsGeneric(
						"http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=CHA",
						POI.SELECT_POI_TRAFFICLAND_CHATTANOOGA, NUM_ELEMENTSTRAFFICLAND,
						lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND,
						lookingForEndTRAFFICLAND,
						lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,
						isUserPremium);

		 }

		// Computed once, after every West Coast source has been added.
		computeFourClosest();
	}
}

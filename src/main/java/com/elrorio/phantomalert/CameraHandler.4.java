package com.elrorio.phantomalert;

import android.util.Log;
import java.io.IOException;

/**
 * Loads traffic camera lists for one or more regions and appends them through addCam and the
 * addMoreCams helpers. Both public loaders end by calling computeFourClosest over what was just
 * added.
 */
public class CameraHandler {

	/**
	 * Read for the first numCams entries after the Philadelphia load, so it must hold at least
	 * that many. An entry still not -1 is logged as unmatched.
	 */
	int[] numPhilly;

	/**
	 * Reset to 0 at the start of each public loader and used as the next free camera index. With
	 * Philadelphia starting at 12 and 30 cameras added, the logged range is 12 to 41.
	 */
	private int camerasAdded=0;
	/**
	 * Each region has six parser fields: count, search patterns, pattern sizes, end markers, a
	 * second end-marker set and a sequence. They are passed to addMoreCamsGeneric as one set, in
	 * this order. Mixing fields from two regions would pair one feed's patterns with another's end
	 * markers.
	 */
	private int NUM_ELEMENTSBA;
	private char [][]lookingForBA;
	private int []lookingForSizeBA;
	private char [] lookingForEndBA;
	private char[] lookingForEndBABA;
	private int [] sequenceBA;


	private int NUM_ELEMENTSBOSTON;
	private char [][]lookingForBOSTON;
	private int []lookingForSizeBOSTON;
	private char [] lookingForEndBOSTON;
	private char[] lookingForEndBOSTONBOSTON;
	private int [] sequenceBOSTON;

	
	private int NUM_ELEMENTSNC;
	private char [][]lookingForNC;
	private int []lookingForSizeNC;
	private char [] lookingForEndNC;
	private char[] lookingForEndNCNC;
	private int [] sequenceNC;

	private int NUM_ELEMENTSHF;
	private char [][]lookingForHF;
	private int []lookingForSizeHF;
	private char [] lookingForEndHF;
	private char[] lookingForEndHFHF;
	private int [] sequenceHF;


	/**
	 * Shared by every TrafficLand feed below, whatever the city, so a change here affects all of
	 * them.
	 */
	private int NUM_ELEMENTSTRAFFICLAND;
	private char [][]lookingForTRAFFICLAND;
	private int []lookingForSizeTRAFFICLAND;
	private char [] lookingForEndTRAFFICLAND;
	private char[] lookingForEndTRAFFICLANDTRAFFICLAND;
	private int [] sequenceTRAFFICLAND;


	private int NUM_ELEMENTSKC;
	private char [][] lookingForKC;
	private int [] lookingForSizeKC;
	private char[] lookingForEndKC;
	private char[] lookingForEndKCKC;
	private int [] sequenceKC;

	private int NUM_ELEMENTSPI;
	private char [][] lookingForPI;
	private int [] lookingForSizePI;
	private char[] lookingForEndPI;
	private char[] lookingForEndPIPI;
	private int [] sequencePI;


	/**
	 * Loads cameras for the single region selected by which. Kansas City and SFO have extra
	 * sources; every other value uses only the TrafficLand feed.
	 */
	public void addTrafficLand(int which, boolean isUserPremium) throws IOException {
		camerasAdded=0;
		if (which==POI.SELECT_POI_KANSAS_CITY){
			// Kansas City loads two sources. The list file uses the KC parser and is tagged
			// SELECT_POI_KANSAS_CITY2. The TrafficLand feed is tagged SELECT_POI_KANSAS_CITY.
			addMoreCamsGeneric("http://www.camera-lists.example/kcnew2.txt",POI.SELECT_POI_KANSAS_CITY2, NUM_ELEMENTSKC,lookingForKC, lookingForSizeKC, lookingForEndKC,lookingForEndKCKC, sequenceKC,isUserPremium);
			addMoreCamsGeneric(Intent1.trafficlandQuery+"MCI",POI.SELECT_POI_KANSAS_CITY, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
		}else if (which==POI.SELECT_POI_SFO){
			addMoreCamsGeneric(Intent1.trafficlandQuery+"SFO",POI.SELECT_POI_SFO, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
			// These fixed cameras are added after the SFO feed, so their indices follow the feed's
			// entries.
			addCam(37.78878,-122.387624,"Bay Bridge", "http://static.cbslocal.com/cbs/kpix/webcams/metro2.jpg");
			addCam(37.806163,-122.475443,"Golden Gate Bridge", "http://static.cbslocal.com/cbs/kpix/webcams/ggb_nu.jpg");
			addCam(37.569971,-122.264843,"San Mateo Bridge", "http://static.cbslocal.com/cbs/kpix/webcams/smateobrg.jpg");
			addCam(38.031408,-122.116528,"Martinez: Benicia Bridge", "http://static.cbslocal.com/cbs/kpix/webcams/benicia_brg.jpg");
			addCam(37.697567,-121.922264,"Dublin: 680 at 580", "http://static.cbslocal.com/cbs/kpix/webcams/680at580.jpg");
			addCam(37.894526,-122.071266,"Walnut Creek: 24 at 680", "http://static.cbslocal.com/cbs/kpix/webcams/24at680.jpg");
			addCam(38.002466,-122.03722,"Concord: Hwy 4 at 680", "http://static.cbslocal.com/cbs/kpix/webcams/4at680.jpg");
			addCam(38.014098,-122.269306,"Hercules: NB I-80 at Hwy 4", "http://static.cbslocal.com/cbs/kpix/webcams/80at4.jpg");
			addCam(37.931241,-122.399912,"Richmond-San Rafael Bridge", "http://static.cbslocal.com/cbs/kpix/webcams/srafael.jpg");
			addCam(37.756140,-122.209568,"Oakland: I-880", "http://static.cbslocal.com/cbs/kpix/webcams/metro3.jpg");
			addCam(37.425682,-121.916842,"Milpitas: Hwy 237 at I-880", "http://static.cbslocal.com/cbs/kpix/webcams/milpicam.jpg");
			addCam(37.320018,-121.890621,"San Jose: Hwy 87 Downtown", "http://static.cbslocal.com/cbs/kpix/webcams/sj_dwntwn.jpg");
			addCam(37.892578,-122.516320,"Mill Valley: Hwy 101", "http://static.cbslocal.com/cbs/kpix/webcams/mill101.jpg");
			addCam(37.769175,-122.413888,"San Francisco: Central Fwy", "http://static.cbslocal.com/cbs/kpix/webcams/central101.jpg");
			addCam(37.823155,-122.311535,"Bay Bridge: Toll Plaza", "http://static.cbslocal.com/cbs/kpix/webcams/BayBridgeCam.jpg");
			addCam(37.808238,-122.366467,"Bay Bridge At Treasure Island", "http://static.cbslocal.com/cbs/kpix/webcams/bbridgework.jpg");
		}else{
            // The TrafficLand city code comes from POI.getTrafficLandString(which), and the
            // cameras are tagged with which.
            addMoreCamsGeneric(Intent1.trafficlandQuery+POI.getTrafficLandString(which),which, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
		}
		// Runs only after all cameras are added, so it sees the whole set. Moving it earlier would
		// leave out later sources.
		computeFourClosest();
	}


	/**
	 * With loadOnlyOneCity false, every block below runs and loads every region in this order.
	 * With it true, only the blocks whose constant equals which run.
	 */
	public void addCamerasEastCoast(boolean loadOnlyOneCity, int which, String urlFlorida, boolean isUserPremium) throws IOException{
		camerasAdded=0;
		if ((which==POI.SELECT_POI_NYC)||(!loadOnlyOneCity)){	
			AddCamsFromGoogle("NYC","http://www.camera-lists.example/nyc.txt");
		}
		if ((which==POI.SELECT_POI_NEW_JERSEY)||(!loadOnlyOneCity)){	
			AddCamsFromGoogle("NJ","http://www.camera-lists.example/nj.txt");
		}
		if ((which==POI.SELECT_POI_PHILADELIPHIA)||(!loadOnlyOneCity)){	
			// Saved before the first Philadelphia file is read, so the second file can be matched
			// to the entries added from here on.
			int start=camerasAdded;
			try {
				// Returns how many cameras the first file added. The second file then uses that
				// count and the start index to work on the same range.
				int numCams=addMoreCams6a("http://www.camera-lists.example/philadeliphia1.txt");// number of cams.
				Log.i("Philadelphia","adding "+numCams+" traffic cameras. Start idx: "+start+" EndIDX: "+(camerasAdded-1));	
				addMoreCams6b(numCams,start,"http://www.camera-lists.example/philadeliphia2.txt");
				
				// Reads numPhilly[0] to numPhilly[numCams-1], so numPhilly must be at least that
				// long.
				for (int i=0;i<numCams;i++){ // debug.
					if (numPhilly[i]!=-1){
						Log.i("did not match",""+i);
					}
				}
					
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Philadelphia","added "+(camerasAdded-start)+" traffic cameras. Start idx: "+start+" EndIDX: "+(camerasAdded-1));	
				
		}
		if ((which==POI.SELECT_POI_PITTSBURG)||(!loadOnlyOneCity)){		
			addMoreCamsGeneric("http://www.camera-lists.example/pitt.txt",POI.SELECT_POI_PITTSBURG, NUM_ELEMENTSPI,lookingForPI, lookingForSizePI, lookingForEndPI,lookingForEndPIPI, sequencePI,isUserPremium);
		}
		if ((which==POI.SELECT_POI_TRAFFICLAND_NO)||(!loadOnlyOneCity)){		
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=MSY",POI.SELECT_POI_TRAFFICLAND_NO, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
		}
		if ((which==POI.SELECT_POI_TRAFFICLAND_ORF)||(!loadOnlyOneCity)){		
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=hrpo&type=1&version=1.0",POI.SELECT_POI_TRAFFICLAND_ORF, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
		}
		if ((which==POI.SELECT_POI_TRAFFICLAND_ORD)||(!loadOnlyOneCity)){		
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=phantom&key=YOUR_TRAFFICLAND_KEY&type=1&version=1.0&city=ORD",POI.SELECT_POI_TRAFFICLAND_ORD, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
		}
		if ((which==POI.SELECT_POI_GRAND_RAPIDS)||(!loadOnlyOneCity)){		
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=GRR",POI.SELECT_POI_GRAND_RAPIDS, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
		}
		if ((which==POI.SELECT_POI_DETROIT)||(!loadOnlyOneCity)){		
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=DET",POI.SELECT_POI_DETROIT, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
		}
		if ((which==POI.SELECT_POI_DES_MOINES)||(!loadOnlyOneCity)){		
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=DSM",POI.SELECT_POI_DES_MOINES, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
		}
		if ((which==POI.SELECT_POI_TRAFFICLAND_SEA)||(!loadOnlyOneCity)){		
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=PHANTOM&key=YOUR_TRAFFICLAND_KEY&type=1&version=1.0&city=SEA",POI.SELECT_POI_TRAFFICLAND_SEA, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
		}
		if ((which==POI.SELECT_POI_TRAFFICLAND_WAS)||(!loadOnlyOneCity)){		
			// This selection loads the Washington list and then the TrafficLand WAS feed. The
			// SELECT_POI_WASHINGTON block further down loads the same list on its own.
			AddCamsFromGoogle("Washington","http://www.camera-lists.example/washington.txt");
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=WAS",POI.SELECT_POI_TRAFFICLAND_WAS, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
		}
		if ((which==POI.SELECT_POI_TRAFFICLAND_BAL)||(!loadOnlyOneCity)){		
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=BAL",POI.SELECT_POI_TRAFFICLAND_BAL, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
		}
		if ((which==POI.SELECT_POI_TRAFFICLAND_SC)||(!loadOnlyOneCity)){		
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=CHS",POI.SELECT_POI_TRAFFICLAND_SC, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
		}
		if ((which==POI.SELECT_POI_TRAFFICLAND_COLUMBIA)||(!loadOnlyOneCity)){		
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=MMT",POI.SELECT_POI_TRAFFICLAND_COLUMBIA, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
		}
		if ((which==POI.SELECT_POI_TRAFFICLAND_GREENVILLE)||(!loadOnlyOneCity)){		
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=GSC",POI.SELECT_POI_TRAFFICLAND_GREENVILLE, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
		}

		if ((which==POI.SELECT_POI_WASHINGTON)||(!loadOnlyOneCity)){	
			AddCamsFromGoogle("Washington","http://www.camera-lists.example/washington.txt");
		}
		if ((which==POI.SELECT_POI_NORTH_CAROLINA)||(!loadOnlyOneCity)){	
			addMoreCamsGeneric("http://www.camera-lists.example/nc.txt",POI.SELECT_POI_NORTH_CAROLINA, NUM_ELEMENTSNC,lookingForNC, lookingForSizeNC, lookingForEndNC,lookingForEndNCNC, sequenceNC,isUserPremium);
		}
		if ((which==POI.SELECT_POI_HARTFORD)||(!loadOnlyOneCity)){		
			addMoreCamsGeneric("http://www.camera-lists.example/hartford.xml",POI.SELECT_POI_HARTFORD, NUM_ELEMENTSHF,lookingForHF, lookingForSizeHF, lookingForEndHF,lookingForEndHFHF, sequenceHF,isUserPremium);
		}
		if ((which==POI.SELECT_POI_BALTIMORE)||(!loadOnlyOneCity)){		
			addMoreCamsGeneric("http://www.camera-lists.example/baltimore.txt",POI.SELECT_POI_BALTIMORE, NUM_ELEMENTSBA,lookingForBA, lookingForSizeBA, lookingForEndBA,lookingForEndBABA, sequenceBA,isUserPremium);
		}
		if ((which==POI.SELECT_POI_BOSTON)||(!loadOnlyOneCity)){		
			addMoreCamsGeneric("http://www.camera-lists.example/boston.txt",POI.SELECT_POI_BOSTON, NUM_ELEMENTSBOSTON,lookingForBOSTON, lookingForSizeBOSTON, lookingForEndBOSTON,lookingForEndBOSTONBOSTON, sequenceBOSTON,isUserPremium);
			// The TrafficLand Boston feed is loaded only for premium users. Other users get only
			// the Boston list.
			if (isUserPremium){  // if this is a premium subscribers.
				addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=BOS",POI.SELECT_POI_TRAFFICLAND_ORF, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
			}
		}
		if ((which==POI.SELECT_POI_NEW_HAVEN)||(!loadOnlyOneCity)){		
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=HVN",POI.SELECT_POI_NEW_HAVEN, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
		}
		if ((which==POI.SELECT_POI_TRAFFICLAND_CLEVELAND)||(!loadOnlyOneCity)){		
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=CLE",POI.SELECT_POI_TRAFFICLAND_CLEVELAND, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
		}
		if ((which==POI.SELECT_POI_TRAFFICLAND_DAYTON)||(!loadOnlyOneCity)){		
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=DAY",POI.SELECT_POI_TRAFFICLAND_DAYTON, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
		}
		if ((which==POI.SELECT_POI_TRAFFICLAND_TOLEDO)||(!loadOnlyOneCity)){		
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=TOL",POI.SELECT_POI_TRAFFICLAND_TOLEDO, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
		}
		if ((which==POI.SELECT_POI_COLUMBUS)||(!loadOnlyOneCity)){		
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=CMH",POI.SELECT_POI_COLUMBUS, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
		}

		// Must stay last so the closest-camera computation covers every region loaded above.
		computeFourClosest();
	}
}

/*
 * Keeps one shared set of static parallel arrays describing traffic cameras, indexed by slot, and
 * fills them from a CameraDB, from fixed entries, or by downloading camera feeds with
 * HttpURLConnection and scanning the bytes for marker strings taken from per-feed lookup tables.
 * Each bulk loader resets the per-instance counter camerasAdded to 0, appends from slot 0, and
 * then calls computeFourClosest, which stores each camera's five nearest other cameras in the
 * North, South, East, West and Other arrays. PredictCameras follows those neighbour links outward
 * from a tracked camera, filters the candidates and sorts them by distance into cameraPredictions.
 * getNextPredictCamera and checkNextCameraBackground then read that list. The tables are static
 * but camerasAdded belongs to an instance, so a load through one instance overwrites slots that
 * another instance still counts as its own.
 */
package com.elrorio.phantomalert;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class CameraHandler {
	
    public static final int ENW = 4;
    
    /**
     * Changing this resizes every camera array and candidateCameras together, so all per-camera
     * arrays stay the same length.
     */
    public static final int MAX_CAMERAS = 800;
    
    // local camera values
	public static final int MAX_LOCAL_CAMERAS = 5;
	
    public static final int NWS = 1;
    public static final int SEN = 3;
    public static final int WSE = 2;
	
    /**
     * The only public camera table. Every loader writes slot camerasAdded here before the counter
     * moves on, and GetCameraURL reads it either directly or through the neighbour arrays.
     */
    public static String[] cameraTableCameraURL = new String[MAX_CAMERAS];
    
	/**
	 * Loaders store the slot's own index here, because cameraTableId[n] = camerasAdded++ assigns
	 * the value from before the increment. ReadCameraDB instead copies the id held in each
	 * database row.
	 */
	private static int []cameraTableId = new int[MAX_CAMERAS];
	/**
	 * Holds a slot index, not a coordinate. computeClosestCameras writes the third-nearest other
	 * camera here, and GetCameraURL, GetCameraLocation and GetCameraID read it for state 3.
	 */
	private static int []cameraTableEast = new int[MAX_CAMERAS];
	/**
	 * Slot index of the fourth-nearest other camera. It is set by computeClosestCameras and read
	 * for state 4.
	 */
	private static int []cameraTableWest = new int[MAX_CAMERAS];
	/**
	 * Slot index of the nearest other camera. It is set by computeClosestCameras, read for state
	 * 1, and copied first into candidateCameras by PredictCameras.
	 */
	private static int []cameraTableNorth = new int[MAX_CAMERAS];
    /**
     * Slot index of the second-nearest other camera, read for state 2 and copied into
     * candidateCameras[1].
     */
    private static int []cameraTableSouth = new int[MAX_CAMERAS];
    /**
     * Slot index of the fifth-nearest other camera, read for state 5. computeClosestCameras stores
     * the farthest of its five picks here.
     */
    private static int []cameraTableOther = new int[MAX_CAMERAS];
    /**
     * Raised by incrementAndUpdateCameraToDB and set to 0 for every loaded slot by
     * computeFourClosest. PredictCameras compares it with minCameraAddSpeed when minCameraAddSpeed
     * is above 0.
     */
    private static int []cameraTableVisitCount = new int[MAX_CAMERAS];
    /**
     * Camera name shown to the user. GetCameraLocation rewrites its ' near ' and ' and ' before
     * returning it, and case 3 of addMoreCams6b writes it into Philadelphia slots that were opened
     * by addMoreCams6a.
     */
    private static String [] cameraTableLocation = new String[MAX_CAMERAS];
    /**
     * Latitude as parsed from each source. A record whose coordinate text has no separator, or
     * whose coordinate element is skipped, keeps the value left in this slot by an earlier load.
     */
    private static double [] cameraTableLat = new double[MAX_CAMERAS];
    /**
     * Longitude paired with cameraTableLat at the same slot. cameraInDirection and
     * determineDirection compare its sign and size with other positions.
     */
    private static double []cameraTableLon = new double[MAX_CAMERAS];
    
    /**
     * Feed readers store true here, while addCam and addMoreCameras store false.
     * GetStatusForCamera returns the flag and StoreCameraToDB saves it.
     */
    private static boolean [] cameraTableFavorites = new boolean[MAX_CAMERAS];
    
    /**
     * Marks cameras that checkNextCameraBackground has already returned, so each one is reported
     * only once. Only ReadCameraDB sets entries back to false, and only for the slots it loads.
     */
    private static boolean [] cameraBackgroundShown = new boolean[MAX_CAMERAS];
    
	  /**
	   * Dividing a distance in yards by this value gives kilometres. For example, 1000 yards /
	   * 1093.6133 ≈ 0.914 km.
	   */
	  private static double YARDS_PER_KM = 1093.6133;
	  private static int EARTH_RADIUS_KM = 6371;

    // Cameras to predict variables:
	
	public static int MAX_NUM_CAMERAS_TO_PREDICT = 10;
	
	/**
	 * Sizes cameraPredictions, and it is the prediction limit when directionHint is 0. The smaller
	 * MAX_NUM_CAMERAS_TO_PREDICT applies for any other hint.
	 */
	public static int MAX_NUM_CAMERAS_TO_PREDICT_AUGMENTED_REALITY = 25;
	
	/**
	 * Filled by PredictCameras. Only the first validNumCameraPredictID entries are current,
	 * ordered by increasing distance from the tracked camera; later entries still hold older
	 * results.
	 */
	public static int[] cameraPredictions = new int[MAX_NUM_CAMERAS_TO_PREDICT_AUGMENTED_REALITY];
	
	/**
	 * Cursor into cameraPredictions. getNextPredictCamera returns the entry here and advances it,
	 * getNextPredictCameraDistance reads it without moving it, and PredictCameras may put it back
	 * to 0.
	 */
	public static int currentCameraPredictID = 0;
    /**
     * Count of valid entries in cameraPredictions, from 0 up to numPredictedCamsToCompute. A value
     * of 0 makes the prediction getters return -1 or 9999999.0.
     */
    private static int validNumCameraPredictID = 0;
    /**
     * Scratch list for the outward search in PredictCameras. Slots 0 to 4 take the tracked
     * camera's five neighbours, and addClosestForCamerasJustAdded appends neighbours of listed
     * cameras that are not yet listed.
     */
    static int[] candidateCameras = new int[MAX_CAMERAS];  // temp array

    // loading cameras
	private static int BUFFER_SIZE = 500;

	/**
	 * Loop count for addMoreCams8, one pass per entry of lookingFor8.
	 */
	private static int NUM_ELEMENTS8 = 5;
	/**
	 * Loop count for addMoreCams9, one pass per entry of lookingFor9.
	 */
	private static int NUM_ELEMENTS9 = 3;
	/**
	 * Passed as numElements together with table A for the second Vancouver feed in
	 * addCamerasWestCoast2.
	 */
	private static int NUM_ELEMENTSA = 4;
	/**
	 * Number of filled slots, and so the next slot to write. Bulk loaders reset it to 0 first, so
	 * each load overwrites the tables from slot 0. The loops that link, save or search cameras
	 * stop at this value.
	 */
	private int camerasAdded = 0;
	/**
	 * These two arrays hold MAX_LOCAL_CAMERAS entries. computeClosestCameras still names slots 0
	 * to 4 one by one, so changing that constant alone does not work.
	 */
	private int [] closestCameras = new int[MAX_LOCAL_CAMERAS];  // local cameras
	/**
	 * dist[k] is the distance from the camera being linked to closestCameras[k]. After each
	 * resortTable call dist is ascending, so dist[4] is the largest of the five.
	 */
	private double []dist = new double[MAX_LOCAL_CAMERAS];
    // parsing state

    private char []lookingForEndCOLUMBUS;
    /**
     * Each feed format is described by parallel pieces: marker characters, marker lengths, the
     * character to skip to after a marker, the character that ends the value, and a sequence array
     * giving the field code for each value. The constructor assigns these for the formats that are
     * not initialised at their declaration.
     */
    private char []lookingForEndCOLUMBUSCOLUMBUS;
    private int [] sequenceCOLUMBUS;
    /**
     * Table for the New Mexico feed in addCamerasWestCoast2. sequenceNM stores its four quoted
     * values as latitude, longitude, name and URL.
     */
    private int NUM_ELEMENTSNM;
    private char [][] lookingForNM;
    private int [] lookingForSizeNM;
    private char []lookingForEndNM;
    private char []lookingForEndNMNM;
    private int [] sequenceNM;
    
    /**
     * El Paso format. The fourth marker's value runs from '[' to ','. Case 4 of addMoreCamsGeneric
     * wraps it into an image URL ending in '.gif'.
     */
    private int NUM_ELEMENTSELPASO;
    private char [][] lookingForELPASO;
    private int []lookingForSizeELPASO;
    private char []lookingForEndELPASO;
    private char []lookingForEndELPASOELPASO;
    private int [] sequenceELPASO;
    /**
     * Seattle format, read only by addMoreCamsGeneric1. Its state machine uses the sequence codes
     * 1, 3, 4 and 5 instead of walking the elements in a fixed order.
     */
    private int NUM_ELEMENTSSEATTLE;
    private char [][] lookingForSEATTLE;
    private int []lookingForSizeSEATTLE;
    private char []lookingForEndSEATTLE;
    private char []lookingForEndSEATTLESEATTLE;
    private int [] sequenceSEATTLE;
    /**
     * Format shared by most city feeds that are loaded with addMoreCamsGeneric. Its code 5 value
     * can make that method drop a camera.
     */
    private int NUM_ELEMENTSTRAFFICLAND;
    private char [][] lookingForTRAFFICLAND;
    private int []lookingForSizeTRAFFICLAND;
    private char []lookingForEndTRAFFICLAND;
    private char []lookingForEndTRAFFICLANDTRAFFICLAND;
    private int [] sequenceTRAFFICLAND;
    /**
     * Milwaukee format. Latitude and longitude values run from ':' to ',', and the name and image
     * URL sit between double quotes.
     */
    private int NUM_ELEMENTSWI;
    private char [][] lookingForWI;
    private int []lookingForSizeWI;
    private char []lookingForEndWI;
    private char []lookingForEndWIWI;
    private int [] sequenceWI;
    /**
     * Kansas City list format with five elements. Codes 5 and 3 join its two street names into one
     * location.
     */
    private int NUM_ELEMENTSKC;
    private char [][] lookingForKC;
    private int []lookingForSizeKC;
    private char []lookingForEndKC;
    private char []lookingForEndKCKC;
    private int [] sequenceKC;
    /**
     * Pittsburgh format with two elements: a 'lat,lon' pair, and an id that case 4 of
     * addMoreCamsGeneric turns into an image URL.
     */
    private int NUM_ELEMENTSPI;
    private char [][] lookingForPI;
    private int []lookingForSizePI;
    private char []lookingForEndPI;
    private char []lookingForEndPIPI;
    private int [] sequencePI;
    /**
     * UK format: title and link, then geo:lat and geo:lon. sequenceUK1 maps them to name, URL,
     * latitude and longitude.
     */
    private int NUM_ELEMENTSUK1;
    private char [][] lookingForUK1;
    private int []lookingForSizeUK1;
    private char []lookingForEndUK1;
    private char []lookingForEndUK1UK1;
    private int [] sequenceUK1;
	

/*
 * Tables used to pick camera data out of feed markup. For each feed format
 * there are the markers to look for, their lengths, the characters that
 * open and close the value after each marker, and the element each value
 * is stored as.
 */

    private final int ELEMENT_LAT = 1;
    /**
     * The sequence arrays and the switch in addMoreCamsGeneric use these same numbers as literals:
     * 1 latitude, 2 longitude, 3 name, 4 URL, 5 type flag, 6 clears the name buffer, 7 URL after
     * 'http:', 8 name part.
     */
    private final int ELEMENT_LON = 2;
    private final int ELEMENT_NAME = 3;
    private final int ELEMENT_URL = 4;
    private final int ELEMENT_TYPE = 5;
    private final int ELEMENT_IGNORE = 6;
    private final int ELEMENT_URL2 = 7;
    private final int ELEMENT_NAME2 = 8;

    /**
     * Set by each PredictCameras call to 25 or 10. getNextPredictCamera also wraps its cursor when
     * the cursor reaches this value.
     */
    int numPredictedCamsToCompute = 0;

    /**
     * Last camera returned by getNextPredictCamera, -1 until the first call. setLast2CurrentID
     * copies it into currentID.
     */
    private int lastID=-1;
    /**
     * Read by getCurrentID. It changes only through setLast2CurrentID, so it lags lastID until
     * that method is called.
     */
    private int currentID=-1;

    /**
     * addMoreCams6a stores each Philadelphia camera's number at the index of its position in that
     * feed. addMoreCams6b sets an entry to -1 once it has matched it, so entries left unchanged
     * had no match.
     */
    int numPhilly[] = new int[200];

    /**
     * Element count for the Florida format that addFlorida passes to addMoreCamsGeneric.
     */
    private int NUM_ELEMENTS4 = 4;

    /**
     * Worked example for element 0: the scan matches 'latitude', skips to the first '>', then
     * copies up to and including the next '<' and drops that character. So
     * '<latitude>26.39</latitude>' yields '26.39'.
     */
    private char lookingFor4[][] =
    { {'l','a','t','i','t','u','d','e' },
            {'l','o','n','g','i','t','u','d','e' },
            {'l','o','c','a','t','i','o','n' },
            {'s','t','i','l','l' },};

    /**
     * The lengths match the markers: 8 for 'latitude', 9 for 'longitude', 8 for 'location' and 5
     * for 'still'.
     */
    private int lookingForSize4[] =  { 8, 9, 8, 5 };
    /**
     * Character skipped to after each marker. The fourth marker's value begins after a double
     * quote rather than a '>'.
     */
    private char lookingForEnd4[]  = { '>', '>', '>', '"'};
    /**
     * Character that ends each value. It is copied along with the value and then removed before
     * the value is stored.
     */
    private char lookingForEnd44[] = { '<', '<', '<', '"' };
    /**
     * Field codes for addMoreCamsGeneric: the values go to latitude, longitude, name and URL in
     * marker order.
     */
    private int sequence4[] =  { 1, 2, 3, 4 } ;


    /**
     * Three elements per Toronto record in addMoreCams7: the Placemark name, the image path and
     * the coordinates.
     */
    private int NUM_ELEMENTS7 = 3;
    private char lookingFor7[][] =
    { {'<','P','l','a','c','e','m','a','r','k','>'},
            {'c','a','m','e','r','a','I','M','G','"' },
            {'c','o','o','r','d' },};

    /**
     * The marker lengths match the character counts of lookingFor7, for example 11 for
     * '<Placemark>'.
     */
    private int lookingForSize7[] = { 11, 10, 5};
    private char lookingForEnd7[] = { '>', '"', '>'};
    /**
     * The coordinates value ends at '<', so a coord tag holding '-79.4,43.6,0' is read whole and
     * then split on its commas by addMoreCams7.
     */
    private char lookingForEnd77[] = { '<', '"', '<'};


    /**
     * Also the loop count in addMoreCams2, addMoreCams3 and addMoreCams5, whose tables also have
     * four entries.
     */
    private int NUM_ELEMENTS1 = 4;

    /**
     * Table for addMoreCams1. That method stores the four values as a URL id, a name, a latitude
     * and a longitude, in this order.
     */
    private char lookingFor1[][] =
    { {'d','e','v','i','c','e' },
            {'d','e','s','c','r','i','p','t','i'},
            {'l','a','t'},
            {'l','o','n','g'} };

    /**
     * Only the nine letters 'descripti' are matched for the second marker.
     */
    private int lookingForSize1[] =  { 6,9,3,4 };
    /**
     * Every value sits between double quotes, so the skip stops at the opening quote and the copy
     * stops at the closing one.
     */
    private char lookingForEnd1[]  = { '"','"','"','"' };
    private char lookingForEnd11[] = { '"','"','"','"' };


    /**
     * Table for addMoreCams2. Latitude and longitude values run from ':' to ',', the image source
     * sits between single quotes, and the title sits between double quotes.
     */
    private char lookingFor2[][] =
    { {'L','a','t' },
            {'L','o','n','g' },
            {'i','m','g',' ','s','r'},
            {'T','i','t','l','e','"'} };

    /**
     * Lengths 3, 4, 6, 6 match 'Lat', 'Long', 'img sr' and 'Title"'.
     */
    private int lookingForSize2[] =  { 3,4,6,6 };
    private char lookingForEnd2[]  = { ':', ':', '\'','"' };
    private char lookingForEnd22[] = { ',',',',  '\'','"' };

    /**
     * Table for addMoreCams3, whose switch stores the four values as name, URL, latitude and
     * longitude.
     */
    private char lookingFor3[][] =
    { {'D','e','s','c','r','i' },
            {'i','m','g',' ','s','r'},
            {'L','a','t' },
            {'L','o','n','g' }};

    private int lookingForSize3[] =  { 6, 6,3,3 };
    /**
     * The name value starts after the first 'e' following 'Descri' and ends at a backslash. The
     * URL skip ends at ';', and the coordinates start after ':'.
     */
    private char lookingForEnd3[]  = { 'e', ';', ':', ':' };
    private char lookingForEnd33[] = { '\\', '\\', ',', '}' };

    /**
     * Table for addMoreCams5: quoted 'lat' and 'lng' values, an address between '>' and '<', and
     * an image source between single quotes.
     */
    private char lookingFor5[][] =
    { {'l','a','t' },
            {'l','n','g' },
            {'a','d','d','r','e','s','s'},
            {'s','r','c'} };

    /**
     * Lengths 3, 3, 7, 3 match 'lat', 'lng', 'address' and 'src'.
     */
    private int lookingForSize5[] =  { 3,3,7,3 };
    private char lookingForEnd5[]  = { '"',  '"',  '>',  '\'' };
    private char lookingForEnd55[] = { '"',  '"',  '<',  '\'' };

    /**
     * Table 6 serves two methods. addMoreCams6a reads entries 0 and 1, and addMoreCams6b reads
     * entries 2 and 3.
     */
    private char lookingFor6[][] =
    { {'G','L','a','t' },
            {'T','C','a','m','e' },
            {'h','r','e','f' },
            {'R','o','m','a'}};

    /**
     * Lengths 4, 5, 4, 4 match 'GLat', 'TCame', 'href' and 'Roma'.
     */
    private int lookingForSize6[] =  { 4,5,4,4 };
    /**
     * For 'TCame' the skip ends at 'a' and the copy at '?'. So the text 'TCamera123?' skips 'r',
     * stops the skip at 'a', copies '123?' and keeps '123'.
     */
    private char lookingForEnd6[]  = { '(', 'a', '"', '>'  };
    private char lookingForEnd66[] = { ')', '?', '"', '<'  };

    /**
     * Table for addMoreCams8: a 'lat,lon' pair in parentheses, a name in single quotes, then three
     * single-quoted values after ', '. The first of those three is a prefix and the third is a
     * number.
     */
    private char lookingFor8[][] =
    { {'G','L','a','t' },
            {'M','a','r','k'},
            {',',' '},
            {',',' '},
            {',',' '}};

    /**
     * Each of the three ', ' markers is two characters long and picks the next single-quoted value
     * after a comma and a space.
     */
    private int lookingForSize8[] =  { 4, 4, 2,2,2 };
    private char lookingForEnd8[]  = { '(', '\'' , '\'', '\'', '\''  };
    private char lookingForEnd88[] = { ')', '\'' , '\'', '\'', '\''  };


    /**
     * Table for addMoreCams9. The GPoint value holds longitude before latitude.
     */
    private char lookingFor9[][] =
    { {'G','P','o','i','n','t' },
            {'M','a','r','k','e','r' },
            {'i','m','g',' ','s','r' },};

    /**
     * Lengths 6, 6, 6 match 'GPoint', 'Marker' and 'img sr'.
     */
    private int lookingForSize9[] =  { 6,6,6 };
    private char lookingForEnd9[]  = { '(', '\'','"'  };
    private char lookingForEnd99[] = { ')', '\'','"'  };

    /**
     * Dallas table. addMoreCamsDallas uses lookingForEnd10 both to end the skip and to end the
     * copy.
     */
    private int NUM_ELEMENTS10 = 3;
    private char lookingFor10[][] =
    { {'c','c' },
            {',',' '},
            {','} };

    /**
     * Lengths 2, 2, 1 match 'cc', ', ' and ','.
     */
    private int lookingForSize10[] =  { 2,2,1 };
    /**
     * The third value starts after a space and runs to a double quote, giving 'lat,lon,...', which
     * addMoreCamsDallas splits on commas.
     */
    private char lookingForEnd10[]  = { '"',  '"',  ' ' };
    private char lookingForEnd1010[] = { '"',  '"',  '"' };



    /**
     * Vancouver format used with addMoreCamsGeneric. sequenceA sends the '<image' value to the URL
     * and the 'short' value to the name.
     */
    private char lookingForA[][] =
    { {'l','a','t' },
            {'l','o','n' },
            {'<','i','m','a','g','e'},
            {'s','h','o','r','t'},};

    /**
     * Lengths 3, 3, 6, 5 match 'lat', 'lon', '<image' and 'short'.
     */
    private int lookingForSizeA[] = { 3, 3, 6, 5 };
    private char lookingForEndA[]  = { '"',  '"',  '>',  '>' };
    private char lookingForEndAA[] = { '"',  '"',  '<',  '<' };
    /**
     * Codes 1, 2, 4, 3 store latitude, longitude, URL and then name.
     */
    private int sequenceA[] =  { 1, 2, 4, 3 } ;



    /**
     * Tennessee format for addMoreCamsTennessee: a summary, a marker value holding 'lat lon'
     * separated by a space, and an image.
     */
    private int NUM_ELEMENTSB =3;
    private char lookingForB[][] =
    { {'s','u', 'm','m','a' },
            {'m','a','r','k','e' },
            {'i','m','a','g','e'},};

    /**
     * All three markers are five characters long, and each value runs from '>' to '<'.
     */
    private int lookingForSizeB[] =  { 5,5,5 };
    private char lookingForEndB[]  = { '>',  '>', '>'  };
    private char lookingForEndBB[] = { '<',  '<', '<'  };




    /**
     * Used by addMoreCamsGeneric for Birmingham and by addMoreCamsLondon. sequenceC makes the
     * 'id=' value the URL id and the 'desc' value the name.
     */
    private int NUM_ELEMENTSC = 4;
    private char lookingForC[][] =
    { {'l','a','t','i' },
            {'l','o','n','g' },
            {'i','d','=' },
            {'d','e','s','c'}};

    /**
     * Lengths 4, 4, 3, 4 match 'lati', 'long', 'id=' and 'desc'.
     */
    private int lookingForSizeC[] = { 4,4,3,4 };
    private char lookingForEndC[] = { '"',  '"',  '"',  '>' };
    private char lookingForEndCC[] = { '"',  '"',  '"',  '<' };

    private int sequenceC[] =  { 1, 2, 4, 3 } ;


    /**
     * Scotland format. The marker sizes of 0 for the last two entries skip the marker search, so
     * those values are read straight after the previous value.
     */
    private int NUM_ELEMENTSD = 4;
    private char lookingForD[][] =
    { {'M','a','r','k' },
            {',',},
            {' ',},
            {' ',}};

    /**
     * With size 0 the marker loop in addMoreCamsScotland does not run for that element, and the
     * listed space character is never compared.
     */
    private int lookingForSizeD[] =  { 4,1,0,0 };
    private char lookingForEndD[]  = { '"','"',',', ','};
    private char lookingForEndDD[] = { '"','"',',', ','};


    /**
     * Format for the second feed of the San Diego block. All four values sit between double
     * quotes.
     */
    private int NUM_ELEMENTSLA = 4;
    private char lookingForLA[][] =
    { {'l','a','t' },
            {'l','o','n' },
            {'m','a','i','n'},
            {'u','r','l'}};

    /**
     * Lengths 3, 3, 4, 3 match 'lat', 'lon', 'main' and 'url'.
     */
    private int lookingForSizeLA[] =  { 3, 3, 4, 3 };
    private char lookingForEndLA[]  = { '"',  '"',  '"',  '"' };
    private char lookingForEndLALA[] = { '"',  '"',  '"',  '"'  };

    private int sequenceLA[] =  { 1, 2, 3, 4 } ;

    /**
     * Utah format. sequenceUTAH {3, 4, 1, 2} stores the quoted name and URL first, then latitude
     * and longitude values that run from ':' to ','.
     */
    private int NUM_ELEMENTSUTAH= 4;
    private char lookingForUTAH[][] =
    { {'N','a','m','e', '\"' },

            {'U','r','l', '\"' },
            {'L','a','t' },
            {'L', 'o','n'}};

    /**
     * Lengths 5, 4, 3, 3 include the quote that follows 'Name' and 'Url' in the feed.
     */
    private int lookingForSizeUTAH[] = { 5, 4, 3, 3 };
    private char lookingForEndUTAH[] = { '"',  '\"',  ':',  ':' };
    private char lookingForEndUTAHUTAH[] = { '"',  '"',  ',',  ',' };

    private int sequenceUTAH[] =  { 3, 4, 1, 2 } ;



    /**
     * Format for the four upstate New York feeds in processCameraKML. sequenceLI stores the values
     * as name, latitude, longitude, and then the camera id as a URL.
     */
    private int NUM_ELEMENTSLI = 4;
    private char lookingForLI[][] =
    { {'C','C','T','V','_', 'N'},
            {'L','a','t' },
            {'L', 'o','n'},
            {'C', 'C','T','V', '_', 'I'}};

    /**
     * Lengths 6, 3, 3, 6 match 'CCTV_N', 'Lat', 'Lon' and 'CCTV_I'. Every value runs from '>' to
     * '<'.
     */
    private int lookingForSizeLI[] =  { 6, 3, 3, 6 };
    private char lookingForEndLI[]  = { '>',  '>',  '>' ,'>' };
    private char lookingForEndLILI[] = { '<',  '<',  '<' ,'<' };
    private int sequenceLI[] =  { 3, 1, 2, 4 } ;



    /**
     * Anaheim format. sequenceAN1 sends the ID to the URL, the title to the name, and the Lat and
     * Lng values to the coordinates.
     */
    private int NUM_ELEMENTSAN1 = 4;
    private char lookingForAN1[][] =
    { {'I','D','\"'},
            {'T','i','t', 'l', 'e', '\"'},
            {'L','a','t' },
            {'L', 'n','g'}};

    private int lookingForSizeAN1[] =  { 3,6, 3, 3 };
    private char lookingForEndAN1[]  = { '\"',  '\"',  ':',  ':' };
    /**
     * The latitude copy ends at a comma and the longitude copy at a space.
     */
    private char lookingForEndAN1AN1[] = { '\"',  '\"',  ',',  ' ' };
    private int sequenceAN1[] =  { 4,3, 1, 2 } ;




    /**
     * Baltimore format. The name sits between ';' and '&' after 'align'.
     */
    private int NUM_ELEMENTSBA = 4;
    private char lookingForBA[][] =
    { {'L','a','t' },
            {'L', 'o','n'},
            {'a','l','i','g','n'},
            {'U','r','l'}};

    /**
     * Lengths 3, 3, 5, 3 match 'Lat', 'Lon', 'align' and 'Url'.
     */
    private int lookingForSizeBA[] =  { 3, 3, 5, 3 };
    private char lookingForEndBA[]  = { '"',  '"',  ';',  '"' };
    private char lookingForEndBABA[] = { '"',  '"',  '&',  '"' };
    private int sequenceBA[] =  { 1, 2, 3, 4 } ;




    /**
     * Boston format. Coordinates run from ':' to ',', and the name and image values end at a
     * backslash.
     */
    private int NUM_ELEMENTSBOSTON = 4;
    private char lookingForBOSTON[][] =
    { {'L','a','t' },
            {'L', 'o','n'},
            {'c', 'a', 'm', 'd', 'e'},
            {'i','m', 'g'}};

    /**
     * Lengths 3, 3, 5, 3 match 'Lat', 'Lon', 'camde' and 'img'.
     */
    private int lookingForSizeBOSTON[] =  { 3, 3, 5, 3 };
    private char lookingForEndBOSTON[]  = { ':',  ':',  'e',  '7' };
    private char lookingForEndBOSTONBOSTON[] = { ',',  ',',  '\\',  '\\'   };
    private int sequenceBOSTON[] =  { 1, 2, 3, 4 } ;





    /**
     * North Carolina format with three elements. The geo value holds 'lat lon', which
     * addMoreCamsGeneric splits at the space for this POI.
     */
    private int NUM_ELEMENTSNC = 3;
    private char lookingForNC[][] =
    { {'t','i','t', 'l', 'e'},
            {'s','r','c' },
            {'g','e','o'}};

    /**
     * Lengths 5, 3, 3 match 'title', 'src' and 'geo'.
     */
    private int lookingForSizeNC[] =  { 5, 3, 3 };
    private char lookingForEndNC[]  = { '>',  '\'',  '>'  };
    private char lookingForEndNCNC[] = { '<',  '\'', '<'   };
    /**
     * Code 3 for the title, code 4 for the image source and code 1 for the geo value.
     */
    private int sequenceNC[] =  { 3,4,1 } ;



    /**
     * Hartford format with eight elements per record. The name is built from three separate string
     * values.
     */
    private int NUM_ELEMENTSHF= 8;
    private char lookingForHF[][] =
    { {'<','R','e','c','o' },
            {'d','o','u','b','l','e' },
            {'s', 't', 'r','i','n','g'},
            {'s', 't', 'r','i','n','g'},
            {'s', 't', 'r','i','n','g'},
            {'d', 'o', 'u','b','l','e'},
            {'d', 'o', 'u','b','l','e'},
            {'h', 't', 't','p'}};

    /**
     * Each length matches its marker, for example 6 for 'double' and 'string' and 4 for 'http'.
     */
    private int lookingForSizeHF[]   = { 5, 6, 6, 6, 6, 6, 6, 4 };
    private char lookingForEndHF[]   = { '"',  '>',  '>',  '>', '>', '>', '>',  ':' };
    private char lookingForEndHFHF[] = { '"',  '<',  '<',  '<', '<', '<', '<' , '<'   };
    /**
     * Two code 6 entries clear tmpName, three code 8 entries append to it, then come longitude
     * (2), latitude (1) and a URL (7) prefixed with 'http:'. Strings 'A', 'B', 'C' give the name
     * 'A B C '.
     */
    private int sequenceHF[] =  { 6,6,8,8,8,2,1,7 } ;


    private int NUM_ELEMENTSCOLUMBUS= 4;
    private char lookingForCOLUMBUS[][] =
    { {'i', 'm', 'g', ' ', 's', 'r', 'c'},
            {'I', 'c', 'o', 'n', 'M','a','r','k'},
            {'L','a','t' },
            {'L', 'o','n'}};

    private int lookingForSizeCOLUMBUS[] = { 7, 8, 3, 3 };



    /**
     * Only assigns the instance tables that have no initialiser at their declaration. It does not
     * clear the static camera tables, and camerasAdded starts at 0.
     */
    public CameraHandler() {
        lookingForEndCOLUMBUS = new char[] { '\"',  '\'',  '=',  '=' };
        lookingForEndCOLUMBUSCOLUMBUS = new char[] { '\"',  '\'',  ';',  ';' };

        sequenceCOLUMBUS = new int[] { 4, 3, 1, 2 } ;


        NUM_ELEMENTSNM = 4;
        // Four markers whose values sit between double quotes. addMoreCamsGeneric stores them
        // through sequenceNM.
        lookingForNM = new char[][]
        { {'l','a','t' },
                {'l', 'o','n'},
                {'m','a','i', 'n'},
                {'u','r','l'}};

        // Lengths 3, 3, 4, 3 match 'lat', 'lon', 'main' and 'url'.
        lookingForSizeNM = new int[] { 3, 3, 4, 3 };
        lookingForEndNM = new char[] { '\"',  '\"',  '\"',  '\"' };
        lookingForEndNMNM = new char[] { '\"',  '\"',  '\"',  '\"'  };
        sequenceNM = new int[] { 1, 2, 3, 4 } ;


        NUM_ELEMENTSELPASO = 4;
        // 'lat', 'lon' and 'title' values run from '>' to '<'. The value after 'CDA' runs from '['
        // to ','.
        lookingForELPASO = new char[][]
        { {'l','a','t' },
                {'l', 'o','n'},
                {'t','i','t','l', 'e'},
                {'C', 'D','A'}};

        // Lengths 3, 3, 5, 3 match 'lat', 'lon', 'title' and 'CDA'.
        lookingForSizeELPASO = new int[] { 3, 3, 5, 3 };
        lookingForEndELPASO = new char[] { '>',  '>',  '>',  '[' };
        lookingForEndELPASOELPASO = new char[] { '<',  '<',  '<',  ','   };
        sequenceELPASO = new int[] { 1, 2, 3, 4 } ;



        NUM_ELEMENTSSEATTLE = 4;
        // The Seattle markers include backslash and quote characters, so a marker such as 'Url\":'
        // matches only with those characters in place.
        lookingForSEATTLE = new char[][]
        { {'P','o','i','n' , 't', 'C'},
                {'t','i','o','n', '\\', '\"', ':'},
                {'U','r','l', '\\','\"',':'},
                {'y', 'p', 'e', '\\', '\"',':'},};

        // Lengths 6, 7, 6, 6 count the backslash and quote characters inside the markers.
        lookingForSizeSEATTLE = new int[] { 6, 7, 6, 6 };
        lookingForEndSEATTLE = new char[] { '[',  '\"',  '\"',  '\"' };
        // Copies end at a backslash, so a value written as abc\" is copied up to the backslash and
        // kept as 'abc'. The coordinate group ends at ']'.
        lookingForEndSEATTLESEATTLE = new char[] { ']',  '\\',  '\\',  '\\'   };
        // Codes 1, 3, 4, 5 are a 'lat,lon' group, the name, a URL part, and a type that picks the
        // URL prefix in addMoreCamsGeneric1.
        sequenceSEATTLE = new int[] { 1, 3, 4, 5 } ;


        NUM_ELEMENTSTRAFFICLAND= 5;
        // Five elements per record for the shared city format, each found by a short marker.
        lookingForTRAFFICLAND = new char[][]
        { {'n','a','m','e' },
                {'t','e','m', 'p', 'd'},
                {'l','a','t','i'},
                {'l', 'o','n', 'g'},
                {'f', 'u', 'l', 'l', 'i', 'm'}};

        // Lengths 4, 5, 4, 4, 6 match 'name', 'tempd', 'lati', 'long' and 'fullim'.
        lookingForSizeTRAFFICLAND = new int[] {4, 5, 4, 4, 6};
        lookingForEndTRAFFICLAND = new char[] { '"',  '"',  '"',  '"',   '>'};
        lookingForEndTRAFFICLANDTRAFFICLAND = new char[] { '"',  '"',  '"',  '"',  '<'  };
        // The name goes to code 3 and the 'tempd' value to code 5. 'lati' and 'long' go to 1 and
        // 2, and the 'fullim' value between '>' and '<' becomes the URL.
        sequenceTRAFFICLAND = new int[] { 3, 5, 1, 2, 4 } ;




        NUM_ELEMENTSWI = 4;
        // 'lati' and 'long' are followed by ':' and end at ','. The name and image values are
        // quoted strings after their own quoted keys.
        lookingForWI = new char[][]
        { {'l','a','t','i' },
                {'l', 'o','n','g'},
                {'L', 'o','c','a', 't', 'i', 'o', 'n', '\"'},
                {'I', 'm','a','g', 'e', 'U', 'r', 'l', '\"'}};

        // Lengths 4, 4, 9, 9. The last two markers include their closing quote.
        lookingForSizeWI = new int[] { 4, 4, 9, 9 };
        lookingForEndWI = new char[] { ':',  ':',  '\"',  '\"' };
        lookingForEndWIWI = new char[] { ',',  ',',  '\"',  '\"'  };
        sequenceWI = new int[] { 1, 2, 3, 4 } ;



        NUM_ELEMENTSKC = 5;
        // Each key in this table ends with its closing quote, so a marker matches only the full
        // key.
        lookingForKC = new char[][]
        { {'L','a','t','i', 't', 'u', 'd', 'e', '\"' },
                {'L', 'o','n','g', 'i', 't', 'u', 'd', 'e', '\"'},
                {'I', 'D','\"'},

                {'O', 'n','S','t','r', 'e', 'e', 't', 'N', 'a', 'm', 'e','\"'},
                {'A', 't','C','r','o','s' , 's', 'S', 't', 'r', 'e', 'e', 't', '\"' }};

        // Lengths 9, 10, 3, 13, 14 count the keys with their closing quote.
        lookingForSizeKC = new int[] {9, 10, 3, 13, 14};
        lookingForEndKC = new char[] { '\"',  '\"',  '\"',  '\"',   '\"'};
        lookingForEndKCKC = new char[] { '\"',  '\"',  '\"',  '\"',  '\"'  };
        // Codes 1, 2, 4, 5, 3. With SELECT_POI_KANSAS_CITY2 the ID becomes an image URL,
        // OnStreetName sets tmpName to 'name & ', and AtCrossStreet appends to it, so 'Main' and
        // '5th' give 'Main & 5th'.
        sequenceKC = new int[] { 1, 2, 4, 5, 3 } ;



        NUM_ELEMENTSPI = 2;
        // Only two elements per Pittsburgh record.
        lookingForPI = new char[][]
        { {'L','a','t' },
                {'T', 'C','I'}};

        lookingForSizePI = new int[] { 3, 3 };
        // The Lat value runs from '(' to ')' and holds 'lat,lon'. The TCI value runs from the
        // first 'D' to '?'.
        lookingForEndPI = new char[] { '(' ,  'D'};
        lookingForEndPIPI = new char[] { ')',  '?'   };
        // Code 1 handles the pair and code 4 the id. No code 3 is used, so the name comes only
        // from case 4 of addMoreCamsGeneric.
        sequencePI = new int[] { 1, 4} ;


        NUM_ELEMENTSUK1 = 4;
        // Markers for title, link, geo:lat and geo:lon. Each value runs from '>' to '<'.
        lookingForUK1 = new char[][]
        { {'t','i','t','l', 'e'},
                {'l', 'i', 'n', 'k'},
                {'g', 'e', 'o', ':', 'l', 'a', 't'},
                {'g', 'e', 'o', ':', 'l', 'o', 'n'}};

        // Lengths 5, 4, 7, 7 match 'title', 'link', 'geo:lat' and 'geo:lon'.
        lookingForSizeUK1 = new int[] { 5, 4, 7, 7 };
        lookingForEndUK1 = new char[] { '>',  '>',  '>',  '>' };
        lookingForEndUK1UK1 = new char[] { '<',  '<',  '<',  '<'   };
        sequenceUK1 = new int[] { 3, 4, 1, 2 } ;
    }



 

 
 // parser settings for the camera feeds

 public int checkNextCameraBackground(int minCameraDistanceAlertBackground, double currentLatitude, double currentLongitude, boolean aussieUnits) {
   // An alert distance of 0 turns the check off, and the method returns -1.
   if (minCameraDistanceAlertBackground != 0) {
    // The setting is in yards, or in metres when aussieUnits is true. 500 becomes 500 / 1093.6133
    // ≈ 0.457 km, or 500 / 1000 = 0.5 km.
    double distInKm = minCameraDistanceAlertBackground; // convert the alert distance to km
       if (aussieUnits == false) {
      distInKm = distInKm / (YARDS_PER_KM);}
    else {
      distInKm = distInKm / (1000);
    }
       // Looks only at the current predictions, in their stored order with the nearest to the
       // tracked camera first. It returns the first camera not yet shown whose GeoUtils.distanceKm
       // value from the given position is within distInKm.
       for (int i = 0; i < validNumCameraPredictID; i++){
        int tmp = cameraPredictions[i];
      if (cameraBackgroundShown[tmp] == false) {
         double cDist = GeoUtils.distanceKm(currentLatitude,currentLongitude,cameraTableLat[tmp],cameraTableLon[tmp]);
         if (cDist <= distInKm) {
           // Marking before returning means later calls skip this camera until ReadCameraDB
           // reloads its slot.
           cameraBackgroundShown[tmp] = true;
           return tmp;
         }
      }
       }
   }
   return -1;
 }
   

 /**
  * Copies the rows from camDB into slots 0 onward, including the stored neighbour indexes and
  * visit counts, and it does not call computeFourClosest.
  */
 public boolean ReadCameraDB(CameraDB camDB) {

	  boolean retVal = false;
	  List<Camera> cams = camDB.readCameraInfo();
     int i;
     // camerasAdded is zeroed before the size check. A list that is empty, or that has MAX_CAMERAS
     // rows or more, leaves it at 0, writes nothing and returns false.
     camerasAdded = 0;
     if ((cams.size() < MAX_CAMERAS) && (cams.size() > 0)) {
   for (i = 0; i < cams.size(); i++) {
    	Camera cam = cams.get(i);
  cameraTableId[i] = cam.id;
  cameraTableCameraURL[i] = cam.cameraURL;
  cameraTableEast[i] = cam.east;
  cameraTableWest[i] = cam.west;
  cameraTableNorth[i] = cam.north;
  cameraTableSouth[i] = cam.south;
  cameraTableOther[i] = cam.other;
  cameraTableVisitCount[i] = cam.visitCount;
  cameraTableFavorites[i] = cam.favourites;
  // Each loaded slot becomes eligible again for checkNextCameraBackground.
  cameraBackgroundShown[i] = false;
  cameraTableLat[i] = cam.lat;
  cameraTableLon[i] = cam.lon;
  cameraTableLocation[i] = cam.location;
        camerasAdded++;
    }
      // i equals the row count here, so the result is true exactly when at least one row was
      // copied.
      if (i > 0) {
      	retVal = true;
      }
    }
     return retVal;
   
 }

 /**
  * Inserts slots 0 to camerasAdded-1 in order and stops at the first insert that returns false;
  * rows inserted before it stay. The visit count is not part of the insert. With no cameras the
  * method returns true.
  */
 public boolean StoreCameraToDB(CameraDB camDB) {

		   int i;
		   boolean retVal = true;
		   for (i = 0; i < camerasAdded; i++) {
		   	    	if (camDB.insertCameraInfo(cameraTableId[i],cameraTableCameraURL[i],
		   	    			cameraTableEast[i],cameraTableWest[i],
		   	    			cameraTableNorth[i],cameraTableSouth[i],cameraTableOther[i],
		   	    			cameraTableFavorites[i],
		   	    			cameraTableLat[i],cameraTableLon[i],
		   	    			cameraTableLocation[i]) == false) {
		   	    		retVal = false;
		   	    		break;
		   	    	}
		   	   
		    }
		     return retVal;
		   
	 }
 
 
 /**
  * The in-memory count rises before the database call, so it stays raised even if updateCameraInfo
  * returns false.
  */
 public boolean incrementAndUpdateCameraToDB(CameraDB camDB, int id) {
	 
	 cameraTableVisitCount[id]++;

 	return camDB.updateCameraInfo(
  cameraTableId[id],cameraTableCameraURL[id],cameraTableEast[id],cameraTableWest[id],
  cameraTableNorth[id],cameraTableSouth[id],cameraTableOther[id],cameraTableVisitCount[id],
  cameraTableFavorites[id],
  cameraTableLat[id],cameraTableLon[id],cameraTableLocation[id]);	 			 
 }

 // this is used for to find the nearest camera to start to track
public int FindClosestCamera(double lat, double lon) {
	  // Starts with slot 0 as the best and replaces it only on a strictly smaller distance, so
	  // ties keep the lower slot. With zero or one camera loaded it returns 0.
	  int retVal = 0;
	  double tmpd;
	  double distance_to_cam;
	  distance_to_cam = computeDistance(cameraTableLat[retVal],cameraTableLon[retVal],lat,lon);
	  for (int i = retVal +1 ; i < camerasAdded; i++){
	    tmpd = computeDistance(lat,lon,cameraTableLat[i],cameraTableLon[i]);
	    if (tmpd < distance_to_cam) {
	      distance_to_cam = tmpd;
	      retVal = i;
	    }
	  } 
	  
	  return retVal;
}


/**
 * State 0 is the camera itself, and states 1 to 5 are its first to fifth nearest neighbours
 * through the North, South, East, West and Other arrays. An id outside 0..camerasAdded-1, or any
 * other state, gives an empty string. State 3 of camera 7 returns the URL stored at slot
 * cameraTableEast[7].
 */
public String GetCameraURL(int id, int state) {
	String retURL = "";
	  if ((id >= 0) && (id < camerasAdded)) {
	  
  switch (state) {
    case 0:
      retURL = cameraTableCameraURL[id];
      break;

    case 1:
      retURL = cameraTableCameraURL[cameraTableNorth[id]];
      break;

    case 2:
      retURL = cameraTableCameraURL[cameraTableSouth[id]];
       break;

    case 3:
      retURL = cameraTableCameraURL[cameraTableEast[id]];
      break;

    case 4:
      retURL = cameraTableCameraURL[cameraTableWest[id]];
      break;

    case 5:
      retURL = cameraTableCameraURL[cameraTableOther[id]];
      break;

    default:
      break;
  }
	  }
  return retURL;
}

/**
 * Uses the same state mapping as GetCameraURL, then joins the name parts with '+'. For example,
 * 'Lakeshore and Bay' becomes 'Lakeshore+Bay'.
 */
public String GetCameraLocation(int id, int state) {
	 String retString = "";
	  if ((id >= 0) && (id < camerasAdded)) {
 switch (state) {
    case 0:
      retString = cameraTableLocation[id];
      break;

    case 1:
      retString = cameraTableLocation[cameraTableNorth[id]];
      break;

    case 2:
      retString = cameraTableLocation[cameraTableSouth[id]];
       break;

    case 3:
      retString = cameraTableLocation[cameraTableEast[id]];
      break;

    case 4:
      retString = cameraTableLocation[cameraTableWest[id]];
      break;

    case 5:
      retString = cameraTableLocation[cameraTableOther[id]];
      break;

    default:
      break;
	     }  
	  
	  // An unknown state leaves the empty string. A slot holding null is returned as null without
	  // the replacements.
	  if (retString != null)
	  {
	     retString = retString.replace(" near ", "+");
	     retString = retString.replace(" and ", "+");
	  }

	  } else {
	     // An out-of-range id yields text instead of a name, for example 'Bad ID:-1'.
	     retString = "Bad ID:" + id;
	  }
 return retString;
}

/**
 * Same state mapping, but it returns the slot index. id indexes the neighbour arrays directly, so
 * it must be a valid slot. An unknown state returns 0.
 */
public int GetCameraID(int id, int state) {
	int retID = 0;
 switch (state) {
    case 0:
    	retID = id;
      break;

    case 1:
    	retID = cameraTableNorth[id];
     break;

    case 2:
    	retID = cameraTableSouth[id];
      break;

    case 3:
    	retID = cameraTableEast[id];
      break;

    case 4:
    	retID = cameraTableWest[id];
      break;

    case 5:
    	retID = cameraTableOther[id];
      break;

    default:
      break;
}	  
  return retID;
}

/**
 * id indexes the table directly, so it must be between 0 and MAX_CAMERAS-1.
 */
public double GetLatForCamera(int id) {
	return cameraTableLat[id];
}

public double GetLonForCamera(int id) {
	return cameraTableLon[id];
}

/**
 * Checks against the table capacity rather than camerasAdded, so any slot from 0 to 799 is read
 * and any other id returns 0.
 */
public int GetVisitCountForCamera(int id) {
	int retVal = 0;
	 if ((id >= 0) && (id < MAX_CAMERAS)) {
   retVal = cameraTableVisitCount[id];
 	}
	return retVal;
}

/**
 * Returns the favourites flag, which feed readers set to true and fixed entries set to false. id
 * must be a valid slot.
 */
public boolean GetStatusForCamera(int id) {
	return cameraTableFavorites[id];
}

/**
 * Finds the five cameras nearest to current_camera among slots 0..max_camera-1 and writes them,
 * nearest first, into its North, South, East, West and Other entries. The seed loop takes the
 * first five slots other than current_camera whatever max_camera is, so it reads five other slots
 * even when fewer are loaded.
 */
public void computeClosestCameras(int current_camera, int max_camera) {
	  
	   
	    // For current_camera 2, the seed loop takes slots 0, 1, 3, 4 and 5 and leaves startAt at
	    // 6, where the scan below begins.
	    int startAt = 0;  
	    if (current_camera == startAt) {
	      startAt++;
	    }
	 
	    // fill the table with the first five other cameras
	    int i = 0;
	    while (i < MAX_LOCAL_CAMERAS)
	    {
	      // Skipping current_camera keeps a camera from becoming its own neighbour.
	      if (startAt != current_camera) {
	        closestCameras[i] = startAt;
	        dist[i] = computeDistance(cameraTableLat[current_camera],cameraTableLon[current_camera],cameraTableLat[startAt],cameraTableLon[startAt]);
	        i++;
	      }
	      
	        startAt++;
	    }
	  
	      
	    // The seeds must be sorted before the scan, because the scan compares each new distance
	    // only with dist[4].
	    resortTable();

	    //for the rest of the cameras, replace the farthest entry when a camera is closer;
	    //the table is sorted by distance, so index 4 holds the farthest camera
	    for(;startAt < max_camera;startAt++) {
	      
	      // The camera being linked is never compared with itself.
	      if (startAt == current_camera) { continue; }

	      double tmp = computeDistance(cameraTableLat[current_camera],cameraTableLon[current_camera],cameraTableLat[startAt],cameraTableLon[startAt]);
	      // Strict comparison: a camera at the same distance as the current fifth does not
	      // displace it, so earlier slots win ties.
	      if(tmp < dist[4])
	      {
	        dist[4] = tmp;
	        closestCameras[4] = startAt;
	        // After the replacement only the new entry may be out of place, and a full resort
	        // moves it to its rank.
	        resortTable();
	      }
	    }
	     
	    // The order of these stores fixes the meaning of the state numbers used by GetCameraURL
	    // and PredictCameras: North nearest, then South, East, West and Other.
	    cameraTableNorth[current_camera] = closestCameras[0];
	    cameraTableSouth[current_camera] = closestCameras[1];
	    cameraTableEast[current_camera]= closestCameras[2];
	    cameraTableWest[current_camera] = closestCameras[3];
	    cameraTableOther[current_camera] = closestCameras[4];

}

/**
 * Passes its four arguments straight to GeoUtils.distanceKm in the same order.
 */
public double computeDistance(double lat1, double lon1, double lat2,
			double lon2) {
  return GeoUtils.distanceKm(lat1,lon1,lat2,lon2);
}

public double GetDistance(int id, double currentLat, double currentLon) {
	// An id outside 0..camerasAdded-1 returns 1.0 without computing a distance.
	double retVal = 1.0;
	  if ((id >= 0) && (id < camerasAdded)) {
	  retVal= computeDistance(cameraTableLat[id], cameraTableLon[id], currentLat, currentLon);
	  }
    return retVal; 
}

public int getNumCamerasPredicted() {
	return validNumCameraPredictID;
}

public int lastID() {
	int tmpID = currentCameraPredictID - 1;
	if (tmpID < 0) {
		tmpID = validNumCameraPredictID - 1;
	}
	return tmpID+1;
}

// returns the next predicted camera and moves currentCameraPredictID on to the one after it
public int getNextPredictCamera() {
	// Cycles through the predictions. With three valid entries and the cursor at 0, calls return
	// entries 0, 1, 2, 0 and so on, because the cursor wraps at the smaller of
	// validNumCameraPredictID and numPredictedCamsToCompute. With no valid entries it returns -1
	// and changes nothing.
	int cID = -1;

	if (validNumCameraPredictID != 0) {
		cID = cameraPredictions[currentCameraPredictID];
		currentCameraPredictID++;
		if ((currentCameraPredictID >= numPredictedCamsToCompute) || (currentCameraPredictID >= validNumCameraPredictID)) {
			currentCameraPredictID = 0;
		}
		// Remembered so that setLast2CurrentID can make it the current camera.
		lastID = cID;
	}
  return cID;
}


public void setLast2CurrentID() {
	currentID = lastID;
}

public int getCurrentID() {
	return currentID;
}

/**
 * Distance to the camera that the next getNextPredictCamera call will return, without moving the
 * cursor. It is 9999999.0 when there are no predictions.
 */
public double getNextPredictCameraDistance(double currentLat, double currentLon) {  
  int cID;
  double camDist = 9999999.0;
  if (validNumCameraPredictID != 0) {
   cID = cameraPredictions[currentCameraPredictID];
   camDist = computeDistance(currentLat, currentLon, cameraTableLat[cID], cameraTableLon[cID]);
  }
  return camDist;
}

/**
 * Builds the prediction list around trackingID and returns its length. It gathers candidates by
 * following neighbour links outward in rings, keeps those that pass the direction test and the
 * travel or visit test up to the limit, sorts them by distance from the tracked camera, and then
 * settles the cursor.
 */
public int PredictCameras(boolean tracking, int directionHint, int trackingID, int minCameraAddSpeed, double currentLat, double currentLon, double currentBearing) {
 // mindex and maxdex bound the cameras in candidateCameras that were added in the last pass;
 // candidateCameras[0] to candidateCameras[4] hold the closest cameras in order (NSEWO)

 int i;
 int j; 
  int mindex=0;
 int maxdex=4; 
 
 // A negative trackingID returns 0 without touching the previous predictions, the limit or
 // validNumCameraPredictID.
 if (trackingID < 0) {
  return 0;
 }
 
 // this determines how many predicted cameras to keep
 if (directionHint == 0) {
  numPredictedCamsToCompute = MAX_NUM_CAMERAS_TO_PREDICT_AUGMENTED_REALITY;
 } else
 {
  numPredictedCamsToCompute = MAX_NUM_CAMERAS_TO_PREDICT;
 }
 
 //every time we need to start from the first camera communicated to us
 i = 0;
 // look at the 5 closest cameras
 candidateCameras[0] = cameraTableNorth[trackingID];
 candidateCameras[1] = cameraTableSouth[trackingID];
 candidateCameras[2] = cameraTableEast[trackingID];
 candidateCameras[3] = cameraTableWest[trackingID];
 candidateCameras[4] = cameraTableOther[trackingID];
 // Each pass adds the neighbours of the previous ring. The loop stops once the list passes four
 // times the limit (100 slots for 25, 40 for 10) or when a pass adds nothing. The first pass
 // expands slots 0 to 4 and can add up to 25, making maxdex as large as 29.
 while (maxdex < numPredictedCamsToCompute * 4) {
 // add the closest cameras of the cameras added in the last pass
 int newMaxdex = addClosestForCamerasJustAdded(mindex, maxdex);
 // stop if no new cameras were stored
 if (newMaxdex == maxdex) {
  break;
 }
 
 // The ring just appended runs from the old maxdex + 1 to newMaxdex, and it is the ring the next
 // pass expands.
 mindex = maxdex + 1;
 maxdex = newMaxdex;

 }
 
 // we're done, all the cameras we might track or show has been found
 mindex = 0;
 
 // all the cameras from memory that we want to show in landscape mode
 // or augmented reality are put in cameraPredictons
 i=0;
 // Walks the candidates in ring order until the limit is met or the candidates run out. A
 // candidate is kept when minCameraAddSpeed is 0 and GeoUtils.isTargetInPredictedTravel accepts it
 // for the current position and bearing, or when minCameraAddSpeed is above 0 and its visit count
 // reaches that value; with 3, a camera visited twice is skipped.
 while (true) {
  if (i >= numPredictedCamsToCompute) {
   break;
  }
  if (mindex > maxdex) {
   break;
  }
  // With a direction hint, a candidate on the wrong side of the tracked camera is passed over
  // without using a prediction slot.
  if ((directionHint != 0) && (cameraInDirection(directionHint, trackingID, candidateCameras[mindex]) == false)) {
   mindex++;
   continue;
  }
  // we show based on if it's near our track OR
  // we've been to this camera at least minCameraAddSpeed times
  if (((minCameraAddSpeed == 0) && GeoUtils.isTargetInPredictedTravel(currentLat, currentLon, currentBearing, 
              cameraTableLat[candidateCameras[mindex]], cameraTableLon[candidateCameras[mindex]]))
      || ((minCameraAddSpeed != 0) && (cameraTableVisitCount[candidateCameras[mindex]] >= minCameraAddSpeed))) {
       // camera was accepted and added to camera list for display / tracking                   
       cameraPredictions[i] = candidateCameras[mindex];
       i++;
  }
  mindex++;
 }
 // Entries past this count keep values from earlier calls and are never read.
 validNumCameraPredictID = i;
 
     //perform sort based on distance to camera on camerasPredictions[i] in increasing distance
     {
          // Exchange sort into increasing distance from the tracked camera, not from the current
          // position. Both distances are recomputed for every pair, which is at most 300 pairs for
          // 25 entries.
          double dist1;
          double dist2;
        int curCam1 = 0;
        int curCam2 = 0;
            for(i=0; i < validNumCameraPredictID; i++){
                      for(j=i+1; j < validNumCameraPredictID;j++){
                        dist1 =
                          computeDistance(cameraTableLat[trackingID],cameraTableLon[trackingID],
                                      cameraTableLat[cameraPredictions[i]],
                                      cameraTableLon[cameraPredictions[i]]);
                         
                        dist2 =
                          computeDistance(cameraTableLat[trackingID],cameraTableLon[trackingID],
                                      cameraTableLat[cameraPredictions[j]],
                                      cameraTableLon[cameraPredictions[j]]);
                        
                        // now swap
                        if (dist2 < dist1) {
                              // Swaps the pair so the nearer camera moves forward to position i.
                              curCam1 = cameraPredictions[i];
                              curCam2 = cameraPredictions[j];
                              cameraPredictions[i] = curCam2;
                              cameraPredictions[j] = curCam1;
                          }
                      }
            }
     }       
  
  // next time we come in, we want to start at the beginning for the
  // new set of cameras to display
   if ((tracking == true) || (minCameraAddSpeed != 0))
   {
   } else {
 // starts us back at the beginning
   currentCameraPredictID = 0;
   }
   // When tracking is false and minCameraAddSpeed is 0, the branch above has already restarted the
   // cursor; otherwise it keeps its place. This check pulls it back to 0 if the new list is
   // shorter, so a cursor of 6 with 4 predictions becomes 0.
   if (currentCameraPredictID >= validNumCameraPredictID) {
      currentCameraPredictID = 0;
   }

 
  // all the predicted cams
  return validNumCameraPredictID;
 
 }

 
 /**
  * Appends to candidateCameras every neighbour of the entries from mindex to maxdex that is not
  * already listed. It returns the index of the last entry, which equals maxdex when nothing was
  * added.
  */
 private int addClosestForCamerasJustAdded(int mindex, int maxdex){

  int i;
  
  // best_left is the last used index. The duplicate test scans up to it, so a neighbour added
  // earlier in this same pass is not added twice.
  int best_left = maxdex;

  for (i = mindex; i <= maxdex; i++) 
  {
       
         // lets see whether or not i want to add this camera to the list
   if (checkNotPredictionDuplicate(best_left, cameraTableNorth[candidateCameras[i]])) {
     best_left++;
     candidateCameras[best_left] = cameraTableNorth[candidateCameras[i]];
   }

   // each neighbour is only added if it is not already on our list
   if (checkNotPredictionDuplicate(best_left,cameraTableSouth[candidateCameras[i]])) {
     best_left++;
     candidateCameras[best_left] = cameraTableSouth[candidateCameras[i]];
    }

   if (checkNotPredictionDuplicate(best_left,cameraTableEast[candidateCameras[i]])) {
     best_left++;
     candidateCameras[best_left] = cameraTableEast[candidateCameras[i]];
    }

   if (checkNotPredictionDuplicate(best_left,cameraTableWest[candidateCameras[i]])) {
     best_left++;
     candidateCameras[best_left] = cameraTableWest[candidateCameras[i]];
    } 

   if (checkNotPredictionDuplicate(best_left,cameraTableOther[candidateCameras[i]]) ) {
     best_left++;
     candidateCameras[best_left] = cameraTableOther[candidateCameras[i]];
    } 

  }
  
  return best_left;
  
 }
 
 /**
  * Returns false when lookUpCamera appears anywhere in candidateCameras[0..best_left], inclusive.
  * The check is a linear scan, so each expanded entry costs up to five scans of the list.
  */
 private boolean checkNotPredictionDuplicate(int best_left,
   int lookUpCamera) {
    
  int j;
     for (j = 0; j <= best_left; j++) {
       if (candidateCameras[j] == lookUpCamera) {
         return false;
       }
     }
       return true;
  
 }
 
 // is this camera in the direction that you're tracking?
 private boolean cameraInDirection(int directionHint, int trackingID, int lookUpCamera) {
  // Accepts the candidate for hint 1 when its longitude difference is 0 or more, for hint 3 when
  // it is 0 or less, for hint 2 when the latitude difference is 0 or less, and for hint 4 when it
  // is 0 or more. Any other hint rejects every camera.
  boolean retVal = false;
  
  double lookUpLat = cameraTableLat[lookUpCamera];
  double trackingLat = cameraTableLat[trackingID];
  
  // When both values are negative they are compared as magnitudes. Tracking longitude -79.35 and
  // candidate -79.40 become 79.35 and 79.40, so diffLon is 0.05 and hint 1 accepts the candidate.
  // When the signs differ, the raw values are used.
  if ((lookUpLat < 0) && (trackingLat < 0)) {
   lookUpLat = lookUpLat * -1.0;
   trackingLat = trackingLat * -1.0;
  }
  double lookUpLon = cameraTableLon[lookUpCamera];
  double trackingLon = cameraTableLon[trackingID];
  
  if ((lookUpLon < 0) && (trackingLon < 0)) {
   lookUpLon = lookUpLon * -1.0;
   trackingLon = trackingLon * -1.0;
  }
  
  // Equal positions give differences of 0 and pass all four hints.
  double diffLat = (lookUpLat-trackingLat);
  double diffLon = (lookUpLon-trackingLon);
 
     switch (directionHint) {
  case 1:
   if (diffLon < 0) {
   } else {
    retVal = true;
   }
   break;
  case 2:
   if (diffLat > 0) {
   } else {
    retVal = true;
   }
   break;
  case 3:
   if (diffLon > 0) {
   } else {
    retVal = true;
   }
   break;
  case 4:
   if (diffLat < 0) {
   } else {
    retVal = true;
   }
   break;
  default:
   break;
   }
   return retVal;
 }
 
 
 // for tracking
 public int determineDirection (double lastLat, double lastLon, double currentLat, double currentLon) {
	// returns 0 if we have not moved, otherwise a direction from 1 to 4
	int retVal = 0;
	  // Applies the same magnitude rule as cameraInDirection, so its results 1 to 4 use that
	  // method's hint numbering.
	  if ((lastLat < 0) && (currentLat < 0)){
	   lastLat = lastLat * -1.0;
	   currentLat = currentLat * -1.0;
	  }
	   
	  if ((lastLon < 0) && (currentLon < 0)){
	   lastLon = lastLon * -1.0;
	   currentLon = currentLon * -1.0;
	  }
	  
	  // Positive differences mean the position moved away from 0 on that axis, once both signs are
	  // negative and the values have been flipped.
	  double diffLat = (currentLat - lastLat);
	  double diffLon = (currentLon - lastLon);
	  
	  // tolerance for treating the position as unchanged
	  double tolerance = 0.0000001;
	  
	  double absLat = diffLat;
	  double absLon = diffLon;
	  if (diffLat < 0) {
	   absLat = diffLat * -1.0;
	  }
	  if (diffLon < 0) {
	   absLon = diffLon * -1.0;
	   }
	   
	   // only do heading changes if we've actually moved to a different lat/lon
	  if ((absLat < tolerance) && (absLon < tolerance)) {
	   // Changes below 0.0000001 degrees on both axes count as no movement and return 0.
	   return retVal;
	  }
	  
	  // The axis with the larger change decides: a longitude gain gives 1 and a loss gives 3, a
	  // latitude gain gives 4 and a loss gives 2. Equal changes fall to the latitude branch. From
	  // (43.600, -79.400) to (43.605, -79.410), diffLat is 0.005 and diffLon is 0.010, so the
	  // result is 1.
	  if (absLon > absLat) {
	   if (diffLon > 0) {
	    retVal = 1;
	   } else {
	    retVal = 3;
	   }
	  } else {
	   if (diffLat > 0) {
	    retVal = 4;
	   } else {
	    retVal = 2;
	   }
	  }
	  
	  return retVal;
 }

 private void resortTable() {
  // Five entries take ten comparisons per call. computeClosestCameras calls it after seeding and
  // after every replacement.
  int i,j;
      // This exchange sort keeps dist and closestCameras in step, so each closestCameras entry
      // stays paired with its own distance.
      for(i=0; i < MAX_LOCAL_CAMERAS; i++){
                for(j=i+1; j<MAX_LOCAL_CAMERAS; j++){
                  // now swap
                  if(dist[j] < dist[i]) {
                    double tmp_double = dist[i];
                    dist[i] = dist[j];
                    dist[j] = tmp_double;
                    int tmp_int = closestCameras[i];
                    closestCameras[i] = closestCameras[j];
                    closestCameras[j] = tmp_int;
                  }
                }
      }
 }
 
 /**
  * Links every loaded camera to its five nearest by comparing it with every other camera, so 800
  * cameras cost about 640,000 distance calls. It also sets each visit count to 0. The bulk loaders
  * call it after loading.
  */
 public void computeFourClosest() {
	  for (int i = 0;i < camerasAdded; i++) {
	    cameraTableVisitCount[i] = 0;
	    computeClosestCameras(i,camerasAdded);
	}
 }
 
 public void processCameraKML(boolean singleLocation, int currentLocation, String torontoHBCams, File fFlorida,
   boolean userPermium) {
  // Starts a new load at slot 0. Each block below appends in turn, so the block order fixes the
  // slot order.
  camerasAdded = 0;

  // With singleLocation false every block runs; otherwise only the block matching currentLocation
  // runs.
  if ((currentLocation == POI.SELECT_POI_TORONTO) || (singleLocation == false))   {

		  try
		  {
		 // A failure of this feed is caught here, so the fixed Toronto cameras below are still
		 // added.
		 addMoreCams7(torontoHBCams);
		  }
                catch (IOException e) {e.printStackTrace();}
	     addMoreCameras(userPermium);
   }

  
  if ((currentLocation == POI.SELECT_POI_BUFFALO) || (singleLocation == false))  {

    String albanyCams = "http://www.camfeeds.example/buffalo.xml";
    String albanyCams1 = "http://www.camfeeds.example/albany.xml";
    String albanyCams2= "http://www.camfeeds.example/syracuse.xml";
    String albanyCams3 = "http://www.camfeeds.example/rochester.xml";
    // An IOException skips the remaining feeds in this try block but not the later blocks. Passing
    // SELECT_POI_NYC makes case 4 of addMoreCamsGeneric wrap each camera id into its image URL.
    try {
    addMoreCamsGeneric(albanyCams, POI.SELECT_POI_NYC, NUM_ELEMENTSLI, lookingForLI, lookingForSizeLI, lookingForEndLI, lookingForEndLILI, sequenceLI, userPermium);
    addMoreCamsGeneric(albanyCams1, POI.SELECT_POI_NYC, NUM_ELEMENTSLI, lookingForLI, lookingForSizeLI, lookingForEndLI, lookingForEndLILI, sequenceLI, userPermium);
    addMoreCamsGeneric(albanyCams2, POI.SELECT_POI_NYC, NUM_ELEMENTSLI, lookingForLI, lookingForSizeLI, lookingForEndLI, lookingForEndLILI, sequenceLI, userPermium);
    addMoreCamsGeneric(albanyCams3, POI.SELECT_POI_NYC, NUM_ELEMENTSLI, lookingForLI, lookingForSizeLI, lookingForEndLI, lookingForEndLILI, sequenceLI, userPermium);
    }
    catch (IOException e) {e.printStackTrace();}
    
  }
  
    
  
  if ((currentLocation == POI.SELECT_POI_BIRMINGHAM) || (singleLocation == false))  {
    String birminghamCams = "http://www.camfeeds.example/birmingham.xml";
    try {
    // Birmingham uses table C, and its id values are wrapped into image URLs by case 4 for this
    // POI.
    addMoreCamsGeneric(birminghamCams, POI.SELECT_POI_BIRMINGHAM, NUM_ELEMENTSC, lookingForC, lookingForSizeC, lookingForEndC, lookingForEndCC, sequenceC, userPermium);
    }
    catch (IOException e) {e.printStackTrace();} 
  }

  // uk / london
  
  if ((currentLocation == POI.SELECT_POI_LONDONUK) || (singleLocation == false))  {
        String londonCams = "http://www.camfeeds.example/london.txt";
        try {
        // The London feed uses the UK1 table, whose link value is stored as the URL unchanged.
        addMoreCamsGeneric(londonCams, POI.SELECT_POI_LONDONUK, NUM_ELEMENTSUK1, lookingForUK1, lookingForSizeUK1, lookingForEndUK1, lookingForEndUK1UK1, sequenceUK1, userPermium);
        }
        catch (IOException e) {e.printStackTrace();} 
  }
  
  // link each camera to its closest cameras
  computeFourClosest();
  

 }








	/**
	 * Loads one city chosen by which. An IOException from a feed here leaves the method before
	 * computeFourClosest.
	 */
	public void addTrafficLand(int which, boolean isUserPremium) throws IOException {
		camerasAdded=0;
		// Kansas City loads the list feed with SELECT_POI_KANSAS_CITY2 and then the query feed
		// with SELECT_POI_KANSAS_CITY. The second POI makes addMoreCamsGeneric drop any query
		// camera at a location already in the table, including locations from the list.
		if (which==POI.SELECT_POI_KANSAS_CITY){
			addMoreCamsGeneric("http://www.camera-lists.example/kcnew2.txt",POI.SELECT_POI_KANSAS_CITY2, NUM_ELEMENTSKC,lookingForKC, lookingForSizeKC, lookingForEndKC,lookingForEndKCKC, sequenceKC,isUserPremium);
			addMoreCamsGeneric(Intent1.trafficlandQuery+"MCI",POI.SELECT_POI_KANSAS_CITY, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
		}else if (which==POI.SELECT_POI_SFO){
			addMoreCamsGeneric(Intent1.trafficlandQuery+"SFO",POI.SELECT_POI_SFO, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
			// The sixteen fixed San Francisco cameras, the same set that addCamerasWestCoast2
			// adds, are appended after the query feed.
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
            // Other cities take the query suffix from POI.getTrafficLandString.
            addMoreCamsGeneric(Intent1.trafficlandQuery+POI.getTrafficLandString(which),which, NUM_ELEMENTSTRAFFICLAND,lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND,isUserPremium);
		}
		computeFourClosest();
	}


	/**
	 * Loads the chosen east coast city, or every city when loadOnlyOneCity is false. Feeds loaded
	 * through AddCamsFromGoogle or the Philadelphia try block catch their own errors. The others
	 * let an IOException end the method before computeFourClosest.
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
			// Philadelphia uses two feeds. The first fills positions and camera numbers for new
			// slots from start, and the second adds URLs and names to those same slots by matching
			// numbers.
			int start=camerasAdded;
			try {
				// numCams is the number of cameras the first feed committed, or -1 when its
				// connection failed.
				int numCams=addMoreCams6a("http://www.camera-lists.example/philadeliphia1.txt");// number of cams.
				Log.i("Philadelphia","adding "+numCams+" traffic cameras. Start idx: "+start+" EndIDX: "+(camerasAdded-1));	
				addMoreCams6b(numCams,start,"http://www.camera-lists.example/philadeliphia2.txt");
				
				// Entries not set to -1 by addMoreCams6b had no matching URL in the second feed.
				// Those slots keep their position but get no URL from this load.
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
			// sequencePI makes case 1 split a 'lat,lon' pair and case 4 build the URL and clear
			// the name for this POI.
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
			// SELECT_POI_WASHINGTON block further down loads the same list when chosen on its own.
			AddCamsFromGoogle("Washington","http://www.camera-lists.example/washington.txt");
			// The WAS duplicate check compares each feed camera with every slot loaded so far,
			// including the Washington list just added.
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

		if (which==POI.SELECT_POI_WASHINGTON){	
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
			if (isUserPremium){  // if this is a premium subscribers.
				// Premium users also get the BOS query feed. It is passed
				// SELECT_POI_TRAFFICLAND_ORF, so the POI-based choices in addMoreCamsGeneric
				// follow that value.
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

		// Runs only if every feed above returned without an IOException.
		computeFourClosest();
	}


	// Search parameters handed to addMoreCamsGeneric, one set per camera source


	public void addCamerasEastCoast2(boolean loadOnlyOneCity, int which,
			String urlFlorida, boolean premiumMode) throws IOException {

		// Only Atlanta is loaded here, through AddCamsFromGoogle, which catches its own
		// IOException.
		camerasAdded = 0;

		// Atlanta
		if (which == POI.SELECT_POI_ATLANTA || !loadOnlyOneCity)
			AddCamsFromGoogle("Atlanta", "http://www.camfeeds.example/atlanta.txt");

		computeFourClosest();
	}

	public void addCamerasMidWest(boolean loadOnlyOneCity, int which,
			String urlFlorida, boolean premiumMode) throws IOException {

		// Starts at slot 0, and the blocks append in the order shown.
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
		 // oldNumCameras marks where the St Louis cameras start, so the log can show their slot
		 // range. The IOException is caught, so later cities still load.
		 if(which==POI.SELECT_POI_ST_LOUIS || !loadOnlyOneCity)
		 {
		 	 try {
					addMoreCams2(null,"http://www.camfeeds.example/stlouis.txt");
				} catch(IOException e) {
					e.printStackTrace();
				}
			Log.i("St Louis", "added " + (camerasAdded - oldNumCameras)
						+ " traffic cameras. Start idx: " + oldNumCameras
						+ " EndIDX: " + (camerasAdded - 1));
		}

		// Denver

		 if (which == POI.SELECT_POI_DENVER || !loadOnlyOneCity) {
			oldNumCameras = camerasAdded;
		
			try {
				// addMoreCams3 leaves out any camera whose URL contains 'test'.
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
			
			 // The same two Kansas City feeds as addTrafficLand. The query feed's duplicate check
			 // runs against the list feed loaded just before it.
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
		 // own; loading all cities takes it from the Kansas City branch above.
		 if(which==POI.SELECT_POI_KANSAS_CITY2)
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

		// Starts at slot 0. The Dallas and Tennessee readers and addMoreCamsGeneric can throw
		// here, which ends the method before computeFourClosest.
		camerasAdded = 0;

		// El Paso

		if(which==POI.SELECT_POI_ELPASO || !loadOnlyOneCity)
		 {
			
			 // sequenceELPASO turns the CDA value into a '.gif' image URL in case 4.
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
			// San Diego loads three feeds in a row: a list through AddCamsFromGoogle, a second
			// feed with table LA, and the Anaheim feed with its own POI value.
			AddCamsFromGoogle("San Diego",
					"http://www.camfeeds.example/sandieogo.txt");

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

		computeFourClosest();
	}

/*
 * Loads traffic camera entries from several remote sources and stores them
 * in the shared camera tables.
 */


	// arrays to store camera props


	public  void addCamerasWestCoast2(boolean loadOnlyOneCity, int which, String urlFlorida, boolean isUserPremium)
			throws IOException {
		// Starts at slot 0. Each matching block appends its cameras, and the fixed San Francisco
		// cameras come last.
		camerasAdded = 0;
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
			// Seattle needs addMoreCamsGeneric1, which reuses one 'lat,lon' group for several
			// cameras.
			addMoreCamsGeneric1("http://www.camfeeds.example/seattle.txt", POI.SELECT_POI_SEATTLE, NUM_ELEMENTSSEATTLE,
					lookingForSEATTLE, lookingForSizeSEATTLE, lookingForEndSEATTLE, lookingForEndSEATTLESEATTLE,
					sequenceSEATTLE);
		}
		if (which == POI.SELECT_POI_SALT_LAKE_CITY || ! loadOnlyOneCity) {
			addMoreCamsGeneric("http://www.camfeeds.example/utah1.txt", POI.SELECT_POI_SALT_LAKE_CITY, NUM_ELEMENTSUTAH, lookingForUTAH, lookingForSizeUTAH, lookingForEndUTAH, lookingForEndUTAHUTAH, sequenceUTAH, isUserPremium);
		}
		if (which == POI.SELECT_POI_VANCOUVER || ! loadOnlyOneCity) {
			// Vancouver combines addMoreCams9, which reads 'lon,lat' pairs, with a second feed
			// read through table A.
			addMoreCams9("http://www.camfeeds.example/vancouver.txt");
			addMoreCamsGeneric("http://www.camfeeds.example/bc3.xml", POI.SELECT_POI_VANCOUVER, NUM_ELEMENTSA, lookingForA, lookingForSizeA, lookingForEndA, lookingForEndAA, sequenceA, isUserPremium);
		}
		if (which == POI.SELECT_POI_WINNIPEG || ! loadOnlyOneCity) {
			addMoreCamsGeneric("http://camfeeds.example/winnipeg.txt", POI.SELECT_POI_WINNIPEG, NUM_ELEMENTSTRAFFICLAND,
					lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND,
					lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND, isUserPremium);

		}
		if (which == POI.SELECT_POI_TRAFFICLAND_SACRAMENTO || ! loadOnlyOneCity) {
			addMoreCamsGeneric("http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=SMF", POI.SELECT_POI_TRAFFICLAND_SACRAMENTO, NUM_ELEMENTSTRAFFICLAND, lookingForTRAFFICLAND, lookingForSizeTRAFFICLAND, lookingForEndTRAFFICLAND, lookingForEndTRAFFICLANDTRAFFICLAND, sequenceTRAFFICLAND, isUserPremium);
		}
		// San Francisco cameras
		if (which == POI.SELECT_POI_SFO || ! loadOnlyOneCity) {

			// Fixed cameras are added with addCam. If the feeds above filled the tables, addCam
			// logs each one and skips it.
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
		computeFourClosest();
	}

	/**
	 * Runs addMoreCams5 on one feed and logs the slot range it filled; location only names the log
	 * tag. Cameras committed before a failure stay in the tables.
	 */
	void AddCamsFromGoogle(String location, String where)
	{
		int oldNumCameras = camerasAdded;
		try {
			addMoreCams5(null, where);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// With nothing added, the range reads for example 'Start idx: 10 EndIDX: 9'.
		Log.i(location, "added " + (camerasAdded - oldNumCameras) + " traffic cameras. Start idx: " + oldNumCameras + " EndIDX: " + (camerasAdded-1));


	}
	/**
	 * Loads the Florida feed from urlFlorida, then twenty fixed cameras, then links them all. A
	 * feed failure is caught, so the fixed cameras are still added.
	 */
	public  void addFlorida(File fFlorida, String urlFlorida, boolean isUserPremium)  {
		camerasAdded = 0;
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
		// Repeats the name and image of an earlier entry at a slightly different latitude. addCam
		// does not merge them, so both take a slot.
		addCam(26.408065, -80.121565, "Clint Moore Road and Military Trail", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/123cctv.jpg");
		addCam(26.394487, -80.083457, "Yamato Road at NW 2nd Ave", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/026cctv.jpg");
		addCam(26.393958, -80.102286, "Yamato Road and Congress Ave", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/025cctv.jpg");
		addCam(26.394054, -80.121297, "Yamato Road and Military Tr", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/024cctv.jpg");
		addCam(26.394025, -80.137852, "Yamato Road and St Andrews Blvd", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/065cctv.jpg");
		addCam(26.394169, -80.146102, "Yamato Road and Jog Rd", "http://www.ci.boca-raton.fl.us/muni/traffic/atms/CCTV/058cctv.jpg");
		computeFourClosest();

	}

	int NumCamerasAdded() {
		return camerasAdded;
	}




	/**
	 * Returns true when parsing reaches contentLength or the tables fill up. It returns false if
	 * the connection fails or the stream ends first, as it does when the server sends no length.
	 */
	public  boolean addMoreCams7(String urlWhere)  throws IOException {
		char c;
		int curPosFile;
		int i;
		int posi;
		int bufPos;
		int length;
		// buf2 holds the current block read from the stream, and buf1 holds the value being
		// copied, so one value can hold at most BUFFER_SIZE bytes.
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
			// Gives Integer.MAX_VALUE when the server sends no length. In that case only the end
			// of the stream or a full table stops the loop.
			contentLength = lengthOrToEndOfStream(conn);
			is = conn.getInputStream();
			if (is == null)
				return false;
		}
		catch (IOException ex){
			ex.printStackTrace();
			return false;
		}
		curPosFile = 0;
		// An empty reply returns false before any slot is written.
		length = is.read(buf2, 0, BUFFER_SIZE);
		if (length == -1) {
			return false;
		}
		bufPos = 0;
		// Each pass reads one record, and parsing stops once all 800 table slots are used.
		while (curPosFile < contentLength && camerasAdded < cameraTableId.length) {
			// For each of the three elements: find its marker, skip to the first end character,
			// copy up to the second, then store the value by element index.
			for (i=0; i<NUM_ELEMENTS7 && curPosFile < contentLength; i++) {
				// scan for the start marker of this element
				posi = 0;
				while (posi < lookingForSize7[i] && curPosFile < contentLength) {
					if (bufPos < length) {
						// A byte is cast straight to char, so bytes from 0x80 up become chars from
						// 0xFF80 up and match no ASCII marker character.
						c = (char)buf2[bufPos];
						curPosFile++; bufPos++;
						// posi counts the marker characters matched so far. A mismatch resets it
						// to 0, and only a character equal to the first one starts a new match.
						if (posi>0) {
							if (c == lookingFor7[i][posi])
								posi++;
							else
								posi = 0;
						}
						else if (c == lookingFor7[i][posi])
							posi = 1;
					}
					// The refill runs after every byte, so bufPos is inside the new block before
					// the next test. A read of -1 returns false and keeps every camera committed
					// so far.
					if (bufPos >= length)
					{
						length = is.read(buf2, 0, BUFFER_SIZE);
						if (length == -1)
							return false;
						bufPos=0;
					}
				}
				if (curPosFile < contentLength) {
					// skip up to the first end character
					posi = 0;
					// posi counts skipped bytes here. After BUFFER_SIZE bytes without the end
					// character, the copy starts anyway.
					while (curPosFile < contentLength && posi < BUFFER_SIZE) {
						if (bufPos < length) {
							c = (char)buf2[bufPos];
							curPosFile++; bufPos++;
							if (c == lookingForEnd7[i]) {
								break;
							}
							posi++;
						}
						if (bufPos >= length)
						{
							length = is.read(buf2, 0, BUFFER_SIZE);
							if (length == -1)
								return false;
							bufPos=0;
						}
					}
					// Makes sure a byte is available before the copy loop, which reads first and
					// refills afterwards.
					if (bufPos >= length)
					{
						length = is.read(buf2, 0, BUFFER_SIZE);
						if (length == -1)
							return false;
						bufPos=0;
					}
					// copy the value up to and including the second end character
					posi = 0;
					// The end character is copied too. The loop also stops after BUFFER_SIZE
					// bytes, which fills buf1 exactly.
					while (curPosFile < contentLength && posi<BUFFER_SIZE) {
						if (bufPos < length) {
							buf1[posi] = buf2[bufPos]; curPosFile++; bufPos++; posi++;
							if (buf1[posi-1] == lookingForEnd77[i]) {
								break;
							}
						}
						if (bufPos >= length)
						{
							length = is.read(buf2, 0, BUFFER_SIZE);
							if (length == -1)
								return false;
							bufPos=0;
						}
					}
					// Drops the copied end character. For '<coord>-79.4,43.6,0</coord>' the copy
					// is '-79.4,43.6,0<' and the stored text is '-79.4,43.6,0'.
					posi--;
					// Decoded with the platform's default charset.
					sdata = new String(buf1, 0, posi);
					switch (i) {
						case 0: cameraTableLocation[camerasAdded] = sdata; break;
						case 1: cameraTableCameraURL[camerasAdded] = sdata;
						Log.i("url", camerasAdded + " " + cameraTableCameraURL[camerasAdded]); break;
						// The coordinate value is 'lon,lat,...', so -79.4 goes to longitude and
						// 43.6 to latitude. Without a comma, both keep their earlier values.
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
			// A record is committed only if the byte count has not reached contentLength, so a
			// record cut off by the end of the content is not counted.
			if (curPosFile<contentLength) {
				cameraTableFavorites[camerasAdded] = true;
				// Stores the slot index as the id, because camerasAdded++ yields its value before
				// the increment.
				cameraTableId[camerasAdded] = camerasAdded++;
			}
		}
		is.close();
		return true;
	}





/*
This handles the cameras read from the feeds of specific websites
*/


    public boolean addMoreCams1(File fWhere, String urlWhere) throws IOException
    {
        // Same three-phase scan as addMoreCams7, but over table 1, with each value stored by
        // element index: a URL built from the device id, then the name, latitude and longitude.
        byte[] buffer = new byte[BUFFER_SIZE];
        byte[] buffer1 = new byte[BUFFER_SIZE];

        URL url = new URL(urlWhere);
        HttpURLConnection conn;
        int size;

        InputStream is;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();

            // Integer.MAX_VALUE when there is no Content-Length, so the byte budget then never
            // runs out first.
            size = lengthOrToEndOfStream(conn);
            is = conn.getInputStream();
            if (is == null) //error reading stream
                return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        int curPosFile = 0;
        int length = is.read(buffer, 0, BUFFER_SIZE);
        if (length == -1) // end of stream
            return false;
        int bufPos = 0;

        // each camera is made of NUM_ELEMENTS1 parts, each found by its search term
        while (curPosFile < size && this.camerasAdded < MAX_CAMERAS) {
            // Elements are matched in table order, so a record whose markers appear in another
            // order makes the scan skip ahead to the next occurrence.
            for (int i = 0; i < NUM_ELEMENTS1 && curPosFile < size; i++) {
                int count = 0;
                char element;

                // look for the search term of this part
                while (count < lookingForSize1[i] && curPosFile < size) {
                    if (bufPos < length) {
                        element = (char) buffer[bufPos++];
                        curPosFile++;

                        if (count > 0) { // we found at least one match of the search term
                            if (element == lookingFor1[i][count])
                                count++;
                            else
                                count = 0;
                        }
                        else if (element == lookingFor1[i][count]) {
                            // matched the start character
                            count = 1;
                        }
                    }

                    if (bufPos >= length) {
                        length = is.read(buffer, 0, BUFFER_SIZE);
                        if (length == -1) // end of stream
                            return false;
                        bufPos = 0;
                    }
                }

                if (curPosFile < size) {
                    // skip up to the end of the tag
                    count = 0;
                    while (curPosFile < size && count < BUFFER_SIZE) {
                        if (bufPos < length) {
                            element = (char) buffer[bufPos++];
                            curPosFile++;

                            if (element == lookingForEnd1[i])
                                break;

                            count++;
                        }

                        if (bufPos >= length) {
                            length = is.read(buffer, 0, BUFFER_SIZE);
                            if (length == -1) // end of stream
                                return false;
                            bufPos = 0;
                        }
                    }

                    if (bufPos >= length) {
                        length = is.read(buffer, 0, BUFFER_SIZE);
                        if (length == -1) // end of stream
                            return false;
                        bufPos = 0;
                    }

                    // copy the value until its terminator
                    count = 0;
                    while (curPosFile < size && count < BUFFER_SIZE) {
                        if (bufPos < length) {
                            buffer1[count] = buffer[bufPos++];
                            curPosFile++;
                            count++;

                            if (buffer1[count - 1] == lookingForEnd11[i])
                                break;
                        }

                        if (bufPos >= length) {
                            length = is.read(buffer, 0, BUFFER_SIZE);
                            if (length == -1) // end of stream
                                return false;
                            bufPos = 0;
                        }
                    }

                    // Drops the closing quote. For 'lat="43.1"' the copy is '43.1"', and 43.1 is
                    // stored.
                    count--;
                    String sdata = new String(buffer1, 0, count);

                    switch (i)
                    {
                        case 0:
                            // The device value becomes the middle of a fixed image URL ending in
                            // '.jpg'.
                            cameraTableCameraURL[this.camerasAdded] = "http://maps.nittec.org/liveimages/CCTV_" + sdata + ".jpg";
                            Log.i("url", this.camerasAdded + " " + cameraTableCameraURL[this.camerasAdded]);
                            break;

                        case 1:
                            cameraTableLocation[this.camerasAdded] = sdata;
                            break;

                        case 2:
                            cameraTableLat[this.camerasAdded] = Double.parseDouble(sdata);
                            break;

                        case 3:
                            cameraTableLon[this.camerasAdded] = Double.parseDouble(sdata);
                            break;

                        default:
                            break;
                    }
                }
            }

            // we have a camera
            if (curPosFile < size) {
                // The record is committed only while the byte budget lasts; the id equals the
                // slot.
                cameraTableFavorites[this.camerasAdded] = true;
                cameraTableId[this.camerasAdded] = this.camerasAdded++;
            }
        }

        is.close();

        return true;
    }

    public boolean addMoreCams2(File fWhere, String urlWhere) throws IOException
    {
        // Table 2 scan used for St Louis. It stores the latitude, the longitude, an image URL cut
        // after 'jpg', and a name.
        byte[] buffer = new byte[BUFFER_SIZE];
        byte[] buffer1 = new byte[BUFFER_SIZE];

        URL url = new URL(urlWhere);
        HttpURLConnection conn;
        int size;

        InputStream is;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();

            size = lengthOrToEndOfStream(conn);
            is = conn.getInputStream();
            if (is == null)
                return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        int curPosFile = 0;
        int length = is.read(buffer, 0, BUFFER_SIZE);
        if (length == -1) // end of stream
            return false;
        int bufPos = 0;

        while (curPosFile < size && this.camerasAdded < MAX_CAMERAS) {
            for (int i = 0; i < NUM_ELEMENTS1 && curPosFile < size; i++) {
                int count = 0;
                char element;

                // look for the search term of this part
                while (count < lookingForSize2[i] && curPosFile < size) {
                    if (bufPos < length) {
                        element = (char) buffer[bufPos++];
                        curPosFile++;

                        if (count > 0) { // we found at least one match of the search term
                            if (element == lookingFor2[i][count])
                                count++;
                            else
                                count = 0;
                        }
                        else if (element == lookingFor2[i][count]) {
                            count = 1;
                        }
                    }

                    if (bufPos >= length) {
                        length = is.read(buffer, 0, BUFFER_SIZE);
                        if (length == -1) // end of stream
                            return false;
                        bufPos = 0;
                    }
                }

                if (curPosFile < size) {
                    // skip up to the end of the tag
                    count = 0;
                    while (curPosFile < size && count < BUFFER_SIZE) {
                        if (bufPos < length) {
                            element = (char) buffer[bufPos++];
                            curPosFile++;

                            if (element == lookingForEnd2[i])
                                break;

                            count++;
                        }

                        if (bufPos >= length) {
                            length = is.read(buffer, 0, BUFFER_SIZE);
                            if (length == -1) // end of stream
                                return false;
                            bufPos = 0;
                        }
                    }

                    if (bufPos >= length) {
                        length = is.read(buffer, 0, BUFFER_SIZE);
                        if (length == -1) // end of stream
                            return false;
                        bufPos = 0;
                    }

                    // copy the value until its terminator
                    count = 0;
                    while (curPosFile < size && count < BUFFER_SIZE) {
                        if (bufPos < length) {
                            buffer1[count] = buffer[bufPos++];
                            curPosFile++;
                            count++;

                            if (buffer1[count - 1] == lookingForEnd22[i])
                                break;
                        }

                        if (bufPos >= length) {
                            length = is.read(buffer, 0, BUFFER_SIZE);
                            if (length == -1) // end of stream
                                return false;
                            bufPos = 0;
                        }
                    }

                    count--;
                    String sdata = new String(buffer1, 0, count);

                    switch (i)
                    {
                        case 0:
                            // Latitude values run from ':' to ','. For 'Lat": 38.6,' the stored
                            // text is ' 38.6', which parseDouble accepts because it trims
                            // surrounding spaces.
                            cameraTableLat[this.camerasAdded] = Double.parseDouble(sdata);
                            break;

                        case 1:
                            cameraTableLon[this.camerasAdded] = Double.parseDouble(sdata);
                            break;

                        case 2:
                            // keep the URL only up to its image extension
                            int idx = sdata.indexOf("jpg");
                            if (idx > 0) {
                                cameraTableCameraURL[this.camerasAdded] = sdata.substring(0, idx + 3);
                            }
                            Log.i("url", this.camerasAdded + " " + cameraTableCameraURL[this.camerasAdded]);
                            break;

                        case 3:
                            cameraTableLocation[this.camerasAdded] = sdata;
                            break;

                        default:
                            break;
                    }
                }
            }

            // we have a camera
            if (curPosFile < size) {
                // Favourites true and id equal to the slot, as in the other feed readers.
                cameraTableFavorites[this.camerasAdded] = true;
                cameraTableId[this.camerasAdded] = this.camerasAdded++;
            }
        }

        is.close();

        return true;
    }

    public boolean addMoreCams3(File fWhere, String urlWhere) throws IOException
    {
        // Table 3 scan used for Denver. A record whose URL contains 'test' is read in full but not
        // committed, so the next record overwrites its slot.
        byte[] buffer = new byte[BUFFER_SIZE];
        byte[] buffer1 = new byte[BUFFER_SIZE];

        URL url = new URL(urlWhere);
        HttpURLConnection conn;
        int size;

        InputStream is;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();

            size = lengthOrToEndOfStream(conn);
            is = conn.getInputStream();
            if (is == null)
                return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        int curPosFile = 0;
        int length = is.read(buffer, 0, BUFFER_SIZE);
        if (length == -1) // end of stream
            return false;
        int bufPos = 0;

        while (curPosFile < size && this.camerasAdded < MAX_CAMERAS) {
            // Reset for each record, so one flagged record does not affect the next.
            boolean ignore = false;
            for (int i = 0; i < NUM_ELEMENTS1 && curPosFile < size; i++) {
                int count = 0;
                char element;

                // look for the search term of this part
                while (count < lookingForSize3[i] && curPosFile < size) {
                    if (bufPos < length) {
                        element = (char) buffer[bufPos++];
                        curPosFile++;

                        if (count > 0) { // we found at least one match of the search term
                            if (element == lookingFor3[i][count])
                                count++;
                            else
                                count = 0;
                        }
                        else if (element == lookingFor3[i][count]) {
                            count = 1;
                        }
                    }

                    if (bufPos >= length) {
                        length = is.read(buffer, 0, BUFFER_SIZE);
                        if (length == -1) // end of stream
                            return false;
                        bufPos = 0;
                    }
                }

                if (curPosFile < size) {
                    // skip up to the end of the tag
                    count = 0;
                    while (curPosFile < size && count < BUFFER_SIZE) {
                        if (bufPos < length) {
                            element = (char) buffer[bufPos++];
                            curPosFile++;

                            if (element == lookingForEnd3[i])
                                break;

                            count++;
                        }

                        if (bufPos >= length) {
                            length = is.read(buffer, 0, BUFFER_SIZE);
                            if (length == -1) // end of stream
                                return false;
                            bufPos = 0;
                        }
                    }

                    if (bufPos >= length) {
                        length = is.read(buffer, 0, BUFFER_SIZE);
                        if (length == -1) // end of stream
                            return false;
                        bufPos = 0;
                    }

                    // copy the value until its terminator
                    count = 0;
                    while (curPosFile < size && count < BUFFER_SIZE) {
                        if (bufPos < length) {
                            buffer1[count] = buffer[bufPos++];
                            curPosFile++;
                            count++;

                            if (buffer1[count - 1] == lookingForEnd33[i])
                                break;
                        }

                        if (bufPos >= length) {
                            length = is.read(buffer, 0, BUFFER_SIZE);
                            if (length == -1) // end of stream
                                return false;
                            bufPos = 0;
                        }
                    }

                    count--;
                    String sdata = new String(buffer1, 0, count);

                    switch (i)
                    {
                        case 0:
                            cameraTableLocation[this.camerasAdded] = sdata;
                            break;

                        case 1:
                            // we need to remove the test cams..
                            if (sdata.indexOf("test") < 0) {
                                cameraTableCameraURL[this.camerasAdded] = sdata;
                                Log.i("url", this.camerasAdded + " " + cameraTableCameraURL[this.camerasAdded]);
                                break;
                            }
                            ignore = true;
                            break;

                        case 2:
                            cameraTableLat[this.camerasAdded] = Double.parseDouble(sdata);
                            break;

                        case 3:
                            cameraTableLon[this.camerasAdded] = Double.parseDouble(sdata);
                            break;

                        default:
                            break;
                    }
                }
            }

            // we have a camera
            if (curPosFile < size && !ignore) {
                // Skipped for flagged records, so camerasAdded stays on the same slot.
                cameraTableFavorites[this.camerasAdded] = true;
                cameraTableId[this.camerasAdded] = this.camerasAdded++;
            }
        }

        is.close();

        return true;
    }

    public boolean addMoreCams5(File fWhere, String urlWhere) throws IOException
    {
        // Table 5 scan for the list feeds loaded through AddCamsFromGoogle. It has no
        // content-length bound, so the loop runs until the table is full or the stream ends, and
        // the end of the stream returns false after the cameras already committed.
        byte[] buffer = new byte[BUFFER_SIZE];
        byte[] buffer1 = new byte[BUFFER_SIZE];

        URL url = new URL(urlWhere);
        HttpURLConnection conn;

        InputStream is;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();

            conn.getContentLength();
            is = conn.getInputStream();
            if (is == null)
                return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        int curPosFile = 0;
        int length = is.read(buffer, 0, BUFFER_SIZE);
        if (length == -1) // end of stream
            return false;
        int bufPos = 0;

        // reads cameras until the table is full or the stream ends
        while (this.camerasAdded < MAX_CAMERAS) {
            for (int i = 0; i < NUM_ELEMENTS1; i++) {
                int count = 0;
                char element;

                // look for the search term of this part
                while (count < lookingForSize5[i]) {
                    if (bufPos < length) {
                        element = (char) buffer[bufPos++];
                        curPosFile++;

                        if (count > 0) { // we found at least one match of the search term
                            if (element == lookingFor5[i][count])
                                count++;
                            else
                                count = 0;
                        }
                        else if (element == lookingFor5[i][count]) {
                            count = 1;
                        }
                    }

                    if (bufPos >= length) {
                        length = is.read(buffer, 0, BUFFER_SIZE);
                        if (length == -1) // end of stream
                            return false;
                        bufPos = 0;
                    }
                }

                // skip up to the end of the tag
                count = 0;
                while (count < BUFFER_SIZE) {
                    if (bufPos < length) {
                        element = (char) buffer[bufPos++];
                        curPosFile++;

                        if (element == lookingForEnd5[i])
                            break;

                        count++;
                    }

                    if (bufPos >= length) {
                        length = is.read(buffer, 0, BUFFER_SIZE);
                        if (length == -1) // end of stream
                            return false;
                        bufPos = 0;
                    }
                }

                if (bufPos >= length) {
                    length = is.read(buffer, 0, BUFFER_SIZE);
                    if (length == -1) // end of stream
                        return false;
                    bufPos = 0;
                }

                // copy the value until its terminator
                count = 0;
                while (count < BUFFER_SIZE) {
                    if (bufPos < length) {
                        buffer1[count] = buffer[bufPos++];
                        curPosFile++;
                        count++;

                        if (buffer1[count - 1] == lookingForEnd55[i])
                            break;
                    }

                    if (bufPos >= length) {
                        length = is.read(buffer, 0, BUFFER_SIZE);
                        if (length == -1) // end of stream
                            return false;
                        bufPos = 0;
                    }
                }

                count--;
                // Holds the value without its closing character, ready for the element's store
                // below.
                String sdata = new String(buffer1, 0, count);

                switch (i)
                {
                    case 0:
                        cameraTableLat[this.camerasAdded] = Double.parseDouble(sdata);
                        break;

                    case 1:
                        cameraTableLon[this.camerasAdded] = Double.parseDouble(sdata);
                        break;

                    case 2:
                        // Replaces each '&amp' with 'and', so 'Main &amp Elm' becomes 'Main and
                        // Elm'.
                        cameraTableLocation[this.camerasAdded] = sdata.replace("&amp", "and");
                        break;

                    case 3:
                        cameraTableCameraURL[this.camerasAdded] = sdata;
                        Log.i("url", this.camerasAdded + " " + cameraTableCameraURL[this.camerasAdded]);
                        break;

                    default:
                        break;
                }
            }
            // Every record read in full is committed. Unlike the length-bounded readers, there is
            // no end-of-content test.
            cameraTableFavorites[this.camerasAdded] = true;
            cameraTableId[this.camerasAdded] = this.camerasAdded++;
        }

        is.close();

        return true;
    }

    public int addMoreCams6a(String urlWhere) throws IOException
    {
        // First Philadelphia pass, using entries 0 and 1 of table 6: a 'lat,lon' pair and a camera
        // number per record. It returns idx, the number of records committed, also when the stream
        // ends early; -1 means the connection failed.
        byte[] buffer = new byte[BUFFER_SIZE];
        byte[] buffer1 = new byte[BUFFER_SIZE];

        int idx = 0;

        URL url = new URL(urlWhere);
        HttpURLConnection conn;
        int size;

        InputStream is;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();

            size = lengthOrToEndOfStream(conn);
            is = conn.getInputStream();
            if (is == null)
                return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }

        int curPosFile = 0;
        int length = is.read(buffer, 0, BUFFER_SIZE);
        // An empty reply returns 0 cameras.
        if (length == -1) // end of stream
            return idx;
        int bufPos = 0;

        while (curPosFile < size && this.camerasAdded < MAX_CAMERAS) {
            // two parts per camera: the position and its number
            for (int i = 0; i < 2 && curPosFile < size; i++) {
                int count = 0;
                char element;

                // look for the search term of this part
                while (count < lookingForSize6[i] && curPosFile < size) {
                    if (bufPos < length) {
                        element = (char) buffer[bufPos++];
                        curPosFile++;

                        if (count > 0) { // we found at least one match of the search term
                            if (element == lookingFor6[i][count])
                                count++;
                            else
                                count = 0;
                        }
                        else if (element == lookingFor6[i][count]) {
                            count = 1;
                        }
                    }

                    if (bufPos >= length) {
                        length = is.read(buffer, 0, BUFFER_SIZE);
                        if (length == -1) // end of stream
                            return idx;
                        bufPos = 0;
                    }
                }

                if (curPosFile < size) {
                    // skip up to the end of the tag
                    count = 0;
                    while (curPosFile < size && count < BUFFER_SIZE) {
                        if (bufPos < length) {
                            element = (char) buffer[bufPos++];
                            curPosFile++;

                            if (element == lookingForEnd6[i])
                                break;

                            count++;
                        }

                        if (bufPos >= length) {
                            length = is.read(buffer, 0, BUFFER_SIZE);
                            if (length == -1) // end of stream
                                return idx;
                            bufPos = 0;
                        }
                    }

                    if (bufPos >= length) {
                        length = is.read(buffer, 0, BUFFER_SIZE);
                        if (length == -1) // end of stream
                            return idx;
                        bufPos = 0;
                    }

                    // copy the value until its terminator
                    count = 0;
                    while (curPosFile < size && count < BUFFER_SIZE) {
                        if (bufPos < length) {
                            buffer1[count] = buffer[bufPos++];
                            curPosFile++;
                            count++;

                            if (buffer1[count - 1] == lookingForEnd66[i])
                                break;
                        }

                        if (bufPos >= length) {
                            length = is.read(buffer, 0, BUFFER_SIZE);
                            if (length == -1) // end of stream
                                return idx;
                            bufPos = 0;
                        }
                    }

                    count--;
                    String sdata = new String(buffer1, 0, count);

                    switch (i)
                    {
                        case 0:
                            // "lat,lon"
                            int pos = sdata.indexOf(',');
                            if (pos >= 0) {
                                String tmp1 = sdata.substring(0, pos);
                                cameraTableLat[this.camerasAdded] = Double.parseDouble(tmp1);
                                String tmp2 = sdata.substring(pos + 1);
                                cameraTableLon[this.camerasAdded] = Double.parseDouble(tmp2);
                            }
                            break;

                        case 1:
                            // Stored at idx, the record's position in this feed, which is also its
                            // slot offset from the starting slot. addMoreCams6b relies on that
                            // offset.
                            numPhilly[idx] = Integer.parseInt(sdata);
                            break;

                        default:
                            break;
                    }
                }
            }

            // we have a camera
            if (curPosFile < size) {
                cameraTableFavorites[this.camerasAdded] = true;
                cameraTableId[this.camerasAdded] = this.camerasAdded++;
                // idx advances only with a committed record, so it stays equal to the number of
                // slots this call filled.
                idx++;
            }
        }

        is.close();

        return idx;
    }

/**
 * Parsing routines that read camera lists from remote URLs and fill the shared camera tables.
 */

	/**
	 * All tables share the capacity of 800, which the readers check against camerasAdded. Values
	 * persist between calls until overwritten.
	 */
	// camera id
	// camera location
	// camera latitude
	// camera longitude
	// if favorites
	// URL of the camera
	
	/**
	 * Also the longest value a single capture can hold, and the longest skip before a value.
	 */
	// buffer to store parsing data from the HTTP page

	/**
	 * Number of entries in lookingFor8 matched for each camera. They are read in order, and one
	 * full pass stores one camera.
	 */
	// lookup table size
	/**
	 * Number of entries in lookingFor9 matched for each camera. One full pass stores one camera.
	 */
	// lookup table size
	
	
	/**
	 * The counter is per instance, but the tables are static. A new instance starts writing at
	 * slot 0 of the shared tables again.
	 */
	// number of cameras added to the camera table

	private static boolean isTableIndex(int n) {
		// Both tables have MAX_CAMERAS entries, so this accepts 0 to 799.
		return n >= 0 && n < cameraTableLocation.length && n < cameraTableCameraURL.length;
	}

	/* lookup table 6 */
		
		// 'lookingForSize6' has lengths of search strings from lookingFor6;
			
		// 'lookingForEnd6': indicates the ending values for the search strings;
		
		
		
		/* lookup table 8 */
		
		// 'lookingForSize8' has lengths of search strings from lookingFor8;
			
		// 'lookingForEnd8': indicates the ending values for the search strings;
		
		
		/* lookup table 9 */
		
		// 'lookingForSize9' has lengths of search strings from lookingFor9;
			
		// 'lookingForEnd9': indicates the ending values for the search strings;
		
		

		/* lookup table, Dallas */
		// lookup table size
			
			// 'lookingForSize10' has lengths of search strings from lookingFor10;
				
			// 'lookingForEnd10': indicates the ending values for the search strings;
			
		/* lookup table, TN */	
		// 'lookingForSizeB' has lengths of search strings from lookingForB;
		// 'lookingForEndB': indicates the ending values for the search strings;
		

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
		
		int i;		// index in the lookup table ("lookingFor6" is the lookup table)
		// index links each URL to its slot. Case 2 sets it to the matching position in numPhilly,
		// or to numCams when nothing matches, and case 3 reuses it.
		int index = 0;		// current camera index 
		

		/* Let's make a connection to a website and get input stream from the server -------------------------------------------------------------------------*/
	       	URL url = new URL(urlWhere);
	       	 
			HttpURLConnection conn;
			InputStream is;
			try {
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoInput(true);
				conn.connect();
				// Kept as the byte budget for the scan below; with no length it runs to the end
				// of the stream.
				size = lengthOrToEndOfStream(conn);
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
	                      
			    // Scanning is bounded by the Content-Length in size, or by the end of the stream when
			    // the server sends no length. This method never increments camerasAdded, so the
			    // 800 test does not change during a call.
			    while ((curPosFile < size) && (camerasAdded < MAX_CAMERAS)){   // got data from the website			
				// Only entries 2 and 3 of table 6 are read: the href value and the 'Roma' value.
				for (i = 2; (i < 4) && (curPosFile < size); i++) {
					j = 0;
					while ((j < lookingForSize6[i]) && (curPosFile < size)) {
						if (bufPos < length) {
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
							if ((length = is.read(buffer, 0, BUFFER_SIZE)) == -1)
								return false;
							bufPos = 0;
						}
					}
					
					if ((curPosFile < size)) {
						
						// read all characters until ending value
						j = 0;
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
	
						if (bufPos >= length) {
							if ((length = is.read(buffer, 0, BUFFER_SIZE)) == -1) {
								return false;
							}
							bufPos = 0;
						}
						j = 0;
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
						j--;
						String sdata = new String(string, 0, j);
						switch (i) {

						case 2:
							// For an href holding 'TCamera57?', the number 57 is parsed and found
							// in numPhilly, and the URL goes to slot oldNumCameras plus its index
							// there.
							index = numCams; // no slot until this entry's id is found
							int pos = sdata.indexOf("TCamera");
							int idx2 = sdata.indexOf("?");
							// With no 'TCamera', or with the first '?' before the digits, the
							// entry is skipped. A '?' right after 'TCamera' leaves an empty
							// number, which parseInt rejects and the catch skips.
							if (pos < 0 || idx2 < pos + 7) {
								break;
							}
							int idx;
							try {
								idx = Integer.parseInt(sdata.substring(pos+7, idx2));
							} catch (NumberFormatException e) {
								break;
							}
							
							for (index = 0; index < numCams; index++) {
								if (numPhilly[index] == idx) {
									// Clearing the entry means a later href with the same number
									// finds nothing and is logged as not found.
									numPhilly[index] = -1;
									// isTableIndex keeps oldNumCameras + index within the tables.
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
						// The URL entry must therefore come before its location. If case 2 found
						// no id, index is numCams and the location is dropped.
						case 3:
							// The location is written only when the preceding href matched a
							// camera.
							if (index < numCams && isTableIndex(oldNumCameras + index))
								cameraTableLocation[oldNumCameras+index] = sdata; 
							break;
						}
					}
				}
			}
				is.close();
	        }
	        else
	            return false;
	    return true;
	}
	
	
	
	/**
	 * Table 8 scan with five elements. Element 2 supplies a prefix, element 3 is read and dropped,
	 * and element 4's number completes the URL. There is no length bound, so the loop ends with a
	 * full table, or with false at the end of the stream.
	 */
	public boolean addMoreCams8(String urlWhere) throws IOException {
		int length = 0;
		
		int bufPos = 0;
		
		byte[] buffer = new byte[BUFFER_SIZE];
		byte[] string = new byte[BUFFER_SIZE];
		
		int j;	// index in a small buffer, when reading camera id and camera URL address
		
		char ch;		// current input character 
		
		int i;		// index in the lookup table ("lookingFor8" is the lookup table)
		
		// Carries the element 2 value to element 4 of the same record. It is not cleared between
		// records.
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
	                      
			    while (camerasAdded < MAX_CAMERAS){   // until the camera table is full			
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
							
							// '(43.1,-79.2)' is split at the comma into latitude 43.1 and
							// longitude -79.2.
							int pos = sdata.indexOf(',');	// position of ","
							if (pos>=0) {
								String tmp1 = sdata.substring(0,pos);
								cameraTableLat[camerasAdded] = Double.parseDouble(tmp1);
								String tmp2 = sdata.substring(pos+1);
								cameraTableLon[camerasAdded] = Double.parseDouble(tmp2);
							}
							break;
							
						case 1: 
							cameraTableLocation[camerasAdded] = sdata; 
							break;
						case 2: 
							prefix = sdata; 
							break;
						case 3: 
							break;
						case 4: 
							int number2;
							try {
								// A value that is not an integer leaves the slot's earlier URL in
								// place, but the record is still committed below.
								number2 = Integer.parseInt(sdata);
							} catch (NumberFormatException e) {
								break;
							}
							cameraTableCameraURL[camerasAdded] = "http://nsx" + number2 + ".nvfast.org/video/" + prefix + ".jpg";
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

// -------------------------------------------------------------------------------------


	public boolean addMoreCams9(String urlWhere) throws IOException {
		// Table 9 scan for Vancouver: a coordinate pair, a name in single quotes and an image
		// source in double quotes per record, with no length bound.
		int length = 0;
		
		int bufPos = 0;
		
		byte[] buffer = new byte[BUFFER_SIZE];
		byte[] string = new byte[BUFFER_SIZE];
		
		int j;	// index in a small buffer, when reading camera id and camera URL address
		
		char ch;		// current input character 
		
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
	                      
			    while (camerasAdded < MAX_CAMERAS){   // until the camera table is full			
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
						
						// The pair is longitude first, so '(-123.1,49.2)' stores -123.1 as
						// longitude and 49.2 as latitude.
						int pos = sdata.indexOf(',');	// position of ","
						if (pos>=0) {
							String tmp1 = sdata.substring(0,pos);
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
				
				// Every record read in full is committed; the end of the stream returns false.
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
		// Table 10 scan for Dallas. Each record gives an id that is wrapped into a snapshot URL, a
		// name, and a 'lat,lon,...' value. It has no length bound and commits every complete
		// record.
		int length = 0;
		
		int bufPos = 0;
		int curPosFile = 0;
		
		byte[] buffer = new byte[BUFFER_SIZE];
		byte[] string = new byte[BUFFER_SIZE];
		
		int j;	// index in a small buffer, when reading camera id and camera URL address
		
		char ch;		// current input character 
		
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
	                      
			    while (camerasAdded < MAX_CAMERAS){   // until the camera table is full			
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
								// The copy stops at lookingForEnd10, the same character that ended
								// the skip.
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
							// Only the first two comma-separated numbers are used, so
							// '32.78,-96.80,0' gives 32.78 and -96.80. With only one comma, the
							// longitude is not set.
							int pos = sdata.indexOf(',');	// position of ","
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
		// Table B scan for Tennessee: a name, a 'lat lon' value split at the space, and an image
		// URL, with no length bound.
		int length = 0;
		
		int bufPos = 0;
		int curPosFile = 0;
		
		byte[] buffer = new byte[BUFFER_SIZE];
		byte[] string = new byte[BUFFER_SIZE];
		
		int j;	// index in a small buffer, when reading camera id and camera URL address
		
		char ch;		// current input character 
		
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
	                      
			    while (camerasAdded < MAX_CAMERAS){   // until the camera table is full			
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
							// '36.16 -86.78' splits into latitude 36.16 and longitude -86.78.
							int pos = sdata.indexOf(' ');	// position of " "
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
	




	public boolean addMoreCamsLondon(String urlWhere) throws IOException {
		// Table C scan that stores the latitude, the longitude, a URL built from the id, and the
		// name, with no length bound.
		InputStream is;
		byte[] buffer = new byte[BUFFER_SIZE];
		byte[] buffer1 = new byte[BUFFER_SIZE];

		URL url = new URL(urlWhere);

		final HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			int length = conn.getContentLength();
			is = conn.getInputStream();

			if (is == null) {
				return false;
			}

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		int curPos, bufPos, length;
		char element;

		int count;

		curPos = 0;

		length = is.read(buffer, 0, BUFFER_SIZE);
		if (length == -1) {
			return false;
		}

		bufPos = 0;

		while (camerasAdded < MAX_CAMERAS) {
			for (int i = 0; i < NUM_ELEMENTSC; i++) {
				count = 0;
				while (count < lookingForSizeC[i]) {
					if (bufPos < length) {
						element = (char) buffer[bufPos];
						curPos++;
						bufPos++;

						if (count > 0) {
							if (element == lookingForC[i][count]) {
								count++;
							} else {
								count = 0;
							}
						} else {
							// A first-character match adds 1, the same as setting the count to 1,
							// because count is 0 here.
							if (element == lookingForC[i][count]) {
								count++;
							}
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

				count = 0;
				while (count < BUFFER_SIZE) {
					if (bufPos < length) {
						element = (char) buffer[bufPos];
						curPos++;
						bufPos++;
						if (element == lookingForEndC[i]) {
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

				if (bufPos >= length) {
					length = is.read(buffer, 0, BUFFER_SIZE);
					if (length == -1) {
						return false;
					}
					bufPos = 0;
				}

				count = 0;
				while (count < BUFFER_SIZE) {
					if (bufPos < length) {
						buffer1[count] = buffer[bufPos];
						curPos++;
						bufPos++;
						count++;
						if (buffer1[count - 1] == lookingForEndCC[i]) {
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
				count--;
				String sdata;
				sdata = new String(buffer1, 0, count);

				switch (i) {
				case 0:
					cameraTableLat[camerasAdded] = Double.parseDouble(sdata);
					break;
				case 1:
					cameraTableLon[camerasAdded] = Double.parseDouble(sdata);
					break;
				case 2:
					// The id value is appended to a fixed image address to form the URL.
					cameraTableCameraURL[camerasAdded] = "http://www.bbc.co.uk/cgi-perl/travelnews/jamcamcache3.pl?mode=img&h=han&region=TQ&camid="
							+ sdata;
					Log.i("url", camerasAdded + " "
							+ cameraTableCameraURL[camerasAdded]);
					break;
				case 3:
					cameraTableLocation[camerasAdded] = sdata;
					break;
				}
			}

			cameraTableFavorites[camerasAdded] = true;
			cameraTableId[camerasAdded] = camerasAdded++;
		}

		is.close();

		return true;
	}

	/**
	 * Table D scan with four elements: the name after 'Mark', the URL after ',', then latitude and
	 * longitude with no marker search.
	 */
	public boolean addMoreCamsScotland(String urlWhere) throws IOException {
		InputStream is;
		byte[] buffer = new byte[BUFFER_SIZE];
		byte[] buffer1 = new byte[BUFFER_SIZE];

		URL url = new URL(urlWhere);

		final HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			int length = conn.getContentLength();
			is = conn.getInputStream();

			if (is == null) {
				return false;
			}

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		int curPos, bufPos, length;
		char element;

		int count;

		curPos = 0;

		length = is.read(buffer, 0, BUFFER_SIZE);
		if (length == -1) {
			return false;
		}

		bufPos = 0;

		while (camerasAdded < MAX_CAMERAS) {
			for (int i = 0; i < NUM_ELEMENTSD; i++) {
				count = 0;
				while (count < lookingForSizeD[i]) {
					if (bufPos < length) {
						element = (char) buffer[bufPos];
						curPos++;
						bufPos++;

						if (count > 0) {
							if (element == lookingForD[i][count]) {
								count++;
							} else {
								count = 0;
							}
						} else {
							if (element == lookingForD[i][count]) {
								count++;
							}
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

				count = 0;
				// The skip loop runs only for elements 0 to 2, and element 3 starts copying at
				// once. The loop ends at the end character or after BUFFER_SIZE bytes.
				while (i <= 2) {
					if (count < BUFFER_SIZE) {
						if (bufPos < length) {
							element = (char) buffer[bufPos];
							curPos++;
							bufPos++;
							if (element == lookingForEndD[i]) {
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

					} else {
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

				count = 0;
				while (count < BUFFER_SIZE) {
					if (bufPos < length) {
						buffer1[count] = buffer[bufPos];
						curPos++;
						bufPos++;
						count++;
						if (buffer1[count - 1] == lookingForEndDD[i]) {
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
				count--;
				String sdata;
				sdata = new String(buffer1, 0, count);

				switch (i) {
				case 0:
					cameraTableLocation[camerasAdded] = sdata;
					break;
				case 1:
					cameraTableCameraURL[camerasAdded] = sdata;
					Log.i("url", camerasAdded + " "
							+ cameraTableCameraURL[camerasAdded]);
					break;
				case 2:
					cameraTableLat[camerasAdded] = Double.parseDouble(sdata);
					break;
				case 3:
					cameraTableLon[camerasAdded] = Double.parseDouble(sdata);
					break;
				}
			}

			cameraTableFavorites[camerasAdded] = true;
			cameraTableId[camerasAdded] = camerasAdded++;
		}

		is.close();

		return true;
	}

	/**
	 * Reads records of numElements values. Each value is found by its marker, skip character and
	 * end character, then stored by its sequence code, with POI-specific handling of coordinates,
	 * names and URLs. The loop ends only with a full table or at the end of the stream, which
	 * returns false; cameras committed before then stay.
	 */
	public boolean addMoreCamsGeneric(String urlWhere, int whichPOI,
			int numElements, char lookingFor[][], int lookingForSize[],
			char lookingForEnd[], char lookingForEndd[], int sequence[],
			boolean premiumUser) throws IOException {
		InputStream is;
		byte[] buffer = new byte[BUFFER_SIZE];
		byte[] buffer1 = new byte[BUFFER_SIZE];
		// Set by a code 5 value or by the duplicate check, and reset for each record. A flagged
		// record is not committed and its slot is reused.
		boolean ignoreCamera;

		URL url = new URL(urlWhere);
		// tmpName carries text between elements and across records: code 5 sets it for Kansas
		// City, code 6 clears it, and code 8 appends to it.
		String sdata, tmpName = "";

		final HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			int length = conn.getContentLength();
			is = conn.getInputStream();

			if (is == null) {
				return false;
			}

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		int curPos, bufPos, length;
		char element;

		int count;

		curPos = 0;

		length = is.read(buffer, 0, BUFFER_SIZE);
		if (length == -1) {
			return false;
		}

		bufPos = 0;

		while (camerasAdded < MAX_CAMERAS) {
			ignoreCamera = false;

			for (int i = 0; i < numElements; i++) {
				count = 0;
				// Marker search with no length limit, so a marker absent from the rest of the
				// stream reads to its end.
				while (count < lookingForSize[i]) {
					if (bufPos < length) {
						element = (char) buffer[bufPos];
						curPos++;
						bufPos++;

						if (count > 0) {
							if (element == lookingFor[i][count]) {
								count++;
							} else {
								count = 0;
							}
						} else {
							if (element == lookingFor[i][count]) {
								count++;
							}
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

				count = 0;
				// Skips to the value's opening character, for at most BUFFER_SIZE bytes.
				while (count < BUFFER_SIZE) {
					if (bufPos < length) {
						element = (char) buffer[bufPos];
						curPos++;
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

				if (bufPos >= length) {
					length = is.read(buffer, 0, BUFFER_SIZE);
					if (length == -1) {
						return false;
					}
					bufPos = 0;
				}

				// Copies up to and including the closing character, for at most BUFFER_SIZE bytes.
				count = 0;
				while (count < BUFFER_SIZE) {
					if (bufPos < length) {
						buffer1[count] = buffer[bufPos];
						curPos++;
						bufPos++;
						count++;
						if (buffer1[count - 1] == lookingForEndd[i]) {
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
				// Drops the closing character from the stored text.
				count--;
				sdata = new String(buffer1, 0, count);

				switch (sequence[i]) {
				case 1:
					// North Carolina's geo value is 'lat lon', so '35.77 -78.64' gives 35.77 and
					// -78.64.
					if (whichPOI == POI.SELECT_POI_NORTH_CAROLINA) {
						int pos = sdata.indexOf(' ');
						if (pos >= 0) {
							String tmp1 = sdata.substring(0, pos);
							cameraTableLat[camerasAdded] = Double
									.parseDouble(tmp1);
							String tmp2 = sdata.substring(pos + 1);
							cameraTableLon[camerasAdded] = Double
									.parseDouble(tmp2);
						}
					} else if (whichPOI == POI.SELECT_POI_PITTSBURG) {
						// Pittsburgh's value is 'lat,lon', split at the comma.
						int pos = sdata.indexOf(',');
						if (pos >= 0) {
							String tmp1 = sdata.substring(0, pos);
							cameraTableLat[camerasAdded] = Double
									.parseDouble(tmp1);
							String tmp2 = sdata.substring(pos + 1);
							cameraTableLon[camerasAdded] = Double
									.parseDouble(tmp2);
						}
					} else {
						// Other POIs give a single latitude. Text that is not a number throws
						// NumberFormatException, which the callers' IOException handlers do not
						// catch.
						cameraTableLat[camerasAdded] = Double
								.parseDouble(sdata);
					}
					break;
				case 2:
					cameraTableLon[camerasAdded] = Double.parseDouble(sdata);
					break;
				case 3:
					// Kansas City names are completed here: tmpName 'Main & ' and the value '5th'
					// give 'Main & 5th'.
					if (whichPOI == POI.SELECT_POI_KANSAS_CITY2)
						sdata = tmpName + sdata;
					else {
						if (POI.selectTrafficland(whichPOI, premiumUser)) {
							// For POIs accepted by POI.selectTrafficland, '&amp;' is turned into
							// '&'.
							sdata = sdata.replace("&amp;", "&");
						}
					}
					cameraTableLocation[camerasAdded] = sdata;
					break;
				case 4:
					// NYC, El Paso, Birmingham, the Kansas City list and Pittsburgh wrap the value
					// in a fixed image URL. Other POIs store it as it is, after the same '&amp;'
					// change for selectTrafficland POIs.
					if (whichPOI == POI.SELECT_POI_NYC)
						cameraTableCameraURL[camerasAdded] = "http://www.511ny.org/Cameras/cctvimagegetter.aspx?inc=1&CCTV_ID="
								+ sdata;
					else if (whichPOI == POI.SELECT_POI_ELPASO) {
						cameraTableCameraURL[camerasAdded] = "http://www.transvista.dot.state.tx.us/its-images/vc/"
								+ sdata + ".gif";
					} else if (whichPOI == POI.SELECT_POI_BIRMINGHAM)
						cameraTableCameraURL[camerasAdded] = "http://www.bbc.co.uk/cgi-perl/travelnews/jamcamcache3.pl?mode=img&h=han&region=SP&camid="
								+ sdata;
					else if (whichPOI == POI.SELECT_POI_KANSAS_CITY2) {
						sdata = "http://www.kcscout.net/mapsubsystem/snapshots/"
								+ sdata + ".jpg";
						cameraTableCameraURL[camerasAdded] = sdata;
					} else if (whichPOI == POI.SELECT_POI_PITTSBURG) {
						sdata = "http://www.dot35.state.pa.us/public/Districts/District11/WebCams/D11-"
								+ sdata + ".jpg";
						cameraTableCameraURL[camerasAdded] = sdata;
						// Pittsburgh cameras get an empty name.
						cameraTableLocation[camerasAdded] = "";

					} else if (POI.selectTrafficland(whichPOI, premiumUser)) {
						sdata = sdata.replace("&amp;", "&");
						cameraTableCameraURL[camerasAdded] = sdata;
					} else {
						cameraTableCameraURL[camerasAdded] = sdata;
					}

					Log.i("url", camerasAdded + " "
							+ cameraTableCameraURL[camerasAdded]);
					break;
				case 5:
					// For the Kansas City list this is the street name, kept with ' & ' for code 3
					// of the same record.
					if (whichPOI == POI.SELECT_POI_KANSAS_CITY2) {
						tmpName = sdata + " & ";
					} else {
						if (POI.selectTrafficland(whichPOI, premiumUser)) {
							// For selectTrafficland POIs, a value of exactly 'true' drops the
							// camera.
							if (sdata.compareTo("true") == 0) {
								ignoreCamera = true;
							}
						}
					}
					break;
				case 6:
					tmpName = "";
					break;
				case 7:
					// The skip consumed everything through ':', so the prefix 'http:' restores the
					// scheme in front of the copied text.
					cameraTableCameraURL[camerasAdded] = "http:" + sdata;
					break;
				case 8:
					// Builds the name from several values, so 'A', 'B', 'C' give 'A B C '. The
					// slot is rewritten after each part.
					tmpName += sdata + " ";
					cameraTableLocation[camerasAdded] = tmpName;
					break;
				}
			}

			// For these two POIs, a camera at the same location as any slot already filled, from
			// this feed or an earlier feed in the same load, is dropped, as
			// GeoUtils.isSameLocation decides.
			if (whichPOI == POI.SELECT_POI_KANSAS_CITY
					|| whichPOI == POI.SELECT_POI_TRAFFICLAND_WAS) {
				for (int i = 0; i < camerasAdded; i++)
					if (GeoUtils.isSameLocation(cameraTableLat[i],
							cameraTableLon[i], cameraTableLat[camerasAdded],
							cameraTableLon[camerasAdded])) {
						ignoreCamera = true;
						Log.i("duplicate", "" + cameraTableLocation[camerasAdded]);
						break; // we have same location
					}
			}
			if (ignoreCamera == false) {
				cameraTableFavorites[camerasAdded] = true;
				// The id equals the slot, and camerasAdded moves on only for kept cameras.
				cameraTableId[camerasAdded] = camerasAdded++;
			}
		}

		is.close();

		return true;
	}

	public boolean addMoreCamsGeneric1(String urlWhere, int whichPOI,
			int numElements, char lookingFor[][], int lookingForSize[],
			char lookingForEnd[], char lookingForEndd[], int sequence[])
			throws IOException {
		// Seattle reader. One 'lat,lon' group can be followed by several cameras, so it runs a
		// small state machine in i instead of reading fixed-size records.
		InputStream is;
		byte[] buffer = new byte[BUFFER_SIZE];
		byte[] buffer1 = new byte[BUFFER_SIZE];
		// saveURL holds the URL part until the type value says which prefix to use. saveLat and
		// saveLon hold the group's coordinates for each camera in it.
		String saveURL = "";
		double saveLat = 0.0, saveLon = 0.0;

		URL url = new URL(urlWhere);
		String sdata;

		final HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			int length = conn.getContentLength();
			is = conn.getInputStream();

			if (is == null) {
				return false;
			}

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		int curPos, bufPos, length;
		char element;

		int count;

		curPos = 0;

		length = is.read(buffer, 0, BUFFER_SIZE);
		if (length == -1) {
			return false;
		}

		bufPos = 0;

		// i is the element currently searched for; it is moved on by the
		// switch below instead of a for loop
		int i = 0;
		// i stays below numElements, so the loop ends with a full table, or at the end of the
		// stream, which returns false.
		while (camerasAdded < MAX_CAMERAS && i < numElements) {
			count = 0;
			while (count < lookingForSize[i]) {
				if (bufPos < length) {
					element = (char) buffer[bufPos];
					curPos++;
					bufPos++;

					// a closing bracket ends the current group, start again
					// with the first element
					if (i > 0 && element == ']') {
						i = 0;
						count = 0;
					}

					if (count > 0) {
						if (element == lookingFor[i][count]) {
							count++;
						} else {
							count = 0;
						}
					} else {
						if (element == lookingFor[i][count]) {
							count++;
						}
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

			count = 0;
			while (count < BUFFER_SIZE) {
				if (bufPos < length) {
					element = (char) buffer[bufPos];
					curPos++;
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

			if (bufPos >= length) {
				length = is.read(buffer, 0, BUFFER_SIZE);
				if (length == -1) {
					return false;
				}
				bufPos = 0;
			}

			count = 0;
			while (count < BUFFER_SIZE) {
				if (bufPos < length) {
					buffer1[count] = buffer[bufPos];
					curPos++;
					bufPos++;
					count++;
					if (buffer1[count - 1] == lookingForEndd[i]) {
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
			count--;
			sdata = new String(buffer1, 0, count);

			switch (sequence[i]) {
			case 1:
				// '47.61,-122.33' between '[' and ']' sets the group's coordinates and moves on to
				// the name. Without a comma, i stays 0 and the next 'PointC' is sought.
				int pos = sdata.indexOf(',');
				if (pos >= 0) {
					String tmp1 = sdata.substring(0, pos);
					cameraTableLat[camerasAdded] = Double.parseDouble(tmp1);
					String tmp2 = sdata.substring(pos + 1);
					cameraTableLon[camerasAdded] = Double.parseDouble(tmp2);
					saveLat = cameraTableLat[camerasAdded];
					saveLon = cameraTableLon[camerasAdded];
					i = 1;
				}
				break;
			case 3:
				// Each camera in the group gets the saved coordinates.
				cameraTableLat[camerasAdded] = saveLat;
				cameraTableLon[camerasAdded] = saveLon;
				cameraTableLocation[camerasAdded] = sdata;
				i = 2;
				break;
			case 4:
				saveURL = sdata;
				i = 3;
				break;
			case 5:
				// Type 'sdot' picks one image prefix, and any other type picks the other.
				if (sdata.compareTo("sdot") == 0) {
					cameraTableCameraURL[camerasAdded] = "http://www.seattle.gov/trafficcams/images/"
							+ saveURL;
				} else {
					cameraTableCameraURL[camerasAdded] = "http://images.wsdot.wa.gov/nwflow/"
							+ saveURL;
				}
				Log.i("url", camerasAdded + " "
						+ cameraTableCameraURL[camerasAdded]);
				// i returns to 1, so the next camera in the same group reuses the saved
				// coordinates.
				i = 1;
				cameraTableFavorites[camerasAdded] = true;
				cameraTableId[camerasAdded] = camerasAdded++;
				break;
			}
		}

		is.close();

		return true;
	}


	// where to stop until for the ,

	// where to stop until for the ,



	private void addMoreCameras(boolean isUserPremium) {
		// Fixed Toronto cameras written from the current slot onward. The check at the top logs an
		// error when fewer than 73 slots remain. Each entry stores its own slot as its id and
		// false as its favourites flag.
		if ((camerasAdded + 73) > MAX_CAMERAS)
	    	Log.e("not enough camera memory allocated","");
		
		cameraTableLocation[camerasAdded] = "Spadina and Lakeshore";
		cameraTableLat[camerasAdded] = 43.651125;
		cameraTableLon[camerasAdded] = -79.346194;
		cameraTableCameraURL[camerasAdded] = "http://www.toronto.ca/trafficimages/loc1.jpg";
		cameraTableFavorites[camerasAdded]=false;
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
		cameraTableLat[camerasAdded] = 43.632419;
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
		// A 'Leslie' camera under a differently capitalised name and other coordinates than the
		// earlier entry. Entries are not merged, so each takes a slot.
		cameraTableLat[camerasAdded] = 43.659157;
		cameraTableLon[camerasAdded] = -79.328420;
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

		// Slot numbers follow entry order, not the image numbers in the URLs.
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
		// Same name as an earlier entry and almost the same position as 'LakeShore and Leslie'.
		// Both stay as separate slots.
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
		cameraTableCameraURL[camerasAdded] = "http://netcam.example:8085/netcam.jpg";
		cameraTableFavorites[camerasAdded]=false;
		cameraTableId[camerasAdded] = camerasAdded;
		camerasAdded++;
	}
	
	// The reply's Content-Length, or no bound short of the end of the stream when the server sends
	// no length (a chunked reply).
	private static int lengthOrToEndOfStream(HttpURLConnection conn) {
		// A Content-Length of 12000 bounds a scan at 12000 bytes. -1, sent for a chunked reply,
		// becomes Integer.MAX_VALUE, so the scan runs to the end of the stream. A length of 0
		// reads no record.
		int length = conn.getContentLength();
		return length < 0 ? Integer.MAX_VALUE : length;
	}

	// adds one camera unless the tables are full
	void addCam(double lat,double lon, String name,String url) {
		// A full table logs the camera's name and drops it. Otherwise the camera takes the next
		// slot, with its slot as its id and false as its favourites flag. It does not link
		// neighbours; the bulk loaders' computeFourClosest call does that.
		if (camerasAdded>=MAX_CAMERAS) {
	    	Log.e("not enough camera memory allocated",name);
		} else {
			cameraTableLocation[camerasAdded] = name;
			cameraTableLat[camerasAdded] = lat;
			cameraTableLon[camerasAdded] = lon;
			cameraTableCameraURL[camerasAdded] = url;		
			cameraTableFavorites[camerasAdded]=false;
			cameraTableId[camerasAdded] = camerasAdded;
		   
		    Log.i("url",""+camerasAdded+" "+cameraTableCameraURL[camerasAdded]);
		    camerasAdded++;
		}
	}	

}

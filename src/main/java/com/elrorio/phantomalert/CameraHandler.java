package com.elrorio.phantomalert;

/**
 * Camera data lives in parallel static arrays of MAX_CAMERAS slots, where one index refers to the
 * same camera in every array. The arrays are static, so every instance shares a single table.
 */
public class CameraHandler {
	
    public static final int ENW = 4;
    
    /**
     * Changing this resizes every camera array and cameras1 together, so all per-camera arrays
     * stay the same length.
     */
    public static final int MAX_CAMERAS = 800;
    
    // local camera values
	public static final int MAX_LOCAL_CAMERAS = 5;
	
    /**
     * The four codes NWS, WSE, SEN and ENW take the distinct values 1 to 4, so none of them can be
     * mistaken for 0, the default in an int array.
     */
    public static final int NWS = 1;
    public static final int SEN = 3;
    public static final int WSE = 2;
	
    /**
     * Like the arrays below, this follows the shared camera index. Unfilled slots hold null, while
     * the int and double slots hold 0 and the boolean slots hold false.
     */
    public static String[] cameraTableCameraURL = new String[MAX_CAMERAS];
    
	private static int []cameraTableId = new int[MAX_CAMERAS];
	private static int []cameraTableEast = new int[MAX_CAMERAS];
	private static int []cameraTableWest = new int[MAX_CAMERAS];
	private static int []cameraTableNorth = new int[MAX_CAMERAS];
    private static int []cameraTableSouth = new int[MAX_CAMERAS];
    private static int []cameraTableOther = new int[MAX_CAMERAS];
    private static int []cameraTableVisitCount = new int[MAX_CAMERAS];
    private static String [] cameraTableLocation = new String[MAX_CAMERAS];
    private static double [] cameraTableLat = new double[MAX_CAMERAS];
    private static double []cameraTableLon = new double[MAX_CAMERAS];
    
    private static boolean [] cameraTableFavorites = new boolean[MAX_CAMERAS];
    
    private static boolean [] cameraBackgroundShown = new boolean[MAX_CAMERAS];
    
	  /**
	   * One kilometre is 1000 m / 0.9144 m, or about 1093.6133 yards, so 0.5 km comes to about 547
	   * yards.
	   */
	  private static double YARDS_PER_KM = 1093.6133;
	  /**
	   * A central angle in radians times this radius gives kilometres. For example, 0.001 rad
	   * gives 6.371 km, which is about 6967 yards.
	   */
	  private static int EARTH_RADIUS_KM = 6371;

    // Cameras to predict variables:
	
	public static int MAX_NUM_CAMERAS_TO_PREDICT = 10;
	
	/**
	 * This is larger than MAX_NUM_CAMERAS_TO_PREDICT, so cameraPredictions fits either limit.
	 * Neither limit is final, and raising one after class setup does not resize the array.
	 */
	public static int MAX_NUM_CAMERAS_TO_PREDICT_AUGMENTED_REALITY = 25;
	
	/**
	 * The array is sized once, when the class is set up, from the augmented reality limit (25
	 * slots).
	 */
	public static int[] cameraPredictions = new int[MAX_NUM_CAMERAS_TO_PREDICT_AUGMENTED_REALITY];
	
	public static int currentCameraPredictID = 0;
    private static int validNumCameraPredictID = 0;
    /**
     * Because this is static, every instance shares this one scratch buffer.
     */
    static int[] cameras1 = new int[MAX_CAMERAS];  // temp array

    // loading cameras
	private static int BUFFER_SIZE = 500;

	private static int NUM_ELEMENTS8 = 5;
	private static int NUM_ELEMENTS9 = 3;
	private static int NUM_ELEMENTSA = 4;
	private int camerasAdded = 0;
	/**
	 * These two arrays are sized with the literal 5, which matches MAX_LOCAL_CAMERAS. Changing
	 * that constant does not resize them.
	 */
	private int [] maxs = new int[5];  // local cameras
	private double []dist = new double[5];
	/**
	 * These ELEMENT fields are final and have no initializer, so every constructor must assign
	 * each of them exactly once.
	 */
	private final int ELEMENT_LAT;
	private final int ELEMENT_LON;
	private final int ELEMENT_NAME;
	private final int ELEMENT_URL;
	private final int ELEMENT_TYPE;
	private final int ELEMENT_IGNORE;
	private final int ELEMENT_URL2;
	private final int ELEMENT_NAME2;

	int numPredictedCamsToCompute;
    private int lastID;
    private int currentID;
    
    // parsing state
	int[] numPhilly;

	private int NUM_ELEMENTS4;
	private char [][] lookingFor4;
    private int [] lookingForSize4;
    private char [] lookingForEnd4;
    private char [] lookingForEnd44;
    private int sequence4 [];

	private int NUM_ELEMENTS7;
	private char [][]lookingFor7;
    private int [] lookingForSize7;
    private char []lookingForEnd7;
    private char []lookingForEnd77;

	private int NUM_ELEMENTS1;
	private char [][]lookingFor1;
    private int []lookingForSize1;
    private char []lookingForEnd1;
    private char []lookingForEnd11;

    private char [][]lookingFor2;
    private int []lookingForSize2;
    private char []lookingForEnd2;
    private char []lookingForEnd22;
    private char [][]lookingFor3;

    private int []lookingForSize3;
    private char []lookingForEnd3;
    private char []lookingForEnd33;
	private char [][]lookingFor5;

    private int []lookingForSize5;

    private char []lookingForEnd5;
    private char []lookingForEnd55;
  
    private char [][]lookingFor6;
    private int []lookingForSize6;
    private char [] lookingForEnd6;
    private char [] lookingForEnd66;
	private char [][]lookingFor8;

    private int []lookingForSize8;
    private char [] lookingForEnd8;
    private char [] lookingForEnd88;
	private char [][]lookingFor9;

    private int []lookingForSize9;
    private char []lookingForEnd9;
    private char []lookingForEnd99;
    private int NUM_ELEMENTS10;

    private char [][]lookingFor10;

    private int []lookingForSize10;
    private char []lookingForEnd10;
    private char []lookingForEnd1010;
	private char [][] lookingForA;

    private int []lookingForSizeA;
    private char []lookingForEndA;
    private char []lookingForEndAA;
    private int [] sequenceA;

    private int NUM_ELEMENTSB;
    private char [][] lookingForB;

    private int []lookingForSizeB;
    private char []lookingForEndB;
    private char []lookingForEndBB;
	private int NUM_ELEMENTSC;
	private char [][] lookingForC;
    private int []lookingForSizeC;
    private char []lookingForEndC;
    private char []lookingForEndCC;
    private int sequenceC[];
	private int NUM_ELEMENTSD;
    private char [][] lookingForD;
    private int []lookingForSizeD;
    private char []lookingForEndD;
    private char []lookingForEndDD;
    private int NUM_ELEMENTSLA;
    private char [][] lookingForLA;
    private int []lookingForSizeLA;
    private char []lookingForEndLA;
    private char []lookingForEndLALA;
    private int [] sequenceLA;
    private int NUM_ELEMENTSUTAH;
    private char [][] lookingForUTAH;
    private int []lookingForSizeUTAH;
    private char []lookingForEndUTAH;
    private char []lookingForEndUTAHUTAH;
    private int [] sequenceUTAH;

    private int NUM_ELEMENTSLI;
    private char [][] lookingForLI;
    private int []lookingForSizeLI;
    private char []lookingForEndLI;
    private char []lookingForEndLILI;
    private int [] sequenceLI;
    private int NUM_ELEMENTSAN1;
    private char [][] lookingForAN1;
    private int []lookingForSizeAN1;
    private char []lookingForEndAN1;
    private char []lookingForEndAN1AN1;
    private int [] sequenceAN1;
    private int NUM_ELEMENTSBA;
    private char [][] lookingForBA;
    private int []lookingForSizeBA;
    private char []lookingForEndBA;
    private char []lookingForEndBABA;
    private int [] sequenceBA;
    private int NUM_ELEMENTSBOSTON;
    private char [][] lookingForBOSTON;
    private int []lookingForSizeBOSTON;
    private char []lookingForEndBOSTON;
    private char []lookingForEndBOSTONBOSTON;
    private int [] sequenceBOSTON;
    private int NUM_ELEMENTSNC;
    private char [][] lookingForNC;
    private int []lookingForSizeNC;
    private char []lookingForEndNC;
    private char []lookingForEndNCNC;
    private int [] sequenceNC;
    private int NUM_ELEMENTSHF;
    private char [][] lookingForHF;
    private int []lookingForSizeHF;
    private char []lookingForEndHF;
    private char []lookingForEndHFHF;
    private int [] sequenceHF;
    private int NUM_ELEMENTSCOLUMBUS;
    private char [][] lookingForCOLUMBUS;
    private int [] lookingForSizeCOLUMBUS;
    private char []lookingForEndCOLUMBUS;
    private char []lookingForEndCOLUMBUSCOLUMBUS;
    private int [] sequenceCOLUMBUS;
    private int NUM_ELEMENTSNM;
    private char [][] lookingForNM;
    private int [] lookingForSizeNM;
    private char []lookingForEndNM;
    private char []lookingForEndNMNM;
    private int [] sequenceNM;
    
    private int NUM_ELEMENTSELPASO;
    private char [][] lookingForELPASO;
    private int []lookingForSizeELPASO;
    private char []lookingForEndELPASO;
    private char []lookingForEndELPASOELPASO;
    private int [] sequenceELPASO;
    private int NUM_ELEMENTSSEATTLE;
    private char [][] lookingForSEATTLE;
    private int []lookingForSizeSEATTLE;
    private char []lookingForEndSEATTLE;
    private char []lookingForEndSEATTLESEATTLE;
    private int [] sequenceSEATTLE;
    private int NUM_ELEMENTSTRAFFICLAND;
    private char [][] lookingForTRAFFICLAND;
    private int []lookingForSizeTRAFFICLAND;
    private char []lookingForEndTRAFFICLAND;
    private char []lookingForEndTRAFFICLANDTRAFFICLAND;
    private int [] sequenceTRAFFICLAND;
    private int NUM_ELEMENTSWI;
    private char [][] lookingForWI;
    private int []lookingForSizeWI;
    private char []lookingForEndWI;
    private char []lookingForEndWIWI;
    private int [] sequenceWI;
    private int NUM_ELEMENTSKC;
    private char [][] lookingForKC;
    private int []lookingForSizeKC;
    private char []lookingForEndKC;
    private char []lookingForEndKCKC;
    private int [] sequenceKC;
    private int NUM_ELEMENTSPI;
    private char [][] lookingForPI;
    private int []lookingForSizePI;
    private char []lookingForEndPI;
    private char []lookingForEndPIPI;
    private int [] sequencePI;
    private int NUM_ELEMENTSUK1;
    private char [][] lookingForUK1;
    private int []lookingForSizeUK1;
    private char []lookingForEndUK1;
    private char []lookingForEndUK1UK1;
    private int [] sequenceUK1;
	
}

/*
 * Shows a full-screen landscape camera view with points of interest from CameraHandler,
 * RealEstateHandler or SpecialALK drawn over it. Each POI is placed across the width by its
 * bearing relative to the compass heading and down the height by its distance. Orientation and
 * location callbacks update the shared heading and position. Each DrawOnTop redraw then
 * re-predicts POIs, fills the static slot arrays and draws icons, labels, status text and a small
 * radar. On release, a left or right swipe cycles the POI type through selectPOIs1 on a worker
 * thread, and a tap on the radar box toggles pausing. Other taps select a POI and show its page in
 * a WebView that a Handler timer hides again.
 */
package com.elrorio.phantomalert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.IOException;
import java.text.DecimalFormat;

/**
 * The activity is its own orientation and location listener, so onResume registers and onPause
 * unregisters this same object. selectPOIs1 runs on a worker thread and writes fields that the
 * main thread reads while drawing.
 */
public class CamPreview extends Activity implements SensorListener, LocationListener {
    /**
     * Camera surface. If its outMemory flag is set once it is built, onCreate leaves it out and
     * layers only the WebView and the overlay.
     */
    private Preview mPreview;
    // Accuracy of the GPS Measurement
    static double accuracyGPS;
    private SensorManager mSensorManager;
    private LocationManager mLocationManager;
    /**
     * Latest network-provider fix. It is allocated on the first such fix and refreshed in place
     * with set() after that.
     */
    private Location mNetworkLocation;
    Context mcontext;
    CameraDB cameraDB;
    /**
     * This field has the same name as its type, so every CameraHandler.X call in this class
     * resolves to this instance rather than to the class.
     */
    public CameraHandler CameraHandler = new CameraHandler();
    private Bitmap mBlip;
    private Bitmap mBlipSelected;
    private Bitmap mNoImage;
    // Top of the screen where the drawing starts
    private static final int Y_OFFSET = 10;
    /**
     * Passed to the GPS request in onResume as the minimum time between updates, together with a 1
     * m minimum distance.
     */
    private static final int LOCATION_UPDATE_INTERVAL_MILLIS = 1000;
    // Network fixes are only used if there was no GPS fix within this time
    private static final long RETAIN_GPS_MILLIS = 10000L;
    /**
     * Bottom of the distance scale: the nearest shown POI lands at Y_OFFSET + FIRST_Y and the
     * farthest at Y_OFFSET. On wider screens onCreate sets it to MAX_Y - 70, which is 530 when
     * MAX_Y is 600.
     */
    private static int FIRST_Y = 260;
    private static int NUM_HORIZONTAL_PIXELS = 480;
    public static int MAX_Y = 320;
    /**
     * Rightmost pixel column, 479 with the default 480 columns. The radar, compass box and status
     * boxes are all measured back from it.
     */
    public static int MAX_X = NUM_HORIZONTAL_PIXELS - 1;
    private static final int SHOW_NAME_REGION = 220;
    private static final int SHOW_LINE_REGION = 300;
    private static final int NAME_START_X = 280;
    // Region where we show the names of the POI
    private static int MIN_SHOW_NAME_REGION = (NUM_HORIZONTAL_PIXELS / 2) - 165;
    /**
     * onDraw labels only icons whose x lies between MIN_SHOW_NAME_REGION and MAX_SHOW_NAME_REGION.
     * That range is 75 to 295 at 480 columns, 347 to 567 at 1024 and 235 to 455 at 800.
     */
    private static int MAX_SHOW_NAME_REGION = MIN_SHOW_NAME_REGION + SHOW_NAME_REGION;
    /**
     * Horizontal field of view in degrees, spread across NUM_HORIZONTAL_PIXELS.
     * MIN/MAX_BEARING_TO_SHOW take ±32.5 from it, and the heading letter and radar spokes use the
     * same span.
     */
    private static double NUM_DEGREES_IN_VIEW = 65;
    public static int ICON_SIZE = 100;
    /**
     * Capacity of every per-slot array below. isCameraInView appends at numCams and numAllCams,
     * which onDraw zeroes at the start of each pass, so a single frame must stay within this many
     * predictions.
     */
    static int MAX_CAMS = 100;
    /**
     * xCam, yCam, idCam and distanceCam are parallel arrays. Slot k holds the screen x and y, the
     * POI id and the distance in km of the k-th POI found in view this frame, in prediction order.
     */
    static int xCam[] = new int[MAX_CAMS];
    static int yCam[] = new int[MAX_CAMS];
    static int idCam[] = new int[MAX_CAMS];
    static double distanceCam[] = new double[MAX_CAMS];
    /**
     * bearingAllCams and distanceAllCams cover every POI examined this frame, visible or not. The
     * bearing is stored before it is wrapped into 0..360, and the radar plots from these arrays.
     */
    static double bearingAllCams[] = new double[MAX_CAMS];
    static double distanceAllCams[] = new double[MAX_CAMS];
    // User is a premium user
    static boolean isUserPremium = false;
    // ID of last camera touched
    static int lastTouchedCam = -1;
    /**
     * Each of the four compass-accuracy boxes is RECT_WIDTH by RECT_HEIGHT, and the grey status
     * band is three RECT_HEIGHTs tall.
     */
    static int RECT_HEIGHT = 10;
    static int RECT_WIDTH = 15;
    DrawOnTop mDraw;
    ViewGroup.LayoutParams lp;
    ViewGroup.LayoutParams lp2;
    private static final float NORTH = 0; // 360
    private static final float EAST = 90;
    private static final float SOUTH = 180;
    private static final float WEST = 270;
    // Number of pixels to indicate the heading 
    private static int COMPASS_HEADING_ROW = MAX_Y - RECT_HEIGHT * 3;
    /**
     * With MAX_Y at 320 this is 300, ten pixels below COMPASS_HEADING_ROW (290). onCreate
     * recomputes both for wider screens.
     */
    static int DETAILED_VIEW_X = MAX_Y - RECT_HEIGHT * 2;
    // Current status of the GPS support
    static int statusGPS = 0;
    // Number of move actions to make sure this was a move event
    private static int numMoveActions = 0;
    private static int NUM_MOVE_ACTIONS_FOR_SWIPE = 1;
    // Number of X pixels traversed for swipe
    private static int MIN_SWIPE_TRAVEL = 80;
    // Swipe types
    private static int NO_SWIPE = 0;
    private static int SWIPE_UP = 1;
    private static int SWIPE_DOWN = 2;
    private static int SWIPE_LEFT = 3;
    private static int SWIPE_RIGHT = 4;
    // Location of arrows to show navigation hints
    static int ARROW_LEFT_X = 5;
    static int ARROW_LEFT_Y = MAX_Y / 2;
    static int ARROW_RIGHT_X = MAX_X - 100;
    static int ARROW_RIGHT_Y = ARROW_LEFT_Y;
    static int ARROW_UP_X = MAX_X / 2;
    static int ARROW_UP_Y = 10;
    static int ARROW_DOWN_X = ARROW_UP_X;
    static int ARROW_DOWN_Y = MAX_Y - 150;
    // Radius of Radar Circle
    static int RADAR_RADIUS = 30;
    // Offset in pixels from the edge
    static int RADAR_OFFSET = 10;
    // This is the minimum offset when a POI covers the max distance
    // We don't want the POI drawn on top of our circle
    static int RADAR_MAX_TARGET_OFFSET = 5;
    // Screen location of circle on display
    static int RADAR_CIRCLE_CENTERX = MAX_X - RADAR_RADIUS - RADAR_OFFSET;
    /**
     * The radar centre sits RADAR_RADIUS + RADAR_OFFSET in from the top and right edges, at (439,
     * 40) on 480x320. onCreate recomputes only the x coordinate for wider screens.
     */
    static int RADAR_CIRCLE_CENTERY = RADAR_RADIUS + RADAR_OFFSET;
    public static String DirectionNames[] = {"N", "W", "S", "E"};
    // Compass box dimensions
    static int COMPASS_BOX_TOP_LEFT_X = RADAR_CIRCLE_CENTERX - RADAR_RADIUS;
    static int COMPASS_BOX_TOP_LEFT_Y = RADAR_OFFSET;
    /**
     * The compass box is the 60x60 square around the radar circle, x 409..469 and y 10..70 at 480
     * columns. Tapping inside it toggles pauseOverlay.
     */
    static int COMPASS_BOX_HEIGHT = 2 * RADAR_RADIUS;
    static int COMPASS_BOX_WIDTH = 2 * RADAR_RADIUS;
    // Wait period for the timer that hides the WebView window
    private static int TIMER_WAIT_PERIOD = 5000;
    // Types of POIs
    private static int POI_TRAFFIC_CAM = 1;
    private static int POI_REAL_ESTATE = 2;
    private static int POI_REST = 3;
    /**
     * The one WebView used both by the layout and by the hide timer. It stays invisible until a
     * tapped POI yields a URL.
     */
    private static WebView wv;
    // Compass sensor accuracy status
    private int sensorCompassStatus;
    float lastStableHeading;
    /**
     * Compass azimuth in degrees, taken from values[0] of the orientation sensor. Every relative
     * bearing below is the target bearing minus this value.
     */
    float mOrientation;
    // Have a current location
    boolean mHaveLocation;
    int directionX;
    int directionY;
    // Current user position, updated by the GPS
    double currentLat;
    double currentLon;
    /**
     * mBearing holds the result of the latest GeoUtils.bearing call in isCameraInView or showPOI,
     * not a value kept per POI.
     */
    double mDistance, mBearing;
    private long mLastGpsFixTime = 0; // time (SystemClock.uptimeMillis) of last GPS fix
    // Bearing and distance from current position to targeted camera
    double bearingtotarget;
    // Turn on Real Estate mode
    private boolean realEstateModeEnabled = false;
    RealEstateHandler realEstateHandler = new RealEstateHandler();
    // Turn on Rest mode
    private boolean restModeEnabled = false;
    // This handles the special POIs
    SpecialALK specialALK = new SpecialALK();
    POIData poidata = new POIData();
    private CamPreviewUI camPreviewUI = new CamPreviewUI();
    // Max angle to show the object
    double MIN_BEARING_TO_SHOW = -1 * (NUM_DEGREES_IN_VIEW / 2);
    double MAX_BEARING_TO_SHOW = MIN_BEARING_TO_SHOW + NUM_DEGREES_IN_VIEW;
    /**
     * Reassigned by reComputeCams, selectPOIs1, mUpdateTimeTask1 and each onDraw pass, depending
     * on the current POI type.
     */
    int closestCameraID;
    double closestCamLat, closestCamLon;
    int numPredicted = 0;
    /**
     * df prints one decimal place, so 3.14159 becomes "3.1"; it formats km distances and the GPS
     * accuracy. df2 keeps four places.
     */
    DecimalFormat df = new DecimalFormat("0.0");
    DecimalFormat df2 = new DecimalFormat("0.0000");
    /**
     * Number of entries written to the *AllCams arrays in the current frame.
     */
    int numAllCams = 0;
    /**
     * onDraw resets maxDistance to 0 and minDistance to 100000 km on every pass. They then only
     * widen as POIs are examined, so both are extremes for the current frame only.
     */
    double maxDistance = 0;
    double minDistance;
    // Number of cameras to show on the map
    int numCams = 0;
    String cameraName = "";
    /**
     * Set by a tap while the WebView is already showing. mUpdateTimeTask consumes it to put off
     * hiding by one more TIMER_WAIT_PERIOD.
     */
    boolean resetTimer = false;
    int warningCountCompass = 0;
    /**
     * Length of the recalibration-warning blink cycle in frames; the warning block in onDraw
     * counts against it.
     */
    int MAX_WARNING_COUNT = 20;
    /**
     * Computed from MAX_X and MAX_Y when the activity object is built, giving 39, 80 and 160 with
     * the 480x320 defaults.
     */
    int WARNING_START_X = (MAX_X / 2) - 200;
    int WARNING_START_Y2 = (MAX_Y / 4);
    int WARNING_START_Y = (MAX_Y / 2);
    boolean inWebView = false;
    // List of positions for the compass markers at the bottom of the screen
    private Rect mTextBounds1 = new Rect(MAX_X - RECT_WIDTH * 4, MAX_Y - RECT_HEIGHT, MAX_X - RECT_WIDTH * 3 - 1, MAX_Y);
    /**
     * mTextBounds1..4 are four 15x10 boxes along the bottom right, left to right at x 419-433,
     * 434-448, 449-463 and 464-479 when MAX_X is 479. onDraw fills one to four of them according
     * to compass accuracy.
     */
    private Rect mTextBounds2 = new Rect(MAX_X - RECT_WIDTH * 3, MAX_Y - RECT_HEIGHT, MAX_X - RECT_WIDTH * 2 - 1, MAX_Y);
    private Rect mTextBounds3 = new Rect(MAX_X - RECT_WIDTH * 2, MAX_Y - RECT_HEIGHT, MAX_X - RECT_WIDTH - 1, MAX_Y);
    private Rect mTextBounds4 = new Rect(MAX_X - RECT_WIDTH, MAX_Y - RECT_HEIGHT, MAX_X, MAX_Y);
    /**
     * Full-width band over the bottom 30 pixels, painted grey behind the GPS status text.
     */
    private Rect mTextBounds5 = new Rect(0, MAX_Y - RECT_HEIGHT * 3, MAX_X, MAX_Y);
    // Current POI filter mode
    int filterState = 2;
    int realEstateState = 0;
    // Number of cameras within the subset
    int numCamsToShow = 0;
    /**
     * mCompassPaint1 is recoloured several times per frame: grey band, green bars, blue heading
     * line. Its colour on entry to any step is whatever the previous step left.
     */
    private Paint mCompassPaint1;
    private Paint mGridPaint;
    private Paint mGridPaint1;
    // Pause the text overlay so we can see the view
    boolean pauseOverlay = false;
    // The size in pixels of the first marker, that identifies the position of the second marker
    private int MARKER1_WIDTH = 40;
    private int MARKER1_HEIGHT = 160;
    // Size of the second marker that selects the subrange of the radar
    private int MARKER2_WIDTH = 100;
    private int MARKER2_HEIGHT = 20;
    // Tolerance of finger touching icon, if we touch the icon within this 
    // tolerance we are on it
    private int TOUCH_TOLERANCE_Y = MARKER2_HEIGHT;
    // Position of the first Marker
    private int MARKER1_X = MAX_X - (MARKER1_WIDTH + 1);
    /**
     * The marker track starts just below the radar at 3 * 30 + 1 + 10 = 101 and runs
     * MARKER1_HEIGHT (160) pixels down.
     */
    private int MARKER1_Y = (RADAR_RADIUS * 3) + 1 + RADAR_OFFSET;
    // Position of the second Marker, top-left coordinate
    private int MARKER2_X = MARKER1_X - (MARKER2_WIDTH - MARKER1_WIDTH - 1);
    /**
     * A slider's top edge can sit anywhere from 101 to 240 (101 + 160 - 20 - 1). onDraw maps this
     * 139-pixel travel onto the slot range.
     */
    private int MARKER2_Y_MIN = MARKER1_Y;
    private int MARKER2_Y_MAX = MARKER1_Y + MARKER1_HEIGHT - MARKER2_HEIGHT - 1;
    // Current marker second position
    private int currentMarkerY1 = MARKER2_Y_MIN;
    /**
     * currentMarkerY1 is the upper slider and sets maxCam; currentMarkerY2 is the lower slider and
     * sets minCam. Their starting values cover every slot.
     */
    private int currentMarkerY2 = MARKER2_Y_MAX;
    boolean marker1touch = false;
    boolean marker2touch = false;
    int marker1saveY;
    int marker2saveY;
    boolean validPOICustom;
    /**
     * minCam (inclusive) and maxCam (exclusive) bound the slots that are drawn and hit-tested.
     * While filterState is 2, numCamsToShow equals maxCam - minCam.
     */
    int minCam = 0;
    int maxCam = numCams;
    int statusIconUpdateID = -1;
    String statusIconMessage = "";
    Bitmap mRealEstate;
    Bitmap mTraffic;
    Bitmap mRest;
    /**
     * Gives 50 ms feedback for taps and 100 ms for type-changing swipes in the touch handler.
     */
    Vibrator vibrate = null;
    /**
     * Set for screens wider than 600 px. It sizes the WebView at 720x480 and sets a 200 scale
     * whenever a page is loaded.
     */
    boolean haveStreak = false;
    /**
     * Selects which handler supplies POIs: POI_TRAFFIC_CAM, POI_REAL_ESTATE or POI_REST.
     * selectPOIs1 writes it on a worker thread; onDraw and the touch handler read it on the main
     * thread.
     */
    private int currentType = POI_TRAFFIC_CAM;
    /**
     * True from the start of selectPOIs1 until its data is ready; for real estate it stays true
     * until mUpdateTimeTask1 completes. onDraw shows a loading message while it is set.
     */
    private boolean loadingData = false;

    // We need to also implement SensorListener to get the orientation updates
    @Override
    public void onSensorChanged(int sensor, float[] values) {
        // While paused the heading is frozen, so the overlay stops following the device.
        // postInvalidate only queues a redraw and can be called from any thread.
        if (!pauseOverlay) {
            mOrientation = values[0];
            mDraw.postInvalidate();
        }
    }

    // Load Camera DB
    void LoadCameraDB() {
        // Opens the database before reading and leaves closing to the caller; onCreate closes it
        // right after this call. A SQLException is only logged, so onCreate continues either way.
        cameraDB.open();
        try {
            CameraHandler.ReadCameraDB(cameraDB);
        } catch (SQLException sqle) {
            Log.e("SQL failure", sqle.toString());
        }
    }

    // Compute camera predictions
    void reComputeCams() {
        // Finds the camera nearest currentLat/currentLon and caches its coordinates. It then asks
        // CameraHandler to predict cameras around it using the current heading; the returned count
        // bounds the onDraw loops.
        closestCameraID = CameraHandler.FindClosestCamera(currentLat, currentLon);
        closestCamLat = CameraHandler.GetLatForCamera(closestCameraID);
        closestCamLon = CameraHandler.GetLonForCamera(closestCameraID);
        numPredicted = CameraHandler.PredictCameras(false, 0,
                closestCameraID, 0, currentLat, currentLon, mOrientation);
    }

    // Find visualized camera that was touched
    int findCamTouched(int x, int y) {
        int result = -1;
        // The search walks down from the last shown slot while the touch is below that camera. It
        // then picks whichever of the two shown neighbours is nearer in y, so a touch above the
        // topmost shown camera picks that camera. This relies on yCam falling
        // as the slot index rises, which updateY gives when distances rise with the index. The x
        // coordinate is not used.
        int i = maxCam;
        // Cleared first, so a touch that matches nothing leaves no highlight in onDraw. With no
        // slots shown the result stays -1.
        lastTouchedCam = -1;
        if (numCamsToShow == 0) {
            result = lastTouchedCam;
        }
        // Special case where we have only 1 camera in view      
        else if (numCamsToShow == 1) {
            // With only one camera shown, any touch selects it wherever it lands.
            lastTouchedCam = idCam[minCam];
        } else {
            // The search starts at the last shown slot, maxCam - 1.
            i--;
            while (y > yCam[i]) {
                i--;
                if (i <= minCam) {
                    break;
                }
            }
            // Reached the lowest shown slot with the touch at or below its y: select that slot.
            if ((i == minCam) && (y >= yCam[minCam])) {
                lastTouchedCam = idCam[minCam];
            } else if ((i + 1 < maxCam) && (y - yCam[i + 1]) <= (yCam[i] - y)) {
                lastTouchedCam = idCam[i + 1];
            } else {
                lastTouchedCam = idCam[i];
            }
        }
        if (lastTouchedCam >= 0) {
            result = lastTouchedCam;
        }
        return result;
    }

    /**
     * Checks slots minCam..maxCam-1 in order and returns the first whose hit box holds the touch.
     * The box runs from 20 px above the slot's y to 50 px below it, and from its x to 50 px right.
     * Where boxes overlap the lower slot index wins. lastTouchedCam ends as the hit id or -1.
     */
    int findCamIconTouched(int x, int y) {
        int result = -1;
        int i = 0;
        lastTouchedCam = -1;
        if (numCamsToShow == 0) {
            result = lastTouchedCam;
        } else {
            for (i = minCam; i < maxCam; i++) {
                if ((y >= yCam[i] - TOUCH_TOLERANCE_Y) && (y <= (yCam[i] + 50))) {
                    if ((x >= xCam[i]) && (x <= (xCam[i] + 50))) {
                        result = idCam[i];
                        lastTouchedCam = result;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * True for a touch inside the compass box around the radar, edges included.
     */
    boolean isCompassAreaTouched(int x, int y) {
        boolean result = false;
        if ((y >= COMPASS_BOX_TOP_LEFT_Y) && (y <= (COMPASS_BOX_TOP_LEFT_Y + COMPASS_BOX_HEIGHT))) {
            if ((x >= COMPASS_BOX_TOP_LEFT_X) && (x <= (COMPASS_BOX_TOP_LEFT_X + COMPASS_BOX_WIDTH))) {
                result = true;
            }
        }
        return result;
    }

    // See if the marker has been touched, if it has been touched return True
    // We will get the topLeft corner X, Y as well
    public boolean isMarkerAreaTouched(int x, int y, int topLeftX, int topLeftY) {
        // The hit band reaches TOUCH_TOLERANCE_Y above the marker's top and the same below its
        // bottom edge, so topLeftY 101 gives y 81..141. Horizontally it runs from 10 px left of
        // topLeftX to the screen's right edge.
        boolean result = false;
        int touchY1 = topLeftY - TOUCH_TOLERANCE_Y;
        int touchY2 = topLeftY + TOUCH_TOLERANCE_Y + MARKER2_HEIGHT;
        int touchX = topLeftX - 10;
        if ((y >= touchY1) && (y <= touchY2)) {
            if ((x >= touchX) && (x <= MAX_X)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns at once. A new thread runs selectPOIs1, so onCreate and the touch handler are not
     * blocked while data loads.
     */
    void selectPOIs(boolean realEstateModeEnabled, boolean restModeEnabled) {
        // Do this in another thread
        new Thread(new Runnable() {
            public void run() {
                selectPOIs1();
            }
        }).start();
    }
    
    /**
     * Synchronized on the activity, so overlapping swipes load one at a time. Each call moves
     * currentType one step: traffic goes to real estate if enabled, else rest if enabled; real
     * estate goes to rest if enabled, else traffic; rest goes to traffic. With both modes on the
     * cycle is 1, 2, 3, 1. onCreate also calls this, so real estate is the first type shown when
     * that mode is on.
     */
    synchronized void selectPOIs1(){
        int j;
        loadingData = true;
        if (currentType == POI_TRAFFIC_CAM) {
            if (realEstateModeEnabled) {
                currentType = POI_REAL_ESTATE;
            } else if (restModeEnabled) {
                currentType = POI_REST;
            }
        } else if (currentType == POI_REAL_ESTATE) {
            if (restModeEnabled) {
                currentType = POI_REST;
            } else {
                currentType = POI_TRAFFIC_CAM;
            }
        } else if (currentType == POI_REST) {
            currentType = POI_TRAFFIC_CAM;
        }
        // Real-estate data arrives later. mHandler1 was created on the main thread, so
        // mUpdateTimeTask1 polls there, and loadingData stays true until it completes.
        if (currentType == POI_REAL_ESTATE) {
            realEstateHandler.getNextRealEstateData(currentLat, currentLon, false);
            mHandler1.postDelayed(mUpdateTimeTask1, TIMER_WAIT_PERIOD);
        } else if (currentType == POI_REST) {
            try {
                specialALK.loadRestData();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Rest predictions are computed here at once, and restPredictions[0] is treated as the
            // closest entry.
            specialALK.PredictRest(currentLat, currentLon, true);
            closestCameraID = SpecialALK.restPredictions[0];
            // Closest camera
            closestCamLat = specialALK.GetLatForCamera(closestCameraID);
            closestCamLon = specialALK.GetLonForCamera(closestCameraID);
            numPredicted = specialALK.numRestCamsToCompute;
            loadingData = false;
        } else {
            // Get last location
            Location loc1 = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // If the GPS provider has a last known fix, it replaces the stored position before
            // traffic cameras are predicted.
            if (loc1 != null) {
                currentLat = loc1.getLatitude();
                currentLon = loc1.getLongitude();
            }
            reComputeCams();
            loadingData = false;
        }
        // Clears the cached distance in every poidata slot after each type change.
        j = 0;
        while (j < poidata.MAX_POIS) {
            poidata.POIDistance[j] = 0;
            j++;
        }
    }

    /**
     * Reads the start position and enabled modes from the launching Intent; cameraFlag and
     * restFlag enable a mode only when equal to 2. It then sizes the statics to the screen, builds
     * and layers the views, starts the services and first POI load, and installs the touch
     * handler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get cam location from calling activity
        // Get intent
        Intent intent = getIntent();
        // Get cam type and camera location
        int whichPOI = intent.getIntExtra("location", 0);
        // Missing extras default to 0, so the position starts at (0, 0) until a fix arrives or
        // selectPOIs1 reads the last GPS fix.
        currentLat = intent.getDoubleExtra("lat", 0);
        currentLon = intent.getDoubleExtra("lon", 0);
        realEstateModeEnabled = (intent.getIntExtra("cameraFlag", 0) == 2);
        restModeEnabled = (intent.getIntExtra("restFlag", 0) == 2);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        // Icon edge is one sixteenth of the screen width, for example 80 px on a 1280-px screen.
        ICON_SIZE = screenWidth / 16;
        // Screens wider than 1000 px use a 1024x600 layout with MAX_X 1023. The static
        // initialisers ran with the 480x320 defaults, so the bounds that depend on MAX_X and MAX_Y
        // are recomputed in each branch.
        if (screenWidth > 1000) {
            MAX_Y = 600;
            NUM_HORIZONTAL_PIXELS = 1024;
            MAX_X = NUM_HORIZONTAL_PIXELS - 1;
            MIN_SHOW_NAME_REGION = (NUM_HORIZONTAL_PIXELS / 2) - 165;
            MAX_SHOW_NAME_REGION = MIN_SHOW_NAME_REGION + SHOW_NAME_REGION;
            FIRST_Y = MAX_Y - 70;
            // List of positions for the compass markers in bottom
            mTextBounds1 = new Rect(MAX_X - RECT_WIDTH * 4, MAX_Y - RECT_HEIGHT, MAX_X - RECT_WIDTH * 3 - 1, MAX_Y);
            mTextBounds2 = new Rect(MAX_X - RECT_WIDTH * 3, MAX_Y - RECT_HEIGHT, MAX_X - RECT_WIDTH * 2 - 1, MAX_Y);
            mTextBounds3 = new Rect(MAX_X - RECT_WIDTH * 2, MAX_Y - RECT_HEIGHT, MAX_X - RECT_WIDTH - 1, MAX_Y);
            mTextBounds4 = new Rect(MAX_X - RECT_WIDTH, MAX_Y - RECT_HEIGHT, MAX_X, MAX_Y);
            mTextBounds5 = new Rect(0, MAX_Y - RECT_HEIGHT * 3, MAX_X, MAX_Y);
            COMPASS_HEADING_ROW = MAX_Y - (RECT_HEIGHT * 3);
            DETAILED_VIEW_X = MAX_Y - (RECT_HEIGHT * 2);
            RADAR_CIRCLE_CENTERX = MAX_X - RADAR_RADIUS - RADAR_OFFSET;
            COMPASS_BOX_TOP_LEFT_X = RADAR_CIRCLE_CENTERX - RADAR_RADIUS;
            haveStreak=true;                        

        }
        else if (screenWidth > 600) {
            MAX_Y = 480;
            NUM_HORIZONTAL_PIXELS = 800;
            // Unlike the other branch, MAX_X here is the measured width itself, not the column
            // count minus one.
            MAX_X = screenWidth;
            MIN_SHOW_NAME_REGION = (NUM_HORIZONTAL_PIXELS / 2) - 165;
            MAX_SHOW_NAME_REGION = MIN_SHOW_NAME_REGION + SHOW_NAME_REGION;
            FIRST_Y = MAX_Y - 70;
            // List of positions for the compass markers in bottom
            mTextBounds1 = new Rect(MAX_X - RECT_WIDTH * 4, MAX_Y - RECT_HEIGHT, MAX_X - RECT_WIDTH * 3 - 1, MAX_Y);
            mTextBounds2 = new Rect(MAX_X - RECT_WIDTH * 3, MAX_Y - RECT_HEIGHT, MAX_X - RECT_WIDTH * 2 - 1, MAX_Y);
            mTextBounds3 = new Rect(MAX_X - RECT_WIDTH * 2, MAX_Y - RECT_HEIGHT, MAX_X - RECT_WIDTH - 1, MAX_Y);
            mTextBounds4 = new Rect(MAX_X - RECT_WIDTH, MAX_Y - RECT_HEIGHT, MAX_X, MAX_Y);
            mTextBounds5 = new Rect(0, MAX_Y - RECT_HEIGHT * 3, MAX_X, MAX_Y);
            COMPASS_HEADING_ROW = MAX_Y - (RECT_HEIGHT * 3);
            DETAILED_VIEW_X = MAX_Y - (RECT_HEIGHT * 2);
            RADAR_CIRCLE_CENTERX = MAX_X - RADAR_RADIUS - RADAR_OFFSET;
            COMPASS_BOX_TOP_LEFT_X = RADAR_CIRCLE_CENTERX - RADAR_RADIUS;
            haveStreak=true;
        }
        // Android requires this to run before the first setContentView, which follows a few lines
        // below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getWindow();
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The WebView is set as content first so it can be configured; the setContentView calls
        // further down then make another view the base.
        wv = new WebView(this);
        setContentView(wv);
        // Initial zoom comes from POI.locationScaleFactor for the index passed in the location
        // extra.
        wv.setInitialScale(POI.locationScaleFactor(whichPOI, false));
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wv.setVerticalScrollBarEnabled(false);
        wv.setHorizontalScrollBarEnabled(false);
        //Make sure we don't bring up another browser to handle it
        wv.setWebViewClient(new WebViewClient() {

            // Returning false lets this WebView load the link itself instead of passing it to
            // another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        lp2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Preview is built before the layout is chosen, because its outMemory flag decides whether
        // the camera view is used.
        mPreview = new Preview(this);
        mDraw = new DrawOnTop(this);
        // Each addContentView stacks above the views already added, so DrawOnTop is added last in
        // both branches and ends up topmost.
        if (mPreview.outMemory) {
            //Out of memory, we need to skip the camera  
            setContentView(wv);
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            addContentView(mDraw, lp);
        } else {
            // The camera preview is the base; the WebView goes above it and the overlay on top.
            setContentView(mPreview);
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Different layout sizes based on streaming vs non-streaming version       
            if (haveStreak) {
                // Fixed 720x480 WebView on screens wider than 600 px; smaller screens wrap the
                // content.
                addContentView(wv, new ViewGroup.LayoutParams(720, 480));
            } else {
                addContentView(wv, lp2);
            }
            addContentView(mDraw, lp);
        }

        // Hidden until the touch handler shows it for a tapped POI.
        wv.setVisibility(View.INVISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Setup listener for sensor data
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Setup a new Location Manager to get GPS fixes
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Check if GPS is enabled
        statusGPS = 0;
        // statusGPS starts at 0 (waiting) or -1 (GPS disabled). onLocationChanged later sets 1 for
        // a GPS fix and 2 for an accepted network fix.
        if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            statusGPS = -1;
        }

        // Load data for the POIs
        mcontext = this;
        cameraDB = new CameraDB(this);
        // The camera table is loaded once here; the database is closed right after and reopened in
        // onResume.
        LoadCameraDB();
        cameraDB.close();
        // Blip bitmaps are drawn unscaled, 8 px up and left of each POI point. The type icons
        // below are scaled to ICON_SIZE.
        mBlip = ((BitmapDrawable) getResources().getDrawable(R.drawable.blip)).getBitmap();
        mBlipSelected = ((BitmapDrawable) getResources().getDrawable(R.drawable.iconselected)).getBitmap();
        mGridPaint = new Paint();
        mGridPaint.setColor(0xFF00FF00);
        mGridPaint.setAntiAlias(true);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setStrokeWidth(2);
        mGridPaint.setTextSize(9);
        mGridPaint.setTextAlign(Paint.Align.CENTER);
        mGridPaint1 = new Paint();
        mGridPaint1.setColor(0xFF0000FF);
        mGridPaint1.setAntiAlias(true);
        mGridPaint1.setStyle(Paint.Style.STROKE);
        mGridPaint1.setStrokeWidth(4);
        mGridPaint1.setTextSize(9);
        mGridPaint1.setTextAlign(Paint.Align.CENTER);
        mCompassPaint1 = new Paint();
        mCompassPaint1.setColor(0xFFFF0000);
        mCompassPaint1.setStyle(Paint.Style.FILL);
        mHaveLocation = false;
        vibrate = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // Select POIs
        selectPOIs(realEstateModeEnabled, restModeEnabled);

        // Icons for real estate locations
        mRealEstate = ((BitmapDrawable) getResources().getDrawable(R.drawable.realestate)).getBitmap();
        // Each type icon is scaled to an ICON_SIZE square and drawn in the bottom-right corner by
        // onDraw.
        mRealEstate = Bitmap.createScaledBitmap(mRealEstate, ICON_SIZE, ICON_SIZE, false);
        // Icons for traffic cams
        mTraffic = ((BitmapDrawable) getResources().getDrawable(R.drawable.smarton1)).getBitmap();
        mTraffic = Bitmap.createScaledBitmap(mTraffic, ICON_SIZE, ICON_SIZE, false);
        // Icons for restaurants
        mRest = ((BitmapDrawable) getResources().getDrawable(R.drawable.health1)).getBitmap();
        mRest = Bitmap.createScaledBitmap(mRest, ICON_SIZE, ICON_SIZE, false);
        // Support for gestures Up,Down,Left
        mDraw.setOnTouchListener(new View.OnTouchListener() {

            // Every event stores its coordinates in directionX/directionY. On ACTION_UP the swipe
            // is judged from the displacement since ACTION_DOWN. Returning true consumes each
            // event this view receives.
            public boolean onTouch(View view, MotionEvent motion) {
                int action = motion.getAction();
                directionX = (int) motion.getX();
                directionY = (int) motion.getY();

                int swipeDirection = NO_SWIPE;
                int whichMenu = -1;
                switch (action) {
                   case MotionEvent.ACTION_DOWN:
                        numMoveActions = 0;
                        // initialX/initialY are static and set only here, on touch-down.
                        initialX = directionX;
                        initialY = directionY;
                        marker1touch = false;
                        marker2touch = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        numMoveActions++;
                        break;
                    case MotionEvent.ACTION_UP:
                        int deltaX, deltaY;
                        if (numMoveActions >= NUM_MOVE_ACTIONS_FOR_SWIPE) {
                        }
                        numMoveActions = 0;
                        // The larger axis of displacement must exceed MIN_SWIPE_TRAVEL (80 px).
                        // Delta (-120, 30) is SWIPE_LEFT, (50, 100) is SWIPE_DOWN and (60, 40) is
                        // no swipe. A delta with either component exactly 0 fails every quadrant
                        // test and stays NO_SWIPE.
                        deltaX = directionX - initialX;
                        deltaY = directionY - initialY;

                        if ((deltaX > 0) && (deltaY > 0)) {
                            if ((deltaX > deltaY) && (deltaX > MIN_SWIPE_TRAVEL)) {
                                swipeDirection = SWIPE_RIGHT;
                            } else if (deltaY > MIN_SWIPE_TRAVEL) {
                                swipeDirection = SWIPE_DOWN;
                            }
                        } else if ((deltaX < 0) && (deltaY > 0)) {
                            if (((deltaX * -1) > deltaY) && ((deltaX * -1) > MIN_SWIPE_TRAVEL)) {
                                swipeDirection = SWIPE_LEFT;
                            } else if (deltaY > MIN_SWIPE_TRAVEL) {
                                swipeDirection = SWIPE_DOWN;
                            }
                        } else if ((deltaX > 0) && (deltaY < 0)) {
                            if ((deltaX > (deltaY * -1)) && (deltaX > MIN_SWIPE_TRAVEL)) {
                                swipeDirection = SWIPE_RIGHT;
                            } else if ((deltaY * -1) > MIN_SWIPE_TRAVEL) {
                                swipeDirection = SWIPE_UP;
                            }
                        } else if ((deltaX < 0) && (deltaY < 0)) {
                            if (((deltaX * -1) > (deltaY * -1)) && ((deltaX * -1) > MIN_SWIPE_TRAVEL)) {
                                swipeDirection = SWIPE_LEFT;
                            } else if ((deltaY * -1) > MIN_SWIPE_TRAVEL) {
                                swipeDirection = SWIPE_UP;
                            }
                        }
                        if (swipeDirection == NO_SWIPE) {
                        }
                        // A touch ending in the compass box toggles pause. whichMenu = 0 then
                        // stops the same touch from selecting a POI, although a left or right
                        // swipe still changes the type.
                        if (isCompassAreaTouched(directionX, directionY)) {
                            vibrate.vibrate(50);
                            // Pause the preview                            
                            if (pauseOverlay == true) {
                                pauseOverlay = false;
                            } else {
                                pauseOverlay = true;
                            }
                            whichMenu = 0;
                        }
                        
                        // Swipe to the left or right to change POIs
                        if ((swipeDirection == SWIPE_LEFT) || (swipeDirection == SWIPE_RIGHT)) {
                            // break leaves the switch, skipping POI selection; the redraw after
                            // the switch still runs.
                            vibrate.vibrate(100);
                            selectPOIs(realEstateModeEnabled, restModeEnabled);
                            break;
                        } //Only support touch if the overlay is ON!
                        else if ((filterState > 0) && (whichMenu < 0)) {
                            // An exact icon hit wins. Otherwise findCamTouched picks the slot
                            // nearest in y, so while any POI is shown, a tap outside the compass
                            // box selects one.
                            int currentCameraID = findCamIconTouched(directionX, directionY);
                            if (currentCameraID < 0) {
                                currentCameraID = findCamTouched(directionX, directionY);
                            }
                            
                            // Open up browser to get more information about the cam
                            String URL = null;
                            if (currentCameraID >= 0) {
                                vibrate.vibrate(50);
                                if (currentType == POI_REST) {
                                    URL = null;
                                } else if (currentType == POI_REAL_ESTATE) {
                                    URL = realEstateHandler.GetCameraURL(currentCameraID);
                                } else {
                                    URL = CameraHandler.GetCameraURL(currentCameraID, 0);
                                }
                                // cameraName is set for every type and drawn in the status band
                                // while the page is up. Whenever URL is null, which is always the
                                // case for rest POIs, the toast below shows specialALK.GetDescPOI2
                                // for this id.
                                cameraName = (currentType == POI_REST ? specialALK.GetDescPOI(currentCameraID) : (currentType == POI_REAL_ESTATE ? realEstateHandler.GetCameraLocation(currentCameraID) : CameraHandler.GetCameraLocation(currentCameraID, 0)));

                                if (URL != null) {
                                    wv.loadUrl(URL);
                                    if (haveStreak == true) {
                                        wv.setInitialScale(200);
                                    }
                                    
                                    // While a page is already showing, the new URL replaces it and
                                    // the pending hide timer is extended instead of a second one
                                    // being posted.
                                    if (inWebView == true) {
                                        resetTimer = true;
                                        break;
                                    }
                                    wv.setVisibility(View.VISIBLE);
                                    inWebView = true;
                                    // Starts the hide timer run by mUpdateTimeTask.
                                    mHandler.postDelayed(mUpdateTimeTask, TIMER_WAIT_PERIOD);
                                    break;
                                } else {
                                    Toast toast = Toast.makeText(getApplicationContext(), specialALK.GetDescPOI2(currentCameraID), Toast.LENGTH_LONG);
                                    toast.show();
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Redraws after every event so the selection highlight and pause colour update.
                mDraw.postInvalidate();
                return true;
            }
        });
    }

    // For the browser timer
    private Handler mHandler = new Handler();
    /**
     * Runs on the main thread through mHandler, and removeCallbacks drops any duplicate posting
     * first. Example: a tap at 0 s and a second tap at 3 s set resetTimer. The task fires at 5 s,
     * reposts itself and hides the page at 10 s.
     */
    private Runnable mUpdateTimeTask = new Runnable() {

        public void run() {
            mHandler.removeCallbacks(mUpdateTimeTask);
            if (resetTimer) {
                resetTimer = false;
                mHandler.postDelayed(mUpdateTimeTask, TIMER_WAIT_PERIOD);
            } else {
                // Hiding also clears lastTouchedCam, so the white highlight is gone on the next
                // draw.
                inWebView = false;
                lastTouchedCam = -1;
                wv.setVisibility(View.INVISIBLE);
                mDraw.setVisibility(View.VISIBLE);
            }
        }
    };

    // This handles the loading of the real estate data in a non-block mode
    // This takes a variable amount of time 
    private Handler mHandler1 = new Handler();
    private Runnable mUpdateTimeTask1 = new Runnable() {

        public void run() {
            // Reposts itself every TIMER_WAIT_PERIOD while showLoadingState3 returns true. Once it
            // returns false, the handler is asked for its data again and its predictions become
            // the current set.
            mHandler1.removeCallbacks(mUpdateTimeTask1);
            if (realEstateHandler.showLoadingState3()) {
                mHandler1.postDelayed(mUpdateTimeTask1, TIMER_WAIT_PERIOD);
            } else {
                realEstateHandler.getNextRealEstateData(currentLat, currentLon, false);
                // At this point the data has been loaded, and sorted, thus get the first cameras data
                closestCameraID = RealEstateHandler.cameraPredictions[0];
                // Closest camera
                closestCamLat = realEstateHandler.GetLatForCamera(closestCameraID);
                closestCamLon = realEstateHandler.GetLonForCamera(closestCameraID);
                // numPredicted bounds the onDraw loops, and clearing loadingData removes the
                // loading message.
                numPredicted = RealEstateHandler.validNumCameraPredictID;
                // Data is not loading
                loadingData = false;
            }
        }
    };

    // When layer is resumed we need to
    // register for GPS and Sensor services
    @Override
    protected void onResume() {
        // Listeners registered here are removed in onPause. The only location provider requested
        // is GPS.
        super.onResume();
        mSensorManager.registerListener(this, SensorManager.SENSOR_ORIENTATION,
                SensorManager.SENSOR_DELAY_NORMAL);
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_UPDATE_INTERVAL_MILLIS, 1, this);
        // Reopens the database closed in onCreate or onPause. inWebView is cleared so the next POI
        // tap shows its page and posts a fresh hide timer.
        cameraDB.open();
        inWebView = false;
    }

    @Override
    protected void onPause() {
        // Unregister the listener when the application is paused
        mSensorManager.unregisterListener(this);
        // remove the GPS listener
        mLocationManager.removeUpdates(this);
        // Unregisters the listeners and closes the database before super.onPause, mirroring
        // onResume.
        cameraDB.close();
        super.onPause();
    }

    @Override
    public void onAccuracyChanged(int sensor, int accuracy) {
        // Accuracy 0 to 3 follows SensorManager's scale from unreliable to high. It drives the
        // green bars and the recalibration warning in onDraw.
        sensorCompassStatus = accuracy;
    }

    // Use GPS fixes, fall back to network fixes when no recent GPS fix exists
    @Override
    public void onLocationChanged(Location location) {
        // mHaveLocation is set by a fix from any provider, even one that is not used.
        if (!mHaveLocation) {
            mHaveLocation = true;
        }
        // GPS fixes are used as they come. A network fix is used only when more than
        // RETAIN_GPS_MILLIS (10 s) have passed since the last GPS fix, and in either case it
        // zeroes mLastGpsFixTime. Example: GPS at 100 s, network at 103 s is ignored, network at
        // 104 s is used. Fixes from other providers are ignored.
        long now = SystemClock.uptimeMillis();
        boolean useLocation = false;
        String provider = location.getProvider();
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            mLastGpsFixTime = SystemClock.uptimeMillis();
            useLocation = true;
            statusGPS = 1;
        } else if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
            if (now - mLastGpsFixTime > RETAIN_GPS_MILLIS) {
                useLocation = true;
            } else {
                useLocation = false;
            }
            if (useLocation) {
                statusGPS = 2;
            }
            if (mNetworkLocation == null) {
                mNetworkLocation = new Location(location);
            } else {
                mNetworkLocation.set(location);
            }
            mLastGpsFixTime = 0;
        }
        // Only an accepted fix moves currentLat/currentLon and accuracyGPS (metres), which onDraw
        // and selectPOIs1 read.
        if (useLocation) {
            currentLat = location.getLatitude();
            currentLon = location.getLongitude();
            accuracyGPS = location.getAccuracy();
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Touch-down position, held from ACTION_DOWN to ACTION_UP by the listener set in onCreate.
     */
    private static int initialX, initialY;
    /**
     * Overlay view that reads and writes the activity's fields directly. Each onDraw rebuilds the
     * visible POI list from the current heading and position.
     */
    class DrawOnTop extends View {
        
        public DrawOnTop(Context context) {
            super(context);
        }
        
        // Recompute the Y positions of the cameras in view from their distances
        void updateY(int numCamsToShow, int minCam, int maxCam) {
            // Maps distance linearly: slot minCam gets Y_OFFSET + FIRST_Y and a POI at maxDistance
            // gets Y_OFFSET. With FIRST_Y 260, 1 km at minCam and maxDistance 5 km, 2 km gives 10
            // + 260 - 65 = 205 and 3 km gives 140. Slots outside minCam..maxCam-1 keep their
            // provisional y.
            double diffY;
            double tempDist;
            double minDist;
            int deltaY;
            // Update YValues if we have cameras within display area
            if (numCamsToShow > 0) {
                minDist = distanceCam[minCam];
                diffY = maxDistance - minDist;
                // The first loop pass overwrites this with Y_OFFSET + FIRST_Y.
                yCam[minCam] = FIRST_Y;
                for (int i = minCam; i < maxCam; i++) {
                    tempDist = distanceCam[i] - distanceCam[minCam];
                    // If diffY is 0, because the first shown POI is also the farthest examined,
                    // this is 0/0, which is NaN. The int cast turns NaN into 0, so the slot lands
                    // at Y_OFFSET.
                    tempDist = (tempDist * FIRST_Y) / diffY;
                    tempDist = FIRST_Y - tempDist;
                    deltaY = (int) tempDist;
                    yCam[i] = Y_OFFSET + deltaY;
                }
            }
        }
        
        // Is the camera in view, add to the list
        boolean isCameraInView(int i) {
            // Turns POI id i into a distance and relative bearing and records both in the *AllCams
            // arrays. If the POI falls within the field of view it is appended as the next slot.
            // Returns false for a negative id or an out-of-view POI. With filterState 0 the
            // coordinates are (0, 0).
            double tempLat, tempLon;
            double deltaX, deltaY;
            double distance;
            boolean result = true;
            if (i < 0) {
                result = false;
            } else {
                if (filterState > 0) {
                    if (currentType == POI_REST) {
                        tempLat = specialALK.GetLatForCamera(i);
                    } else if (currentType == POI_REAL_ESTATE) {
                        tempLat = realEstateHandler.GetLatForCamera(i);
                    } else {
                        tempLat = CameraHandler.GetLatForCamera(i);
                    }
                    if (currentType == POI_REST) {
                        tempLon = specialALK.GetLonForCamera(i);
                    } else if (currentType == POI_REAL_ESTATE) {
                        tempLon = realEstateHandler.GetLonForCamera(i);
                    } else {
                        tempLon = CameraHandler.GetLonForCamera(i);
                    }
                } else {
                    tempLat = 0;
                    tempLon = 0;
                }
                // Find distance and bearing to camera
                distance = GeoUtils.distanceKm(currentLat, currentLon, tempLat, tempLon);
                mBearing = GeoUtils.bearing(currentLat, currentLon, tempLat, tempLon);
                // Bearing to target in our orientation system
                bearingtotarget = mBearing - mOrientation;
                // maxDistance covers every examined POI, visible or not, so the y scale and the
                // radar radius share one extreme.
                if (distance > maxDistance) {
                    maxDistance = distance;
                }
                distanceAllCams[numAllCams] = distance;
                bearingAllCams[numAllCams] = bearingtotarget;
                numAllCams++;
                // From -180 to 180 convert this to 0 - 360
                if (bearingtotarget < 0) {
                    bearingtotarget += 360;
                }
                // A POI is visible when its wrapped relative bearing is at most 32.5 or above
                // 327.5. x is 0 at the left edge of view, NUM_HORIZONTAL_PIXELS/2 straight ahead
                // and the full width at the right edge. At 480 columns, bearing 10 gives (10 +
                // 32.5) * 480 / 65 = 313 and bearing 340 gives (340 - 327.5) * 480 / 65 = 92.
                if (((bearingtotarget >= MIN_BEARING_TO_SHOW) && (bearingtotarget <= MAX_BEARING_TO_SHOW)) || (bearingtotarget > (360 - (NUM_DEGREES_IN_VIEW / 2)))) {
                    if (bearingtotarget > (360 - (NUM_DEGREES_IN_VIEW / 2))) {
                        deltaX = bearingtotarget - (360 - (NUM_DEGREES_IN_VIEW / 2));
                    } else {
                        deltaX = bearingtotarget - (MIN_BEARING_TO_SHOW);
                    }
                    deltaX = (NUM_HORIZONTAL_PIXELS * deltaX) / NUM_DEGREES_IN_VIEW;
                    int X1 = (int) deltaX;
                    // Provisional y that stacks slots 20 px apart; updateY replaces it for the
                    // slots in the slider range.
                    int Y1 = FIRST_Y - numCams * 20;
                    xCam[numCams] = X1;
                    yCam[numCams] = Y1;
                    idCam[numCams] =  i;                
                    distanceCam[numCams] = distance;
                    numCams++;
                    result = true;
                } else {
                    result = false;
                }
            }
            return result;
        }

        // Pre-compute some values
        void setMinMaxDistancePOI(int count, int numPOIs) {            
            // Caches distance and relative bearing for poidata entries count..numPOIs-1 so showPOI
            // can reuse them. Only entries whose wrapped bearing passes the MIN/MAX test widen
            // maxDistance and minDistance.
            for (int i = count; i < numPOIs; i++) {
                double distance = GeoUtils.distanceKm(currentLat, currentLon, poidata.POILat[i], poidata.POILon[i]);
                double bearing = GeoUtils.bearing(currentLat, currentLon, poidata.POILat[i], poidata.POILon[i]);
                bearingtotarget = bearing - mOrientation;
                poidata.POIDistance[i] = distance;
                poidata.POIBearing[i] = bearingtotarget;
                // From -180 to 180 convert this to 0 - 360
                if (bearingtotarget < 0) {
                    bearingtotarget += 360;
                }
                if ((bearingtotarget >= MIN_BEARING_TO_SHOW) && (bearingtotarget <= MAX_BEARING_TO_SHOW)) {
                    if (distance > maxDistance) {
                        maxDistance = distance;
                    }
                    if (distance < minDistance) {
                        minDistance = distance;
                    }                    
                } 
            }            
        }
        
        // Compute location for icon updates
        void showPOI(Canvas canvas, Paint gridPaint, int i, boolean maxMinDistanceAlreadyComputed) {
            double deltaX;
            double diffY;
            double tempDist;
            Paint gridPaint1;
            gridPaint1 = mGridPaint1;
            int deltaY;
            double distance, lastDistance;
            // If the extremes were not precomputed, this POI's distance and bearing are computed
            // and cached now; otherwise the pair cached by setMinMaxDistancePOI is reused.
            if (!maxMinDistanceAlreadyComputed) {
                distance = GeoUtils.distanceKm(currentLat, currentLon, poidata.POILat[i], poidata.POILon[i]);
                mBearing = GeoUtils.bearing(currentLat, currentLon, poidata.POILat[i], poidata.POILon[i]);
                // Bearing to target in our orientation system
                bearingtotarget = mBearing - mOrientation;
                poidata.POIDistance[i] = distance;
                poidata.POIBearing[i] = bearingtotarget;
                if (distance > maxDistance) {
                    maxDistance = distance;
                }
            } else {
                distance = poidata.POIDistance[i];
                bearingtotarget = poidata.POIBearing[i];
            }
            // From -180 to 180 convert this to 0 - 360
            if (bearingtotarget < 0) {
                bearingtotarget += 360;
            }
            if (((bearingtotarget >= MIN_BEARING_TO_SHOW) && (bearingtotarget <= MAX_BEARING_TO_SHOW)) || (bearingtotarget > (360 - (NUM_DEGREES_IN_VIEW / 2)))) {
                if (bearingtotarget > (360 - (NUM_DEGREES_IN_VIEW / 2))) {
                    deltaX = bearingtotarget - (360 - (NUM_DEGREES_IN_VIEW / 2));
                } else {
                    deltaX = bearingtotarget - (MIN_BEARING_TO_SHOW);
                }
                deltaX = ((NUM_HORIZONTAL_PIXELS * deltaX) / NUM_DEGREES_IN_VIEW);
                int lastCamY;
                if (numCamsToShow > 0) {
                    // Include an offset so we always draw a little higher than the camera
                    double minDist = distanceCam[minCam];
                    lastDistance = distanceCam[maxCam];
                    diffY = lastDistance - minDist;
                    lastCamY = yCam[maxCam - 1];
                    if (distance < minDist) {
                        deltaY = FIRST_Y + 3;
                    } else if (distance < lastDistance) {
                        tempDist = distance - distanceCam[minCam];
                        tempDist = (tempDist * FIRST_Y) / diffY;
                        tempDist = FIRST_Y - tempDist;
                        deltaY = (int) tempDist;
                        deltaY = Y_OFFSET + deltaY;
                    }
                } else {
                    diffY = maxDistance - minDistance;
                    tempDist = distance - minDistance;
                    tempDist = (tempDist * FIRST_Y) / diffY;
                    tempDist = FIRST_Y - tempDist;
                    deltaY = (int) tempDist;
                    lastCamY = Y_OFFSET + deltaY;
                }
            }
        }

        // Draw the name of the POI next to its icon
        private void showNamePOI(String name, int x, int y, Canvas canvas, Paint p) {
            // Draws a translucent grey box, then white size-13 text with its baseline at (x + 9, y
            // + 16). Bounds are measured with p's text size on entry: 16 for the first label of a
            // frame, 13 after that. p is left in FILL_AND_STROKE, size 13 and white, so later
            // drawing with p inherits that style unless it is reset.
            Rect rect = new Rect();
            int height, width;
            p.getTextBounds(name, 0, name.length(), rect);
            width = rect.right;
            height = rect.bottom;
            rect.set(x + 9, y + 16 - (height * 3), x + 9 + width, y + 16 + height);
            p.setStyle(Paint.Style.FILL);
            p.setARGB(150, 75, 75, 75);
            canvas.drawRect(rect, p);
            p.setAntiAlias(true);
            p.setStyle(Paint.Style.FILL_AND_STROKE);
            p.setTextSize(13);
            // Display text for the POI
            p.setColor(0xFFFFFFFF);
            canvas.drawText(name, x + 9, y + 16, p);
        }

        // Draw name on the screen
        private int NAME_SPACING_DELTA = 25;
        /**
         * Running offsets for the label stacks above and below the point, reset each frame by
         * initDrawName. drawUp is not reset there, so the alternation carries over from one frame
         * to the next.
         */
        private int currentNameUpY = 0;
        private int currentNameDownY = 0;
        boolean drawUp = false;

        // Reset this value for drawing the name
        void initDrawName() {
            currentNameUpY = 0;
            currentNameDownY = 0;
        }

        /**
         * Alternates sides on each call: the first label goes to y + 25, the next to y - 25, then
         * y + 50, y - 50 and so on. Down labels are clamped at FIRST_Y and up labels at Y_OFFSET.
         * A two-pixel-wide green leader joins (x, y) to the label's baseline.
         */
        void drawName(String name, int x, int y, Canvas canvas, Paint p) {
            Rect rect = new Rect();
            int thisY;
            int height, width;
            // Toggle between drawing up/down
            if (drawUp) {
                drawUp = false;
                thisY = currentNameUpY;
                currentNameUpY += NAME_SPACING_DELTA;
                thisY = y - currentNameUpY;
                if (thisY <= Y_OFFSET) {
                    thisY = Y_OFFSET;
                }
            } else {
                drawUp = true;
                thisY = currentNameDownY;
                currentNameDownY += NAME_SPACING_DELTA;
                if (currentNameDownY >= FIRST_Y) {
                    currentNameDownY = FIRST_Y;
                }
                thisY = y + currentNameDownY;
                if (thisY >= FIRST_Y) {
                    thisY = FIRST_Y;
                }
            }
            // Draw line from position to text
            p.setColor(0xFF00FF00);
            p.setAntiAlias(true);
            canvas.drawLine(x, y, x, thisY, p);
            canvas.drawLine(x + 1, y, x + 1, thisY, p);
            // Create a boundary box for the text
            p.getTextBounds(name, 0, name.length(), rect);
            height = rect.bottom;
            width = rect.right;
            // Offset the text contents to the right
            rect.set(x + 9, thisY - (height * 3), x + 9 + width, thisY + height);
            p.setStyle(Paint.Style.FILL);
            p.setAntiAlias(true);
            p.setARGB(150, 75, 75, 75);
            canvas.drawRect(rect, p);
            p.setAntiAlias(true);            
            p.setStyle(Paint.Style.FILL_AND_STROKE);
            p.setTextSize(13);
            // Display text for the POI
            p.setColor(0xFFFFFFFF);
            // Add 9 pixels so we don't clobber the line
            canvas.drawText(name, x + 9, thisY, p);
        }

        // Draw POI on the map
        void Draw_POI(int deltaX, int deltaY, Paint p, Canvas canvas) {
            // Static draw POI currently
            canvas.drawPoint(deltaX, deltaY, p);
            // Together with the point above, these fill a 2x2 block whose top-left is (deltaX,
            // deltaY).
            canvas.drawPoint(deltaX + 1, deltaY, p);
            canvas.drawPoint(deltaX, deltaY + 1, p);
            canvas.drawPoint(deltaX + 1, deltaY + 1, p);
        }

        /**
         * Fills a 3x3 block centred on (deltaX, deltaY).
         */
        void Draw_Larger_POI(int deltaX, int deltaY, Paint p, Canvas canvas) {
            // Dot  
            canvas.drawPoint(deltaX, deltaY, p);
            canvas.drawPoint(deltaX, deltaY + 1, p);
            canvas.drawPoint(deltaX, deltaY - 1, p);

            canvas.drawPoint(deltaX + 1, deltaY, p);
            canvas.drawPoint(deltaX + 1, deltaY + 1, p);
            canvas.drawPoint(deltaX + 1, deltaY - 1, p);

            canvas.drawPoint(deltaX - 1, deltaY, p);
            canvas.drawPoint(deltaX - 1, deltaY + 1, p);
            canvas.drawPoint(deltaX - 1, deltaY - 1, p);
            
        }
        
        // Values for controlling the marker
        Paint markerPaint = new Paint();
        /**
         * Kept as fields so each frame refills them with set() instead of allocating new ones.
         */
        Rect rectMarker1 = new Rect();
        Rect rectMarker2 = new Rect();
        Rect rectMarker3 = new Rect();
        
        void drawDistanceMarkers(Canvas canvas, Paint p) {
            markerPaint.setStyle(Paint.Style.FILL);
            markerPaint.setAntiAlias(true);
            markerPaint.setColor(0xFFFFFFFF);
            markerPaint.setARGB(150, 75, 75, 75);
            // The track is MARKER1_WIDTH by MARKER1_HEIGHT, and the two sliders are MARKER2_HEIGHT
            // tall at currentMarkerY1 and currentMarkerY2. setARGB after setColor leaves the fill
            // translucent grey (alpha 150).
            rectMarker1.set(MARKER1_X, MARKER1_Y, MARKER1_X + MARKER1_WIDTH - 1, MARKER1_Y + MARKER1_HEIGHT - 1);
            rectMarker2.set(MARKER2_X, currentMarkerY1, MARKER1_X + MARKER2_WIDTH - 1, currentMarkerY1 + MARKER2_HEIGHT - 1);
            rectMarker3.set(MARKER2_X, currentMarkerY2, MARKER1_X + MARKER2_WIDTH - 1, currentMarkerY2 + MARKER2_HEIGHT - 1);
            canvas.drawRect(rectMarker1, markerPaint);
            canvas.drawRect(rectMarker2, markerPaint);
            canvas.drawRect(rectMarker3, markerPaint);
            p.setAntiAlias(true);
            p.setStyle(Paint.Style.FILL_AND_STROKE);
            p.setTextSize(13);
            p.setColor(0xFFFFFFFF);
            if (numCamsToShow > 0) {                
                // The lower slider shows the nearest shown distance (slot minCam) and the upper
                // slider the farthest (slot maxCam - 1), for example "1.3km".
                canvas.drawText(df.format(distanceCam[minCam]) + "km", MARKER1_X, currentMarkerY2 + 10, p);
                canvas.drawText(df.format(distanceCam[maxCam - 1]) + "km", MARKER1_X, currentMarkerY1 + 10, p);
            }
        }
        
        // Updates the cameras and everything    
        @Override
        protected void onDraw(Canvas canvas) {
            // Each frame resets the extremes and slot counts, refills the slots from current
            // predictions, picks the slider subset, assigns y by distance and draws icons and
            // labels. It then draws the warnings, status band, type icon, accuracy bars, heading
            // letter and radar.
            Paint gridPaint = mGridPaint;
            Paint p;
            p = new Paint();
            String dirS = "";
            float xPos = 0;
            // Text offset            
            p.setStyle(Paint.Style.FILL);
            p.setColor(0xFFFF0000);
            p.setTextSize(16);
            initDrawName();
            maxDistance = 0;
            // A 100000 km sentinel, so the first in-view POI passed to setMinMaxDistancePOI
            // replaces it.
            minDistance = 100 * 1000;
            // Only update the POIs while the compass reports a known status
            if ((sensorCompassStatus == 3) || (sensorCompassStatus == 0) || (sensorCompassStatus == 2) || (sensorCompassStatus == 1)) {
                // The four accepted cases are SensorManager's accuracy values 0 to 3; high
                // accuracy also restarts the recalibration-warning cycle.
                if (sensorCompassStatus == 3) {
                    warningCountCompass = 0;
                }

                // Slot counts restart at 0, so this frame's slots overwrite those of the last
                // frame.
                numCams = 0;
                numAllCams = 0;
                if (filterState > 0) {
                    if (currentType == POI_REAL_ESTATE) {
                        closestCameraID = RealEstateHandler.cameraPredictions[0];
                        numPredicted = RealEstateHandler.validNumCameraPredictID;
                    } else if (currentType == POI_REST) {
                        closestCameraID = SpecialALK.restPredictions[0];
                        numPredicted = specialALK.numRestCamsToCompute;
                    } else {
                        // Traffic cameras are re-predicted every frame with the current position
                        // and heading. Real estate and rest reuse the predictions prepared by
                        // selectPOIs1 or mUpdateTimeTask1.
                        closestCameraID = CameraHandler.FindClosestCamera(currentLat, currentLon);
                        numPredicted = CameraHandler.PredictCameras(false, 0,
                                closestCameraID, 0, currentLat, currentLon, mOrientation);
                    }
                    // Fill in the x-y-values of all cameras near this position
                    for (int i = 0; i < numPredicted; i++) {                        
                        // Each iteration examines one predicted id. Rest ids are read by index;
                        // the other two handlers are stepped with getNextPredictCamera.
                        isCameraInView(currentType == POI_REST ? SpecialALK.restPredictions[i] : currentType == POI_REAL_ESTATE ? realEstateHandler.getNextPredictCamera() : CameraHandler.getNextPredictCamera());
                    }
                }

                // Compute the subset of cameras within the two sliders
                if (filterState == 2) {
                    if (numCams > 0) {
                        // Find MinCam                    
                        minCam = (MARKER2_Y_MAX - currentMarkerY2) * numCams / (MARKER2_Y_MAX - MARKER2_Y_MIN);
                        // Slider positions map proportionally onto slots; with the sliders at 240
                        // and 101, minCam is 0 and maxCam is numCams. Example: 10 slots with the
                        // upper slider moved to 170 give maxCam = (240 - 170) * 10 / 139 = 5, so
                        // slots 0 to 4 are drawn.
                        maxCam = (MARKER2_Y_MAX - currentMarkerY1) * numCams / (MARKER2_Y_MAX - MARKER2_Y_MIN);
                        numCamsToShow = maxCam - minCam;                                         
                    } else {
                        minCam = 0;
                        maxCam = 0;
                        numCamsToShow = 0;
                    }
                }
                // Runs after the subset is known, so only the chosen slots are rescaled.
                updateY(numCamsToShow, minCam, maxCam);

                // Show cameras here
                for (int i = minCam; i < maxCam; i++) {
                    int X1 = xCam[i];
                    int Y1 = yCam[i];
                    int showMore = 0;
                    String CameraName = "";
                    if (filterState > 0) {
                        if (currentType == POI_REST) {
                            CameraName = specialALK.GetDescPOI(idCam[i]);
                        } else if (currentType == POI_REAL_ESTATE) {
                            CameraName = realEstateHandler.GetCameraLocation(idCam[i]);
                        }else {
                            CameraName = CameraHandler.GetCameraLocation(idCam[i], showMore);
                        }
                    }
                    if (filterState > 0) {                        
                        // If we touch the icon, don't draw original icons
                        if (lastTouchedCam == idCam[i]) {
                            // The last touched POI gets the selected bitmap until lastTouchedCam
                            // changes, either on a touch that runs the POI search or when the hide
                            // timer fires.
                            mGridPaint.setColor(0xFFFFFFFF);
                            canvas.drawBitmap(mBlipSelected, X1 - 8, Y1 - 8, gridPaint);
                        } else {
                            mGridPaint.setColor(0xFF00FF00);
                            canvas.drawBitmap(mBlip, X1 - 8, Y1 - 8, gridPaint);
                        }
                    }
                    // Only show the name when we're not showing the menu
                    if (!camPreviewUI.isMenuInView()) {
                        if ((X1 >= MIN_SHOW_NAME_REGION) && (X1 <= MAX_SHOW_NAME_REGION)) {
                            // Only icons near the middle of the screen get a label, with the
                            // distance appended, as in "name(1.3km)".
                            CameraName += "(" + df.format(distanceCam[i]) + "km)";
                            showNamePOI(CameraName, X1, Y1, canvas, p);
                        }
                    }
                }

                // Update the current points 
                if (!camPreviewUI.isMenuInView()) {
                    camPreviewUI.resetPOIIcons();
                }
            }
            // Warning to recalibrate the compass
            if ((sensorCompassStatus == 0) || (sensorCompassStatus == 1)) {
                // The counter is incremented first. The text shows for counts 1 to 9 and is hidden
                // for 10 to 21, where the count resets to 0. While accuracy is 0 or 1 it is
                // visible in 9 of every 21 frames.
                warningCountCompass++;
                if (warningCountCompass < MAX_WARNING_COUNT / 2) {                                        
                    p.setColor(0xFFFF0000);
                    p.setTextSize(18);
                    canvas.drawText("Please shake phone to recalibrate the compass", WARNING_START_X, WARNING_START_Y, p);                    
                } else {
                    if (warningCountCompass > MAX_WARNING_COUNT) {
                        warningCountCompass = 0;
                    }
                }
            }
            
            // Warn if we're loading the data
            if (loadingData) {      
                p.setColor(0xFFFF0000);
                p.setTextSize(18);
                canvas.drawText("Loading POI Data", WARNING_START_X, WARNING_START_Y2, p);
                
            }

            // Display GPS Accuracy
            mCompassPaint1.setColor(0xFF888888);
            // Grey band across the bottom 30 px that holds the status text.
            canvas.drawRect(mTextBounds5, mCompassPaint1);
            p.setColor(0xFF000000);
            p.setTextSize(14);
            String printString = "";
            // A GPS fix gives, for example, "GPS Accuracy: 4.0m #Cams:12". With statusGPS 2 no
            // prefix is set, so only the camera count appears.
            if (statusGPS == 1) {
                printString = "GPS Accuracy: " + df.format(accuracyGPS) + "m";
            } else if (statusGPS == 0) {
                printString = "Waiting for GPS ...";
            } else if (statusGPS == -1) {
                p.setColor(0xFFFF0000);
                printString = "GPS Disabled";
            }

            printString += " #Cams:" + numPredicted;
            canvas.drawText(printString, 0, MAX_Y - 5, p);

            // The tapped POI's name appears at NAME_START_X in the band while its page is showing.
            if (inWebView) {
                // Display name of the camera
                p.setColor(0xFF000000);
                p.setTextSize(18);
                if (cameraName != null) {
                    canvas.drawText(cameraName, NAME_START_X, MAX_Y - 10, p);
                }
            }
            
            // Icon for the current POI type
            if (currentType == POI_TRAFFIC_CAM) {
                canvas.drawBitmap(mTraffic, MAX_X - ICON_SIZE, MAX_Y - ICON_SIZE, p);
            } else if (currentType == POI_REAL_ESTATE) {
                canvas.drawBitmap(mRealEstate, MAX_X - ICON_SIZE, MAX_Y - ICON_SIZE, p);
            } else if (currentType == POI_REST) {
                canvas.drawBitmap(mRest, MAX_X - ICON_SIZE, MAX_Y - ICON_SIZE, p);
            }
            // Compass accuracy bars, filled in green
            mCompassPaint1.setColor(0xFF00FF00);
            
           
            // The cases fall through: accuracy 3 fills all four boxes, 2 fills three, 1 fills two
            // and 0 fills only the leftmost.
            switch (sensorCompassStatus) {                
                case 3:                    
                    canvas.drawRect(mTextBounds4, mCompassPaint1);
                case 2:
                    canvas.drawRect(mTextBounds3, mCompassPaint1);
                case 1:
                    canvas.drawRect(mTextBounds2, mCompassPaint1);
                case 0:
                    canvas.drawRect(mTextBounds1, mCompassPaint1);
            }

            // Display the compass direction if it is in view
            boolean showCompass = false;
            // The view spans mOrientation ± 32.5. The E, W and S tests accept headings 58.5-122.5,
            // 238.5-302.5 and 148.5-212.5, and N accepts headings up to 32.5 or above 328.5. Other
            // headings, such as 40, show no letter.
            float minBearing = mOrientation - (float) (NUM_DEGREES_IN_VIEW / 2);
            float maxBearing = mOrientation + (float) (NUM_DEGREES_IN_VIEW / 2);
            // Is north/west/south/east in view?
            // Choose the belly of the curve (only support the major bearings of 90/180/270/0/360)
            if ((minBearing >= EAST - NUM_DEGREES_IN_VIEW + 1) && (maxBearing <= EAST + NUM_DEGREES_IN_VIEW)) {
                showCompass = true;
                dirS = "E";
                xPos = EAST;
            } else if ((minBearing >= WEST - NUM_DEGREES_IN_VIEW + 1) && (maxBearing <= WEST + NUM_DEGREES_IN_VIEW)) {
                showCompass = true;
                dirS = "W";
                xPos = WEST;
            } else if ((minBearing >= SOUTH - NUM_DEGREES_IN_VIEW + 1) && (maxBearing <= SOUTH + NUM_DEGREES_IN_VIEW)) {
                showCompass = true;
                dirS = "S";
                xPos = SOUTH;
            }// Check for the narrow case of North (wrap-around case)
            else if ((minBearing < 0) || (minBearing > (360 - NUM_DEGREES_IN_VIEW + 1)) || (maxBearing <= 0 + NUM_DEGREES_IN_VIEW)) {
                showCompass = true;
                dirS = "N";
                xPos = 360;
            }
            
            if (showCompass) {
                float deltaXP = 0;
                // The letter's x is its angle from the left edge of view, scaled to pixels. At 480
                // columns, heading 90 puts E at (90 - 57.5) * 480 / 65 = 240, the centre. Heading
                // 10 puts N at (32.5 - 10) * 480 / 65 = 166, and heading 340 puts N at (360 -
                // 307.5) * 480 / 65 = 387.
                if (minBearing < 0) {
                    deltaXP = minBearing * -1;
                } else {
                    deltaXP = xPos - minBearing;
                }

                deltaXP = ((NUM_HORIZONTAL_PIXELS * deltaXP) / (float) NUM_DEGREES_IN_VIEW);

                int X1 = (int) deltaXP;
                mCompassPaint1.setColor(0xFF0000FF);
                // Draw line to mark top of display divides the compass from the callout box
                canvas.drawLine(0, COMPASS_HEADING_ROW, MAX_X, COMPASS_HEADING_ROW, mCompassPaint1);
                p.setColor(0xFF0000FF);
                p.setTextSize(22);
                canvas.drawText(dirS, X1, COMPASS_HEADING_ROW, p);
            }

            // Display the radar circle
            // Make green if we're not paused, red if paused
            if (pauseOverlay) {
                // The ring colour shows the pause state: red while pauseOverlay is set, green
                // otherwise.
                p.setColor(0xFFFF0000);
            } else {
                p.setColor(0xFF00FF00);
            }
            p.setStyle(Paint.Style.STROKE);
            p.setAntiAlias(true);
            p.setStrokeWidth(3);
            // Draw the tool ring
            canvas.drawCircle(RADAR_CIRCLE_CENTERX, RADAR_CIRCLE_CENTERY, RADAR_RADIUS, p);

            // Internal spokes of GUI tool            
            p.setStrokeWidth(2);
            // Spokes mark the field-of-view edges at ±32.5 degrees from straight up; subtracting
            // PI/2 makes angle 0 point up on screen. The endpoint uses the angle value as a
            // length, so each spoke is 32.5 px long, just past the 30 px ring. The minus sign
            // applies because MIN_BEARING_TO_SHOW is negative.
            double myDegree = Math.toRadians(MIN_BEARING_TO_SHOW) - Math.PI / 2;
            float dX = (float) Math.cos(myDegree);
            float dY = (float) Math.sin(myDegree);
            // Left edge            
            canvas.drawLine(RADAR_CIRCLE_CENTERX, RADAR_CIRCLE_CENTERY, (float) (RADAR_CIRCLE_CENTERX - dX * MIN_BEARING_TO_SHOW), (float) (RADAR_CIRCLE_CENTERY - dY * MIN_BEARING_TO_SHOW), p);
            myDegree = Math.toRadians(MAX_BEARING_TO_SHOW) - Math.PI / 2;
            dX = (float) Math.cos(myDegree);
            dY = (float) Math.sin(myDegree);
            // Right edge            
            canvas.drawLine(RADAR_CIRCLE_CENTERX, RADAR_CIRCLE_CENTERY, (float) (RADAR_CIRCLE_CENTERX + dX * MAX_BEARING_TO_SHOW), (float) (RADAR_CIRCLE_CENTERY + dY * MAX_BEARING_TO_SHOW), p);
            
            // Draw compass rose letters to display orientation  
            p.setAntiAlias(false);
            // Starts at minus the heading; the loop comment gives the letter order.
            double deg = -mOrientation; // Orientation is in degrees, N, S, W, E
            p.setStrokeWidth(2);
            p.setColor(0xFF0000FF);
            p.setTextSize(10);

            // North sits at minus the orientation, as the POIs sit at their bearing minus it, and
            // the letters go every 90 degrees anticlockwise from it, in the order of DirectionNames
            // (N, W, S, E). Reordering that array moves the letters.
            for (int i = 0; i < 4; i++) {
                myDegree = Math.toRadians(deg) - Math.PI / 2;
                dX = (float) Math.cos(myDegree);
                dY = (float) Math.sin(myDegree);
                canvas.drawText(DirectionNames[i], RADAR_CIRCLE_CENTERX + dX * RADAR_RADIUS, RADAR_CIRCLE_CENTERY + dY * RADAR_RADIUS, p);
                deg -= 90;
            }
            // Draw all points relative to this center point
            p.setColor(0xFF000000);
            // Each examined POI is plotted at its relative bearing, with the heading pointing up.
            // Its distance from the centre is distance / maxDistance of 25 px (RADAR_RADIUS -
            // RADAR_MAX_TARGET_OFFSET), so the farthest sits just inside the ring. Example: 2 km
            // with maxDistance 4 km lands 12.5 px from the centre.
            for (int i=0;i<numPredicted;i++){
                myDegree = Math.toRadians(bearingAllCams[i]) - Math.PI / 2;
                dX = (float) Math.cos(myDegree);
                dY = (float) Math.sin(myDegree);
                Draw_POI((int)(RADAR_CIRCLE_CENTERX + dX * (distanceAllCams[i]/maxDistance * (RADAR_RADIUS - RADAR_MAX_TARGET_OFFSET))), (int)(RADAR_CIRCLE_CENTERY + dY * (distanceAllCams[i]/maxDistance * (RADAR_RADIUS - RADAR_MAX_TARGET_OFFSET))), p, canvas);
            }
            
            
            // Show the menu boxes only when the menu is visible 
            if (camPreviewUI.isMenuInView()) {
                // Menu boxes are drawn last, so they appear above everything else in the frame.
                camPreviewUI.updateAllBoxes(p, canvas, filterState); 
            }
        }
    }
}

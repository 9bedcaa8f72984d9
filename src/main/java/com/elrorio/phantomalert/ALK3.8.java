package com.elrorio.phantomalert;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorListener;
import android.location.LocationListener;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

public class ALK3 extends MapActivity implements SensorListener,
        LocationListener, TextToSpeech.OnInitListener {

    public Phantom phantom = new Phantom(this);

    private boolean realEstateModeEnabledFlag = false;

    private boolean showBM = true;

    private boolean showCamerasAlways = true;

    TrafficUI trafficUI;

    Alert alert;

    DrawOnTop mDraw;

    boolean haveStreak = false; // other form factors

    boolean haveTab = false; // other form factors

    QuickToast quickToast = new QuickToast();

    RealEstateHandler realEstateHandler = new RealEstateHandler();

    boolean haveSpeech = false;

    Vibrator vibrate = null;

    public CameraHandler CameraHandler = new CameraHandler();

    TrafficRadar trafficRadar = new TrafficRadar();

    boolean showRadarTracking = false;

    TrafficImage trafficImage = null;

    public int MAP_ZOOM_LEVEL = 15;

    /**
     * Defaults used for hit tests and the half-screen split in processInput.
     */
    int maxY = 320;
    int maxX = 480;

    static boolean originalLandscapeDual = false;

    private static boolean enableTTS;

    double currentLatPOI;
    double currentLonPOI;

    private boolean smartModeNewLocationFound = false;
    private int smartModeVisitCountMinCameras = 0;

    // start position of the current touch gesture
    private static int initialX;
    private static int initialY;

    private static int numMoveActions = 0;
    /**
     * Minimum number of move events between touch down and up for a release to count as a swipe.
     */
    private static int MUM_MOVE_ACTIONS_FOR_SWIPE = 1;
    /**
     * Minimum travel in pixels along the dominant axis for a swipe.
     */
    private static int MIN_SWIPE_TRAVEL = 80;

    private static int NO_SWIPE = 0;
    private static int SWIPE_UP = 1;
    private static int SWIPE_DOWN = 2;
    private static int SWIPE_LEFT = 3;
    private static int SWIPE_RIGHT = 4;

    private static boolean inMapsTab = false;

    private static boolean inTrackingTab = false;

    public static int whichPOI = POI.SELECT_POI_TORONTO;

    private boolean dualView = false;

    private static WebView wv;

    private static WebView wvFast2;

    public MapView mvMap;

    public MyLocationOverlay mMyLocationOverlay;

    public static double currentLat;

    public static double currentLon;

    private MapController mc;

    private static boolean initMapsOK = false;

    LoadImage loadImage;

    int numGPSSamples = 0;

    int currentCamID = 0;

    // action: 0 = touch down, 1 = touch up, 2 = move
    void processInput(int directionX, int directionY, int action) {
        boolean needToResetUI = false;
        showBM = false;
        switch (action) {
            case 0:
                numMoveActions = 0;
                initialX = directionX;
                initialY = directionY;
                break;
            case 1: {
                // A release counts as a swipe only if at least MUM_MOVE_ACTIONS_FOR_SWIPE move
                // events arrived since touch down; a plain tap stays a tap even if the finger
                // ended far away.
                boolean swipe = numMoveActions >= MUM_MOVE_ACTIONS_FOR_SWIPE;
                numMoveActions = 0;

                int deltaX = directionX - initialX;
                int deltaY = directionY - initialY;

                // the dominant axis decides the swipe direction
                int swipeDirection = NO_SWIPE;
                // Only the quadrant cases are handled, so a release with deltaX or deltaY exactly
                // 0 never counts as a swipe. Example: deltaX 100, deltaY 30 gives SWIPE_RIGHT;
                // deltaX 50, deltaY 90 gives SWIPE_DOWN; deltaX 70, deltaY 60 gives NO_SWIPE
                // because neither axis passes 80.
                if (deltaX > 0 && deltaY > 0) {
                    if (deltaX > deltaY && deltaX > MIN_SWIPE_TRAVEL) {
                        swipeDirection = SWIPE_RIGHT;
                    } else if (deltaY > MIN_SWIPE_TRAVEL) {
                        swipeDirection = SWIPE_DOWN;
                    }
                } else if (deltaX < 0 && deltaY > 0) {
                    if (deltaX * -1 > deltaY && deltaX * -1 > MIN_SWIPE_TRAVEL) {
                        swipeDirection = SWIPE_LEFT;
                    } else if (deltaY > MIN_SWIPE_TRAVEL) {
                        swipeDirection = SWIPE_DOWN;
                    }
                } else if (deltaX > 0 && deltaY < 0) {
                    if (deltaX > deltaY * -1 && deltaX > MIN_SWIPE_TRAVEL) {
                        swipeDirection = SWIPE_RIGHT;
                    } else if (deltaY * -1 > MIN_SWIPE_TRAVEL) {
                        swipeDirection = SWIPE_UP;
                    }
                } else if (deltaX < 0 && deltaY < 0) {
                    if (deltaX * -1 > deltaY * -1 && deltaX * -1 > MIN_SWIPE_TRAVEL) {
                        swipeDirection = SWIPE_LEFT;
                    } else if (deltaY * -1 > MIN_SWIPE_TRAVEL) {
                        swipeDirection = SWIPE_UP;
                    }
                }

                // Enough move events but too little travel on the dominant axis is treated as a
                // tap, so the box and icon checks below still get it.
                if (swipeDirection == NO_SWIPE) {
                    swipe = false;
                }

                // Any release while the tracking UI is showing flags a UI countdown reset. The
                // breaks below only leave the outer switch, so the reset after it still runs.
                if (inTrackingTab && trafficUI.showUI()) {
                    vibrate.vibrate(50L);
                    needToResetUI = true;
                }

                // Icon checks run in a fixed order and each one ends with a break, so one release
                // triggers at most one icon action.
                if (inTrackingTab && trafficUI.showUI() && trafficUI.isVolumeIconTouched(directionX, directionY)) {
                    vibrate.vibrate(50L);
                    // Sound turns on only when both TTS and alert sounds are off; any other mix
                    // turns both off, so the two flags end up matching.
                    if (!enableTTS && !alert.getSoundStatus()) {
                        enableTTS = true;
                        alert.setSoundEnable();
                        quickToast.showToastShort(getApplicationContext(), "Enabling Sounds");
                    } else {
                        enableTTS = false;
                        alert.setSoundDisable();
                        quickToast.showToastShort(getApplicationContext(), "Disabling Sounds");
                    }
                    UpdateSettingsDB();
                    break;
                }

                if (trafficUI.showUI() && trafficUI.isRealEstateIconTouched(directionX, directionY) && inTrackingTab) {
                    vibrate.vibrate(50L);
                    if (realEstateModeEnabledFlag) {
                        realEstateModeEnabledFlag = false;
                        quickToast.showToastShort(getApplicationContext(), "Disabling Showing Real Estate Views");
                    } else {
                        realEstateModeEnabledFlag = true;
                        quickToast.showToastShort(getApplicationContext(), "Enabling Showing Real Estate Views ");
                    }
                    UpdateSettingsDB();
                    break;
                }

                if (trafficUI.showUI() && trafficUI.isSmartIconTouched(directionX, directionY) && inTrackingTab) {
                    vibrate.vibrate(50L);
                    if (showCamerasAlways) {
                        showCamerasAlways = false;
                        quickToast.showToastShort(getApplicationContext(), "Disabling Showing Traffic Cameras");
                    } else {
                        showCamerasAlways = true;
                        quickToast.showToastShort(getApplicationContext(), "Enabling Showing Traffic Cameras");
                    }
                    UpdateSettingsDB();
                    break;
                }

                if (trafficUI.showUI() && phantom.isAddIconTouched(directionX, directionY, maxX, maxY, 1)
                        && inTrackingTab && Intent1.isOEM) {
                    // Adding a POI needs at least two GPS samples, so the stored position comes
                    // from a fix rather than the first reading.
                    if (numGPSSamples < 2) {
                        quickToast.showToastShort(getApplicationContext(),
                                "Need valid GPS location before setting POI location.");
                        break;
                    }
                    addRedLightPOI();
                    break;
                }

                if (trafficUI.showUI() && phantom.isAddIconTouched(directionX, directionY, maxX, maxY, 3)
                        && inTrackingTab && Intent1.isOEM) {
                    if (numGPSSamples < 2) {
                        quickToast.showToastShort(getApplicationContext(),
                                "Need valid GPS location before setting POI location.");
                        break;
                    }
                    addSpeedCameraPOI();
                    break;
                }

                if (trafficUI.showUI() && phantom.isAddIconTouched(directionX, directionY, maxX, maxY, 2)
                        && inTrackingTab && Intent1.isOEM) {
                    if (numGPSSamples < 2) {
                        quickToast.showToastShort(getApplicationContext(),
                                "Need valid GPS location before setting POI location.");
                        break;
                    }
                    addSpeedTrapPOI();
                    break;
                }

                // While the tracking UI is hidden, a tap only reveals it and is consumed, so boxes
                // can't be hit blindly.
                if (inTrackingTab && !trafficUI.showUI() && !swipe) {
                    vibrate.vibrate(50L);
                    trafficUI.startCountingUI();
                    break;
                }

                int whichBox = trafficUI.checkBoxesTouched(directionX, directionY);
                // Boxes react only to taps; a swipe that ends on a box falls through to the swipe
                // handling below.
                if (!swipe && whichBox >= 0) {
                    vibrate.vibrate(50L);
                    // Fast buffers are cleared before any box action so the next mode doesn't show
                    // what the previous one left.
                    resetFastBuffers();
                    switch (whichBox) {
                        case 0:
                            if (inTrackingTab) {
                                inTrackingTab = false;
                                speakMessage("Tracking Off");
                                trafficUI.setModeOff(whichBox);
                                trafficRadar.stopSweep();
                                quickToast.showToastShort(getApplicationContext(),
                                        "Press Phantom ICON to resume auto-tracking mode");
                                // Box 0 is a toggle: this break ends tracking, and the code after
                                // it only runs when tracking was off.
                                break;
                            }
                            inTrackingTab = true;
                            inMapsTab = false;
                            trafficUI.setModeOn(whichBox);
                            trafficUI.resetCountUI();
                            initPOI();
                            speakMessage("Tracking On");
                            trafficRadar.startSweep();
                            // Smart mode counters start over on each fresh entry into tracking.
                            smartModeVisitCountMinCameras = 0;
                            smartModeNewLocationFound = false;
                            processTrackingTab();
                            break;
                        case 1:
                            augmentedViews();
                            break;
                        default:
                            break;
                    }
                    break;
                }

                if (inTrackingTab) {
                    if (swipe) {
                        if (swipeDirection == SWIPE_UP) {
                            if (!loadImage.stateTabNormal() && !haveStreak) {
                                break;
                            }
                            alert.playSound(3);
                            // Swipe up restarts this activity with its own intent; onlyMap is
                            // stored as 2 for true and 1 for false, and teardown runs before the
                            // new start.
                            Intent intent = getIntent();
                            getReadyForTermination();
                            intent.putExtra("onlyMap", onlyMap ? 2 : 1);
                            startActivity(intent);
                            break;
                        }
                        if (swipeDirection == SWIPE_DOWN) {
                            // toggleshowImages is evaluated only when the first part is false, so
                            // images are toggled only on devices that pass that check, and the
                            // toast appears only when the toggle returns true.
                            if (!loadImage.stateTabNormal() && (!haveStreak || maxX <= maxY)
                                    || !loadImage.toggleshowImages()) {
                                break;
                            }
                            quickToast.showToastShort(getApplicationContext(),
                                    "Swipe DOWN to return to normal view");
                            break;
                        }
                        if (swipeDirection != SWIPE_RIGHT && swipeDirection != SWIPE_LEFT) {
                            break;
                        }
                        // Left or right swipes that start in the upper half go to real estate
                        // browsing only when that mode is on and its alerts are loaded; otherwise
                        // a left swipe starts voice input, else the swipe toggles radar tracking.
                        if (initialY < maxY / 2 && realEstateModeEnabledFlag && realEstateHandler.alertsLoaded) {
                            processRE(swipeDirection);
                        } else if (haveSpeech && swipeDirection == SWIPE_LEFT) {
                            vibrate.vibrate(50L);
                            // The position is saved before voice recognition starts, so the POI
                            // uses where the user was when speaking.
                            currentLatPOI = currentLat;
                            currentLonPOI = currentLon;
                            startVoiceRecognitionActivity(false, "");
                        } else if (showRadarTracking) {
                            showRadarTracking = false;
                        } else {
                            showRadarTracking = true;
                        }
                        // Every left or right branch changes a setting, so the settings are saved
                        // whichever one ran.
                        UpdateSettingsDB();
                    }
                    break;
                }

                if (inMapsTab) {
                    if (swipe) {
                        vibrate.vibrate(50L);
                        if (swipeDirection == SWIPE_UP) {
                            if (!dualView) {
                                mvMap.setVisibility(View.INVISIBLE);
                            }
                            // The web view is not shown on Streak or Tab layouts that started in
                            // landscape, since those layouts place the browser views themselves.
                            if (!haveStreak && !haveTab || !originalLandscape) {
                                wv.setVisibility(View.VISIBLE);
                            }
                            if (realEstateModeEnabledFlag && realEstateHandler.alertsLoaded) {
                                showNextCameraRE();
                            } else {
                                showNextCamera();
                            }
                            alert.playSound(3);
                            if (trafficImage != null) {
                                TrafficImage.advanceImage2Show();
                            }
                            break;
                        }
                        if (swipeDirection == SWIPE_DOWN) {
                            if (!dualView) {
                                mvMap.setVisibility(View.INVISIBLE);
                            }
                            if (!haveStreak && !haveTab || !originalLandscape) {
                                wv.setVisibility(View.VISIBLE);
                            }
                            if (realEstateModeEnabledFlag && realEstateHandler.alertsLoaded) {
                                showPrevCameraRE();
                            } else {
                                showPrevCamera();
                            }
                            alert.playSound(3);
                            if (trafficImage != null) {
                                TrafficImage.advanceImage2Show();
                            }
                            break;
                        }
                        // Here the upper band is a fixed 240 pixels, not maxY / 2 as in the
                        // tracking tab.
                        if (initialY < 240 && realEstateModeEnabledFlag && realEstateHandler.alertsLoaded) {
                            processRE(swipeDirection);
                            break;
                        }
                        mvMap.invalidate();
                        showMapsInPredictedMode(true);
                    }
                    break;
                }

                // A release outside both tabs opens the closest camera and switches to the maps
                // tab, so the next swipe there browses cameras.
                vibrate.vibrate(50L);
                speakMessage("showing closest traffic camera");
                if (!dualView) {
                    mvMap.setVisibility(View.INVISIBLE);
                }
                if (!haveStreak && !haveTab || !originalLandscape) {
                    wv.setVisibility(View.VISIBLE);
                }
                showClosestCamera(true, true);
                // currentCamID takes closestCameraID after the lookup, so the map centres on the
                // same camera the browser shows.
                currentCamID = closestCameraID;
                showLocalMap(CameraHandler.GetLatForCamera(currentCamID),
                        CameraHandler.GetLonForCamera(currentCamID));
                inMapsTab = true;
                break;
            }
            case 2:
                numMoveActions++;
                break;
            default:
                break;
        }

        // Reset runs after the switch so it also applies to releases that ended in an early break.
        if (needToResetUI) {
            trafficUI.resetCountUI();
        }
        // The overlay is redrawn after every input event, including touch down and move.
        mDraw.invalidate();
    }

    public void initMaps() {
        mc = mvMap.getController();

        mMyLocationOverlay = new MyLocationOverlay(this, mvMap);
        if (mc != null && mMyLocationOverlay != null) {
            mMyLocationOverlay.enableMyLocation();
            // Centring and zooming wait for the first fix; initMapsOK becomes true only when that
            // fix gave a location.
            mMyLocationOverlay.runOnFirstFix(new Runnable() {
                public void run() {
                    try {
                        GeoPoint myLocation = mMyLocationOverlay.getMyLocation();
                        if (myLocation != null) {
                            mc.animateTo(myLocation);
                            // Both branches use MAP_ZOOM_LEVEL, so the unit setting doesn't change
                            // the zoom.
                            mc.setZoom(PhantomAlert.useMetric ? MAP_ZOOM_LEVEL : MAP_ZOOM_LEVEL);

                            initMapsOK = true;
                        }
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }
                }
            });

            mvMap.setClickable(true);
            mvMap.setEnabled(true);
            mvMap.setSatellite(false);
            mvMap.setTraffic(true);
            mvMap.setStreetView(false);
            mc.setZoom(PhantomAlert.useMetric ? MAP_ZOOM_LEVEL : MAP_ZOOM_LEVEL);
            mvMap.invalidate();
        }

    }

    public void brightnessFull() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();

        // Window brightness goes from 0 to 1, so 1.0 is full brightness for this window only.
        attrs.screenBrightness = 1.0F;
        getWindow().setAttributes(attrs);
    }

    boolean originalLandscapeNotDroid = false;

    boolean originalLandscape = false;

    private boolean haveDroid = false;

    boolean haveLargeVerticalArea = false;

    boolean highDensity = false;

    private static View mView;

    public static int closestCameraID = -1;

    private boolean onlyMap = false;

    private boolean haveXoom = false;

    private void initWindows(boolean OnlyMap) {

        int useOrient = getResources().getConfiguration().orientation;

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // These locals shadow the maxX and maxY fields, so the fields keep their 480 by 320
        // defaults that processInput uses for icon hit tests, and the Xoom override further down
        // changes only these locals.
        int maxX = display.getWidth();
        int maxY = display.getHeight();

        Log.i("maxx", "" + maxX);
        Log.i("maxY", "" + maxY);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        highDensity = metrics.densityDpi == DisplayMetrics.DENSITY_HIGH;

        // A fresh WebView here means wvFast2 is not null even for layouts without a webview2
        // element.
        wvFast2 = new WebView(this);

        originalLandscape = false;

        // Screens larger than 1200 in either dimension take the Xoom path at the end; below that,
        // height over 600 picks the portrait large layouts, else width over 600 the landscape
        // large ones.
        if (maxY <= 1200 && maxX <= 1200) {

            if (maxY > 600) {

                // Above 1000 pixels on the long axis the device counts as a tablet, otherwise as a
                // Streak-sized screen.
                if (maxY > 1000) {
                    haveTab = true;

                    if (OnlyMap == true) {
                        setContentView(R.layout.tablarge);
                        wvFast2 = (WebView) findViewById(R.id.webview2);
                    } else {
                        setContentView(R.layout.tab);
                    }
                    wv = (WebView) findViewById(R.id.webview1);

                    if (OnlyMap == true) {
                        trafficRadar.yOffset = 140;
                    } else {
                        trafficRadar.yOffset = 564;
                    }
                    trafficRadar.xOffset = 300;

                    originalLandscapeDual = false;
                    originalLandscapeNotDroid = false;
                    dualView = true;

                    if (OnlyMap == true) {
                        wv.setVisibility(View.INVISIBLE);
                        wvFast2.setVisibility(View.INVISIBLE);
                    }

                    haveLargeVerticalArea = true;
                    if (highDensity) {
                        PhantomAlert.highDensity = true;
                    }

                } else {
                    haveStreak = true;

                    if (OnlyMap == true) {
                        // Widths over 850 pick the wider variant of the layout.
                        if (maxX > 850) {
                            setContentView(R.layout.large1a);
                        } else {
                            setContentView(R.layout.large11);
                        }
                        wvFast2 = (WebView) findViewById(R.id.webview2);
                    } else {
                        if (maxX > 850) {
                            setContentView(R.layout.l3a);
                        } else {
                            setContentView(R.layout.large1);
                        }
                    }

                    wv = (WebView) findViewById(R.id.webview1);

                    if (OnlyMap == true) {
                        trafficRadar.yOffset = 240; // for radar positioning y axis
                    } else {
                        trafficRadar.yOffset = 640; // for radar positioning y axis
                    }
                    trafficRadar.xOffset = 240;

                    originalLandscapeDual = false;
                    originalLandscapeNotDroid = false;
                    dualView = true;

                    if (OnlyMap == true) {
                        wv.setVisibility(View.INVISIBLE);
                        wvFast2.setVisibility(View.INVISIBLE);
                    }

                    haveLargeVerticalArea = true;
                    if (highDensity) {
                        PhantomAlert.highDensity = true;
                    }
                }

            } else if (maxX > 600) {

                if (maxX > 1000) {
                    haveTab = true;

                    if (OnlyMap == true) {
                        setContentView(R.layout.tabl2);
                    } else {
                        setContentView(R.layout.tabl);
                    }
                    wv = (WebView) findViewById(R.id.webview1);
                    wvFast2 = (WebView) findViewById(R.id.webview2);

                    if (OnlyMap == true) {
                        wv.setVisibility(View.INVISIBLE);
                        wvFast2.setVisibility(View.INVISIBLE);
                    }
                    trafficRadar.yOffset = 140;

                    if (OnlyMap == true) {  // adjust for landscape mode
                        trafficRadar.xOffset = 352;
                    } else {
                        trafficRadar.xOffset = 400;
                    }

                    originalLandscapeDual = false;
                    originalLandscapeNotDroid = false;
                    originalLandscape = true;
                    dualView = true;
                    // Can do both browser and maps
                    haveLargeVerticalArea = true;
                    if (highDensity) {
                        PhantomAlert.highDensity = true;
                    }

                } else {
                    haveStreak = true;

                    if (OnlyMap == true) {
                        if (maxX > 850) {
                            setContentView(R.layout.largemap3);
                        } else {
                            setContentView(R.layout.large1l2);
                        }
                    } else {
                        if (maxX > 850) {
                            setContentView(R.layout.l3);
                        } else {
                            setContentView(R.layout.large1l);
                        }
                    }

                    wv = (WebView) findViewById(R.id.webview1);
                    wvFast2 = (WebView) findViewById(R.id.webview2);

                    if (OnlyMap == true) {
                        wv.setVisibility(View.INVISIBLE);
                        wvFast2.setVisibility(View.INVISIBLE);
                    }

                    trafficRadar.yOffset = 80; // for radar positioning y axis

                    if (OnlyMap == true) {  // adjust for landscape mode
                        trafficRadar.xOffset = 240;
                    } else {
                        trafficRadar.xOffset = 320;
                    }

                    trafficRadar.xOffset = 320;

                    originalLandscapeDual = false;
                    originalLandscapeNotDroid = false;

                    originalLandscape = true;

                    dualView = true;
                    haveLargeVerticalArea = true;
                    if (highDensity) {
                        PhantomAlert.highDensity = true;
                    }
                }

            } else if (maxX > 500) {
                // Widths from 501 to 600 use the single image layout and count as Droid-class.
                setContentView(R.layout.image);
                wv = (WebView) findViewById(R.id.webview1);
                trafficRadar.xOffset = 320;
                haveDroid = true;
                dualView = true;
                originalLandscapeDual = true;
                originalLandscape = true;

            } else {

                dualView = true;

                // small landscape screens get only one view
                if (maxX < 500 && maxY < 500) {
                    if (maxX > maxY)
                        dualView = false;
                }

                originalLandscapeDual = false;
                originalLandscapeNotDroid = false;

                if (dualView) {
                    setContentView(R.layout.main);
                    wv = (WebView) findViewById(R.id.webview1);

                    if (maxX < maxY) {
                        // PORTRAIT MODE
                        trafficRadar.xOffset = 40; // radar positioning x axis
                        trafficRadar.yOffset = 240;
                    } else {
                        // LANDSCAPE MODE
                        originalLandscapeDual = true;
                        trafficRadar.xOffset = 320;
                        originalLandscape = true;
                    }

                } else {
                    setContentView(R.layout.image2);
                    // The image2 layout has no webview1, so wv is created here and added as a
                    // content view below.
                    wv = new WebView(this);

                    originalLandscapeNotDroid = true;
                    originalLandscape = true;
                }

                haveDroid = false;
            }

        } else {
            haveXoom = true;
            // The Xoom layout is sized for 1280 by 800 whatever the reported display size.
            maxY = 1280;
            maxX = 800;

            setContentView(R.layout.xoom);

            wv = (WebView) findViewById(R.id.webview1);

            trafficRadar.yOffset = 720; // for radar positioning y axis
            trafficRadar.xOffset = 400; // for radar positioning x axis

            originalLandscapeDual = false;
            originalLandscapeNotDroid = false;
            dualView = true;
            haveLargeVerticalArea = true;
            if (highDensity) {
                PhantomAlert.highDensity = true;
            }
        }

        // Any height over 500 counts as a large vertical area, even when no branch above set it.
        if (maxY > 500) {
            haveLargeVerticalArea = true;
        }

        wv.getSettings().setJavaScriptEnabled(true);
        wv.setVerticalScrollBarEnabled(false);
        wv.setHorizontalScrollBarEnabled(false);

        wvFast2.getSettings().setJavaScriptEnabled(true);
        wvFast2.setVerticalScrollBarEnabled(false);
        wvFast2.setHorizontalScrollBarEnabled(false);

        // Every layout chosen above must contain the mapmain MapView, since initMaps uses it with
        // no null check.
        mvMap = (MapView) findViewById(R.id.mapmain);
        mView = mvMap;
        initMaps();

        mDraw = new DrawOnTop(this);

        // Extra web views are added only when not map-only and the chosen POI set has cameras.
        if (OnlyMap == false && whichPOI != POI.SELECT_POI_NO_CAMERAS) {
            if (dualView == false) {
                addContentView(wv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));
            }

            // wvFast2 sizes are fixed pixels: 600 by 424 for Xoom and tablets, 480 by 400 for tall
            // Streak screens, 320 by 240 or 320 by 320 for small screens.
            if (haveXoom == true) {
                addContentView(wvFast2, new ViewGroup.LayoutParams(600, 424));
            } else if (haveStreak == true && maxY > 600 && OnlyMap == false) {
                addContentView(wvFast2, new ViewGroup.LayoutParams(480, 400));
            } else if (haveTab == true && maxY > 600) {
                addContentView(wvFast2, new ViewGroup.LayoutParams(600, 424));
            } else if (!haveTab && !haveStreak || maxX <= 600 || OnlyMap == true) {
                if (dualView && maxX < 500) {
                    addContentView(wvFast2, new ViewGroup.LayoutParams(320, 240));
                } else {
                    addContentView(wvFast2, new ViewGroup.LayoutParams(320, 320));
                }
            }
        }

        // mDraw is added last so it sits above the map and web views and gets drawn over them.
        addContentView(mDraw, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // These checks read the onlyMap field, not the OnlyMap parameter.
        if (((haveXoom || haveStreak) || (haveTab)) == false
                || (originalLandscape == false && !onlyMap && whichPOI != POI.SELECT_POI_NO_CAMERAS)) {
            wvFast2.setVisibility(View.INVISIBLE);
            if (OnlyMap == false && whichPOI != POI.SELECT_POI_NO_CAMERAS) {
                wv.setVisibility(View.VISIBLE);
            }
        }

        if (dualView && (originalLandscape == false) && !onlyMap && whichPOI != POI.SELECT_POI_NO_CAMERAS) {
            try {
                wvFast2.setBackgroundResource(R.id.webview1);
            } catch (Exception ex) {
            }
            // A transparent background lets the views underneath show through wvFast2.
            wvFast2.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }

    }

}

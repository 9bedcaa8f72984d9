package com.elrorio.phantomalert;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.SensorListener;
import android.location.LocationListener;
import android.speech.tts.TextToSpeech;
import android.view.View;
import com.google.android.maps.MapActivity;
import java.text.DecimalFormat;

/**
 * Map activity that tracks the current position and paints the radar, camera, status
 * and overlay graphics through the DrawOnTop view.
 */
public class ALK3 extends MapActivity implements SensorListener, LocationListener, TextToSpeech.OnInitListener {

	public static boolean autoCompassMode=true;
	public static double currentLat=0;
	public static double currentLon=0;
	public static boolean loadingDB=false;
	private static boolean inTrackingTab=false;
	float mOrientation=0;
	double currentBearing=0;
	public Phantom phantom = new Phantom(this);
	RealEstateHandler realEstateHandler = new RealEstateHandler();
	ALUM alum = new ALUM();
	private UserInfo userInfo = new UserInfo();
	DecimalFormat df = new DecimalFormat("0");
	static double accuracyGPS=0; 
	static int statusGPS=0;  // 0=waiting for a fix, 1=have a fix, 2=network source, -1=not enabled
	ScrollLine scrollContinuous, scrollOnce;
	private static String statusMessage="";
	int statusMessageX=0, statusMessageY=0;
	private static boolean enableTTS=false;
	bufferManagement bufferManagement = new bufferManagement();	
	
	public CameraHandler CameraHandler = new CameraHandler();
	TrafficImage trafficImage=null;
	LoadImage loadImage;
	Speed speed;
	
	Bitmap mPhantom1, mPhantom2, mPhantom3;
	private int radarWidth=320;
	private boolean showCamBearing=true;
	private Rect mTextBounds1=null,mTextBounds2=null,mTextBounds3=null, mTextBounds4=null;
	Bitmap mtrackingon, mtrackingoff, maudioon, maudioofff, mrealestate, mrealestateoff, msmarton, msmartoff, maugmentedon;
	
	private boolean realEstateModeEnabledFlag=false;
	private boolean smartModeEnabled=false;
	private boolean smartModeNewLocationFound=false;
	private int smartModeVisitCountMinCameras=0;
	private int smartModeVisitCountMinPhantom=0;
	public static int whichPOI=POI.SELECT_POI_TORONTO;
	
	boolean showRadarTracking=false;
	private boolean showCamerasAlways=true;
	private boolean showMapsAlways=false;
	private boolean dualView=false;
	
    SpecialALK specialALK = new SpecialALK();
    
    TrafficUI trafficUI;
    TrafficRadar trafficRadar = new TrafficRadar();
	int numGPSSamples=0;
	
	boolean haveSpeech=false;
	boolean waitingPOISpeechStart=false;
	String networkType="";
	int networkTypeState=-1;
	int maxY=320, maxX=480;
	boolean originalLandscape=false;
	boolean haveLargeVerticalArea=false;
	boolean haveStreak=false;
	boolean haveTab=false;
	private boolean readyToDraw=false;
	
	Alert alert;
	
	private boolean mapShowing=false;
	private boolean mapZoomOut=false;
	private int mapZoomOutX=0, mapZoomOutY=0;
	
	int currentCameraPos=0;

	private boolean onlyMap=false;
	
	@Override
	public void onInit(int status) {
	}
	
	class DrawOnTop extends View {
		boolean firstTimeonDraw=false;
		public DrawOnTop(Context context) {
			super(context);
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			String status="";
		
			Paint paint=new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.GRAY);			
			paint.setTextSize(16);
		
			Paint paint2=new Paint(Paint.FILTER_BITMAP_FLAG);
			
			// Nothing is drawn until readyToDraw is set. Returning here leaves the canvas
			// untouched for that frame.
			if(!readyToDraw)
				return;
			
			// The flag is cleared before the recognizer starts. Since onDraw runs every frame,
			// this makes one request launch the voice prompt only once.
			if(haveSpeech && waitingPOISpeechStart){
				waitingPOISpeechStart=false;
				startVoiceRecognitionActivity(true, "Say Confirm or Cancel");

			}
			// Camera images need a traffic image, a POI selection other than no-cameras and a view
			// that is not map-only. They also need either cameras always shown or real-estate mode
			// with its alerts loaded inside Canada. The returned text replaces statusMessage,
			// which the scrolling line below compares against.
			if(trafficImage!=null && whichPOI!=POI.SELECT_POI_NO_CAMERAS && ((showCamerasAlways) || realEstateModeEnabledFlag && realEstateHandler.alertsLoaded && POI.inCanada(whichPOI)) && !onlyMap){
				statusMessage = trafficImage.showImage(canvas,paint2);
			}
			
			if(showRadarTracking)
				trafficUI.drawStatusLine(canvas, paint);  // draw above map
			trafficUI.updateAllBoxes(paint, canvas, inTrackingTab);
			paint.setColor(Color.BLACK);
			paint.setTextSize(14);
			paint.setAntiAlias(true);
			if(trafficUI.isMenuInView())
				trafficUI.updateAllMenuBoxes(paint, canvas, whichPOI);
			
			// Green is the default for every GPS state except disabled, which switches to red. Any
			// other status value leaves the text empty.
			paint.setColor(0xaf00cf00);
			if(statusGPS==1){
				status="GPS Accuracy: "+df.format(accuracyGPS)+"m";
			}else if(statusGPS==2){
				status="GPS Source: Rogers.  Accuracy: "+df.format(accuracyGPS)+"m";
			}else if(statusGPS==0){
				status="GPS Waiting ...";
			}else if(statusGPS==-1){
				paint.setColor(Color.RED);
				status="GPS Disabled - ";				
			}
				
			if(inTrackingTab && haveLargeVerticalArea){				
					speed.drawDashBoard(canvas);
					if(!onlyMap && whichPOI!=POI.SELECT_POI_NO_CAMERAS)
						speed.drawCameraSnapshot(canvas, CameraHandler.getNumCamerasPredicted(), currentCameraPos, networkTypeState, smartModeEnabled && !smartModeNewLocationFound && smartModeVisitCountMinCameras>0, loadingDB, trafficImage!=null);
				loadImage.showNextImage(canvas,paint2, haveTab, haveStreak, maxX, maxY);
			}
			if(trafficUI.showUI() || !inTrackingTab){
				paint2.setAlpha(255);				
				if(inTrackingTab && trafficUI.showUI()){
					// The audio-on icon shows if either speech output or alert sound is enabled.
					if(enableTTS || alert.getSoundStatus())
						canvas.drawBitmap(maudioon,TrafficUI.MAX_X-TrafficUI.VOLUME_ICON_X,TrafficUI.MIN_Y , paint2);
					else
						canvas.drawBitmap(maudioofff,TrafficUI.MAX_X-TrafficUI.VOLUME_ICON_X,TrafficUI.MIN_Y, paint2);						
					if(showCamerasAlways)
						canvas.drawBitmap(msmarton,TrafficUI.MAX_X-TrafficUI.VOLUME_ICON_X,TrafficUI.SMART_ICON_Y , paint2);	
					else
						canvas.drawBitmap(msmartoff,TrafficUI.MAX_X-TrafficUI.VOLUME_ICON_X,TrafficUI.SMART_ICON_Y , paint2);
					if(POI.inCanada(whichPOI)){
						// The real-estate icon sits one icon width plus one pixel left of the
						// audio column.
						if(realEstateModeEnabledFlag)
							canvas.drawBitmap(mrealestate,TrafficUI.MAX_X-2*TrafficUI.VOLUME_ICON_X-1,TrafficUI.SMART_ICON_Y , paint2);	
						else
							canvas.drawBitmap(mrealestateoff,TrafficUI.MAX_X-2*TrafficUI.VOLUME_ICON_X-1,TrafficUI.SMART_ICON_Y , paint2);	
					}
					canvas.drawBitmap(mtrackingon,TrafficUI.BOX_X[0]+TrafficUI.BOX_SPACING,TrafficUI.BOX_Y[0] , paint2);	
				}
				canvas.drawBitmap(maugmentedon,TrafficUI.BOX_X[1],TrafficUI.BOX_Y[1] , paint2);	
				// Each of the three add-POI icons is followed by its label. The text size is reset
				// to 16 afterwards.
				if(inTrackingTab && (Intent1.isOEM)){
					paint.setColor(Color.RED);
					canvas.drawBitmap(mPhantom1, phantom.getAddIconX(maxX,maxY,1), phantom.getAddIconY(maxX,maxY,1), paint2);	
					phantom.showAddPOI(canvas, paint, maxX, maxY, 1);
					canvas.drawBitmap(mPhantom2, phantom.getAddIconX(maxX,maxY,2), phantom.getAddIconY(maxX,maxY,2), paint2);	
					phantom.showAddPOI(canvas, paint, maxX, maxY, 2);
					canvas.drawBitmap(mPhantom3, phantom.getAddIconX(maxX,maxY,3), phantom.getAddIconY(maxX,maxY,3), paint2);
					phantom.showAddPOI(canvas, paint, maxX, maxY, 3);
					paint.setTextSize(16);
				}

				
			}

			
			paint.setColor(Color.GREEN);
			// Highlight boxes nest. Box 1 is always drawn, box 2 only while no new location is
			// found, and boxes 3 and 4 only when a minimum camera visit count is set.
			if(smartModeEnabled && inTrackingTab && showRadarTracking){
				canvas.drawRect(mTextBounds1, paint);
				if(!smartModeNewLocationFound){
					canvas.drawRect(mTextBounds2, paint);
					if(smartModeVisitCountMinCameras>0){
						canvas.drawRect(mTextBounds3, paint);
						canvas.drawRect(mTextBounds4, paint);
					}
				}
			}
			
			if(inTrackingTab){
				if(smartModeEnabled && autoCompassMode)
					status+=" Auto/Radar On";
				else if(autoCompassMode)
					status+=" Auto Mode:Radar On";
				else
					status+=" Auto Mode";
			}else{
				// Outside the tracking tab the tracking-off icon takes the spot the tracking-on
				// icon uses inside it.
				canvas.drawBitmap(mtrackingoff,TrafficUI.BOX_X[0]+TrafficUI.BOX_SPACING,TrafficUI.BOX_Y[0] , paint2);	
				status+=" Manual Mode";
			}
			status+=networkType;
			if(userInfo.userPremium)
				status+=alum.getStatus();
			// The "0" format rounds to whole units, so a bearing of 12.7 shows as 13.
			status+=" "+df.format(currentBearing);
			paint.setColor(Color.WHITE);
			if(showRadarTracking)
				canvas.drawText(status,0,TrafficUI.MAX_Y-TrafficUI.BOX_Y_OFFSET+6,paint);
			if(inTrackingTab && !mapZoomOut && !trafficUI.showUI()){
				boolean doneNorth=false;
				float mHeading=0;
				// Until two GPS samples exist, the closest POIs are recomputed from the current
				// position on every frame.
				if(numGPSSamples<2)
					phantom.computeClosestPOIs2(currentLat, currentLon);
				// A visible map forces north-up (heading 0). Otherwise the GPS bearing is used
				// once two samples exist, and the compass orientation is used before that.
				if(dualView || showMapsAlways || mapShowing){
					mHeading=0;
					doneNorth=true;
				}else if(numGPSSamples>=2){
					mHeading=(float) (currentBearing);
				}else
					mHeading=mOrientation;

				// Radar geometry derives from radarWidth. With 320 the centre is (160,160) and the
				// radius is 152, leaving an 8 pixel margin.
				trafficRadar.drawRadar(canvas, radarWidth/2, radarWidth/2, radarWidth/2-8, mOrientation, (float)(currentBearing),mHeading, doneNorth,PhantomAlert.useMetric, accuracyGPS, statusGPS, numGPSSamples);
				// getNextClosest is called exactly NumClosest() times per frame.
				for(int i=0;i<phantom.NumClosest();i++){
					int id=phantom.getNextClosest();
					// Visit counts only reach the blip in smart mode, and 0 is passed otherwise.
					trafficRadar.drawBlip(canvas, radarWidth/2, radarWidth/2, radarWidth/2-8, currentLat, currentLon, currentBearing, phantom.GetPOILat(id), phantom.GetPOILon(id), phantom.GetPOIType(id), mHeading, smartModeEnabled?phantom.GetVisitCount(id):0, smartModeVisitCountMinPhantom,PhantomAlert.useMetric, false, false);
				}
				if(inTrackingTab && POI.inCanada(whichPOI) && realEstateModeEnabled() && realEstateHandler.alertsLoaded){
					for(int i=0;i<RealEstateHandler.validNumCameraPredictID;i++){
						int id=RealEstateHandler.cameraPredictions[i];
						// Only the current real-estate entry gets the primary symbol and the
						// camera bearing. Every other prediction uses the secondary symbol without
						// bearing.
						if(id==realEstateHandler.getCurrentID())
							trafficRadar.drawBlip(canvas, radarWidth/2, radarWidth/2, radarWidth/2-8, currentLat, currentLon, currentBearing, realEstateHandler.GetLatForCamera(id), realEstateHandler.GetLonForCamera(id), POI.POI_REALESTATE, mHeading, 0, 0, PhantomAlert.useMetric, true, showCamBearing);
						else
							trafficRadar.drawBlip(canvas, radarWidth/2, radarWidth/2, radarWidth/2-8, currentLat, currentLon, currentBearing, realEstateHandler.GetLatForCamera(id), realEstateHandler.GetLonForCamera(id), POI.POI_REALESTATE2, mHeading, 0, 0, PhantomAlert.useMetric, true, false);
					}
				}
				if(inTrackingTab && whichPOI==POI.SELECT_POI_TORONTO && specialALK.thresholdAlert>0 && specialALK.restLoaded){
					for(int i=0;i<specialALK.numRestCamsToCompute;i++){
						int id=SpecialALK.restPredictions[i];
						// Closed rest entries are drawn with the alternate rest symbol.
						trafficRadar.drawBlip(canvas, radarWidth/2, radarWidth/2, radarWidth/2-8, currentLat, currentLon, currentBearing, specialALK.GetLatForCamera(id), specialALK.GetLonForCamera(id), SpecialALK.restIsClosed[id]?POI.POI_REST2:POI.POI_REST, mHeading, 0, 0, PhantomAlert.useMetric, true, false);
					}
				}
			
				int curID=CameraHandler.getCurrentID();
				// A negative id or one at or past the added count means no current camera, so no
				// blip is drawn.
				if(curID>=0 && curID<CameraHandler.NumCamerasAdded())
					trafficRadar.drawBlip(canvas, radarWidth/2, radarWidth/2, radarWidth/2-8, currentLat, currentLon, currentBearing, CameraHandler.GetLatForCamera(curID), CameraHandler.GetLonForCamera(curID), POI.POI_TRAFFICCAM, mHeading, 0, 0, PhantomAlert.useMetric, true, showCamBearing);

				trafficRadar.drawSweep(canvas, radarWidth/2, radarWidth/2, radarWidth/2-8);
			}else if(!trafficUI.showUI())
				trafficRadar.drawCenter(canvas, radarWidth/2, radarWidth/2);
			// When zoomed out, the centre marker is shifted by the map offset.
			if(mapZoomOut)			
				trafficRadar.drawCenter(canvas, radarWidth/2-mapZoomOutX, radarWidth/2-mapZoomOutY);
			if(!trafficUI.showUI()){
				paint.setStrokeWidth(2);
				paint.setTextSize(30);
				paint.setAntiAlias(true);
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
			
				// The one-shot scroll sits six text spacings plus 3 pixels below the status
				// message origin.
				scrollOnce.scrollName(statusMessageX, statusMessageY+6*TrafficUI.TEXT_SPACING+3, canvas, paint);

				// When the message text changes, the scroll restarts and nothing is scrolled this
				// frame. Drawing resumes on the next frame once the text matches.
				if(!scrollContinuous.scrollMessageSame(statusMessage)){
					scrollContinuous.showScrollingNameStart(statusMessage, Color.BLACK);
				}else{
					// Position of the continuous scroll. A tab moves x from 320 to 400 and, being
					// checked last, overrides any y chosen from the streak. In original landscape,
					// y is 25 when the current buffer is first and 470 otherwise with a streak, or
					// 580 with a tab.
					int x=320;
					boolean currentTabOrStreakIsFirst = bufferManagement.isCurrentBufferFirst();
					// The traffic image's own first flag takes precedence over the buffer
					// manager's answer.
					if(trafficImage!=null)
						currentTabOrStreakIsFirst=TrafficImage.isFirst();
					if(haveTab)
						x=400;
					int y;
					if(haveLargeVerticalArea){
						if(haveStreak){
							if(originalLandscape){
								if(currentTabOrStreakIsFirst)
									y=25;
								else
									y=470;
							}else
								y=390;
						}else{
							y=500;
						}
					}else
						y=statusMessageY+2*TrafficUI.TEXT_SPACING+3;
					if(haveTab){
						if(originalLandscape){
							if(currentTabOrStreakIsFirst)
								y=25;
							else
								y=580;
						}else
							y=506;
					}
					// the streak/tab offset is only used in the original landscape layout
					scrollContinuous.scrollName((haveStreak || haveTab) && originalLandscape?x:statusMessageX,y, canvas, paint);

				}
			}	
		}

	}
}

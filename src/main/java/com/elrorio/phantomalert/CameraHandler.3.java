package com.elrorio.phantomalert;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CameraHandler  {	

 /**
  * These parallel tables are static and indexed by table slot, so every CameraHandler shares them,
  * while camerasAdded belongs to each instance.
  */
 public static String cameraTableCameraURL[] = new String [800];
 private static int cameraTableId[] = new int         [800];
 private static int cameraTableEast[] = new int        [800];
 private static int cameraTableWest[] = new int        [800];
 private static int cameraTableNorth[] = new int       [800];
 private static int cameraTableSouth[] = new int       [800];
 private static int cameraTableOther[] = new int       [800];
 private static int cameraTableVisitCount[] = new int  [800];
 private static String cameraTableLocation[] = new String [800];
 private static double cameraTableLat[] = new double   [800];
 private static double cameraTableLon[] = new double   [800];
 private static boolean cameraTableFavorites[] = new boolean [800];
 
 private static boolean cameraBackgroundShown[] = new boolean [800];
 private static double YARDS_PER_KM = 1093.6133;
 static public int MAX_NUM_CAMERAS_TO_PREDICT = 10;
 static public int MAX_NUM_CAMERAS_TO_PREDICT_AUGMENTED_REALITY = 25;

 
 public static int currentCameraPredictID = 0;
 private static int validNumCameraPredictID = 0;
 /**
  * This is sized for the larger of the two keep limits.
  */
 public static int cameraPredictions[] = new int[MAX_NUM_CAMERAS_TO_PREDICT_AUGMENTED_REALITY];
 
 private int camerasAdded = 0;

 
 private double dist[] = new double[5];    
                
 private int maxs[] = new int[5]; 

 private int lastID;
 private int currentID;

 // parser settings for the camera feeds
 private int NUM_ELEMENTSC;
 private char[][] lookingForC;
 private int[] lookingForSizeC;
 private char[] lookingForEndC;
 private char[] lookingForEndCC;
 private int[] sequenceC;
 private int NUM_ELEMENTSLI;
 private char[][] lookingForLI;
 private int[] lookingForSizeLI;
 private char[] lookingForEndLI;
 private char[] lookingForEndLILI;
 private int[] sequenceLI;
 private int NUM_ELEMENTSUK1;
 private char[][] lookingForUK1;
 private int[] lookingForSizeUK1;
 private char[] lookingForEndUK1;
 private char[] lookingForEndUK1UK1;
 private int[] sequenceUK1;

 public int checkNextCameraBackground(int minCameraDistanceAlertBackground, double currentLatitude, double currentLongitude, boolean aussieUnits) {
   if (minCameraDistanceAlertBackground != 0) {
    double distInKm = (double) minCameraDistanceAlertBackground; // convert the alert distance to km
       // The alert distance is in yards unless aussieUnits is set, then metres. For example, 500
       // yards is 500 / 1093.6133, about 0.457 km, and 500 metres is 0.5 km.
       if (aussieUnits == false) {
      distInKm = (double) distInKm / (YARDS_PER_KM);}
    else {
      distInKm = (double) distInKm / (1000);
    }
       for (int i = 0; i < validNumCameraPredictID; i++){
        int tmp = cameraPredictions[currentCameraPredictID];
      // Each camera is returned at most once, because the shown flag is cleared only when the
      // table is reloaded from the database.
      if (cameraBackgroundShown[tmp] == false) {
         double cDist = GeoUtils.distanceKm(currentLatitude,currentLongitude,cameraTableLat[tmp],cameraTableLon[tmp]);
         if (cDist <= distInKm) {
           cameraBackgroundShown[tmp] = true;
           return tmp;
         }
      }
       }
   }
   // Returns -1 when the alert distance is 0 or no predicted camera is in range.
   return -1;
 }
   

 public boolean ReadCameraDB(CameraDB camDB) {

	  boolean retVal = false;
	  List<Camera> cams = camDB.readCameraInfo();
     int i;
     camerasAdded = 0;
     // Only 1 to 799 rows are accepted; otherwise it returns false and camerasAdded stays 0.
     if ((cams.size() < 800) && (cams.size() > 0)) {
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
  cameraBackgroundShown[i] = false;
  cameraTableLat[i] = cam.lat;
  cameraTableLon[i] = cam.lon;
  cameraTableLocation[i] = cam.location;
        camerasAdded++;
    }
      if (i > 0) {
      	retVal = true;
      }
    }
     return retVal;
   
 }

 public boolean StoreCameraToDB(CameraDB camDB) {

		   int i;
		   boolean retVal = true;
		   // Stops at the first failed insert, and rows inserted before it remain.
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
 
 
 public boolean incrementAndUpdateCameraToDB(CameraDB camDB, int id) {
	 
	 // The in-memory count is incremented before the write and stays incremented even if the
	 // update fails.
	 cameraTableVisitCount[id]++;

 	return camDB.updateCameraInfo(
  cameraTableId[id],cameraTableCameraURL[id],cameraTableEast[id],cameraTableWest[id],
  cameraTableNorth[id],cameraTableSouth[id],cameraTableOther[id],cameraTableVisitCount[id],
  cameraTableFavorites[id],
  cameraTableLat[id],cameraTableLon[id],cameraTableLocation[id]);	 			 
 }

 // this is used for to find the nearest camera to start to track
public int FindClosestCamera(double lat, double lon) {
	  int retVal = 0;
	  double tmpd;
	  double distance_to_cam;
	  distance_to_cam = computeDistance(cameraTableLat[retVal],cameraTableLon[retVal],lat,lon);
	  // The strict comparison keeps the lower slot when two distances tie.
	  for (int i = retVal +1 ; i < camerasAdded; i++){
	    tmpd = computeDistance(lat,lon,cameraTableLat[i],cameraTableLon[i]);
	    if (tmpd < distance_to_cam) {
	      distance_to_cam = tmpd;
	      retVal = i;
	    }
	  } 
	  
	  return retVal;
}


public String GetCameraURL(int id, int state) {
	// The result is empty for an out-of-range id or an unknown state.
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
	  
	  if (retString != null)
	  {
	     // Each " near " and " and " becomes "+", so "King St near Bay St" gives "King St+Bay St".
	     // A null location stays null.
	     retString = retString.replace(" near ", "+");
	     retString = retString.replace(" and ", "+");
	  }

	  } else {
	     // An out-of-range id yields this text instead of a location.
	     retString = "Bad ID:" + id;
	  }
 return retString;
}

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

public double GetLatForCamera(int id) {
	return cameraTableLat[id];
}

public double GetLonForCamera(int id) {
	return cameraTableLon[id];
}

public int GetVisitCountForCamera(int id) {
	int retVal = 0;
	 // The bound here is the table capacity, not camerasAdded.
	 if ((id >= 0) && (id < 800)) {
   retVal = cameraTableVisitCount[id];
 	}
	return retVal;
}

public boolean GetStatusForCamera(int id) {
	return cameraTableFavorites[id];
}

public void computeClosestCameras(int current_camera, int max_camera) {
	  
	   
	    int startAt = 0;  
	    if (current_camera == startAt) {
	      startAt++;
	    }
	 
	    // fill the table with the first five other cameras
	    int i = 0;
	    // This assumes at least six loaded cameras, the current one plus five others, because the
	    // loop does not check max_camera.
	    while (i < 5)
	    {
	      if (startAt != current_camera) {
	        maxs[i] = startAt;
	        dist[i] = computeDistance(cameraTableLat[current_camera],cameraTableLon[current_camera],cameraTableLat[startAt],cameraTableLon[startAt]);
	        i++;
	      }
	      
	        startAt++;
	    }
	  
	      
	    resortTable();

	    //for the rest of the cameras, replace the farthest entry when a camera is closer;
	    //the table is sorted by distance, so index 4 holds the farthest camera
	    for(;startAt < max_camera;startAt++) {
	      
	      if (startAt == current_camera) { continue; }

	      double tmp = computeDistance(cameraTableLat[current_camera],cameraTableLon[current_camera],cameraTableLat[startAt],cameraTableLon[startAt]);
	      // Index 4 is the farthest of the five, so a closer camera replaces it and the re-sort
	      // moves it into place.
	      if(tmp < dist[4])
	      {
	        dist[4] = tmp;
	        maxs[4] = startAt;
	        resortTable();
	      }
	    }
	     
	    // The five link arrays hold table indices sorted by distance, not compass directions:
	    // North gets the nearest camera and Other the fifth nearest.
	    cameraTableNorth[current_camera] = maxs[0];
	    cameraTableSouth[current_camera] = maxs[1];
	    cameraTableEast[current_camera]= maxs[2];
	    cameraTableWest[current_camera] = maxs[3];
	    cameraTableOther[current_camera] = maxs[4];

}

public double computeDistance(double lat1, double lon1, double lat2,
			double lon2) {
  return GeoUtils.distanceKm(lat1,lon1,lat2,lon2);
}

public double GetDistance(int id, double currentLat, double currentLon) {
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
	int cID = -1;

	if (validNumCameraPredictID != 0) {
		cID = cameraPredictions[currentCameraPredictID];
		currentCameraPredictID++;
		// The rotation wraps at whichever is smaller, the keep limit or the number of valid
		// predictions.
		if ((currentCameraPredictID >= numPredictedCamsToCompute) || (currentCameraPredictID >= validNumCameraPredictID)) {
			currentCameraPredictID = 0;
		}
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

public double getNextPredictCameraDistance(double currentLat, double currentLon) {  
  int cID;
  // This large value is returned when nothing is predicted.
  double camDist = 9999999.0;
  if (validNumCameraPredictID != 0) {
   // This measures the distance to the camera that getNextPredictCamera will return next.
   cID = cameraPredictions[currentCameraPredictID];
   camDist = computeDistance(currentLat, currentLon, cameraTableLat[cID], cameraTableLon[cID]);
  }
  return camDist;
}

int numPredictedCamsToCompute;
static int cameras1[] = new int[800];
public int PredictCameras(boolean tracking, int directionHint, int trackingID, int minCameraAddSpeed, double currentLat, double currentLon, double currentBearing) {
 // mindex and maxdex bound the cameras in cameras1 that were added in the last pass;
 // cameras1[0] to cameras1[4] hold the closest cameras in order (NSEWO)

 int i;
 int j; 
  int mindex=0;
 int maxdex=4; 
 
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
 cameras1[0] = cameraTableNorth[trackingID];
 cameras1[1] = cameraTableSouth[trackingID];
 cameras1[2] = cameraTableEast[trackingID];
 cameras1[3] = cameraTableWest[trackingID];
 cameras1[4] = cameraTableOther[trackingID];
 // Each pass appends the unseen neighbours of the cameras added in the previous pass. The search
 // stops when a pass adds nothing or maxdex reaches four times the keep limit, which is 100 for 25
 // cameras or 40 for 10.
 while (maxdex < numPredictedCamsToCompute * 4) {
 // add the closest cameras of the cameras added in the last pass
 int newMaxdex = addClosestForCamerasJustAdded(mindex, maxdex);
 // stop if no new cameras were stored
 if (newMaxdex == maxdex) {
  break;
 }
 
 mindex = maxdex + 1;
 maxdex = newMaxdex;

 }
 
 // we're done, all the cameras we might track or show has been found
 mindex = 0;
 
 // all the cameras from memory that we want to show in landscape mode
 // or augmented reality are put in cameraPredictons
 i=0;
 while (true) {
  if (i >= numPredictedCamsToCompute) {
   break;
  }
  if (mindex > maxdex) {
   break;
  }
  // A nonzero directionHint drops cameras that lie behind the direction of travel.
  if ((directionHint != 0) && (cameraInDirection(directionHint, trackingID, cameras1[mindex]) == false)) {
   mindex++;
   continue;
  }
  // we show based on if it's near our track OR
  // we've been to this camera at least minCameraAddSpeed times
  if (((minCameraAddSpeed == 0) && GeoUtils.isTargetInPredictedTravel(currentLat, currentLon, currentBearing, 
              cameraTableLat[cameras1[mindex]], cameraTableLon[cameras1[mindex]]))
      || (cameraTableVisitCount[cameras1[mindex]] >= minCameraAddSpeed)) {
       // camera was accepted and added to camera list for display / tracking                   
       cameraPredictions[i] = cameras1[mindex];
       i++;
  }
  mindex++;
 }
 validNumCameraPredictID = i;
 
     //perform sort based on distance to camera on camerasPredictions[i] in increasing distance
     {
          double dist1;
          double dist2;
        int curCam1 = 0;
        int curCam2 = 0;
            // This sorts by distance from the tracking camera, not from the current position.
            // There are at most 25 entries, so the quadratic number of distance calls stays small.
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
   // This clamps the position so it always indexes a valid prediction after the list shrinks.
   if (currentCameraPredictID >= validNumCameraPredictID) {
      currentCameraPredictID = 0;
   }

 
  // all the predicted cams
  return validNumCameraPredictID;
 
 }

 
 private int addClosestForCamerasJustAdded(int mindex, int maxdex){

  int i;
  
  // New cameras are appended after maxdex, and the return value is the last filled slot.
  int best_left = maxdex;

  for (i = mindex; i <= maxdex; i++) 
  {
       
         // lets see whether or not i want to add this camera to the list
   if (checkNotPredictionDuplicate(best_left, cameraTableNorth[cameras1[i]])) {
     best_left++;
     cameras1[best_left] = cameraTableNorth[cameras1[i]];
   }

   // each neighbour is only added if it is not already on our list
   if (checkNotPredictionDuplicate(best_left,cameraTableSouth[cameras1[i]])) {
     best_left++;
     cameras1[best_left] = cameraTableSouth[cameras1[i]];
    }

   if (checkNotPredictionDuplicate(best_left,cameraTableEast[cameras1[i]])) {
     best_left++;
     cameras1[best_left] = cameraTableEast[cameras1[i]];
    }

   if (checkNotPredictionDuplicate(best_left,cameraTableWest[cameras1[i]])) {
     best_left++;
     cameras1[best_left] = cameraTableWest[cameras1[i]];
    } 

   if (checkNotPredictionDuplicate(best_left,cameraTableOther[cameras1[i]]) ) {
     best_left++;
     cameras1[best_left] = cameraTableOther[cameras1[i]];
    } 

  }
  
  return best_left;
  
 }
 
 private boolean checkNotPredictionDuplicate(int best_left,
   int lookUpCamera) {
    
  int j;
     // This is a linear scan of everything stored so far, inclusive of best_left, so the cost
     // grows with the square of the list length.
     for (j = 0; j <= best_left; j++) {
       if (cameras1[j] == lookUpCamera) {
         return false;
       }
     }
       return true;
  
 }
 
 // is this camera in the direction that you're tracking?
 private boolean cameraInDirection(int directionHint, int trackingID, int lookUpCamera) {
  boolean retVal = false;
  
  double lookUpLat = cameraTableLat[lookUpCamera];
  double trackingLat = cameraTableLat[trackingID];
  
  // Signs are flipped only when both values are negative, so differences compare magnitudes. For
  // example, longitudes -79.40 and -79.38 become 79.40 and 79.38.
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
  
  double diffLat = (lookUpLat-trackingLat);
  double diffLon = (lookUpLon-trackingLon);
 
     // The direction codes match determineDirection: 1 and 3 test longitude and 2 and 4 test
     // latitude. A zero difference counts as in direction.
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
	  if ((lastLat < 0) && (currentLat < 0)){
	   lastLat = lastLat * -1.0;
	   currentLat = currentLat * -1.0;
	  }
	   
	  if ((lastLon < 0) && (currentLon < 0)){
	   lastLon = lastLon * -1.0;
	   currentLon = currentLon * -1.0;
	  }
	  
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
	   return retVal;
	  }
	  
	  // The axis with the larger change decides the direction, and a tie goes to latitude.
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
  int i,j;
      // This exchange sort keeps dist and maxs in step, so each maxs entry stays paired with its
      // own distance.
      for(i=0; i < 5; i++){
                for(j=i+1; j<5; j++){
                  // now swap
                  if(dist[j] < dist[i]) {
                    double tmp_double = dist[i];
                    dist[i] = dist[j];
                    dist[j] = tmp_double;
                    int tmp_int = maxs[i];
                    maxs[i] = maxs[j];
                    maxs[j] = tmp_int;
                  }
                }
      }
 }
 
 public void computeFourClosest() {
	  // Every visit count is reset to 0 here before the neighbour links are rebuilt.
	  for (int i = 0;i < camerasAdded; i++) {
	    cameraTableVisitCount[i] = 0;
	    computeClosestCameras(i,camerasAdded);
	}
 }
 
 public void processCameraKML(boolean singleLocation, int currentLocation, String torontoHBCams, File fFlorida,
   boolean userPermium) {
  // Feeds append from slot 0, so a new load replaces the previous table.
  camerasAdded = 0;

  // If singleLocation is false, every feed group is loaded.
  if ((currentLocation == POI.SELECT_POI_TORONTO) || (singleLocation == false))   {

		  try
		  {
		 addMoreCams7(torontoHBCams);
		  }
                catch (IOException e) {e.printStackTrace();}
	     // This still runs when the feed above throws.
	     addMoreCameras(userPermium);
   }

  
  if ((currentLocation == POI.SELECT_POI_BUFFALO) || (singleLocation == false))  {

    String albanyCams = "http://www.camfeeds.example/buffalo.xml";
    String albanyCams1 = "http://www.camfeeds.example/albany.xml";
    String albanyCams2= "http://www.camfeeds.example/syracuse.xml";
    String albanyCams3 = "http://www.camfeeds.example/rochester.xml";
    // An IOException skips the remaining feeds in this group, but later groups still load.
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
    addMoreCamsGeneric(birminghamCams, POI.SELECT_POI_BIRMINGHAM, NUM_ELEMENTSC, lookingForC, lookingForSizeC, lookingForEndC, lookingForEndCC, sequenceC, userPermium);
    }
    catch (IOException e) {e.printStackTrace();} 
  }

  // uk / london
  
  if ((currentLocation == POI.SELECT_POI_LONDONUK) || (singleLocation == false))  {
        String londonCams = "http://www.camfeeds.example/london.txt";
        try {
        addMoreCamsGeneric(londonCams, POI.SELECT_POI_LONDONUK, NUM_ELEMENTSUK1, lookingForUK1, lookingForSizeUK1, lookingForEndUK1, lookingForEndUK1UK1, sequenceUK1, userPermium);
        }
        catch (IOException e) {e.printStackTrace();} 
  }
  
  // link each camera to its closest cameras
  computeFourClosest();
  

 }

}

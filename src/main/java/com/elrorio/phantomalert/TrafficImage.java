/*
 * Keeps a small set of image slots, each a bitmap, a name and a screen rectangle, and draws them
 * onto a canvas. The constructor lays the slots out from its screen flags and fills each with a
 * scaled copy of a placeholder. Downloads then fill slots in turn at currPos2Load, while showImage
 * draws all slots or only the one at currPos2Show and returns that slot's name. All of this state
 * is static, so every instance and the single background loader thread work on the same slots and
 * positions. showImage also blinks a red warning, which setNoMap and the download code arm and
 * reset silences.
 */
package com.elrorio.phantomalert;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class TrafficImage {
    /**
     * Per-slot layout: [0] width, [1] height, [2] left and [3] top in canvas pixels; downloads are
     * scaled to [0]x[1] and showImage draws them at [2],[3].
     */
    private static int[][] xy = new int[8][4];
    public static boolean isLandscape = false;
    public static boolean isTabPortrait = false;
    private static int XOOM_MAXX = 800;
    private static int XOOM_MAXY = 480;
    /**
     * warningCount counts showImage calls within one blink cycle and warningIteration counts
     * finished cycles; the warning shows only while warningIteration is below
     * MAX_WARNING_ITERATION, so setting it to 0 arms five cycles.
     */
    private static int warningCount = 0;
    private static int warningIteration = 0;
    private static int MAX_WARNING_COUNT = 25;
    private static int MAX_WARNING_ITERATION = 5;
    private static String warningMsg ="";
    private static int MAX_NUM_IMAGES_TAB = 4;
    private static int MAX_NUM_IMAGES_XOOM = 8;
    private static int numImages = 2;


    static Bitmap myBitmap[] = new Bitmap[MAX_NUM_IMAGES_XOOM];
    static String imageName[] = new String[MAX_NUM_IMAGES_XOOM]; 

    /**
     * currPos2Load is the slot the next download fills; currPos2Show is the slot showImage names
     * and, on a phone in portrait, draws; both wrap through updateCurr.
     */
    private static int currPos2Load = 0;
    private static int currPos2Show = 0;
    /**
     * loadingImage is set when a download is queued and cleared when it ends; count tallies calls
     * that arrive while it is still set.
     */
    private static boolean loadingImage = false;
    private static int count = 0;
    /** Runs the background downloads one at a time, in the order they were asked for. */
    private static final ExecutorService loader = Executors.newSingleThreadExecutor();
    private int savedMaxX;
    private int savedMaxY;

    /**
     * Lays out the slots for the screen and gives each a scaled copy of bm, so showImage has
     * something to draw before any download; isXoom takes precedence over landscape and isTab.
     */
    public TrafficImage(int maxX, int maxY, boolean landscape, boolean isTab, boolean isXoom, Bitmap bm) {
    	isLandscape = landscape;
    	isTabPortrait = false;
    	savedMaxX = maxX;
    	savedMaxY = maxY;
        if(isXoom == true) {
        	isTabPortrait=true;
        	numImages = MAX_NUM_IMAGES_XOOM;
        	int i;
    		// A 2x2 grid of half-size quadrants: slots 0 and 2 on the left, 1 and 3 on the right,
    		// 0 and 1 on top; on an 800x480 screen slot 3 is 400x240 at (400,240).
    		for (i = 0; i < MAX_NUM_IMAGES_TAB; i++) {
    			xy[i][0] = maxX/2;
    			xy[i][1] = maxY/2;;	
            	if(i == 0 || i == 2)
            		xy[i][2] = 0;
            	else
            		xy[i][2] = maxX/2;
            	if(i < 2)
            		xy[i][3] = 0;
            	else
            		xy[i][3] = maxY/2;
            	myBitmap[i] = Bitmap.createScaledBitmap(bm, xy[i][0], xy[i][1], false);
            	imageName[i] = "";
            }
        	
        	// Slots 4 to 7 continue from i = 4 and are sized from the fixed 800x480 constants
        	// rather than maxX/maxY: each is 200x120 at x = 600, with tops at 0, 120, 240 and 360.
        	for ( ; i < numImages; i++) {
        		xy[i][0] = XOOM_MAXX/4;
        		xy[i][1] = XOOM_MAXY/4;
        		xy[i][2] = XOOM_MAXX*3/4;
        		xy[i][3] = (i-4)*XOOM_MAXY/4;        	
            	myBitmap[i] = Bitmap.createScaledBitmap(bm, xy[i][0], xy[i][1], false);
            	imageName[i] = "";
            }
        } else if(landscape == false && isTab == true) {
        	isTabPortrait=true;
        	numImages = MAX_NUM_IMAGES_TAB;
        	// The same quadrant grid as the isXoom branch, with numImages set to 4.
        	for (int i = 0; i < numImages; i++) {
        		xy[i][0] = maxX/2;
        		xy[i][1] = maxY/2;;	
            	if(i == 0 || i == 2)
            		xy[i][2] = 0;
            	else
            		xy[i][2] = maxX/2;
            	if(i < 2)
            		xy[i][3] = 0;
            	else
            		xy[i][3] = maxY/2;
            	myBitmap[i] = Bitmap.createScaledBitmap(bm, xy[i][0], xy[i][1], false);
            	imageName[i] = "";
            }
        }
        else {
            // numImages is not set here, so it keeps its current value, 2 unless an earlier
            // construction changed it; each slot is full-screen, stacked down by maxY in landscape
            // and all at (0,0) in portrait.
            for (int i = 0; i < numImages; i++) {
                xy[i][0] = maxX;
                xy[i][1] = maxY;
                if(landscape)
                    xy[i][3] = i * maxY;
                else
                    xy[i][3] = 0;
                xy[i][2] = 0;
                myBitmap[i] = Bitmap.createScaledBitmap(bm, xy[i][0], xy[i][1], false);
                imageName[i] = "";
            }
        }
    }
    
    /**
     * Both positions go back to slot 0, and warningIteration goes to its limit, which hides any
     * warning until setNoMap or a download sets it back to 0.
     */
    public void reset() {
    	if(isLandscape) {
			currPos2Load = 0;
			currPos2Show = 0;
		} else {
			currPos2Load = 0;
			currPos2Show = 0;
		}
        warningCount = 0;
        warningIteration = MAX_WARNING_ITERATION;
    }
    
    /**
     * Frames slot which with four 4 px blue lines along its top, right, bottom and left edges.
     */
    private void drawBorder(Canvas canvas, Paint paint, int which) {
    	if(which < 0 || which > numImages)
    		return;
		paint.setColor(Color.BLUE);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth( 4);
		canvas.drawLine(xy[which][2], xy[which][3], xy[which][2] + xy[which][0], xy[which][3], paint);
		canvas.drawLine(xy[which][2] + xy[which][0], xy[which][3], xy[which][2] + xy[which][0], xy[which][3] + xy[which][1], paint);
		canvas.drawLine(xy[which][2], xy[which][3] + xy[which][1], xy[which][2] + xy[which][0], xy[which][3] + xy[which][1], paint);
		canvas.drawLine(xy[which][2], xy[which][3], xy[which][2], xy[which][3]+ xy[which][1], paint);
    }

    public String showImage(Canvas canvas, Paint paint) {
    	// Landscape and tablet layouts draw each slot that has a bitmap; phone portrait draws only
    	// the current slot, because its slots all overlap at (0,0).
    	if(isLandscape || isTabPortrait) {
	    	for (int i = 0; i < numImages; i++) {
	    		if (myBitmap[i] != null )
	    			canvas.drawBitmap(myBitmap[i], xy[i][2], xy[i][3], paint);
	    	}
	    	if(isTabPortrait && !isLandscape)
	    		drawBorder(canvas, paint, currPos2Show);
    	} else {
    		if (myBitmap[currPos2Show] != null )
    			canvas.drawBitmap(myBitmap[currPos2Show], xy[currPos2Show][2], xy[currPos2Show][3], paint);
    	}
    	// MAX_WARNING_COUNT/2 is 12 in integer division, so counts 1 to 11 draw the text and 12 to
    	// 26 do not; at 26 the count restarts and one cycle is used up, so each cycle is 26 calls.
    	warningCount++;
    	if(warningCount >= MAX_WARNING_COUNT/2 && warningIteration < MAX_WARNING_ITERATION) {
    		if(warningCount > MAX_WARNING_COUNT) {
    			warningCount = 0;
    			warningIteration++;
    		}
    	} else if(warningIteration < MAX_WARNING_ITERATION) {
    		paint.setColor(Color.RED);
    		paint.setStyle(Paint.Style.FILL);
    		paint.setTextSize(24);
    		canvas.drawText(warningMsg, 1*savedMaxX/8, savedMaxY/2, paint);
    	}
		// The name stays empty until a download labels the slot.
		return imageName[currPos2Show];
    }
	
	public static void advanceImage2Show() {
		currPos2Show = updateCurr(currPos2Show);
	}
	
	/**
	 * Points at the last slot, so the next advanceImage2Show wraps to slot 0.
	 */
	public static void setStart() {
		currPos2Show = numImages-1;
	}
	
	public static boolean isFirst() {
		if(currPos2Show == 0)
			return true;
		else
			return false;
	}
	
	/**
	 * With 4 slots, 3 becomes 0.
	 */
	private static int updateCurr(int curr) {
		curr++;
		if (curr >= numImages)
			curr = 0;
		return curr;
	}
	
	/**
	 * Wraps from 0 to numImages-1, so the next download refills the slot loaded most recently.
	 */
	public static void backupOne() {
		currPos2Load--;
		if (currPos2Load < 0)
			currPos2Load = numImages -1;
	}

    /**
     * Downloads on the calling thread, buffering the whole body before decoding into the current
     * load slot. It returns true and advances once the request completes, even if decoding gave
     * null; an IOException returns false and leaves the position unchanged.
     */
    public static boolean loadBitmapFromURL2(String src, String name) {
        URL url;
        try {
        	url = new URL(src);
            HttpGet httpRequest = null;     
            try {
                    httpRequest = new HttpGet(url.toURI());
            } catch (URISyntaxException e) {
                    e.printStackTrace();
            }   

            HttpClient httpclient = new DefaultHttpClient();
            HttpResponse response = httpclient.execute(httpRequest);
            HttpEntity entity = response.getEntity();
            BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
            InputStream input = bufHttpEntity.getContent();
            myBitmap[currPos2Load] = BitmapFactory.decodeStream(input);
            // A null decode leaves the slot null, and showImage then skips it.
            if(myBitmap[currPos2Load] != null)
            	myBitmap[currPos2Load] = Bitmap.createScaledBitmap(myBitmap[currPos2Load], xy[currPos2Load][0], xy[currPos2Load][1], false);
        	currPos2Load = updateCurr(currPos2Load);
            return true;
        } catch (IOException e) {
                e.printStackTrace();
        }   
        return false; 
    }
    
    /**
     * Arms the warning with the no-GPS message for another five blink cycles.
     */
    public static void setNoMap() {
    	warningIteration = 0;
    	warningMsg = "GPS not detected at current location";
    }
	
	/**
	 * Queues a background download into the load slot current when it runs, and returns at once.
	 * A call made while a load is still flagged counts as an overlap, and from the third overlap
	 * the slow network warning is raised.
	 */
	public static void loadBitmapFromURL(final String src, final String name) {
		if(loadingImage == true) {
	    	count++;
	    	// Restarts the blink cycles with the slow-network message; the tally is not lowered
	    	// here, so each later overlap re-arms it.
	    	if(count >= 3) {
	    		warningIteration = 0;
	    		warningMsg = "Slow network conditions";
	    	}
		}

		loadingImage = true;

		loader.execute(new Runnable() {
			public void run() {
				// The name is recorded before the download starts, so it labels the slot even if
				// the download fails.
				imageName[currPos2Load] = name;
				try {
					URL url = new URL(src);
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					connection.setRequestProperty("User-Agent","Mozilla/5.0 (Windows; U; Windows NT 6.0; en-US; rv:1.9.0.19) Gecko/2010031422 Firefox/3.0.19 GTB7.1 (.NET CLR 3.5.30729)" );
					connection.setDoInput(true);
					connection.connect();
					InputStream input = connection.getInputStream();
					myBitmap[currPos2Load] = BitmapFactory.decodeStream(input);
					loadingImage = false;
					if(myBitmap[currPos2Load] != null)
						myBitmap[currPos2Load] = Bitmap.createScaledBitmap(myBitmap[currPos2Load], xy[currPos2Load][0], xy[currPos2Load][1], false);
					// Only this path advances; after an IOException or OutOfMemoryError the next
					// task writes the same slot again.
					currPos2Load = updateCurr(currPos2Load);
				} catch (IOException e) {
					e.printStackTrace();
					loadingImage = false;
				} catch (OutOfMemoryError e1) {
					// Drops the slot's bitmap so showImage skips it, and raises the low-memory
					// warning.
					myBitmap[currPos2Load] = null;
		    		warningIteration = 0;
		    		warningMsg = "Low memory";
					loadingImage = false;
				}
				loadingImage=false;
			}
		});
	}
}

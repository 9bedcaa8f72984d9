package com.elrorio.phantomalert;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;

/** Class used to place console UI and handle touches to the console */
public class TrafficUI
{
    /** The maximum X-coordinate value. */
    public static int MAX_X = 320;

    public static int MAX_X_FIXED = 320;
    
    /** The maximum Y-coordinate value. */
    public static int MAX_Y = 455;

    /** The minimum X-coordinate value. */
    public static int MIN_X = 0;

    /** The minimum Y-coordinate value. */
    public static int MIN_Y = 0;
    
    public static int VOLUME_ICON_X = 50;

    /**
     * 150 here and 75 below for the initial VOLUME_ICON_X of 50; the constructor recomputes both
     * whenever it changes VOLUME_ICON_X.
     */
    public static int RADAR_ICON_Y = (int)(VOLUME_ICON_X*3.0);
    
    public static int SMART_ICON_Y = (int)(VOLUME_ICON_X*1.5);
    
    public static int NUM_BOXES = 2;
        
    public static int TEXT_SPACING = 8;
    
    public static int BOX_SPACING = 16;
    
    public static int STATUS_HEIGHT = TEXT_SPACING*2;

    public static int MESSAGING_SPACING = TEXT_SPACING*3;
        
    /**
     * Static initializers run in textual order, so these derive from the defaults: BOX_SIZE_X is
     * 320/2 = 160, MESSAGE_START_Y is 455-50-16-24-1 = 364, and both BOX_Y entries are 389.
     */
    static int BOX_SIZE_X = MAX_X/NUM_BOXES;
        
    static int BOX_SIZE_Y = 50;

    static int BOX_Y_OFFSET = 10;

    static int MESSAGE_START_X = MIN_X;

    static int MESSAGE_START_Y = MAX_Y - BOX_SIZE_Y - STATUS_HEIGHT - MESSAGING_SPACING - 1;
    
    static int  TOUCH_TOLERANCE_Y = 45;
    
    static int[] BOX_X = {MIN_X, BOX_SIZE_X - 1};
    
    static int[] BOX_Y = {MAX_Y - BOX_SIZE_Y - STATUS_HEIGHT,MAX_Y - BOX_SIZE_Y - STATUS_HEIGHT};
    
    static String[] line3 = {"", "Augmented"};
    static String[] line4 = {"Auto-Tracking", "Views"};

    public static int NUM_MENU_BOXES = 2;

    public static int NUM_MENU_BOXES_PER_ROW1 = 2;

    static int BOX_MENU_SIZE_X1 = MAX_X/NUM_MENU_BOXES_PER_ROW1;

    /**
     * With the defaults this is 160 - 30 = 130, so BOX_MENU_Y becomes 455/2 - 130 - 1 = 96.
     */
    static int BOX_MENU_SIZE_Y = BOX_MENU_SIZE_X1 - 30;

    static int[] BOX_MENU_X = {MIN_X, BOX_MENU_SIZE_X1 - 1};

    static int[] BOX_MENU_Y = {MAX_Y/2 - BOX_MENU_SIZE_Y - 1,MAX_Y/2 - BOX_MENU_SIZE_Y - 1};

    static String[] menuline1 = {"",""};
    static String[] menuline2 = {"",""};
    static String[] menuline3 = {"Closest", "Quick"};
    static String[] menuline4 = {"Camera","Help"};


    
    
    /// MODES

    final int MODE_FAVS = 0;
    final int MODE_TRACKING = 1;
    final int MODE_AUGREALITY = 2;

    /**
     * Indexed by the MODE_ ids; any id outside 0..3 throws ArrayIndexOutOfBoundsException.
     */
    boolean mode[] = new boolean[4];

    public void toggleMode(int mode_id)
    {
        if ( mode[mode_id] == true )
        {
            mode[mode_id] = false;
        }
        else
        {
            mode[mode_id] = true;
        }
    }

    public boolean checkMode(int mode_id)
    {
        return mode[mode_id];
    }

    public void resetModes()
    {
        // Clears only the first NUM_BOXES flags, so MODE_AUGREALITY and index 3 keep their values.
        for ( int i = 0; i < NUM_BOXES; i++ )
        {
            mode[i] = false;
        }
    }
    
    /// end MODES

    
    private Rect mStatusRect = new Rect(MIN_X, MAX_Y-STATUS_HEIGHT, MAX_X, MAX_Y);

    public int initDisplayScale = 90;

    /// sets the user interface for different resolution devices

    public TrafficUI(int width,int height, boolean bBigScreen,boolean b720p, boolean bHighDensity)
    {
        // All layout fields are static, so each construction rewrites the layout seen by every
        // instance. The 720p flag takes precedence over the big-screen flag, and both replace
        // width and height with fixed sizes, keeping only the orientation.
        MAX_X = width;
        if(b720p)
        {
            if(width > height){
                MAX_Y = 600;
                MAX_X = 1024;
            }
            else
            {
                MAX_Y = 1024;
                MAX_X = 600;
            }
        }
        else if(bBigScreen)
        {
            if(width > height)
            {
                MAX_Y = 480;
                MAX_X = 800;
            }
            else
            {
                MAX_Y = 800;
                MAX_X = 480;
            }
        }
        else
        {
            // Only in this branch do the passed dimensions survive; initDisplayScale is 90 for a
            // 480-wide screen and 70 otherwise.
            if(width==480)
            {
                MAX_Y = height;
                initDisplayScale = 90;
            }
            else
            {
                initDisplayScale = 70;
                MAX_Y = height;
            }
        }

        if(!bBigScreen && !b720p)
        {
        		VOLUME_ICON_X = 50;
            BOX_SIZE_Y = 50;
            TOUCH_TOLERANCE_Y = 45;
            BOX_SIZE_X = 125;
        }
        else
        {
        		VOLUME_ICON_X = 100;
            if(bHighDensity)
            {
                BOX_SIZE_Y = 100;
                BOX_SIZE_X = 175;
            }
            else
            {
                BOX_SIZE_Y = 50;
                BOX_SIZE_X = 150;
            }
            TOUCH_TOLERANCE_Y = 90;
        }
        RADAR_ICON_Y = (int)(VOLUME_ICON_X*3.0);
        SMART_ICON_Y = (int)(VOLUME_ICON_X*1.5);
        // Must follow the MAX_Y and BOX_SIZE_Y assignments above; for an 800x480 big screen this
        // is 480-50-16-24-5 = 385.
        MESSAGE_START_Y = MAX_Y - BOX_SIZE_Y - STATUS_HEIGHT - MESSAGING_SPACING - 5;
        STATUS_HEIGHT = TEXT_SPACING*2;
        BOX_X[0] = MIN_X;
        // Places the right box flush with the right edge, e.g. 800 - 150 - 1 = 649.
        BOX_X[1] = MAX_X - BOX_SIZE_X - 1;
        BOX_Y[0] = MAX_Y - BOX_SIZE_Y - STATUS_HEIGHT - 1;
        BOX_Y[1] = MAX_Y - BOX_SIZE_Y - STATUS_HEIGHT - 1;
        // Rebuilt here because the field initializer used the size before this constructor changed
        // it.
        mStatusRect =  new Rect(MIN_X, MAX_Y-STATUS_HEIGHT, MAX_X, MAX_Y);
        BOX_MENU_SIZE_X1 = MAX_X/NUM_MENU_BOXES_PER_ROW1;
        BOX_MENU_SIZE_Y = BOX_SIZE_Y;
        BOX_MENU_X[0] = MIN_X;
        BOX_MENU_X[1] = BOX_MENU_SIZE_X1 - 1;
        // Menu boxes start at mid-screen, e.g. 240 for MAX_Y 480.
        BOX_MENU_Y[0] = MAX_Y/2;
        BOX_MENU_Y[1] = MAX_Y/2;
    }


    public int getStatusMessageX() 
    {
        return MESSAGE_START_X;
    }

    public int getStatusMessageY() 
    {
        return MESSAGE_START_Y;
    }
    
    public boolean isVolumeIconTouched( int currentX, int currentY )
    {
    	// Bounds are inclusive: a square of side VOLUME_ICON_X in the top-right corner.
    	if ( currentY >= MIN_Y && currentY <= VOLUME_ICON_X && currentX >= MAX_X - VOLUME_ICON_X && currentX <= MAX_X )
        {
            return true;
        }
        return false;
    }
    
    public boolean isRadarIconTouched(int currentX, int currentY )
    {
    	if ( currentY >= RADAR_ICON_Y && currentY <= RADAR_ICON_Y + VOLUME_ICON_X && currentX >= MAX_X - VOLUME_ICON_X && currentX <= MAX_X )
        {
            return true;
        }
        return false;
    }

    public boolean isSmartIconTouched(int currentX, int currentY )
    {
    	if ( currentY >= SMART_ICON_Y && currentY <= SMART_ICON_Y + VOLUME_ICON_X && currentX >= MAX_X - VOLUME_ICON_X && currentX <= MAX_X )
        {
            return true;
        }
        return false;
    }

    public boolean isRealEstateIconTouched(int currentX, int currentY )
    {
    	// Same row as the smart icon, one icon width to its left; with MAX_X 320 and icon 50, x
    	// runs from 219 to 269.
    	if ( currentY >= SMART_ICON_Y && currentY <= SMART_ICON_Y + VOLUME_ICON_X && currentX >= MAX_X - VOLUME_ICON_X*2 - 1 && currentX <= MAX_X - VOLUME_ICON_X - 1 )
        {
            return true;
        }
        return false;
    }
    
    public boolean isRadarCenterTouched(int currentX, int currentY, int center_x, int center_y, int RADIUS )
    {
    	// Square of side RADIUS centred on the given point; RADIUS/2 truncates, so an odd radius
    	// shrinks it by one.
    	if ( currentY >= center_y - RADIUS/2 && currentY <= RADIUS/2 + center_y &&
    			 currentX >= center_x - RADIUS/2 && currentX <= RADIUS/2 + center_x)
        {
    			return true;
        }
        return false;
    }

    public void setModeOn( int mode_id )
    {
        mode[mode_id] = true;
    }

    public void setModeOff( int mode_id )
    {
        mode[mode_id] = false;
    }

    /** Checks whether a particular box was touched or not
     * @param currentX current X position of a touch
     * @param currentY current Y position of a touch
     * @param boxX x coordinate of box in question
     * @param boxY y coordinate of box in question
     * @return <code>true</code> if yes and <code>false</code> if no - not touched
     */
    public boolean isBoxTouched( int currentX, int currentY, int boxX, int boxY)
    {
        // Accepts touches from half the tolerance above the box top down to the screen bottom, so
        // the status line counts too; 45/2 = 22.
        if ( currentY >= boxY - TOUCH_TOLERANCE_Y/2 &&
             currentY <= MAX_Y &&
             currentX >= boxX &&
             currentX <= boxX + BOX_SIZE_X)
        {
            return true;
        }
        return false;
    }
    
    
	/**
	 * Checks whether any of the boxes on the console were touched or not
	 * @param currentX current X position of a touch
	 * @param currentY current Y position of a touch
	 * @return Returns the index of the touched box - or -1 if none were touched
	 */
	public int
	checkBoxesTouched( int currentX, int currentY )
	{
		// The lowest index wins if boxes overlap.
		for ( int i = 0; i < NUM_BOXES; i++ )
		{
			if ( isBoxTouched( currentX, currentY, BOX_X[i], BOX_Y[i] ) )
			{
				return i;
			}
		}

		return -1;
	}


    /** Draws the outline of a box
     * @param mode indicates a possible status associated with a box - e.g. on or off
     * @param left X-coordinate of left-top corner of box
     * @param top Y-coordinate of left-top corner of box
     * @param line3 string for the first text line of the box
     * @param line4 string for the second text line of the box
     * @param paint paint to use to draw
     * @param canvas canvas to draw onto
     */
    public void drawBox( boolean mode, float left, float top, String line3, String line4, Paint paint, Canvas canvas )
    {

        // Leaves the caller's paint black and in FILL style.
        paint.setColor(Color.BLACK);
        paint.setStyle(Style.FILL);

        // Box width is BOX_SIZE_X - 2*BOX_SPACING + 6, e.g. 150 - 32 + 6 = 124; height is
        // BOX_SIZE_Y + 2.
        canvas.drawLine(left , top, left + BOX_SIZE_X - BOX_SPACING*2 + 6 , top, paint);  // top
        canvas.drawLine(left , top, left, top + BOX_SIZE_Y + 2, paint); // left
        canvas.drawLine(left, top + BOX_SIZE_Y + 2,left + BOX_SIZE_X - BOX_SPACING*2 + 6, top + BOX_SIZE_Y + 2, paint); // bottom
        canvas.drawLine(left + BOX_SIZE_X - BOX_SPACING*2 + 6, top,left + BOX_SIZE_X - BOX_SPACING*2 + 6, top + BOX_SIZE_Y + 2 , paint); // right
        canvas.drawText(line3, left + 10 , top + BOX_SIZE_Y/2 - TEXT_SPACING, paint);
        canvas.drawText(line4, left + 10 , top + BOX_SIZE_Y/2 + TEXT_SPACING, paint);
    }



    /** Redraw all the console boxes
     * @param paint paint to use to draw
     * @param canvas canvas to draw onto
     */
    public void updateAllBoxes( Paint paint, Canvas canvas, boolean onTrackingTab )
    {
    	// Skips drawing on the tracking tab once the UI countdown has stopped.
    	if ( !showUI() && onTrackingTab )
    	{
    		return;
    	}
    	
        for ( int i = 0; i < NUM_BOXES; i++ ) 
        {
            drawBox( mode[i], BOX_X[i] + BOX_SPACING, BOX_Y[i], line3[i], line4[i], paint, canvas );
        }
        
    }

    public void drawStatusLine(Canvas canvas, Paint paint)
    {
        // Alpha 150 of 255 gives a translucent grey; the fill style is whatever the paint already
        // has.
        paint.setARGB(150, 75, 75, 75);
        canvas.drawRect(mStatusRect, paint);
        
    }


    boolean[] menumode = new boolean[2];

    /// USER INTERFACE TOUCH AND MENU

    public boolean menusInView = false;

    public boolean isMenuInView()
    {
        return menusInView;
    }

    public void setMenuInView()
    {
        menusInView = true;
        startCountingUI();
    }

    public void setMenuNotInView()
    {
        menusInView = false;
    }

    public boolean isMenuBoxTouched( int currentX, int currentY, int boxX, int boxY, int x_width)
    {
        // Unlike console boxes, the full tolerance is added above the menu box.
        if ( currentY >= boxY - TOUCH_TOLERANCE_Y &&
             currentY <= BOX_MENU_SIZE_Y + boxY &&
             currentX >= boxX &&
             currentX <= boxX + x_width)
        {
            return true;
        }
        return false;
    }
    
    
    public int
        checkMenuBoxesTouched( int currentX, int currentY )
    {
        for ( int i = 0; i < NUM_MENU_BOXES_PER_ROW1; i++ )
        {
            if ( isMenuBoxTouched( currentX, currentY, BOX_MENU_X[i], BOX_MENU_Y[i], BOX_MENU_SIZE_X1) )
            {
                return i;
            }
        }

        return -1;
    }

    public void drawMenuBox( boolean mode, float left, float top, int x_width, String line1, String line2, String line3, String line4, Paint paint, Canvas canvas )
    {
        paint.setColor(Color.BLACK);
        paint.setStyle(Style.FILL);

        canvas.drawLine(left , top, left + x_width , top, paint);  // top
        canvas.drawLine(left , top, left, top + BOX_MENU_SIZE_Y, paint); // left
        canvas.drawLine(left, top + BOX_MENU_SIZE_Y, left + x_width, top + BOX_MENU_SIZE_Y, paint); // bottom
        canvas.drawLine(left + x_width, top,left + x_width, top + BOX_MENU_SIZE_Y, paint); // right
        // Leaves the caller's paint with stroke 2, anti-aliasing, text size 14 and green colour.
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
        paint.setTextSize(14);

        // Both branches use green; mode only chooses line1 or line2 for the bottom text.
        if ( mode == true )
        {
            paint.setColor(Color.GREEN);
            canvas.drawText(line1, left + 10 , top + BOX_MENU_SIZE_Y/2 + TEXT_SPACING*3, paint);

        }
        else
        {
            paint.setColor(Color.GREEN);
            canvas.drawText(line2, left + 10 , top + BOX_MENU_SIZE_Y/2 + TEXT_SPACING*3, paint);

        }
        // With BOX_MENU_SIZE_Y 50 and top 240, baselines are 257 and 273 here, and 289 for line1
        // or line2.
        canvas.drawText(line3, left + 10 , top + BOX_MENU_SIZE_Y/2 - TEXT_SPACING, paint);
        canvas.drawText(line4, left + 10 , top + BOX_MENU_SIZE_Y/2 + TEXT_SPACING, paint);

    }

    public void updateAllMenuBoxes( Paint paint, Canvas canvas, int whichPOI )
    {

        Rect rect = new Rect();
        // The background spans from the first box's left edge to the right edge of the last box in
        // the row.
        rect.set( BOX_MENU_X[0], BOX_MENU_Y[0], BOX_MENU_X[NUM_MENU_BOXES_PER_ROW1 - 1] + BOX_MENU_SIZE_X1,
        		BOX_MENU_Y[0] + BOX_MENU_SIZE_Y);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setARGB(150, 75, 75, 75);
        canvas.drawRect(rect, paint);

        for ( int i = 0; i < NUM_MENU_BOXES; i++ )
        {
            drawMenuBox( menumode[i], BOX_MENU_X[i], BOX_MENU_Y[i], BOX_MENU_SIZE_X1, menuline1[i], menuline2[i], menuline3[i],  menuline4[i], paint, canvas );
        }

    }

    private int countUI = 0;

    private static int MAX_COUNT_UI = 3;


    /// The following functions count the number of cycles the UI has been shown for.

    void updateCountUI()
    {
        // Counts only after startCountingUI; starting from 1, it reaches MAX_COUNT_UI after two
        // calls, then hides the menu and stops.
        if ( countUI > 0 )
	        {
		        	countUI++;
		
		        if ( countUI >= MAX_COUNT_UI )
			        {
			        	countUI = 0;
	        			setMenuNotInView();
	        	}
        	}
    }

    void startCountingUI()
    {
        countUI = 1;
    }

    /**
     * True from setMenuInView until the count runs out or resetCountUI is called.
     */
    boolean showUI()
    {
    		return countUI > 0;
    }

    void resetCountUI()
    {
    		countUI = 0;
    }



}

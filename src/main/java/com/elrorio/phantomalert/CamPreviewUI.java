/*
 * Keeps the layout and touch hit-testing for an overlay on a canvas sized by MAX_X and MAX_Y: up
 * to four POI icons, a row of three toggle boxes and up to four saved POI rows. Callers place each
 * icon at the coordinates from getNextPOIIconX and getNextPOIIconY, which also record its type and
 * id by slot, so the slot index found by checkIconBoxesTouched maps back to them. updateAllBoxes
 * draws the boxes from the mode flags. The icon type and id slots are static, so all instances
 * share them.
 */
package com.elrorio.phantomalert;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class CamPreviewUI 
{

	private static final int FIRST_Y                = 260;
	static final int  MIN_X                         = 0;
	static final int  ICON_WIDTH                    = 60;
	static int MAX_POIS_TO_DISPLAY                  = 4;

	public static int MAX_X                         = 480;
	public static int MAX_Y                         = 320;

	public static int MIN_Y                         = 0;
	static int MIN_Y_OFFSET                         = 0;
	static int ICON_HEIGHT                          = 60;
	static int[] iconType                           = new int[MAX_POIS_TO_DISPLAY];
	static int[] iconID                             = new int[MAX_POIS_TO_DISPLAY];

	static public int NUM_BOXES                     = 3;
	static public int NUM_BOXES_PER_ROW             = 3;
	/**
	 * Computed once when the class loads, so 480/3 gives boxes 160 wide and 85 high; changing
	 * MAX_X or MAX_Y afterwards neither resizes nor moves them.
	 */
	static int BOX_SIZE_X                           = (MAX_X ) / NUM_BOXES_PER_ROW;
	static int BOX_SIZE_Y                           = BOX_SIZE_X - 75;
	public static int TEXT_SPACING                  = 8;
	static int TOUCH_TOLERANCE_Y                    = 45;

	/**
	 * The left edges are 0, 159 and 319, all at y 140 with the default height of 320. Neighbouring
	 * boxes overlap by two columns, and checkBoxesTouched gives the lower index there.
	 */
	static int[] BOX_X                              = { MIN_X, BOX_SIZE_X - 1, BOX_SIZE_X * 2 - 1 };
	static int[] BOX_Y                              = { MAX_Y/2 - 20, MAX_Y/2 - 20, MAX_Y/2 - 20 };
	static String[] line1                           = { "On", "On", "On" };
	static String[] line2                           = { "Off", "Off", "Off" };
	static String[] line3                           = { "All Local", "Custom", "Details" };
	static String[] line4                           = { "Cameras", "POIs", "Toggle" };

	public boolean boxesInMenuState                 = true;

	/**
	 * The cursors hand out and the touch scan checks only the first MAX_POIS_TO_DISPLAY entries;
	 * with MIN_Y_OFFSET at 0 these put four icons in a column at x 0 and y 0, 60, 120 and 180.
	 */
	int[] POILIVE_DISPLAY_X                         = { 0, 0, 0, 0, 60, 120, 180, 240 };
	int[] POILIVE_DISPLAY_Y                         = { MIN_Y_OFFSET, ICON_HEIGHT 
		* 1 - MIN_Y_OFFSET, ICON_HEIGHT * 2 - MIN_Y_OFFSET, ICON_HEIGHT * 3 - MIN_Y_OFFSET, ICON_HEIGHT    * 3 - MIN_Y_OFFSET, ICON_HEIGHT * 3 - MIN_Y_OFFSET, ICON_HEIGHT * 3 - MIN_Y_OFFSET
		,ICON_HEIGHT * 3 - MIN_Y_OFFSET  };

	private int xPos                              = 0;
	private int yPos = 0;


	public void resetPOIIcons()
	{
		xPos = 0;
		yPos = 0;
	}

	public int getNextPOIIconX( int iType )
	{
		// Uses and advances its own cursor, separate from getNextPOIIconY, so call both once per
		// icon to keep type and id in the same slot. The cursor wraps from 3 back to 0 and
		// overwrites the oldest slot.
		int val = POILIVE_DISPLAY_X[xPos];

		iconType[xPos] = iType;

		xPos++;
		if( xPos >= MAX_POIS_TO_DISPLAY )
			xPos = 0;

		return( val );
	}

	public int getNextPOIIconY( int id )
	{
		int val = POILIVE_DISPLAY_Y[yPos];

		iconID[yPos] = id;

		yPos++;
		if( yPos >= MAX_POIS_TO_DISPLAY )
			yPos = 0;

		return( val );
	}

	//these functions should probably be merged together

	public int getIconTypeTouched( int t )
	{
		// t should be a slot index from checkIconBoxesTouched; check that result for -1 first,
		// because -1 would throw ArrayIndexOutOfBoundsException here.
		return( iconType[t] );
	}

	public int getIconIDTouched( int ids )
	{
		return( iconID[ids] );
	}



	public boolean menusInView = false;

	/**
	 * Accepts y from 45 above the icon top to 60 below it, and x across the 60-wide icon. The
	 * zones overlap: with icons at y 0 and 60, a touch at y 50 hits both, and
	 * checkIconBoxesTouched returns slot 0.
	 */
	public boolean isIconBoxTouched( int x, int y, int boxX, int boxY ) {
		if( y >= ( boxY - TOUCH_TOLERANCE_Y ) &&
				y <= ( ( ICON_HEIGHT ) + boxY ) &&
				x >= ( boxX ) &&
				x <= ( ( boxX + ICON_WIDTH ) ) ) {
			return true;
		}
		else
			return false;
	}

	public int checkIconBoxesTouched( int x, int y ) {
		for( int a = 0; a < MAX_POIS_TO_DISPLAY; a++ ) {
			if( isIconBoxTouched( x, y, POILIVE_DISPLAY_X[a], POILIVE_DISPLAY_Y[a] ) ) {
				return( a );
			}
		}

		return( -1 );
	}

	public boolean isMenuInView() {
		return menusInView;
	}

	public void setMenuInView() {
		menusInView = true;
	}

	public void setMenuNotInView() {
		menusInView = false;
	}

	public void toggleMenuMode() {
		if( menusInView == true )
			menusInView = false;
		else
			menusInView = true;

	}

	final int BOX_FILTER_CAMS    = 0;
	final int BOX_CUSTOM_TOGGLE  = 1;
	final int BOX_DETAILS        = 2;

	boolean[] mode               = { true, false, false };

	public void toggleMode(int modeNum)  {
		// modeNum must be 0 to 2, the BOX_ constants; any other index throws.
		if( mode[modeNum] == true )
			mode[modeNum] = false;
		else
			mode[modeNum] = true;
	}

	public boolean checkMode(int modeNum) {
		return( mode[modeNum] );
	}

	public void setModeOn(int modeNum) {
		mode[modeNum] = true;              
	}

	public void setModeOff(int modeNum) {
		mode[modeNum] = false;  
	}

	public boolean isBoxTouched( int x, int y, int boxX, int boxY ) {
		if( y >= ( boxY - TOUCH_TOLERANCE_Y ) &&
				y <= ( ( BOX_SIZE_Y ) + boxY ) &&
				x >= ( boxX ) &&
				x <= ( ( BOX_SIZE_X + boxX ) ) ) {

			return true;
		}
		else
			return false;
	}

	public int checkBoxesTouched( int x, int y ) {
		for( int a = 0; a < NUM_BOXES; a++ ) {
			if( isBoxTouched( x, y, BOX_X[a], BOX_Y[a] ) ) {
				return( a );
			}
		}

		return( -1 );
	}

	/**
	 * big or line1 goes on the bottom row, white when isMode is set and green otherwise, and that
	 * colour carries over to the two upper lines. In an 85-high box the rows sit 34, 50 and 66
	 * below startY.
	 */
	public void drawBox( boolean isMode, float startX, float startY, String big, String line1, String line2, String line3, Paint p, Canvas c ) {
		p.setColor( Color.BLACK );
		p.setStyle( Paint.Style.FILL  );
		c.drawLine( startX, startY, startX + BOX_SIZE_X, startY, p );
		c.drawLine( startX, startY, startX, startY + BOX_SIZE_Y, p );
		c.drawLine( startX, startY + BOX_SIZE_Y, startX + BOX_SIZE_X, startY + BOX_SIZE_Y, p );
		c.drawLine( startX + BOX_SIZE_X, startY, startX + BOX_SIZE_X, BOX_SIZE_Y + startY, p );

		p.setStrokeWidth( 2 );
		p.setTextSize( 17 );
		if( isMode == true ) {
			p.setColor( Color.WHITE );
			c.drawText( big, startX + 10, ( BOX_SIZE_Y / 2 ) + startY + TEXT_SPACING * 3, p );
		} else {
			p.setColor( Color.GREEN );
			c.drawText( line1, startX + 10, ( BOX_SIZE_Y / 2 ) + startY + TEXT_SPACING * 3, p );
		}

		c.drawText( line2, startX + 10, ( BOX_SIZE_Y / 2 ) + startY - TEXT_SPACING, p );
		c.drawText( line3, startX + 10, ( BOX_SIZE_Y / 2 ) + startY + TEXT_SPACING, p );
	}

	public void updateAllBoxes( Paint p, Canvas c, int mode ) {
		Rect bar = new Rect();


		bar.set( BOX_X[0],                  // x start coord
				BOX_Y[0],                               // y start coord
				BOX_X[NUM_BOXES_PER_ROW-1] + BOX_SIZE_X, // x end coord
				BOX_Y[0] + BOX_SIZE_Y                   // y end coord
		);
		// The strip is drawn first with the caller's paint, then filled again in semi-transparent
		// gray (alpha 150 of 255) behind the three boxes.
		c.drawRect( bar , p );

		p.setStyle( Paint.Style.FILL );
		p.setColor( Color.WHITE );

		p.setAntiAlias( true );
		p.setARGB(150, 75, 75, 75);
		c.drawRect(bar, p);

		// The mode parameter drives box 0 only; boxes 1 and 2 read the field of the same name
		// through this.
		for( int a = 0; a < NUM_BOXES; a++ ) {
			if( a == 0 ) {
				// filter 2 shows all POIs, filter 1 shows cameras only
				if( mode == 2 ) {
					drawBox( true, BOX_X[a], BOX_Y[a], line1[a], line2[a], line3[a], line4[a], p, c );
				} else
					drawBox( mode == 1, BOX_X[a], BOX_Y[a], line1[a], line2[a], "Cameras", "", p, c );

			} else {
				drawBox( this.mode[a], BOX_X[a], BOX_Y[a], line1[a], line2[a], line3[a], line4[a], p, c );

			}
		}
	}

	public void showLargeIcon( Paint p, Canvas c, Bitmap b , int id) {
		if( b != null ) {
			// Draws at x 160, just right of the first box, at the top of the canvas.
			c.drawBitmap( b, BOX_X[0] + BOX_SIZE_X, MIN_Y_OFFSET, p );
		}
	}
	
	int[] savedPOIX = new int[MAX_POIS_TO_DISPLAY];
	int[] savedPOIY = new int[MAX_POIS_TO_DISPLAY];
	int[] savedPOIId = new int[MAX_POIS_TO_DISPLAY];

	int numSavedPOIs = 0;

	public void resetSavedPOIs() {
		numSavedPOIs = 0;
	}
	
	public void savePOIXY( int x, int y, int id ) {
		// Keeps at most four entries, and later calls are ignored until resetSavedPOIs clears the
		// count.
		if( numSavedPOIs < MAX_POIS_TO_DISPLAY ) {
			savedPOIX[numSavedPOIs] = x;
			savedPOIY[numSavedPOIs] = y;
			savedPOIId[numSavedPOIs] = id;
			numSavedPOIs++;
		}
	}

	public boolean isPOIAreaTouched( int inX, int inY, int savedX, int savedY ) {
		// Matches when inY lies from 10 above to 30 below savedY; for example, a saved 100 accepts
		// 90 to 130.
		if( inY >= ( savedY - 10 ) &&
				inY <= ( ( 30 ) + savedY ) ) {
			return true;
		}
		else
			return false;
	}

	public int lastTouchedIcon = -1;

	public int checkPOIAreaTouched( int x, int y ) {
		// Returns the id of the first saved entry whose band contains y, or -1 if none does, and
		// copies it into lastTouchedIcon, which each call first clears.
		int result = -1;
		lastTouchedIcon = -1;

		for( int a = 0; a < numSavedPOIs; a++ ) {
			if( isPOIAreaTouched( x, y, savedPOIX[a], savedPOIY[a] ) ) {
				lastTouchedIcon = savedPOIId[a];
				result = savedPOIId[a];
				break;
			}
		}

		return( result );
	}


}

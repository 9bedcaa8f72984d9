/*
 * Stores camera records (position, URL, direction values, visit count, favourite flag) and a
 * single row of app settings in a local SQLite file. A nested SQLiteOpenHelper creates both tables
 * on first access, and drops and recreates them when the version rises. Two connections are kept:
 * open() sets db, which is used for table creation, camera insert, camera read and every settings
 * call, while openForTracking() sets dbCamera, which only fetchCameraInfo and updateCameraInfo
 * use. Booleans are written as 1 for true and 2 for false, and read back as true only when the
 * stored value is 1.
 */
package com.elrorio.phantomalert;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/***************************************************************************************************************************************************************************/

public class CameraDB 
{
	/* Camera table columns */
	public static final String KEY_CAMERA_ID 	    	= "camera_id";
	/**
	 * The settings table uses the same column name cameraURL through KEY_SETTINGS_CAMERAURL. The
	 * two do not clash because every query and insert names its own table.
	 */
	public static final String KEY_CAMERA_URL	    	= "cameraURL";
	public static final String KEY_CAMERA_LOCATION	    = "location";
	/**
	 * The five direction columns hold whatever ints the caller passes in. readCameraInfo reads
	 * them back by position 3 to 7, so their order in the projection array must stay in step with
	 * the getInt indexes.
	 */
	public static final String KEY_CAMERA_EAST      	= "east";
	public static final String KEY_CAMERA_WEST      	= "west";
	public static final String KEY_CAMERA_NORTH     	= "north";
	public static final String KEY_CAMERA_SOUTH     	= "south";
	public static final String KEY_CAMERA_OTHER     	= "other";
	/**
	 * insertCameraInfo always writes 0 here. Only updateCameraInfo stores another count.
	 */
	public static final String KEY_CAMERA_VISIT_COUNT	= "visitCount";
	/**
	 * Every column is declared text, so SQLite's text affinity stores these doubles as strings.
	 * getDouble converts them back on read.
	 */
	public static final String KEY_CAMERA_LAT      	    = "lat";
	public static final String KEY_CAMERA_LON      	    = "lon";
	/**
	 * Holds 1 for a favourite and 2 otherwise. On read, any value other than 1, including 0,
	 * becomes false.
	 */
	public static final String KEY_CAMERA_FAVORITES 	= "favourites";
	
	/* Settings table columns */
	public static final String KEY_SETTINGS_ID 	                    = "settings_id";
	/**
	 * Each settings flag column holds 1 or 2 in the same way as the camera favourites column.
	 */
	public static final String KEY_SETTINGS_Speech	                = "speechToggle";
	public static final String KEY_SETTINGS_ALERTS 	                = "alertsToggle";
	/**
	 * The create statement spells this column and autoStartMode as AutoCompassToggle and
	 * AutoStartMode. SQLite column names are case-insensitive, so inserts and queries through
	 * these lowercase constants still find them.
	 */
	public static final String KEY_SETTINGS_Compass                	= "autoCompassToggle";
	public static final String KEY_SETTINGS_AUTOSTART              	= "autoStartMode";
	public static final String KEY_SETTINGS_License	                = "licenseAcceptedToggle";
	/**
	 * These share the names lat and lon with the camera table, which is harmless because the
	 * tables are separate.
	 */
	public static final String KEY_SETTINGS_LAT	                    = "lat";
	public static final String KEY_SETTINGS_LON	                    = "lon";
	public static final String KEY_SETTINGS_RADIUS	                = "radius";
	public static final String KEY_SETTINGS_POIDISTANCETOLERANCE 	= "poiDistanceTolerance";
	/**
	 * The three fav values are plain ints stored and read back unchanged.
	 */
	public static final String KEY_SETTINGS_FAV1	                = "fav1";
	public static final String KEY_SETTINGS_FAV2	                = "fav2";
	public static final String KEY_SETTINGS_FAV3	                = "fav3";
	public static final String KEY_SETTINGS_WHICHLOCATION	        = "whichLocation";
	public static final String KEY_SETTINGS_USERTYPE				= "userType";
	public static final String KEY_SETTINGS_TIMERWAITPERIOD			= "timerWaitPeriod";
	/**
	 * Written and read as an int, although the column itself stores text.
	 */
	public static final String KEY_SETTINGS_TRIALEXPIRATIONDATE		= "trialExpirationDate";
	/**
	 * versionID and the three URL columns are read with getString. Together with Reserved11 to
	 * Reserved14, they are the only settings columns that hold free text.
	 */
	public static final String KEY_SETTINGS_VERSIONID				= "versionID";
	public static final String KEY_SETTINGS_CAMERAURL				= "cameraURL";
	/**
	 * The create statement names this column PhantomURL. Case-insensitive matching lets this
	 * constant reach it.
	 */
	public static final String KEY_SETTINGS_PHANTOMURL				= "phantomURL";
	public static final String KEY_SETTINGS_GENERICPOIURL			= "genericPOIURL";
	
	/* Re-used fields */	
	public static final String KEY_SETTINGS_RESERVED1	            = "Reserved1";		//store premium user
	public static final String KEY_SETTINGS_RESERVED2	            = "Reserved2";		//store save screen settings
	public static final String KEY_SETTINGS_RESERVED3	            = "Reserved3";		//store showRadarTracking
	public static final String KEY_SETTINGS_RESERVED4	            = "Reserved4";		//store smartMode
	public static final String KEY_SETTINGS_RESERVED5	            = "Reserved5";		//store useMetric
	
	/**
	 * Reserved6 to Reserved10 hold ints, and Reserved11 to Reserved14 hold strings. Reserved15 is
	 * always written as 0 and is never read back.
	 */
	public static final String KEY_SETTINGS_RESERVED6	            = "Reserved6";      //store saved time out	
	public static final String KEY_SETTINGS_RESERVED7	            = "Reserved7";		//store poiNumTimeToPlayAlert	
	public static final String KEY_SETTINGS_RESERVED8	            = "Reserved8";		//store real estate min price	
	public static final String KEY_SETTINGS_RESERVED9	            = "Reserved9";		//store speed setting	
	public static final String KEY_SETTINGS_RESERVED10	            = "Reserved10";		//store background traffic threshold
	public static final String KEY_SETTINGS_RESERVED11	            = "Reserved11";		//store numALUM
	public static final String KEY_SETTINGS_RESERVED12	            = "Reserved12";		//store latALUM
	public static final String KEY_SETTINGS_RESERVED13	            = "Reserved13";		//store lonALUM
	public static final String KEY_SETTINGS_RESERVED14	            = "Reserved14";		//store checkLocation
	public static final String KEY_SETTINGS_RESERVED15	            = "Reserved15";		
	
	
	/**
	 * PhantomReserved1 to PhantomReserved9 are 1/2 flags fed from phantomPOI1 to phantomPOI9, in
	 * the same order.
	 */
	public static final String KEY_SETTINGS_PHANTOMRESERVED1	        = "PhantomReserved1"; //store phantomPOI1
	public static final String KEY_SETTINGS_PHANTOMRESERVED2	        = "PhantomReserved2"; //store phantomPOI2
	public static final String KEY_SETTINGS_PHANTOMRESERVED3	        = "PhantomReserved3"; //store phantomPOI3
	public static final String KEY_SETTINGS_PHANTOMRESERVED4	        = "PhantomReserved4"; //store phantomPOI4
	public static final String KEY_SETTINGS_PHANTOMRESERVED5			= "PhantomReserved5"; //store phantomPOI5
	public static final String KEY_SETTINGS_PHANTOMRESERVED6	        = "PhantomReserved6"; //store phantomPOI6
	public static final String KEY_SETTINGS_PHANTOMRESERVED7	        = "PhantomReserved7"; //store phantomPOI7
	public static final String KEY_SETTINGS_PHANTOMRESERVED8	        = "PhantomReserved8"; //store phantomPOI8
	public static final String KEY_SETTINGS_PHANTOMRESERVED9	        = "PhantomReserved9"; //store phantomPOI9
	
	public static final String KEY_SETTINGS_PHANTOMRESERVED10	        = "PhantomReserved10";	//store smartAlerts
	public static final String KEY_SETTINGS_PHANTOMRESERVED11	        = "PhantomReserved11";	//store twitterAlerts
	public static final String KEY_SETTINGS_PHANTOMRESERVED12	        = "PhantomReserved12";	//store realEstateAlerts
	
	/**
	 * This column carries phantomPOI10, even though it sits after the three alert flags.
	 */
	public static final String KEY_SETTINGS_PHANTOMRESERVED13    = "PhantomReserved13";	//store phantomPOI10
	/**
	 * readSettingsInfo skips this column and the next one (cursor indexes 39 and 40).
	 */
	public static final String KEY_SETTINGS_PHANTOMRESERVED14    = "PhantomReserved14";	//always written as 1
	public static final String KEY_SETTINGS_PHANTOMRESERVED15    = "PhantomReserved15";	//always written as 1
	
	/**
	 * Set by open() and used by CreateTable, insertCameraInfo, readCameraInfo and all settings
	 * methods. open() must run before any of them.
	 */
	private SQLiteDatabase db;
	/**
	 * closeTracking sets dbCamera back to null, so openForTracking opens it once until then and
	 * again after it.
	 */
	private SQLiteDatabase dbCamera = null;//If you readable database is not created yet then dbcamera will be null.
	
	/**
	 * Raising this number makes the helper call onUpgrade on the next open. That drops both
	 * tables, so every stored camera and the settings row are lost.
	 */
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * Both helpers open this same file, so db and dbCamera are two connections onto the same two
	 * tables.
	 */
	private static final String DATABASE_NAME = "alktrafficdb";
	/**
	 * DROP statements use these constants, while the create statements hard-code the same names.
	 * Renaming one without the other would drop one table and create another.
	 */
	private static final String CAMERA_TABLE = "cameras";
	private static final String SETTINGS_TABLE = "settings";
				
	/**
	 * camera_id carries no unique constraint, so inserting the same id twice leaves two rows.
	 * fetchCameraInfo and updateCameraInfo would then both match both rows.
	 */
	private static final String CREATE_TABLE_CAMERAS =
            "create table cameras (_id integer primary key autoincrement, "
        	+ KEY_CAMERA_ID 	    + " text not null, "
        	+ KEY_CAMERA_URL 	    + " text not null, "
        	+ KEY_CAMERA_LOCATION	+ " text not null, "
        	+ KEY_CAMERA_EAST       + " text not null, "
        	+ KEY_CAMERA_WEST       + " text not null, "  
        	+ KEY_CAMERA_NORTH      + " text not null, "
        	+ KEY_CAMERA_SOUTH      + " text not null, "
        	+ KEY_CAMERA_OTHER      + " text not null, "
        	+ KEY_CAMERA_VISIT_COUNT+ " text not null, "
        	+ KEY_CAMERA_LAT        + " text not null, "        	
        	+ KEY_CAMERA_LON        + " text not null, "
        	+ KEY_CAMERA_FAVORITES	+ " text not null);";
	
	/**
	 * Defines 51 text columns besides _id, all not null. An insert therefore fails if any value is
	 * missing or null, for example a null versionID.
	 */
	private static final String CREATE_TABLE_SETTINGS =
            "create table settings (_id integer primary key autoincrement, "
            + KEY_SETTINGS_ID 	    + " text not null, "
            + KEY_SETTINGS_Speech	+ " text not null, "
            + KEY_SETTINGS_ALERTS 	+ " text not null, "
        	+ "AutoCompassToggle"  	+ " text not null, "
        	+ "AutoStartMode"       + " text not null, "
        	+ KEY_SETTINGS_License 	+ " text not null, "
        	+ KEY_SETTINGS_LAT      + " text not null, "
        	+ KEY_SETTINGS_LON      + " text not null, "
        	+ KEY_SETTINGS_RADIUS   + " text not null, "
        	+ KEY_SETTINGS_POIDISTANCETOLERANCE	+ " text not null, "
        	+ KEY_SETTINGS_FAV1     + " text not null, "
        	+ KEY_SETTINGS_FAV2     + " text not null, "
        	+ KEY_SETTINGS_FAV3     + " text not null, "
        	+ KEY_SETTINGS_WHICHLOCATION + " text not null, "
        	+ KEY_SETTINGS_USERTYPE + " text not null, "
        	+ KEY_SETTINGS_TIMERWAITPERIOD + " text not null, "
        	+ KEY_SETTINGS_TRIALEXPIRATIONDATE + " text not null, "
        	+ KEY_SETTINGS_VERSIONID + " text not null, "
        	+ KEY_SETTINGS_CAMERAURL + " text not null, "
        	+ "PhantomURL" + " text not null, "
        	+ KEY_SETTINGS_GENERICPOIURL + " text not null, "        	
        	+ KEY_SETTINGS_RESERVED1 	    + " text not null, "
        	+ KEY_SETTINGS_RESERVED2 	    + " text not null, "
        	+ KEY_SETTINGS_RESERVED3 	    + " text not null, "
        	+ KEY_SETTINGS_RESERVED4 	    + " text not null, "
        	+ KEY_SETTINGS_RESERVED5 	    + " text not null, "
        	+ KEY_SETTINGS_PHANTOMRESERVED1 + " text not null, "
        	+ KEY_SETTINGS_PHANTOMRESERVED2 + " text not null, "
        	+ KEY_SETTINGS_PHANTOMRESERVED3 + " text not null, "
        	+ KEY_SETTINGS_PHANTOMRESERVED4 + " text not null, "
        	+ KEY_SETTINGS_PHANTOMRESERVED5 + " text not null, "
        	+ KEY_SETTINGS_PHANTOMRESERVED6 + " text not null, "
        	+ KEY_SETTINGS_PHANTOMRESERVED7 + " text not null, "
        	+ KEY_SETTINGS_PHANTOMRESERVED8 + " text not null, "
        	+ KEY_SETTINGS_PHANTOMRESERVED9 + " text not null, "
        	+ KEY_SETTINGS_PHANTOMRESERVED10 + " text not null, "
        	+ KEY_SETTINGS_PHANTOMRESERVED11  + " text not null, "
        	+ KEY_SETTINGS_PHANTOMRESERVED12 + " text not null, "
        	+ KEY_SETTINGS_PHANTOMRESERVED13 + " text not null, "
        	+ KEY_SETTINGS_PHANTOMRESERVED14 + " text not null, "
        	+ KEY_SETTINGS_PHANTOMRESERVED15 + " text not null, "
        	+ KEY_SETTINGS_RESERVED6 	    + " text not null, "
        	+ KEY_SETTINGS_RESERVED7 	    + " text not null, "
        	+ KEY_SETTINGS_RESERVED8 	    + " text not null, "
        	+ KEY_SETTINGS_RESERVED9 	    + " text not null, "
        	+ KEY_SETTINGS_RESERVED10 	    + " text not null, "
        	+ KEY_SETTINGS_RESERVED11 	    + " text not null, "
        	+ KEY_SETTINGS_RESERVED12 	    + " text not null, "
        	+ KEY_SETTINGS_RESERVED13 	    + " text not null, "
        	+ KEY_SETTINGS_RESERVED14 	    + " text not null, "
        	+ KEY_SETTINGS_RESERVED15 	    + " text not null);";
        	
        /**
         * Handed to every DatabaseHelper this class creates. No database is touched until open or
         * openForTracking runs.
         */
        private final Context mContext;

		/***************************************************************************************************************************************************************/
        
        private static class DatabaseHelper extends SQLiteOpenHelper
        {
            DatabaseHelper(Context context)
            {
                // A null CursorFactory gives the platform's default cursors. The name and version
                // decide which file is opened and whether onCreate or onUpgrade fires.
                super(context, DATABASE_NAME, null, DATABASE_VERSION);
            }
            
            @Override
            public void onCreate(SQLiteDatabase db)
            {
                // Runs only when the file has no tables yet, on the first getReadableDatabase
                // call. Both tables are created together, so neither can exist without the other.
                db.execSQL(CREATE_TABLE_CAMERAS);
                db.execSQL(CREATE_TABLE_SETTINGS);
            }
            
            @Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion,
					int newVersion) {
				// Log the version upgrade.
				Log.w("CameraDB", "Upgrading database from version " + oldVersion
						+ " to " + newVersion + ", which will destroy all old data");

				// Drops both tables unconditionally, whatever oldVersion was. Existing rows are
				// not migrated.
				db.execSQL("DROP TABLE IF EXISTS " + CAMERA_TABLE);
				db.execSQL("DROP TABLE IF EXISTS " + SETTINGS_TABLE);
				// Rebuilds both tables empty from the same create statements used on first
				// install.
				onCreate(db);
			}
        }
        
        /**
         * Replaced with a new helper on each open() call. close() closes whichever helper is
         * current.
         */
        private DatabaseHelper mDbHelper;
        /**
         * Stays null until openForTracking runs. closeTracking relies on that null to do nothing
         * when tracking was never opened.
         */
        private DatabaseHelper mCameraDbHelper = null;
        
        /***************************************************************************************************************************************************************/
        
        public CameraDB(Context context)
        {
            // Only stores the context. Callers must call open(), openForTracking() or both before
            // any data method.
            this.mContext = context;
        }
            
        /***************************************************************************************************************************************************************/
        
        public CameraDB open() throws SQLException
        {
            mDbHelper = new DatabaseHelper(mContext);
            // The first call on a fresh install runs onCreate here, so the tables exist before
            // open() returns.
            db = mDbHelper.getReadableDatabase();
            // Returning this allows chaining, for example new
            // CameraDB(context).open().readCameraInfo().
            return this;
        }
        
        public CameraDB openForTracking() throws SQLException
        {
     	
        		// The null check means repeated calls reuse the current dbCamera instead of
        		// opening a further connection. After closeTracking nulls it, the next call opens
        		// a fresh one.
        		if (dbCamera == null)
        		{
        			mCameraDbHelper = new DatabaseHelper(mContext);
        			dbCamera = mCameraDbHelper.getReadableDatabase();	
        		}
            
            return this;
        }
  /***************************************************************************************************************************************************************/
        
        public boolean CreateTable() throws SQLException
        {
        	try
        	{
        		// The drop comes first so the create statement does not fail on an existing table.
        		// Every stored camera row is deleted.
        		db.execSQL("DROP TABLE IF EXISTS " + CAMERA_TABLE);
        		db.execSQL(CREATE_TABLE_CAMERAS);
        	}
        	catch (SQLiteException e) {
				// The exception is printed and swallowed, so the method returns true even when the
				// drop or create failed.
				e.printStackTrace();
			}
        	
        	return true;
        }
         
        /**
         * Closes only the helper behind db. dbCamera stays open until closeTracking is called.
         */
        public void close()
        {
            mDbHelper.close();
        }
        
        public void closeTracking()
        {
        	if (mCameraDbHelper != null)
        	{
        		// Closing the helper closes the connection it handed out. dbCamera is then cleared
        		// so openForTracking can open it again.
        		mCameraDbHelper.close();
        		dbCamera = null;
        	}
        }
        
      /***************************************************************************************************************************************************************/        
        
     /* Camera Table Functions */
        
        public boolean insertCameraInfo(int iCameraID, 
									  String cameraURL, 
									  int iEast, 
									  int iWest, 
									  int iNorth, 
									  int iSouth, 
									  int iOther,
									  boolean bFavorites,
									  double dLat,
									  double dLon,
									  String location)
        {
        	// Stays true only when the insert returns a real row id. Both exception branches and a
        	// -1 result set it to false.
        	boolean status = true;
        	
            ContentValues initialValues = new ContentValues();
            // Ints and doubles placed here are stored as text because of the column declarations.
            initialValues.put(KEY_CAMERA_ID, iCameraID);          	        	
            initialValues.put(KEY_CAMERA_URL, cameraURL);
            initialValues.put(KEY_CAMERA_LOCATION, location);
            initialValues.put(KEY_CAMERA_EAST, iEast);
            initialValues.put(KEY_CAMERA_WEST, iWest);
            initialValues.put(KEY_CAMERA_NORTH, iNorth);
            initialValues.put(KEY_CAMERA_SOUTH, iSouth);
            initialValues.put(KEY_CAMERA_OTHER, iOther);
            // New cameras always start with a visit count of 0, whatever the caller knows.
            initialValues.put(KEY_CAMERA_VISIT_COUNT, 0);
            initialValues.put(KEY_CAMERA_LAT, dLat);
            initialValues.put(KEY_CAMERA_LON, dLon);
            // For example, bFavorites true stores 1 and false stores 2. readCameraInfo turns only
            // 1 back into true.
            initialValues.put(KEY_CAMERA_FAVORITES, bFavorites ? 1 : 2);
                          
            try {
        		
            	// SQLiteDatabase.insert returns the new row id or -1 on failure, and autoincrement
            	// ids start at 1, so a result above 0 means the row was stored. For example, a
            	// null cameraURL breaks the not-null rule, insert returns -1, and the method
            	// returns false.
            	if (db.insert(CAMERA_TABLE, null, initialValues) > 0)
            	{
                  	status = true;
            	}
            	else
            	{
            		status = false;
            	}
			} 
            catch (SQLException e) {
				Log.e("Camera insert from DB fail", e.toString());
            	status = false;
			}
			catch (IllegalStateException e) {
				// An IllegalStateException from the database call is also logged and turned into
				// false, so callers only ever see the boolean result.
				Log.e("Camera insert from DB Illegal State", e.toString());
            	status = false;
			}
            return status;
            
        }
             
   /***************************************************************************************************************************************************************/        
        
        // Return a Cursor positioned at the defined camera     
     
        public Cursor fetchCameraInfo(int iCameraID) throws SQLException
        {
            // Reads through dbCamera, so openForTracking must have been called. With distinct set
            // to true, fully identical duplicate rows collapse into one.
            Cursor mCursor =
                    dbCamera.query(true, CAMERA_TABLE, new String[] {
                    		KEY_CAMERA_ID,
            		        KEY_CAMERA_URL,
            		        KEY_CAMERA_LOCATION,
                    		KEY_CAMERA_EAST,
                    		KEY_CAMERA_WEST,
                    		KEY_CAMERA_NORTH,
                    		KEY_CAMERA_SOUTH,
                    		KEY_CAMERA_OTHER,
                    		KEY_CAMERA_VISIT_COUNT,
                    		KEY_CAMERA_LAT,
                    		KEY_CAMERA_LON,
                    		KEY_CAMERA_FAVORITES
                    		}, KEY_CAMERA_ID + "=" + iCameraID, null,
                            null, null, null, null);
            if (mCursor != null) {
                // Leaves the cursor on the first match. If no row has that id, the cursor is empty
                // and its getters fail, so callers should check getCount. The caller owns the
                // cursor and must close it.
                mCursor.moveToFirst();
            }
            return mCursor;
        }  
   /***************************************************************************************************************************************************************/        
        
        //(int iCameraID) already exist and new data needs to be filled in
        public boolean updateCameraInfo(int iCameraID, 
        								 String cameraURL, 
        								 int iEast, 
        								 int iWest, 
        								 int iNorth, 
        								 int iSouth, 
        								 int iOther,
        								 int iVisitCount,
        								 boolean bFavorites,
        								 double dLat,
        								 double dLon,
        								 String location)
        {
        	// Defaults to true but is always overwritten by the update result or the exception
        	// branch.
        	boolean status = true;
        	
        	ContentValues initialValues = new ContentValues();
        	// Writes camera_id back with the same value used in the where clause, so the row keeps
        	// its id.
        	initialValues.put(KEY_CAMERA_ID, iCameraID);
            initialValues.put(KEY_CAMERA_URL, cameraURL);
            initialValues.put(KEY_CAMERA_LOCATION, location);
            initialValues.put(KEY_CAMERA_EAST, iEast);
            initialValues.put(KEY_CAMERA_WEST, iWest);
            initialValues.put(KEY_CAMERA_NORTH, iNorth);
            initialValues.put(KEY_CAMERA_SOUTH, iSouth);
            initialValues.put(KEY_CAMERA_OTHER, iOther);
            initialValues.put(KEY_CAMERA_VISIT_COUNT, iVisitCount);
            initialValues.put(KEY_CAMERA_LAT, dLat);
            initialValues.put(KEY_CAMERA_LON, dLon);
            // Uses the same 1/2 flag rule as insertCameraInfo, so a row written here reads back
            // consistently.
            initialValues.put(KEY_CAMERA_FAVORITES, bFavorites ? 1 : 2);
                        
            try {
                    
            	// Goes through dbCamera and returns the number of rows changed. Zero rows means no
            	// camera has that id, giving false; duplicate ids give a count above 1 and still
            	// true.
            	if (dbCamera.update(CAMERA_TABLE, initialValues, KEY_CAMERA_ID + "=" + iCameraID, null) > 0)
                {
                    status = true;
                }
            	else
            	{
                    status = false;           		
            	}
			} 
            catch (SQLException e) {
				Log.e("Camera update from DB fail", e.toString());
	            status = false;
			}
       	   	
        	return status;
        }
   /***************************************************************************************************************************************************************/          
        //This gets all cameras inside the selected camera table 
        
        public List<Camera> readCameraInfo() throws SQLException
        {   
        	// Cameras are added in cursor order. The list is returned even when an SQLException
        	// cuts the read short.
        	List<Camera> camera = new ArrayList<Camera>();
        	Cursor mCursor = null;
        	try {
                mCursor =
                        db.query(CAMERA_TABLE, new String[] {
                        		KEY_CAMERA_ID,
                        		KEY_CAMERA_URL,
                        		KEY_CAMERA_LOCATION,
                        		KEY_CAMERA_EAST,
                        		KEY_CAMERA_WEST,
                        		KEY_CAMERA_NORTH,
                        		KEY_CAMERA_SOUTH,
                        		KEY_CAMERA_OTHER,
                        		KEY_CAMERA_VISIT_COUNT,
                        		KEY_CAMERA_LAT,
                        		KEY_CAMERA_LON,
                        		KEY_CAMERA_FAVORITES
                       
                        		}, 
                        		null, 
                        		null,
                                null, 
                                null, 
                                null,
                                null);        	        	
                // With an empty table numRows is 0, the loop never runs, and an empty list comes
                // back.
                int numRows = mCursor.getCount();
                mCursor.moveToFirst();
                
                Log.e("num of records in DB", "" + numRows);
                	
                	for (int i = 0; i < numRows; i++) 
                   	{                   	            	    			
                		Camera cam = new Camera();
                        // The getter indexes follow the projection order above, for example 9 for
                        // lat and 11 for favourites. Reordering the projection needs the same
                        // change here.
                        cam.id               = mCursor.getInt(0);
                        cam.cameraURL        = mCursor.getString(1);
                        cam.location         = mCursor.getString(2);
                    	cam.east             = mCursor.getInt(3);
                        cam.west             = mCursor.getInt(4);
                        cam.north            = mCursor.getInt(5);
                        cam.south            = mCursor.getInt(6);
                        cam.other            = mCursor.getInt(7);
                        cam.visitCount       = mCursor.getInt(8);
                        cam.lat              = mCursor.getDouble(9);
                        cam.lon              = mCursor.getDouble(10);
                        // Only a stored 1 becomes true. The 2 written for false, or any other
                        // value, gives false.
                        cam.favourites       = mCursor.getInt(11)==1?true:false;
                            
                        camera.add(cam);                        
                        // Advancing once per counted row means the loop visits each row exactly
                        // once and stops at the last.
                        mCursor.moveToNext();
                  	} // end for
                	
			} 
        	catch (SQLException e) {
			     // On an SQLException, the cameras already added stay in the list and are
			     // returned.
			     Log.e("Camera REad from DB", e.toString());
			}
        	finally {
        		// The cursor is closed on both the normal and the exception path. If the query
        		// itself threw, mCursor is still null and is skipped.
        		if (mCursor != null) mCursor.close();
        	}
        	
        	return camera;	
        } 

/*********************************************************************************************************************************************************/          

/* Settings Information */

  /***************************************************************************************************************************************************************/        
  
  public boolean CreateSettingsTable() throws SQLException
  {
      // Deletes the settings row and recreates the table empty. Unlike CreateTable, a failure here
      // is not caught and reaches the caller.
      db.execSQL("DROP TABLE IF EXISTS " + SETTINGS_TABLE);
      db.execSQL(CREATE_TABLE_SETTINGS);
      return true;
  }
  
			/**
			 * Builds one settings row from the parameters and inserts it through db, returning
			 * true when insert gives a row id above 0. The parameters are not in column order;
			 * each put line below shows where a value lands, for example premiumUser goes to
			 * Reserved1 and savedTimeOut to Reserved6. Each call adds another row, so calling
			 * CreateSettingsTable first keeps the table at one row.
			 */
			public boolean insertSettingsInfo(boolean speechToggle,
											  boolean alertsToggle,
											  boolean autoCompassToggle,
											  boolean autoStartMode,
											  boolean licenseAcceptedToggle,
											  double lat,
											  double lon,
											  int radius,
											  int poiDistanceTolerance,
											  int fav1,
											  int fav2,
											  int fav3,
											  int poiNumTimeToPlayAlert,
											  int whichLocation,
											  int userType,
											  boolean showRadarTracking,
											  boolean premiumUser,
											  boolean saveScreenSettings,
											  boolean smartMode,
											  boolean useMetric,
											  boolean phantomPOI1,
											  boolean phantomPOI2,
											  boolean phantomPOI3,
											  boolean phantomPOI4,
											  boolean phantomPOI5,
											  boolean phantomPOI6,
											  boolean phantomPOI7,
											  boolean phantomPOI8,
											  boolean phantomPOI9,
											  boolean phantomPOI10,
											  boolean smartAlerts,
											  boolean twitterAlerts,
											  boolean realEstateAlerts,
											  int realEstateMinPrice,
											  int savedTimeOut,
											  int timerWaitPeriod,
											  int trialExpirationDate,
											  int speedSetting,
											  String versionID,
											  String CameraURL,
											  String PhantomURL,
											  String GenericPOIURL,
											  String numALUM,
											  String latALUM,
											  String lonALUM,
											  int backgroundTrafficThreshold,
											  String checkLocation)
			{
				// Every inserted row gets settings_id 1, so the id does not tell rows apart.
				int id = 1;
				
				boolean status = true;
				
				ContentValues initialValues = new ContentValues();
				initialValues.put(KEY_SETTINGS_ID, id);
				initialValues.put(KEY_SETTINGS_Speech, speechToggle ? 1 : 2);          	        	
				initialValues.put(KEY_SETTINGS_ALERTS, alertsToggle ? 1 : 2);
				initialValues.put(KEY_SETTINGS_Compass, autoCompassToggle ? 1 : 2);
				initialValues.put(KEY_SETTINGS_AUTOSTART, autoStartMode ? 1 : 2);
				initialValues.put(KEY_SETTINGS_License, licenseAcceptedToggle ? 1 : 2);	        	
				initialValues.put(KEY_SETTINGS_LAT, lat);
				initialValues.put(KEY_SETTINGS_LON, lon);
				initialValues.put(KEY_SETTINGS_RADIUS, radius);
				initialValues.put(KEY_SETTINGS_POIDISTANCETOLERANCE, poiDistanceTolerance);
				initialValues.put(KEY_SETTINGS_FAV1, fav1);
				initialValues.put(KEY_SETTINGS_FAV2, fav2);
				initialValues.put(KEY_SETTINGS_FAV3, fav3);
				initialValues.put(KEY_SETTINGS_WHICHLOCATION, whichLocation);
				initialValues.put(KEY_SETTINGS_USERTYPE, userType);
				initialValues.put(KEY_SETTINGS_TIMERWAITPERIOD, timerWaitPeriod);
				initialValues.put(KEY_SETTINGS_TRIALEXPIRATIONDATE, trialExpirationDate);
				initialValues.put(KEY_SETTINGS_VERSIONID,versionID);
				initialValues.put(KEY_SETTINGS_CAMERAURL,CameraURL); //camera
				initialValues.put(KEY_SETTINGS_PHANTOMURL,PhantomURL); //Phantom
				initialValues.put(KEY_SETTINGS_GENERICPOIURL,GenericPOIURL); //GenericPOI
				// The flags for premiumUser, saveScreenSettings, showRadarTracking, smartMode and
				// useMetric go to Reserved1 to Reserved5 in that order, each as 1 or 2.
				initialValues.put(KEY_SETTINGS_RESERVED1, premiumUser ? 1 : 2);
				initialValues.put(KEY_SETTINGS_RESERVED2, saveScreenSettings ? 1 : 2);
				initialValues.put(KEY_SETTINGS_RESERVED3, showRadarTracking ? 1 : 2);
				initialValues.put(KEY_SETTINGS_RESERVED4, smartMode ? 1 : 2);
				initialValues.put(KEY_SETTINGS_RESERVED5, useMetric ? 1 : 2);	
				initialValues.put(KEY_SETTINGS_PHANTOMRESERVED1, phantomPOI1 ? 1 : 2);
				initialValues.put(KEY_SETTINGS_PHANTOMRESERVED2, phantomPOI2 ? 1 : 2);
				initialValues.put(KEY_SETTINGS_PHANTOMRESERVED3, phantomPOI3 ? 1 : 2); 
				initialValues.put(KEY_SETTINGS_PHANTOMRESERVED4, phantomPOI4 ? 1 : 2);
				initialValues.put(KEY_SETTINGS_PHANTOMRESERVED5, phantomPOI5 ? 1 : 2);
				initialValues.put(KEY_SETTINGS_PHANTOMRESERVED6, phantomPOI6 ? 1 : 2);
				initialValues.put(KEY_SETTINGS_PHANTOMRESERVED7, phantomPOI7 ? 1 : 2);
				initialValues.put(KEY_SETTINGS_PHANTOMRESERVED8, phantomPOI8 ? 1 : 2);
				initialValues.put(KEY_SETTINGS_PHANTOMRESERVED9, phantomPOI9 ? 1 : 2);
				initialValues.put(KEY_SETTINGS_PHANTOMRESERVED10,smartAlerts? 1 : 2);
				initialValues.put(KEY_SETTINGS_PHANTOMRESERVED11,twitterAlerts? 1 : 2);
				initialValues.put(KEY_SETTINGS_PHANTOMRESERVED12, realEstateAlerts? 1 : 2);
				// phantomPOI10 is stored in PhantomReserved13, after the three alert flags.
				initialValues.put(KEY_SETTINGS_PHANTOMRESERVED13, phantomPOI10? 1 : 2);
				// These two columns are fixed at 1 whatever the caller passes. readSettingsInfo
				// never reads them.
				initialValues.put(KEY_SETTINGS_PHANTOMRESERVED14, 1);
				initialValues.put(KEY_SETTINGS_PHANTOMRESERVED15, 1);
				// Reserved6 to Reserved10 take the int settings savedTimeOut,
				// poiNumTimeToPlayAlert, realEstateMinPrice, speedSetting and
				// backgroundTrafficThreshold.
				initialValues.put(KEY_SETTINGS_RESERVED6, savedTimeOut);				
				initialValues.put(KEY_SETTINGS_RESERVED7, poiNumTimeToPlayAlert);				
				initialValues.put(KEY_SETTINGS_RESERVED8, realEstateMinPrice);				
				initialValues.put(KEY_SETTINGS_RESERVED9, speedSetting);
				initialValues.put(KEY_SETTINGS_RESERVED10, backgroundTrafficThreshold);
				// These four are strings. A null here breaks the not-null rule, so insert returns
				// -1 and the method returns false.
				initialValues.put(KEY_SETTINGS_RESERVED11, numALUM);
				initialValues.put(KEY_SETTINGS_RESERVED12, latALUM);
				initialValues.put(KEY_SETTINGS_RESERVED13, lonALUM);
				initialValues.put(KEY_SETTINGS_RESERVED14, checkLocation);
				// Filled with 0 only to satisfy the not-null rule.
				initialValues.put(KEY_SETTINGS_RESERVED15, 0);						                         
	
				try {
					
					// A result above 0 means success, for the same reason as in insertCameraInfo.
					// The -1 returned on a constraint failure gives false.
					if (db.insert(SETTINGS_TABLE, null, initialValues) > 0)
					{
						status = true;
					}
					else
					{
						status = false;
					}
				} 
				catch (SQLException e) {
					Log.e("Settings insert from DB fail", e.toString());
					status = false;
				}
				  
				return status;
			}
				
				/**
				 * Returns a list of at most one Settings, built from the first row the query
				 * returns. The list is empty when the table has no rows or the read throws.
				 */
				public List<Settings> readSettingsInfo() throws SQLException
				{
					List<Settings> msettings = new ArrayList<Settings>();
					Cursor mCursor = null;
					try {
		                mCursor =
		                        db.query(SETTINGS_TABLE, new String[] {
		                        		KEY_SETTINGS_ID,
		                        		KEY_SETTINGS_Speech,
		                        		KEY_SETTINGS_ALERTS,
		                        		KEY_SETTINGS_Compass,
		                        		KEY_SETTINGS_AUTOSTART,
		                        		KEY_SETTINGS_License,
		                        		KEY_SETTINGS_LAT,
		                        		KEY_SETTINGS_LON,
		                        		KEY_SETTINGS_RADIUS,
		                        		KEY_SETTINGS_POIDISTANCETOLERANCE,
		                        		KEY_SETTINGS_FAV1,
		                        		KEY_SETTINGS_FAV2,
		                        		KEY_SETTINGS_FAV3,
		                        		KEY_SETTINGS_WHICHLOCATION,
		                        		KEY_SETTINGS_USERTYPE,
		                        		KEY_SETTINGS_TIMERWAITPERIOD,
		                        		KEY_SETTINGS_TRIALEXPIRATIONDATE,
		                        		KEY_SETTINGS_VERSIONID,
		                        		KEY_SETTINGS_CAMERAURL,
		                        		KEY_SETTINGS_PHANTOMURL,
		                        		KEY_SETTINGS_GENERICPOIURL,
		                        		KEY_SETTINGS_RESERVED1,
		    			                KEY_SETTINGS_RESERVED2,
		    			                KEY_SETTINGS_RESERVED3,
		    			                KEY_SETTINGS_RESERVED4,
		    			                KEY_SETTINGS_RESERVED5,
		    			                KEY_SETTINGS_PHANTOMRESERVED1,
		    			                KEY_SETTINGS_PHANTOMRESERVED2,
		    			                KEY_SETTINGS_PHANTOMRESERVED3,
		    			                KEY_SETTINGS_PHANTOMRESERVED4,
		    			                KEY_SETTINGS_PHANTOMRESERVED5,
		    			                KEY_SETTINGS_PHANTOMRESERVED6,
		    			                KEY_SETTINGS_PHANTOMRESERVED7,
		    			                KEY_SETTINGS_PHANTOMRESERVED8,
		    			                KEY_SETTINGS_PHANTOMRESERVED9,
		    			                KEY_SETTINGS_PHANTOMRESERVED10,
		    			                KEY_SETTINGS_PHANTOMRESERVED11,
		    			                KEY_SETTINGS_PHANTOMRESERVED12,
		    			                KEY_SETTINGS_PHANTOMRESERVED13,
		    			                KEY_SETTINGS_PHANTOMRESERVED14,
		    			                KEY_SETTINGS_PHANTOMRESERVED15,
		    			                KEY_SETTINGS_RESERVED6,
		    			                KEY_SETTINGS_RESERVED7,
		    			                KEY_SETTINGS_RESERVED8,
		    			                KEY_SETTINGS_RESERVED9,
		    			                KEY_SETTINGS_RESERVED10,
		    			                KEY_SETTINGS_RESERVED11,
		    			                KEY_SETTINGS_RESERVED12,
		    			                KEY_SETTINGS_RESERVED13,
		    			                KEY_SETTINGS_RESERVED14,
		    			                KEY_SETTINGS_RESERVED15,
		                        		},
		                        		null, 
		                        		null,
		                                null, 
		                                null, 
		                                null,
		                                null);
		                // On an empty table moveToFirst returns false, and the numRows check below
		                // stops any getter from running.
		                mCursor.moveToFirst();
		                int numRows = mCursor.getCount();
		                Log.e("num of records in settings DB", "" + numRows);
		                
		                // This object is created even with no rows, but it is only added to the
		                // list when a row was read.
		                Settings setting = new Settings();	
		                
		                // Only the first row is read. Extra rows from repeated insertSettingsInfo
		                // calls are ignored.
		                if (numRows > 0) 
						{	 
			                // Indexes follow the projection array, so index n here is the n-th
			                // constant listed above, counting from 0.
			                setting.id = mCursor.getInt(0);
			                setting.speechToggle = mCursor.getInt(1)==1?true:false;
			                setting.alertsToggle = mCursor.getInt(2)==1?true:false;
			                setting.autoCompassToggle = mCursor.getInt(3)==1?true:false;
			                setting.autoStartMode = mCursor.getInt(4)==1?true:false;
			                setting.licenseAcceptedByUser = mCursor.getInt(5)==1?true:false;
			                setting.lat = mCursor.getDouble(6);
			                setting.lon = mCursor.getDouble(7);
			                setting.radius = mCursor.getInt(8);	                
			                setting.poiDistanceTolerance = mCursor.getInt(9);
			                setting.fav1 = mCursor.getInt(10);
			                setting.fav2 = mCursor.getInt(11);
			                setting.fav3 = mCursor.getInt(12);
			                setting.whichLocation = mCursor.getInt(13);
			                setting.userType = mCursor.getInt(14);
			                // timer_wait_period reads index 15, the timerWaitPeriod column.
			                setting.timer_wait_period = mCursor.getInt(15);
			                setting.trialExpirationDate = mCursor.getInt(16);
			                
			                setting.versionID = mCursor.getString(17);
		                	setting.CameraURL = mCursor.getString(18); //camera
		                	setting.PhantomURL = mCursor.getString(19);//Phantom
		                	setting.GenericPOIURL = mCursor.getString(20);//GenericPOI
		                	
			                // Indexes 21 to 25 are Reserved1 to Reserved5. They become true only
			                // for a stored 1.
			                setting.Reserved1 = mCursor.getInt(21)==1?true:false;
			                setting.Reserved2 = mCursor.getInt(22)==1?true:false;
			                setting.Reserved3 = mCursor.getInt(23)==1?true:false;
			                setting.Reserved4 = mCursor.getInt(24)==1?true:false;
			                setting.Reserved5 = mCursor.getInt(25)==1?true:false;
			                setting.PhantomReserved1 = mCursor.getInt(26)==1?true:false;
			                setting.PhantomReserved2 = mCursor.getInt(27)==1?true:false;
			                setting.PhantomReserved3 = mCursor.getInt(28)==1?true:false;
			                setting.PhantomReserved4 = mCursor.getInt(29)==1?true:false;
			                setting.PhantomReserved5 = mCursor.getInt(30)==1?true:false;
			                setting.PhantomReserved6 = mCursor.getInt(31)==1?true:false;
			                setting.PhantomReserved7 = mCursor.getInt(32)==1?true:false;
			                setting.PhantomReserved8 = mCursor.getInt(33)==1?true:false;
			                setting.PhantomReserved9 = mCursor.getInt(34)==1?true:false;
			                setting.PhantomReserved10 = mCursor.getInt(35)==1?true:false;//smartAlerts.
			                setting.PhantomReserved11 = mCursor.getInt(36)==1?true:false;//twitterAlerts.
			                setting.PhantomReserved12 = mCursor.getInt(37)==1?true:false;//realEstateAlerts.
			                // Index 38 is PhantomReserved13, which holds phantomPOI10. Indexes 39
			                // and 40 (PhantomReserved14 and 15) are skipped.
			                setting.PhantomReserved13 = mCursor.getInt(38)==1?true:false;
			                // Index 41 is Reserved6, the first column after the fifteen
			                // PhantomReserved columns.
			                setting.Reserved6 = mCursor.getInt(41);    //savedTimeOut	
			                setting.Reserved7 = mCursor.getInt(42);	  //poiNumTimeToPlayAlert	
			                setting.Reserved8 = mCursor.getInt(43);	   //real estate min price	
			                setting.Reserved9 = mCursor.getInt(44);	
			                setting.Reserved10 = mCursor.getInt(45);	
			                // Indexes 46 to 49 hold the four string settings. Index 50
			                // (Reserved15) is not read.
			                setting.Reserved11 = mCursor.getString(46);	
			                setting.Reserved12 = mCursor.getString(47);	
			                setting.Reserved13 = mCursor.getString(48);	
			                setting.Reserved14 = mCursor.getString(49);	
			                msettings.add(setting);				
						}
					}
					catch (SQLException e) {
						// Because the Settings object is added only after every getter succeeds,
						// an exception here leaves the returned list empty.
						Log.e("Settings Read from DB", e.toString());
					}
					finally {
						// The cursor is closed on both paths, and skipped if the query itself
						// failed before assigning it.
						if (mCursor != null) mCursor.close();
					}
					
					return msettings;
				}

}

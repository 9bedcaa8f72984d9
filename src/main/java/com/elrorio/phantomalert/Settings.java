/*
 * Holds a flat set of public fields and has no behaviour of its own. Callers read and write the
 * fields directly, and the constructor only gives a few of them starting values.
 */
package com.elrorio.phantomalert;

class Settings
{
	public int id;
	public int fav1;
	public int fav2;
	public int fav3;
	public boolean alertsToggle;
	public boolean autoStartMode;
	public int radius;
	public double lat;
	public double lon;
	public boolean autoCompassToggle;
	public int whichLocation;
	public int userType;
	public int poiDistanceTolerance;

	public int timer_wait_period;
	public boolean speechToggle;
	
	public boolean licenseAcceptedByUser; // user has accepted license
	public int trialExpirationDate;

	public String versionID;

	public String PhantomURL;
	public String GenericPOIURL;
	public String CameraURL;

	// reserved
	public int Reserved6;
	public int Reserved7;
	public int Reserved8;
	public int Reserved9;
	public int Reserved10;
	public boolean Reserved1;
	public boolean Reserved2;
	public boolean Reserved3;
	public boolean Reserved4;
	public boolean Reserved5;
	public String Reserved11;
	public String Reserved12;
	public String Reserved13;
	public String Reserved14;
	public String Reserved15;
	// reserved phants
	public boolean PhantomReserved1;
	public boolean PhantomReserved2;
	public boolean PhantomReserved3;
	public boolean PhantomReserved4;
	public boolean PhantomReserved5;
	public boolean PhantomReserved6;
	public boolean PhantomReserved7;
	public boolean PhantomReserved8;
	public boolean PhantomReserved9;
	public boolean PhantomReserved10;
	public boolean PhantomReserved11;
	public boolean PhantomReserved12;
	public boolean PhantomReserved13;
	public boolean PhantomReserved14;
	public boolean PhantomReserved15;

	/**
	 * Only versionID gets a non-default value here, since the zero assignments match Java's
	 * defaults. So the booleans start false, lat and lon start at 0.0, and the three URL strings
	 * and Reserved11 to Reserved15 stay null.
	 */
	public Settings() 
	{
		id = 0;
		fav1 = 0;
		fav2 = 0;
		fav3 = 0;
		whichLocation = 0;
		userType = 0;
		timer_wait_period = 0;
		trialExpirationDate = 0;
		versionID = "1.00";
		Reserved6 = 0;
		Reserved7 = 0;
		Reserved8 = 0;
		Reserved9 = 0;
		Reserved10 = 0;
	}

} // Settings

/*
 * Keeps a phone number, a trigger distance in metres and a home position, all parsed from strings,
 * and runs a three-state machine. setDistance arms or disables it, and enableDebugMode jumps
 * straight to waiting for re-entry. checkTriggerCall advances the machine with each new position
 * and returns true once each time the position comes back inside the radius after having left it.
 */
package com.elrorio.phantomalert;

import java.text.DecimalFormat;

public class ALUM
{
	private String  phoneNumber     = "";
	private int     distanceToTrigger = 0;

	private int  DISABLED           = 0;
	private int  WAITING_TO_GO_OUTSIDE_RADIUS = 1;
	private int  WAITING_TO_GO_INSIDE_RADIUS = 3;

	/**
	 * Holds one of the three state constants and stays disabled until setDistance receives a
	 * positive value.
	 */
	private int sessionStatus = DISABLED;
	private double homeLat = 0.0;
	private double homeLon = 0.0;

	public String getNumber()
	{
		return phoneNumber;
	}

	public void setNumber( String num )
	{
		phoneNumber = num;
	}

	public String getStatus()
	{
		return sessionStatus == DISABLED ? " ALUM:Disabled" :
				sessionStatus == WAITING_TO_GO_INSIDE_RADIUS ? " ALUM:Waiting for Threshold" : 
					sessionStatus == WAITING_TO_GO_OUTSIDE_RADIUS ? " ALUM:Waiting to leave Home Area"  : 
						"ALUM:Invalid";
	}

	public String getHomeLat()
	{
		 DecimalFormat df = new DecimalFormat("0.00000");

		return df.format(homeLat);
	}

	/**
	 * Any parse failure, including a null string, stores 0.0 instead of throwing; setHomeLon does
	 * the same.
	 */
	public void setHomeLat( String lat )
	{
		try
		{
			homeLat = Double.parseDouble(lat);
		}
		catch( Exception e )
		{
			homeLat = 0.0;
		}

	}

	public String getHomeLon()
	{
		 DecimalFormat df = new DecimalFormat("0.00000");
		 return df.format(homeLon);
	}

	public void setHomeLon( String lon )
	{
		try
		{
			homeLon = Double.parseDouble(lon);
		}
		catch( Exception e )
		{
			homeLon = 0.0;
		}

	}

	public String getInfo()
	{

		// Returns an empty string when no phone number is set, otherwise a multi-line settings
		// block.
		return( (phoneNumber == null   ? "" :
			phoneNumber.compareTo("")  == 0 ? "" : 
			phoneNumber.compareTo("0.00000") == 0 ? "" : 
			"\n\nALUM Settings\n   Phone Num: " + phoneNumber + "\n   Distance Trigger: " + distanceToTrigger + "\n   Home Lat: " + getHomeLat() + "\n   Home Lon: " + getHomeLon() ) );
	}

	public String getDistance()
	{
		return ("" + distanceToTrigger );
	}

	public void setDistance( String dist )
	{
		try
		{
			distanceToTrigger = Integer.parseInt(dist);
		}
		catch( Exception e )
		{
			distanceToTrigger = 0;
		}

		// Every call resets the state: a positive distance re-arms to waiting outside, while zero,
		// negative or unparsable input disables.
		if( distanceToTrigger > 0 )
		{
			sessionStatus = WAITING_TO_GO_OUTSIDE_RADIUS;
		}
		else
			sessionStatus = DISABLED;
	}

	public void enableDebugMode()
	{
		sessionStatus = WAITING_TO_GO_INSIDE_RADIUS;

	}


	public boolean checkTriggerCall( double lat, double lon )
	{       
		boolean result = false;

		// Distance from home, converted from kilometres to metres so it can be compared with
		// distanceToTrigger.
		double d = (GeoUtils.distanceKm( lat, lon, homeLat, homeLon ) * 1000);

		if( sessionStatus == DISABLED )
		{
			result = false;
		}
		else if( sessionStatus == WAITING_TO_GO_OUTSIDE_RADIUS )
		{
			if( d > distanceToTrigger )
				sessionStatus = WAITING_TO_GO_INSIDE_RADIUS;

			result = false;
		}
		else if( sessionStatus == WAITING_TO_GO_INSIDE_RADIUS )
		{
			// Example with a trigger of 500: a call at 600 m moved the state here, and a call at
			// 450 m now returns true and re-arms, so a second alert needs another trip outside. A
			// distance exactly equal to the trigger changes nothing in either state.
			if( d < distanceToTrigger )
			{
				result = true;
				sessionStatus = WAITING_TO_GO_OUTSIDE_RADIUS;
			}
			else
				result = false;
		}

		return result;
	}



}

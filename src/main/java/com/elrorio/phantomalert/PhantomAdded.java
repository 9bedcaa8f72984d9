package com.elrorio.phantomalert;

import java.util.ArrayList;

/**
 * Positions of the POIs this user added, kept one "lat,lon" line each in the app's data folder
 * so that they survive a restart.
 */
public class PhantomAdded
{
	private static final String addedFile = "/data/com.elrorio.phantomalert/phantomadded.txt";
	private ArrayList<double[]> added = new ArrayList<double[]>();

	public PhantomAdded()
	{
		for (String line : PhantomAlertIO.readLines(addedFile))
		{
			int pos = line.indexOf(',');
			if (pos > 0)
				added.add(new double[] { Double.parseDouble(line.substring(0, pos)), Double.parseDouble(line.substring(pos + 1)) });
		}
	}

	public void addAddedPOI(double lat, double lon)
	{
		added.add(new double[] { lat, lon });
		PhantomAlertIO.appendLine(addedFile, lat + "," + lon);
	}

	public boolean checkPOIAdded(double lat, double lon)
	{
		for (double[] poi : added)
		{
			if (GeoUtils.isSameLocation(poi[0], poi[1], lat, lon)) return true;
		}
		return false;
	}

	public int numAdded()
	{
		return added.size();
	}
}

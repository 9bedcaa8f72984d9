package com.elrorio.phantomalert;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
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
		File f = new File(Environment.getDataDirectory() + addedFile);
		if (!f.exists()) return;
		try
		{
			BufferedReader reader = new BufferedReader(new FileReader(f));
			String line;
			while ((line = reader.readLine()) != null)
			{
				int pos = line.indexOf(',');
				if (pos > 0)
					added.add(new double[] { Double.parseDouble(line.substring(0, pos)), Double.parseDouble(line.substring(pos + 1)) });
			}
			reader.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void addAddedPOI(double lat, double lon)
	{
		added.add(new double[] { lat, lon });
		File f = new File(Environment.getDataDirectory() + addedFile);
		f.getParentFile().mkdirs();
		try
		{
			FileWriter writer = new FileWriter(f, true);
			writer.write(lat + "," + lon + "\n");
			writer.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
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

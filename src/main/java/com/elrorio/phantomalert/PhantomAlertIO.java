package com.elrorio.phantomalert;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the POI cache that Phantom.readPhantomFromLocalFile reads back: one line per POI,
 * "lat,lon,type,id", e.g. "43.6532,-79.3832,2,10234".
 */
public class PhantomAlertIO
{
	public void savePhantomToFile(double[] lat, double[] lon, int[] description, int[] visitCount, int count)
	{
		File fPhantom = new File(Environment.getDataDirectory() + Intent1.phantomLocalFile);
		fPhantom.getParentFile().mkdirs();
		OutputStream osw = null;
		try
		{
			osw = new FileOutputStream(fPhantom);
			for (int i = 0; i < count; i++)
				osw.write((lat[i] + "," + lon[i] + "," + description[i] + "," + visitCount[i] + "\n").getBytes());
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (osw != null) osw.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}

package com.elrorio.phantomalert;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Writes the POI cache that Phantom.readPhantomFromLocalFile reads back: one line per POI,
 * "lat,lon,type,id", e.g. "43.6532,-79.3832,2,10234".
 */
public class PhantomAlertIO
{
	public void savePhantomToFile(double[] lat, double[] lon, int[] description, int[] visitCount, int count)
	{
		File fPhantom = new File(Environment.getDataDirectory() + Intent1.phantomLocalFile);
		// No POIs (a failed load) leave no cache, so the next start asks the POI server again.
		if (count == 0) { fPhantom.delete(); return; }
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

	// The non-blank lines of a file in the data folder; none when it doesn't exist.
	static ArrayList<String> readLines(String name)
	{
		ArrayList<String> lines = new ArrayList<String>();
		File f = new File(Environment.getDataDirectory() + name);
		if (!f.exists()) return lines;
		try
		{
			BufferedReader reader = new BufferedReader(new FileReader(f));
			String line;
			while ((line = reader.readLine()) != null)
			{
				if (line.trim().length() > 0) lines.add(line.trim());
			}
			reader.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return lines;
	}

	// Appends one line to a file in the data folder, making its folders first.
	static void appendLine(String name, String line)
	{
		File f = new File(Environment.getDataDirectory() + name);
		f.getParentFile().mkdirs();
		try
		{
			FileWriter writer = new FileWriter(f, true);
			writer.write(line + "\n");
			writer.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}

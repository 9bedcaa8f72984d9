package com.elrorio.phantomalert;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Ids of the POIs this user deleted, kept one per line in the app's data folder. Each delete is
 * appended at once, so another instance reads it back with loadDeletedPOIs.
 */
public class PhantomDeleted
{
	private static final String deletedFile = "/data/com.elrorio.phantomalert/phantomdeleted.txt";
	private ArrayList<Integer> deleted = new ArrayList<Integer>();

	public void addDeletedPOI(int id)
	{
		deleted.add(id);
		File f = new File(Environment.getDataDirectory() + deletedFile);
		f.getParentFile().mkdirs();
		try
		{
			FileWriter writer = new FileWriter(f, true);
			writer.write(id + "\n");
			writer.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public boolean checkPOIDeleted(int id)
	{
		return deleted.contains(id);
	}

	public int numDeleted()
	{
		return deleted.size();
	}

	// Replaces the list in memory with the ids in the file.
	public void loadDeletedPOIs()
	{
		ArrayList<Integer> ids = new ArrayList<Integer>();
		File f = new File(Environment.getDataDirectory() + deletedFile);
		if (f.exists())
		{
			try
			{
				BufferedReader reader = new BufferedReader(new FileReader(f));
				String line;
				while ((line = reader.readLine()) != null)
				{
					if (line.trim().length() > 0) ids.add(Integer.parseInt(line.trim()));
				}
				reader.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		deleted = ids;
	}

	// Forgets every deleted POI, in memory and in the file.
	public void purgeDeletedPOIs()
	{
		deleted = new ArrayList<Integer>();
		new File(Environment.getDataDirectory() + deletedFile).delete();
	}
}

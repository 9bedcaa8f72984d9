package com.elrorio.phantomalert;

import android.os.Environment;

import java.io.File;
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
		PhantomAlertIO.appendLine(deletedFile, "" + id);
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
		for (String line : PhantomAlertIO.readLines(deletedFile))
			ids.add(Integer.parseInt(line));
		deleted = ids;
	}

	// Forgets every deleted POI, in memory and in the file.
	public void purgeDeletedPOIs()
	{
		deleted = new ArrayList<Integer>();
		new File(Environment.getDataDirectory() + deletedFile).delete();
	}
}

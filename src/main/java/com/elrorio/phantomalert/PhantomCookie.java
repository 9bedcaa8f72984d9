package com.elrorio.phantomalert;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Reports the POIs a user adds or deletes to the POI server, with this installation's tag.
 * Plain GET requests, made on a worker thread (Android allows no network use on the UI thread)
 * that the caller waits for:
 *   http://www.phantomalert.com/components/com_gpsapp/app/phantomplate/report/index.php
 *     ?action=add&type=<code>&lat=<lat>&lon=<lon>&email=<e-mail, URL-encoded UTF-8>&unique=<tag>
 *     ?action=delete&id=<POI id>&email=<e-mail, URL-encoded UTF-8>&unique=<tag>
 * The type codes are 1 red light camera, 2 speed trap, 3 speed camera; lat and lon are decimal
 * degrees as Java prints a double. An add counts as taken when the reply is HTTP 200 and its
 * body starts with "OK"; the reply to a delete is not looked at.
 * The tag is ten digits, MMDDhhmmss (month 0-11), from the first start; it is kept in the app's
 * data folder.
 */
public class PhantomCookie
{
	private static final String reportQuery = "http://www.phantomalert.com/components/com_gpsapp/app/phantomplate/report/index.php";
	private static final String uniqueFile = "/data/com.elrorio.phantomalert/phantomunique.txt";
	private static String unique = "";

	// Makes the tag on the first start and reads it back on the later ones.
	public static void setUnique(int month, int day, int hour, int min, int sec)
	{
		File f = new File(Environment.getDataDirectory() + uniqueFile);
		try
		{
			if (f.exists())
			{
				BufferedReader reader = new BufferedReader(new FileReader(f));
				String line = reader.readLine();
				reader.close();
				if (line != null && line.length() > 0)
				{
					unique = line;
					return;
				}
			}
			unique = String.format(Locale.US, "%02d%02d%02d%02d%02d", month, day, hour, min, sec);
			f.getParentFile().mkdirs();
			FileWriter writer = new FileWriter(f);
			writer.write(unique + "\n");
			writer.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public boolean addPhantomPOI(int code, double lat, double lon, String email)
	{
		try
		{
			String reply = report("?action=add&type=" + code + "&lat=" + lat + "&lon=" + lon
					+ "&email=" + URLEncoder.encode(email, "UTF-8") + "&unique=" + unique);
			return reply != null && reply.startsWith("OK");
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public void deletePhantomPOI(int id, String email)
	{
		try
		{
			report("?action=delete&id=" + id + "&email=" + URLEncoder.encode(email, "UTF-8") + "&unique=" + unique);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	// Sends the request on a worker thread and waits for it; returns the start of the reply, or
	// null unless the server answers 200.
	private String report(final String query) throws IOException
	{
		final String[] reply = new String[1];
		final IOException[] failure = new IOException[1];
		Thread worker = new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					reply[0] = request(query);
				}
				catch (IOException e)
				{
					failure[0] = e;
				}
			}
		});
		worker.start();
		try
		{
			worker.join();
		}
		catch (InterruptedException e)
		{
			throw new IOException(e);
		}
		if (failure[0] != null) throw failure[0];
		return reply[0];
	}

	private String request(String query) throws IOException
	{
		HttpURLConnection conn = (HttpURLConnection) new URL(reportQuery + query).openConnection();
		conn.setReadTimeout(9000);
		conn.setConnectTimeout(9000);
		conn.connect();
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
		{
			conn.disconnect();
			return null;
		}
		InputStream is = conn.getInputStream();
		byte buffer[] = new byte[100];
		int length = is.read(buffer);
		is.close();
		conn.disconnect();
		return length > 0 ? new String(buffer, 0, length) : "";
	}
}

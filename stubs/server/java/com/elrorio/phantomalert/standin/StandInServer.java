/*
 * Stand-in for the outside HTTP servers the app reads, for tests: camera feeds and camera images,
 * the POI server (its licence export and the POI reports), real-estate listings and the restaurant
 * list. The app's URLs stay as they are: useAsProxy() makes this server the JVM's HTTP proxy, so
 * every request line carries the whole URL and the reply is picked by host, path and query.
 * The data lies in stubs/server/data (or the folder named by the system property standin.data);
 * stubs/server/README.txt names each data file and the URLs it answers. Anything else gets 404.
 */
package com.elrorio.phantomalert.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StandInServer
{
	// Hosts whose files are served as they are from data/feeds, by file name.
	private static final Set<String> FEED_HOSTS = Set.of("www.camfeeds.example", "camfeeds.example",
			"www.camera-lists.example", "www.trafficdata.example", "cameras.example", "www.rest-data.example");
	// Hosts that answer every path with the placeholder image; elsewhere only .jpg/.jpeg/.gif/.png paths do.
	private static final Set<String> IMAGE_HOSTS = Set.of("images.camfeeds.example", "www.511ny.org", "www.bbc.co.uk");
	private static final String POI_PATH = "/components/com_gpsapp/app/phantomplate/";

	private final HttpServer server;
	private final File data;
	private final byte[] image;
	private final List<String> requests = new CopyOnWriteArrayList<>();
	private final List<String> reports = new CopyOnWriteArrayList<>();

	private StandInServer(File data) throws IOException
	{
		this.data = data;
		image = placeholderImage();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	// Binds 127.0.0.1 on a free port and starts serving.
	public static StandInServer start()
	{
		File data = new File(System.getProperty("standin.data", "stubs/server/data"));
		if (!data.isDirectory())
			throw new IllegalStateException("stand-in data folder not found: " + data.getAbsolutePath());
		try
		{
			return new StandInServer(data);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public int port()
	{
		return server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
	}

	// Sends every plain-http request of this JVM here.
	public void useAsProxy()
	{
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	// Every URL asked for, in order, answered or not.
	public List<String> requests()
	{
		return requests;
	}

	// The query strings of the POI reports (adds and deletes) taken.
	public List<String> reports()
	{
		return reports;
	}

	private void handle(HttpExchange ex) throws IOException
	{
		String url = ex.getRequestURI().toString();
		if (!url.startsWith("http://"))
			url = "http://" + ex.getRequestHeaders().getFirst("Host") + url;
		requests.add(url);

		String rest = url.substring("http://".length());
		int slash = rest.indexOf('/');
		String host = slash < 0 ? rest : rest.substring(0, slash);
		String target = slash < 0 ? "/" : rest.substring(slash);
		if (host.indexOf(':') >= 0)
			host = host.substring(0, host.indexOf(':'));
		host = host.toLowerCase(Locale.ROOT);
		int q = target.indexOf('?');
		String path = q < 0 ? target : target.substring(0, q);
		String query = q < 0 ? "" : target.substring(q + 1);

		byte[] body = null;
		String type = "text/plain";
		if (host.equals("data.trafficland.com") && path.equals("/data.xml"))
		{
			body = trafficLand(param(query, "city"));
			type = "text/xml";
		}
		else if (host.equals("www.phantomalert.com") && path.startsWith(POI_PATH))
		{
			// The export is the licence server: no PIN is taken, so no POI data is given out.
			if (path.startsWith(POI_PATH + "export/"))
				body = text("Invalid PIN\n");
			else
			{
				reports.add(query);
				body = text("OK\n");
			}
		}
		else if (host.equals("www.realtor.ca") && path.equals("/handlers/MapSearchHandler.ashx"))
			body = listings(param(query, "xml"));
		else if (host.equals("www.realtor.ca") && path.equals("/Disclaimer.aspx"))
		{
			body = listingPage(param(query, "id"));
			type = "text/html";
		}
		else if (FEED_HOSTS.contains(host) && path.lastIndexOf('/') == 0)
		{
			File f = new File(data, "feeds" + path);
			if (f.isFile())
				body = Files.readAllBytes(f.toPath());
			type = path.endsWith(".txt") ? "text/plain" : "text/xml";
		}
		else if (IMAGE_HOSTS.contains(host) || path.toLowerCase(Locale.ROOT).matches(".*\\.(jpg|jpeg|gif|png)"))
		{
			body = image;
			type = "image/png";
		}

		int status = 200;
		if (body == null)
		{
			status = 404;
			body = text("Not found\n");
			type = "text/plain";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Connection", "close");
		// A query of just "chunked" sends the reply without a Content-Length, in chunks.
		ex.sendResponseHeaders(status, query.equals("chunked") ? 0 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	// The TrafficLand feed of one city: its block of data/trafficland.xml in a <webcams> document.
	private byte[] trafficLand(String city) throws IOException
	{
		if (city == null)
			return null;
		StringBuilder sb = null;
		for (String line : Files.readAllLines(new File(data, "trafficland.xml").toPath(), StandardCharsets.UTF_8))
		{
			if (sb == null && line.equals("<city code=\"" + city + "\">"))
				sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<webcams city=\"" + city + "\">\n");
			else if (sb != null && line.equals("</city>"))
				return text(sb.append("</webcams>\n").toString());
			else if (sb != null)
				sb.append(line).append('\n');
		}
		return null;
	}

	// The listings of data/realtor.txt inside the asked box and price range, in ascending longitude.
	private byte[] listings(String xml) throws IOException
	{
		double latMin = tag(xml, "LatitudeMin");
		double latMax = tag(xml, "LatitudeMax");
		double lonMin = tag(xml, "LongitudeMin");
		double lonMax = tag(xml, "LongitudeMax");
		double priceMin = tag(xml, "PriceMin");
		double priceMax = tag(xml, "PriceMax");
		List<String> rows = new ArrayList<>();
		for (String line : Files.readAllLines(new File(data, "realtor.txt").toPath(), StandardCharsets.UTF_8))
		{
			if (line.isEmpty())
				continue;
			double lat = field(line, "Latitude");
			double lon = field(line, "Longitude");
			double price = field(line, "Price");
			if (lat >= latMin && lat <= latMax && lon >= lonMin && lon <= lonMax && price >= priceMin && price <= priceMax)
				rows.add(line);
		}
		rows.sort(Comparator.comparingDouble(r -> field(r, "Longitude")));
		return text("{\"MapSearchResults\":[\n" + String.join(",\n", rows) + "\n]}\n");
	}

	// A plain page for one listing.
	private byte[] listingPage(String mls) throws IOException
	{
		String title = "Listing " + mls;
		String text = "This listing is no longer available.";
		for (String line : Files.readAllLines(new File(data, "realtor.txt").toPath(), StandardCharsets.UTF_8))
		{
			if (line.contains("\"MLS\":\"" + mls + "\""))
			{
				title = value(line, "Address");
				text = value(line, "Price") + " - MLS " + mls;
			}
		}
		return text("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>\n");
	}

	private static String param(String query, String name) throws IOException
	{
		for (String pair : query.split("&"))
		{
			if (pair.startsWith(name + "="))
				return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
		}
		return null;
	}

	// A number of the search request, e.g. <PriceMin>700000</PriceMin>; a decimal comma is read as a point.
	private static double tag(String xml, String name)
	{
		int start = xml.indexOf("<" + name + ">") + name.length() + 2;
		return Double.parseDouble(xml.substring(start, xml.indexOf("</" + name + ">", start)).replace(',', '.'));
	}

	private static String value(String record, String key)
	{
		Matcher m = Pattern.compile("\"" + key + "\":\"([^\"]*)\"").matcher(record);
		return m.find() ? m.group(1) : "";
	}

	// A number field of a listing record; "$1,189,000" reads as 1189000.
	private static double field(String record, String key)
	{
		return Double.parseDouble(value(record, key).replace("$", "").replace(",", ""));
	}

	private static byte[] text(String s)
	{
		return s.getBytes(StandardCharsets.UTF_8);
	}

	// A plain grey 320x240 PNG with a darker band across it, standing in for every camera picture.
	private static byte[] placeholderImage() throws IOException
	{
		BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 240; y++)
		{
			for (int x = 0; x < 320; x++)
				img.setRGB(x, y, y >= 140 && y < 200 ? 0x505050 : 0x9a9a9a);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}

package com.elrorio.phantomalert;

import android.util.Log;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fills static camera tables of 800 rows by scanning a feed byte by byte. For each element it
 * finds a prefix, skips to an end character, then reads a value up to a terminator.
 */
public class CameraHandler {
	public static String cameraTableCameraURL[] = new String[800];
	private static int cameraTableId[] = new int[800];
	private static String cameraTableLocation[] = new String[800];
	private static double cameraTableLat[] = new double[800];
	private static double cameraTableLon[] = new double[800];
	private static boolean cameraTableFavorites[] = new boolean[800];
	/**
	 * Bytes read per refill, and also the longest value a field can hold.
	 */
	private static int BUFFER_SIZE = 500;
	private int camerasAdded = 0;

	/**
	 * Reads latitude, longitude, camera id and location in that order through the C tables.
	 */
	public boolean addMoreCamsLondon(String urlWhere) throws IOException {
		InputStream is;
		byte[] buffer = new byte[BUFFER_SIZE];
		byte[] buffer1 = new byte[BUFFER_SIZE];

		URL url = new URL(urlWhere);

		final HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			int length = conn.getContentLength();
			is = conn.getInputStream();

			if (is == null) {
				return false;
			}

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		int curPos, bufPos, length;
		char element;

		int count;

		curPos = 0;

		length = is.read(buffer, 0, BUFFER_SIZE);
		if (length == -1) {
			return false;
		}

		bufPos = 0;

		// Records are read until 800 rows are filled or the stream ends. camerasAdded keeps its
		// value between calls, so each call appends after the rows already stored.
		while (camerasAdded < 800) {
			for (int i = 0; i < NUM_ELEMENTSC; i++) {
				count = 0;
				// The prefix must appear as a contiguous run of bytes, and any mismatch after the
				// first match restarts the count at zero. Each byte is taken as one char, so only
				// single-byte text can match.
				while (count < lookingForSizeC[i]) {
					if (bufPos < length) {
						element = (char) buffer[bufPos];
						curPos++;
						bufPos++;

						if (count > 0) {
							if (element == lookingForC[i][count]) {
								count++;
							} else {
								count = 0;
							}
						} else {
							if (element == lookingForC[i][count]) {
								count++;
							}
						}
					}

					if (bufPos >= length) {
						length = is.read(buffer, 0, BUFFER_SIZE);
						if (length == -1) {
							// End of stream returns false even when rows were added. Those rows
							// and camerasAdded stay as they are, and the stream is not closed.
							return false;
						}
						bufPos = 0;
					}
				}

				count = 0;
				// Skips up to and including the end character, reading at most BUFFER_SIZE bytes.
				while (count < BUFFER_SIZE) {
					if (bufPos < length) {
						element = (char) buffer[bufPos];
						curPos++;
						bufPos++;
						if (element == lookingForEndC[i]) {
							break;
						}
						count++;
					}

					if (bufPos >= length) {
						length = is.read(buffer, 0, BUFFER_SIZE);
						if (length == -1) {
							return false;
						}
						bufPos = 0;
					}

				}

				if (bufPos >= length) {
					length = is.read(buffer, 0, BUFFER_SIZE);
					if (length == -1) {
						return false;
					}
					bufPos = 0;
				}

				count = 0;
				while (count < BUFFER_SIZE) {
					if (bufPos < length) {
						buffer1[count] = buffer[bufPos];
						curPos++;
						bufPos++;
						count++;
						if (buffer1[count - 1] == lookingForEndCC[i]) {
							break;
						}
					}

					if (bufPos >= length) {
						length = is.read(buffer, 0, BUFFER_SIZE);
						if (length == -1) {
							return false;
						}
						bufPos = 0;
					}

				}
				// The copy keeps the terminator, so one byte is dropped. With ',' as the
				// terminator, "51.5," gives count 5 and the string "51.5". A 500-byte field with
				// no terminator loses its last byte.
				count--;
				String sdata;
				sdata = new String(buffer1, 0, count);

				switch (i) {
				case 0:
					cameraTableLat[camerasAdded] = Double.parseDouble(sdata);
					break;
				case 1:
					cameraTableLon[camerasAdded] = Double.parseDouble(sdata);
					break;
				case 2:
					cameraTableCameraURL[camerasAdded] = "http://www.bbc.co.uk/cgi-perl/travelnews/jamcamcache3.pl?mode=img&h=han&region=TQ&camid="
							+ sdata;
					Log.i("url", camerasAdded + " "
							+ cameraTableCameraURL[camerasAdded]);
					break;
				case 3:
					cameraTableLocation[camerasAdded] = sdata;
					break;
				}
			}

			cameraTableFavorites[camerasAdded] = true;
			// Java evaluates the index before the right side, so the row gets its own index as its
			// id and only then does the counter move on. With camerasAdded at 3, row 3 gets id 3
			// and the next camera goes to row 4.
			cameraTableId[camerasAdded] = camerasAdded++;
		}

		is.close();

		return true;
	}

	/**
	 * Reads location, URL, latitude and longitude in that order through the D tables.
	 */
	public boolean addMoreCamsScotland(String urlWhere) throws IOException {
		InputStream is;
		byte[] buffer = new byte[BUFFER_SIZE];
		byte[] buffer1 = new byte[BUFFER_SIZE];

		URL url = new URL(urlWhere);

		final HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			int length = conn.getContentLength();
			is = conn.getInputStream();

			if (is == null) {
				return false;
			}

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		int curPos, bufPos, length;
		char element;

		int count;

		curPos = 0;

		length = is.read(buffer, 0, BUFFER_SIZE);
		if (length == -1) {
			return false;
		}

		bufPos = 0;

		while (camerasAdded < 800) {
			for (int i = 0; i < NUM_ELEMENTSD; i++) {
				count = 0;
				while (count < lookingForSizeD[i]) {
					if (bufPos < length) {
						element = (char) buffer[bufPos];
						curPos++;
						bufPos++;

						if (count > 0) {
							if (element == lookingForD[i][count]) {
								count++;
							} else {
								count = 0;
							}
						} else {
							if (element == lookingForD[i][count]) {
								count++;
							}
						}
					}

					if (bufPos >= length) {
						length = is.read(buffer, 0, BUFFER_SIZE);
						if (length == -1) {
							return false;
						}
						bufPos = 0;
					}
				}

				count = 0;
				// Only the first three elements skip to an end character; the fourth value starts
				// right after its prefix.
				while (i <= 2) {
					if (count < BUFFER_SIZE) {
						if (bufPos < length) {
							element = (char) buffer[bufPos];
							curPos++;
							bufPos++;
							if (element == lookingForEndD[i]) {
								break;
							}
							count++;
						}

						if (bufPos >= length) {
							length = is.read(buffer, 0, BUFFER_SIZE);
							if (length == -1) {
								return false;
							}
							bufPos = 0;
						}

					} else {
						break;
					}
				}

				if (bufPos >= length) {
					length = is.read(buffer, 0, BUFFER_SIZE);
					if (length == -1) {
						return false;
					}
					bufPos = 0;
				}

				count = 0;
				while (count < BUFFER_SIZE) {
					if (bufPos < length) {
						buffer1[count] = buffer[bufPos];
						curPos++;
						bufPos++;
						count++;
						if (buffer1[count - 1] == lookingForEndDD[i]) {
							break;
						}
					}

					if (bufPos >= length) {
						length = is.read(buffer, 0, BUFFER_SIZE);
						if (length == -1) {
							return false;
						}
						bufPos = 0;
					}

				}
				count--;
				String sdata;
				sdata = new String(buffer1, 0, count);

				switch (i) {
				case 0:
					cameraTableLocation[camerasAdded] = sdata;
					break;
				case 1:
					cameraTableCameraURL[camerasAdded] = sdata;
					Log.i("url", camerasAdded + " "
							+ cameraTableCameraURL[camerasAdded]);
					break;
				case 2:
					cameraTableLat[camerasAdded] = Double.parseDouble(sdata);
					break;
				case 3:
					cameraTableLon[camerasAdded] = Double.parseDouble(sdata);
					break;
				}
			}

			cameraTableFavorites[camerasAdded] = true;
			cameraTableId[camerasAdded] = camerasAdded++;
		}

		is.close();

		return true;
	}

	/**
	 * lookingFor[i] is a prefix of lookingForSize[i] chars, lookingForEnd[i] is skipped to, and
	 * the value runs to lookingForEndd[i]. sequence[i] picks which column the value fills. Every
	 * array needs at least numElements entries.
	 */
	public boolean addMoreCamsGeneric(String urlWhere, int whichPOI,
			int numElements, char lookingFor[][], int lookingForSize[],
			char lookingForEnd[], char lookingForEndd[], int sequence[],
			boolean premiumUser) throws IOException {
		InputStream is;
		byte[] buffer = new byte[BUFFER_SIZE];
		byte[] buffer1 = new byte[BUFFER_SIZE];
		boolean ignoreCamera;

		URL url = new URL(urlWhere);
		String sdata, tmpName = "";

		final HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			int length = conn.getContentLength();
			is = conn.getInputStream();

			if (is == null) {
				return false;
			}

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		int curPos, bufPos, length;
		char element;

		int count;

		curPos = 0;

		length = is.read(buffer, 0, BUFFER_SIZE);
		if (length == -1) {
			return false;
		}

		bufPos = 0;

		while (camerasAdded < 800) {
			ignoreCamera = false;

			for (int i = 0; i < numElements; i++) {
				count = 0;
				while (count < lookingForSize[i]) {
					if (bufPos < length) {
						element = (char) buffer[bufPos];
						curPos++;
						bufPos++;

						if (count > 0) {
							if (element == lookingFor[i][count]) {
								count++;
							} else {
								count = 0;
							}
						} else {
							if (element == lookingFor[i][count]) {
								count++;
							}
						}
					}

					if (bufPos >= length) {
						length = is.read(buffer, 0, BUFFER_SIZE);
						if (length == -1) {
							return false;
						}
						bufPos = 0;
					}
				}

				count = 0;
				while (count < BUFFER_SIZE) {
					if (bufPos < length) {
						element = (char) buffer[bufPos];
						curPos++;
						bufPos++;
						if (element == lookingForEnd[i]) {
							break;
						}
						count++;
					}

					if (bufPos >= length) {
						length = is.read(buffer, 0, BUFFER_SIZE);
						if (length == -1) {
							return false;
						}
						bufPos = 0;
					}

				}

				if (bufPos >= length) {
					length = is.read(buffer, 0, BUFFER_SIZE);
					if (length == -1) {
						return false;
					}
					bufPos = 0;
				}

				count = 0;
				while (count < BUFFER_SIZE) {
					if (bufPos < length) {
						buffer1[count] = buffer[bufPos];
						curPos++;
						bufPos++;
						count++;
						if (buffer1[count - 1] == lookingForEndd[i]) {
							break;
						}
					}

					if (bufPos >= length) {
						length = is.read(buffer, 0, BUFFER_SIZE);
						if (length == -1) {
							return false;
						}
						bufPos = 0;
					}

				}
				count--;
				sdata = new String(buffer1, 0, count);

				switch (sequence[i]) {
				case 1:
					// This feed gives both coordinates in one field as "lat lon". With no space,
					// the row keeps whatever coordinates it already held.
					if (whichPOI == POI.SELECT_POI_NORTH_CAROLINA) {
						int pos = sdata.indexOf(' ');
						if (pos >= 0) {
							String tmp1 = sdata.substring(0, pos);
							cameraTableLat[camerasAdded] = Double
									.parseDouble(tmp1);
							String tmp2 = sdata.substring(pos + 1);
							cameraTableLon[camerasAdded] = Double
									.parseDouble(tmp2);
						}
					} else if (whichPOI == POI.SELECT_POI_PITTSBURG) {
						// Same as above, with a comma between latitude and longitude.
						int pos = sdata.indexOf(',');
						if (pos >= 0) {
							String tmp1 = sdata.substring(0, pos);
							cameraTableLat[camerasAdded] = Double
									.parseDouble(tmp1);
							String tmp2 = sdata.substring(pos + 1);
							cameraTableLon[camerasAdded] = Double
									.parseDouble(tmp2);
						}
					} else {
						cameraTableLat[camerasAdded] = Double
								.parseDouble(sdata);
					}
					break;
				case 2:
					cameraTableLon[camerasAdded] = Double.parseDouble(sdata);
					break;
				case 3:
					// Prefixes the name kept by case 5, giving "A & B".
					if (whichPOI == POI.SELECT_POI_KANSAS_CITY2)
						sdata = tmpName + sdata;
					else {
						if (POI.selectTrafficland(whichPOI, premiumUser)) {
							sdata = sdata.replace("&amp;", "&");
						}
					}
					cameraTableLocation[camerasAdded] = sdata;
					break;
				case 4:
					if (whichPOI == POI.SELECT_POI_NYC)
						cameraTableCameraURL[camerasAdded] = "http://www.511ny.org/Cameras/cctvimagegetter.aspx?inc=1&CCTV_ID="
								+ sdata;
					else if (whichPOI == POI.SELECT_POI_ELPASO) {
						cameraTableCameraURL[camerasAdded] = "http://www.transvista.dot.state.tx.us/its-images/vc/"
								+ sdata + ".gif";
					} else if (whichPOI == POI.SELECT_POI_BIRMINGHAM)
						cameraTableCameraURL[camerasAdded] = "http://www.bbc.co.uk/cgi-perl/travelnews/jamcamcache3.pl?mode=img&h=han&region=SP&camid="
								+ sdata;
					else if (whichPOI == POI.SELECT_POI_KANSAS_CITY2) {
						sdata = "http://www.kcscout.net/mapsubsystem/snapshots/"
								+ sdata + ".jpg";
						cameraTableCameraURL[camerasAdded] = sdata;
					} else if (whichPOI == POI.SELECT_POI_PITTSBURG) {
						sdata = "http://www.dot35.state.pa.us/public/Districts/District11/WebCams/D11-"
								+ sdata + ".jpg";
						cameraTableCameraURL[camerasAdded] = sdata;
						cameraTableLocation[camerasAdded] = "";

					} else if (POI.selectTrafficland(whichPOI, premiumUser)) {
						sdata = sdata.replace("&amp;", "&");
						cameraTableCameraURL[camerasAdded] = sdata;
					} else {
						cameraTableCameraURL[camerasAdded] = sdata;
					}

					Log.i("url", camerasAdded + " "
							+ cameraTableCameraURL[camerasAdded]);
					break;
				case 5:
					if (whichPOI == POI.SELECT_POI_KANSAS_CITY2) {
						// Kept so case 3 can join it to the next location.
						tmpName = sdata + " & ";
					} else {
						if (POI.selectTrafficland(whichPOI, premiumUser)) {
							// Cameras flagged "true" in this field are not stored.
							if (sdata.compareTo("true") == 0) {
								ignoreCamera = true;
							}
						}
					}
					break;
				case 6:
					tmpName = "";
					break;
				case 7:
					// The value has no scheme, so "http:" is put in front.
					cameraTableCameraURL[camerasAdded] = "http:" + sdata;
					break;
				case 8:
					// Parts accumulate with a trailing space until case 6 clears tmpName.
					tmpName += sdata + " ";
					cameraTableLocation[camerasAdded] = tmpName;
					break;
				}
			}

			if (whichPOI == POI.SELECT_POI_KANSAS_CITY
					|| whichPOI == POI.SELECT_POI_TRAFFICLAND_WAS) {
				// For these two feeds, a camera at the same place as any stored row is skipped.
				for (int i = 0; i < camerasAdded; i++)
					if (GeoUtils.isSameLocation(cameraTableLat[i],
							cameraTableLon[i], cameraTableLat[camerasAdded],
							cameraTableLon[camerasAdded])) {
						ignoreCamera = true;
						Log.i("duplicate", "" + cameraTableLocation[camerasAdded]);
						break; // we have same location
					}
			}
			// A skipped camera does not move the counter, so the next camera overwrites the same
			// row.
			if (ignoreCamera == false) {
				cameraTableFavorites[camerasAdded] = true;
				cameraTableId[camerasAdded] = camerasAdded++;
			}
		}

		is.close();

		return true;
	}

	/**
	 * Same scan as addMoreCamsGeneric, but the element index is set by the switch rather than by a
	 * loop. A sequence value other than 1, 3, 4 or 5 leaves the index unchanged.
	 */
	public boolean addMoreCamsGeneric1(String urlWhere, int whichPOI,
			int numElements, char lookingFor[][], int lookingForSize[],
			char lookingForEnd[], char lookingForEndd[], int sequence[])
			throws IOException {
		InputStream is;
		byte[] buffer = new byte[BUFFER_SIZE];
		byte[] buffer1 = new byte[BUFFER_SIZE];
		String saveURL = "";
		double saveLat = 0.0, saveLon = 0.0;

		URL url = new URL(urlWhere);
		String sdata;

		final HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			int length = conn.getContentLength();
			is = conn.getInputStream();

			if (is == null) {
				return false;
			}

		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		int curPos, bufPos, length;
		char element;

		int count;

		curPos = 0;

		length = is.read(buffer, 0, BUFFER_SIZE);
		if (length == -1) {
			return false;
		}

		bufPos = 0;

		// i is the element currently searched for; it is moved on by the
		// switch below instead of a for loop
		int i = 0;
		while (camerasAdded < 800 && i < numElements) {
			count = 0;
			while (count < lookingForSize[i]) {
				if (bufPos < length) {
					element = (char) buffer[bufPos];
					curPos++;
					bufPos++;

					// a closing bracket ends the current group, start again
					// with the first element
					if (i > 0 && element == ']') {
						i = 0;
						count = 0;
					}

					if (count > 0) {
						if (element == lookingFor[i][count]) {
							count++;
						} else {
							count = 0;
						}
					} else {
						if (element == lookingFor[i][count]) {
							count++;
						}
					}
				}

				if (bufPos >= length) {
					length = is.read(buffer, 0, BUFFER_SIZE);
					if (length == -1) {
						return false;
					}
					bufPos = 0;
				}
			}

			count = 0;
			while (count < BUFFER_SIZE) {
				if (bufPos < length) {
					element = (char) buffer[bufPos];
					curPos++;
					bufPos++;
					if (element == lookingForEnd[i]) {
						break;
					}
					count++;
				}

				if (bufPos >= length) {
					length = is.read(buffer, 0, BUFFER_SIZE);
					if (length == -1) {
						return false;
					}
					bufPos = 0;
				}

			}

			if (bufPos >= length) {
				length = is.read(buffer, 0, BUFFER_SIZE);
				if (length == -1) {
					return false;
				}
				bufPos = 0;
			}

			count = 0;
			while (count < BUFFER_SIZE) {
				if (bufPos < length) {
					buffer1[count] = buffer[bufPos];
					curPos++;
					bufPos++;
					count++;
					if (buffer1[count - 1] == lookingForEndd[i]) {
						break;
					}
				}

				if (bufPos >= length) {
					length = is.read(buffer, 0, BUFFER_SIZE);
					if (length == -1) {
						return false;
					}
					bufPos = 0;
				}

			}
			count--;
			sdata = new String(buffer1, 0, count);

			// The case picks the next element: coordinates, then location, then URL, then source.
			// After the source the row is committed and the search returns to element 1, so
			// several cameras share one saved coordinate pair until a ']' restarts at element 0. A
			// value with no comma leaves i unchanged, so the same element is searched again.
			switch (sequence[i]) {
			case 1:
				int pos = sdata.indexOf(',');
				if (pos >= 0) {
					String tmp1 = sdata.substring(0, pos);
					cameraTableLat[camerasAdded] = Double.parseDouble(tmp1);
					String tmp2 = sdata.substring(pos + 1);
					cameraTableLon[camerasAdded] = Double.parseDouble(tmp2);
					saveLat = cameraTableLat[camerasAdded];
					saveLon = cameraTableLon[camerasAdded];
					i = 1;
				}
				break;
			case 3:
				// A location takes the last saved coordinates, so every camera after one
				// coordinate field shares them.
				cameraTableLat[camerasAdded] = saveLat;
				cameraTableLon[camerasAdded] = saveLon;
				cameraTableLocation[camerasAdded] = sdata;
				i = 2;
				break;
			case 4:
				saveURL = sdata;
				i = 3;
				break;
			case 5:
				// The source field picks the image host for the URL saved by case 4.
				if (sdata.compareTo("sdot") == 0) {
					cameraTableCameraURL[camerasAdded] = "http://www.seattle.gov/trafficcams/images/"
							+ saveURL;
				} else {
					cameraTableCameraURL[camerasAdded] = "http://images.wsdot.wa.gov/nwflow/"
							+ saveURL;
				}
				Log.i("url", camerasAdded + " "
						+ cameraTableCameraURL[camerasAdded]);
				i = 1;
				cameraTableFavorites[camerasAdded] = true;
				cameraTableId[camerasAdded] = camerasAdded++;
				break;
			}
		}

		is.close();

		return true;
	}


	private char lookingForC[][];
	private int lookingForSizeC[];
	private char lookingForEndC[];
	private char lookingForEndCC[]; // where to stop until for the ,
	private int NUM_ELEMENTSC;

	private char lookingForD[][];
	private int lookingForSizeD[];
	private char lookingForEndD[];
	private char lookingForEndDD[]; // where to stop until for the ,
	private int NUM_ELEMENTSD;

}

package com.elrorio.phantomalert;

/**
 * The edition's names: intent actions, titles, links and data-file paths.
 */
public class Intent1
{
	// The edition made for the POI provider: its add-POI icons and uploads are on.
	public static final boolean isOEM = true;

	public static final String intentNamespace = "com.elrorio.phantomalert";
	public static final String intentRadar = intentNamespace + ".RADAR";
	public static final String intentAugmented = intentNamespace + ".AUGMENTED";
	public static final String intentSettings = intentNamespace + ".SETTINGS";
	public static final String intentSettingsMetaWatch = intentNamespace + ".METAWATCH";
	public static final String intentALUM = intentNamespace + ".CALLHOME";

	public static final String appTitle = "Traffic Cameras and POI Alerts";
	public static final String appTitleShort = "Traffic Alerts";
	public static final String realTitle = "Restaurant Health Warnings";
	public static final String Notification = "Traffic Alerts";
	public static final String notificationText = "Traffic Alerts is running";
	public static final String analyticsName = "TrafficAlerts";
	public static final String intentVersion = "1.0";
	public static final String shortReleaseNotes = "Traffic cameras, POI alerts, real-estate and restaurant alerts.";

	public static final String intentHelp = "http://blog.example/help/";
	public static final String intentHelpRE = "http://blog.example/real-estate-help/";

	// TrafficLand feed; the city code is appended.
	public static final String trafficlandQuery = "http://data.trafficland.com/data.xml?system=microsoft&type=1&version=1.0&city=";

	// Under Environment.getDataDirectory(), in the app's folder.
	public static final String phantomLocalFile = "/data/com.elrorio.phantomalert/phantom.txt";
	public static final String phantomRunBackgroundActive = "/data/com.elrorio.phantomalert/runbackground.txt";
}

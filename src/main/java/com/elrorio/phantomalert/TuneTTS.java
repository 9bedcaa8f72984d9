package com.elrorio.phantomalert;

public class TuneTTS 
{
	/**
	 * The all-null last row ends the lookup loop, so it must stay last; rows placed after it are
	 * never applied.
	 */
	private static String [][] tuneTTSTable = 
	{
		{"401 ",  "four oh one "},
		{"404 ",  "four oh four "},
		{"403 ",  "four oh three "},
		{"407 ",  "four oh seven "},
		{"409 ",  "four oh nine "},
		{" St ",  " street "},
		{" ST ",  " street "},
		{" Rd ",  " Road "},
		{" RD ",  " Road "},
		{" Ave ",  " Avenue "},
		{" AVE ",  " Avenue "},
		{"[",  " "},
		{"-",  " "},
		{"]",  " "},
		{"&amp", " and "},
		{" s ", " "},
		{ " E "," " + " East "},
		{ " N "," " + " North "},
		{ " W "," " + " West "},
		{ " S "," " + " South "},
		{ " Dr "," " + " Drive "},
		{ " DR "," " + " Drive "},
		{ " Hwy "," " + " Highway "},
		{ " HWY "," " + " Highway "},
		{ " ETR "," "},
		{ " Pkwy"," " + " Parkway"},
		{ " PKWY"," " + " Parkway"},
		{ " btn "," " + " between "},
		{" Ln "," " + " lane "},
		{" Ln "," " + " lane "},
		new String[2] 
	};
	
	static public String tuneMessageForTTS( String msg2Tune )
	{
		String msg = "";		
		if ( msg2Tune != null)
		{
			msg2Tune = msg2Tune.replace('(', ' ');
			msg2Tune = msg2Tune.replace(')', ' ');
			msg2Tune = msg2Tune.replace('.', ' ');
			// Brackets and periods become spaces and a space is appended, so a trailing "St."
			// still matches " St ". Rows apply in order, each to the previous result; null input
			// yields "".
			msg = msg2Tune + " ";
			
			int i = 0;
			while ( tuneTTSTable[i][0] != null )
			{
				msg = msg.replace(tuneTTSTable[i][0], tuneTTSTable[i][1]);
				i++;
			}
		}
		return msg;
	}
}

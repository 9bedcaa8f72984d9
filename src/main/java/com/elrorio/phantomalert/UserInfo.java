package com.elrorio.phantomalert;

public class UserInfo 
{
	public boolean userPremium = true;
	
	public boolean isUserPremium()
	{		
		userPremium = true;
		return true;
	}
		
	public void SetUserPremium( boolean premiumUser )
	{
		userPremium = premiumUser;
	}
	
	public int setTrialExpirationDate(int year, int month, int day)
	{		
		// Trial expires in the following month
		month++;
		if(month > 12) // and increment the year if the above put us past december
		{
			month = 1;
			year++;
		}
		if( day > 28 ) // keep the day valid for every month
			day = 28;
		// Packs the date as yyyymmdd; month 12, day 31 becomes (year+1)*10000 + 128.
		int smartTrialExpiration = year * 10000 + month * 100 + day;
		return smartTrialExpiration;
	}
}

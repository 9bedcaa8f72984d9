/*
 * Maps alert identifiers to Android MediaPlayer instances, one slot per identifier, and builds
 * each player lazily from a raw resource, or from a network stream for one slot. playSound manages
 * each slot: it releases a player that is not playing, rebuilds it, starts it and reports a status
 * code. playRadarSound and playRadarSound1 turn a POI type, or a type and a distance, into an
 * identifier. stopLastPlayed pauses the spoken alert that playRadarSound chose last, and a global
 * flag can make playSound do nothing.
 */
package com.elrorio.phantomalert;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public class Alert {

	/**
	 * Identifiers double as indexes into mp, so each must be unique and below MAX_NUM_ALERTS;
	 * being final with constant initializers lets initAlert use them as switch labels.
	 */
	final int SOUND_RADAR_ONEBEEP             = 0;
	final int SOUND_RADAR_TWOBEEPS            = 1;
	final int SOUND_RADAR_THREEBEEPS          = 2;
	final int SOUND_NEWCAMERAFOUND            = 3;
	final int SOUND_RADAREND                  = 4;
	final int SOUND_LIMITREACHED        = 5;
	final int SOUND_UPDATEDMAP          = 6;


	final int SOUND_CAMERASOUND         = 7;
	final int SOUND_680_MP3             = 8;
	final int SOUND_DANGEROUS_CURVE     = 9;
	final int SOUND_DANGEROUS_INTERSECTION     = 10;
	final int SOUND_DUI                 = 11;
	final int SOUND_FIXED_CAMERA        = 12;
	final int SOUND_MOBILE_CAMERA       = 13;
	final int SOUND_RAILROAD            = 14;
	final int SOUND_REDLIGHT            = 15;
	final int SOUND_SCHOOL              = 16;
	final int SOUND_SPEEDCAMERAFIXED    = 17;
	final int SOUND_SPEEDCAMERAMOBILE   = 18;
	final int SOUND_SPEEDTRAP           = 19;
	final int SOUND_POLICE1             = 20;
	final int SOUND_SPEED_BUMP          = 21;

	/**
	 * Sizes mp, so ids 0 to 21 fit; playSound rejects any other id with status 0.
	 */
	private int MAX_NUM_ALERTS   = 22;
	private boolean soundEnabled = true;


	private MediaPlayer[] mp = new MediaPlayer[MAX_NUM_ALERTS];

	private Context mContext;
	/**
	 * Identifier of the spoken alert last chosen by playRadarSound; while it is -1, stopLastPlayed
	 * does nothing.
	 */
	private int lastId = -1;


	public Alert( Context ctx )
	{
		mContext = ctx;
	}


	/**
	 * Pauses rather than releases, so the player stays in its slot; the next playSound for that id
	 * finds it not playing, releases it and builds a fresh one, which restarts the clip.
	 */
	public void stopLastPlayed() {

		if( lastId >= 0 && lastId < MAX_NUM_ALERTS && 
				mp[lastId] != null &&
				mp[lastId].isPlaying() ) {
			mp[lastId].pause();
		}

	}

	/**
	 * Fills exactly the one slot for the given id, and an id with no case leaves the slot null.
	 * MediaPlayer.create returns null when it cannot build the player, and playSound reports that
	 * as status 3.
	 */
	private void initAlert(int id) throws Exception, IOException
	{

		switch(id) {

		// The three beep slots load the same clip, but each gets its own player, so each can be
		// released and rebuilt on its own.
		case SOUND_RADAR_ONEBEEP:
			mp[SOUND_RADAR_ONEBEEP] = MediaPlayer.create( mContext, R.raw.radar1 );
			break;

		case SOUND_RADAR_TWOBEEPS:
			mp[SOUND_RADAR_TWOBEEPS] = MediaPlayer.create( mContext, R.raw.radar1 );
			break;

		case SOUND_RADAR_THREEBEEPS:
			mp[SOUND_RADAR_THREEBEEPS] = MediaPlayer.create( mContext, R.raw.radar1 );
			break;

		case SOUND_NEWCAMERAFOUND:
			mp[SOUND_NEWCAMERAFOUND] = MediaPlayer.create( mContext, R.raw.radar4 );
			break;

		case SOUND_RADAREND:
			mp[SOUND_RADAREND] = MediaPlayer.create( mContext, R.raw.radar5 );
			break;

		case SOUND_LIMITREACHED:
			// Plays the radar-end clip in a player of its own, as the updated-map slot does, since
			// playSound releases a finished player in one slot only.
			mp[SOUND_LIMITREACHED] = MediaPlayer.create( mContext, R.raw.radar5 );
			break;

		case SOUND_UPDATEDMAP:
			mp[SOUND_UPDATEDMAP] = MediaPlayer.create( mContext, R.raw.radar5 );
			break;

		case SOUND_CAMERASOUND:
			mp[SOUND_CAMERASOUND] = MediaPlayer.create( mContext, R.raw.radar8 );
			break;

			// basically this is a mp3 file that need to be read from outside server
			// so needs different logic to set up

		case SOUND_680_MP3:
			mp[SOUND_680_MP3] = new MediaPlayer();
			if( mp[SOUND_680_MP3] != null )
			{
				try {

					mp[SOUND_680_MP3].setDataSource("http://pmd.680news.com/podcasts/traffic/680traffic.mp3");
					// prepare is synchronous, so this call blocks until the stream is ready;
					// failures are only printed and leave the unprepared player in the slot.
					mp[SOUND_680_MP3].prepare();

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			break;

		case SOUND_DANGEROUS_CURVE:
			mp[SOUND_DANGEROUS_CURVE] = MediaPlayer.create( mContext, R.raw.dangerouscurve );
			break;

		case SOUND_DANGEROUS_INTERSECTION:
			mp[SOUND_DANGEROUS_INTERSECTION] = MediaPlayer.create( mContext, R.raw.dangerousintersection );
			break;

		case SOUND_DUI:
			mp[SOUND_DUI] = MediaPlayer.create( mContext, R.raw.dui );
			break;

		case SOUND_FIXED_CAMERA:
			mp[SOUND_FIXED_CAMERA] = MediaPlayer.create( mContext, R.raw.speedcamerafixed );
			break;

		case SOUND_MOBILE_CAMERA:
			mp[SOUND_MOBILE_CAMERA] = MediaPlayer.create( mContext, R.raw.speedcameramobile );
			break;


		case SOUND_RAILROAD:
			mp[SOUND_RAILROAD] = MediaPlayer.create( mContext, R.raw.railroad );
			break;

		case SOUND_REDLIGHT:
			mp[SOUND_REDLIGHT] = MediaPlayer.create( mContext, R.raw.redlight );
			break;

		case SOUND_SCHOOL:
			mp[SOUND_SCHOOL] = MediaPlayer.create( mContext, R.raw.school );
			break;

		case SOUND_SPEEDCAMERAFIXED:
			mp[SOUND_SPEEDCAMERAFIXED] = MediaPlayer.create( mContext, R.raw.speedcamerafixed );
			break;

		case SOUND_SPEEDCAMERAMOBILE:
			mp[SOUND_SPEEDCAMERAMOBILE] = MediaPlayer.create( mContext, R.raw.speedcameramobile );
			break;

		case SOUND_SPEEDTRAP:
			mp[SOUND_SPEEDTRAP] = MediaPlayer.create( mContext, R.raw.speedtrap );
			break;

		case SOUND_POLICE1:
			mp[SOUND_POLICE1] = MediaPlayer.create( mContext, R.raw.police1 );
			break;

		case SOUND_SPEED_BUMP:
			mp[SOUND_SPEED_BUMP] = MediaPlayer.create( mContext, R.raw.speedbump );
			break;

		} 

	}


	public void setSoundEnable() {
		soundEnabled = true;
	}

	public void setSoundDisable() {
		soundEnabled = false;
	}

	public boolean getSoundStatus() {
		return( soundEnabled );
	}

	/**
	 * Returns 0 when sound is off or the id is out of range, 1 when playback started, 2 when the
	 * sound was already playing, and 3 when no player could be built or start threw.
	 */
	public int playSound( int id ) {

		if( soundEnabled == false || id < 0 || id >= MAX_NUM_ALERTS )
			return 0;

		int status = 0;

		// need to clean up memory if this is a new sound that we have not played for a while
		try {
			// A player that is not playing, whether finished or paused, is released on every call,
			// so each replay after it stops uses a new player from the start of the clip.
			if( mp[id] != null && mp[id].isPlaying() == false ) {
				mp[id].release();
				mp[id] = null;
			}
		} catch( Exception e ) {
			e.printStackTrace();
		}

		// if the sound hasn't been selected since it was last released, regenerate it
		if( mp[id] == null ) {
			try {
				initAlert( id );
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}

		// now if it has a resource to play, start it if not currently playing
		if( mp[id] != null ) {

			try {
				if( mp[id].isPlaying() == false ) {
					mp[id].start();
					status = 1;
				} else{                  
					// Already playing: it is left alone, not restarted.
					status = 2;
				}
			} catch( Exception e ) {
				status = 3;
				e.printStackTrace();
			}
		} else {
			status = 3;
		}

		return status;
	}

	public void killSound() {
		// Only the stream is paused.
		if( mp[SOUND_680_MP3] != null && mp[SOUND_680_MP3].isPlaying() == true  ) {
			// Once paused, the stream player counts as not playing, so the next playSound for it
			// releases it and prepares the stream again.
			mp[SOUND_680_MP3].pause();
		}
	}


	/**
	 * Picks the spoken clip for the POI type and records it in lastId, even when playSound
	 * returned 0 because sound is off. Four speed-trap types share one clip, and combined
	 * red-light and speed cameras use the red-light clip.
	 */
	public int playRadarSound( double dist, int poiType, boolean useMetric ) {

		int status = 0;

		if( poiType == POI.POI_REDLIGHTCAMERA ||
				poiType == POI.POI_REDLIGHTANDSPEEDCAMERA ) {
			status = playSound( SOUND_REDLIGHT );
			lastId = SOUND_REDLIGHT;
		} else if( poiType == POI.POI_DANGEROUSCURVE ) {
			status = playSound( SOUND_DANGEROUS_CURVE );
			lastId = SOUND_DANGEROUS_CURVE;		

		} else if( poiType == POI.POI_SPEEDTRAPCOP || 
				poiType == POI.POI_SPEEDTRAPMOTORCYCLE ||
				poiType == POI.POI_SPEEDTRAPCONSTRUCTION ||
				poiType == POI.POI_SPEEDTRAPINSCHOOLZONE ) { 
			status = playSound( SOUND_SPEEDTRAP );
			lastId = SOUND_SPEEDTRAP;		

		} else if( poiType == POI.POI_DANGEROUSINTERSECTION ) {
			status = playSound( SOUND_DANGEROUS_INTERSECTION );
			lastId = SOUND_DANGEROUS_INTERSECTION;		

		} else if( poiType == POI.POI_DUICHECKPOINT ) {
			status = playSound( SOUND_DUI );
			lastId = SOUND_DUI;		

		} else if( poiType == POI.POI_FIXEDSPEEDCAMERA ) {
			status = playSound( SOUND_FIXED_CAMERA );
			lastId = SOUND_FIXED_CAMERA;		

		} else if( poiType == POI.POI_RAILROADCROSSING ) {
			status = playSound( SOUND_RAILROAD );
			lastId = SOUND_RAILROAD;		

		} else if( poiType == POI.POI_SCHOOLZONE ) {
			status = playSound( SOUND_SCHOOL );
			lastId = SOUND_SCHOOL;		

		} else if( poiType == POI.POI_MOBILESPEEDCAMERA ) {
			status = playSound( SOUND_SPEEDCAMERAMOBILE );
			lastId = SOUND_SPEEDCAMERAMOBILE;		

		} else if( poiType == POI.POI_SPEED_BUMP ) {
			status = playSound( SOUND_SPEED_BUMP );
			lastId = SOUND_SPEED_BUMP;		

		} else {
			// unknown type, nothing played
			status = 3;
		}

		return( status );
	}


	/**
	 * Used to play different number of beeps for the radar detector stuff.
	 * @param dist distance to the POI
	 */
	public void playRadarSound1( double dist, int poiType, boolean useMetric )
	{
		// camera POIs always get the camera sound; other POIs beep according to distance
		if( 
				poiType == POI.POI_REDLIGHTCAMERA ||
				poiType == POI.POI_MOBILESPEEDCAMERA ||
				poiType == POI.POI_REDLIGHTANDSPEEDCAMERA ||
				poiType == POI.POI_FIXEDSPEEDCAMERA ) {
			playSound( SOUND_CAMERASOUND );

		} else if( dist < 100 ) {
			// Example: a dist of 50 gives the three-beep slot and 150 the two-beep slot, while
			// exactly 200 falls through to one beep because the test is strict.
			playSound( SOUND_RADAR_THREEBEEPS );

		} else if( dist < 200 ) {
			playSound( SOUND_RADAR_TWOBEEPS );

		} else {
			playSound( SOUND_RADAR_ONEBEEP );
		}

	}
}

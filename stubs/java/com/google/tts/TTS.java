/*
 * Stand-in for the old text-to-speech library's TTS class: only its InitListener callback type.
 * No speech engine is here.
 */
package com.google.tts;

public class TTS {
	public interface InitListener {
		void onInit(int version);
	}
}

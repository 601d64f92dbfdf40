// Stand-in for the Baidu navi SDK's navigator TTS hook: the navigator speaks through this listener.
package com.baidu.navisdk.comapi.tts;

public class BNavigatorTTSPlayer {
	private static IBNTTSPlayerListener listener;

	public static void setTTSPlayerListener(IBNTTSPlayerListener l) {
		listener = l;
	}

	/** Speaks a guidance prompt through the listener; 0 when none is set. */
	public static int speak(String text) {
		return listener == null ? 0 : listener.playTTSText(text, 0);
	}
}

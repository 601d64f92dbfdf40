// Stand-in for the Baidu navi SDK's TTS device: keeps the last prompt instead of speaking it.
package com.baidu.navisdk.comapi.tts;

public class BNTTSPlayer {
	private static boolean ready;
	private static String lastText;

	public static void initPlayer() {
		ready = true;
	}

	/** 0 when no player is ready, else 1 (idle). */
	public static int getTTSState() {
		return ready ? 1 : 0;
	}

	public static int playTTSText(String text, int mode) {
		if (!ready) {
			return 0;
		}
		lastText = text;
		return 1;
	}
}

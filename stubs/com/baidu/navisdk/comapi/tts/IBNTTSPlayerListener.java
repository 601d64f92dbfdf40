// Stand-in for the Baidu navi SDK's TTS player listener.
package com.baidu.navisdk.comapi.tts;

public interface IBNTTSPlayerListener {
	int getTTSState();

	void phoneCalling();

	void phoneHangUp();

	int playTTSText(String text, int mode);
}

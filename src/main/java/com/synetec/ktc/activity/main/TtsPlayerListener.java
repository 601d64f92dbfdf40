/*
 * Bridges the navigation SDK's TTS listener to BNTTSPlayer: state queries and text playback are
 * forwarded to its static methods. Phone call start and end are ignored.
 */
package com.synetec.ktc.activity.main;

import com.baidu.navisdk.comapi.tts.BNTTSPlayer;
import com.baidu.navisdk.comapi.tts.IBNTTSPlayerListener;
import com.synetec.zycjcommon.log.Logger2;

/**
 * TTS播放类
 */
final class TtsPlayerListener implements IBNTTSPlayerListener {
	final BNavigatorActivity activity;

	TtsPlayerListener(BNavigatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getTTSState() {
		return BNTTSPlayer.getTTSState();
	}

	@Override
	public final void phoneCalling() {

	}

	@Override
	public final void phoneHangUp() {

	}

	@Override
	public final int playTTSText(String arg0, int arg1) {
		// Each playback request is logged at error level under the tag BNavigatorActivity before
		// it is forwarded.
		Logger2.error("BNavigatorActivity", "arg0:" + arg0 + "--arg1" + arg1);
		return BNTTSPlayer.playTTSText(arg0, arg1);
	}
}

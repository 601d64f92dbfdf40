// Stand-in for the Baidu navi SDK's navigator listener: told when the guidance page should be left.
package com.baidu.navisdk.ui.routeguide;

public interface IBNavigatorListener {
	/** jumpTiming: guidance ended. */
	int PAGE_JUMP_WHEN_GUIDE_END = 1;

	void onPageJump(int jumpTiming, Object arg);
}

// Stand-in for the Baidu navi SDK's key verification listener.
package com.baidu.navisdk.util.verify;

public interface BNKeyVerifyListener {
	void onVerifyFailed(int status, String message);

	void onVerifySucc();
}

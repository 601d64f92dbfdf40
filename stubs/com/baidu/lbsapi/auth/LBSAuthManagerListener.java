// Stand-in for the Baidu key-check listener interface (status 0 = key accepted).
package com.baidu.lbsapi.auth;

public interface LBSAuthManagerListener {
	void onAuthResult(int status, String msg);
}

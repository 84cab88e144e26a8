// Stand-in for Baidu's LBSAuthManagerListener: told the outcome of the key check.
package com.baidu.lbsapi.auth;

public interface LBSAuthManagerListener {
	void onAuthResult(int status, String msg);
}

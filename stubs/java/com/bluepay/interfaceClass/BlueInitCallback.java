/*
 * Stand-in for the BluePay SDK (outside this project; a billing service): how SDK set-up ended.
 */
package com.bluepay.interfaceClass;

public interface BlueInitCallback {
	void initComplete(String loginResult, String resultDesc);
}

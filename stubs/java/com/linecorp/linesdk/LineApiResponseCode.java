/*
 * Stand-in for the LINE SDK (outside this project; a sign-in service): how a LINE call ended.
 */
package com.linecorp.linesdk;

public enum LineApiResponseCode {
	SUCCESS,
	CANCEL,
	SERVER_ERROR,
	NETWORK_ERROR,
	INTERNAL_ERROR,
	AUTHENTICATION_AGENT_ERROR
}

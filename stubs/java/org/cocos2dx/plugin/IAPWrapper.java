/*
 * Stand-in for the cocos2d-x plug-in framework's IAPWrapper (outside this project). The real one
 * hands a payment result to the game's C++ layer; this one keeps the results it received, in order,
 * so that they can be read.
 */
package org.cocos2dx.plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IAPWrapper {
	/** Each result as { plug-in, code, message, extra }. */
	public static final List<Object[]> results = new CopyOnWriteArrayList<Object[]>();

	public static void onPayResult(InterfaceIAP obj, int ret, String msg, String extra) {
		results.add(new Object[] { obj, ret, msg, extra });
	}
}

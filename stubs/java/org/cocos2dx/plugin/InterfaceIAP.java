/*
 * Stand-in for the cocos2d-x plug-in framework's InterfaceIAP (outside this project): what the game
 * calls on a payment plug-in.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceIAP {
	void configDeveloperInfo(Hashtable<String, String> devInfo);

	void payForProduct(Hashtable<String, String> productInfo);

	void setDebugMode(boolean debug);

	String getSDKVersion();

	String getPluginVersion();
}

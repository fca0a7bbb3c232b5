/*
 * Stand-in for the cocos2d-x plug-in framework's PluginListener (outside this project): what a
 * plug-in hears of the game activity's life.
 */
package org.cocos2dx.plugin;

import android.content.Intent;

public interface PluginListener {
	void onResume();

	void onPause();

	void onDestroy();

	boolean onActivityResult(int requestCode, int resultCode, Intent data);
}

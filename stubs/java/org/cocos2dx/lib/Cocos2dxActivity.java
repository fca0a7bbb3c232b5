/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity (outside this project). It only sets up what
 * the game's activity builds on: the engine's helper and the frame layout that holds the game view.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {
	protected FrameLayout mFrameLayout = null;

	/**
	 * The engine loads the game's native library here; the game's C++ layer is a stand-in too, so
	 * there is nothing to load.
	 */
	protected void onLoadNativeLibraries() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onLoadNativeLibraries();
		Cocos2dxHelper.init(this);
		mFrameLayout = new FrameLayout(this);
		mFrameLayout.addView(onCreateView());
		setContentView(mFrameLayout);
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}
}

/*
 * Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView (outside this project): the view the
 * engine renders the game into. The renderer is the engine's and is not part of the stand-in.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}
}

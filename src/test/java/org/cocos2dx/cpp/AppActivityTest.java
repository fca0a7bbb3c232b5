package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pokerthai_sangong.poker.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.FacebookWrapper;
import org.cocos2dx.plugin.PluginWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Test
	public void launchShowsLogoOverGameViewAndSetsUpPlugins() {
		PokerThaiTPAppActivity activity = Robolectric.buildActivity(PokerThaiTPAppActivity.class).setup().get();

		ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(2, frame.getChildCount());
		assertTrue(frame.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		ImageView logo = (ImageView) frame.getChildAt(1);
		assertEquals(R.drawable.topfun, shadowOf(logo.getDrawable()).getCreatedFromResId());
		assertSame(frame.getChildAt(0), PluginWrapper.getGLSurfaceView());
		assertSame(activity, FacebookWrapper.activity);
	}
}

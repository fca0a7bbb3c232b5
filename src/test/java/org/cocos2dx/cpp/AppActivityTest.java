/*
 * Robolectric tests of what the game activity does once started: window flags and startup views,
 * the logo fade, the lifecycle calls it forwards to plugins and Facebook, volume keys, the
 * Facebook like button and battery reports. Each test starts the game with Game.start and inspects
 * the frame from Game.frame. In that frame the GL view is child 0 and the logo is child 1 until it
 * is removed. Values sent to the game are read back through GameLayer.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.share.widget.LikeView;
import com.pokerthai_sangong.poker.R;
import com.topfun.tool.LocalNotification;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.plugin.FacebookWrapper;
import org.cocos2dx.plugin.PluginListener;
import org.cocos2dx.plugin.PluginWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Test
	public void launchShowsLogoOverGameViewAndSetsUpPlugins() {
		PokerThaiTPAppActivity activity = Game.start().get();

		// The screen has to stay on, and the navigation bar has to be hidden, from launch.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
		ViewGroup frame = Game.frame(activity);
		assertEquals(2, frame.getChildCount());
		assertTrue(frame.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		ImageView logo = (ImageView) frame.getChildAt(1);
		assertEquals(R.drawable.topfun, shadowOf(logo.getDrawable()).getCreatedFromResId());
		assertSame(activity, PluginWrapper.getContext());
		assertSame(frame.getChildAt(0), PluginWrapper.getGLSurfaceView());
		assertSame(activity, FacebookWrapper.activity);
		// The getInstance calls made during startup leave each helper's static singleton set;
		// reading the field avoids creating one.
		for (Class<?> helper : new Class<?>[] { LineHelper.class, PermissionsHelper.class, LocalNotification.class }) {
			assertNotNull(ReflectionHelpers.getStaticField(helper, "mInstance"));
		}
	}

	@Test
	public void logoFadesOutAndIsRemoved() throws InterruptedException {
		PokerThaiTPAppActivity activity = Game.start().get();
		ImageView logo = (ImageView) Game.frame(activity).getChildAt(1);

		activity.onCloseLogoActivity();
		// The fade runs as animation and posted work, so the main looper is idled between short
		// sleeps until the logo is detached. That is up to 500 rounds, about 5 seconds.
		for (int i = 0; i < 500 && logo.getParent() != null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}

		assertNull(logo.getParent());
		assertEquals(0, logo.getImageAlpha());
		assertEquals(1, Game.frame(activity).getChildCount());
	}

	@Test
	public void lifecycleReachesPluginListenersFacebookAndHidesBarsOnFocus() {
		ActivityController<PokerThaiTPAppActivity> controller = Game.start();
		final List<String> heard = new ArrayList<String>();
		// The listener is added after start, so the start-up resume is not heard, only the pause,
		// resume and result below.
		PluginWrapper.addListener(new PluginListener() {
			public void onResume() { heard.add("resume"); }
			public void onPause() { heard.add("pause"); }
			public void onDestroy() { heard.add("destroy"); }
			public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
				heard.add("result " + requestCode);
				return true;
			}
		});
		// Cleared for the same reason, so that only this test's calls remain.
		FacebookWrapper.calls.clear();

		controller.pause().resume();
		View decor = controller.get().getWindow().getDecorView();
		// Clearing the flags first shows that regaining focus sets HIDE_NAVIGATION again.
		decor.setSystemUiVisibility(0);
		controller.get().onWindowFocusChanged(true);
		assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
		Intent request = new Intent("pick");
		controller.get().startActivityForResult(request, 77);
		shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, new Intent());

		assertEquals("[pause, resume, result 77]", heard.toString());
		// FacebookWrapper sees the resume and the result with RESULT_OK, which is -1. The test
		// expects no pause entry for it.
		assertEquals("[onResume, onActivityResult 77 -1]", FacebookWrapper.calls.toString());
	}

	@Test
	public void volumeKeysStepMusicVolumeAndOtherKeysGoOn() {
		PokerThaiTPAppActivity activity = Game.start().get();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Starting from 5 leaves room both ways: one step up gives 6 and two steps down give 4.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Keys other than volume are not consumed, so false lets them go on to other handlers.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}

	@Test
	public void likeButtonIsAddedOnceShownPlacedAndRemoved() {
		PokerThaiTPAppActivity activity = Game.start().get();
		ViewGroup frame = Game.frame(activity);

		activity.createFBLikeButton("https://www.facebook.com/somepage");
		// The second create adds nothing, leaving three children: the GL view, the logo and one
		// LikeView.
		activity.createFBLikeButton("https://www.facebook.com/somepage");
		LikeView like = (LikeView) frame.getChildAt(frame.getChildCount() - 1);
		assertEquals(3, frame.getChildCount());
		assertEquals("https://www.facebook.com/somepage", like.getObjectId());

		activity.showFBLikeButton(0);
		assertEquals(View.INVISIBLE, like.getVisibility());
		activity.showFBLikeButton(1);
		assertEquals(View.VISIBLE, like.getVisibility());
		activity.setFBLikeButtonPosition(10, 100);
		// The test pins a padding top of 65 for the position (10, 100).
		assertEquals(65, like.getPaddingTop());

		activity.removeFBLikeButton();
		assertNull(like.getParent());
	}

	@Test
	public void batteryLevelReachesGameOnlyWhileItRuns() {
		ActivityController<PokerThaiTPAppActivity> controller = Game.start();
		// A level of 50 on a scale of 200 should reach the game as 50 * 100 / 200 = 25.
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 200);

		RuntimeEnvironment.getApplication().sendBroadcast(battery);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(25, GameLayer.last("nativeOnBatteryChanged")[1]);

		// After a pause no battery value reaches the game. received is cleared so that last would
		// show any new value.
		controller.pause();
		GameLayer.received.clear();
		RuntimeEnvironment.getApplication().sendBroadcast(battery);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(GameLayer.last("nativeOnBatteryChanged"));
	}
}

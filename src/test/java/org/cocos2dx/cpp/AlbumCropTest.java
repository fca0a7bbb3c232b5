/*
 * Robolectric tests of picking a photo from the gallery for the game. The game starts
 * AlbumActivity, which opens the gallery; for types other than 1 it then passes the picture
 * through CropImage before the pixels reach the game. A test content provider serves one picture
 * written to the cache directory, and a shadow of MediaStore.Images.Media decodes that file, so
 * sizes and colours in the result can be checked. The value at index 1 of getImgByte is the width
 * on success, -1 for a cancel and 0 for a failure.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.topfun.android.cocos2dx.libcropimage.CropImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Random;

/**
 * Native graphics mode makes Bitmap, Canvas and JPEG coding real, so pixel colours survive
 * compression and decoding.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AlbumCropTest.GalleryBitmaps.class)
public class AlbumCropTest {
	private static final Uri PHOTO = Uri.parse("content://gallery/images/1");
	/** The same picture from a provider that gives no file path. */
	private static final Uri SHARED = Uri.parse("content://gallery/shared/1");
	/**
	 * Set by each test before the gallery is used; Gallery serves this one file for every URI.
	 */
	static File photoFile;

	/** The device's gallery: one picture, with its file path in the DATA column unless shared. */
	public static class Gallery extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * A SHARED query returns a cursor with only a display name column and no rows, so a path
		 * lookup finds nothing, while openFile still serves the picture.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			if (uri.equals(SHARED)) {
				return new MatrixCursor(new String[] { MediaStore.Images.Media.DISPLAY_NAME });
			}
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { photoFile.getPath() });
			return cursor;
		}
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Opening a file that has been deleted throws FileNotFoundException, which the last
			// test relies on.
			return ParcelFileDescriptor.open(photoFile, ParcelFileDescriptor.MODE_READ_ONLY);
		}
		public String getType(Uri uri) { return "image/jpeg"; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** The device decodes the picked picture; Robolectric's own MediaStore gives a fixed fake bitmap. */
	@Implements(MediaStore.Images.Media.class)
	public static class GalleryBitmaps {
		@Implementation
		protected static Bitmap getBitmap(ContentResolver cr, Uri uri) throws Exception {
			// This reads the real stream, so a zero-length file decodes to null and a missing file
			// throws from openInputStream.
			InputStream in = cr.openInputStream(uri);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		}
	}

	@Before
	public void setUp() {
		// Registers Gallery under the authority that PHOTO and SHARED use, fresh for each test.
		Robolectric.setupContentProvider(Gallery.class, "gallery");
	}

	/** A JPEG in the gallery, red on its left half and blue on its right. */
	private static void photo(int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		Canvas canvas = new Canvas(bitmap);
		// The clip limits drawColor to x from width/2 to width. A 300-wide picture is therefore
		// red on 0 to 149 and blue on 150 to 299.
		canvas.clipRect(width / 2, 0, width, height);
		canvas.drawColor(Color.BLUE);
		photoFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
		FileOutputStream out = new FileOutputStream(photoFile);
		// Quality 100 keeps JPEG's colour error small next to the tolerance that assertPixel
		// allows.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
	}

	/** The game asks for a photo: AlbumActivity starts with that type and opens the gallery. */
	private static AlbumActivity album(int type) {
		PokerThaiTPAppActivity game = Game.start().get();
		game.startAlbumSelection(type);
		// The game's started intent is only recorded here, so AlbumActivity is built by hand from
		// that same intent and its extras.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(AlbumActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(type, intent.getIntExtra("type", 0));
		return Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
	}

	private static void answer(Activity activity, int resultCode, Intent data) {
		// Takes the oldest unanswered request and feeds the result back as if that activity had
		// finished.
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(request.intent, resultCode, data);
	}

	private static void click(View view, String text) {
		// Walks the whole view tree depth first and clicks every Button whose text matches, so
		// labels have to be unique on screen.
		if (view instanceof Button && ((Button) view).getText().equals(text)) {
			view.performClick();
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				click(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}

	/**
	 * Runs CropImage as AlbumActivity started it, pressing that button, and hands back its result.
	 * Without a button the picture is made unreadable first.
	 */
	private static void crop(AlbumActivity album, String button) throws Exception {
		IntentForResult request = shadowOf(album).getNextStartedActivityForResult();
		assertEquals(CropImage.class.getName(), request.intent.getComponent().getClassName());
		if (button == null) {
			// Truncating the file at image-path leaves nothing to decode, so CropImage's onCreate
			// sets RESULT_FIRST_USER and finishes at once.
			new FileOutputStream(request.intent.getStringExtra("image-path")).close();
		}
		CropImage crop = Robolectric.buildActivity(CropImage.class, request.intent).setup().get();
		if (button != null) {
			click(crop.getWindow().getDecorView(), button);
		}
		// Each button and the decode failure call finish, so a CropImage that is not finishing
		// here has set no result.
		assertTrue(crop.isFinishing());
		shadowOf(album).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
	}

	/** The pixel at that offset is the colour, give or take JPEG's error, in the buffer's byte order. */
	private static void assertPixel(int color, byte[] pixels, int offset) {
		// The expected bytes come from a one-pixel bitmap of the same config, so their order
		// matches the game's buffer without assuming one.
		Bitmap one = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		one.eraseColor(color);
		ByteBuffer expected = ByteBuffer.allocate(4);
		one.copyPixelsToBuffer(expected);
		for (int i = 0; i < 4; i++) {
			// Each of the four bytes may differ by at most 15; for example, a channel of 241 still
			// passes for 255.
			assertTrue(Math.abs((expected.get(i) & 0xff) - (pixels[offset + i] & 0xff)) < 16);
		}
	}

	@Test
	public void typeOneSendsDownscaledPixels() throws Exception {
		photo(3000, 2000);
		AlbumActivity album = album(1);

		answer(album, Activity.RESULT_OK, new Intent().setData(PHOTO));

		Object[] image = GameLayer.last("getImgByte");
		// 3000 x 2000 arrives as 1024 x 682, which is the width held to 1024 and the height in
		// proportion: 2000 * 1024 / 3000 = 682.67, dropped to 682. At four bytes a pixel that is
		// 2,793,472 bytes.
		assertEquals(1024, image[1]);
		assertEquals(682, image[2]);
		assertEquals(1024 * 682 * 4, ((byte[]) image[3]).length);
		// Type 1 skips CropImage, so the pick alone finishes AlbumActivity.
		assertTrue(album.isFinishing());
	}

	@Test
	public void typeOneSendsALargeDetailedPngWhole() throws Exception {
		// random black and white pixels stay over 200 KB as a JPEG even at quality 0
		Random random = new Random(7);
		// Seed 7 makes the noise, and so the file size, the same on every run.
		int[] noise = new int[2000 * 2000];
		for (int i = 0; i < noise.length; i++) {
			noise[i] = random.nextBoolean() ? Color.BLACK : Color.WHITE;
		}
		Bitmap bitmap = Bitmap.createBitmap(noise, 2000, 2000, Bitmap.Config.ARGB_8888);
		photoFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(photoFile);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		AlbumActivity album = album(1);

		answer(album, Activity.RESULT_OK, new Intent().setData(PHOTO));

		Object[] image = GameLayer.last("getImgByte");
		// The picture arrives at its full 2000 x 2000 rather than reduced to 1024 wide as in the
		// JPEG case.
		assertEquals(2000, image[1]);
		assertEquals(2000, image[2]);
		assertTrue(album.isFinishing());
	}

	@Test
	public void otherTypesCropToTheCentredSquareAt200() throws Exception {
		photo(300, 200);
		AlbumActivity album = album(2);

		answer(album, Activity.RESULT_OK, new Intent().setData(PHOTO));
		// For a square aspect, CropImage.save first gets cropHeight = 300, which exceeds 200, so
		// the crop becomes 200 x 200 starting at x = (300 - 200) / 2 = 50. It spans 50 to 249,
		// across the red and blue split at 150.
		crop(album, "Save");

		Object[] image = GameLayer.last("getImgByte");
		assertEquals(200, image[1]);
		assertEquals(200, image[2]);
		byte[] pixels = (byte[]) image[3];
		// the crop's left edge is in the red half, its right edge in the blue half
		assertPixel(Color.RED, pixels, 0);
		// The last four bytes are the bottom-right pixel.
		assertPixel(Color.BLUE, pixels, pixels.length - 4);

		// a provider that gives no file path
		album = album(2);
		answer(album, Activity.RESULT_OK, new Intent().setData(SHARED));
		crop(album, "Save");
		// The same 200-wide result, so a picture with no file path still gets cropped.
		assertEquals(200, GameLayer.last("getImgByte")[1]);
	}

	@Test
	public void cancelsAndFailuresReachTheGame() throws Exception {
		photo(300, 200);
		// Cancelling the gallery gives -1, while RESULT_OK with no data gives 0.
		answer(album(2), Activity.RESULT_CANCELED, null);
		assertEquals(-1, GameLayer.last("getImgByte")[1]);

		answer(album(2), Activity.RESULT_OK, null);
		assertEquals(0, GameLayer.last("getImgByte")[1]);

		AlbumActivity album = album(2);
		answer(album, Activity.RESULT_OK, new Intent().setData(PHOTO));
		// Cancel in CropImage returns RESULT_CANCELED, which reaches the game like a gallery
		// cancel.
		crop(album, "Cancel");
		assertEquals(-1, GameLayer.last("getImgByte")[1]);

		album = album(2);
		answer(album, Activity.RESULT_OK, new Intent().setData(PHOTO));
		// With no button the image-path file is emptied first, so CropImage fails to decode and
		// the game gets 0.
		crop(album, null);
		assertEquals(0, GameLayer.last("getImgByte")[1]);

		// a picture that does not decode, and one that is gone
		new FileOutputStream(photoFile).close();
		album = album(1);
		// An empty photo decodes to null; the game gets 0 and AlbumActivity still finishes.
		answer(album, Activity.RESULT_OK, new Intent().setData(PHOTO));
		assertEquals(0, GameLayer.last("getImgByte")[1]);
		assertTrue(album.isFinishing());
		photoFile.delete();
		album = album(2);
		// After deletion, opening the photo throws, yet the failure still reaches the game as 0
		// and ends the activity.
		answer(album, Activity.RESULT_OK, new Intent().setData(PHOTO));
		assertEquals(0, GameLayer.last("getImgByte")[1]);
		assertTrue(album.isFinishing());
	}
}

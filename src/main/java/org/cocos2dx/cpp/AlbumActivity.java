/*
 * Lets the user pick an image from the gallery and hands its pixels to native code through
 * getImgByte. onCreate picks a scratch file, reads the "type" extra and launches the picker at
 * once. With type 1 the picked bitmap is decoded and shrunk, by scaling or by JPEG quality, before
 * its RGBA bytes are sent. With any other type the image is copied into the scratch file, cropped
 * by CropImage, and then decoded from that file. Outcomes reported by getImgByte are: width -1 for
 * a cancel, width 0 with a null buffer for a failure, otherwise the width, height and pixel bytes.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.topfun.android.cocos2dx.libcropimage.CropImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AlbumActivity extends Activity {
	private final static String TAG = "AlbumActivity";
	/**
	 * The scratch file shared by the two steps: the gallery copy writes it and CropImage and the
	 * crop result both read it by path.
	 */
	private File mFileTemp;
	public final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * 1 selects the direct decode path; any other value, including the default 2 when the extra is
	 * absent, goes through cropping.
	 */
	private int m_callPhotoType = 2;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void finish() {
		super.finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "ActivityResult onCreate ");
		super.onCreate(savedInstanceState);

		// The file name is the same in both places, so each pick overwrites the previous scratch
		// image.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			mFileTemp = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
		} else {
			mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}
		// Read before the picker starts, because onActivityResult branches on it when the result
		// comes back.
		m_callPhotoType = this.getIntent().getIntExtra("type", 2);
		Log.d(TAG, "m_callPhotoType = " + m_callPhotoType);
		doPickPhotoFromGallery();
	}

	/**
	 * EXTRA_OUTPUT makes the camera write the full image to f instead of returning a small bitmap
	 * in the result.
	 */
	public static Intent getTakePickIntent(File f) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		return intent;
	}

	/**
	 * Request codes that onActivityResult uses to tell which launched activity is answering.
	 */
	final private static int PHOTO_PICKED_WITH_DATA = 3021;
	final private static int CAMERA_WITH_DATA = 3023;
	final private static int PHOTO_CROPED_WITH_DATA = 3024;

	/**
	 * If starting the picker throws, the exception is only logged, so the activity stays open and
	 * getImgByte is not called.
	 */
	protected void doPickPhotoFromGallery() {
		try {
			Log.d(TAG, "ActivityResult doPickPhotoFromGallery ");
			Intent i = new Intent(Intent.ACTION_PICK);
			i.setType("image/*");

			startActivityForResult(i, PHOTO_PICKED_WITH_DATA);
		} catch (Exception e) {
			Log.d(TAG, "ActivityResult doPickPhotoFromGallery caught exception");

		}

	}

	/**
	 * Asks the system crop action for a square 70x70 result returned inline in the result extras
	 * because of "return-data", not written to a file.
	 */
	public static Intent getCropImageIntent(Uri photoUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 70);
		intent.putExtra("outputY", 70);
		intent.putExtra("return-data", true);
		return intent;
	}

	/**
	 * Copies in 1 KB chunks until read returns -1; neither stream is closed here, so the caller
	 * owns both.
	 */
	public void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * The result arrives under PHOTO_CROPED_WITH_DATA; CropImage gets the scratch file path, a 1:1
	 * aspect and 200x200 output.
	 */
	private void startCropImage() {
		try {
			Log.i(TAG, "startCropImage");
			Intent intent = new Intent(this, CropImage.class);
			intent.putExtra("image-path", mFileTemp.getPath());
			intent.putExtra("scale", true);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			startActivityForResult(intent, PHOTO_CROPED_WITH_DATA);
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		Log.d(TAG, "ActivityResult resultCode "+requestCode+ " resultCode "+ resultCode);
		
		try {
			if (requestCode == PHOTO_PICKED_WITH_DATA) {
				// A cancel is reported to the native layer as width -1 rather than as a failure.
				if (resultCode == RESULT_CANCELED)
				{
					Log.e("onActivityResult", "ActivityResult resultCode cancel");
					finish();
					getImgByte(-1, 0, null);
					return;
				} else if (resultCode == RESULT_OK && data != null && data.getData() != null) {
					if(m_callPhotoType ==1){
						
						try {
						Uri uri = data.getData();
						String url = uri.toString();
						// Content Uris are resolved to a file path through the media store DATA
						// column so the extension can be read, e.g. ".../IMG_1.jpg" gives tail
						// "jpg"; the comparison below is case-sensitive, so "JPG" takes the other
						// branch.
						if (uri.toString().contains("content://")) {
							url = getRealPathFromURI(uri);
						}
						String tail = url.substring(url.lastIndexOf(".") + 1);
						Bitmap picture = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
						// getByteCount is the decoded size, e.g. 4000x3000 at 4 bytes per pixel is
						// 48,000,000 bytes, giving KB 46875, MB 45 and K 795.
						int   bytes   =   picture.getByteCount()   ;
						int KB = bytes/1024;
						int MB = KB /1024 ;
						int K = KB%1024;
						Log.d("Bitmap", "bitmap w = " + picture.getWidth() + " h = " +  picture.getHeight());
						Log.d("Bitmap", "bitmap size = " + bytes);
						Log.d("Bitmap", "bitmap size = " + MB+"MB " + K + "KB");
						if (picture != null ) {
							Log.d(TAG, "decodeFile  from file success");
							// JPEG files are scaled so the longer side fits 1024; other formats
							// keep their size and are re-encoded as JPEG of about 200 KB.
							if (tail.equals("jpg")) {
								Log.d("onActivityResult_PicFormat", "is jpg");
								compressBitmap(picture,1024,1024);
							} else {
								Log.d("onActivityResult_PicFormat", "is other");
								compressBitmap(picture);
							}
						} else {
							Log.d(TAG, "decodeFile  from file faild");
							finish();
							getImgByte(0, 0, null);
						}
						} catch (Exception e) {
							Log.d(TAG, "catch decodeFile  from file faild");
							finish();
							getImgByte(0, 0, null);
						}
						return;
					}else{
						// The content Uri is opened directly. The copy into mFileTemp must finish
						// before CropImage reads that path.
						try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
								FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp)) {
							copyStream(inputStream, fileOutputStream);
						}
						
						// Runs only after try-with-resources has closed both streams, so the
						// scratch file is complete when CropImage opens it.
						startCropImage();
					}
				} else {
					Log.e("onActivityResult", "ActivityResult resultCode error");
					finish();
					getImgByte(0, 0, null);
					return;
				}
				} 
				else if (requestCode == PHOTO_CROPED_WITH_DATA) {
					if (resultCode == RESULT_CANCELED)
					{
						Log.e("onActivityResult", "ActivityResult resultCode cancel");
						finish();
						getImgByte(-1, 0, null);
					} else if (resultCode == RESULT_OK && data != null) {
						// The extra only signals success here; the pixels are decoded from
						// mFileTemp below.
						String path = data.getStringExtra("image-path");
						if (path == null) {
							Log.d(TAG, "get path from data faild");

							finish();
							getImgByte(0, 0, null);

						} else {

							Bitmap bitmap = BitmapFactory.decodeFile(mFileTemp.getPath());

							if (bitmap != null) {
								// Four bytes per pixel matches ARGB_8888, the default config of
								// decodeFile, e.g. 200x200 gives 160,000 bytes.
								byte[] pixels = new byte[bitmap.getWidth() * bitmap.getHeight() * 4];
								ByteBuffer buf = ByteBuffer.wrap(pixels);
								buf.order(ByteOrder.nativeOrder());
								bitmap.copyPixelsToBuffer(buf);
								// finish only schedules closing, so the native call that follows
								// still runs in this callback.
								finish();
								getImgByte(bitmap.getWidth(), bitmap.getHeight(), pixels);
							} else {
								Log.d(TAG, "decodeFile  from file faild");
								finish();
								getImgByte(0, 0, null);

							}
						}

					} else {
						Log.e("onActivityResult", "ActivityResult PHOTO_CROPED_WITH_DATA error");
						finish();
						getImgByte(0, 0, null);

					}
					// Returning here keeps the crop result from also reaching
					// super.onActivityResult.
					return;
				} 
				
			}catch (UnsatisfiedLinkError ex) {
				Log.d(TAG, "onActivityResult UnsatisfiedLinkError"+ ex.toString());
			}catch (Exception ex) {
				Log.d(TAG, "onActivityResult exception"+ ex.toString());
				finish();
				getImgByte(0, 0, null);
			}
			// Reached for other request codes, after the crop has been started, and after a caught
			// UnsatisfiedLinkError or exception.
			super.onActivityResult(requestCode, resultCode, data);
		}
	
	/**
	 * Scales by the ratio from getRatioSize, e.g. 4000x3000 with bounds 1024 gives ratio 3.90625,
	 * so nw 1024 and nh 768. Exceptions are only logged.
	 */
	public void compressBitmap(Bitmap src,int w,int h){
		try {
			double ratio = getRatioSize(src.getWidth(), src.getHeight(),w, h);
			/*
			 * Canvas.drawBitmap(Bitmap bitmap,Rect src, Rect dst, Paint paint)
			 * bitmap是要画的位图;src是原始位图的尺寸，如果只画一部分，可以设置src; dst是目标位图的尺寸，如果对位图进行放大，可以通过dst对象来设置
			 * dst是一个矩形区域，表示src在canvas中绘制的区域
			 */
			int nw = (int) (src.getWidth() / ratio);
			int nh = (int) (src.getHeight() / ratio);
			Bitmap newMap = Bitmap.createBitmap(nw, nh, Bitmap.Config.ARGB_8888);
			Canvas newCanvas = new Canvas(newMap);
			// A null source rect draws the whole bitmap, stretched into the destination rect.
			newCanvas.drawBitmap(src, null, new Rect(0, 0, nw, nh), null);
			Log.d(TAG, "compressBitmap ratio:" + ratio + ",newWidth:" + nw + ",newHeight:" + nh);
			byte[] pixels = new byte[newMap.getWidth() * newMap.getHeight() * 4];
			ByteBuffer buf = ByteBuffer.wrap(pixels);
			buf.order(ByteOrder.nativeOrder());
			newMap.copyPixelsToBuffer(buf);
			finish();
			getImgByte(newMap.getWidth(), newMap.getHeight(), pixels);

			// Safe to recycle once getImgByte has returned, because the pixels were already copied
			// into the array.
			if (newMap != null && !newMap.isRecycled()) {
				newMap.recycle();
			}

		} catch (Exception ex) {
			Log.d(TAG, ex.toString());
		}
	}
	/**
	 * Only the longer side is checked against its bound, so images already inside the bounds keep
	 * ratio 1 and are never enlarged; e.g. 800x2000 with height bound 1024 gives 1.953125. A
	 * square image takes the width branch.
	 */
	public double getRatioSize(int bitWidth, int bitHeight,int imageWidth, int imageHeight) {
		// 缩放比
		double ratio = 1;
		// 缩放比,由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		if (bitWidth >= bitHeight && bitWidth > imageWidth) {// 如果宽度大的话根据宽度固定大小缩放
			ratio = (double) bitWidth / imageWidth;

		} else if (bitWidth < bitHeight && bitHeight > imageHeight) {// 如果高度高的话根据高度固定大小缩放
			ratio = (double) bitHeight / imageHeight;
		}
		if (ratio <= 0) {
			ratio = 1;
		}
		return ratio;
	}

	/**
	 * Any failure, such as a null cursor or an empty result that makes getString throw, ends in
	 * the catch and returns null.
	 */
	public Uri convertAbsolutePath(Uri u) {

		Uri i;
		Cursor cursor = null;
		try {

			String[] projection = { MediaStore.Images.Media.DATA };
			cursor = getContentResolver().query(u, projection, null, null, null);
			int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			String realPath = cursor.getString(column);
			Log.d("convertAbsolutePath", "url:" + realPath);
			i = Uri.fromFile(new File(realPath));
		} catch (Exception e) {
			e.printStackTrace();
			i = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return i;
	}

	/**
	 * Unlike the Uri overload, a failed query leaves i as the file Uri built from filepath; null
	 * comes back only if building that Uri throws.
	 */
	public Uri convertAbsolutePath(String filepath) {

		Uri i = null;
		Cursor cursor = null;
		try {
			
			i = Uri.fromFile(new File(filepath));
			String[] projection = { MediaStore.Images.Media.DATA };
			cursor = getContentResolver().query(i, projection, null, null, null);
			int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			String realPath = cursor.getString(column);
			Log.d("convertAbsolutePath", "url:" + realPath);
			i = Uri.fromFile(new File(realPath));
		} catch (Exception e) {
			// 查询失败时返回已得到的文件Uri
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return i;
	}

	/**
	 * Only JPEG quality is lowered here, so the decoded result has the original width and height.
	 * A null decode throws inside the try and is only logged.
	 */
	private void compressBitmap( Bitmap bitmap ){
		try {
			Log.d("onActivityResult_PicPress", "PicPress");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();    
			int options = 100;
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);    
			// Integer division means the loop runs only while the JPEG is at least 205,824 bytes
			// (201 * 1024). The first pass re-encodes at quality 100 again, then steps down by 10
			// to quality 0 at the lowest.
			while ( baos.toByteArray().length / 1024>200 && options >= 0) {    
				baos.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
				options -= 10;    
				} // 把压缩后的数据baos存放到ByteArrayInputStream中
			// Decoding the compressed bytes carries the quality loss into the pixels that are
			// sent.
			ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
			Bitmap src = BitmapFactory.decodeStream(isBm, null, null);
			byte[] pixels = new byte[src.getWidth() * src.getHeight() * 4];
			ByteBuffer buf = ByteBuffer.wrap(pixels);
			buf.order(ByteOrder.nativeOrder());
			src.copyPixelsToBuffer(buf);
			finish();
			getImgByte(src.getWidth(), src.getHeight(), pixels);
			if (src != null && !src.isRecycled()) {
				src.recycle();
			}
			
		} catch (Exception ex) {
			Log.d(TAG, ex.toString());
		}
	}

	/**
	 * Calling loadInBackground directly runs the query on this thread. A null cursor or a missing
	 * DATA value leads to an exception in the caller, which reports it as a failure.
	 */
	private String getRealPathFromURI(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		CursorLoader loader = new CursorLoader(this, contentUri, proj, null, null, null);
		Cursor cursor = loader.loadInBackground();
		try {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			cursor.close();
		}
	}

	// 将选取结果的像素数据回传给本地层
	private static native void getImgByte(int width,int height,byte[] pixelBuffer);


}

package com.topfun.android.cocos2dx.libcropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;

/**
 * Crop screen: shows the picture at the "image-path" extra with Save and Cancel. Save crops the
 * largest centred area of aspect aspectX:aspectY, scales it to outputX x outputY when "scale" is
 * set, writes it back to image-path and returns RESULT_OK with "image-path". Cancel and Back return
 * RESULT_CANCELED; a picture that can't be read or written returns RESULT_FIRST_USER.
 */
public class CropImage extends Activity {
	private static final String TAG = "CropImage";
	private String mImagePath;
	private Bitmap mBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mImagePath = getIntent().getStringExtra("image-path");
		mBitmap = mImagePath == null ? null : BitmapFactory.decodeFile(mImagePath);
		if (mBitmap == null) {
			Log.d(TAG, "can't read " + mImagePath);
			setResult(RESULT_FIRST_USER);
			finish();
			return;
		}
		ImageView imageView = new ImageView(this);
		imageView.setImageBitmap(mBitmap);
		Button save = new Button(this);
		save.setText("Save");
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		Button cancel = new Button(this);
		cancel.setText("Cancel");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		LinearLayout buttons = new LinearLayout(this);
		buttons.addView(save);
		buttons.addView(cancel);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(buttons);
		layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(layout);
	}

	private void save() {
		Intent intent = getIntent();
		int aspectX = intent.getIntExtra("aspectX", 1);
		int aspectY = intent.getIntExtra("aspectY", 1);
		int width = mBitmap.getWidth();
		int height = mBitmap.getHeight();
		// the largest area of the aspect that fits, centred
		int cropWidth = width;
		int cropHeight = width * aspectY / aspectX;
		if (cropHeight > height) {
			cropHeight = height;
			cropWidth = height * aspectX / aspectY;
		}
		Bitmap cropped = Bitmap.createBitmap(mBitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
		int outputX = intent.getIntExtra("outputX", 0);
		int outputY = intent.getIntExtra("outputY", 0);
		if (intent.getBooleanExtra("scale", false) && outputX > 0 && outputY > 0) {
			cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
		}
		try (FileOutputStream out = new FileOutputStream(mImagePath)) {
			cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
			setResult(RESULT_OK, new Intent().putExtra("image-path", mImagePath));
		} catch (Exception e) {
			Log.d(TAG, e.toString());
			setResult(RESULT_FIRST_USER);
		}
		finish();
	}
}

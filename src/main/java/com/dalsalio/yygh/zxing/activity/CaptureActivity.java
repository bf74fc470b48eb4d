package com.dalsalio.yygh.zxing.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 条码扫描: takes a picture of a barcode with the camera and reads it.
 * <p>
 * Started for result with the extra "type"; on success it returns RESULT_OK with the extras
 * "result" (the barcode's text) and "type" (as given). An image given as the Intent's data is
 * read at once instead of taking a picture. When no barcode is found the user can take another
 * picture; backing out returns RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {

	private static final int REQUEST_CAPTURE = 1;
	/** Pictures are scaled down to at most this many pixels on their longer side before reading. */
	private static final int MAX_SIDE = 1600;
	private static final String STATE_PICTURE = "picture";

	private String type;
	/** Where the camera app writes the picture: a new entry of the media store. */
	private Uri pictureUri;
	private TextView statusView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getStringExtra("type");
		if (savedInstanceState != null && savedInstanceState.getString(STATE_PICTURE) != null) {
			pictureUri = Uri.parse(savedInstanceState.getString(STATE_PICTURE));
		}

		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		statusView = new TextView(this);
		statusView.setGravity(Gravity.CENTER);
		statusView.setText("请将条码置于画面中央后拍照");
		layout.addView(statusView);
		Button captureButton = new Button(this);
		captureButton.setText("拍照扫描");
		captureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				takePicture();
			}
		});
		layout.addView(captureButton);
		setContentView(layout);

		if (savedInstanceState == null) {
			Uri image = getIntent().getData();
			if (image != null) {
				decodeUri(image);
			} else {
				takePicture();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (pictureUri != null) {
			outState.putString(STATE_PICTURE, pictureUri.toString());
		}
	}

	/**
	 * Asks the camera app for a full-size picture, written to a new media store entry (a file Uri
	 * may not be handed to another app). Without one, the camera app returns a small picture.
	 */
	private void takePicture() {
		try {
			pictureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new ContentValues());
		} catch (RuntimeException e) {
			// No media store entry may be made (e.g. no storage permission).
			pictureUri = null;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (pictureUri != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
		}
		try {
			startActivityForResult(intent, REQUEST_CAPTURE);
		} catch (ActivityNotFoundException e) {
			statusView.setText("无法启动相机");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CAPTURE) {
			return;
		}
		Bitmap bitmap = null;
		if (pictureUri != null) {
			if (resultCode == RESULT_OK) {
				bitmap = readBitmap(pictureUri);
			}
			// The picture is only for reading the barcode; it does not stay in the gallery.
			getContentResolver().delete(pictureUri, null, null);
			pictureUri = null;
		}
		if (resultCode != RESULT_OK) {
			finish();
			return;
		}
		if (bitmap == null && data != null && data.getExtras() != null
				&& data.getExtras().get("data") instanceof Bitmap) {
			// Without an output entry, or when the camera app ignores it, it returns a small picture.
			bitmap = (Bitmap) data.getExtras().get("data");
		}
		decodeBitmap(bitmap);
	}

	private void decodeUri(Uri uri) {
		decodeBitmap(readBitmap(uri));
	}

	/**
	 * @return the picture at uri, scaled down to at most MAX_SIDE pixels, or null if unreadable
	 */
	private Bitmap readBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = sampleSize(options);
			options.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	private static int sampleSize(BitmapFactory.Options bounds) {
		int sample = 1;
		while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		return sample;
	}

	/**
	 * Reads a barcode of any format zxing knows; returns it to the caller, or asks for another
	 * picture.
	 */
	private void decodeBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			statusView.setText("无法读取图片，请重新拍照");
			return;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
			Intent intent = new Intent();
			intent.putExtra("result", result.getText());
			intent.putExtra("type", type);
			setResult(RESULT_OK, intent);
			finish();
		} catch (NotFoundException e) {
			statusView.setText("未识别到条码，请重新拍照");
		}
	}
}

/*
 * Identity check by ID photo, ending in an upload of that photo. showPhotoSourceDialog offers the
 * camera or the gallery. takePhoto fixes photoPath before the camera opens, while pickPhoto leaves
 * onActivityResult to turn the returned gallery Uri into a file path. onActivityResult checks that
 * the path names a real file and previews it, or falls back to the placeholder. uploadPhoto
 * shrinks that file, Base64-encodes it and sends it with the reset token and mobile number, tagged
 * REQUEST_UPLOAD, to apiCallback.
 */
package com.dalsalio.yygh.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Button;
import android.widget.ImageView;

import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.util.BitmapDecoder;
import com.dalsalio.yygh.util.CancelCallback;
import com.dalsalio.yygh.util.DownloadCallback;
import com.dalsalio.yygh.util.DownloadManager;
import com.dalsalio.yygh.util.NetworkUtils;
import com.dalsalio.yygh.util.ProgressDialogHelper;
import com.dalsalio.yygh.view.ViewHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ExaminePhotoActivity extends BaseActivity {
	private ImageView photoView;
	ProgressDialogHelper loadingDialog = new ProgressDialogHelper();
	protected DownloadManager apiClient = new DownloadManager();
	/**
	 * REQUEST_PICK and REQUEST_CAPTURE are activity request codes, and REQUEST_UPLOAD is the id
	 * passed with the upload request.
	 */
	static int REQUEST_PICK = 0;
	static int REQUEST_CAPTURE = 1;
	static int REQUEST_UPLOAD = 2;

	/**
	 * Shared between takePhoto, onActivityResult and uploadPhoto; onActivityResult sets it to null
	 * when no usable file exists.
	 */
	protected String photoPath = "";
	CancelCallback progressListener;
	DownloadCallback apiCallback;
	/**
	 * Reset to 0 each time the source dialog opens, matching item 0, which is checked first.
	 */
	int photoSource = 0;

	public ExaminePhotoActivity() {
		progressListener = new ExaminePhotoRefreshCallback(this);
		apiCallback = new ExaminePhotoResponseHandler(this);
	}

	// Uploads the selected ID photo together with the reset token and mobile number
	static void uploadPhoto(ExaminePhotoActivity activity) {
		// Without a network only a toast is shown, and nothing is compressed or sent.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.showToast(activity.getString(R.string.no_network));
		} else {
			JSONObject params = new JSONObject();
			try {
				params.put("resetToken", AppPrefs.getString("resetToken", ""));
				params.put("patientMobile", ViewHelper.getPatientMobile(activity));
				// The image is compressed and encoded on the calling thread before the progress
				// dialog appears.
				params.put("patientCardInfo", Base64.encodeToString(
						compressToJpeg(activity.photoPath), Base64.URL_SAFE));
				activity.loadingDialog.show(activity, "正在验证...", activity.progressListener);
				String logParams = "验证=" + params.toString();
				activity.apiClient.startDownload("patientService", "ResetPwdUploadInfo",
						params.toString(), "MT2", activity.apiCallback, REQUEST_UPLOAD);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Accepts exactly 11 digits starting with 130–159, 180–189 or 177. The pattern is anchored, so
	 * find() matches only the whole string: "13912345678" passes and "17012345678" fails.
	 */
	public static boolean isValidPhone(String param) {
		if (TextUtils.isEmpty(param)) {
			return false;
		}

		Pattern pattern = Pattern
				.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(18[0-9])|(177))\\d{8}$");
		Matcher matcher = pattern.matcher(param);
		return matcher.find();
	}

	// Starts the camera, writing the picture to a timestamped file
	static void takePhoto(ExaminePhotoActivity activity) {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		String dir = FileStore.ensurePhotoDir();
		String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
		File file = new File(dir, fileName);
		// Set before the camera starts, because onActivityResult checks this path after capture.
		activity.photoPath = dir + fileName;
		intent.putExtra("output", Uri.fromFile(file));
		intent.putExtra("android.intent.extra.videoQuality", 1);
		activity.startActivityForResult(intent, REQUEST_CAPTURE);
	}

	// Scales the image down and encodes it as a low quality JPEG
	static byte[] compressToJpeg(String imagePath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, opts);
		int imageHeight = opts.outHeight;
		int imageWidth = opts.outWidth;
		int inSampleSize = 1;

		if (imageHeight > 288 || imageWidth > 512) {
			int heightRatio = Math.round(imageHeight / 288.0F);
			int widthRatio = Math.round(imageWidth / 512.0F);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		opts.inSampleSize = inSampleSize;
		opts.inJustDecodeBounds = false;
		Bitmap cmpBitmap = BitmapFactory.decodeFile(imagePath, opts);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		cmpBitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
		byte[] yourbytes = baos.toByteArray();
		// The bytes are already copied out of the stream, so the bitmap can be released before
		// returning.
		cmpBitmap.recycle();

		try {
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return yourbytes;
	}

	static void pickPhoto(ExaminePhotoActivity activity) {
		try {
			// Any exception from opening the picker is swallowed, so the tap then has no visible
			// effect.
			activity.startActivityForResult(new Intent("android.intent.action.PICK",
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
		} catch (Exception e) {
		}
	}

	public final void showPhotoSourceDialog() {
		photoSource = 0;
		new AlertDialog.Builder(this)
				.setTitle("选择照片")
				.setIcon(null)
				.setSingleChoiceItems(
						new String[] { "拍照", "从相册中选择" },
						0,
						new ExaminePhotoChoiceListener(this))
				.setPositiveButton(android.R.string.ok, new ExaminePhotoChoiceConfirmListener(this))
				.setNegativeButton("取消", null).show();
	}

	@Override
	public void onActivityResult(int paramInt1, int i, Intent data) {
		super.onActivityResult(paramInt1, i, data);

		// Only successful results are handled; a cancelled camera or picker leaves the preview as
		// it was.
		if (i == Activity.RESULT_OK) {
			if (paramInt1 == REQUEST_PICK) {
				Uri photoUri = data.getData();
				// The gallery Uri is resolved through its "_data" column; a null cursor leaves the
				// path null.
				String[] projections = { "_data" };
				ContentResolver contentResolver = getContentResolver();
				Cursor localCursor = contentResolver.query(photoUri,
						projections, null, null, null);
				String str = null;
				if (localCursor != null) {
					localCursor.moveToFirst();
					if (projections.length > 0) {
						str = localCursor.getString(localCursor
								.getColumnIndex(projections[0]));
					}
					localCursor.close();
				}

				photoPath = str;
			}

			// A path that does not name an existing regular file is dropped, for both camera and
			// gallery results.
			if (photoPath != null) {
				File file = new File(photoPath);
				if (!file.exists() || !file.isFile()) {
					photoPath = null;
				}
			}

			if (TextUtils.isEmpty(photoPath)) {
				photoPath = null;
				photoView.setImageResource(R.drawable.ic_id_photo);
			} else {
				// Decoded to fit the view's current width; a null bitmap leaves the previous image
				// in place.
				Bitmap bitmap = BitmapDecoder.decodeScaled(photoPath,
						photoView.getWidth());
				if (bitmap != null) {
					photoView.setImageBitmap(bitmap);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_examine_photo);
		setTitleText("身份验证");
		photoView = (ImageView) findViewById(R.id.iv_photo);
		photoView.setOnClickListener(new ExaminePhotoClickListener(this));

		Button localButton1 = (Button) findViewById(R.id.btn_post);
		localButton1.setOnClickListener(new ExaminePhotoSubmitClickListener(this));
	}

	@Override
	protected void onDestroy() {
		apiClient.cancel();
		loadingDialog.dismiss();
		super.onDestroy();
	}

}

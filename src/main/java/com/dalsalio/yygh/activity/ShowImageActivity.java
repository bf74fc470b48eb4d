/*
 * Shows a QR code that encodes the download link taken from the share_content string. onCreate
 * drops any text before the first "http" and draws the code at half the saved displayWidth;
 * onResume only reruns the lock-screen check.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.dalsalio.yygh.R;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.util.ImageLockGuard;
import com.dalsalio.yygh.util.LogoutHelper;
import com.dalsalio.yygh.zxing.encoding.QrCodeEncoder;

public class ShowImageActivity extends BaseActivity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 18 with result 7 logs out; other results are ignored.
		if (requestCode == 18) {
			if (resultCode == 7) {
				LogoutHelper.logout();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.camera_img);
		setTitleText("二维码");

		String downloadUrl = getString(R.string.share_content);
		String apkName = getString(R.string.apk_name);
		// Without "http" the whole string is encoded; otherwise the text before the first "http"
		// is cut off.
		if (downloadUrl.contains("http")) {
			int httpIndex = downloadUrl.indexOf("http");
			int apkIndex = downloadUrl.indexOf(apkName);
			if (httpIndex > 0) {
				downloadUrl = downloadUrl.substring(httpIndex);
			}
			String downloadUrlLog = "downloadUrl=" + downloadUrl;
		}

		ImageView image = (ImageView) findViewById(R.id.grid_image);
		try {
			// The side length is half of displayWidth, so 240 with the default of 480; on
			// WriterException the image stays empty.
			Bitmap bitmap = QrCodeEncoder.createQrCode(downloadUrl,
					AppPrefs.getInt("displayWidth", 480) / 2);

			if (bitmap != null) {
				image.setImageBitmap(bitmap);
			}
		} catch (WriterException e) {
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		ImageLockGuard.checkLockScreen(this);
	}
}

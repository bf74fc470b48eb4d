/*
 * Decodes image files into bitmaps, either at full size or subsampled toward a target width, and
 * scales existing bitmaps proportionally; missing files and out-of-memory errors give null.
 */
package com.dalsalio.yygh.util;

import java.io.File;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 位图解码工具类
 */
public final class BitmapDecoder {

	private BitmapDecoder() {
	}

	/**
	 * 解码图片文件，文件不存在或解码失败时为null
	 */
	public static Bitmap decodeFile(String path) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		try {
			return BitmapFactory.decodeFile(path);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * 按目标宽度缩小采样解码图片文件，失败时为null
	 */
	public static Bitmap decodeScaled(String path, int targetWidth) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass reads only the image dimensions into opts without allocating pixels.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			int sampleSize = 1;
			if (targetWidth > 0) {
				// Doubles the sample size while the halved width still reaches the target: width
				// 1000 and target 240 gives 2, then 4 (250 ≥ 240), stopping before 8 (125), so the
				// result is about 250 wide. A failed bounds read gives a non-positive width and
				// keeps 1.
				while (opts.outWidth / (sampleSize * 2) >= targetWidth) {
					sampleSize *= 2;
				}
			}
			opts.inSampleSize = sampleSize;
			opts.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(path, opts);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * 按目标宽度等比缩放位图
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth) {
		if (bitmap == null || targetWidth <= 0 || bitmap.getWidth() <= 0) {
			return bitmap;
		}
		// Multiplies before dividing to keep integer precision, e.g. 400×300 to width 200 gives
		// height 150; max(1, …) keeps very wide images at least one pixel high.
		int height = Math.max(1, bitmap.getHeight() * targetWidth / bitmap.getWidth());
		return Bitmap.createScaledBitmap(bitmap, targetWidth, height, true);
	}
}

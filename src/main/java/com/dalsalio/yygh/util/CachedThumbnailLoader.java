package com.dalsalio.yygh.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalsalio.yygh.data.CachePaths;

import java.io.File;

/**
 * 缩放图加载类
 */
public final class CachedThumbnailLoader {

	/**
	 * 显示缩放图
	 * 
	 * @param imageView
	 *            显示图片的ImageView控件
	 * @param url
	 *            图片下载URL
	 * @param directoryName
	 *            目录名
	 */
	public static void displayThumbnail(ImageView imageView, String url,
			String directoryName) {
		// Any null argument returns without loading.
		if (url == null || directoryName == null || imageView == null) {
			return;
		}

		// check whether there a cache file
		if (!isCached(directoryName, url)) { // 缩小图不存在
			// 请求异步加载图片
			CompressedImageLoaderThread.enqueue(imageView, directoryName, url);
		} else { // 缩小图存在
			// 按照从缓存中加载数据
			loadScaledFromCache(imageView, directoryName, url, 100);
		}
	}

	/**
	 * 从缓存中加载数据
	 * 
	 * @param imageView
	 *            显示图片的ImageView控件
	 * @param directoryName
	 *            目录名
	 * @param url
	 *            图片下载URL
	 * @param sampleSize
	 *            缩放参数
	 * @return 始终为false
	 */
	public static boolean loadScaledFromCache(ImageView imageView,
			String directoryName, String url, int sampleSize) {
		// 缩小图路径
		boolean saved = false;
		// Uses the path with the "m" suffix, apart from the full-size file for the same url.
		String path = buildThumbnailPath(directoryName, url);

		// 获取缩小图
		Bitmap bitmap = BitmapDecoder.decodeScaled(path, sampleSize);

		// 缩小图非空判定
		if (bitmap != null) {
			try {
				// 设置位图入ImageView
				imageView.setImageBitmap(bitmap);
			} catch (Exception e) {
			}
		}

		// Always false, whether or not the bitmap was set.
		return saved;
	}

	/**
	 * 判定图片的缩小图是否存在
	 * 
	 * @param directoryName
	 *            目录名
	 * @param url
	 *            图片下载URL
	 * @return 图片的缩小图是否存在
	 */
	public static boolean isCached(String directoryName, String url) {
		// 缓存目录 / 文件名
		String path = buildThumbnailPath(directoryName, url);
		// 获取缓存文件
    	File file = new File(path);
    	// 文件是否已经存在
    	return file.exists();
	}
	
	/**
	 * 获取缩小图的路径
	 * 
	 * @param directoryName
	 *            目录名
	 * @param url
	 *            图片下载URL
	 * @return 缩小图的路径
	 */
	private static String buildThumbnailPath(String directoryName, String url) {
		// Same hash as the full-size image plus "m", so both can share one directory.
		return CachePaths.getDirPath(directoryName) + Md5Util.md5(url) + "m";
	}
}

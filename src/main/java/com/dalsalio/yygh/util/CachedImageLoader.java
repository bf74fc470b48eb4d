package com.dalsalio.yygh.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalsalio.yygh.data.CachePaths;

import java.io.File;

/**
 * 带缓存内存加载类
 */
public final class CachedImageLoader {
	

	/**
	 * 从缓存中加载数据
	 * 
	 * @param imageView
	 *            显示图片的ImageView控件
	 * @param directoryName
	 *            目录名
	 * @param url
	 *            图片下载URL
	 * @return 始终为false
	 */
	public static boolean loadFromCache(ImageView imageView,
			String directoryName, String url) {
		// 缓存目录 / 文件名
		boolean saved = false;
		// The cache file name is the MD5 hex of the url, appended to the directory path with no
		// separator added.
		String path = buildCachePath(directoryName, url);

		// 获取缓存文件
		Bitmap bitmap = BitmapDecoder.decodeFile(path);

		// 非空判定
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
	 * 判定图片的缓存文件是否存在
	 * 
	 * @param directoryName
	 *            目录名
	 * @param url
	 *            图片下载URL
	 * @return 图片的缓存文件是否存在
	 */
	public static boolean isCached(String directoryName, String url) {
		// 缓存目录 / 文件名
		String path = buildCachePath(directoryName, url);
		// 获取缓存文件
    	File file = new File(path);
    	// 文件是否已经存在
		return file.exists();
	}
	
	/**
	 * 组建缓存文件路径
	 * 
	 * @param directoryName
	 *            目录名
	 * @param url
	 *            图片下载URL
	 * @return 缓存文件路径
	 */
	private static String buildCachePath(String directoryName, String url) {
		return CachePaths.getDirPath(directoryName) + Md5Util.md5(url);
	}

	/**
	 * 显示图片
	 * 
	 * @param imageView
	 *            显示图片的ImageView控件
	 * @param url
	 *            图片下载URL
	 * @param directoryName
	 *            目录名
	 */
	public static void displayImage(ImageView imageView, String url,
			String directoryName) {
		// Any null argument makes this a no-op.
		if (url == null || directoryName == null || imageView == null) {
			return;
		}

		// check whether there a cache file

		// 缓存不存在
		if (!isCached(directoryName, url)) {
			// 请求异步加载图片
			ImageLoaderThread.enqueue(imageView, directoryName, url);
		} else {
			// 按照从缓存中加载数据
			loadFromCache(imageView, directoryName, url);
		}
	}
}

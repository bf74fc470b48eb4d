/*
 * Downloads images on a background thread, saves each one unchanged in the cache, and asks the UI
 * thread to show it. startLoader starts the single thread and attach binds it to an Activity.
 * enqueue adds requests to pending, and run takes them in order, finds or downloads each, moves it
 * to loaded and then posts an ImageDisplayTask. detach empties both queues and pauses work,
 * shutdown ends the thread, and any request taken while no activity is attached is dropped.
 */
package com.dalsalio.yygh.util;

import android.app.Activity;
import android.widget.ImageView;

import com.dalsalio.yygh.data.CachePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

/**
 * 按需异步加载图片。
 */
public final class ImageLoaderThread extends Thread {
	/**
	 * One shared loader. After shutdown it is null and every static method does nothing until
	 * startLoader makes a new one (the application is created again in the same process).
	 */
	private static ImageLoaderThread 	        instance = new ImageLoaderThread();
	/**
	 * This is the loop condition, and only shutdown clears it.
	 */
	private volatile boolean					running = true;	
	/**
	 * Set by attach and cleared by detach and shutdown; it gates processing, display posts and the
	 * copy loop.
	 */
	boolean										active = false;
	private Activity							activity = null;
	private final int							maxRetries = 3;
	Vector										pending = new Vector();
	Vector										loaded = new Vector();
	
	public ImageLoaderThread() {
	}
	
	/**
	 * A Thread starts only once, so a new instance is made after shutdown, and start runs only in
	 * state NEW.
	 */
	public static void startLoader() {
		if(instance == null) {
			instance = new ImageLoaderThread();
		}
		if((instance != null) && (instance.getState() == Thread.State.NEW)) {
			instance.start();
		}
	}

	public static void attach(Activity activity) {
		if(instance != null) {
			instance.activity = activity;
			instance.active = true;
		}
	}
	
	/**
	 * A null view, or a null or blank key or URL, is ignored without error.
	 */
	public static void enqueue(ImageView view, String cacheKey, String url) {
		if(instance != null) {
			ImageLoaderThread loader = instance;
			if((view != null) && (cacheKey != null) && (cacheKey.trim().length() > 0)
				&& (url != null) && (url.trim().length() > 0)) {
				ImageLoadRequest req = new ImageLoadRequest(loader);
				req.imageView = view;
				req.cacheKey = cacheKey;
				req.url = url;
				req.retryCount = 0;
				loader.pending.add(req);
			}
		}
	}
	
	/**
	 * Clearing active makes a copy in progress stop at its next 1 KB chunk, and join then waits
	 * for run to return before instance is cleared.
	 */
	public static void shutdown() {
		if(instance != null) {
			try {
				ImageLoaderThread loader = instance;
				loader.active = false;
				loader.running = false;
				
				try {
					loader.join();
				}
				catch(InterruptedException e) {
				}
			}
			catch(Exception e) {
			}
			instance = null;
		}
	}
	
	/**
	 * The thread keeps running. Queued work is dropped, and a download in progress stops at its
	 * next chunk.
	 */
	public static void detach() {
		if(instance != null) {
			instance.activity = null;
			instance.active = false;
			instance.pending.clear();
			instance.loaded.clear();
		}
	}
	
	/**
	 * Posts only while an activity is attached; the display task runs later on the UI thread.
	 */
	private void notifyDisplay() {
		if(active && (activity != null)) {
			try {
				activity.runOnUiThread(new ImageDisplayTask(this));
			}
			catch(Exception e) {
			}
		}
	}
	
	@Override
	public final void run() {
		boolean flag = false;
		
		while(running) { // 运行控制
			flag = true; // 没有处理请求时休眠
			// Jobs are taken in FIFO order. With nothing to do, or no activity attached, flag
			// stays true and the pass sleeps 250 ms.
			if(pending.size() > 0) {
				// 待加载
				ImageLoadRequest req = (ImageLoadRequest)pending.remove(0);
				if((req != null) && active) { // 在activity控制下
					// The whole job, network I/O included, runs while holding the loader's
					// monitor.
					synchronized(this) { 
						boolean retry = false;
						String url = req.url;
						String ck = req.cacheKey;
						String msg = "loadImage:" + url;
						if(CachedImageLoader.isCached(req.cacheKey, req.url)) { // 已缓存，不用下载，但须加入加载队列
							// 通知activity进行新图片的加载
							loaded.add(req);
							notifyDisplay();
						}
						else { // 需下载
							InputStream is = null;
							OutputStream os = null;
							File file = null;
							try {
								URL url_ = new URL(url);
								URLConnection conn = url_.openConnection();
								conn.setConnectTimeout(15000);
								conn.setReadTimeout(15000);
								conn.connect();
								
								// getContentLength gives -1 when the server sends no length, and
								// the success check below allows for that.
								int _size = conn.getContentLength();
								is = conn.getInputStream();
								StringBuffer filePath = new StringBuffer();
								// The file name is the key's cache directory plus md5(url). It has
								// no suffix, unlike the thumbnail loader's scaled copy.
								filePath.append(CachePaths.getCacheDir(ck));
								filePath.append(Md5Util.md5(url));
								file = new File(filePath.toString());
								os = new FileOutputStream(file);
								
								int size = 0;
								byte[] b = new byte[1024];
								int count = 0;
								// The copy stops early on detach, which leaves size short so the
								// file is deleted below.
								while(((count = is.read(b)) > 0) && active) {
									os.write(b, 0, count);
									size += count;
								}
								os.close();
								
								b = null;
								// A Content-Length of 2048 needs size 2048; with no length, any
								// non-empty read counts as success.
								if((size == _size) || ((size > 0) && (_size < 0))) { // 下载成功
									// 通知主线程显示该图片
									loaded.add(req);
									notifyDisplay();
								}
								else { // 下载失败
									// A short read drops the partial file and counts toward
									// maxRetries like an exception.
									file.delete();
									req.retryCount ++;
									retry = req.retryCount < maxRetries;
								}
								is.close();
								is = null;
							}
							catch(Exception e) { // 下载出错，过后重试
								req.retryCount ++;
								msg = "loadImage:" + e.toString();
								// file is set only once the path is built, so an error before that
								// point leaves nothing to delete.
								if(file != null) {
									file.delete();
								}
								// retryCount goes 1, 2, 3, so after the third failed attempt the
								// request is dropped.
								if(req.retryCount < maxRetries) {
									retry = true;
								}
							}
							finally {
								// Closes whatever the try block left open, on both success and
								// failure.
								IoUtils.closeQuietly(os);
								IoUtils.closeQuietly(is);
							}
						}
						// A retry joins the back of pending, behind other jobs.
						if(retry) {
							// 加入到加载队列，下次加载
							pending.add(req);
						}
						flag = false;
					}
				}
			}
			
			// 线程休眠
			if(flag) {
				try {
					sleep(250);
				}
				catch(InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

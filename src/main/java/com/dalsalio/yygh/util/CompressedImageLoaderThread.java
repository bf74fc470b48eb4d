/*
 * Downloads thumbnails on a background thread, stores a scaled PNG copy in the cache, and asks the
 * UI thread to draw it. Callers start the single thread with startLoader, bind it to an Activity
 * with attach and add jobs with enqueue. run takes each job from pending, finds or downloads its
 * image, moves it to loaded and posts a CompressedImageDisplayTask to drain it. detach empties
 * both queues and pauses work, shutdown ends the thread, and any request taken while no activity
 * is attached is discarded.
 */
package com.dalsalio.yygh.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.dalsalio.yygh.data.CachePaths;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
public final class CompressedImageLoaderThread extends Thread {
	/**
	 * One shared loader for thumbnails. After shutdown it is null and every static method does
	 * nothing until startLoader makes a new one (the application is created again in the same
	 * process).
	 */
	private static CompressedImageLoaderThread 	        instance = new CompressedImageLoaderThread();
	/**
	 * This is the loop condition, and only shutdown clears it.
	 */
	private volatile boolean							running = true;	
	/**
	 * True from attach until detach or shutdown; it gates processing, display posts and the copy
	 * loop.
	 */
	boolean												active = false;
	private Activity									activity = null;
	private final int									maxRetries = 3;
	/**
	 * Each Vector call is synchronized. pending is filled by enqueue and by retries, and loaded is
	 * filled by run and drained by the display task.
	 */
	Vector												pending = new Vector();
	Vector												loaded = new Vector();
	
	public CompressedImageLoaderThread() {
	}
	
	/**
	 * A Thread can start only once, so a fresh instance is made after shutdown, and start runs
	 * only while the thread is NEW; repeated calls do nothing.
	 */
	public static void startLoader() {
		if(instance == null) {
			instance = new CompressedImageLoaderThread();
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
	 * A null view, or a null or blank key or URL, is ignored without error. Each accepted job
	 * scales to 100 pixels and starts with no failures.
	 */
	public static void enqueue(ImageView view, String cacheKey, String url) {
		if(instance != null) {
			CompressedImageLoaderThread loader = instance;
			if((view != null) && (cacheKey != null) && (cacheKey.trim().length() > 0)
				&& (url != null) && (url.trim().length() > 0)) {
				CompressedImageLoadRequest req = new CompressedImageLoadRequest(loader);
				req.imageView = view;
				req.cacheKey = cacheKey;
				req.url = url;
				req.size = 100;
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
				CompressedImageLoaderThread loader = instance;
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
	 * The thread keeps running. A copy in progress stops early, and if it had not finished, its
	 * file is deleted as a short read.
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
	 * Posts one display task for each ready image; the task runs later on the UI thread, and
	 * errors from posting are swallowed.
	 */
	private void notifyDisplay() {
		if(active && (activity != null)) {
			try {
				activity.runOnUiThread(new CompressedImageDisplayTask(this));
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
			// Jobs are taken in FIFO order. With none waiting, or no activity attached, the pass
			// ends with flag still true and the thread sleeps 250 ms.
			if(pending.size() > 0) {
				// 待加载
				CompressedImageLoadRequest req = 
					(CompressedImageLoadRequest)pending.remove(0);
				if((req != null) && active) { // 在activity控制下
					// The loader's monitor is held for the whole job, including network I/O.
					synchronized(this) { 
						boolean retry = false;
						String url = req.url;
						String ck = req.cacheKey;
					    String msg = "AsyncThreadGetImage2  loadImage ix.sURL=" + url;
					    
						
						// A cached image is not fetched again; the job goes straight to the loaded
						// queue.
						if(CachedThumbnailLoader.isCached(req.cacheKey, req.url)) { // 已缓存，不用下载，但须加入加载队列
							// 通知activity进行新图片的加载
							loaded.add(req);
							notifyDisplay();
						}
						else { // 需下载
							try {
								URL url_ = new URL(url);
								URLConnection conn = url_.openConnection();
								// getContentLength returns -1 when the server sends no length, and
								// the success check below allows for that.
								conn.setConnectTimeout(15000);
								conn.setReadTimeout(15000);
								conn.connect();
								
								 int iContentLength = conn.getContentLength();
								 msg = "AsyncThreadGetImage2  loadImage -111 iContentLength=" + iContentLength;
								InputStream is = conn.getInputStream();
								msg = "AsyncThreadGetImage2  loadImage 000 is=" + is;
								try{
									// Decodes the image, scales it to req.size and re-encodes it
									// as PNG. On success, is and iContentLength are swapped for
									// the in-memory PNG and its size, so the check below compares
									// against the bytes actually written.
									Bitmap _bitmap = BitmapFactory.decodeStream(is);
									msg = "AsyncThreadGetImage2  loadImage 111 _bitmap=" + _bitmap;
									_bitmap = BitmapDecoder.scaleBitmap(_bitmap, req.size);
									msg = "AsyncThreadGetImage2  loadImage 222 _bitmap=" + _bitmap + " ix.width=" + req.size;
									ByteArrayOutputStream outStream = new ByteArrayOutputStream();
									msg = "AsyncThreadGetImage2  loadImage 333 outStream=" + outStream;
									_bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
									msg = "AsyncThreadGetImage2  loadImage 444 _bitmap=" + _bitmap;
									
									InputStream netIs = is;
									is = new ByteArrayInputStream(outStream.toByteArray());
									iContentLength = outStream.size();
									netIs.close();
									msg = "AsyncThreadGetImage2  loadImage 555 is=" + is;
								}
								catch(OutOfMemoryError e){
									// 压缩失败时保存原数据流
								}
								catch(Exception e){
									msg = "AsyncThreadGetImage2  loadImage压缩图片？" + e.getMessage();
								}
								
								// The path is the key's cache directory plus md5(url) plus the
								// suffix.
								StringBuffer filePath = new StringBuffer();
								filePath.append(CachePaths.getCacheDir(ck));
								filePath.append(Md5Util.md5(url));
								filePath.append("m"); //用来区分没有压缩过的图片
								File file = new File(filePath.toString());
								OutputStream os = null;
								
								int size = 0;
								byte[] b = new byte[1024];
								int count = 0;
								try {
									os = new FileOutputStream(file);
									// Copies 1 KB at a time and stops early on detach, which
									// leaves size short of the expected length.
									while(((count = is.read(b)) > 0) && active) {
										os.write(b, 0, count);
										size += count;
									}
								}
								finally {
									// The nested finally closes is even when closing os throws.
									try {
										if(os != null) {
											os.close();
										}
									}
									finally {
										is.close();
									}
								}
								b = null;
								
								// Success means every expected byte arrived, or the length was
								// unknown and at least one byte arrived; a 5000-byte PNG succeeds
								// only when size is 5000.
								if((size == iContentLength) || ((size > 0) && (iContentLength < 0))) { // 下载成功
									// 通知主线程显示该图片
									loaded.add(req);
									notifyDisplay();
								}
								else { // 下载失败
									file.delete();
									req.retryCount ++;
									retry = req.retryCount < maxRetries;
								}
							}
							catch(Exception e) { // 下载出错，过后重试
								req.retryCount ++;
								// retryCount goes 1, 2, 3, so after the third failed attempt the
								// request is dropped.
								retry = req.retryCount < maxRetries;
							    msg = "AsyncThreadGetImage2  loadImage Exception=" + e.toString();
							}
						}
						// A retry goes to the back of pending, so other jobs run before the next
						// attempt.
						if(retry) {
							// 加入到加载队列，下次加载
							pending.add(req);
						}
						// A job was handled, so the next pass runs without sleeping.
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

/*
 * Keeps at most one DownloadTask. Each startDownload releases the previous task, so that task's
 * callback never fires, and then runs a new one; cancel does the same without starting a
 * replacement.
 */
package com.dalsalio.yygh.util;

/**
 * 下载管理
 */
public final class DownloadManager {
	private DownloadTask task = null;
	
	/**
	 * 取消
	 */
	public final void cancel() {
		if(task != null) {
			task.release();
			task = null;
		}
	}
	
	/**
	 * 启动下载
	 */
	public final void startDownload(String service, String method, String params, String type, 
									DownloadCallback callback, int requestId) {
		if(task != null) task.release();
			   task = new DownloadTask();
			   task.start(service, method, params, type, callback, requestId);
	}
}

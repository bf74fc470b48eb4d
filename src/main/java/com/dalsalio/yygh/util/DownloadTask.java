/*
 * Runs one SoapClient service call off the UI thread with params parsed as JSON. It hands the
 * reply's JSON text, or null when there is no reply, to the callback on the UI thread.
 */
package com.dalsalio.yygh.util;

import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * 下载任务
 */
public final class DownloadTask extends AsyncTask {
	private static boolean debug = false;
	private DownloadCallback callback = null;
	private int              requestId = 0;
	private boolean		     running = false;
	
	/**
	 * 释放
	 */
	public final void release() {
		// onPostExecute takes the same lock, so clearing the callback here means a released task
		// reports nothing, even if its call already finished.
		synchronized(this) {
			this.callback  = null;
			this.running   = false;
		}
		super.cancel(true);
	}
	
	/**
	 * 启动
	 */
	public final void start(String service, String method, 
			String params, String type,
			DownloadCallback callback, int requestId) {
		// An AsyncTask can execute only once, so each instance serves a single request.
		this.callback  = callback;
		this.requestId = requestId;
		// doInBackground reads the four strings in this order: service, method, params, type.
		execute(new String [] { service, method, params, type });
	}
	
	/**
	 * 执行
	 */
	@Override
	protected final Object doInBackground(Object... args) {
		final String [] sArgs = (String [])args;
		running = true;
		String service = sArgs[0];
		String method = sArgs[1];
		String params = sArgs[2];
		String type = sArgs[3];
		String json = null;
		if(DownloadTask.debug) {
			String msg = "doInBackground:send:" + service + "====" + method + "====" + params;
		}
		
		// Skips the call if release cleared running after it was set just above.
		if(running) {
			JSONObject jresult = SoapClient.callService(type, service, method, 
					JsonUtils.parseObject(params));
			if(jresult != null) {
				json = jresult.toString();
			}
		}
		running = false;
		return json;
	}
	
	/**
	 * 完成后在主线程里执行
	 */
	@Override
	protected final void onPostExecute(Object o) {
		String result = (String)o;
		try {
			synchronized(this) { 
				if(callback != null) {
					callback.onResult(result, requestId);
					// The callback is nulled after the call so the result is delivered at most
					// once.
					callback = null;
				}
			}
		} catch(Exception e) {
			// 回调出错时忽略
		}
	}
}

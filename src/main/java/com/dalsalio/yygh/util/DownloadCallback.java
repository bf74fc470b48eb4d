/*
 * Receives a DownloadTask's JSON reply text, or null, together with the caller's request id.
 */
package com.dalsalio.yygh.util;

/**
 * 数据下载返回接口
 */
public interface DownloadCallback {
	public abstract void onResult(String data, int requestId);
}

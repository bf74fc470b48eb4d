/*
 * Downloads an APK on a background thread while a horizontal progress dialog shows the percentage,
 * then opens the downloaded file with the package installer. The only entry point is start(),
 * which shows the dialog, sets the running flag and executes the task. A download stops early when
 * running is cleared, when the task is cancelled, or when Downloader.cancel disconnects the
 * connection; all three make doInBackground return null. On failure a forced update (isForceUpdate
 * "1") gets a retry-or-exit confirm, any other update a plain message.
 */
package com.dalsalio.yygh.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.data.FileStore;

/**
 * 下载新版本安装包（显示进度），完成后启动安装
 */
public final class ApkUpdateTask extends AsyncTask<String, Integer, File> {
	/**
	 * Set in start() and used in onPostExecute to launch the installer or show failure dialogs.
	 */
	Activity activity;

	// 下载中标志，取消或退出时置为false
	final AtomicBoolean running = new AtomicBoolean(false);

	/**
	 * Shares the current connection between the background thread and the thread that cancels.
	 */
	final Downloader downloader = new Downloader();

	final DialogInterface.OnClickListener confirmListener = new ConfirmUpdateListener(this);

	final DialogInterface.OnClickListener exitListener = new ExitOnCancelListener(this);

	/**
	 * Created in start(); the null checks in the callbacks cover calls before start().
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * 保持下载连接，取消时断开
	 */
	static final class Downloader {
		/**
		 * Volatile so a cancel from another thread sees the connection set in doInBackground.
		 */
		private volatile HttpURLConnection connection = null;

		final void cancel() {
			// Copied to a local so the null check and the disconnect act on the same connection;
			// disconnecting makes a blocking read fail, which ends doInBackground with null.
			HttpURLConnection conn = connection;
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 开始下载
	 * 
	 * @param url
	 *            服务器给出的安装包地址
	 * @param apkName
	 *            安装包文件名，保存在下载目录下
	 */
	public void start(Activity activity, String url, String apkName) {
		this.activity = activity;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("正在下载新版本...");
		progressDialog.setMax(100);
		// Back may cancel the dialog, but touches outside it do not.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				new CancelUpdateListener(ApkUpdateTask.this).onCancel();
			}
		});
		progressDialog.show();
		running.set(true);
		// An AsyncTask can only be executed once, so each instance supports a single start() call;
		// params[0] is the URL and params[1] the target file path.
		execute(url, FileStore.getDownloadDirPath() + apkName);
	}

	@Override
	protected File doInBackground(String... params) {
		File file = new File(params[1]);
		InputStream in = null;
		OutputStream out = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
			downloader.connection = conn;
			// Connect and each read give up after 15 seconds, which lands in the catch and counts
			// as a failed download.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.connect();
			// Any status other than 200 is treated as a failure, without writing a file.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// Is -1 when the server sends no length; then no progress is published and the bar
			// stays at its start.
			int total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			long done = 0;
			int n;
			// The flags are checked before each read, so a stop takes effect within one 8 KB
			// chunk.
			while (running.get() && !isCancelled() && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				if (total > 0) {
					// done is a long so done * 100 cannot overflow on large files; e.g. 3,000,000
					// of 6,000,000 bytes gives 50.
					publishProgress((int) (done * 100 / total));
				}
			}
			// A download stopped midway returns null even though a partial file was written.
			return running.get() && !isCancelled() ? file : null;
		} catch (Exception e) {
			return null;
		} finally {
			// Both streams are closed on every path, including the early returns.
			IoUtils.closeQuietly(out);
			IoUtils.closeQuietly(in);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (progressDialog != null) {
			progressDialog.setProgress(values[0]);
		}
	}

	@Override
	protected void onPostExecute(File file) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// A cleared running flag means the download was stopped before finishing, so neither the
		// installer nor a failure dialog appears.
		if (!running.get()) {
			return;
		}
		running.set(false);
		if (file != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			// NEW_TASK lets the installer start in its own task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} else if ("1".equals(AppPrefs.getString("isForceUpdate", "0"))) {
			DialogUtils.showConfirm(activity, "提示", "下载失败，不能完成系统升级，是否重新下载？",
					confirmListener, exitListener);
		} else {
			DialogUtils.showDialog(activity, "提示", "下载失败，请稍后重试");
		}
	}
}

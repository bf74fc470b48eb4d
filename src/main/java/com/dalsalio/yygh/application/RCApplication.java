/*
 * Process-wide setup and teardown: prepares the file stores and preferences, starts the full-size
 * and thumbnail image loader threads, and starts NoticeService.
 */
package com.dalsalio.yygh.application;

import android.app.Application;
import android.content.Intent;

import com.dalsalio.yygh.util.ImageLoaderThread;
import com.dalsalio.yygh.util.CompressedImageLoaderThread;
import com.dalsalio.yygh.data.FileStore;
import com.dalsalio.yygh.data.SecondaryFileStore;
import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.service.NoticeService;

public class RCApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();

		// 初始化
		FileStore.initRootDir(this);
		FileStore.ensureDownloadDir();
		FileStore.ensureTmpDir();
		AppPrefs.initStore(this);

		// 启动图片下载线程
		ImageLoaderThread.startLoader();

		// 初始化 - 内部存储,用于存放缩小图
		SecondaryFileStore.initRootDir2(this);
		// The thumbnail loader below starts only after this second store and its download folder
		// have been set up.
		SecondaryFileStore.ensureDownload2Dir();

		// 启动缩小图下载线程
		CompressedImageLoaderThread.startLoader();

		// start notice service
		startService(new Intent(this, NoticeService.class));
	}

	/**
	 * Stops both loader threads before the base call; Android does not call onTerminate on
	 * production devices, so this cleanup may never run.
	 */
	@Override
	public void onTerminate() {

		// 停止图片下载线程
		ImageLoaderThread.shutdown();
		// 停止缩小图下载线程
		CompressedImageLoaderThread.shutdown();
		
		super.onTerminate();
	}

}

package com.dalsalio.yygh.util;

final class ImageDisplayTask implements Runnable {
	final ImageLoaderThread loader;
	
	ImageDisplayTask(ImageLoaderThread loader) {
		this.loader = loader;
	}
	
	@Override
	public final void run() {
		if(loader.active && !loader.loaded.isEmpty()) {
			// Takes one entry, matching one notifyDisplay per add to loaded.
			ImageLoadRequest req = (ImageLoadRequest)loader.loaded.remove(0);
			
			int nCount = 0;
			// 检查消息队列中是否有相同view的待加载消息
			boolean show = true;
			ImageLoadRequest ireq = null;
			for(nCount = 0; nCount < loader.pending.size(); nCount ++) {
				ireq = (ImageLoadRequest)loader.pending.get(nCount);
				if(ireq.imageView == req.imageView) {
					show = false;
				}
			}
			// 检查消息队列中是否有相同view的待显示消息
			for(nCount = 0; nCount < loader.loaded.size(); nCount ++) {
				ireq = (ImageLoadRequest)loader.loaded.get(nCount);
				if(ireq.imageView == req.imageView) {
					show = false;
				}
			}
			
			// Skipped if the same view still has another request pending or loaded, so only the
			// last one queued for that view is shown.
			if(show) { // 无相同的view的消息
				if(CachedImageLoader.isCached(req.cacheKey, req.url)) { // 图片已下载
					CachedImageLoader.loadFromCache(req.imageView, req.cacheKey, req.url);
				}
			}
		}
	}
}

/*
 * Runs on the UI thread for each image the loader reports as ready. It takes the oldest entry from
 * the loader's loaded queue and draws its cached, scaled image. If any other pending or loaded
 * request targets the same ImageView, it draws nothing and leaves that view to the other request.
 */
package com.dalsalio.yygh.util;

final class CompressedImageDisplayTask implements Runnable {
	final CompressedImageLoaderThread loader;
	
	CompressedImageDisplayTask(CompressedImageLoaderThread loader) {
		this.loader = loader;
	}
	
	@Override
	public final void run() {
		// Checking active means nothing is drawn after detach, which also empties both queues.
		if(loader.active && !loader.loaded.isEmpty()) {
			CompressedImageLoadRequest req = (CompressedImageLoadRequest)loader.loaded.remove(0);
			
			int nCount = 0;
			// 检查消息队列中是否有相同view的待加载消息
			boolean show = true;
			CompressedImageLoadRequest ireq = null;
			for(nCount = 0; nCount < loader.pending.size(); nCount ++) {
				ireq = (CompressedImageLoadRequest)loader.pending.get(nCount);
				if(ireq.imageView == req.imageView) {
					show = false;
				}
			}
			// 检查消息队列中是否有相同view的待显示消息
			for(nCount = 0; nCount < loader.loaded.size(); nCount ++) {
				ireq = (CompressedImageLoadRequest)loader.loaded.get(nCount);
				if(ireq.imageView == req.imageView) {
					show = false;
				}
			}
			
			if(show) { // 无相同的view的消息
				// The image is drawn only if its file is still in the cache; otherwise the request
				// is dropped without notice.
				if(CachedThumbnailLoader.isCached(req.cacheKey, req.url)) { // 图片已下载
					CachedThumbnailLoader.loadScaledFromCache(req.imageView, req.cacheKey, req.url, req.size);
				}
			}
		}
	}
}

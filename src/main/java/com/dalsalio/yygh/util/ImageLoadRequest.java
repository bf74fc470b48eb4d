package com.dalsalio.yygh.util;

import android.widget.ImageView;

/**
 * One image load; retryCount counts attempts that threw or read short.
 */
final class ImageLoadRequest {
	final ImageLoaderThread	owner;
	ImageView				imageView;
	String					cacheKey;
	String					url;
	int						retryCount;
	
	ImageLoadRequest(ImageLoaderThread owner) {
		this.owner = owner;
	}
}

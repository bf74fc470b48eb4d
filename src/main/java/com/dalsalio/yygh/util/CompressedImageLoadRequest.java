/*
 * Holds one thumbnail job: the target view, cache key, URL, pixel size for scaling, and the count
 * of failed attempts.
 */
package com.dalsalio.yygh.util;

import android.widget.ImageView;

final class CompressedImageLoadRequest {
	final CompressedImageLoaderThread	owner;
	ImageView			imageView;
	String				cacheKey;
	String				url;
	int					size;
	int					retryCount;
	
	CompressedImageLoadRequest(CompressedImageLoaderThread owner) {
		this.owner = owner;
	}
}

package com.miritix.apphibernation.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.miritix.apphibernation.cache.ImageCache;

public class AsyncImageView extends ImageView {

	public AsyncImageView(Context context) {
		super(context);
		this.context = context;
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	private final String cachePrefix = "discuz_";
	int drawableWidth;
	Context context;

	String imageUrl;

	/**
	 * Shows a cached bitmap at once, otherwise the low-res drawable while a background task loads
	 * the image. Thumbnails are square, sized to the drawable's intrinsic width, or to this view's
	 * width when there is no drawable.
	 */
	public final void loadImage(String url, Drawable lowResDrawable) {
		imageUrl = url;
		drawableWidth = lowResDrawable != null ? lowResDrawable.getIntrinsicWidth() : getWidth();
		ImageCache.initialize(context);
		Bitmap bmp = ImageCache.get(imageUrl);
		if (bmp != null) {
			setImageBitmap(ThumbnailUtils.extractThumbnail(bmp, drawableWidth,
					drawableWidth));
		} else {
			if (lowResDrawable != null) {
				setImageDrawable(lowResDrawable);
			}
			new ImageLoadTask().execute(imageUrl);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	private class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {
		/**
		 * The url this task loads, as loadImage gave it.
		 */
		String url;
		
		// 载入图片
		@Override
		protected Bitmap doInBackground(String... urls) {
			url = urls[0];
			Bitmap bitmapOri = ImageCache.get(url);
			if (bitmapOri == null) {
				// Falls back to a lookup keyed with cachePrefix. A hit is stored under the plain
				// url so later loadImage calls find it in the first lookup.
				bitmapOri = ImageCache.get(cachePrefix, url);
				if (bitmapOri != null) {
					ImageCache.add(url, bitmapOri);
				}
			}

			if (bitmapOri != null) {
				Bitmap bitmapScaled = ThumbnailUtils.extractThumbnail(
						bitmapOri, drawableWidth, drawableWidth);
				return bitmapScaled;
			} else {
				return null;
			}

		}

		// 更新进度
		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		// 完成
		@Override
		protected void onPostExecute(Bitmap result) {
			// A null result leaves the low-res drawable in place, and the image of a url this view
			// no longer shows is dropped.
			if (result != null && url.equals(imageUrl)) {
				clearAnimation();
				setImageBitmap(result);
			}
		}

	}

}

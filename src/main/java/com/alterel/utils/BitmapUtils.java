/*
 * Puts a Bitmap into an ImageView from a shared soft-reference cache or from a file under
 * FileUtils.IMAGES_PATH. Failing both, it shows a default bitmap and downloads on a three-thread
 * pool. imageViews maps each view to the URL it last asked for. A finished download therefore
 * reaches the view only if the view still wants that URL, and a view given another URL meanwhile
 * keeps its newer image. Each download is saved with FileUtils.saveBitmap before it is posted. The
 * pool, both maps and the cache are static and shared by every instance.
 */
package com.alterel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {

	// 重复请求三次
	private static final int RETRY_TIME = 3;

	private Bitmap defaultBmp;

	private static ExecutorService pool;

	/**
	 * Weak keys let a view be collected; each new put for the same view replaces the URL it is
	 * waiting for.
	 */
	private static Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	private static Map<String, SoftReference<Bitmap>> cache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	static {
		pool = Executors.newFixedThreadPool(3);
	}

	/**
	 * Uses this instance's defaultBmp field as the placeholder and 0 for width and height.
	 */
	public void loadBitmap(String url, ImageView imageView) {
		loadBitmap(url, imageView, defaultBmp, 0, 0);
	}

	public void loadBitmap(String url, ImageView imageView, Bitmap defaultBmp) {
		loadBitmap(url, imageView, defaultBmp, 0, 0);
	}

	public void loadBitmap(String url, ImageView imageView, Bitmap defaultBmp,
			int width, int height) {
		// The view is registered before any lookup, so a download it requested earlier is ignored
		// when that download completes.
		imageViews.put(imageView, url);
		Bitmap bmp = getBitmapFromCache(url);

		if (bmp != null) {
			imageView.setImageBitmap(bmp);
		} else {
			String imageName = FileUtils.changeFileName(url);
			String localfile = FileUtils.IMAGES_PATH + imageName;
			File file = new File(localfile);
			// A file found on disk is decoded synchronously on the calling thread; one that does
			// not decode is fetched again.
			if (file.exists() && (bmp = BitmapUtils.getBitmap(localfile)) != null) {
				imageView.setImageBitmap(bmp);
				cache.put(url, new SoftReference<Bitmap>(bmp));
			} else {
				imageView.setImageBitmap(defaultBmp);
				queueJob(url, imageView, width, height);
			}
		}
	}

	public void queueJob(final String url, final ImageView imageView,
			final int width, final int height) {
		// Bound to the caller's Looper, so setImageBitmap runs on the thread that queued the job.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String tag = imageViews.get(imageView);
				// A stale result, or one whose view has been collected, is dropped; a null bitmap
				// leaves the placeholder in place.
				if (tag != null && tag.equals(url)) {
					if (msg.obj != null) {
						Bitmap bmp = (Bitmap) msg.obj;
						imageView.setImageBitmap(bmp);
					}
				}
			}
		};

		pool.execute(new Runnable() {
			@Override
			public void run() {
				Message message = Message.obtain();
				Bitmap bmp = downloadBitmap(url);
				message.obj = bmp;

				String imgName = FileUtils.changeFileName(url);

				// The file is saved under the changeFileName name, which is the name loadBitmap
				// checks under FileUtils.IMAGES_PATH.
				FileUtils.saveBitmap(bmp, imgName);

				handler.sendMessage(message);
			}
		});
	}

	/**
	 * decodeFile gives null for a missing or undecodable file. On OutOfMemoryError, it runs
	 * garbage collection and finalization, then decodes once more; a second error propagates.
	 */
	public static Bitmap getBitmap(String pathName) {
		Bitmap bitmap = null;
		boolean retry = false;
		try {
			bitmap = BitmapFactory.decodeFile(pathName);
		} catch (OutOfMemoryError outOfMem) {
			if (!retry) {
				retry = true;
				System.gc();
				System.runFinalization();
				bitmap = BitmapFactory.decodeFile(pathName);
			}
		}

		return bitmap;
	}

	/**
	 * Returns null when the URL was never cached or its soft reference has been cleared.
	 */
	public Bitmap getBitmapFromCache(String url) {
		Bitmap bitmap = null;
		if (cache.containsKey(url)) {
			SoftReference<Bitmap> sr = cache.get(url);
			bitmap = sr.get();
		}
		return bitmap;
	}

	public static Bitmap downloadBitmap(final String url) {
		Bitmap bitmap;
		// An empty URL, or the literal string "null", yields null and is not cached.
		if (TextUtils.isEmpty(url) || url.equals("null")) {
			bitmap = null;
		} else {
			bitmap = getNetBitmap(url);
			// The result is cached even when it is null, and a null result counts as a cache miss
			// later.
			cache.put(url, new SoftReference<Bitmap>(bitmap));
		}

		return bitmap;
	}

	private static Bitmap getNetBitmap(String url) {

		Bitmap bitmap = null;
		int retryCount = 0;
		// With RETRY_TIME 3, failures one and two each sleep 1 s and retry, and failure three ends
		// the loop with null. An exception other than IOException escapes the loop.
		do {
			try {
				InputStream in = HttpToolKit.requestForStreamByGet(url);
				bitmap = BitmapFactory.decodeStream(in);
				if (in != null) {
					in.close();
				}
				// A null decode also exits here, so only an IOException triggers another attempt.
				break;
			} catch (IOException e) {
				retryCount++;
				if (retryCount < RETRY_TIME) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
					}
				}
			}
		} while (retryCount < RETRY_TIME);

		return bitmap;
	}
}

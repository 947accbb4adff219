/*
 * Resolves a Drawable for a URL in three steps: an in-memory soft-reference cache, then a file
 * under FileUtils.USER_INFO_PATH named by FileUtils.changeFileName, then a download on a 50-thread
 * pool. A download writes the HTTP body into that same file, decodes it, caches it and posts it
 * through a Handler. The ImageCallback then runs on the thread that built the Handler.
 * loadingImage marks URLs whose download is running, so a repeat call returns null instead of
 * queueing again. A call that starts a download, or finds one running, returns null, and the image
 * arrives only through the callback.
 */
package com.alterel.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncImageLoader {
	private final static String TAG = "TEST";

	private static void print_i(String str) {
		LogUtil.i(TAG, str);

	}

	/**
	 * Soft references let the garbage collector drop drawables under memory pressure; a cleared
	 * entry falls through to the disk and network steps.
	 */
	private Map<String, SoftReference<Drawable>> imageCache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
	/**
	 * Only the presence of a key matters; it means a worker is downloading that URL.
	 */
	private Map<String, Integer> loadingImage = Collections.synchronizedMap(new HashMap<String, Integer>());
	private BlockingQueue queue = new LinkedBlockingQueue();
	/**
	 * Core and maximum size are both 50, so the pool never grows past 50 threads. Work beyond 50
	 * running tasks waits in the unbounded queue.
	 */
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(50, 50, 1,
			TimeUnit.SECONDS, queue);

	/**
	 * Receives the decoded drawable, which is null when decoding or downloading failed, together
	 * with the URL that was requested.
	 */
	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	/**
	 * 本地有则从本地得到资源文件，本地没有则从网上取得。
	 * 
	 * @param imageUrl
	 *            获取下载的地址
	 * @return
	 */
	public Drawable loadDrawable(final Context context, final String imageUrl,
			final ImageCallback imageCallback) {
		// A key whose soft reference has been cleared is treated as a miss and reloaded.
		if (imageCache.containsKey(imageUrl)) {
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			Drawable drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}
		if (loadingImage.containsKey(imageUrl)) {
			return null;
		} else {
			String imageName = "";
			// A null or empty URL leaves imageName empty instead of calling changeFileName.
			if (imageUrl == null || imageUrl.length() == 0) {
			} else {
				imageName = FileUtils.changeFileName(imageUrl);

			}

			String localfile = FileUtils.USER_INFO_PATH + imageName;
			print_i("imagePath:" + localfile);

			File file = new File(FileUtils.USER_INFO_PATH, imageName);
			if (file.exists()) {

				print_i("exist :" + localfile);
				try {
					FileInputStream fis2 = new FileInputStream(file);
					// available() on a freshly opened stream serves as the file length here; a
					// zero-length file skips straight to the download.
					int nLen = fis2.available();
					fis2.close();
					if (nLen > 0) {
						Drawable drawable = Drawable.createFromPath(file.toString());
						// An undecodable file is deleted, so a later call downloads it again; this
						// call returns null and starts no download.
						if (drawable == null) {
							file.delete();
							return drawable;
						} else {
							imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
							return drawable;

						}
					}
				} catch (Exception e) {
					print_i(e.getMessage());
					e.printStackTrace();
				}
			}
			// A Handler built without a Looper binds to the calling thread's Looper, which is why
			// the callback runs on the caller's thread.
			final Handler handler = new Handler() {
				public void handleMessage(Message message) {
					imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
				}
			};
			print_i("add new thread");

			executor.execute(new Runnable() {
				public void run() {
					print_i("new Thread to Load:" + imageUrl);
					// The URL is marked only once the worker starts, and is cleared after the
					// result is cached.
					loadingImage.put(imageUrl, 1);
					Drawable drawable = loadImageFromUrl(context, imageUrl);
					// A failed load caches a SoftReference to null, which the next lookup treats
					// as a miss.
					imageCache.put(imageUrl, new SoftReference<Drawable>(
							drawable));
					loadingImage.remove(imageUrl);
					Message message = handler.obtainMessage(0, drawable);
					handler.sendMessage(message);
					print_i("new Thread finished:" + imageUrl);
				}
			});
			return null;
		}
	}

	/**
	 * 从网络中下载指定路径的图片存为本地资源文件
	 * 
	 * @param imageUrl
	 *            下载路径
	 * @return 本地资源文件
	 */
	public static Drawable loadImageFromUrl(Context context, String imageUrl) {
		Drawable drawable = null; // 定义本地资源文件为空

		// A null URL returns null before any file work is done.
		if (imageUrl == null) {
			return drawable;
		}

		String imageName = "";

		print_i("loadImageFromUrl:" + imageUrl);
		if (imageUrl == null || imageUrl.length() == 0) {
		} else {
			imageName = FileUtils.changeFileName(imageUrl);

		}

		File storageDir = new File(FileUtils.USER_INFO_PATH);
		// This ensures the storage directory exists; a path that exists but is not a directory is
		// deleted and recreated as one.
		if (!FileUtils.isFileExist(FileUtils.USER_INFO_PATH)) {
			storageDir.mkdirs();
		} else {
			if (!storageDir.isDirectory()) {
				storageDir.delete();
			}

			storageDir.mkdirs();
		}

		String localfile = FileUtils.USER_INFO_PATH + imageName;
		print_i("download file: " + imageUrl);
		print_i("localfile: " + localfile);

		File file = new File(FileUtils.USER_INFO_PATH, imageName);
		int nLen = FileUtils.getFileSize(file);

		// A non-empty file already on disk is decoded without any network access.
		if (file.exists() && nLen > 0) {
			drawable = Drawable.createFromPath(file.toString());
			Log.i(TAG, "file.exists()文件存在，本地获取");
		} else {
			print_i("try");
			try {
				// An empty file is created first, and its length is checked again; the download
				// runs only while the file is still empty.
				file.createNewFile();
				FileInputStream fis = new FileInputStream(file);
				nLen = fis.available();
				fis.close();
				print_i("nLen:" + nLen);
				if (nLen <= 0) {

					// 5000 ms is the connect timeout only. A non-200 reply yields a null stream,
					// which makes the read throw and ends in the catch with a null result. Both
					// streams are closed either way.
					try (FileOutputStream fos = new FileOutputStream(file);
							BufferedInputStream bi = new BufferedInputStream(getImageStream(imageUrl, 5000))) {
						// Bytes are copied one at a time; the BufferedInputStream keeps each read
						// from reaching the socket.
						int data = bi.read();
						while (data != -1) {
							fos.write(data);
							data = bi.read();
						}
					}

					// This can still be null when the downloaded bytes are not a decodable image.
					drawable = Drawable.createFromPath(file.toString());
				}

			} catch (Exception e) {
				e.printStackTrace();
				drawable = null;
				print_i("Error happen:" + e.getMessage());
			}
		}
		return drawable;
	}

	/**
	 * 从服务器获取指定路径的图片输入流InputStream
	 * 
	 * @param path
	 *            图片路径
	 * @param timeout
	 *            设置超时时间
	 * @return InputStream 图片输入流
	 * @throws Exception
	 */
	public static InputStream getImageStream(String path, int timeout)
			throws Exception {
		// A malformed URL or a connection failure throws to the caller, which for loadImageFromUrl
		// ends in its catch.
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection(); // 打开连接
		conn.setConnectTimeout(timeout);
		conn.connect();
		// Only status 200 yields a stream; any other code disconnects and returns null.
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) //返回码为200时
			return conn.getInputStream();
		conn.disconnect();
		return null;
	}
}

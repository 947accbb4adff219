package com.alterel;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alterel.utils.AsyncImageLoader;
import com.alterel.utils.BitmapUtils;
import com.alterel.utils.FileUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ImageLoadingTest extends AppTestBase {
	private HttpServer server;
	private final AtomicInteger requests = new AtomicInteger();
	private String base;

	@Before
	public void serveImage() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		final byte[] body = png.toByteArray();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			boolean found = exchange.getRequestURI().getPath().startsWith("/img");
			exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
			exchange.getResponseBody().write(found ? body : new byte[0]);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void bitmapLoadsOnceFromNetworkThenFromCacheOrDisk() throws Exception {
		String url = base + "img/a.png";
		final ImageView first = new ImageView(RuntimeEnvironment.getApplication());
		new BitmapUtils().loadBitmap(url, first);
		waitFor(() -> ((BitmapDrawable) first.getDrawable()).getBitmap() != null);
		assertEquals(1, requests.get());
		assertTrue(new File(FileUtils.IMAGES_PATH, FileUtils.changeFileName(url)).exists());

		ImageView second = new ImageView(RuntimeEnvironment.getApplication());
		new BitmapUtils().loadBitmap(url, second);
		assertNotNull(((BitmapDrawable) second.getDrawable()).getBitmap());
		assertEquals(1, requests.get());
	}

	@Test
	public void drawableLoadsOnceFromNetworkThenFromMemory() throws Exception {
		String url = base + "img/b.png";
		AsyncImageLoader loader = new AsyncImageLoader();
		final Drawable[] loaded = new Drawable[1];
		assertNull(loader.loadDrawable(RuntimeEnvironment.getApplication(), url,
				(drawable, imageUrl) -> loaded[0] = drawable));
		waitFor(() -> loaded[0] != null);
		assertTrue(new File(FileUtils.USER_INFO_PATH, FileUtils.changeFileName(url)).length() > 0);
		assertNotNull(loader.loadDrawable(RuntimeEnvironment.getApplication(), url, null));
		assertEquals(1, requests.get());
	}

	@Test
	public void failingUrlGivesNullAfterThreeTries() {
		assertNull(BitmapUtils.downloadBitmap(base + "missing.png"));
		assertEquals(3, requests.get());
		assertNull(AsyncImageLoader.loadImageFromUrl(RuntimeEnvironment.getApplication(), base + "missing.png"));
	}
}

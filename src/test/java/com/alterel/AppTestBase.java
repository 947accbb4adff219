package com.alterel;

import android.os.Environment;
import android.os.Looper;

import com.alterel.app.ConfigHelper;
import com.alterel.db.SdkDBUtils;
import com.alterel.utils.FileUtils;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts with a new application: the app's singletons and its folder are cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void resetApp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Field db = SdkDBUtils.class.getDeclaredField("instance");
		db.setAccessible(true);
		if (db.get(null) != null) {
			((SdkDBUtils) db.get(null)).allDBClose();
			db.set(null, null);
		}
		setStatic(ConfigHelper.class, "appConfig", null);
		delete(new File(FileUtils.APP_FOLDER));
		File[] stored = Environment.getExternalStorageDirectory().listFiles();
		for (File file : stored == null ? new File[0] : stored) {
			delete(file);
		}
	}

	/** Writes a PDF of the given number of blank pages, making its folder. */
	protected static File makePdf(File file, int pages) throws IOException {
		file.getParentFile().mkdirs();
		PDDocument document = new PDDocument();
		for (int i = 0; i < pages; i++) {
			document.addPage(new PDPage());
		}
		document.save(file);
		document.close();
		return file;
	}

	private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	protected static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** Lets background work run for about the given time, running the main looper meanwhile. */
	protected static void settle(int millis) throws InterruptedException {
		for (int i = 0; i < millis / 50; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the main looper until the condition holds, for up to 10 s of background work. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}
}

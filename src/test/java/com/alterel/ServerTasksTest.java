package com.alterel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.alterel.activity.AboutActivity;
import com.alterel.activity.MainActivity;
import com.alterel.activity.SettingActivity;
import com.alterel.app.ConfigHelper;
import com.alterel.db.SdkDBUtils;
import com.alterel.db.bean.DocInfo;
import com.alterel.db.utils.DocReadUtils;
import com.alterel.utils.FileUtils;
import com.alterel.utils.MD5Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import server.DocServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServerTasksTest extends AppTestBase {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	private HttpServer server;

	/** Starts the stand-in and points the app's server setting at it. */
	private void startServer(int versionCode, File pkg) throws Exception {
		server = DocServer.start(0, temp.newFolder("held"), versionCode, "1." + versionCode, pkg);
		ConfigHelper.getAppConfig(RuntimeEnvironment.getApplication()).set(ConfigHelper.CONF_SERVER_URL,
				"http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** The update dialog, if one shows (the scan's progress dialog aside). */
	private static AlertDialog updateDialog() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	@Test
	public void newerVersionShowsDialogWhoseConfirmHandsThePackageToTheSystem() throws Exception {
		File pkg = temp.newFile("app-2.apk");
		Files.write(pkg.toPath(), "package bytes".getBytes());
		startServer(2, pkg);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> updateDialog() != null);
		updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		try (InputStream in = new URL(download.getDataString()).openStream()) {
			assertArrayEquals("package bytes".getBytes(), in.readAllBytes());
		}
	}

	@Test
	public void sameVersionAskedByUserToastsAlreadyLatest() throws Exception {
		startServer(1, null);
		final Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.frame_setting_update).performClick();
		waitFor(() -> settings.getString(R.string.already_latest_version).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(updateDialog());
	}

	@Test
	public void serverDownIsSilentAtStartAndToastsWhenAskedFromDrawer() throws Exception {
		startServer(1, null);
		server.stop(0);
		server = null;
		final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle(1000);
		assertNull(ShadowToast.getLatestToast());
		main.findViewById(R.id.frame_setting_update).performClick();
		waitFor(() -> main.getString(R.string.http_exception_error).equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Records a document of the given size; returns it. */
	private static DocInfo record(String name, int size) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		byte[] data = new byte[size];
		Arrays.fill(data, (byte) name.charAt(0));
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
		DocInfo info = new DocInfo();
		info.doc_name = name;
		info.doc_path = file.getPath();
		info.doc_size = size;
		info.doc_md5 = MD5Utils.getMD5(file);
		DocReadUtils.saveDocRead(info, 1, 1);
		return info;
	}

	private static int uploadRows() {
		android.database.Cursor c = SdkDBUtils.getInstance().rawQuery(SdkDBUtils.SDK_DB_1,
				"SELECT count(*) FROM doc_upload", null);
		c.moveToFirst();
		int rows = c.getInt(0);
		c.close();
		return rows;
	}

	@Test
	public void aboutFetchSplitsOnlyTheDocumentTheServerLacks() throws Exception {
		startServer(1, null);
		DocInfo held = record("held.pdf", 1000);
		DocInfo lacking = record("lacking.pdf", 2500000);
		Files.copy(new File(held.doc_path).toPath(), new File(temp.getRoot(), "held/copy.pdf").toPath());

		Robolectric.buildActivity(AboutActivity.class).setup();
		waitFor(() -> uploadRows() == 3);
		File tempDir = new File(FileUtils.getFileTempPath());
		for (int n = 1; n <= 3; n++) {
			assertTrue(new File(tempDir, lacking.doc_md5 + "_" + n + ".tt").exists());
		}
		assertEquals(2500000 - 2 * 1024 * 1024, new File(tempDir, lacking.doc_md5 + "_3.tt").length(), 4096);
		assertFalse(new File(tempDir, held.doc_md5 + "_1.tt").exists());
	}

	@Test
	public void mainScreenFetchesOnWifiOnly() throws Exception {
		startServer(1, null);
		record("doc.pdf", 10);
		Robolectric.buildActivity(MainActivity.class).setup();
		settle(1000);
		assertEquals(0, uploadRows());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> uploadRows() == 1);
	}
}

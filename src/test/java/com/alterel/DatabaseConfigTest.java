package com.alterel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.alterel.app.ConfigHelper;
import com.alterel.db.DB;
import com.alterel.db.DBConfig;
import com.alterel.db.SdkDBUtils;
import com.alterel.db.bean.DocInfoColumn;
import com.alterel.db.bean.DocUploadColumn;
import com.alterel.utils.FileUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DatabaseConfigTest extends AppTestBase {

	@Test
	public void versionOneDatabaseGainsReadTableAndKeepsItsRows() {
		File file = new File(FileUtils.DATA_FOLDER, DBConfig.SDK_DB_NAME_1);
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL(DocInfoColumn.getCreateTableSql());
		old.execSQL(DocUploadColumn.getCreateTableSql());
		old.execSQL("INSERT INTO doc_info (doc_md5, doc_name) VALUES (?, ?)", new Object[] {"m1", "old.pdf"});
		old.setVersion(1);
		old.close();

		SQLiteDatabase db = SdkDBUtils.getInstance().getDatabase(SdkDBUtils.SDK_DB_1);
		assertEquals(file.getPath(), db.getPath());
		assertEquals(DBConfig.SDK_DB_VERSION_1, db.getVersion());
		assertTrue(DB.tableIsExist(db, "doc_read"));
		Cursor c = db.rawQuery("SELECT doc_name FROM doc_info WHERE doc_md5 = ?", new String[] {"m1"});
		assertTrue(c.moveToFirst());
		assertEquals("old.pdf", c.getString(0));
		c.close();
	}

	@Test
	public void withoutExternalStorageTheDatabaseIsCreatedInTheAppFolder() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		SQLiteDatabase db = SdkDBUtils.getInstance().getDatabase(SdkDBUtils.SDK_DB_1);
		assertEquals(RuntimeEnvironment.getApplication().getDatabasePath(DBConfig.SDK_DB_NAME_1).getPath(), db.getPath());
		for (String table : new String[] {"doc_info", "doc_upload", "doc_read"}) {
			assertTrue(table, DB.tableIsExist(db, table));
		}
	}

	@Test
	public void propertiesRoundTripThroughTheFileWhileKeyValuesStayInPreferences() {
		ConfigHelper config = ConfigHelper.getAppConfig(RuntimeEnvironment.getApplication());
		Properties props = new Properties();
		props.setProperty("file_key", "in file");
		config.set(props);
		config.set("pref_key", "in prefs");
		assertEquals("in file", config.getProperties().getProperty("file_key"));
		assertFalse(config.getProperties().containsKey("pref_key"));
		assertNull(config.get("file_key", null));

		config.remove("file_key", "pref_key");
		assertNull(config.getProperties().getProperty("file_key"));
		assertEquals("in prefs", config.get("pref_key", null));
	}
}

package com.alterel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alterel.activity.MainActivity;
import com.alterel.adapter.LocalPDFExpandableListAdapter;
import com.alterel.app.ConfigHelper;
import com.alterel.item.PDFReadItem;
import com.alterel.mupdf.MuPDFActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ViewerReadTest extends AppTestBase {

	private static Intent viewerIntent(Activity main, int group, int child) {
		LocalPDFExpandableListAdapter adapter = (LocalPDFExpandableListAdapter) ((ExpandableListView) main
				.findViewById(R.id.explistview)).getExpandableListAdapter();
		adapter.getChildView(group, child, true, null, null).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	private static void read(Intent intent, int lastPage) {
		ActivityController<MuPDFActivity> viewer = Robolectric.buildActivity(MuPDFActivity.class, intent).setup();
		((SeekBar) viewer.get().findViewById(R.id.pageSlider)).setProgress(lastPage - 1);
		viewer.pause().stop().destroy();
	}

	private static ListView readList(Activity main) {
		return (ListView) main.findViewById(R.id.listview);
	}

	private static boolean readNotDataShown(Activity main) {
		return ((View) readList(main).getParent()).findViewById(R.id.layout_notdata).getVisibility() == View.VISIBLE;
	}

	@Test
	public void pdfOpenedFromLocalListIsPagedAndShowsUnderRead() throws Exception {
		makePdf(new File(Environment.getExternalStorageDirectory(), "docs/three.pdf"), 3);
		ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
		final Activity main = mainController.get();
		waitFor(() -> ((ExpandableListView) main.findViewById(R.id.explistview)).getExpandableListAdapter()
				.getGroupCount() == 1);
		main.findViewById(R.id.tbtn_toolbar_weibo).performClick();
		assertEquals(0, readList(main).getAdapter().getCount());
		assertTrue(readNotDataShown(main));

		Intent intent = viewerIntent(main, 0, 0);
		mainController.pause().stop();
		ActivityController<MuPDFActivity> viewer = Robolectric.buildActivity(MuPDFActivity.class, intent).setup();
		Activity page = viewer.get();
		assertEquals("three.pdf", ((TextView) page.findViewById(R.id.docNameText)).getText().toString());
		assertEquals("1/3", ((TextView) page.findViewById(R.id.pageNumber)).getText().toString());
		((SeekBar) page.findViewById(R.id.pageSlider)).setProgress(2);
		assertEquals("3/3", ((TextView) page.findViewById(R.id.pageNumber)).getText().toString());
		viewer.pause().stop().destroy();

		mainController.restart().resume();
		ListView list = readList(main);
		assertEquals(1, list.getAdapter().getCount());
		PDFReadItem item = (PDFReadItem) list.getAdapter().getItem(0);
		assertEquals("three.pdf", item.doc_name);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(main.getString(R.string.list_read_schedule, "3/3"),
				((TextView) row.findViewById(R.id.page)).getText().toString());
		row.performClick();
		Intent again = shadowOf(main).getNextStartedActivity();
		assertEquals(MuPDFActivity.class.getName(), again.getComponent().getClassName());
		assertEquals(intent.getStringExtra("path"), again.getStringExtra("path"));
	}

	@Test
	public void aSecondReadMovesTheDocumentToTheTop() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		makePdf(new File(root, "docs/a.pdf"), 2);
		makePdf(new File(root, "docs/b.pdf"), 2);
		ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
		final Activity main = mainController.get();
		waitFor(() -> ((ExpandableListView) main.findViewById(R.id.explistview)).getExpandableListAdapter()
				.getGroupCount() == 1);
		Intent a = viewerIntent(main, 0, 0);
		Intent b = viewerIntent(main, 0, 1);
		read(a, 1);
		read(b, 2);
		read(a, 2);
		mainController.pause().stop().restart().resume();
		assertEquals(2, readList(main).getAdapter().getCount());
		assertEquals("a.pdf", ((PDFReadItem) readList(main).getAdapter().getItem(0)).doc_name);
		assertEquals(2, ((PDFReadItem) readList(main).getAdapter().getItem(0)).doc_cur_page);
		assertEquals("b.pdf", ((PDFReadItem) readList(main).getAdapter().getItem(1)).doc_name);
	}

	@Test
	public void aFileThatIsNoPdfShowsTheErrorAndCloses() throws Exception {
		File bad = new File(Environment.getExternalStorageDirectory(), "bad.pdf");
		FileOutputStream out = new FileOutputStream(bad);
		out.write("not a pdf".getBytes());
		out.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MuPDFActivity.class).putExtra("path",
				bad.getPath());
		Activity viewer = Robolectric.buildActivity(MuPDFActivity.class, intent).setup().get();
		assertEquals(viewer.getString(R.string.cannot_open_document), ShadowToast.getTextOfLatestToast());
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void storedDirectionAndLockDecideTheOrientation() throws Exception {
		File pdf = makePdf(new File(Environment.getExternalStorageDirectory(), "o.pdf"), 1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MuPDFActivity.class).putExtra("path",
				pdf.getPath());
		ConfigHelper config = ConfigHelper.getAppConfig(RuntimeEnvironment.getApplication());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
				Robolectric.buildActivity(MuPDFActivity.class, intent).setup().get().getRequestedOrientation());
		config.set(ConfigHelper.CONF_READ_DIRECTION, ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR,
				Robolectric.buildActivity(MuPDFActivity.class, intent).setup().get().getRequestedOrientation());
		config.set(ConfigHelper.CONF_IS_FROZE_HORZ, true);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
				Robolectric.buildActivity(MuPDFActivity.class, intent).setup().get().getRequestedOrientation());
	}
}

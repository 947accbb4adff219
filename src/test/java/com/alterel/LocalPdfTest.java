package com.alterel;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;

import com.alterel.activity.MainActivity;
import com.alterel.adapter.LocalPDFExpandableListAdapter;
import com.alterel.item.PDFInfoItem;
import com.alterel.mupdf.MuPDFActivity;
import com.alterel.utils.JsonUtils;
import com.alterel.utils.MD5Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocalPdfTest extends AppTestBase {

	private static LocalPDFExpandableListAdapter adapter(Activity main) {
		return (LocalPDFExpandableListAdapter) ((ExpandableListView) main.findViewById(R.id.explistview))
				.getExpandableListAdapter();
	}

	@Test
	public void pdfsOfTwoFoldersAreListedByFolderAndAChildOpensTheViewer() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		File a = makePdf(new File(root, "books/a.pdf"), 1);
		makePdf(new File(root, "books/B.PDF"), 1);
		makePdf(new File(root, "papers/deep/c.pdf"), 2);
		new FileOutputStream(new File(root, "books/notes.txt")).close();

		final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> adapter(main).getGroupCount() == 2);
		LocalPDFExpandableListAdapter adapter = adapter(main);
		assertEquals(new File(root, "books").getAbsolutePath(), adapter.getGroup(0));
		assertEquals(new File(root, "papers/deep").getAbsolutePath(), adapter.getGroup(1));
		assertEquals(2, adapter.getChildrenCount(0));
		assertEquals(1, adapter.getChildrenCount(1));
		PDFInfoItem item = (PDFInfoItem) adapter.getChild(0, 0);
		assertEquals(View.GONE, main.findViewById(R.id.layout_notdata).getVisibility());

		ExpandableListView list = (ExpandableListView) main.findViewById(R.id.explistview);
		list.expandGroup(0);
		View root0 = main.getWindow().getDecorView();
		root0.measure(View.MeasureSpec.makeMeasureSpec(root0.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root0.getHeight(), View.MeasureSpec.EXACTLY));
		root0.layout(0, 0, root0.getWidth(), root0.getHeight());
		((View) DrawerSettingsLibraryTest.findShownText(root0, item.name).getParent()).performClick();

		Intent viewer = shadowOf(main).getNextStartedActivity();
		assertEquals(MuPDFActivity.class.getName(), viewer.getComponent().getClassName());
		File opened = new File(viewer.getStringExtra("path"));
		assertEquals(item.name, opened.getName());
		assertEquals(item.name, viewer.getStringExtra("filename"));
		assertEquals(opened.length(), viewer.getLongExtra("size", -1));
		assertEquals(MD5Utils.getMD5(opened), viewer.getStringExtra("md5"));
		assertEquals(a.getParent(), opened.getParent());
	}

	@Test
	public void savedListShowsAtNextStartWithoutScanAndRefreshScansAgain() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		makePdf(new File(root, "one/a.pdf"), 1);
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> adapter(first.get()).getGroupCount() == 1);
		first.pause().stop().destroy();

		makePdf(new File(root, "two/b.pdf"), 1);
		int dialogs = ShadowDialog.getShownDialogs().size();
		final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		assertEquals(1, adapter(main).getGroupCount());
		assertEquals("a.pdf", ((PDFInfoItem) adapter(main).getChild(0, 0)).name);

		main.findViewById(R.id.btn_refresh).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitFor(() -> adapter(main).getGroupCount() == 2);
	}

	@Test
	public void noPdfShowsTheEmptyNotice() throws Exception {
		final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> main.findViewById(R.id.layout_notdata).getVisibility() == View.VISIBLE);
		assertEquals(0, adapter(main).getGroupCount());
	}

	@Test
	public void jsonListOfAClassGivesItemsOfThatClass() {
		PDFInfoItem item = JsonUtils.getResultList("[{\"name\":\"a.pdf\",\"size\":3}]", PDFInfoItem.class).get(0);
		assertEquals("a.pdf", item.name);
		assertEquals(3, item.size);
	}
}

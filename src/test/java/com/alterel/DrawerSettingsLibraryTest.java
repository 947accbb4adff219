package com.alterel;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alterel.activity.AboutActivity;
import com.alterel.activity.MainActivity;
import com.alterel.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerSettingsLibraryTest extends AppTestBase {

	private static void touch(View root, int action, float x) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, root.getHeight() / 2f, 0);
		root.dispatchTouchEvent(event);
		event.recycle();
	}

	/** The shown TextView whose text is the given one, or null. */
	static TextView findShownText(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findShownText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void dragFromRightEdgeOpensDrawerWhoseAboutShowsVersionAndTapClosesIt() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View root = main.getWindow().getDecorView();
		View about = main.findViewById(R.id.frame_setting_about);
		assertFalse(about.isShown());

		touch(root, MotionEvent.ACTION_DOWN, root.getWidth() - 5);
		touch(root, MotionEvent.ACTION_MOVE, root.getWidth() - 200);
		touch(root, MotionEvent.ACTION_UP, root.getWidth() - 200);
		assertTrue(about.isShown());

		about.performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
		Activity aboutPage = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
		assertEquals("1.0", ((TextView) aboutPage.findViewById(R.id.tv_version_name)).getText().toString());

		touch(root, MotionEvent.ACTION_DOWN, 10);
		touch(root, MotionEvent.ACTION_UP, 10);
		assertFalse(about.isShown());
	}

	@Test
	public void settingsFromPageTitleStoreChoicesThatShowWhenReopened() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_setting).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());

		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, next).setup();
		Activity settings = controller.get();
		assertTrue(((CompoundButton) settings.findViewById(R.id.radio_1)).isChecked());
		settings.findViewById(R.id.setting_radio_3_layout).performClick();
		settings.findViewById(R.id.crosswise_lock_enable).performClick();
		assertFalse(((CompoundButton) settings.findViewById(R.id.radio_1)).isChecked());
		controller.pause().stop().destroy();

		Activity again = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
		assertTrue(((CompoundButton) again.findViewById(R.id.radio_3)).isChecked());
		assertFalse(((CompoundButton) again.findViewById(R.id.radio_1)).isChecked());
		assertTrue(((CompoundButton) again.findViewById(R.id.crosswise_lock_enable)).isChecked());
	}

	@Test
	public void shelfPageShowsItsMessage() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tbtn_toolbar_studycircle).performClick();
		View root = main.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		assertTrue(findShownText(root, main.getString(R.string.library_message)) != null);
		assertTrue(findShownText(root, main.getString(R.string.title_library)) != null);
	}
}

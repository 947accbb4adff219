package com.alterel;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.alterel.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestBase {

	@Test
	public void launcherShowsThreePagesInStepWithToolbarAndRestoresIndex() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.alterel");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
		Activity main = controller.get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.details);
		RadioGroup toolbar = (RadioGroup) main.findViewById(R.id.rgp_toolbar);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(R.id.tbtn_toolbar_count, toolbar.getCheckedRadioButtonId());

		main.findViewById(R.id.tbtn_toolbar_studycircle).performClick();
		assertEquals(2, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertEquals(R.id.tbtn_toolbar_weibo, toolbar.getCheckedRadioButtonId());

		controller.pause().stop().destroy();
		Activity again = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertEquals(1, ((ViewPager) again.findViewById(R.id.details)).getCurrentItem());
		assertEquals(R.id.tbtn_toolbar_weibo, ((RadioGroup) again.findViewById(R.id.rgp_toolbar)).getCheckedRadioButtonId());
	}

	@Test
	public void backTwiceExitsAndOnceOnlyWarns() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onBackPressed();
		assertEquals(main.getString(R.string.press_back_again_for_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}

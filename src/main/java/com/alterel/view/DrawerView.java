/*
 * Builds a right-side sliding settings menu attached to an activity and handles clicks on its
 * rows. initSlidingMenu configures the menu, inflates the secondary menu layout and then registers
 * this object as the click listener for three rows. onClick routes the update row to a
 * network-checked update check and the about row to AboutActivity. Other row ids reach no case and
 * do nothing.
 */
package com.alterel.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alterel.R;
import com.alterel.activity.AboutActivity;
import com.alterel.app.ConfigHelper;
import com.alterel.task.extend.UpdateMananger;
import com.alterel.utils.AppHelper;
import com.alterel.utils.BitmapUtils;
import com.alterel.view.slidingmenu.SlidingMenu;

public class DrawerView implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private final Activity activity;
	private ImageView imv_user_head;
	private TextView tv_user_name;
	private ImageView imv_pk_new_point;
	private BitmapUtils mBitmapUtils;
	private ConfigHelper mConfigHelper;
	
	private BroadcastReceiver mBroadcastReceiver;
	/**
	 * Created when the DrawerView is constructed, so it binds to that thread's Looper; it
	 * overrides no handleMessage, so posted messages are not acted on.
	 */
	private Handler mHandler = new Handler();

	SlidingMenu slidingMenu;

	public DrawerView(Activity activity) {
		this.activity = activity;
	}

	public void initBroadcastReceiver(Context context) {
		
	}

	/**
	 * The null check lets this be called when no receiver was ever assigned without
	 * unregisterReceiver failing.
	 */
	public void unitBroastReceiver(Context context) {
		if (mBroadcastReceiver != null) {
			context.unregisterReceiver(mBroadcastReceiver);
		}
	}

	/**
	 * Message.obtain reuses pooled Message objects rather than allocating a new one each time.
	 */
	private void sendMsg(int what, int arg1, Object obj) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.arg1 = arg1;
		msg.obj = obj;
		sendFragmentMessage(msg);
	}
	
	protected void sendFragmentMessage (Message msg) {
		if (mHandler != null) {
			mHandler.sendMessage(msg);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public SlidingMenu initSlidingMenu() {
		slidingMenu = new SlidingMenu(activity);
		slidingMenu.setMode(SlidingMenu.RIGHT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35F);
		slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
		// The secondary menu layout must be inflated here before initView runs, since initView
		// looks up its rows by id and would get null otherwise.
		slidingMenu.setSecondaryMenu(R.layout.right_drawer_fragment);
		slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			public void onOpened() {

			}
		});
		slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
			public void onClosed() {

			}
		});
		initView();
		return slidingMenu;
	}

	private void initView() {
		mConfigHelper = ConfigHelper.getAppConfig(activity);
		slidingMenu.findViewById(R.id.frame_setting_about).setOnClickListener(this);
		slidingMenu.findViewById(R.id.frame_setting_update).setOnClickListener(this);
		slidingMenu.findViewById(R.id.frame_setting_feedback).setOnClickListener(this);
	}
	
	protected void directTo(Class<?> clz) {
		Intent intent = new Intent(activity, clz);
		activity.startActivity(intent);
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	}
	
	private UpdateMananger updateMgr = null;
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frame_setting_update:
			this.doUpdate();
			break;
		case R.id.frame_setting_about:
			directTo(AboutActivity.class);
			break;
		}
	}
	
	/**
	 * Without a connection only a short toast is shown; with one, a single UpdateMananger is
	 * created on first use and kept for later clicks.
	 */
	private void doUpdate() {
		if (AppHelper.isNetworkConnected(activity)) {
			if (updateMgr == null) {
				updateMgr = new UpdateMananger(activity);
			}
			updateMgr.checkUpdate(true);
		} else {
			Toast.makeText(activity, R.string.connect_fail_by_net_error, Toast.LENGTH_SHORT).show();
		}
	}
	
}

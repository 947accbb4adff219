/*
 * Settings screen that saves reading preferences to app config as the user changes them. One
 * switch stores whether the horizontal layout is frozen. Three radio buttons, kept exclusive by
 * hand, store one of three screen orientations for reading. Each radio listener sets index and
 * then calls updateSettingConfig, which turns that index into an orientation constant. Tapping a
 * row checks its radio, and the update row runs a manual update check when a network is present.
 */
package com.alterel.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alterel.R;
import com.alterel.abs.AbsActivity;
import com.alterel.app.ConfigHelper;
import com.alterel.task.extend.UpdateMananger;
import com.alterel.utils.AppHelper;
import com.alterel.utils.LogUtil;
import com.alterel.view.SwitchCheckButton;

/**
 * 在线设置界面
 */
public class SettingActivity extends AbsActivity implements View.OnClickListener {
	/** 锁定按钮:横屏是否锁定竖屏 */
    private SwitchCheckButton lockBtn;
    /**
     * Not in a RadioGroup. Exclusivity comes only from the listeners in initRadioGroupLayout.
     */
    private RadioButton radio_1;
    private RadioButton radio_2;
    private RadioButton radio_3;
    
    /** 数据配置下标 */
	private int index = 0;
	
	private Button btnSetting = null;
	
	private UpdateMananger updateMgr = null;

	@Override
	protected void initView() {
		this.setContentView(R.layout.activity_setting_layout);
		
		this.initTitleLayout();
		this.initRadioGroupLayout();
		
		// 横屏是否锁定竖屏
	    lockBtn = (SwitchCheckButton) findViewById(R.id.crosswise_lock_enable);
	    // The switch is set before its listener is attached, so showing the stored value does not
	    // write it back.
	    boolean lockEnable = mConfigHelper.getBoolean(ConfigHelper.CONF_IS_FROZE_HORZ, false);
        if (lockEnable) {
        	lockBtn.setChecked(true);
        } else {
        	lockBtn.setChecked(false);
        }
	    lockBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

	        @Override
	        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	        	if (isChecked) {
	        		mConfigHelper.set(ConfigHelper.CONF_IS_FROZE_HORZ, true);
		        } else {
		        	mConfigHelper.set(ConfigHelper.CONF_IS_FROZE_HORZ, false);
		        }
	        }
	    });
	    
	    this.findViewById(R.id.frame_setting_update).setOnClickListener(this);
	    
	    btnSetting = (Button)this.findViewById(R.id.btn_setting);
	    // The title bar's button has no use on this screen, so it is removed from layout.
	    btnSetting.setVisibility(View.GONE); // 隐藏设置按钮
	}
	
	private void initTitleLayout() {
		((TextView)findViewById(R.id.tv_title_name)).setText(R.string.title_setting);
	}
	
	private void initRadioGroupLayout() {
		radio_1 = (RadioButton)this.findViewById(R.id.radio_1);
		radio_2 = (RadioButton)this.findViewById(R.id.radio_2);
		radio_3 = (RadioButton)this.findViewById(R.id.radio_3);
		
		// Checking one button clears the other two. Those clears reach their own listeners with
		// isChecked false, so they write nothing.
		radio_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					radio_2.setChecked(false);
					radio_3.setChecked(false);

					SettingActivity.this.index = 1;
					SettingActivity.this.updateSettingConfig();
				}
			}
		});
		
		radio_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					radio_1.setChecked(false);
					radio_3.setChecked(false);

					SettingActivity.this.index = 2;
					SettingActivity.this.updateSettingConfig();
				}
			}
		});
		
		radio_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					radio_1.setChecked(false);
					radio_2.setChecked(false);

					SettingActivity.this.index = 3;
					SettingActivity.this.updateSettingConfig();
				}
			}
		});
		
        // The listeners are already attached, so checking here also writes the value back. A
        // missing key, or anything other than 7 or 10, selects radio_1 and stores 6.
        int readDirection = mConfigHelper.getInt(ConfigHelper.CONF_READ_DIRECTION, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        switch(readDirection) {
	        case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
	        	radio_2.setChecked(true);
	        	break;
	        case ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR:
	        	radio_3.setChecked(true);
	        	break;
	        default:
	        	radio_1.setChecked(true);
	        	break;
        }
		
        this.findViewById(R.id.setting_radio_1_layout).setOnClickListener(this);
        this.findViewById(R.id.setting_radio_2_layout).setOnClickListener(this);
        this.findViewById(R.id.setting_radio_3_layout).setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	*********************************************
	* 功能:   ------ 配置信息修改 -------
	*********************************************
	**/
	private void updateSettingConfig() {
		// Maps the selected row to a stored orientation: 1 for sensor landscape, 2 for sensor
		// portrait, 3 for full sensor. Any other index leaves the config unchanged.
		switch(index) {
			case 1:
				LogUtil.MCG("updateSettingConfig:6");
				mConfigHelper.set(ConfigHelper.CONF_READ_DIRECTION, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				break;
			case 2:
				LogUtil.MCG("updateSettingConfig:7");
				mConfigHelper.set(ConfigHelper.CONF_READ_DIRECTION, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				break;
			case 3:
				LogUtil.MCG("updateSettingConfig:10");
				mConfigHelper.set(ConfigHelper.CONF_READ_DIRECTION, ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// The row layouts only check their radio. Saving happens in that radio's change listener.
		switch(v.getId()) {
			case R.id.setting_radio_1_layout:
				radio_1.setChecked(true);
				break;
			case R.id.setting_radio_2_layout:
				radio_2.setChecked(true);
				break;
			case R.id.setting_radio_3_layout:
				radio_3.setChecked(true);
				break;
			case R.id.frame_setting_update:
				this.doUpdate();
				break;
		}
	}

	private void doUpdate() {
    	// Without a connection, only the error toast is shown. The manager is created on the first
    	// connected tap and then reused.
    	if(AppHelper.isNetworkConnected(this)) {
    		if(updateMgr==null) updateMgr = new UpdateMananger(this);
        	updateMgr.checkUpdate(true);
    	} else {
    		Toast.makeText(this, R.string.connect_fail_by_net_error, Toast.LENGTH_SHORT).show();
    	}
    }
}

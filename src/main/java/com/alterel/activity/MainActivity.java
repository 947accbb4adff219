/*
 * Main screen with three swipeable pages, kept in step with a three-button toolbar. On create it
 * sets up analytics, the sliding drawer and an update check, and fetches online documents only
 * when WiFi is connected. Toolbar and pager listeners share the index field, which is restored
 * from app config at start and saved again in onDestroy. The back key must be pressed twice within
 * two seconds to close the screen.
 */
package com.alterel.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alterel.R;
import com.alterel.abs.AbsFragment;
import com.alterel.adapter.TabPagerAdapter;
import com.alterel.app.ConfigHelper;
import com.alterel.fragment.LibraryFragment;
import com.alterel.fragment.LocalPDFFragment;
import com.alterel.fragment.ReadFragment;
import com.alterel.task.IResultCallback;
import com.alterel.task.TaskMark;
import com.alterel.task.extend.DocumentFetchTask;
import com.alterel.task.extend.UpdateMananger;
import com.alterel.task.result.Result;
import com.alterel.utils.NetUtil;
import com.alterel.view.DrawerView;
import com.alterel.view.ScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity {
	private RadioGroup rgp_toolbar;
	private ScrollViewPager details;
	private ArrayList<AbsFragment> lstFragment;
	
	/** 主界面TAB ID */
	private int index = 0;
	
	// 按退出时间，如果超过2000则会提示
	private long exitTime = 0;
	
	// 返回键间隔
	private static final long PRESS_BACK_INTERVAL = 2000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        MobclickAgent.setDebugMode( true );
        // SDK在统计Activity时，原生页面无须调用
        MobclickAgent.openActivityDurationTrack(false);
        // 获取友盟在线参数改变信息
        MobclickAgent.updateOnlineConfig( this );   
		
		this.setContentView(R.layout.activity_main);
		new DrawerView(this).initSlidingMenu();
		
		UpdateMananger updateMgr = new UpdateMananger(this);
        updateMgr.checkUpdate(false);
        
        // 检查WIFI是否连通
        if(NetUtil.isWifiConnected(this)) {
        	// 在线信息获取：异步读取数据
        	this.doDocFetch(this);
        }
		
		// Restores the saved tab, defaulting to 0. A stored value outside 0 to 2 matches no case
		// in the switch at the end of onCreate, so no toolbar button is checked.
		index = ConfigHelper.getAppConfig(this.getApplicationContext()).getInt(ConfigHelper.CONF_MAIN_INDEX, 0);
		
		details = (ScrollViewPager) this.findViewById(R.id.details);
		rgp_toolbar = (RadioGroup)this.findViewById(R.id.rgp_toolbar);
		rgp_toolbar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// An unknown id leaves index unchanged, so the pager is simply set to the page it
				// already had.
				switch(checkedId) {
					case R.id.tbtn_toolbar_count:
						index = 0;
						break;
					case R.id.tbtn_toolbar_weibo:
						index = 1;
						break;
					case R.id.tbtn_toolbar_studycircle:
						index = 2;
						break;
				}
				
				details.setCurrentItem(index);
			}
		});
		
		// 水平滑动页面
		lstFragment = new ArrayList<AbsFragment>();

		// 本地PDF
		LocalPDFFragment localPDFFragment = new LocalPDFFragment();
		// Insertion order fixes the page positions (0 local PDF, 1 read, 2 library), which must
		// match the index cases in both listeners and in the final switch.
		lstFragment.add(localPDFFragment);
		
		// 阅读
		ReadFragment readFragment = new ReadFragment();
		lstFragment.add(readFragment);

		// 官方书架
		LibraryFragment libraryFragment = new LibraryFragment();
		lstFragment.add(libraryFragment);

		TabPagerAdapter tpAdapter = new TabPagerAdapter(this.getSupportFragmentManager());
		tpAdapter.setLstFragment(lstFragment);
		// The adapter is set before the initial button check below, so setCurrentItem there has
		// pages to move to.
		details.setAdapter(tpAdapter);
		
		// 切换滑页面事件
		details.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Swiping updates index first, then checks the matching button. That check goes
				// back through the toolbar listener, which sets the same index and page again.
				index = position;
				switch (position) 
				{
				case 0:
					rgp_toolbar.check(R.id.tbtn_toolbar_count);
					break;
				case 1:
					rgp_toolbar.check(R.id.tbtn_toolbar_weibo);
					break;
				case 2:
					rgp_toolbar.check(R.id.tbtn_toolbar_studycircle);
					break;
				}
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		
		// Checking a button here fires the toolbar listener, which moves the pager to the restored
		// page. For example, a saved 2 checks the third button and shows the library page.
		switch(index) {
			case 0:
				rgp_toolbar.check(R.id.tbtn_toolbar_count);
				break;
			case 1:
				rgp_toolbar.check(R.id.tbtn_toolbar_weibo);
				break;
			case 2:
				rgp_toolbar.check(R.id.tbtn_toolbar_studycircle);
				break;
		}

	}
	
	/**
	 * 在线信息获取
	 */
    private void doDocFetch(Context context) {
    	DocumentFetchTask t = DocumentFetchTask.newInstance(context, new IResultCallback() {
			@Override
			public void onPrepareTask(TaskMark mark) {
    			
    		}
			
    		@Override
    		public void onPostResult(TaskMark mark, Result rlt) {
    		}
    	});
    	t.request();
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// TAB信息持久化
    	ConfigHelper.getAppConfig(this.getApplicationContext()).putObject(ConfigHelper.CONF_MAIN_INDEX, index, true);
	}

	/**
     * 按两次返回键退出应用程序
     */
    @Override
    public void onBackPressed() 
    {
    	// Example: a press at t shows the toast and sets exitTime to t. A press at t+1500 gives a
    	// gap of 1500, which is not over 2000, so the screen finishes. A press at t+2500 instead
    	// shows the toast again and restarts the window.
    	long now = System.currentTimeMillis();
    	if((now - exitTime) > PRESS_BACK_INTERVAL)
    	{
    		Toast.makeText(this, R.string.press_back_again_for_exit, Toast.LENGTH_SHORT).show();
    		exitTime = now;
    	} 
    	else
    	{
    		this.finish();
    	}
    }

}

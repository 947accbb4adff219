/*
 * Shows a loading dialog with five indicator images lit one at a time and a random tip drawn from
 * two tip lists. onCreate inflates the layout, looks up the views and starts a background thread.
 * That thread posts step numbers 1 to 5 once a second to a Handler, which repaints the images on
 * the Handler's thread. dismiss (which cancel also reaches) sets a flag that the thread checks
 * between full cycles. setBiasOrder, setTitle and setMessage use views that exist only after
 * onCreate has run.
 */
package com.alterel.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.R;

public class DefineProgressDialog extends ProgressDialog {
	
	private ImageView ivLoading = null;
	private TextView tvNotice = null;
	private TextView tvTitle = null;
	/**
	 * Index into arrMain that setBiasOrder favours: 0 for award tips, 1 for operation tips, -1 for
	 * no preference.
	 */
	private int nBiasOrder = -1;
	private int nBiasRate = 7; // 倾向于nBiasOrder的概率
	
	private ImageView ivLoading1 = null;
	private ImageView ivLoading2 = null;
	private ImageView ivLoading3 = null;
	private ImageView ivLoading4 = null;
	private ImageView ivLoading5 = null;
	
	/**
	 * Written by dismiss on the caller's thread and read by the animation thread only before each
	 * five-step cycle, so the thread can keep posting for up to five more seconds.
	 */
	private boolean bCanceled = false;
	
	private String[] arrAward = { 
			"亲，连续答对十道，就可以获得学习达人徽章了哦！", 
			"亲，连续答对二十道，就可以获得学习牛人徽章了哦！", 
			"亲，连续答对四十道，就可以获得学习超人徽章了哦！", 
			"亲，每天练习满一百道，即可获得学习努力徽章了哦！", 
			"亲，每天练习满二百道，即可获得学习勤奋徽章了哦！",
			"亲，每天练习满四百道，即可获得学习执着徽章了哦！" 
			};
	
	private String[] arrOperation = {
			"亲，在获得徽章后的炫耀页面，是可以向右拉动的哦，拉动后，即可看到另一种炫耀界面了。",
			"亲，在另一个炫耀界面，是通过菜单键来弹出炫耀选项的。",
			"亲，如果你对炫耀界面的图片不是很满意，可以单击图片，即可弹出更换图片的操作界面了。",
			"亲，如果你对炫耀界面的句子不满意，可以双击句子，即可弹出对话框，里面有更多的句子可选。" };
	
	/**
	 * Row 0 holds the award tips and row 1 the operation tips; setBiasOrder picks a row and then a
	 * tip from it.
	 */
	private String[][] arrMain = {
			arrAward,
			arrOperation
	};

	/**
	 * The dialog always uses R.style.MyDialogStyle as its theme.
	 */
	public DefineProgressDialog(Context context) {
		super(context, R.style.MyDialogStyle);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before the findViewById calls, or they return null and the
		// handler's later setBackgroundResource calls throw.
		this.setContentView(R.layout.dialog_loading_band);
		
		ivLoading1 = (ImageView)this.findViewById(R.id.iv_loading_1);
		ivLoading2 = (ImageView)this.findViewById(R.id.iv_loading_2);
		ivLoading3 = (ImageView)this.findViewById(R.id.iv_loading_3);
		ivLoading4 = (ImageView)this.findViewById(R.id.iv_loading_4);
		ivLoading5 = (ImageView)this.findViewById(R.id.iv_loading_5);
		
		tvTitle = (TextView)this.findViewById(R.id.tv_title);
		tvNotice = (TextView)this.findViewById(R.id.tv_notice);
		
		playAnimation();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// cancel() ends in dismiss(), so either one stops the animation thread.
		bCanceled = true;
	}
	
	private void playAnimation() {
		new Thread() {
			public void run() {
				int i = 1;
				// i starts at 1 and gains 5 per cycle but is tested only between cycles: after 39
				// cycles it is 196, which is still under 200, so a 40th cycle runs and the thread
				// posts 200 messages over about 200 seconds.
				while (i < 200 && !bCanceled) {
					for (int j = 1; j <= 5; j++) {
						handler.sendEmptyMessage(j); // 子线程交给Handler处理
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						i ++ ;
					}
				}
			}
		}.start();
	}
	
	/**
	 * Created with no Looper argument, so it binds to the thread that builds the dialog, and all
	 * view updates run there rather than on the animation thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Message what j (1 to 5) lights image j and dims the other four; any other value
			// changes nothing.
			switch (msg.what) {
			case 1:
				ivLoading1.setBackgroundResource(R.drawable.bg_prg_high);
				ivLoading2.setBackgroundResource(R.drawable.bg_prg_unhigh);
				ivLoading3.setBackgroundResource(R.drawable.bg_prg_unhigh);
				ivLoading4.setBackgroundResource(R.drawable.bg_prg_unhigh);
				ivLoading5.setBackgroundResource(R.drawable.bg_prg_unhigh);
				break;
			case 2:
				ivLoading1.setBackgroundResource(R.drawable.bg_prg_unhigh);
				ivLoading2.setBackgroundResource(R.drawable.bg_prg_high);
				ivLoading3.setBackgroundResource(R.drawable.bg_prg_unhigh);
				ivLoading4.setBackgroundResource(R.drawable.bg_prg_unhigh);
				ivLoading5.setBackgroundResource(R.drawable.bg_prg_unhigh);
				break;
			case 3:
				ivLoading1.setBackgroundResource(R.drawable.bg_prg_unhigh);
				ivLoading2.setBackgroundResource(R.drawable.bg_prg_unhigh);
				ivLoading3.setBackgroundResource(R.drawable.bg_prg_high);
				ivLoading4.setBackgroundResource(R.drawable.bg_prg_unhigh);
				ivLoading5.setBackgroundResource(R.drawable.bg_prg_unhigh);
				break;
			case 4:
				ivLoading1.setBackgroundResource(R.drawable.bg_prg_unhigh);
				ivLoading2.setBackgroundResource(R.drawable.bg_prg_unhigh);
				ivLoading3.setBackgroundResource(R.drawable.bg_prg_unhigh);
				ivLoading4.setBackgroundResource(R.drawable.bg_prg_high);
				ivLoading5.setBackgroundResource(R.drawable.bg_prg_unhigh);
				break;
			case 5:
				ivLoading1.setBackgroundResource(R.drawable.bg_prg_unhigh);
				ivLoading2.setBackgroundResource(R.drawable.bg_prg_unhigh);
				ivLoading3.setBackgroundResource(R.drawable.bg_prg_unhigh);
				ivLoading4.setBackgroundResource(R.drawable.bg_prg_unhigh);
				ivLoading5.setBackgroundResource(R.drawable.bg_prg_high);
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Needs onCreate to have run, because tvNotice is used without a null check, and nOrder must
	 * be -1, 0 or 1 to index arrMain.
	 */
	public void setBiasOrder(int nOrder) {
		nBiasOrder = nOrder;
		if (nBiasOrder == -1) {
			int n1 = (int)getRandomNum(1,0);
			String[] arr = arrMain[n1];
			int n2 = (int)getRandomNum(arr.length - 1,0);
			String str = arr[n2];
			tvNotice.setVisibility(View.VISIBLE);
			tvNotice.setText(str);
		} else {
			// getRandomNum(9,0) rounds a value in [0,9), so n0 < 7 holds when the raw value is
			// under 6.5, about 72% of calls; otherwise a row is chosen at random and may still be
			// nOrder.
			int n0 = (int)getRandomNum(9,0);
			int n1 = 0;
			String[] arr;
			if (n0 < nBiasRate) {
				arr = arrMain[nOrder];
			} else {
				n1 = (int)getRandomNum(1,0);
				arr = arrMain[n1];
			}
			// For the award row nMax is 5, so the index falls between 0 and 5 and never overruns
			// the array.
			int n2 = (int)getRandomNum(arr.length - 1,0);
			String str = arr[n2];
			tvNotice.setVisibility(View.VISIBLE);
			tvNotice.setText(str);
		}
	}
	
	/**
	 * Calls made before onCreate has set tvTitle are dropped without effect.
	 */
	public void setTitle(String strTitle) {
		if (tvTitle != null) {
			tvTitle.setText(strTitle);
		}
	}
	
	public void setMessage(String strMsg) {
		if (tvNotice != null) {
			tvNotice.setText(strMsg);
		}
	}
	
	/**
	 * @function : 获取随机数
	 */
	public static long getRandomNum(int nMax, int nMin) {
		long nRandom = 0;
		double num = 0;
		if (nMax <= nMin) {
			return nRandom;
		}
		// Math.round gives the end values half the weight of the inner ones: with nMax 1 and nMin
		// 0, raw values below 0.5 become 0 and the rest become 1. If nMax is not above nMin, 0 is
		// returned.
		num = Math.random() * (nMax - nMin) + nMin; // 取得随机数
		nRandom = Math.round(num); 
		return nRandom;
	}

}

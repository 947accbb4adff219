/*
 * Stand-in for the SlidingMenu library, with only the members DrawerView calls. The menu lies over
 * the right part of the content instead of sliding it aside; the shadow and the fade are kept but
 * not drawn.
 */
package com.alterel.view.slidingmenu;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	private int mode;
	private int touchModeAbove;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private int behindOffset;
	private float fadeDegree;
	private View menu;
	private OnOpenedListener openedListener;
	private OnClosedListener closedListener;

	/** Width of the right edge where a drag opens the menu. */
	private final int margin;
	private final int touchSlop;
	private float downX;
	private boolean edgeDrag;
	private boolean contentTap;

	public SlidingMenu(Activity activity) {
		super(activity);
		margin = (int) (48 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getResources().getDrawable(resId, null);
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	/**
	 * Moves the activity's content inside this view and puts this view in its place.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Inflates the menu on the right, as wide as the screen less the behind offset, closed.
	 */
	public void setSecondaryMenu(int layoutRes) {
		menu = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
		int width = getResources().getDisplayMetrics().widthPixels - behindOffset;
		addView(menu, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		menu.setVisibility(View.GONE);
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	private void showMenu(boolean open) {
		menu.setVisibility(open ? View.VISIBLE : View.GONE);
		if (open && openedListener != null) {
			openedListener.onOpened();
		} else if (!open && closedListener != null) {
			closedListener.onClosed();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			boolean open = menu.getVisibility() == View.VISIBLE;
			downX = ev.getX();
			edgeDrag = !open && touchModeAbove == TOUCHMODE_MARGIN && downX >= getWidth() - margin;
			contentTap = open && downX < menu.getLeft();
		}
		return edgeDrag || contentTap;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && edgeDrag && downX - ev.getX() > touchSlop) {
			edgeDrag = false;
			showMenu(true);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && contentTap) {
			contentTap = false;
			showMenu(false);
		}
		return true;
	}
}

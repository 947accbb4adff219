package com.alterel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 开关按钮：选中与未选中两种状态
 */
public class SwitchCheckButton extends CheckBox {

	public SwitchCheckButton(Context context) {
		super(context);
	}

	public SwitchCheckButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

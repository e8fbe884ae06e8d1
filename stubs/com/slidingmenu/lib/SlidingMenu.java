/*
 * Keeps the activity content and a hidden menu in one FrameLayout; toggle switches them at once,
 * without the library's animation or dragging, and the shadow, fade and touch settings are only
 * stored.
 */
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧边栏库 SlidingMenu 的替身（Maven Central 没有这个包）。
 * 只有 ActivityMenu 调用的成员：内容和菜单放进同一个 ViewGroup，toggle 打开或关闭左侧菜单。
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	// 只保存的样式设置
	private int mode;
	private int touchModeAbove;
	private int shadowWidth;
	private int shadowDrawable;
	private float fadeDegree;
	// 菜单打开时内容露出的宽度
	private int behindOffset;

	// 活动原来的内容
	private FrameLayout content;
	// 菜单
	private View menu;

	public SlidingMenu(Context context) {
		super(context);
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
		shadowDrawable = resId;
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	// 把活动的内容移进侧边栏，再把侧边栏放回窗口
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		content = new FrameLayout(activity);
		while (parent.getChildCount() > 0) {
			View child = parent.getChildAt(0);
			parent.removeViewAt(0);
			content.addView(child);
		}
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	// 菜单放在内容后面，先隐藏
	public void setMenu(int layoutRes) {
		menu = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.rightMargin = behindOffset;
		menu.setVisibility(View.GONE);
		addView(menu, 0, params);
	}

	// 打开时内容右移，只露出 behindOffset 的宽度
	public void toggle() {
		if (menu.getVisibility() == View.VISIBLE) {
			menu.setVisibility(View.GONE);
			content.setTranslationX(0);
		} else {
			menu.setVisibility(View.VISIBLE);
			content.setTranslationX(getWidth() - behindOffset);
		}
	}
}

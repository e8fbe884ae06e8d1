/*
 * Launches the app in Robolectric through the shared helper, follows started activities to the
 * main screen, then prints the title, the index of the tab showing its selected icon, and the
 * visible text under the content view.
 */
package com.evrorel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 启动程序：Robolectric 作为宿主，像桌面启动器一样启动 MainActivity，跟随其启动的活动直到主界面，
 * 并打印主界面显示的内容。用 mvn test -Dtest=StartApp 运行。
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Activity activity = TestSupport.startApp();
		// Runs queued main-thread messages so posted UI work is done before views are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		TextView title = (TextView) activity.findViewById(R.id.fragment_title);
		System.out.println("title: " + title.getText());
		int[] tabs = { R.id.iv_quote, R.id.iv_photo, R.id.iv_company, R.id.iv_self };
		int[] selected = { R.drawable.ico1_1, R.drawable.ico2_2, R.drawable.ico3_3, R.drawable.ico4_4 };
		for (int i = 0; i < tabs.length; i++) {
			ImageView tab = (ImageView) activity.findViewById(tabs[i]);
			// A tab is matched by the resource its drawable was built from, so only the tab
			// showing its selected icon prints.
			if (shadowOf(tab.getDrawable()).getCreatedFromResId() == selected[i]) {
				System.out.println("selected tab: " + i);
			}
		}
		System.out.println("screen:");
		print(activity.findViewById(R.id.content));
	}

	/**
	 * Depth-first walk that drops an invisible view together with its whole subtree. A TextView
	 * with no text prints its hint in brackets, and one with neither prints nothing.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			if (text.length() > 0) {
				System.out.println("  " + text.getText());
			} else if (text.getHint() != null) {
				System.out.println("  [" + text.getHint() + "]");
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

/*
 * Shows a confirm dialog over the given activity. Confirming calls
 * ActivityCollectorStyleTest.finishAllActivity, and cancel has no listener, so it only closes the
 * dialog. The activity must still be showing, since the dialog attaches to its window.
 */
package com.evrorel.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evrorel.R;
import com.evrorel.activity.manage.ActivityCollectorStyleTest;

/**
 * 风格测试中按返回键，询问是否退出风格测试
 * 
 * 
 */
public class StyleTestBackPressed {

	public static void isFinishStyleTest(Activity activity) {
		new AlertDialog.Builder(activity).setTitle(R.string.hint)
				.setMessage(R.string.style_test_finish)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 结束全部风格测试活动
						ActivityCollectorStyleTest.finishAllActivity();
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

}

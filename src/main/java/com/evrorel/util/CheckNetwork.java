/*
 * Reports whether an active network is connected and, when it is not, shows a short toast before
 * returning false. getActiveNetworkInfo returns null when there is no network, which takes the
 * toast path.
 */
package com.evrorel.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 检测网络连接
 * 
 * 
 */
public class CheckNetwork {

	/**
	 * 是否有已连接的网络，没有时提示用户
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		Toast.makeText(context, "网络未连接，请检查网络", Toast.LENGTH_SHORT).show();
		return false;
	}

}

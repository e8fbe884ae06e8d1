/*
 * Decodes a resource file into a Bitmap while preferring RGB_565, two bytes per pixel instead of
 * four, so a 100x100 image takes about 20,000 bytes.
 */
package com.evrorel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 以省内存的方式读取资源图片
 * 
 * 
 */
public class ReadResourcesBitmap {

	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		// 获取资源图片
		return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, opt);
	}

}

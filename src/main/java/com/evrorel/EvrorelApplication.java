/*
 * Sets up the shared ImageLoader once when the process starts, with a downloader that passes every
 * image URL through HttpUtil.toServer before opening the connection. Image requests therefore
 * follow the same server override as the HttpUtil calls. The setup has to finish before any screen
 * calls displayImage.
 */
package com.evrorel;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.evrorel.util.HttpUtil;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * 程序入口，初始化图片加载器
 * 
 * 
 */
public class EvrorelApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// 各界面都使用ImageLoader.getInstance()，需先初始化一次
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new ServerImageDownloader(this)).build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 图片地址同样经过HttpUtil的服务器设置
	 */
	private static class ServerImageDownloader extends BaseImageDownloader {

		public ServerImageDownloader(Context context) {
			super(context);
		}

		/**
		 * Only the URL changes; connection settings and streaming stay with BaseImageDownloader.
		 */
		@Override
		protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
			return super.createConnection(HttpUtil.toServer(url), extra);
		}
	}

}

/*
 * Sends GET or form POST requests and returns the body as a UTF-8 string, or "" on a non-200
 * status or any exception. Every URL first passes through toServer.
 */
package com.evrorel.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求工具，失败时返回""
 * 
 * 
 */
public class HttpUtil {

	/**
	 * 系统属性evrorel.server（如 http://127.0.0.1:18090）设置后，替换地址的协议和主机，保留路径和参数
	 */
	public static String toServer(String url) {
		String server = System.getProperty("evrorel.server");
		if (server == null) {
			return url;
		}
		return server + url.substring(url.indexOf('/', url.indexOf("://") + 3));
	}

	/**
	 * GET请求
	 */
	public static String getHttpRequest(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(toServer(url)).openConnection();
			return readResponse(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * POST请求，参数以表单形式发送
	 */
	public static String postHttpRequest(String url, Map<String, Object> params) {
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				// Pairs are joined in the map's iteration order and encoded with URLEncoder, so
				// {a=1, b=x y} gives a=1&b=x+y; a null value throws and the method returns "".
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(toServer(url)).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			return readResponse(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// 读取响应内容，状态码不是200时返回""
	private static String readResponse(HttpURLConnection conn) throws Exception {
		// getResponseCode sends the request and waits for the status; any other code, such as 201
		// or 204, counts as failure.
		if (conn.getResponseCode() != 200) {
			conn.disconnect();
			return "";
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, len);
		}
		in.close();
		conn.disconnect();
		return bytes.toString("UTF-8");
	}

}

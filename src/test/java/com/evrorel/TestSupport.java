/*
 * Shared test helpers that start activities from intents, walk the app from its launcher entry to
 * the menu screen, pump the main looper until a background result shows, and run code against a
 * throwaway local HTTP server by swapping the evrorel.server system property. Started intents are
 * read from the shadow queue, and getNextStartedActivity removes what it returns, so helpers that
 * read it also consume it.
 */
package com.evrorel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evrorel.activity.manage.ActivityMenu;
import com.evrorel.activity.manage.MainActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/**
 * 测试共用：等待后台任务把结果交回主线程，按 Intent 启动活动。
 */
public final class TestSupport {

	private TestSupport() {
	}

	/** 运行主线程消息，直到条件成立（最多 15 秒） */
	public static void idleUntil(Callable<Boolean> done) {
		// The deadline is checked only after each idle and condition check, so the condition
		// always gets at least one try.
		long end = System.currentTimeMillis() + 15000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (done.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					// fail throws an AssertionError, which is an Error, so the Exception catch
					// below lets it through unwrapped.
					fail("timed out waiting");
				}
				// The short sleep gives background threads time to post their results between
				// idles.
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** 按 Intent 启动其指向的活动 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) {
		try {
			// The intent must name an explicit component, because the activity class is loaded
			// from that name.
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** 像桌面启动器一样启动 MainActivity */
	public static Activity launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.evrorel", MainActivity.class.getName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	/** 启动程序并跟随其启动的活动到主界面，欢迎页逐张点击 */
	public static ActivityMenu startApp() {
		Activity a = launch();
		// Each pass either starts the activity the current one launched or, when none is queued,
		// clicks the welcome pager to move it on.
		while (!(a instanceof ActivityMenu)) {
			Intent next = shadowOf(a).getNextStartedActivity();
			if (next == null) {
				a.findViewById(R.id.viewpager).performClick();
			} else {
				a = start(next);
			}
		}
		return (ActivityMenu) a;
	}

	/** 该活动启动的下一个活动的类名，没有时为 null */
	public static String started(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** 在本机起一个服务，path 下的请求都回答 body；evrorel.server 指向它时运行 run，之后恢复 */
	public static void withServer(String path, byte[] body, Runnable run) throws IOException {
		// Port 0 lets the system pick a free port, which is read back below to build the server
		// address.
		HttpServer one = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		one.createContext(path, exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		one.start();
		// The old value is put back in finally, so later tests see the original server even if run
		// throws.
		String server = System.getProperty("evrorel.server");
		System.setProperty("evrorel.server", "http://127.0.0.1:" + one.getAddress().getPort());
		try {
			run.run();
		} finally {
			System.setProperty("evrorel.server", server);
			one.stop(0);
		}
	}

	/** 活动上某个 TextView 的文字 */
	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}

/*
 * Robolectric tests of the management screens: routing on first and repeated launch by the stored
 * version, the four main tabs, the double-back exit, the side menu with and without a saved login,
 * and the two static tabs. Each test builds its activities through TestSupport and pumps the main
 * looper after clicks, because tab switches arrive as posted fragment work.
 */
package com.evrorel.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evrorel.R;
import com.evrorel.TestSupport;
import com.evrorel.db.MyDataBaseHelper;
import com.evrorel.fragment.FragmentCompany;
import com.evrorel.fragment.FragmentDirect;
import com.evrorel.fragment.FragmentQuote;
import com.evrorel.fragment.FragmentSelf;
import com.evrorel.util.ActivityCollector;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 启动、主界面标签、退出、侧边栏、静态页
 */
@RunWith(RobolectricTestRunner.class)
public class ManageTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Runs queued main-thread messages, such as the fragment transactions a tab click posts.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// 界面上显示的文字
	private static String shown(View v) {
		// isShown is false when the view or any of its ancestors is hidden, so hidden fragments
		// add nothing.
		if (!v.isShown()) {
			return "";
		}
		// Each TextView adds its text and a newline, and children are appended in tree order.
		String s = v instanceof TextView ? ((TextView) v).getText() + "\n" : "";
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				s += shown(((ViewGroup) v).getChildAt(i));
			}
		}
		return s;
	}

	// 1 首次启动进欢迎页，点完三张图进主界面；再次启动经启动页进主界面
	@Test
	public void start() {
		Activity main = TestSupport.launch();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityInstall.class.getName(), next.getComponent().getClassName());
		// With no stored version, the main activity forwards to the welcome page and finishes
		// itself.
		assertTrue(main.isFinishing());
		Activity install = TestSupport.start(next);
		ViewFlipper flipper = (ViewFlipper) install.findViewById(R.id.viewpager);
		// The flipper starts on child 0. Two clicks reach children 1 and 2 without starting
		// anything, and the third click opens the menu.
		for (int i = 1; i < 3; i++) {
			flipper.performClick();
			assertEquals(i, flipper.getDisplayedChild());
			assertNull(shadowOf(install).getNextStartedActivity());
		}
		flipper.performClick();
		assertEquals(ActivityMenu.class.getName(), TestSupport.started(install));
		assertTrue(install.isFinishing());

		// The first launch stored the version, so the second launch in the same test goes through
		// the launch page.
		next = shadowOf(TestSupport.launch()).getNextStartedActivity();
		assertEquals(ActivityLaunch.class.getName(), next.getComponent().getClassName());
		Activity launch = TestSupport.start(next);
		assertEquals(ActivityMenu.class.getName(), TestSupport.started(launch));
		assertTrue(launch.isFinishing());
	}

	// 规则：未保存版本、相同版本、版本变化
	@Test
	public void checkVersonUpdate() {
		SharedPreferences pref = app.getSharedPreferences(MainActivity.PREF_CURRENT_VERSON, 0);
		String[] stored = { null, "1.0", "0.9" };
		Class<?>[] screen = { ActivityInstall.class, ActivityLaunch.class, ActivityInstall.class };
		// Trace: null and 0.9 differ from the manifest's 1.0 and route to the welcome page, while
		// 1.0 matches and routes to the launch page. Each launch leaves 1.0 stored.
		for (int i = 0; i < 3; i++) {
			pref.edit().putString(MainActivity.PREF_S_CURVERSON, stored[i]).commit();
			assertEquals(screen[i].getName(), TestSupport.started(TestSupport.launch()));
			// 清单中的版本 1.0
			assertEquals("1.0", pref.getString(MainActivity.PREF_S_CURVERSON, ""));
			// The default passed is the opposite of the expected flag (true only when i is 1), so
			// the check passes only if the launch actually wrote the flag.
			assertEquals(i != 1, pref.getBoolean(MainActivity.PREF_B_VERSON_UPDATE, i == 1));
		}
	}

	// 2 各标签的标题、选中图标和显示的碎片
	@Test
	public void tabs() {
		ActivityMenu menu = TestSupport.startApp();
		idle();
		int[] tabs = { R.id.iv_quote, R.id.iv_photo, R.id.iv_company, R.id.iv_self };
		int[] icons = { R.drawable.ico1, R.drawable.ico2, R.drawable.ico3, R.drawable.ico4 };
		int[] selected = { R.drawable.ico1_1, R.drawable.ico2_2, R.drawable.ico3_3, R.drawable.ico4_4 };
		String[] titles = { "装修比价", "直播间", "服务标准", "常见问题" };
		Class<?>[] fragments = { FragmentQuote.class, FragmentDirect.class, FragmentCompany.class,
				FragmentSelf.class };
		// 开始时第一个标签；最后回到第一个标签（已创建的碎片再显示）
		int[] order = { 0, 1, 2, 3, 0 };
		for (int k = 0; k < order.length; k++) {
			int i = order[k];
			// The first entry checks the starting tab without a click.
			if (k > 0) {
				menu.findViewById(tabs[i]).performClick();
				idle();
			}
			assertEquals(titles[i], ((TextView) menu.findViewById(R.id.fragment_title)).getText().toString());
			for (int j = 0; j < tabs.length; j++) {
				ImageView tab = (ImageView) menu.findViewById(tabs[j]);
				// Only tab i shows its selected icon, and every other tab shows its plain one.
				assertEquals(j == i ? selected[j] : icons[j], shadowOf(tab.getDrawable()).getCreatedFromResId());
			}
			List<Class<?>> visible = new ArrayList<Class<?>>();
			for (Fragment f : menu.getFragmentManager().getFragments()) {
				if (f.isVisible()) {
					visible.add(f.getClass());
				}
			}
			// Exactly one fragment is visible, and it is of the class that belongs to the tab.
			assertEquals(1, visible.size());
			assertEquals(fragments[i], visible.get(0));
		}
	}

	// 3 返回键一次提示，2 秒后标记清除；2 秒内两次结束全部活动
	@Test
	public void exit() {
		ActivityMenu menu = TestSupport.startApp();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		menu.dispatchKeyEvent(back);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		// Advancing 2000 ms runs the delayed reset, so the next press counts as a first press
		// again and only shows the toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		ShadowToast.reset();
		menu.dispatchKeyEvent(back);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(menu.isFinishing());
		// A second press inside the window finishes the menu and every activity the collector
		// holds.
		menu.dispatchKeyEvent(back);
		assertTrue(menu.isFinishing());
		assertTrue(ActivityCollector.activitys.contains(menu));
		for (Activity a : ActivityCollector.activitys) {
			assertTrue(a.isFinishing());
		}
		// 清除退出标记，不影响其他测试
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
	}

	// 4 菜单按钮打开侧边栏（未登录显示登录注册）；保存的登录信息在启动时显示
	@Test
	public void sideMenu() {
		ActivityMenu menu = TestSupport.startApp();
		// The side panel is taken as the parent of the user image view, and it stays hidden until
		// the menu button is pressed.
		View panel = (View) menu.findViewById(R.id.iv_menu_user_image).getParent();
		assertFalse(panel.isShown());
		menu.findViewById(R.id.menuImage).performClick();
		assertTrue(panel.isShown());
		assertTrue(menu.findViewById(R.id.layout_menu_login).isShown());
		assertFalse(menu.findViewById(R.id.layout_menu_personal).isShown());

		// The login mark and a user row are written before a fresh startApp, because the menu
		// reads them when it starts.
		app.getSharedPreferences(ActivityMenu.USER_LOGIN_MARK_INFO, 0).edit()
				.putBoolean(ActivityMenu.USER_LOGIN_MARK, true).commit();
		ContentValues row = new ContentValues();
		row.put("userID", "26");
		row.put("userName", "李娜");
		row.put("nickname", "娜娜");
		row.put("sex", "女");
		row.put("address", "上海市浦东新区");
		new MyDataBaseHelper(app, ActivityMenu.USER_DB_NAME, null, 1).getWritableDatabase()
				.insert(ActivityMenu.USER_TABLE_NAME, null, row);
		menu = TestSupport.startApp();
		assertEquals(View.GONE, menu.findViewById(R.id.layout_menu_login).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.layout_menu_personal).getVisibility());
		assertEquals("娜娜", ((TextView) menu.findViewById(R.id.tv_menu_user_nickname)).getText().toString());
		assertEquals("李娜", ((TextView) menu.findViewById(R.id.tv_menu_user_name)).getText().toString());
		assertEquals("女", ((TextView) menu.findViewById(R.id.tv_menu_user_sex)).getText().toString());
		assertEquals("上海市浦东新区", ((TextView) menu.findViewById(R.id.tv_menu_user_address)).getText().toString());
	}

	// 17 服务标准与常见问题两页
	@Test
	public void staticTabs() {
		ActivityMenu menu = TestSupport.startApp();
		View content = menu.findViewById(R.id.content);
		menu.findViewById(R.id.iv_company).performClick();
		idle();
		// Each check runs after idle, so the fragment switch has already been applied.
		assertTrue(shown(content).contains("1. 报价透明：施工项目与主材逐项列出单价和数量。"));
		menu.findViewById(R.id.iv_self).performClick();
		idle();
		String page = shown(content);
		assertTrue(page.contains("问：报价是怎样算出来的？"));
		// The standards text must be gone, which shows that the company page is hidden and not
		// left showing under the FAQ page.
		assertFalse(page.contains("报价透明"));
	}
}

/*
 * Drives the style questionnaire under Robolectric: a click on the test image of the selection
 * page starts question 1, each answer click starts the next question page, and the ninth answer
 * starts ActivityStyleTest10, the result page. The tests check which style the result names and
 * that retaking closes the question and result pages but keeps the selection page. They also check
 * that the calculator button ends the whole flow and leaves a style code in shared preferences for
 * the form, and that Back asks before leaving. answer and backAndAnswer are the shared helpers
 * that walk pages and answer the prompt.
 */
package com.evrorel.activity.styletest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evrorel.R;
import com.evrorel.TestSupport;
import com.evrorel.activity.manage.ActivityMenu;
import com.evrorel.dao.StyleTestData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * 风格测试：九道题到结果页、重新测试、用此风格计算报价；结果的优先级；返回键的询问。
 */
@RunWith(RobolectricTestRunner.class)
public class StyleTest {

	/**
	 * The Robolectric application, used as the context for every Intent built here and for id
	 * lookups and shared preferences.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** 在选择页开始测试，从第一题起依次点击 answers，返回其后打开的页；答过的题页加入 pages */
	private static Activity answer(Activity select, int[] answers, List<Activity> pages) {
		// The click starts question 1; TestSupport.start is handed the Intent the selection page
		// just started.
		select.findViewById(R.id.iv_test).performClick();
		Activity page = TestSupport.start(shadowOf(select).getNextStartedActivity());
		// Each page is recorded before its answer, so pages ends up with every answered question
		// page; with nine ids the page returned is the result page, and with an empty array it is
		// question 1, unanswered.
		for (int id : answers) {
			pages.add(page);
			page.findViewById(id).performClick();
			page = TestSupport.start(shadowOf(page).getNextStartedActivity());
		}
		return page;
	}

	/** 在该页按返回键，在询问对话框中点击 button，返回该对话框 */
	private static AlertDialog backAndAnswer(Activity page, int button) {
		// Back shows the confirmation dialog, which ShadowAlertDialog reports as the latest;
		// button is one of AlertDialog's BUTTON_ constants.
		page.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Idling the main looper runs anything the button click posted before the caller asserts
		// on the dialog or the pages.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	/** 表单上打开的风格选择页（风格测试的发起页） */
	private Activity selectPage() {
		// setup runs the page through create, start and resume, as if the form had opened it.
		return Robolectric.buildActivity(ActivitySelectStyle.class, new Intent(app, ActivitySelectStyle.class)).setup().get();
	}

	// job 9：九题的结果按优先级，“重新测试”从头开始，“用此风格计算报价”把风格放到表单上
	@Test
	public void nineAnswersToCalculator() {
		// The menu is kept as a controller so it can be stopped while the test pages run and
		// restarted afterwards, which makes it read the stored style again.
		ActivityController<ActivityMenu> controller = Robolectric.buildActivity(ActivityMenu.class,
				new Intent(app, ActivityMenu.class)).setup();
		ActivityMenu menu = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		menu.findViewById(R.id.changeStyle).performClick();
		// The form opens the selection page for a result, so the Intent comes from
		// getNextStartedActivityForResult.
		Activity select = TestSupport.start(shadowOf(menu).getNextStartedActivityForResult().intent);
		// Pausing and stopping the menu matches it going behind the test pages, so the later
		// restart is a real return to it.
		controller.pause().stop();
		// 各题第 1..5 项依次为现代、欧式、东南亚、中式、田园
		// 现代 3、欧式 1、东南亚 1、中式 4：中式之前没有到 4 分的风格，结果中式
		int[] first = { R.id.iv_style_test1_4, R.id.iv_style_test2_1, R.id.iv_style_test3_4, R.id.iv_style_test4_1,
				R.id.iv_style_test5_2, R.id.iv_style_test6_4, R.id.iv_style_test7_1, R.id.iv_style_test8_3,
				R.id.iv_style_test9_4 };
		List<Activity> pages = new ArrayList<Activity>();
		Activity result = answer(select, first, pages);
		assertTrue(result instanceof ActivityStyleTest10);
		assertEquals("结果：中式风格", TestSupport.text(result, R.id.tv_style_test_result));
		// 重新测试：关闭题页与结果页，回到选择页重新开始
		result.findViewById(R.id.iv_style_test_again).performClick();
		// Retaking finishes every answered question page and the result page, while the selection
		// page stays so the second run can start from it.
		for (Activity p : pages) {
			assertTrue(p.isFinishing());
		}
		assertTrue(result.isFinishing());
		assertFalse(select.isFinishing());
		// 第二次：田园 5，其余各 1
		int[] second = { R.id.iv_style_test1_5, R.id.iv_style_test2_1, R.id.iv_style_test3_5, R.id.iv_style_test4_2,
				R.id.iv_style_test5_5, R.id.iv_style_test6_3, R.id.iv_style_test7_5, R.id.iv_style_test8_4,
				R.id.iv_style_test9_5 };
		// Cleared so the later checks cover only the second run's pages.
		pages.clear();
		result = answer(select, second, pages);
		// No style ahead of rural reaches 4 points (each has 1), and rural has 5, so rural wins.
		assertEquals("结果：田园风格", TestSupport.text(result, R.id.tv_style_test_result));
		// The calculator button also finishes the selection page, so the whole test flow closes
		// back to the form.
		result.findViewById(R.id.iv_style_test_calculator).performClick();
		for (Activity p : pages) {
			assertTrue(p.isFinishing());
		}
		assertTrue(result.isFinishing());
		assertTrue(select.isFinishing());
		// 回到表单：onStart 读出测试结果
		controller.restart().resume();
		// The form shows the short name 田园, not the result page's 田园风格.
		assertEquals("田园", TestSupport.text(menu, R.id.nowStyle));
	}

	// 第2至8题先选欧式，在下一题点“上一题”回来改选田园：每题只计最后一次，九题全是田园
	@Test
	public void previousQuestionCountsOnce() {
		List<Activity> pages = new ArrayList<Activity>();
		// Question 1 is answered with option 5 (rural), leaving the loop on question 2's page.
		Activity page = answer(selectPage(), new int[] { R.id.iv_style_test1_5 }, pages);
		// For q = 9 the detour is skipped, so only questions 2 to 8 get a European answer that is
		// later replaced.
		for (int q = 2; q <= 9; q++) {
			if (q < 9) {
				// Ids are built by name through id() because the question number changes on each
				// pass.
				page.findViewById(id("iv_style_test" + q + "_2")).performClick();
				Activity next = TestSupport.start(shadowOf(page).getNextStartedActivity());
				next.findViewById(id("iv_style_test" + (q + 1) + "_6")).performClick();
				assertTrue(next.isFinishing());
			}
			// Answering again on the page that was returned to replaces its earlier European
			// answer; the page this click starts is where the loop moves on.
			page.findViewById(id("iv_style_test" + q + "_5")).performClick();
			page = TestSupport.start(shadowOf(page).getNextStartedActivity());
		}
		assertEquals("结果：田园风格", TestSupport.text(page, R.id.tv_style_test_result));
		// The result page's Intent carries the tally itself; 9 rural and 0 European shows each
		// replaced answer counted once.
		assertEquals("StyleTestData [modern=0, european=0, asia=0, chinese=0, rural=9]",
				page.getIntent().getSerializableExtra(ActivityStyleTest1.STYLE_TEST_DATA).toString());
	}

	/**
	 * getIdentifier returns 0 when no id has that name.
	 */
	private int id(String name) {
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	// 结果优先级：现代 > 欧式 > 东南亚 > 中式 > 田园，取第一个不少于 4 分的；同为 4 分取靠前者；都不到 4 为现代(15)
	@Test
	public void resultPriority() {
		selectPage();
		// Each row is modern, European, Southeast Asian, Chinese and rural, in the StyleTestData
		// constructor's order; {0,0,4,4,1} picks Southeast Asian as the first to reach 4, and
		// {0,3,3,3,0} has none at 4, so it falls back to modern.
		int[][] scores = { { 4, 5, 0, 0, 0 }, { 0, 4, 0, 0, 5 }, { 0, 0, 4, 4, 1 }, { 0, 0, 0, 4, 5 },
				{ 1, 1, 1, 1, 5 }, { 0, 3, 3, 3, 0 } };
		String[] names = { "现代简约", "欧式风格", "东南亚风格", "中式风格", "田园风格", "现代简约" };
		// The code the calculator button stores for each expected name; these are the same codes
		// the selection page returns for each style.
		int[] codes = { 15, 1, 12, 13, 2, 15 };
		for (int i = 0; i < scores.length; i++) {
			int[] s = scores[i];
			// 第九题页以此 Intent 打开结果页
			Intent intent = new Intent(app, ActivityStyleTest10.class).putExtra(ActivityStyleTest1.STYLE_TEST_DATA,
					new StyleTestData(s[0], s[1], s[2], s[3], s[4]));
			Activity result = TestSupport.start(intent);
			assertEquals("结果：" + names[i], TestSupport.text(result, R.id.tv_style_test_result));
			// The click writes the code under key StyleTest in the StyleTest preferences; reading
			// with default 0 makes a missing write fail, since no code is 0.
			result.findViewById(R.id.iv_style_test_calculator).performClick();
			// 表单读取的风格代码
			assertEquals(codes[i], app.getSharedPreferences("StyleTest", Context.MODE_PRIVATE).getInt("StyleTest", 0));
		}
	}

	// 返回键询问是否退出：取消留下，确定关闭风格测试各页
	@Test
	public void backAsksToLeave() {
		Activity select = selectPage();
		List<Activity> pages = new ArrayList<Activity>();
		// One answer leaves the test on question 2; pages then holds question 1.
		Activity second = answer(select, new int[] { R.id.iv_style_test1_2 }, pages);
		// Cancel closes the dialog and leaves question 2 open.
		AlertDialog dialog = backAndAnswer(second, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("确定退出风格测试吗？", shadowOf(dialog).getMessage().toString());
		assertFalse(dialog.isShowing());
		assertFalse(second.isFinishing());
		// Confirm finishes question 2 and the answered question 1, but keeps the selection page.
		backAndAnswer(second, AlertDialog.BUTTON_POSITIVE);
		assertTrue(second.isFinishing());
		assertTrue(pages.get(0).isFinishing());
		assertFalse(select.isFinishing());
		// 结果页同样只询问：取消后选择页仍在，“重新测试”回到它；确定关闭测试各页
		int[] answers = { R.id.iv_style_test1_1, R.id.iv_style_test2_1, R.id.iv_style_test3_1, R.id.iv_style_test4_1,
				R.id.iv_style_test5_1, R.id.iv_style_test6_1, R.id.iv_style_test7_1, R.id.iv_style_test8_1,
				R.id.iv_style_test9_1 };
		// pages is not cleared, so the final loop also covers the question pages from the earlier
		// run.
		Activity result = answer(select, answers, pages);
		backAndAnswer(result, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(result.isFinishing());
		assertFalse(select.isFinishing());
		// Retaking still works after a cancelled Back prompt on the result page.
		result.findViewById(R.id.iv_style_test_again).performClick();
		assertTrue(result.isFinishing());
		assertFalse(select.isFinishing());
		// A second full run after retaking; confirming on its result page finishes it and every
		// question page collected across all runs, while the selection page stays.
		result = answer(select, answers, pages);
		backAndAnswer(result, AlertDialog.BUTTON_POSITIVE);
		assertTrue(result.isFinishing());
		for (Activity p : pages) {
			assertTrue(p.isFinishing());
		}
		assertFalse(select.isFinishing());
	}
}

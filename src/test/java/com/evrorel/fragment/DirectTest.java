/*
 * Exercises the live-report screens end to end under Robolectric: the launch page opens the menu,
 * whose photo button shows a PullListView of reports that pages in more rows on scrolling. A
 * report opens ActivityDirectStage with its timeline, and a stage row opens
 * ActivityDirectStageDetail. Expected names, dates and counts are the ones the test server
 * returns; one test swaps a reply through TestSupport.withServer, and another points the
 * evrorel.server property at a closed port. openLive, openStage and openDetail each wait with
 * TestSupport.idleUntil for the asynchronous load before returning. shown flattens a view's
 * visible text so whole rows compare as strings.
 */
package com.evrorel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evrorel.R;
import com.evrorel.TestSupport;
import com.evrorel.activity.direct.ActivityDirectStage;
import com.evrorel.activity.direct.ActivityDirectStageDetail;
import com.evrorel.activity.manage.ActivityLaunch;
import com.evrorel.dao.DirectItemData;
import com.evrorel.dao.DirectStageData;
import com.evrorel.util.HttpUtil;
import com.evrorel.view.LoadFailedDialog;
import com.evrorel.view.PullListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * 直播间：报告列表分页、报告阶段、阶段详情、加载失败对话框（数据见 stubs/data/reports.json）
 */
@RunWith(RobolectricTestRunner.class)
public class DirectTest {

	/**
	 * The menu from the latest openLive; openStage and several tests take the Intents it started
	 * from here, so openLive must run first.
	 */
	private Activity menu;

	// job 14：第一页6条，滑到底加载剩下2条；点击报告打开其阶段
	@Test
	public void liveReportsPageAndOpen() {
		PullListView lv = openLive();
		assertEquals(6, lv.getCount() - 2); // 头部和底部各一
		assertEquals("王先生", owner(lv, 1));
		assertEquals("吴先生", owner(lv, 6));
		assertEquals("加载更多", footer(lv));
		// 第一张照片经 ImageLoader 从服务替身载入，不是失败图
		TestSupport.idleUntil(() -> photo(lv) instanceof BitmapDrawable);
		// -1 means the drawable was not made from a resource, so it is a downloaded bitmap and not
		// a placeholder or error image.
		assertEquals(-1, shadowOf(photo(lv)).getCreatedFromResId());
		lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(6, lv.getCount() - 2); // 最后一行不可见时不加载
		// Reaching the bottom loads the last two reports, at positions 7 and 8 after the header.
		reachEnd(lv);
		assertEquals(8, lv.getCount() - 2);
		assertEquals("郑女士", owner(lv, 7));
		assertEquals("冯先生", owner(lv, 8));
		// Position 2 counts the header as 0, so it is the second report, whose Intent carries
		// report 24 as ReportItemData.
		lv.performItemClick(row(lv, 2), 2, 2);
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(ActivityDirectStage.class.getName(), next.getComponent().getClassName());
		assertEquals(24, ((DirectItemData) next.getSerializableExtra("ReportItemData")).getId());
	}

	// job 15：报告24（招标2）的表头和时间轴：标记行、阶段行、待验收行；阶段行打开详情
	@Test
	public void reportStages() {
		ActivityDirectStage stage = openStage(openLive(), 2);
		ListView lv = (ListView) stage.findViewById(R.id.lv_direct_stage);
		// Row 0 is the timeline header; shown joins its visible texts with single spaces. In the
		// timeline below, 2016-02-05 is 21 days after 2016-01-15, so day 22, and the expected
		// weeks fit (day - 1) / 7 + 1, here week 4.
		assertEquals("李女士 签约时间：2016-01-08 绿城小区/ 76.0㎡/ 2室1厅1厨1卫/ 欧式 项目名称： 绿城小区8-1-302"
				+ " 项目地址： 海淀区绿城路8号 施工方： 金色家园装饰", shown(row(lv, 0)));
		// 天数从首个日期 2016-01-15 起算；合格 = 检查项 - 待整改（阶段1、4各2项1项不合格）
		assertEquals(Arrays.asList("2016-01-15 验收记录", "第1天 第1周 水电巡检 合格： 1项 1项待整改",
				"2016-01-22 验收记录", "第8天 第2周 水电验收 合格： 3项 0项待整改", "第8天 第2周 防水验收 合格： 2项 0项待整改",
				"2016-02-05 验收记录", "第22天 第4周 泥木巡检 合格： 1项 1项待整改",
				"待验收", "泥木验收 待验收", "油漆验收 待验收", "竣工阶段 待验收"), rows(lv));
		// Position 8 (header counted as 0) is the 待验收 marker row, whose clock icon is time_down.
		ImageView watch = (ImageView) row(lv, 8).findViewById(R.id.iv_report_stage_watch);
		assertEquals(R.drawable.time_down, shadowOf(watch.getDrawable()).getCreatedFromResId());
		// Position 7 is the 泥木巡检 stage row; its layout_report_stage area is what opens the detail
		// page.
		row(lv, 7).findViewById(R.id.layout_report_stage).performClick();
		Intent next = shadowOf(stage).getNextStartedActivity();
		assertEquals(ActivityDirectStageDetail.class.getName(), next.getComponent().getClassName());
	}

	// job 16：报告24的阶段4详情（评分、业主评价、检查项）；报告17的竣工阶段分组
	@Test
	public void stageDetail() {
		ActivityDirectStage stage = openStage(openLive(), 2);
		// Position 7 is the same 泥木巡检 stage of report 24.
		ActivityDirectStageDetail detail = openDetail(stage, 7);
		assertEquals("泥木巡检", TestSupport.text(detail, R.id.tv_direct_stage_detail_title_name));
		assertEquals("2016-02-05", TestSupport.text(detail, R.id.tv_direct_stage_detail_title_time));
		ListView lv = (ListView) detail.findViewById(R.id.lv_direct_stage_item_detail);
		// Row 0 of the detail list holds eight rating bars and the owner's review; it is kept to
		// compare with the restored page at the end.
		View header = row(lv, 0);
		int[] bars = { R.id.rb_stage_header_craft, R.id.rb_stage_header_cooperate, R.id.rb_stage_header_attitude,
				R.id.rb_stage_header_offer, R.id.rb_stage_header_user_quality, R.id.rb_stage_header_user_schedule,
				R.id.rb_stage_header_user_attitude, R.id.rb_stage_header_user_offer };
		float[] stars = { 4, 4, 5, 5, 4, 5, 4, 5 };
		for (int i = 0; i < bars.length; i++) {
			// A delta of 0 means each rating must match exactly.
			assertEquals(stars[i], ((RatingBar) header.findViewById(bars[i])).getRating(), 0);
		}
		assertEquals("木工做得很细", ((TextView) header.findViewById(R.id.tv_stage_header_describe)).getText().toString());
		assertEquals(Arrays.asList("泥木巡检", "1. 墙砖空鼓率达标 监理意见： 业主评论：",
				"2. 吊顶龙骨间距符合要求 监理意见： 局部间距偏大 业主评论： 已和工长沟通"), rows(lv));
		// Position 3 is the second check item, the one with a supervisor remark; its judge icon is
		// stage_v_no, matching one of the two items still to fix.
		ImageView judge = (ImageView) row(lv, 3).findViewById(R.id.iv_report_stage_detail_judge);
		assertEquals(R.drawable.stage_v_no, shadowOf(judge.getDrawable()).getCreatedFromResId());

		// 报告17（招标1）时间轴：6个日期标记 + 7个阶段，竣工在第13行
		ActivityDirectStageDetail jungong = openDetail(openStage(openLive(), 1), 13);
		// openLive runs again inside that call and replaces menu, since openStage reads the
		// started Intent from the current menu.
		assertEquals("竣工阶段", TestSupport.text(jungong, R.id.tv_direct_stage_detail_title_name));
		ListView groups = (ListView) jungong.findViewById(R.id.lv_direct_stage_item_detail);
		assertEquals(Arrays.asList("水电工程", "1. 灯具开关通电正常 监理意见： 业主评论：", "2. 给排水通畅 监理意见： 业主评论：",
				"泥木工程", "1. 门窗开关顺畅 监理意见： 业主评论：", "油漆工程", "1. 墙面色泽一致 监理意见： 业主评论：",
				"2. 踢脚线收口整齐 监理意见： 收口有缝隙 业主评论： 等待修补"), rows(groups));

		// 进程被回收后直接恢复详情页：静态的表头数据已不在，表头仍与之前相同
		ActivityDirectStage.itemData = null;
		// The detail page is restarted from its own Intent after the static itemData was cleared,
		// so a matching header shows it no longer depends on that field.
		ActivityDirectStageDetail restored = TestSupport.start(detail.getIntent());
		ListView again = (ListView) restored.findViewById(R.id.lv_direct_stage_item_detail);
		// The restored page loads asynchronously, so the test waits for its adapter before reading
		// row 0.
		TestSupport.idleUntil(() -> again.getAdapter() != null);
		assertEquals(shown(header), shown(row(again, 0)));
	}

	// 服务器给出的竣工阶段没有任何分组：显示加载失败，不因读取第一项而崩溃
	@Test
	public void stageDetailWithoutItems() throws Exception {
		ActivityDirectStage stage = openStage(openLive(), 1);
		// Position 13 of report 17 is its completion stage, as in stageDetail.
		row((ListView) stage.findViewById(R.id.lv_direct_stage), 13).findViewById(R.id.layout_report_stage).performClick();
		Intent intent = shadowOf(stage).getNextStartedActivity();
		// 服务替身对该阶段的回答，去掉其中的分组
		String url = "http://www.home-reports.example/app/report/stagedetail-"
				+ ((DirectStageData) intent.getSerializableExtra("ReportItemStage")).getReportId();
		// The current reply is fetched as text, and only jungongMap is replaced by an empty
		// object, so every other field stays as the server sent it.
		byte[] body = new JSONObject(HttpUtil.getHttpRequest(url)).put("jungongMap", new JSONObject()).toString()
				.getBytes("UTF-8");
		TestSupport.withServer("/app/report/stagedetail-", body, () -> {
			// The detail page is started inside the lambda so its load receives the edited body.
			ActivityDirectStageDetail detail = TestSupport.start(intent);
			TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LoadFailedDialog);
			// No adapter means the list was never filled; the failure dialog came instead of
			// reading a first group.
			assertNull(((ListView) detail.findViewById(R.id.lv_direct_stage_item_detail)).getAdapter());
		});
	}

	// 阶段列表仍在加载时关闭该页：加载框随页面关闭，任务取消，结果不再交给已关闭的页面
	@Test
	public void closeStagesWhileLoading() {
		PullListView lv = openLive();
		lv.performItemClick(row(lv, 2), 2, 2);
		// The paused executor holds the AsyncTask's background work until runAll, so the page can
		// be destroyed while its load is still pending.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		ActivityController<ActivityDirectStage> controller = Robolectric.buildActivity(ActivityDirectStage.class,
				shadowOf(menu).getNextStartedActivity()).setup();
		// Right after setup the latest dialog is the loading dialog the stage page showed.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		controller.pause().stop().destroy();
		assertFalse(loading.isShowing());
		// Running the held work and idling the looper would deliver its result now; the null
		// adapter shows the destroyed page did not take it.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(((ListView) controller.get().findViewById(R.id.lv_direct_stage)).getAdapter());
	}

	// job 18：服务器不可达时阶段页显示加载失败对话框；确定关闭对话框并结束该页
	@Test
	public void loadFailedConfirmFinishes() {
		PullListView lv = openLive();
		// Position 1 is report 17.
		lv.performItemClick(row(lv, 1), 1, 1);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		// The old value is kept so finally can put it back and later tests reach the server again.
		String server = System.getProperty("evrorel.server");
		System.setProperty("evrorel.server", "http://127.0.0.1:9");
		try {
			ActivityDirectStage stage = TestSupport.start(intent);
			TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LoadFailedDialog);
			Dialog dialog = ShadowDialog.getLatestDialog();
			View confirm = dialog.findViewById(R.id.btn_load_failed_confirm);
			// The confirm button's parent lists the dialog's message and button text in view
			// order.
			assertEquals("加载失败，请检查网络后重试 确定", shown((View) confirm.getParent()));
			confirm.performClick();
			assertFalse(dialog.isShowing());
			assertTrue(stage.isFinishing());
		} finally {
			System.setProperty("evrorel.server", server);
		}
	}

	// 规则：最后一页之后是空页（暂无数据，仍8行）；reportList 为空的报告没有待验收行
	@Test
	public void reportListRules() {
		PullListView lv = openLive();
		// The first scroll loads the last two reports; the second gets an empty page, after which
		// the footer reads 暂无数据 and the count stays at 8.
		reachEnd(lv);
		reachEnd(lv);
		assertEquals("暂无数据", footer(lv));
		assertEquals(8, lv.getCount() - 2);
		// 复用第1行（三张照片）显示第4行（没有照片）：不留上一行的照片
		View recycled = row(lv, 1);
		ImageView third = (ImageView) recycled.findViewById(R.id.iv_direct_show3);
		TestSupport.idleUntil(() -> third.getDrawable() instanceof BitmapDrawable);
		assertEquals("孙女士", ((TextView) lv.getAdapter().getView(4, recycled, lv).findViewById(R.id.tv_direct_owner)).getText().toString());
		assertNull(third.getDrawable());
		// Report 17 at position 1; its stage timeline is checked for the rows and the missing 待验收
		// part.
		ListView stages = (ListView) openStage(lv, 1).findViewById(R.id.lv_direct_stage);
		List<String> rows = rows(stages);
		assertEquals(13, rows.size());
		// Day 78 gives week (78 - 1) / 7 + 1 = 12, and 4 passed items are the 5 checked minus 1 to
		// fix.
		assertEquals("第78天 第12周 竣工阶段 合格： 4项 1项待整改", rows.get(12)); // 01-05 到 03-22 共77天；5项1项不合格
		assertFalse(String.join("|", rows).contains("待验收"));
	}

	// 从启动页进入主界面，点直播间，等第一页
	private PullListView openLive() {
		// setupActivity runs the launch page, which starts the menu; that Intent is then started
		// through TestSupport.
		Activity launch = Robolectric.setupActivity(ActivityLaunch.class);
		menu = TestSupport.start(shadowOf(launch).getNextStartedActivity());
		// iv_photo switches the menu to the live list; idling lets the switch finish before the
		// list is looked up.
		menu.findViewById(R.id.iv_photo).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PullListView lv = (PullListView) menu.findViewById(R.id.lv_direct);
		// The footer reads 加载中… while a page loads, so a changed footer means the first load is
		// done.
		TestSupport.idleUntil(() -> !footer(lv).equals("加载中…"));
		return lv;
	}

	// 像用户一样往下滑，直到底部可见后停下
	private void reachEnd(PullListView lv) {
		// Scrolls half a list height at a time until the footer, the last position, is visible;
		// the 50-step cap ends the loop if the list cannot scroll further.
		for (int i = 0; i < 50 && lv.getLastVisiblePosition() < lv.getCount() - 1; i++) {
			lv.scrollListBy(lv.getHeight() / 2);
		}
		// Loading is triggered when scrolling settles, so an idle scroll state is reported by hand
		// after the scrolls.
		lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestSupport.idleUntil(() -> !footer(lv).equals("加载中…"));
	}

	// 打开列表第 position 行报告的阶段页
	private ActivityDirectStage openStage(PullListView lv, int position) {
		// The position serves as both position and id; the stage page counts as loaded once its
		// list has an adapter.
		lv.performItemClick(row(lv, position), position, position);
		ActivityDirectStage stage = TestSupport.start(shadowOf(menu).getNextStartedActivity());
		ListView stages = (ListView) stage.findViewById(R.id.lv_direct_stage);
		TestSupport.idleUntil(() -> stages.getAdapter() != null);
		return stage;
	}

	/**
	 * Clicks the layout_report_stage area of the stage row at position (header counted) and
	 * returns the detail page once its list has an adapter.
	 */
	private ActivityDirectStageDetail openDetail(ActivityDirectStage stage, int position) {
		ListView lv = (ListView) stage.findViewById(R.id.lv_direct_stage);
		row(lv, position).findViewById(R.id.layout_report_stage).performClick();
		ActivityDirectStageDetail detail = TestSupport.start(shadowOf(stage).getNextStartedActivity());
		ListView items = (ListView) detail.findViewById(R.id.lv_direct_stage_item_detail);
		TestSupport.idleUntil(() -> items.getAdapter() != null);
		return detail;
	}

	// 列表在该位置显示的行（含头部）
	private static View row(ListView lv, int position) {
		// Passes no convertView, so the row does not depend on what is on screen; positions
		// include header views because getAdapter wraps them.
		return lv.getAdapter().getView(position, null, lv);
	}

	// 头部之后各行显示的文字
	private static List<String> rows(ListView lv) {
		List<String> out = new ArrayList<String>();
		// Header views at the start and footer views at the end are skipped, so only data rows are
		// collected.
		for (int i = lv.getHeaderViewsCount(); i < lv.getCount() - lv.getFooterViewsCount(); i++) {
			out.add(shown(row(lv, i)));
		}
		return out;
	}

	/**
	 * The owner name shown in a report row.
	 */
	private static String owner(ListView lv, int position) {
		return ((TextView) row(lv, position).findViewById(R.id.tv_direct_owner)).getText().toString();
	}

	// 第1行报告显示的第一张照片
	private static Drawable photo(ListView lv) {
		return ((ImageView) row(lv, 1).findViewById(R.id.iv_direct_show1)).getDrawable();
	}

	private static String footer(ListView lv) {
		// The footer is the last position; its text is one of 加载更多, 加载中… or 暂无数据.
		return shown(row(lv, lv.getCount() - 1));
	}

	// 可见的文字，以空格连接
	private static String shown(View view) {
		// Hidden or gone views and everything inside them count as empty, so only what a user
		// could see is compared.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			out.append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String s = shown(((ViewGroup) view).getChildAt(i));
				if (s.length() > 0) {
					// Non-empty parts are joined by one space, with no leading space.
					out.append(out.length() > 0 ? " " : "").append(s);
				}
			}
		}
		return out.toString();
	}
}

/*
 * Robolectric tests of the room list opened from the quote form. They cover per-room and
 * whole-house totals, the detail page, size editing with its rounding and error handling, and the
 * free-quote phone dialog. openList fills in the form, follows the started list activity and waits
 * for its adapter. The other helpers read rows straight from the adapter and feed the results of
 * activities started for result back by hand, and the expected sums come from the worked totals
 * below.
 */
package com.evrorel.activity.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorel.R;
import com.evrorel.TestSupport;
import com.evrorel.activity.manage.ActivityMenu;
import com.evrorel.view.HintDialog;
import com.evrorel.view.PresentPhoneDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 房间列表：各房间与整套总价、房间详情、修改尺寸、免费获取报价及其规则。
 * 目录 stubs/data/rooms.json：单价 = 辅料 + 人工，面积项数量 = 长×宽。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {

	// 表单默认 2卧2厅1厨1卫1阳台 -> 客厅、餐厅、主卧、次卧、厨房、卫生间、阳台
	// 客厅 5×4=20：50×1 + 100×20 + 100×20 + 30×18 + 40×20 + 100×1 = 5490
	// 餐厅 4×3=12：(100+100+40)×12 = 2880
	// 主卧 4×3.5=14：(100+80+40)×14 = 3080
	// 次卧 3.5×3=10.5：220×10.5 = 2310
	// 厨房 3×2=6：(100+50)×6 + 120×15 + 200×3 = 3300
	// 卫生间 2.5×2=5：150×5 + 120×12 = 2190
	// 阳台 3×1.5=4.5：140×4.5 = 630
	// 合计 5490+2880+3080+2310+3300+2190+630 = 19880
	private static final String ROOMS = " 餐厅=2880 主卧=3080 次卧=2310 厨房=3300 卫生间=2190 ";
	/**
	 * Expected shown() string for the default form: the layout and total, then name=total for each
	 * room in list order.
	 */
	private static final String DEFAULT = "2室2厅1厨1卫 19880 客厅=5490" + ROOMS + "阳台=630";

	/**
	 * Set by openList, which every test calls first.
	 */
	private ActivityRoomsList list;

	/** 在报价表单上填写预算与面积并提交，打开表单启动的房间列表 */
	private void openList() {
		// Built directly with an explicit intent, not through the launcher flow.
		ActivityMenu menu = Robolectric.buildActivity(ActivityMenu.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityMenu.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) menu.findViewById(R.id.edt_quote_money)).setText("15");
		((EditText) menu.findViewById(R.id.edt_quote_area)).setText("89");
		// Submitting queues the room list intent, which is then started from the menu's shadow.
		menu.findViewById(R.id.btn_quote_submit).performClick();
		list = TestSupport.start(shadowOf(menu).getNextStartedActivity());
		// Polls until the list has an adapter, before any test reads rows.
		TestSupport.idleUntil(() -> listView().getAdapter() != null);
	}

	private ListView listView() {
		return (ListView) list.findViewById(R.id.lv_room_list);
	}

	/** 列表第 position 项的视图（负数从末尾数，页尾为 -1） */
	private static View item(ListView lv, int position) {
		ListAdapter a = lv.getAdapter();
		// Example: with 9 items (header, 7 rooms, footer), position -1 maps to 8, the footer.
		// Views are built fresh from the adapter, not taken from the screen.
		return a.getView(position < 0 ? a.getCount() + position : position, null, lv);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** 页头的户型、总价与各行的 名称=总价 */
	private String shown() {
		ListView lv = listView();
		View header = item(lv, 0);
		StringBuilder s = new StringBuilder(text(header, R.id.tv_room_list_header_house) + " "
				+ text(header, R.id.tv_room_list_header_total));
		// Skips index 0, the header, and the last index, the footer.
		for (int i = 1; i < lv.getAdapter().getCount() - 1; i++) {
			View row = item(lv, i);
			s.append(' ').append(text(row, R.id.tv_room_list_item_name)).append('=')
					.append(text(row, R.id.tv_room_list_item_money));
		}
		return s.toString();
	}

	/** 修改尺寸：在尺寸页改第 position 个房间的长宽并确定，结果交回列表 */
	private void editSize(int position, String length, String width) {
		item(listView(), 0).findViewById(R.id.iv_room_list_header_size).performClick();
		Intent sizes = shadowOf(list).getNextStartedActivityForResult().intent;
		Activity wl = TestSupport.start(sizes);
		ListView lv = (ListView) wl.findViewById(R.id.lv_room_wl_alter);
		// Rows of the size list follow the room list order, so 0 is the living room and 6 is the
		// balcony.
		View row = item(lv, position);
		((EditText) row.findViewById(R.id.edt_room_wl_l)).setText(length);
		((EditText) row.findViewById(R.id.edt_room_wl_w)).setText(width);
		// The confirm button sits in the size list's last item.
		item(lv, -1).findViewById(R.id.btn_present).performClick();
		assertTrue(wl.isFinishing());
		// Feeds the size page's result back to the list, which then reloads with the new sizes.
		shadowOf(list).receiveResult(sizes, shadowOf(wl).getResultCode(), shadowOf(wl).getResultIntent());
	}

	/** 点页尾的免费获取报价，等号码对话框出现 */
	private PresentPhoneDialog openPhoneDialog() {
		item(listView(), -1).findViewById(R.id.btn_room_list_footer_quote).performClick();
		TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PresentPhoneDialog);
		return (PresentPhoneDialog) ShadowDialog.getLatestDialog();
	}

	// job 10：各房间总价与整套总价
	@Test
	public void roomTotals() {
		openList();
		assertEquals(DEFAULT, shown());
	}

	// job 11：从客厅一行的“查看详情”打开详情，六个阶段的小计与主材合计
	@Test
	public void roomDetail() {
		openList();
		// Row 1 is the first room, because row 0 is the header.
		item(listView(), 1).findViewById(R.id.tv_room_list_item_check).performClick();
		Activity detail = TestSupport.start(shadowOf(list).getNextStartedActivity());
		View d = detail.getWindow().getDecorView();
		assertEquals("客厅 5490 2室2厅1厨1卫 19880", text(d, R.id.tv_room_list_detail_name) + " "
				+ text(d, R.id.tv_room_list_detail_money) + " " + text(d, R.id.tv_room_list_detail_house) + " "
				+ text(d, R.id.tv_room_list_detail_house_total));
		// 阶段 1..6：拆除 50×1，水电 100×20，地砖 100×20，石膏线 30×18，乳胶漆 40×20，保洁 100×1；合计 5490
		int[] stages = { R.id.tv_room_list_detail_construct1_money, R.id.tv_room_list_detail_construct2_money,
				R.id.tv_room_list_detail_construct3_money, R.id.tv_room_list_detail_construct4_money,
				R.id.tv_room_list_detail_construct5_money, R.id.tv_room_list_detail_construct6_money };
		StringBuilder s = new StringBuilder(text(d, R.id.tv_room_list_detail_construct));
		for (int id : stages) {
			s.append(' ').append(text(d, id));
		}
		assertEquals("5490 50 2000 2000 540 800 100", s.toString());
		// 主材：沙发 3000×1 + 茶几 800×1 = 3800，product 为 null 的一项不列
		assertEquals("3800", text(d, R.id.tv_room_list_detail_materials_money));
		// Only the two items that have a product add a row to the materials layout.
		assertEquals(2, ((LinearLayout) d.findViewById(R.id.layout_room_list_detail_materials_add)).getChildCount());
	}

	// job 12：尺寸页显示现有长宽，客厅改为 6×5 后列表重新加载
	@Test
	public void sizeEditReloads() {
		openList();
		// A reload installs a new adapter, so the old reference shows when the reload is done.
		ListAdapter before = listView().getAdapter();
		item(listView(), 0).findViewById(R.id.iv_room_list_header_size).performClick();
		Activity wl = TestSupport.start(shadowOf(list).getNextStartedActivityForResult().intent);
		View row = item((ListView) wl.findViewById(R.id.lv_room_wl_alter), 0);
		assertEquals("客厅 5×4", text(row, R.id.tv_room_wl_name) + " " + text(row, R.id.edt_room_wl_l) + "×"
				+ text(row, R.id.edt_room_wl_w));
		editSize(0, "6", "5");
		// Waiting for a new adapter makes sure the reload has finished before the totals are read.
		TestSupport.idleUntil(() -> listView().getAdapter() != before);
		// 客厅 6×5=30：50 + 100×30 + 100×30 + 540 + 40×30 + 100 = 7890；合计 19880 - 5490 + 7890 = 22280
		assertEquals("2室2厅1厨1卫 22280 客厅=7890" + ROOMS + "阳台=630", shown());
	}

	// 半数的舍入（HALF_EVEN）；尺寸不是数字时替身回 error，显示“加载失败”
	@Test
	public void sizeRules() {
		openList();
		ListAdapter before = listView().getAdapter();
		// 阳台 1.5×1.5 = 2.25，DecimalFormat("#.#") 取 2.2（HALF_UP 会是 2.3）：140×2.2 = 308；合计 19880 - 630 + 308 = 19558
		editSize(6, "1.5", "1.5");
		TestSupport.idleUntil(() -> listView().getAdapter() != before);
		String edited = "2室2厅1厨1卫 19558 客厅=5490" + ROOMS + "阳台=308";
		assertEquals(edited, shown());
		ShadowToast.reset();
		// A size with a unit suffix is not a number, so the list keeps its previous totals and
		// only the failure toast appears.
		editSize(0, "5米", "4");
		TestSupport.idleUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(edited, shown());
	}

	// job 13：免费获取报价，正确的号码得到提交成功
	@Test
	public void freeQuote() {
		openList();
		PresentPhoneDialog phone = openPhoneDialog();
		((EditText) phone.findViewById(R.id.edt_phone_number)).setText("13912345678");
		phone.findViewById(R.id.btn_sure).performClick();
		// The dialog closes on confirm, before the submit toast arrives.
		assertFalse(phone.isShowing());
		TestSupport.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	// 号码对话框：错误号码的提示；返回打开提示对话框，其取消重新打开号码对话框
	@Test
	public void phoneDialogRules() {
		openList();
		PresentPhoneDialog phone = openPhoneDialog();
		// 位数不对；15 号段不含 154
		for (String wrong : new String[] { "1391234567", "15412345678" }) {
			// Each wrong number raises the format toast and leaves the dialog open.
			ShadowToast.reset();
			((EditText) phone.findViewById(R.id.edt_phone_number)).setText(wrong);
			phone.findViewById(R.id.btn_sure).performClick();
			assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
			assertTrue(phone.isShowing());
		}
		// Back closes the phone dialog and opens a hint dialog, and cancelling the hint opens a
		// new phone dialog instance.
		phone.onBackPressed();
		assertFalse(phone.isShowing());
		Dialog hint = ShadowDialog.getLatestDialog();
		assertTrue(hint instanceof HintDialog);
		assertTrue(hint.isShowing());
		hint.findViewById(R.id.btn_final_cancel).performClick();
		assertFalse(hint.isShowing());
		Dialog again = ShadowDialog.getLatestDialog();
		assertTrue(again instanceof PresentPhoneDialog);
		assertNotSame(phone, again);
		assertTrue(again.isShowing());
	}
}

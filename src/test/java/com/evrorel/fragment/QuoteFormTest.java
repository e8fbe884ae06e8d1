/*
 * Tests the quote form in ActivityMenu's first tab: its room counters and inputs, the style code
 * that ActivitySelectStyle returns, and the TransmitRoomData that submitting sends to
 * ActivityRoomsList under FragmentQuote.PLAN_DATA. setUp builds a fresh menu for each test, so
 * every test starts from the form's defaults. submit fills budget 12 and area 95, and counts turns
 * the room fields into one line so a whole layout is checked in one assertion.
 */
package com.evrorel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evrorel.R;
import com.evrorel.TestSupport;
import com.evrorel.activity.manage.ActivityMenu;
import com.evrorel.activity.quote.ActivityRoomsList;
import com.evrorel.activity.styletest.ActivitySelectStyle;
import com.evrorel.dao.TransmitRoomData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 报价表单（主界面第一个标签 FragmentQuote）：提交、风格选择、计数器与输入规则。
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteFormTest {

	private ActivityMenu menu;

	@Before
	public void setUp() {
		// ActivityLaunch 以此 Intent 打开主界面，报价表单为第一个标签
		menu = Robolectric.buildActivity(ActivityMenu.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityMenu.class)).setup().get();
		// Runs work posted during startup before the tests look up the form's views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		menu.findViewById(id).performClick();
	}

	/**
	 * The fragment's views sit in the menu's window, so menu.findViewById finds them.
	 */
	private String text(int id) {
		return ((TextView) menu.findViewById(id)).getText().toString();
	}

	private void type(String money, String area) {
		((EditText) menu.findViewById(R.id.edt_quote_money)).setText(money);
		((EditText) menu.findViewById(R.id.edt_quote_area)).setText(area);
	}

	/** 填写预算与面积并提交，返回房间列表收到的数据 */
	private TransmitRoomData submit() {
		type("12", "95");
		click(R.id.btn_quote_submit);
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(ActivityRoomsList.class.getName(), next.getComponent().getClassName());
		// The component check comes first, so a submit that opened nothing fails here and not on a
		// missing extra.
		return (TransmitRoomData) next.getSerializableExtra(FragmentQuote.PLAN_DATA);
	}

	private static String counts(TransmitRoomData d) {
		return "客厅" + d.getLiving() + " 餐厅" + d.getRestaurant() + " 主卧" + d.getMaster() + " 次卧" + d.getBedroom()
				+ " 厨" + d.getKitchen() + " 卫" + d.getToilet() + " 阳台" + d.getBalcony();
	}

	// job 7：提交打开房间列表，2 厅记为客厅 1 + 餐厅 1，2 卧记为主卧 1 + 次卧 1
	@Test
	public void submitOpensRoomList() {
		// The form starts with 2 halls, 2 bedrooms and one of each other room; one extra toilet
		// gives 卫2.
		click(R.id.iv_quote_toilet_add);
		TransmitRoomData d = submit();
		assertEquals("客厅1 餐厅1 主卧1 次卧1 厨1 卫2 阳台1", counts(d));
		assertEquals("12", d.getMoney());
		assertEquals("95", d.getArea());
		// With no choice made the style is 15, the code the selection page returns for 现代简约.
		assertEquals(15, d.getStyle());
	}

	// job 8：五种风格返回 15、1、12、13、2，表单显示其名称
	@Test
	public void styleChoiceShowsLabel() {
		int[] views = { R.id.iv_european, R.id.iv_modern, R.id.iv_asia, R.id.iv_chinese, R.id.iv_rural };
		int[] codes = { 1, 15, 12, 13, 2 };
		String[] labels = { "欧式", "现代简约", "东南亚", "中式", "田园" };
		for (int i = 0; i < views.length; i++) {
			click(R.id.changeStyle);
			// changeStyle starts the selection page for a result, so its Intent comes from
			// getNextStartedActivityForResult.
			Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
			Activity select = TestSupport.start(pick);
			assertTrue(select instanceof ActivitySelectStyle);
			select.findViewById(views[i]).performClick();
			assertTrue(select.isFinishing());
			Intent result = shadowOf(select).getResultIntent();
			// The code travels as a byte extra; the default 0 matches none of the five codes, so a
			// missing extra fails.
			assertEquals(codes[i], result.getByteExtra(FragmentQuote.STYLE_RETURN, (byte) 0));
			// 结果交回发起请求的 FragmentQuote
			shadowOf(menu).receiveResult(pick, shadowOf(select).getResultCode(), result);
			assertEquals(labels[i], text(R.id.nowStyle));
		}
		// 提交带上所选风格
		assertEquals(2, submit().getStyle());
	}

	// 计数器下限 0、各自上限及上限提示；预算或面积为空时的提示
	@Test
	public void counterAndInputRules() {
		// Each row is minus id, plus id, count view id and maximum: bedroom 3, living 2, kitchen
		// 1, toilet 3, balcony 3.
		int[][] counters = { { R.id.iv_quote_bedroom_minus, R.id.iv_quote_bedroom_add, R.id.tv_quote_bedroom, 3 },
				{ R.id.iv_quote_living_minus, R.id.iv_quote_living_add, R.id.tv_quote_living, 2 },
				{ R.id.iv_quote_kitchen_minus, R.id.iv_quote_kitchen_add, R.id.tv_quote_kitchen, 1 },
				{ R.id.iv_quote_toilet_minus, R.id.iv_quote_toilet_add, R.id.tv_quote_toilet, 3 },
				{ R.id.iv_quote_balcony_minus, R.id.iv_quote_balcony_add, R.id.tv_quote_balcony, 3 } };
		for (int[] c : counters) {
			ShadowToast.reset();
			// Four minus clicks reach 0 from any default here (2 at most), and any clicks past 0
			// must leave the count there.
			for (int k = 0; k < 4; k++) {
				click(c[0]);
			}
			assertEquals("0", text(c[2]));
			for (int k = 0; k < c[3]; k++) {
				click(c[1]);
			}
			assertEquals(String.valueOf(c[3]), text(c[2]));
			// No toast while counting up to the maximum.
			assertEquals(0, ShadowToast.shownToastCount());
			// One click past the maximum leaves the count unchanged and shows the limit toast.
			click(c[1]);
			assertEquals(String.valueOf(c[3]), text(c[2]));
			assertEquals("对不起，该空间已达到最大数量", ShadowToast.getTextOfLatestToast());
		}
		// Each pair leaves budget, area or both empty; every case must give the prompt and start
		// no activity.
		String[][] inputs = { { "", "" }, { "12", "" }, { "", "95" } };
		for (String[] in : inputs) {
			ShadowToast.reset();
			type(in[0], in[1]);
			click(R.id.btn_quote_submit);
			assertEquals("请输入您的预算与房屋面积", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(menu).getNextStartedActivity());
		}
	}

	// getData：1 厅只记客厅，1 卧只记主卧；3 卧为主卧 1 + 次卧 2；0 时都为 0
	@Test
	public void livingAndBedroomMapping() {
		// From the default 2 and 2, one minus each gives 1 hall and 1 bedroom.
		click(R.id.iv_quote_living_minus);
		click(R.id.iv_quote_bedroom_minus);
		assertEquals("客厅1 餐厅0 主卧1 次卧0 厨1 卫1 阳台1", counts(submit()));
		click(R.id.iv_quote_living_minus);
		click(R.id.iv_quote_bedroom_minus);
		assertEquals("客厅0 餐厅0 主卧0 次卧0 厨1 卫1 阳台1", counts(submit()));
		// From 0, three adds give 3 bedrooms, split as master 1 and second 2.
		for (int k = 0; k < 3; k++) {
			click(R.id.iv_quote_bedroom_add);
		}
		assertEquals("客厅0 餐厅0 主卧1 次卧2 厨1 卫1 阳台1", counts(submit()));
	}
}

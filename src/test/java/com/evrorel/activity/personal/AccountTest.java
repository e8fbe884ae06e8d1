/*
 * Robolectric tests of login, forgotten password and the three registration steps, including
 * picture choice on step three. Steps that wait for a server reply use clickUntilToast, or
 * idleUntil on the next started activity. Results of activities started for result are fed back by
 * hand with receiveResult, since nothing delivers them in the test. Some tests swap the
 * evrorel.server property so that requests fail or reach a local server.
 */
package com.evrorel.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evrorel.R;
import com.evrorel.TestSupport;
import com.evrorel.activity.manage.ActivityMenu;
import com.evrorel.db.MyDataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * 登录、忘记密码、注册三步
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	// 点击后等待提示
	private static void clickUntilToast(Activity a, int id, String toast) {
		// Clears earlier toasts so that only a toast raised by this click can end the wait.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		TestSupport.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	// 手指点按：不可点击的按钮收不到
	private static void tap(View v) {
		// Unlike performClick, a down and up pair goes through the view's touch handling, which
		// ignores a disabled or non-clickable view. The idle then runs the click that this
		// handling posts.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	// 5 菜单的登录按钮 → 登录 → 结果交回菜单显示资料，数据库有该用户
	@Test
	public void login() {
		ActivityMenu menu = TestSupport.start(new Intent(app, ActivityMenu.class));
		menu.findViewById(R.id.iv_menu_login).performClick();
		// The login screen is started for result, so its outcome has to be routed back to the
		// menu.
		IntentForResult next = shadowOf(menu).getNextStartedActivityForResult();
		Activity login = TestSupport.start(next.intent);
		type(login, R.id.et_login_phone, "13800138000");
		type(login, R.id.et_login_password, "123456");
		login.findViewById(R.id.btn_login_sure).performClick();
		// Login finishes only after the server reply, so the test waits for that.
		TestSupport.idleUntil(login::isFinishing);
		// Hands the login result to the menu by hand, which fills in the side panel.
		shadowOf(menu).receiveResult(next.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.layout_menu_personal).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.layout_menu_login).getVisibility());
		assertEquals("阿伟", TestSupport.text(menu, R.id.tv_menu_user_nickname));
		assertEquals("张伟", TestSupport.text(menu, R.id.tv_menu_user_name));
		assertEquals("男", TestSupport.text(menu, R.id.tv_menu_user_sex));
		assertEquals("北京市朝阳区", TestSupport.text(menu, R.id.tv_menu_user_address));
		// The table must hold exactly one row, the logged-in user.
		Cursor c = new MyDataBaseHelper(app, "UserData.db", null, 1).getReadableDatabase()
				.query("UserInfo", new String[] { "userID", "nickname" }, null, null, null, null, null);
		assertTrue(c.moveToFirst());
		assertEquals("25", c.getString(0));
		assertEquals("阿伟", c.getString(1));
		assertEquals(1, c.getCount());
		c.close();
	}

	// 规则：号码不对、密码为空、登录被拒
	@Test
	public void loginRules() {
		Activity login = TestSupport.start(new Intent(app, ActivityPersonalLogin.class));
		// Checks come in order: number format first, then an empty password, then the server's
		// refusal. None of them finishes the screen.
		type(login, R.id.et_login_phone, "12345678901");
		type(login, R.id.et_login_password, "123456");
		clickUntilToast(login, R.id.btn_login_sure, "请输入正确的手机号码");
		type(login, R.id.et_login_phone, "13800138000");
		type(login, R.id.et_login_password, "");
		clickUntilToast(login, R.id.btn_login_sure, "请输入密码");
		type(login, R.id.et_login_password, "654321");
		clickUntilToast(login, R.id.btn_login_sure, "登录失败，请重新登录");
		assertFalse(login.isFinishing());
	}

	// 忘记密码页的下一步打开完成页
	@Test
	public void forgetPassword() {
		Activity login = TestSupport.start(new Intent(app, ActivityPersonalLogin.class));
		login.findViewById(R.id.tv_login_forget_password).performClick();
		Activity forget = TestSupport.start(shadowOf(login).getNextStartedActivity());
		assertTrue(forget instanceof ActivityForgetPassword);
		forget.findViewById(R.id.btn_forget_password_next).performClick();
		assertEquals(ActivityForgetPasswordFinish.class.getName(), TestSupport.started(forget));
	}

	// 6 第一步取得服务替身发出的验证码，第二步用它进入第三步
	@Test
	public void register() {
		Activity step1 = TestSupport.start(new Intent(app, ActivityPersonalRegister1.class));
		type(step1, R.id.et_register1_input, "13912345678");
		// Terms are ticked first, because without this the next button gives no response to the
		// tap.
		step1.findViewById(R.id.cb_register1).performClick();
		tap(step1.findViewById(R.id.btn_register1_next));
		// peek leaves the intent queued, so getNextStartedActivity can take it below.
		TestSupport.idleUntil(() -> shadowOf(step1).peekNextStartedActivity() != null);
		Intent intent = shadowOf(step1).getNextStartedActivity();
		// The code comes back in the extras and must be six digits, and step two then accepts it.
		String code = intent.getStringExtra("phoneCode");
		assertTrue(code.matches("\\d{6}"));
		Activity step2 = TestSupport.start(intent);
		assertEquals("13912345678", TestSupport.text(step2, R.id.tv_register2_phonenumber));
		type(step2, R.id.et_register2_code, code);
		step2.findViewById(R.id.btn_register2_next).performClick();
		assertEquals(ActivityPersonalRegister3.class.getName(), TestSupport.started(step2));
	}

	// 规则：未勾选条款、号码不对、号码已注册、服务器不通
	@Test
	public void registerStep1Rules() {
		Activity step1 = TestSupport.start(new Intent(app, ActivityPersonalRegister1.class));
		View next = step1.findViewById(R.id.btn_register1_next);
		type(step1, R.id.et_register1_input, "12345678901");
		// With the terms unticked, the tap raises no toast at all.
		tap(next);
		assertNull(ShadowToast.getTextOfLatestToast());
		step1.findViewById(R.id.cb_register1).performClick();
		tap(next);
		// The format check needs no server, so its toast is there at once.
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(step1, R.id.et_register1_input, "13800138000");
		// This number is expected to be already registered on the server side.
		clickUntilToast(step1, R.id.btn_register1_next, "手机号码已注册");
		String server = System.getProperty("evrorel.server");
		// The server property is pointed at an address the test expects to fail, and it is
		// restored in finally.
		System.setProperty("evrorel.server", "http://127.0.0.1:9");
		try {
			type(step1, R.id.et_register1_input, "13912345678");
			clickUntilToast(step1, R.id.btn_register1_next, "服务器出错，请重新提交");
		} finally {
			System.setProperty("evrorel.server", server);
		}
		// None of the failing attempts started step two.
		assertNull(TestSupport.started(step1));
	}

	// 规则：验证码不对；重新获取后新验证码有效，旧的失效
	@Test
	public void registerStep2Rules() throws Exception {
		Intent intent = new Intent(app, ActivityPersonalRegister2.class).putExtra("phoneNumber", "13912345678")
				.putExtra("phoneCode", "123456");
		Activity step2 = TestSupport.start(intent);
		// A wrong digit and a five-digit code are both rejected without starting step three.
		type(step2, R.id.et_register2_code, "123450");
		clickUntilToast(step2, R.id.btn_register2_next, "请输入正确的验证码");
		type(step2, R.id.et_register2_code, "12345");
		clickUntilToast(step2, R.id.btn_register2_next, "请输入正确的验证码");
		assertNull(TestSupport.started(step2));
		// 重新获取：本地短信服务发出 654321
		TestSupport.withServer("/app/register/submitphonenumber", "654321".getBytes("UTF-8"), () -> {
			step2.findViewById(R.id.btn_register2_time).performClick();
			type(step2, R.id.et_register2_code, "654321");
			// Next is clicked on every poll because the new code only counts once the resend reply
			// has arrived, and earlier clicks are rejected.
			TestSupport.idleUntil(() -> {
				step2.findViewById(R.id.btn_register2_next).performClick();
				return shadowOf(step2).peekNextStartedActivity() != null;
			});
		});
		assertEquals(ActivityPersonalRegister3.class.getName(), TestSupport.started(step2));
		// After the resend, the first code no longer passes.
		type(step2, R.id.et_register2_code, "123456");
		clickUntilToast(step2, R.id.btn_register2_next, "请输入正确的验证码");
		assertNull(TestSupport.started(step2));
	}

	// 规则：信息不完整、两次密码不一致
	@Test
	public void registerStep3Rules() {
		Activity step3 = TestSupport.start(new Intent(app, ActivityPersonalRegister3.class));
		// Rules are checked in order: all fields empty, then passwords without a nickname, then a
		// nickname with mismatched passwords.
		clickUntilToast(step3, R.id.btn_register3_finish, "请将信息补充完整");
		type(step3, R.id.et_register3_password, "abc123");
		type(step3, R.id.et_register3_password_again, "abc123");
		clickUntilToast(step3, R.id.btn_register3_finish, "请将信息补充完整");
		type(step3, R.id.et_register3_nickname, "小明");
		type(step3, R.id.et_register3_password_again, "abc124");
		clickUntilToast(step3, R.id.btn_register3_finish, "两次密码不一致");
	}

	// 头像：拍照（相机不返回 data）与相册选图，各自经裁剪后头像显示裁剪结果
	@Test
	public void registerStep3Picture() {
		Activity step3 = TestSupport.start(new Intent(app, ActivityPersonalRegister3.class));
		Intent take = choosePicture(step3, R.id.btn_uplaod_pic_take);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
		// The camera returns no data, so the crop request must use the file that was passed as
		// EXTRA_OUTPUT.
		shadowOf(step3).receiveResult(take, Activity.RESULT_OK, null);
		cropTo(step3, (Uri) take.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		Intent choose = choosePicture(step3, R.id.btn_uplaod_pic_choose);
		assertEquals(Intent.ACTION_GET_CONTENT, choose.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The gallery result carries the picked image as its data.
		shadowOf(step3).receiveResult(choose, Activity.RESULT_OK, new Intent().setData(picked));
		cropTo(step3, picked);
	}

	// 点头像，在弹出窗口中选一种方式，返回启动的 Intent
	private static Intent choosePicture(Activity step3, int button) {
		step3.findViewById(R.id.iv_register3_image).performClick();
		// Clicks the chosen button inside the latest popup the application recorded.
		shadowOf(step3.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
		return shadowOf(step3).getNextStartedActivityForResult().intent;
	}

	// 裁剪该图片，裁剪结果显示在头像上
	private static void cropTo(Activity step3, Uri picture) {
		Intent crop = shadowOf(step3).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picture, crop.getData());
		// Any bitmap works here, since it is handed back as the crop's data extra.
		Bitmap cut = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		shadowOf(step3).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cut));
		ImageView header = (ImageView) step3.findViewById(R.id.iv_register3_image);
		// The same instance must be shown, so the header displays exactly the returned bitmap.
		assertSame(cut, ((BitmapDrawable) header.getDrawable()).getBitmap());
	}
}

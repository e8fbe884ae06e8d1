/*
 * Main screen: switches among four tab fragments and hosts a left sliding menu that shows either
 * login and register buttons or the logged-in user's details. onCreate runs in a fixed order:
 * views, then the sliding menu, then the preferences wrapper, then the login check, then the
 * fragment manager, and finally tab 0. Each step depends on the one before it. Login state comes
 * from a preferences flag plus the local UserInfo table at startup, or from the login screen's
 * result later. A static flag and a static handler make the back key exit only when pressed twice
 * within 2000 ms.
 */
package com.evrorel.activity.manage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.slidingmenu.lib.SlidingMenu;
import com.evrorel.R;
import com.evrorel.activity.personal.ActivityPersonalLogin;
import com.evrorel.activity.personal.ActivityPersonalRegister1;
import com.evrorel.dao.LoginUserData;
import com.evrorel.db.MyDataBaseHelper;
import com.evrorel.fragment.FragmentCompany;
import com.evrorel.fragment.FragmentDirect;
import com.evrorel.fragment.FragmentQuote;
import com.evrorel.fragment.FragmentSelf;
import com.evrorel.util.ActivityCollector;
import com.evrorel.util.CheckNetwork;
import com.evrorel.util.HttpUtil;
import com.evrorel.util.ShrefUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主活动 点击按钮切换Fragment
 * 
 * 
 * 
 */

public class ActivityMenu extends Activity implements View.OnClickListener {

	private ImageView menuImage; // 菜单
	private ImageView ivQuote; // 报价
	private ImageView ivPhoto; // 直播间
	private ImageView ivCompany; // 服务标准
	private ImageView ivSelf; // 常见问题
	private TextView title;
	private FragmentQuote fragmentQuote;
	private FragmentDirect fragmentDirect;
	private FragmentCompany fragmentCompany;
	private FragmentSelf fragmentSelf;

	/**
	 * Message code that the handler uses to clear isAppExit.
	 */
	private static final int APPEXIT = 1;
	/**
	 * Static so the static handler can reset it; it is true only during the window after the first
	 * back press.
	 */
	private static Boolean isAppExit = false;
	/**
	 * Indexed by the tab index passed to setTabSelection, 0 to 3.
	 */
	private String[] titleName = { "装修比价", "直播间", "服务标准", "常见问题" };

	/**
	 * Fragment管理对象
	 */
	private FragmentManager fragmentManager;

	/**
	 * 决定DisplayImageOption选项
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()// 加载图片时的配置
			.showImageForEmptyUri(R.drawable.head)// 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.head)// 设置图片加载或解码过程中发生错误显示的图片
			.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
			.bitmapConfig(Bitmap.Config.RGB_565)//
			.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
			.build();

	// 侧边栏
	private SlidingMenu Menu;
	private ImageView ivMenuLogin; // 登陆按钮
	private ImageView ivMenuRegister; // 注册按钮
	private ImageView ivUserImage; // 头像
	private TextView tvUserNickName; // 昵称
	private TextView tvUserName; // 姓名
	private TextView tvUserSex; // 性别
	private TextView tvUserAddress; // 地址
	private LinearLayout lyMenuLogin; // 登录
	private LinearLayout lyMenuPersonal; // 个人信息

	/**
	 * 用户登录信息数据库信息；
	 */
	public static final String USER_DB_NAME = "UserData.db";
	/**
	 * Table read row by row by checkLogin.
	 */
	public static final String USER_TABLE_NAME = "UserInfo";
	public static final String REGISTER_PHONE_CODE = "phoneCode";
	public static final String REGISTER_PHONE_NUMBER = "phoneNumber";
	/**
	 * Boolean key in the USER_LOGIN_MARK_INFO preferences; true means a user is logged in.
	 */
	public static final String USER_LOGIN_MARK = "LoginMark"; // 登录标记
	/**
	 * Intent extra key under which the login screen returns a LoginUserData.
	 */
	public static final String USER_LOGIN_DATA = "UserData"; // 登录返回数据
	public static final String USER_LOGIN_MARK_INFO = "LoginMarkInfo";
	/**
	 * Passed to MyDataBaseHelper together with USER_DB_NAME.
	 */
	public static final int USER_DB_TABLE_VERSION = 1; // 数据库表版本号

	/**
	 * Opened over USER_LOGIN_MARK_INFO and read by both checkLogin and onActivityResult.
	 */
	private ShrefUtil util;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置风格为无标题栏
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is set, so this must
		// stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_menu);
		ActivityCollector.addActivity(this); // 添加活动
		initViews(); // 初始化控件
		// Created before initMenu, which configures and attaches this instance.
		Menu = new SlidingMenu(this);
		initMenu(); // 初始化侧边栏
		// Must exist before checkLogin, which reads the login mark through it.
		util = new ShrefUtil(this, USER_LOGIN_MARK_INFO);
		checkLogin(); // 检测登录信息
		// Must be set before setTabSelection, which opens a transaction on it; selecting tab 0
		// here also starts one PostData upload.
		fragmentManager = getFragmentManager();
		setTabSelection(0);

	}

	protected void onStart() {
		super.onStart();
		// Runs the network check each time the activity becomes visible.
		CheckNetwork.isNetworkConnected(this);
	}

	/**
	 * 初始化滑动Menu 侧边栏
	 */
	private void initMenu() {
		Menu.setMode(SlidingMenu.LEFT); // 设置滑动方向
		Menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		Menu.setShadowWidthRes(R.dimen.shadow_width);
		Menu.setShadowDrawable(R.drawable.shadow);
		Menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		Menu.setFadeDegree(0.35f);
		// After attaching and setMenu inflates activity_personal, the menu's views become
		// reachable through this activity's findViewById.
		Menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		Menu.setMenu(R.layout.activity_personal);

		// Called only after setMenu, because the ids it looks up live in the menu layout.
		initMenuViews();
	}

	/**
	 * 侧边栏按钮事件
	 */
	private void initMenuViews() {
		ivMenuLogin = (ImageView) findViewById(R.id.iv_menu_login);
		ivMenuRegister = (ImageView) findViewById(R.id.iv_menu_register);
		ivUserImage = (ImageView) findViewById(R.id.iv_menu_user_image);

		tvUserNickName = (TextView) findViewById(R.id.tv_menu_user_nickname);
		tvUserName = (TextView) findViewById(R.id.tv_menu_user_name);
		tvUserSex = (TextView) findViewById(R.id.tv_menu_user_sex);
		tvUserAddress = (TextView) findViewById(R.id.tv_menu_user_address);
		lyMenuLogin = (LinearLayout) findViewById(R.id.layout_menu_login);
		lyMenuPersonal = (LinearLayout) findViewById(R.id.layout_menu_personal);

		// Both menu buttons are routed to the same onClick as the tab icons.
		ivMenuLogin.setOnClickListener(this);
		ivMenuRegister.setOnClickListener(this);
	}

	/**
	 * 初始化按钮事件
	 */
	private void initViews() {
		title = (TextView) findViewById(R.id.fragment_title);
		menuImage = (ImageView) findViewById(R.id.menuImage);
		ivQuote = (ImageView) findViewById(R.id.iv_quote);
		ivPhoto = (ImageView) findViewById(R.id.iv_photo);
		ivCompany = (ImageView) findViewById(R.id.iv_company);
		ivSelf = (ImageView) findViewById(R.id.iv_self);

		menuImage.setOnClickListener(this);
		ivQuote.setOnClickListener(this);
		ivPhoto.setOnClickListener(this);
		ivCompany.setOnClickListener(this);
		ivSelf.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Tab icons map to indexes 0 to 3; the menu buttons start login with request code 1 or
		// registration with request code 2.
		switch (v.getId()) {
		case R.id.menuImage:
			Menu.toggle(); // 打开或关闭侧边栏
			break;
		case R.id.iv_quote:
			setTabSelection(0);
			break;
		case R.id.iv_photo:
			setTabSelection(1);
			break;
		case R.id.iv_company:
			setTabSelection(2);
			break;
		case R.id.iv_self:
			setTabSelection(3);
			break;
		case R.id.iv_menu_login: // 登录按钮点击事件
			Intent intent = new Intent(ActivityMenu.this,
					ActivityPersonalLogin.class);
			// The result comes back to onActivityResult under case 1.
			startActivityForResult(intent, 1);
			break;

		case R.id.iv_menu_register: // 注册按钮事件
			Intent intent1 = new Intent(ActivityMenu.this,
					ActivityPersonalRegister1.class);
			// No case in onActivityResult matches request code 2, so this result changes nothing
			// here.
			startActivityForResult(intent1, 2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 has a case; other codes fall through with no effect.
		switch (requestCode) { // resultCode为回传的标记，回传的是RESULT_OK
		case 1:
			if (resultCode == RESULT_OK) {
				// The menu is updated only when the result is RESULT_OK and the stored login mark
				// is also true. RESULT_OK with a false mark shows the failure toast, and any other
				// result code does nothing.
				if (util
						.read(ActivityMenu.USER_LOGIN_MARK, false)) {
					// 得到UserData对象
					LoginUserData userData = (LoginUserData) data
							.getSerializableExtra(USER_LOGIN_DATA);
					// 登录按钮隐藏，个人信息显示
					lyMenuLogin.setVisibility(View.GONE);
					// Hides the login buttons and shows the personal panel.
					lyMenuPersonal.setVisibility(View.VISIBLE);

					// 更新登陆后的信息
					ImageLoader.getInstance().displayImage(
							userData.getUserImage(), ivUserImage, options);

					tvUserNickName.setText(userData.getNickname());
					tvUserName.setText(userData.getName());
					tvUserSex.setText(userData.getSex());
					tvUserAddress.setText(userData.getAddress());
				} else {
					// 登录失败
					Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
				}

			}
			break;

		}
	}

	/**
	 * 检测登录信息
	 */
	private void checkLogin() {
		// 执行一次登录检测
		if (util.read(USER_LOGIN_MARK, false)) {
			MyDataBaseHelper dbHelper = new MyDataBaseHelper(this,
					ActivityMenu.USER_DB_NAME, null, ActivityMenu.USER_DB_TABLE_VERSION);
			// The helper opens the database, creating it if it does not yet exist.
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// 查询用户表中所有的数据
			Cursor cursor = db.query(USER_TABLE_NAME, null, null, null, null,
					null, null);
			// Every row writes into the same views, so with several rows the last row's values
			// stay on screen. With an empty table, the panels keep their layout visibility.
			if (cursor.moveToFirst()) {
				do {
					// 用户已经登录，登录按钮隐藏，个人信息显示
					lyMenuLogin.setVisibility(View.GONE);
					lyMenuPersonal.setVisibility(View.VISIBLE);

					// 遍历Cursor对象，填充数据
					// 显示用户信息，形象照片，昵称，姓名，性别，地址
					ImageLoader.getInstance().displayImage(
							cursor.getString(cursor
									.getColumnIndex("userImage")), ivUserImage,
							options);
					tvUserNickName.setText(cursor.getString(cursor
							.getColumnIndex("nickname")));
					tvUserName.setText(cursor.getString(cursor
							.getColumnIndex("userName")));
					tvUserSex.setText(cursor.getString(cursor
							.getColumnIndex("sex")));
					tvUserAddress.setText(cursor.getString(cursor
							.getColumnIndex("address")));

				} while (cursor.moveToNext());
			}
			cursor.close();

		}

	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。0表示装修比价，1表示直播间，2表示服务标准，3表示常见问题。
	 */
	private void setTabSelection(int index) {
		// A new task is made on each call because an AsyncTask instance can execute only once;
		// only index 0 runs it.
		PostData postData = new PostData();

		// 每次选中之前先清楚掉上次的选中状态
		clearSelection();
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		// Fragments are created lazily on first selection and afterwards only hidden or shown, so
		// each keeps its state. For example, the first tap on tab 1 adds FragmentDirect, and later
		// taps just show it.
		switch (index) {
		case 0:
			// Posts the count data in the background each time tab 0 is selected, including at
			// startup.
			postData.execute(0); // 置计算器打开状态为0开启

			// 当点击了装修比价tab时，改变控件的图片和标题
			ivQuote.setImageResource(R.drawable.ico1_1);
			title.setText(titleName[0]);
			if (fragmentQuote == null) {
				// 如果FragmentQuote为空，则创建一个并添加到界面上
				fragmentQuote = new FragmentQuote();
				transaction.add(R.id.content, fragmentQuote);
			} else {
				// 如果FragmentQuote不为空，则直接将它显示出来
				transaction.show(fragmentQuote);
			}
			break;
		case 1:
			ivPhoto.setImageResource(R.drawable.ico2_2);
			title.setText(titleName[1]);
			if (fragmentDirect == null) {
				// 如果FragmentDirect为空，则创建一个并添加到界面上
				fragmentDirect = new FragmentDirect();
				transaction.add(R.id.content, fragmentDirect);
			} else {
				// 如果FragmentDirect不为空，则直接将它显示出来
				transaction.show(fragmentDirect);
			}
			break;
		case 2:
			ivCompany.setImageResource(R.drawable.ico3_3);
			title.setText(titleName[2]);
			if (fragmentCompany == null) {
				fragmentCompany = new FragmentCompany();
				transaction.add(R.id.content, fragmentCompany);
			} else {
				transaction.show(fragmentCompany);
			}
			break;
		case 3:
		// Any index other than 0, 1 or 2 selects this tab.
		default:
			// 当点击了常见问题tab时，改变控件的图片和标题
			ivSelf.setImageResource(R.drawable.ico4_4);
			title.setText(titleName[3]);
			// 如果FragmentSelf为空，则创建一个并添加到界面上
			if (fragmentSelf == null) {
				fragmentSelf = new FragmentSelf();
				transaction.add(R.id.content, fragmentSelf);
			} else {
				transaction.show(fragmentSelf);
			}
			break;
		}
		// Commits the hides and the single add or show together as one batch.
		transaction.commit();
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	private void clearSelection() {
		ivQuote.setImageResource(R.drawable.ico1);
		ivPhoto.setImageResource(R.drawable.ico2);
		ivCompany.setImageResource(R.drawable.ico3);
		ivSelf.setImageResource(R.drawable.ico4);
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Each null check covers a fragment whose tab has never been selected.
		if (fragmentQuote != null) {
			transaction.hide(fragmentQuote);
		}
		if (fragmentDirect != null) {
			transaction.hide(fragmentDirect);
		}
		if (fragmentCompany != null) {
			transaction.hide(fragmentCompany);
		}
		if (fragmentSelf != null) {
			transaction.hide(fragmentSelf);
		}
	}

	@SuppressLint("HandlerLeak")
	static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ActivityMenu.APPEXIT:
				isAppExit = false;
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 退出软件的方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to AppExit and super.onKeyDown is skipped, so the default back handling
		// does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppExit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void AppExit() {

		// Example: a press at 0 ms sets the flag and schedules a reset at 2000 ms. A second press
		// before then finishes every activity in ActivityCollector. After the reset, the next
		// press starts the cycle again.
		if (isAppExit == false) {
			isAppExit = true;
			Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessageDelayed(ActivityMenu.APPEXIT, 2000);
		} else {
			ActivityCollector.finishAllActivity(); // 退出程序
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addActivity in onCreate.
		ActivityCollector.removerActivity(this); // 清除活动
	}

	/**
	 * Runs the network post off the main thread; no result is returned to the UI.
	 */
	private class PostData extends AsyncTask<Integer, Void, Void> {

		@Override
		protected Void doInBackground(Integer... params) {
			Map<String, Object> postDataMap = new HashMap<String, Object>();
			// Reads the device ID that MainActivity saved under the same file and key, or the
			// given default if none was saved.
			String phontIMEI = new ShrefUtil(ActivityMenu.this,
					MainActivity.PHONE_IMEI_FILE).read(MainActivity.PHONE_IMEI,
					"0000000000");
			JSONObject json = new JSONObject();
			try {
				// Builds a JSON object with app set to 0 and uniqueCode set to the device ID, then
				// places it in the map under countData. A JSONException is only printed.
				json.put("app", 0);
				json.put("uniqueCode", phontIMEI);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			postDataMap.put("countData", json);
			// The request's return value is not used here.
			HttpUtil.postHttpRequest(
					"http://www.homeservice.example/app/calculator", postDataMap);
			return null;
		}
	}
}

/*
 * Second registration step: checks the code typed by the user against the code delivered by step
 * one. The number and the expected code arrive as Intent extras, and the TextWatcher keeps
 * authCode in sync with the input. A two-minute CountDownTimer locks the resend button, and a
 * resend posts the number again so its reply replaces phoneCode. A matching six-character code
 * opens ActivityPersonalRegister3.
 */
package com.evrorel.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evrorel.R;
import com.evrorel.activity.manage.ActivityMenu;
import com.evrorel.util.ActivityCollector;
import com.evrorel.util.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class ActivityPersonalRegister2 extends Activity implements OnClickListener,TextWatcher{
	private ImageLoader imageLoader;
	private ImageView ivBack;
	private EditText etCode;
	private TextView tvPhoneNum;
	private Button btnTime, btnNext;
	// 验证码倒计时Timer
	private CountDownTimer timer;
	// 手机号码
	private String phoneNumber,authCode,phoneCode;
	/**
	 * Set only on the resend path, and so true whenever a DownLoad result arrives.
	 */
	private boolean downLoadFlag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_register2);
		ActivityCollector.addActivity(this);
		/*
		 * 接受第一步发来的电话号码
		 */
		phoneNumber = getIntent().getStringExtra(ActivityMenu.REGISTER_PHONE_NUMBER);
		// The expected code that step one received from the server; the user's entry is compared
		// with it.
		phoneCode = getIntent().getStringExtra(ActivityMenu.REGISTER_PHONE_CODE);
		
		initViews();
		getEditText();
	}
	private void initViews() {
		imageLoader = ImageLoader.getInstance();
		ivBack = (ImageView)findViewById(R.id.iv_register2_back);
		etCode = (EditText)findViewById(R.id.et_register2_code);
		btnTime = (Button)findViewById(R.id.btn_register2_time);
		tvPhoneNum = (TextView)findViewById(R.id.tv_register2_phonenumber);
		btnNext = (Button)findViewById(R.id.btn_register2_next);
		tvPhoneNum.setText(phoneNumber);
		ivBack.setOnClickListener(this);
		btnTime.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		etCode.addTextChangedListener(this);
		
		// Counts down 120000 ms with ticks every 990 ms. The button is locked on every tick and
		// unlocked only in onFinish.
		timer = new CountDownTimer(60 * 2 * 1000, 990) {
			@Override
			public void onTick(long millisUntilFinished) {
				btnTime.setClickable(false);
				// Adding 15 before the integer division rounds near-whole seconds up. A first tick
				// at 119990 ms gives 120005 / 1000 = 120, so the label starts at 120 seconds
				// rather than 119.
				btnTime.setText((millisUntilFinished + 15) / 1000  + "秒后可重新发送");
				btnTime.setBackgroundColor(Color.LTGRAY);
				Spannable span = new SpannableString(btnTime.getText()
						.toString());
				// Colors the first two characters of the label red, which are digits of the
				// remaining seconds.
				span.setSpan(new ForegroundColorSpan(Color.RED), 0, 2,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				btnTime.setText(span);
			}
			@Override
			public void onFinish() {
				btnTime.setText("重新获取验证码");
				btnTime.setClickable(true);
				btnTime.setBackgroundColor(Color.CYAN);
			}
		};
		// Starts the lock straight away, because step one has just requested a code.
		timer.start();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_register2_back:
			finish();
			break;
		case R.id.btn_register2_time:
			downLoadFlag = true;
			// Restarting the same timer relocks the button for a fresh two minutes before the
			// request goes out.
			timer.start();//开启定时返回
			DownLoad downLoad1 = new DownLoad();
			Map<String, Object> mapPost = new HashMap<String, Object>();
			mapPost.put("mobilephone", phoneNumber);
			downLoad1.execute(mapPost);
			break;
		case R.id.btn_register2_next:
			// For example, with phoneCode "123456", typing "123456" proceeds, while "12345" or
			// "123457" shows the toast. A received code of any other length can never be matched.
			if (authCode.length() == 6 && authCode.equals(phoneCode)) {
				Intent intent = new Intent(this, ActivityPersonalRegister3.class);
				startActivity(intent);
			}else {
				Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	private void getEditText() {
		try {
			if (etCode.getText().toString() != null) {
				authCode = etCode.getText().toString();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	@Override
	public void afterTextChanged(Editable s) {
		getEditText();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks, which would otherwise keep updating the button of a
		// destroyed screen.
		timer.cancel(); // 离开时停止倒计时
		imageLoader.clearMemoryCache();// 清理内存缓存
		imageLoader.clearDiskCache(); // 清理外存缓存
		System.gc();
		ActivityCollector.removerActivity(this);
	}
	
	private class DownLoad extends AsyncTask<Map<String, Object>, Void, String> {
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (downLoadFlag) {
				// Later checks in onClick compare against this new reply instead of the code from
				// step one.
				phoneCode = result; // 重新获取的验证码
			}
		}
		@Override
		protected String doInBackground(Map<String, Object>... params) {
			String string = "http://192.168.1.195/app/register/submitphonenumber";
			String request = HttpUtil.postHttpRequest(string, params[0]);
			return request;
		}	
		
	}

}

/*
 * First registration step: takes a phone number, requires the terms checkbox before the next
 * button responds, and submits the number to the server. A TextWatcher keeps phoneNum equal to the
 * input text, and onClick validates it and starts a fresh DownLoad task. The task's result string
 * decides the outcome: "fail" means the number is already registered, "error" or empty means a
 * server problem, and any other text is treated as the verification code. That code is passed with
 * the number to ActivityPersonalRegister2, while the terms link opens ActivityPersonalClause.
 */
package com.evrorel.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityPersonalRegister1 extends Activity implements OnClickListener,TextWatcher{
	private ImageLoader imageLoader;
	private ImageView ivBack;
	private EditText etInput;
	private Button btnNext;
	private TextView tvClause;
	/**
	 * Holds the most recent task; onClick replaces it on every submit.
	 */
	private DownLoad downLoad;
	private String phoneNum;
	private CheckBox box ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_register1);
		ActivityCollector.addActivity(this);
		initViews();
		// Seeds phoneNum with the field's initial text, so the length check in onClick has a value
		// before any typing.
		getEditText();
		
	}
	
	private void initViews() {
		imageLoader = ImageLoader.getInstance();
		downLoad = new DownLoad();
		ivBack = (ImageView)findViewById(R.id.iv_register1_back);
		etInput = (EditText)findViewById(R.id.et_register1_input);
		btnNext = (Button)findViewById(R.id.btn_register1_next);
		tvClause = (TextView)findViewById(R.id.tv_register1_clause);
		box = (CheckBox)findViewById(R.id.cb_register1);

		ivBack.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		tvClause.setOnClickListener(this);
		etInput.addTextChangedListener(this);
		// Must come after setOnClickListener, which marks a view clickable again. Set any earlier,
		// this would be undone and the button would work without the checkbox.
		btnNext.setClickable(false);
		box.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unticking the box makes the button ignore taps again, so a submit needs the box
				// ticked at the moment of the tap.
				if (isChecked) {
					btnNext.setClickable(true);
				}else {
					btnNext.setClickable(false);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_register1_back:
			finish();
			break;
		case R.id.tv_register1_clause:
			Intent intent = new Intent(this, ActivityPersonalClause.class);
			startActivity(intent);
			break;
		case R.id.btn_register1_next:
			// For example, "18912345678" passes, while "1891234567" (10 digits) or "12012345678"
			// only shows the toast and nothing is sent.
			if (phoneNum.length() == 11 && isMobileNO(phoneNum)) {
				// an AsyncTask can only be executed once
				downLoad = new DownLoad();
				downLoad.execute(initData());
			}else {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	private void getEditText() {
		try {
			if (etInput.getText().toString() != null) {
				phoneNum = etInput.getText().toString();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	/*
	 * 验证手机号码是否正确
	 */
	private boolean isMobileNO(String mobiles) {
		String telRegex = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
		Pattern p = Pattern.compile(telRegex);
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	private Map<String,Object> initData() {
		Map<String,Object> mapPost = new HashMap<String, Object>();
		// The server receives the number under the key "mobilephone"; ActivityPersonalRegister2
		// uses the same key when asking for a new code.
		mapPost.put("mobilephone", phoneNum);
		return mapPost;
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
		imageLoader.clearMemoryCache();// 清理内存缓存
		imageLoader.clearDiskCache(); // 清理外存缓存
		System.gc();
		ActivityCollector.removerActivity(this);
	}
	
	
	private class DownLoad extends AsyncTask<Map<String, Object>, Void, String> {
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The server's plain-text reply is the whole protocol here: apart from the two
			// sentinel words and the empty string, any other text is taken as the code the user
			// must type on the next screen.
			if (result.equals("fail")) {
				Toast.makeText(ActivityPersonalRegister1.this, "手机号码已注册", Toast.LENGTH_SHORT).show();
			}else if (result.equals("error") || result.isEmpty()) {
				Toast.makeText(ActivityPersonalRegister1.this, "服务器出错，请重新提交", Toast.LENGTH_SHORT).show();
			}else{
				Intent intent = new Intent(ActivityPersonalRegister1.this, ActivityPersonalRegister2.class);
				intent.putExtra(ActivityMenu.REGISTER_PHONE_NUMBER, phoneNum);
				// Both extras are read back in ActivityPersonalRegister2.onCreate under the same
				// ActivityMenu keys.
				intent.putExtra(ActivityMenu.REGISTER_PHONE_CODE, result);
				startActivity(intent);
			}
		}

		@Override
		protected String doInBackground(Map<String, Object>... params) {
			String string = "http://192.168.1.195/app/register/submitphonenumber";
			Log.i("123", "params[0]=="+params[0]);
			String request = HttpUtil.postHttpRequest(string, params[0]);
			return request;
		}	
		
	}

	
}

/*
 * Signs a user in with a phone number and password and, on success, stores the returned profile
 * locally and hands it back to the caller. Text watchers copy both fields into phoneNum and
 * password on every edit, onClick validates them, and DownLoad posts the JSON built by initData on
 * a background thread. Its onPostExecute either reports failure or replaces the stored user row in
 * a SQLite transaction, sets the login flag through ShrefUtil and finishes with RESULT_OK. The
 * forgot-password and register links open their own screens; the Weibo and QQ icons are routed to
 * onClick but have no case there.
 */
package com.evrorel.activity.personal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.evrorel.dao.LoginUserData;
import com.evrorel.db.MyDataBaseHelper;
import com.evrorel.util.ActivityCollector;
import com.evrorel.util.AnalysisLoginJson;
import com.evrorel.util.HttpUtil;
import com.evrorel.util.ShrefUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPersonalLogin extends Activity implements OnClickListener,TextWatcher{
	private ImageLoader imageLoader;
	private ImageView ivBack,ivLoginWeibo,ivLoginQQ;
	private Button btnLogin;
	private TextView tvForgetPassWord,tvRegister;
	private EditText etPhone,etPassword;
	private String phoneNum,password;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_login);
		ActivityCollector.addActivity(this);
		initViews();
		// Seeds phoneNum and password from the fields' initial text, so onClick has values to test
		// even before the user types anything.
		getEditText();
		
	}

	private void initViews() {
		imageLoader = ImageLoader.getInstance();
		ivBack = (ImageView)findViewById(R.id.iv_login_back);
		etPhone = (EditText)findViewById(R.id.et_login_phone);
		etPassword = (EditText)findViewById(R.id.et_login_password);
		btnLogin = (Button)findViewById(R.id.btn_login_sure);
		tvForgetPassWord = (TextView)findViewById(R.id.tv_login_forget_password);
		tvRegister = (TextView)findViewById(R.id.tv_login_register);
		ivLoginWeibo = (ImageView)findViewById(R.id.iv_login_weibo);
		ivLoginQQ = (ImageView)findViewById(R.id.iv_login_qq);
		
		ivBack.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		tvForgetPassWord.setOnClickListener(this);
		tvRegister.setOnClickListener(this);
		ivLoginWeibo.setOnClickListener(this);
		ivLoginQQ.setOnClickListener(this);
		
		etPhone.addTextChangedListener(this);
		etPassword.addTextChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_login_back:
			finish();
			break;
		case R.id.btn_login_sure:
			// The phone is checked first, and the password only after it passes. For example,
			// "13812345678" passes (a 13 prefix plus 8 digits), while "15412345678" fails because
			// the 15 prefix excludes a third digit of 4.
			if (phoneNum.length() == 11 && isMobileNO(phoneNum)) {
				if (password == null || password.isEmpty()) {
					Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				}else {
					DownLoad downLoad = new DownLoad();
					// initData returns null if building the JSON fails, and that null becomes
					// params[0] for the POST.
					downLoad.execute(initData());
				}
			}else {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_login_forget_password:
			intent = new Intent(this, ActivityForgetPassword.class);
			startActivity(intent);
			break;
		case R.id.tv_login_register:
			intent = new Intent(this, ActivityPersonalRegister1.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	/**
	 * Wraps the credentials in one JSONObject under the key "login", so the POST map carries a
	 * single entry rather than two flat fields. On JSONException the whole map is dropped and null
	 * is returned.
	 */
	private Map<String,Object> initData(){
		Map<String,Object> mapPost = new HashMap<String, Object>();
		JSONObject object = new JSONObject();
		try {
			object.put("phoneNumber", phoneNum);
			object.put("password", password);
			mapPost.put("login", object);
		} catch (JSONException e) {
			e.printStackTrace();
			mapPost=null;
		}
		return mapPost;
	}
	/**
	 * Copies the current text of both fields into the values read by onClick. It runs once at
	 * creation and again after every change to either field, since both fields share this activity
	 * as their TextWatcher.
	 */
	private void getEditText() {
		try {
			if (etPhone.getText().toString() != null) {
				phoneNum = etPhone.getText().toString();
			}
			if (etPassword.getText().toString() != null) {
				password = etPassword.getText().toString();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	private boolean isMobileNO(String mobiles) {
		// Accepts an 11-digit number whose first three digits are 130-139, 140-149, 150-159 except
		// 154, or 180-189; [^4,\\D] matches any digit other than 4.
		String telRegex = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
		Pattern p = Pattern.compile(telRegex);
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		imageLoader.clearMemoryCache();// 清理内存缓存
		imageLoader.clearDiskCache(); // 清理外存缓存
		System.gc();
		ActivityCollector.removerActivity(this);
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
		// A change to either field refreshes both cached values, since the Editable argument is
		// not used to tell the fields apart.
		getEditText();
	}
	private class DownLoad extends AsyncTask<Map<String, Object>, Void, LoginUserData> {
		/**
		 * Created along with the task, so each login attempt gets its own dialog, shown in
		 * onPreExecute.
		 */
		ProgressDialog dialog = new ProgressDialog(ActivityPersonalLogin.this);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setTitle("优我家  “指”控您的装修");
			dialog.setMessage("登录中···");
			// A back press can cancel the dialog, and cancelling also finishes the whole login
			// screen; taps outside the dialog are ignored.
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					finish();
				}
			});
			dialog.show();
		}
		@Override
		protected void onPostExecute(LoginUserData result) {
			super.onPostExecute(result);
			// A null result means the request or parsing in doInBackground produced no user. The
			// dialog is dismissed but the screen stays open for another try.
			if (result == null) {
				Toast.makeText(ActivityPersonalLogin.this, "登录失败，请重新登录", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}else{
				MyDataBaseHelper dbHelper = new MyDataBaseHelper(ActivityPersonalLogin.this, ActivityMenu.USER_DB_NAME, null, ActivityMenu.USER_DB_TABLE_VERSION);
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				db.beginTransaction();
				try {
					// Deleting every row before the insert keeps the table down to the one
					// signed-in user. Both steps share the transaction, so if anything throws,
					// setTransactionSuccessful is skipped and endTransaction rolls back the delete
					// as well.
					db.delete(ActivityMenu.USER_TABLE_NAME, null, null);
					ContentValues values = new ContentValues();
					values.put("userID", result.getID());
					values.put("userImage", result.getUserImage());
					values.put("userName", result.getName());
					values.put("nickname", result.getNickname());
					values.put("sex",result.getSex());
					values.put("address", result.getAddress());
					db.insert(ActivityMenu.USER_TABLE_NAME, null, values);
					db.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					db.endTransaction();
					dbHelper.close();
				}
				ShrefUtil shrefUtil = new ShrefUtil(ActivityPersonalLogin.this, ActivityMenu.USER_LOGIN_MARK_INFO);
				// Records that a user is signed in, separately from the profile row written above.
				shrefUtil.save(ActivityMenu.USER_LOGIN_MARK,true);
				Intent intent = new Intent();
				// The parsed LoginUserData travels back to the starting activity as an Intent
				// extra, so it has to be a type an Intent can carry.
				intent.putExtra(ActivityMenu.USER_LOGIN_DATA, result);
				setResult(RESULT_OK, intent);
				dialog.dismiss();
				finish();
			}
		}
		@Override
		protected LoginUserData doInBackground(Map<String, Object>... params) {
			String string = "http://192.168.1.195/app/login/ajaxsubmit";
			// Runs off the UI thread. The raw response string goes straight to AnalysisLoginJson,
			// and its getLoginData result becomes the value passed to onPostExecute.
			String request = HttpUtil.postHttpRequest(string, params[0]);
			AnalysisLoginJson analysisLoginJson =new AnalysisLoginJson (request);
			LoginUserData postData = analysisLoginJson.getLoginData();
			return  postData;
		}	
		
	}
}

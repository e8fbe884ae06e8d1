/*
 * Third registration screen: it collects a password, the password again, a nickname and a sex, and
 * lets the user set a square avatar from the camera or the gallery. Text watchers refresh the
 * cached password and nickname strings after every edit, and the radio group listener keeps sex
 * current, so the finish button checks those cached values instead of reading the views. Avatar
 * selection chains three activity results: the popup starts a camera capture or a gallery pick,
 * either result goes to a crop activity, and the crop result's bitmap is shown in the header
 * image. The activity registers with ActivityCollector on create and unregisters on destroy.
 */
package com.evrorel.activity.personal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evrorel.R;
import com.evrorel.util.ActivityCollector;
import com.evrorel.view.SelectPicPopupWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 注册页3。
 */
public class ActivityPersonalRegister3 extends Activity implements View.OnClickListener, TextWatcher {

	// 密码、再次输入密码、昵称
	private EditText etPassword, etPasswordAgain, etNickname;

	// 上传图片
	private ImageView ivHeader, ivBack;

	// 上传图片PopupWindow
	private SelectPicPopupWindow menuWindow;

	// 性别
	private String sex;

	// 获取到的密码、再次输入密码、昵称
	private String password, passwordAgain, nickName, urlpath;

	// 性别选择
	private RadioGroup group;

	// 注册完成按钮
	private Button btnFinish;

	// 图像加载
	private ImageLoader imageLoader;

	// 相册、相机请求code
	private final static int REQUESTCODE_PICK = 0;

	/**
	 * Each of these three codes selects one branch in onActivityResult, so their values must stay
	 * distinct.
	 */
	private final static int REQUESTCODE_TAKE = 1;

	// 裁剪请求code
	private final static int REQUESTCODE_CUTTING = 2;

	// 进度条
	private static ProgressDialog pd;

	/**
	 * The camera and gallery choices both point at this one file in the external storage root, and
	 * each new selection deletes and recreates it.
	 */
	private static final String IMAGE_FILE_NAME = "headImage.jpg";

	/**
	 * Holds the file URI across the camera round trip, because onActivityResult crops from it for
	 * REQUESTCODE_TAKE.
	 */
	private Uri imageUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_register3);

		ActivityCollector.addActivity(this);

		initViews();
		// Reading the fields once up front makes password, passwordAgain and nickName non-null
		// strings before any click, since the finish check calls isEmpty on them directly.
		getEditText();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		imageLoader = ImageLoader.getInstance();

		ivBack = (ImageView) findViewById(R.id.iv_register3_back);

		ivHeader = (ImageView) findViewById(R.id.iv_register3_image);

		group = (RadioGroup) findViewById(R.id.rg_register3);

		etPassword = (EditText) findViewById(R.id.et_register3_password);

		etPasswordAgain = (EditText) findViewById(R.id.et_register3_password_again);

		etNickname = (EditText) findViewById(R.id.et_register3_nickname);

		btnFinish = (Button) findViewById(R.id.btn_register3_finish);

		// 注册监听器
		ivBack.setOnClickListener(this);
		ivHeader.setOnClickListener(this);
		btnFinish.setOnClickListener(this);
		etPassword.addTextChangedListener(this);
		etPasswordAgain.addTextChangedListener(this);
		etNickname.addTextChangedListener(this);

		// Seeds sex from the button the layout checks initially, because the change listener only
		// fires on later changes; anything other than the first button counts as the second value.
		if (group.getCheckedRadioButtonId() == R.id.rb_register3_btn1) {

			sex = "男";

		} else {

			sex = "女";

		}

		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {

				switch (checkedId) {
				case R.id.rb_register3_btn1:
					sex = "男";
					break;

				case R.id.rb_register3_btn2:
					sex = "女";
					break;
				}
			}
		});
	}

	/**
	 * 得到输入的内容
	 */
	private void getEditText() {
		try {
			// Called from onCreate and from afterTextChanged for each of the three fields, so all
			// three cached strings are refreshed whichever field changed.
			if (etPassword.getText().toString() != null)
				password = etPassword.getText().toString();
			if (etPasswordAgain.getText().toString() != null)
				passwordAgain = etPasswordAgain.getText().toString();
			if (etNickname.getText().toString() != null)
				nickName = etNickname.getText().toString();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}

	// 实现onClick
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_register3_back:
			finish();
			break;

		case R.id.iv_register3_image:

			// A new popup is built on each tap, and itemsOnClick dismisses it through this field,
			// so the field must point at the window currently shown.
			menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
			menuWindow
					.showAtLocation((View) findViewById(R.id.layout_register3), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;

		case R.id.btn_register3_finish:

			Log.i("123", "nickName==" + nickName);
			Log.i("123", "sex==" + sex);

			// Empty fields are reported first, and the mismatch message appears only when all
			// three are filled; for example "abc" and "abd" with a nickname gives the mismatch
			// toast.
			if (password.isEmpty() || passwordAgain.isEmpty() || nickName.isEmpty()) {
				Toast.makeText(this, "请将信息补充完整", Toast.LENGTH_SHORT).show();
			} else if (!password.equals(passwordAgain)) {
				Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
			}

		}

	}

	// 图片选择方式监听
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {

			// Dismissing before the switch closes the popup for either choice and for any other
			// item.
			menuWindow.dismiss();

			switch (v.getId()) {
			case R.id.btn_uplaod_pic_take:

				File outputImage = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
				try {
					// Deleting and recreating gives the camera an empty target file; an
					// IOException here is only logged and the URI is still built.
					if (outputImage.exists()) {
						outputImage.delete();
					}
					outputImage.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				imageUri = Uri.fromFile(outputImage);

				// 拍照
				Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				// 指定图片输出地址
				takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				// 相机不返回data，照片在imageUri，结果在REQUESTCODE_TAKE中裁剪
				startActivityForResult(takeIntent, REQUESTCODE_TAKE);
				break;

			case R.id.btn_uplaod_pic_choose:

				File outputImage1 = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
				try {
					if (outputImage1.exists()) {
						outputImage1.delete();
					}
					outputImage1.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				imageUri = Uri.fromFile(outputImage1);

				// 相册选图
				Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
				pickIntent.setType("image/*");
				// The same file URI is attached to the gallery request, but the pick result is
				// read from data.getData() instead.
				pickIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				
				startActivityForResult(pickIntent, REQUESTCODE_PICK);
				break;

			default:
				break;
			}

		}

	};

	// 处理选图与裁剪的返回结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {

		case REQUESTCODE_PICK:
			// The pick branch ignores resultCode; when the user cancels, data is null and the
			// NullPointerException from getData is caught, so nothing is cropped.
			try {
				// 从data中取Uri并裁剪
				startPhotoZoom(data.getData());
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
		case REQUESTCODE_TAKE:
			// Only a successful capture is cropped, and the photo is read from the imageUri set
			// before the camera started.
			if (resultCode == RESULT_OK) {
				startPhotoZoom(imageUri);
			}
			break;
		case REQUESTCODE_CUTTING:

			// A cancelled crop returns no intent, and this check skips it.
			if (data != null) {
				setPicToView(data);
			}

			break;
		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */

	private void startPhotoZoom(Uri uri) {
		// Asks a crop activity for a 1:1 selection scaled to 300 by 300 pixels; return-data makes
		// it send the bitmap back in the result extras, which setPicToView reads under the key
		// data.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		// aspectX,aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUESTCODE_CUTTING);
	}

	/**
	 * 显示裁剪之后的图片
	 */
	private void setPicToView(Intent picdata) {

		// 裁剪结果在return-data中返回
		Bitmap bitmap = picdata.getParcelableExtra("data");
		// Only the ImageView holds the bitmap; it is not written to disk or kept in a field.
		ivHeader.setImageBitmap(bitmap);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

		// Each edit re-reads all three fields, not only the one behind s.
		getEditText();
	}

	// 销毁Activity
	@Override
	public void onDestroy() {

		super.onDestroy();

		// Clears the caches of the ImageLoader singleton, which other screens share as well.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
		System.gc();

		// Pairs with addActivity in onCreate.
		ActivityCollector.removerActivity(this);
	}
}

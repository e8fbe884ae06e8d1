/*
 * Builds a full-width popup holding three picture-source buttons inflated from one layout. The
 * take and choose buttons share the caller's listener, which must tell them apart by the clicked
 * view's id, while cancel only dismisses the popup.
 */
package com.evrorel.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.evrorel.R;

// 选择头像：拍照、从相册选择、取消
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.activity_personal_upload_pic, null);
		Button btnTake = (Button) view.findViewById(R.id.btn_uplaod_pic_take);
		Button btnChoose = (Button) view.findViewById(R.id.btn_uplaod_pic_choose);
		Button btnCancel = (Button) view.findViewById(R.id.btn_uplaod_pic_cancel);
		// 拍照和相册交给调用者
		btnTake.setOnClickListener(itemsOnClick);
		btnChoose.setOnClickListener(itemsOnClick);
		// 取消只关闭窗口
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
		// Full width, with the height wrapping the inflated buttons.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup take input focus from the activity while it is shown.
		setFocusable(true);
	}
}

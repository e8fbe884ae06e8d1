/*
 * Lets the user edit the length and width of each room in a quote and returns the edits to the
 * caller. The QuoteData extra supplies the rooms to AdapterRoomWL, which keeps the entered values
 * in two Integer-keyed maps. The footer's confirm button copies those values into a RoomLWData and
 * finishes with RESULT_OK, while the back arrow finishes without setting a result.
 */
package com.evrorel.activity.quote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evrorel.R;
import com.evrorel.adapter.AdapterRoomWL;
import com.evrorel.dao.QuoteData;
import com.evrorel.dao.RoomLWData;
import com.evrorel.fragment.FragmentQuote;
import com.evrorel.util.ActivityCollector;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 
 * 修改尺寸界面。
 * 
 */
public class ActivityRoomWL extends Activity implements View.OnClickListener {

	// ListView、页尾共同Button
	private ListView lvRoomWL;
	private Button btnPresent;

	// 返回按钮
	private ImageView ivBack;

	// 页尾View
	private View viewFooter;

	// ImageLoader
	private ImageLoader imageLoader;

	// Adapter
	private AdapterRoomWL adapter;

	// QuoteData && RoomLWData
	private QuoteData quoteData;
	private RoomLWData roomLW;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_room_wl);

		ActivityCollector.addActivity(this);

		// Must be read before initViews, which hands its room list to the adapter; if the extra is
		// missing, that call throws a NullPointerException.
		quoteData = (QuoteData) getIntent().getSerializableExtra(FragmentQuote.PLAN_WL_DATA);

		initViews();

	}

	/**
	 * 初始化控件。
	 */
	private void initViews() {

		imageLoader = ImageLoader.getInstance();

		roomLW = new RoomLWData();

		// The footer is inflated without a parent, and its button is looked up inside it rather
		// than in the content view.
		viewFooter = LayoutInflater.from(ActivityRoomWL.this).inflate(R.layout.activity_room_wl_footer, null);

		btnPresent = (Button) viewFooter.findViewById(R.id.btn_present);

		lvRoomWL = (ListView) findViewById(R.id.lv_room_wl_alter);
		ivBack = (ImageView) findViewById(R.id.iv_room_wl_alter_back);
		adapter = new AdapterRoomWL(ActivityRoomWL.this, quoteData.getListRoomData());

		// The footer is added before setAdapter, which older ListView versions require.
		lvRoomWL.addFooterView(viewFooter);
		lvRoomWL.setAdapter(adapter);

		btnPresent.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}

	// onClick实现
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 退出当前界面
		case R.id.iv_room_wl_alter_back:
			finish();
			break;

		// 当点击确定后，遍历所有L&W，设置对应房间的值，并且结束当前Activity，返回页面
		case R.id.btn_present:

			Map<Integer, String> mapL = adapter.getRoomMapL();
			Map<Integer, String> mapW = adapter.getRoomMapW();
			Set<Integer> keySetL = mapL.keySet();
			Set<Integer> keySetW = mapW.keySet();
			// Values are appended in the key iteration order of each map, and
			// ActivityRoomsList.initLWData reads them by room position j, so that order has to
			// follow the room order of the list.
			Iterator<Integer> iterL = keySetL.iterator();
			Iterator<Integer> iterW = keySetW.iterator();

			while (iterL.hasNext()) {
				Integer key = iterL.next();
				roomLW.getRoomL().add(mapL.get(key));
			}

			while (iterW.hasNext()) {

				Integer key = iterW.next();
				roomLW.getRoomW().add(mapW.get(key));

			}

			Intent i = new Intent();
			i.putExtra(FragmentQuote.RECEIVE_WL_DATA, roomLW);

			// The caller receives roomLW under RECEIVE_WL_DATA in its onActivityResult.
			setResult(RESULT_OK, i);

			finish();
			break;
		}
	}

	// 销毁当前Activity
	@Override
	public void onDestroy() {
		super.onDestroy();

		// 清除ImageLoader内存缓存和磁盘中的缓存
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
		System.gc();

		// Pairs with addActivity in onCreate.
		ActivityCollector.removerActivity(this);

	}

}

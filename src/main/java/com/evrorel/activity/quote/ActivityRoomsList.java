/*
 * Shows the priced room list for a floor plan and lets the user change room sizes. onCreate turns
 * the TransmitRoomData extra into a planData request and runs DownLoad; its QuoteData result is
 * kept in quoteData and rendered by setData with per-room and overall totals. The size icon opens
 * ActivityRoomWL with request code 2. Its RoomLWData result becomes a roomSize request in
 * initLWData and goes through DownLoad again, which now posts to the edit endpoint because alterLW
 * was set after the first load. The quote button runs PostIMEIData, which reports the device code
 * and then shows PresentPhoneDialog.
 */
package com.evrorel.activity.quote;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evrorel.R;
import com.evrorel.activity.manage.MainActivity;
import com.evrorel.adapter.AdapterRoomList;
import com.evrorel.dao.ConstructionDetail;
import com.evrorel.dao.QuoteData;
import com.evrorel.dao.RoomData;
import com.evrorel.dao.RoomLWData;
import com.evrorel.dao.TransmitRoomData;
import com.evrorel.fragment.FragmentQuote;
import com.evrorel.util.ActivityCollector;
import com.evrorel.util.AnalysisRoomJson;
import com.evrorel.util.HttpUtil;
import com.evrorel.util.ShrefUtil;
import com.evrorel.view.PresentPhoneDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间列表
 * 
 */
public class ActivityRoomsList extends Activity implements View.OnClickListener {

	// Header
	private TextView tvHouse, tvTotal;
	private ImageView ivBack, ivType, ivSize;

	// ListView
	private ListView lvRooms;

	private Button btnQuote;

	private ImageLoader imageLoader;

	// Header View
	private View viewHeader;

	// Footer View
	private View viewFooter;

	private AdapterRoomList adapter;

	private TransmitRoomData data;

	private QuoteData quoteData;

	// 修改长宽标记位
	private boolean alterLW = false;

	// 取整格式
	private static final DecimalFormat df = new DecimalFormat("0");

	// 全局变量存储手机imei号
	private String phontIMEI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature only has to precede setContentView, so calling it before
		// super.onCreate also works.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_room_list);

		ActivityCollector.addActivity(this);

		// Reads the stored device code, falling back to a fixed default when none is saved;
		// initData and PostIMEIData both send it as uniqueCode.
		phontIMEI = new ShrefUtil(ActivityRoomsList.this, MainActivity.PHONE_IMEI_FILE).read(MainActivity.PHONE_IMEI, "0000000000");

		// 获取ActivityRoom传递过来的参数
		data = (TransmitRoomData) getIntent().getSerializableExtra(FragmentQuote.PLAN_DATA);

		// 初始化控件
		initView();

		// 初始化数据
		if (data != null) {
			// Without the extra no request is made, and the list shows only its header and footer.
			DownLoad downLoad = new DownLoad();
			downLoad.execute(initData(data));
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		// 获取单例
		imageLoader = ImageLoader.getInstance();

		lvRooms = (ListView) findViewById(R.id.lv_room_list);
		ivBack = (ImageView) findViewById(R.id.iv_room_list_back);
		viewHeader = LayoutInflater.from(this).inflate(R.layout.activity_room_list_header, null);
		viewFooter = LayoutInflater.from(this).inflate(R.layout.activity_room_list_footer, null);
		tvHouse = (TextView) viewHeader.findViewById(R.id.tv_room_list_header_house);
		tvTotal = (TextView) viewHeader.findViewById(R.id.tv_room_list_header_total);
		ivType = (ImageView) viewHeader.findViewById(R.id.iv_room_list_header_type);
		ivSize = (ImageView) viewHeader.findViewById(R.id.iv_room_list_header_size);
		btnQuote = (Button) viewFooter.findViewById(R.id.btn_room_list_footer_quote);

		lvRooms.addHeaderView(viewHeader);
		lvRooms.addFooterView(viewFooter);

		// 注册监听器
		ivBack.setOnClickListener(this);
		ivType.setOnClickListener(this);
		ivSize.setOnClickListener(this);
		btnQuote.setOnClickListener(this);
	}

	/**
	 * 构造网络请求数据
	 * 
	 * @param data
	 * @return
	 */
	private Map<String, Object> initData(TransmitRoomData data) {

		Map<String, Object> postDataMap = new HashMap<String, Object>();

		JSONObject json = new JSONObject();
		JSONObject jsonSpaceCount = new JSONObject();
		try {
			// 将所有参数导入
			jsonSpaceCount.put("1", data.getLiving());
			jsonSpaceCount.put("2", data.getRestaurant());
			jsonSpaceCount.put("3", data.getMaster());
			jsonSpaceCount.put("4", data.getBedroom());
			jsonSpaceCount.put("5", 0);
			jsonSpaceCount.put("6", data.getKitchen());
			jsonSpaceCount.put("7", data.getToilet());
			jsonSpaceCount.put("8", data.getBalcony());
			jsonSpaceCount.put("9", 0);
			jsonSpaceCount.put("10", 0);
			jsonSpaceCount.put("11", 0);
			jsonSpaceCount.put("12", 0);

			json.put("budget", data.getMoney());
			json.put("area", data.getArea());
			json.put("style", data.getStyle());
			json.put("app", 0); // Android 设备Flag
			json.put("uniqueCode", phontIMEI); // 手机IMEI号

			json.put("spaceCount", jsonSpaceCount);

		} catch (JSONException e) {

			e.printStackTrace();
		}

		postDataMap.put("planData", json);
		return postDataMap;
	}

	/**
	 * 设置数据
	 * 
	 * @param data
	 */
	private void setData(QuoteData data) {

		double cost = 0;
		double tmep = 0;

		tvHouse.setText(data.getRoomType());

		// 计算对应房间的花费
		for (int i = 0; i < data.getListRoomData().size(); i++) {
			// A room's subtotal is the sum of price times amount over its construction details;
			// amount is a string that must parse as a number, or parseDouble throws.
			for (int j = 0; j < data.getListRoomData().get(i).getDetailsCon().size(); j++) {

				tmep += data.getListRoomData().get(i).getDetailsCon().get(j).getPrice()
						* Double.parseDouble(data.getListRoomData().get(i).getDetailsCon().get(j).getAmount());

			}
			// 对数据进行累加一次,不管该房间长宽高为0 均执行这一步
			cost += tmep;
			// Room totals are rounded one by one while cost keeps the unrounded subtotals, so two
			// rooms of 0.5 each show 0 and 0 but the header total shows 1.
			data.getListRoomData().get(i).setRoomTotal(df.format(tmep));
			data.getListRoomData().get(i).setHouseType(data.getRoomType());

			// Reset so that the next room's subtotal starts from zero.
			tmep = 0;
		}

		String count = df.format(cost);

		tvTotal.setText(count);
		// The rounded overall total goes to the adapter along with the rooms, and each load
		// replaces the old adapter with a new one.
		adapter = new AdapterRoomList(ActivityRoomsList.this, data.getListRoomData(), count);

		lvRooms.setAdapter(adapter);
	}

	// 重写OnClick
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// 返回按钮
		case R.id.iv_room_list_back:
			finish();
			break;

		// 免费获取报价
		case R.id.btn_room_list_footer_quote:
			PostIMEIData postIMEIData = new PostIMEIData();
			postIMEIData.execute(0);

			break;
		// 返回按钮
		case R.id.iv_room_list_header_type:
			finish();
			break;

		// 转到修改尺寸界面，携带QuoteData对象和房间参数
		case R.id.iv_room_list_header_size:
			Intent intent = new Intent(ActivityRoomsList.this, ActivityRoomWL.class);
			intent.putExtra(FragmentQuote.PLAN_WL_DATA, quoteData);
			intent.putExtra(FragmentQuote.PLAN_WL_DATA_ROOMS, data);

			// Request code 2 is matched in onActivityResult.
			startActivityForResult(intent, 2);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case 2:

			if (resultCode == RESULT_OK) {

				RoomLWData roomLW = (RoomLWData) data.getSerializableExtra(FragmentQuote.RECEIVE_WL_DATA);

				if (roomLW != null) {

					// 初始化改变长宽参数设置RoomSize,并走网络请求
					DownLoad downLoad = new DownLoad();
					downLoad.execute(initLWData(roomLW));

				}

			}

			break;

		}

	}

	/**
	 * 构造修改长宽网络数据
	 * 
	 * @param roomData
	 * @return
	 */
	private Map<String, Object> initLWData(RoomLWData roomData) {

		Map<String, Object> postRoomDataMap = new HashMap<String, Object>();
		ArrayList<String> nameList = new ArrayList<String>();
		ArrayList<Integer> spaceList = new ArrayList<Integer>();
		ArrayList<String> widthList = new ArrayList<String>();
		ArrayList<String> lengthList = new ArrayList<String>();

		JSONObject json = new JSONObject();

		// For each name in ActivityRoomsListDetail.roomName, in that order, every quote room with
		// that name adds its post name, its 1-based space number i + 1, and the length and width
		// stored at its own list position j. For example, if j = 0 matches roomName[5] with length
		// "3" and j = 1 matches roomName[0] with length "4", the result is roomSpace [1, 6] and
		// roomLength [4, 3].
		for (int i = 0; i < ActivityRoomsListDetail.roomName.length; i++) {
			for (int j = 0; j < quoteData.getListRoomData().size(); j++) {
				if (quoteData.getListRoomData().get(j).getRoomName().equals(ActivityRoomsListDetail.roomName[i])) {
					// roomNamePost is indexed by the same i, so it needs at least as many entries
					// as roomName.
					nameList.add(roomNamePost[i]);
					spaceList.add(i + 1);
					lengthList.add(roomData.getRoomL().get(j));
					widthList.add(roomData.getRoomW().get(j));
				}
			}
		}

		try {
			// ArrayList.toString produces text such as [4, 3], and each list is stored as that
			// string value rather than as a JSON array.
			json.put("roomName", nameList.toString());
			json.put("roomSpace", spaceList.toString());
			json.put("roomLength", lengthList.toString());
			json.put("roomWidth", widthList.toString());
			postRoomDataMap.put("roomSize", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.i("123", "----------");
		Log.i("123", postRoomDataMap.toString());
		Log.i("123", "----------");

		return postRoomDataMap;

	}

	/**
	 * Although declared after the methods, this field is initialised at construction, so it is
	 * ready before initLWData runs. Each entry carries its own double quotes, so the name list
	 * text reads like a list of quoted strings.
	 */
	private String[] roomNamePost = { "\"客厅\"", "\"餐厅\"", "\"主卧\"", "\"次卧\"", "\"次卧1\"", "\"厨房\"", "\"卫生间\"", "\"卫生间1\"",
			"\"卫生间2\"", "\"阳台\"", "\"阳台1\"", "\"阳台2\"" };

	@Override
	public void onDestroy() {
		super.onDestroy();

		// 清除ImageLoader内存缓存和磁盘中的缓存
		imageLoader.clearMemoryCache();
		// Clears the caches of the shared ImageLoader singleton, and the ActivityCollector call
		// below pairs with addActivity in onCreate.
		imageLoader.clearDiskCache();
		System.gc();

		ActivityCollector.removerActivity(this);

	}

	private class DownLoad extends AsyncTask<Map<String, Object>, Void, QuoteData> {

		/**
		 * Each DownLoad instance runs once, so it gets its own dialog.
		 */
		ProgressDialog pDialog = new ProgressDialog(ActivityRoomsList.this);

		protected void onPreExecute() {
			super.onPreExecute();

			pDialog.setTitle("优我家  “指”控您的装修");
			pDialog.setMessage("加载中，请稍后···");
			// Back cancels only the dialog; the request keeps running, and onPostExecute still
			// applies its result.
			pDialog.setCancelable(true);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					pDialog.dismiss();
				}
			});
			pDialog.show();

		};

		// 当Json加载完成之后执行，设置ListView数据。
		protected void onPostExecute(QuoteData result) {
			super.onPostExecute(result);

			// A null QuoteData shows a toast and leaves quoteData and the list unchanged.
			if (result == null) {
				Toast.makeText(ActivityRoomsList.this, "加载失败", Toast.LENGTH_SHORT).show();
			} else {

				quoteData = result;
				setData(result);
			}

			// 设置修改长宽标记位
			alterLW = true;

			pDialog.dismiss();
		};

		@Override
		protected QuoteData doInBackground(Map<String, Object>... params) {

			String response;

			// The flag changes only in onPostExecute, which runs after this task's background
			// work, so the first task sees false.
			if (!alterLW) {
				response = HttpUtil.postHttpRequest("https://www.appserver.example/app/calculator/spacesubmit", params[0]);
			} else {
				response = HttpUtil.postHttpRequest("https://www.appserver.example/app/calculator/editroom", params[0]);
			}

			// The response is parsed the same way for both endpoints.
			AnalysisRoomJson json = new AnalysisRoomJson(response);

			return json.getRoomsData();
		}

	}

	private class PostIMEIData extends AsyncTask<Integer, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs after the post whether it succeeded or not, since the response is ignored.
			PresentPhoneDialog dialog = new PresentPhoneDialog(ActivityRoomsList.this);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Integer... params) {

			// The execute argument is never read; the request needs only phontIMEI.
			Map<String, Object> postDataMap = new HashMap<String, Object>();

			JSONObject json = new JSONObject();
			try {
				json.put("app", 0); // App来源Flag
				json.put("uniqueCode", phontIMEI); // IMEI
			} catch (JSONException e) {
				e.printStackTrace();
			}

			postDataMap.put("countData", json);

			HttpUtil.postHttpRequest("https://www.appserver.example/app/calculator/clickphone", postDataMap);

			return null;
		}
	}
}

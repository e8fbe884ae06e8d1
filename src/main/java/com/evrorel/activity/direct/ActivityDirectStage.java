/*
 * Shows the supervision stages of one direct-report item: a header built from the DirectItemData
 * in the "ReportItemData" extra, above a list of stages fetched over HTTP. onCreate must run
 * initViews before initHeaderData, because the header views and the style map are only set there.
 * The DownLoad task then starts, and its result fills the list through AdapterDirectStage. The
 * task's progress dialog and the activity's lifetime are tied: cancelling the dialog finishes the
 * activity, and onDestroy cancels the task and closes the dialog.
 */
package com.evrorel.activity.direct;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evrorel.R;
import com.evrorel.adapter.AdapterDirectStage;
import com.evrorel.dao.DirectItemData;
import com.evrorel.dao.DirectStageData;
import com.evrorel.enums.HouseStyle;
import com.evrorel.util.ActivityCollector;
import com.evrorel.util.AnalysisDirectStageJson;
import com.evrorel.util.HttpUtil;
import com.evrorel.view.LoadFailedDialog;

import java.util.List;
import java.util.Map;

public class ActivityDirectStage extends Activity {
	
	private ListView lvStage;
	private View viewHeader;
	private ImageView userImage;
	private TextView houseOwner;
	private TextView signedTime;
	private TextView houseAddress;
	private TextView houseArea;
	private TextView houseType;
	private TextView houseStyle;
	private TextView objectName;
	private TextView objectAddress;
	private TextView objectBuilder;
	private LinearLayout layoutEvaluate;
	
	private AdapterDirectStage adapter;
	private ImageLoader imageLoader;
	/**
	 * Codes from HouseStyle.getValues(), used to turn the item's style byte into display text.
	 */
	private Map<Byte, String> styleMap;
	/**
	 * Kept as a field so onDestroy can cancel the task and dismiss its dialog.
	 */
	private DownLoad downLoad;
	
	/**
	 * Static so that the stage adapter can hand the current item's header data on to
	 * ActivityDirectStageDetail. Set in onCreate from the "ReportItemData" extra.
	 */
	public static DirectItemData itemData;
	
	/**
	 * RGB_565 stores two bytes per pixel instead of four for ARGB_8888, which halves bitmap
	 * memory; an empty or failing owner image URI falls back to the head drawable.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.head)
			.showImageOnFail(R.drawable.head)
			.cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.cacheOnDisk(true)
			.build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_direct_stage);
		ActivityCollector.addActivity(ActivityDirectStage.this);
		
		// Must be set before initHeaderData, which reads it, and before the task starts, since
		// doInBackground takes the tender id from it.
		itemData = (DirectItemData) getIntent().getSerializableExtra("ReportItemData");
		
		initViews();
		initHeaderData();
		
		downLoad = new DownLoad();
		downLoad.execute();
	}



	private void initHeaderData() {
		ImageLoader.getInstance().displayImage(itemData.getOwnerImage(), userImage, options);
		houseOwner.setText(itemData.getHouseOwner());
		signedTime.setText("签约时间：" + itemData.getTime());
		houseAddress.setText(itemData.getAddress() + "/");
		houseArea.setText(itemData.getArea() + "㎡/");
		houseType.setText(itemData.getType() + "/");
		// Linear scan for the key equal to the item's style byte; if none matches, the style view
		// keeps whatever text the layout gave it.
		for (Byte key : styleMap.keySet()) {
			if (key.byteValue() == itemData.getStyle()) {
				houseStyle.setText(styleMap.get(key));
				break;
			}
		}
		objectName.setText(itemData.getProjectName());
		objectAddress.setText(itemData.getProjectAddress());
		objectBuilder.setText(itemData.getBuilder());
	}



	private void initViews() {
		styleMap = HouseStyle.getValues();
		
		imageLoader = ImageLoader.getInstance();
		lvStage = (ListView) findViewById(R.id.lv_direct_stage);
		
		// Inflated with no parent and attached through addHeaderView, so the header scrolls with
		// the list and sits at position 0, before any adapter rows.
		viewHeader = LayoutInflater.from(this).inflate(R.layout.activity_direct_stage_header, null);
		layoutEvaluate = (LinearLayout) viewHeader.findViewById(R.id.layout_stage_header_evaluate);
		userImage = (ImageView) viewHeader.findViewById(R.id.iv_stage_header_image);
		houseOwner = (TextView) viewHeader.findViewById(R.id.tv_stage_header_owner);
		signedTime = (TextView) viewHeader.findViewById(R.id.tv_stage_header_time);
		houseAddress = (TextView) viewHeader.findViewById(R.id.tv_stage_header_house_address);
		houseArea = (TextView) viewHeader.findViewById(R.id.tv_stage_header_house_area);
		houseType = (TextView) viewHeader.findViewById(R.id.tv_stage_header_house_type);
		houseStyle = (TextView) viewHeader.findViewById(R.id.tv_stage_header_house_style);
		objectName = (TextView) viewHeader.findViewById(R.id.tv_stage_header_project_name);
		objectAddress = (TextView) viewHeader.findViewById(R.id.tv_stage_header_project_address);
		objectBuilder = (TextView) viewHeader.findViewById(R.id.tv_stage_header_project_builder);
		
		// The header layout is shared with ActivityDirectStageDetail, which leaves this block
		// visible and fills its ratings; this screen hides it.
		layoutEvaluate.setVisibility(View.GONE);
		lvStage.addHeaderView(viewHeader);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// ImageLoader.getInstance() is a process-wide singleton, so these calls empty the memory
		// and disk caches for every screen, not only this one.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
		System.gc();
		ActivityCollector.removerActivity(ActivityDirectStage.this);
		// 页面关闭（含旋转重建）时取消加载并关闭加载框
		downLoad.cancel(true);
		// Once a task is cancelled, AsyncTask skips onPostExecute, so this dismiss is the only one
		// that runs on that path.
		downLoad.dialog.dismiss();
	}

	private class DownLoad extends AsyncTask<Void, Void, List<DirectStageData>>{
		
		ProgressDialog dialog = new ProgressDialog(ActivityDirectStage.this);
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setTitle("筑梦居  “指”控您的装修");
			dialog.setMessage("加载中，请稍后···");
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);		
			// Cancelling the dialog closes the screen, and onDestroy cancels the task.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				public void onCancel(DialogInterface dialog)
				{
					dialog.dismiss();
					ActivityDirectStage.this.finish();
				}
			});
			dialog.show();
		}
		
		@Override
		protected void onPostExecute(List<DirectStageData> result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// A null list counts as a failed load; the list then keeps only its header and a
			// failure dialog appears.
			if (result == null) { // 加载失败
				new LoadFailedDialog(ActivityDirectStage.this).show();
				return;
			}
			adapter = new AdapterDirectStage(ActivityDirectStage.this, result);
			lvStage.setAdapter(adapter);
		}

		@Override
		protected List<DirectStageData> doInBackground(Void... arg0) {
			// Runs off the main thread; the request address ends in the item's tender id, and the
			// raw response goes to AnalysisDirectStageJson for parsing.
			String json = HttpUtil.getHttpRequest("http://www.home-reports.example/app/report/reportdetail-" + itemData.getTenderId());
			AnalysisDirectStageJson analysis = new AnalysisDirectStageJson(json);
			return analysis.getStageData();
		}
		
	}
	
}

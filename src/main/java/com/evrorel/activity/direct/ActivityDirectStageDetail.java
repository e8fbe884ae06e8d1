/*
 * Shows one stage's details: the shared item header, the stage's name and time in the title bar,
 * worker and user ratings with the user's description, and a list of detail items. onCreate reads
 * the DirectStageData from "ReportItemStage". initViews must then run before initData, because it
 * loads the style and stage maps and finds the views that initData writes to. DownLoad fetches the
 * stage detail by report id and picks a parser by stage code, and onPostExecute fills the ratings
 * and the AdapterDirectStageDetail list. Cancelling the progress dialog finishes the activity, and
 * onDestroy cancels the task and closes the dialog.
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
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evrorel.R;
import com.evrorel.adapter.AdapterDirectStageDetail;
import com.evrorel.dao.DirectItemData;
import com.evrorel.dao.DirectItemDetailData;
import com.evrorel.dao.DirectStageData;
import com.evrorel.enums.HouseStyle;
import com.evrorel.enums.SupervisionStage;
import com.evrorel.util.ActivityCollector;
import com.evrorel.util.AnalysisDirectStageDetail;
import com.evrorel.util.HttpUtil;
import com.evrorel.view.LoadFailedDialog;

import java.util.List;
import java.util.Map;

/**
 * Detail screen for one stage. The shared header comes with the "ReportItemData" extra, and the
 * ratings, description and item list are fetched for this stage's report id.
 */
public class ActivityDirectStageDetail extends Activity {

	private ListView lvDetail;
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
	private ImageView ivBack;
	private TextView tvTitleName;
	private TextView tvTitleTime;
	private RatingBar rbDegree1;
	private RatingBar rbDegree2;
	private RatingBar rbDegree3;
	private RatingBar rbDegree4;
	private RatingBar rbUserDegree1;
	private RatingBar rbUserDegree2;
	private RatingBar rbUserDegree3;
	private RatingBar rbUserDegree4;
	private TextView tvDescribe;

	private AdapterDirectStageDetail adapter;
	private ImageLoader imageLoader;

	private Map<Byte, String> styleMap;
	/**
	 * Stage codes to display names, used for the title bar text.
	 */
	private Map<Byte, String> stageMap;
	
	/**
	 * The stage this screen shows: its stage code chooses the title and the parser, its report id
	 * the request, and its item time the title time.
	 */
	private DirectStageData data;
	private DownLoad downLoad;

	/**
	 * Same image options as the stage list: the head drawable for an empty or failed URI, both
	 * caches on, and two-byte RGB_565 pixels.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.head)
			.showImageOnFail(R.drawable.head).cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_direct_stage_item_detail);
		ActivityCollector.addActivity(ActivityDirectStageDetail.this);

		// Read before initData and the task, since both dereference it.
		data = (DirectStageData) getIntent().getSerializableExtra("ReportItemStage");

		initViews();
		initData();
		
		downLoad = new DownLoad();
		downLoad.execute();
	}

	private void initData() {
		// 表头数据随Intent传来，进程被回收后恢复此页时仍在
		DirectItemData itemData = (DirectItemData) getIntent().getSerializableExtra("ReportItemData");
		
		ImageLoader.getInstance().displayImage(itemData.getOwnerImage(),userImage, options);
		houseOwner.setText(itemData.getHouseOwner());
		signedTime.setText("签约时间：" + itemData.getTime());
		houseAddress.setText(itemData.getAddress() + "/");
		houseArea.setText(itemData.getArea() + "㎡/");
		houseType.setText(itemData.getType() + "/");
		// If no style key matches the item's style byte, the style view keeps its layout text.
		for (Byte key : styleMap.keySet()) {
			if (key.byteValue() == itemData.getStyle()) {
				houseStyle.setText(styleMap.get(key));
				break;
			}
		}
		objectName.setText(itemData.getProjectName());
		objectAddress.setText(itemData.getProjectAddress());
		objectBuilder.setText(itemData.getBuilder());
		
		// There is no break, but map keys are unique, so at most one key matches; with no match
		// the title keeps its layout text.
		for (Byte key : stageMap.keySet()) {
			if (key.byteValue() == data.getStage()) {
				tvTitleName.setText(stageMap.get(key));
			}
		}
		tvTitleTime.setText(data.getItemTime());
		
	}

	private void initViews() {
		styleMap = HouseStyle.getValues();
		stageMap = SupervisionStage.getValues();

		imageLoader = ImageLoader.getInstance();
		lvDetail = (ListView) findViewById(R.id.lv_direct_stage_item_detail);
		ivBack = (ImageView) findViewById(R.id.iv_direct_stage_detail_back);
		tvTitleName = (TextView) findViewById(R.id.tv_direct_stage_detail_title_name);
		tvTitleTime = (TextView) findViewById(R.id.tv_direct_stage_detail_title_time);

		// The ratings and the description also live in this header, so they scroll off with the
		// list instead of staying fixed.
		viewHeader = LayoutInflater.from(this).inflate(
				R.layout.activity_direct_stage_header, null);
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
		
		rbDegree1 = (RatingBar) viewHeader.findViewById(R.id.rb_stage_header_craft);
		rbDegree2 = (RatingBar) viewHeader.findViewById(R.id.rb_stage_header_cooperate);
		rbDegree3 = (RatingBar) viewHeader.findViewById(R.id.rb_stage_header_attitude);
		rbDegree4 = (RatingBar) viewHeader.findViewById(R.id.rb_stage_header_offer);
		rbUserDegree1 = (RatingBar) viewHeader.findViewById(R.id.rb_stage_header_user_quality);
		rbUserDegree2 = (RatingBar) viewHeader.findViewById(R.id.rb_stage_header_user_schedule);
		rbUserDegree3 = (RatingBar) viewHeader.findViewById(R.id.rb_stage_header_user_attitude);
		rbUserDegree4 = (RatingBar) viewHeader.findViewById(R.id.rb_stage_header_user_offer);
		tvDescribe = (TextView) viewHeader.findViewById(R.id.tv_stage_header_describe);

		// The back arrow only finishes the activity; onDestroy then does the cleanup.
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ActivityDirectStageDetail.this.finish();
			}
		});
		lvDetail.addHeaderView(viewHeader);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// These act on the process-wide ImageLoader singleton, so every screen's cached images are
		// cleared.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
		System.gc();
		ActivityCollector.removerActivity(ActivityDirectStageDetail.this);
		// 页面关闭时取消加载并关闭加载框
		downLoad.cancel(true);
		// A cancelled AsyncTask never reaches onPostExecute, so the dialog is dismissed here for
		// that case.
		downLoad.dialog.dismiss();
	}

	private class DownLoad extends AsyncTask<Void, Void, List<DirectItemDetailData>> {
		
		ProgressDialog dialog = new ProgressDialog(ActivityDirectStageDetail.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setTitle("筑梦居  “指”控您的装修");
			dialog.setMessage("加载中，请稍后···");
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			// Cancelling the dialog finishes the activity, and onDestroy cancels the request.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
					ActivityDirectStageDetail.this.finish();
				}
			});
			dialog.show();
		}

		/**
		 * Only the first element supplies the header's ratings and description. The whole list
		 * then feeds the adapter; an empty list is shown as a failed load.
		 */
		@Override
		protected void onPostExecute(List<DirectItemDetailData> result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// The empty check is needed because get(0) below would throw IndexOutOfBoundsException
			// on an empty list.
			if (result == null || result.isEmpty()) { // 加载失败或没有详情
				new LoadFailedDialog(ActivityDirectStageDetail.this).show();
				return;
			}
			// degree1 to degree4 fill the craft, cooperation, attitude and offer bars, and the
			// user degrees fill the quality, schedule, attitude and offer bars, matching the view
			// ids bound in initViews.
			rbDegree1.setRating(result.get(0).getDegree1());
			rbDegree2.setRating(result.get(0).getDegree2());
			rbDegree3.setRating(result.get(0).getDegree3());
			rbDegree4.setRating(result.get(0).getDegree4());
			rbUserDegree1.setRating(result.get(0).getUserDegree1());
			rbUserDegree2.setRating(result.get(0).getUserDegree2());
			rbUserDegree3.setRating(result.get(0).getUserDegree3());
			rbUserDegree4.setRating(result.get(0).getUserDegree4());
			// A description equal to the text "null" counts as absent and hides the view, so the
			// header shrinks instead of showing that word.
			if (!result.get(0).getUserDescripe().equals("null")) {
				tvDescribe.setText(result.get(0).getUserDescripe());
			} else {
				tvDescribe.setVisibility(View.GONE);
			}
			// The adapter gets the whole list, including the first element that also fed the
			// header.
			adapter = new AdapterDirectStageDetail(
					ActivityDirectStageDetail.this, result);
			lvDetail.setAdapter(adapter);
		}

		@Override
		protected List<DirectItemDetailData> doInBackground(Void... arg0) {
			// Runs off the main thread; the request address ends in this stage's report id, and
			// AnalysisDirectStageDetail parses the raw response.
			String json = HttpUtil
					.getHttpRequest("http://www.home-reports.example/app/report/stagedetail-"
							+ data.getReportId());
			AnalysisDirectStageDetail analysis = new AnalysisDirectStageDetail(json);
			// 竣工 is parsed with a separate method. Every other code uses the generic stage parser.
			if (data.getStage() == SupervisionStage.JUNGONG.getValue()) {
				return analysis.getJunGongStageDetailData();
			} else {
				return analysis.getStageDetailData();
			}
		}

	}

}

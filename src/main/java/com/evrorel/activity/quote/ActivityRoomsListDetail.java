/*
 * Shows the cost breakdown of one room from a renovation quote. onCreate reads a serialized
 * RoomData from the launching intent, initView binds the layout's views to fields, and
 * setDetailData fills them. setDetailData shows the room header, sorts construction items into six
 * stage sections with per-stage and overall totals, and lists materials with their own total.
 * Material images load through the shared ImageLoader singleton, whose caches onDestroy clears
 * before the activity leaves ActivityCollector.
 */
package com.evrorel.activity.quote;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evrorel.R;
import com.evrorel.dao.RoomData;
import com.evrorel.fragment.FragmentQuote;
import com.evrorel.util.ActivityCollector;

import java.text.DecimalFormat;

public class ActivityRoomsListDetail extends Activity {

	/**
	 * Pattern "0" prints no fractional digits and rounds, so a total of 1234.6 shows as "1235".
	 */
	private static DecimalFormat df = new DecimalFormat("0");

	private TextView tvName, tvMoney, tvHouseType, tvHouseTotal, tvConsMoney,
			tvStage1Money, tvStage2Money, tvStage3Money, tvStage4Money,
			tvStage5Money, tvStage6Money, tvMaterMoney;
	private LinearLayout lyCons, lyConsStage1, lyConsStage2, lyConsStage3,
			lyConsStage4, lyConsStage5, lyConsStage6;
	private LinearLayout lyConsStage1Add, lyConsStage2Add, lyConsStage3Add,
			lyConsStage4Add, lyConsStage5Add, lyConsStage6Add;
	private LinearLayout lyMater, lyMaterList;
	private ImageView ivBack, ivRoom;

	private ImageLoader imageLoader;

	/**
	 * Index i here matches index i of imageID. RoomData's room name must equal one entry exactly
	 * for the header to be filled.
	 */
	public static final String[] roomName = { "客厅", "餐厅", "主卧", "次卧", "次卧1",
			"厨房", "卫生间", "卫生间1", "卫生间2", "阳台", "阳台1", "阳台2" };
	private String[] stagesName = { "准备开工", "水电阶段", "泥瓦阶段", "木工阶段", "油漆阶段",
			"竣工阶段" };

	/**
	 * Parallel to roomName, so roomName[i] shows imageID[i]. Several rooms share one drawable,
	 * such as the three bathroom entries.
	 */
	private int[] imageID = { R.drawable.show_guestroom,
			R.drawable.show_restaurant, R.drawable.show_firstbedroom,
			R.drawable.show_minorbedroom, R.drawable.show_minorbedroom,
			R.drawable.show_kitchen, R.drawable.show_toilet,
			R.drawable.show_toilet, R.drawable.show_toilet,
			R.drawable.show_balcony, R.drawable.show_balcony,
			R.drawable.show_balcony };

	/**
	 * Shared by every material row; an empty or failing URI shows the head drawable instead.
	 * RGB_565 uses 2 bytes per pixel rather than 4 and drops alpha.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.head) // 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.head) // 设置图片加载/解码过程中错误时候显示的图片
			.cacheInMemory(true) // 是否緩存都內存中
			.bitmapConfig(Bitmap.Config.RGB_565) // 图片的解码类型
			.cacheOnDisk(true) // 是否緩存都SD卡中
			.build(); // 创建配置过得DisplayImageOption对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_room_list_detail);
		// Paired with removerActivity in onDestroy.
		ActivityCollector.addActivity(this);
		// Null when the extra is missing, in which case the views keep their layout defaults.
		RoomData data = (RoomData) getIntent().getSerializableExtra(
				FragmentQuote.PLAN_DETAIL_DATA);
		// Must run before setDetailData, whose view fields stay null until findViewById assigns
		// them here.
		initView();
		if (data != null) {
			setDetailData(data);
		}
	}

	private void initView() {
		// This field is used only by onDestroy to clear caches; setDetailData fetches the
		// singleton again itself.
		imageLoader = ImageLoader.getInstance();
		ivBack = (ImageView) findViewById(R.id.iv_room_list_detail_back);
		ivRoom = (ImageView) findViewById(R.id.iv_room_list_detail);
		tvName = (TextView) findViewById(R.id.tv_room_list_detail_name);
		tvMoney = (TextView) findViewById(R.id.tv_room_list_detail_money);
		tvHouseType = (TextView) findViewById(R.id.tv_room_list_detail_house);
		tvHouseTotal = (TextView) findViewById(R.id.tv_room_list_detail_house_total);
		lyCons = (LinearLayout) findViewById(R.id.layout_room_list_detail_construct);
		tvConsMoney = (TextView) findViewById(R.id.tv_room_list_detail_construct);
		tvStage1Money = (TextView) findViewById(R.id.tv_room_list_detail_construct1_money);
		tvStage2Money = (TextView) findViewById(R.id.tv_room_list_detail_construct2_money);
		tvStage3Money = (TextView) findViewById(R.id.tv_room_list_detail_construct3_money);
		tvStage4Money = (TextView) findViewById(R.id.tv_room_list_detail_construct4_money);
		tvStage5Money = (TextView) findViewById(R.id.tv_room_list_detail_construct5_money);
		tvStage6Money = (TextView) findViewById(R.id.tv_room_list_detail_construct6_money);
		lyConsStage1 = (LinearLayout) findViewById(R.id.layout_room_list_detail_construct1);
		lyConsStage2 = (LinearLayout) findViewById(R.id.layout_room_list_detail_construct2);
		lyConsStage3 = (LinearLayout) findViewById(R.id.layout_room_list_detail_construct3);
		lyConsStage4 = (LinearLayout) findViewById(R.id.layout_room_list_detail_construct4);
		lyConsStage5 = (LinearLayout) findViewById(R.id.layout_room_list_detail_construct5);
		lyConsStage6 = (LinearLayout) findViewById(R.id.layout_room_list_detail_construct6);
		lyConsStage1Add = (LinearLayout) findViewById(R.id.layout_room_list_detail_construct1_add);
		lyConsStage2Add = (LinearLayout) findViewById(R.id.layout_room_list_detail_construct2_add);
		lyConsStage3Add = (LinearLayout) findViewById(R.id.layout_room_list_detail_construct3_add);
		lyConsStage4Add = (LinearLayout) findViewById(R.id.layout_room_list_detail_construct4_add);
		lyConsStage5Add = (LinearLayout) findViewById(R.id.layout_room_list_detail_construct5_add);
		lyConsStage6Add = (LinearLayout) findViewById(R.id.layout_room_list_detail_construct6_add);
		lyMater = (LinearLayout) findViewById(R.id.layout_room_list_detail_materials);
		tvMaterMoney = (TextView) findViewById(R.id.tv_room_list_detail_materials_money);
		lyMaterList = (LinearLayout) findViewById(R.id.layout_room_list_detail_materials_add);

		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	/**
	 * Fills the screen from one RoomData. Each construction item adds amount × price to its stage
	 * accumulator, and each material adds costFrom × productCount to materMoney. All accumulators
	 * start at 0, so a stage with no items shows "0".
	 */
	private void setDetailData(RoomData data) {
		double stage1Total = 0;
		double stage2Total = 0;
		double stage3Total = 0;
		double stage4Total = 0;
		double stage5Total = 0;
		double stage6Total = 0;
		double materMoney = 0;
		// Stops at the first matching name. If nothing matches, image, name, money and house
		// fields stay unset. getRoomName() must be non-null or equals throws.
		for (int i = 0; i < roomName.length; i++) {
			if (data.getRoomName().equals(roomName[i])) {
				ivRoom.setImageResource(imageID[i]);
				tvName.setText(roomName[i]);
				tvMoney.setText(data.getRoomTotal());
				tvHouseType.setText(data.getHouseType());
				tvHouseTotal.setText(data.getHouseTotal());
				break;
			}
		}
		// An empty construction list hides the whole construction block. Otherwise each stage
		// section is made visible only when an item of that stage is found.
		if (data.getDetailsCon().size() != 0) {
			for (int i = 0; i < data.getDetailsCon().size(); i++) {
				// Inflated with a null parent so each item gets its own standalone row, attached
				// below by addView.
				View viewCons = LayoutInflater.from(this).inflate(
						R.layout.activity_room_list_detail_construct, null);
				TextView tvName = (TextView) viewCons
						.findViewById(R.id.tv_room_list_detail_construct_name);
				TextView tvAmount = (TextView) viewCons
						.findViewById(R.id.tv_room_list_detail_construct_num);
				TextView tvUnit = (TextView) viewCons
						.findViewById(R.id.tv_room_list_detail_construct_unit);
				TextView tvPrice = (TextView) viewCons
						.findViewById(R.id.tv_room_list_detail_construct_price);
				tvName.setText(data.getDetailsCon().get(i).getName());
				tvAmount.setText(data.getDetailsCon().get(i).getAmount());
				tvUnit.setText(data.getDetailsCon().get(i).getUnit());
				tvPrice.setText(String
						.valueOf(data.getDetailsCon().get(i).getPrice()));
				// A stage outside 1 to 6 matches no case, so its row is filled but never added and
				// its cost is not counted.
				switch (data.getDetailsCon().get(i).getStage()) {
				case 1:
					lyConsStage1.setVisibility(View.VISIBLE);
					lyConsStage1Add.addView(viewCons);
					// Amount is a string parsed here, so a non-numeric amount throws
					// NumberFormatException and aborts the screen. For example, amount "2.5" at
					// price 80 adds 200.
					stage1Total += Double.parseDouble(data.getDetailsCon()
							.get(i).getAmount())
							* data.getDetailsCon().get(i).getPrice();
					break;
				case 2:
					lyConsStage2.setVisibility(View.VISIBLE);
					lyConsStage2Add.addView(viewCons);
					stage2Total += Double.parseDouble(data.getDetailsCon()
							.get(i).getAmount())
							* data.getDetailsCon().get(i).getPrice();
					break;
				case 3:
					lyConsStage3.setVisibility(View.VISIBLE);
					lyConsStage3Add.addView(viewCons);
					stage3Total += Double.parseDouble(data.getDetailsCon()
							.get(i).getAmount())
							* data.getDetailsCon().get(i).getPrice();
					break;
				case 4:
					lyConsStage4.setVisibility(View.VISIBLE);
					lyConsStage4Add.addView(viewCons);
					stage4Total += Double.parseDouble(data.getDetailsCon()
							.get(i).getAmount())
							* data.getDetailsCon().get(i).getPrice();
					break;
				case 5:
					lyConsStage5.setVisibility(View.VISIBLE);
					lyConsStage5Add.addView(viewCons);
					stage5Total += Double.parseDouble(data.getDetailsCon()
							.get(i).getAmount())
							* data.getDetailsCon().get(i).getPrice();
					break;
				case 6:
					lyConsStage6.setVisibility(View.VISIBLE);
					lyConsStage6Add.addView(viewCons);
					stage6Total += Double.parseDouble(data.getDetailsCon()
							.get(i).getAmount())
							* data.getDetailsCon().get(i).getPrice();
					break;
				}
			}
			// Overall construction cost is the plain sum of the six stage totals, shown in
			// tvConsMoney.
			double stagesMoney = stage1Total + stage2Total + stage3Total
					+ stage4Total + stage5Total + stage6Total;
			tvConsMoney.setText(df.format(stagesMoney));
			tvStage1Money.setText(df.format(stage1Total));
			tvStage2Money.setText(df.format(stage2Total));
			tvStage3Money.setText(df.format(stage3Total));
			tvStage4Money.setText(df.format(stage4Total));
			tvStage5Money.setText(df.format(stage5Total));
			tvStage6Money.setText(df.format(stage6Total));
		} else {
			lyCons.setVisibility(View.GONE);
		}
		// An empty material list hides the materials block entirely. Otherwise every product gets
		// one row, added in list order.
		if (data.getDetailsPro().size() != 0) {
			for (int i = 0; i < data.getDetailsPro().size(); i++) {
				View viewMater = LayoutInflater.from(this).inflate(
						R.layout.activity_room_list_detail_materials, null);
				ImageView ivphoto = (ImageView) viewMater
						.findViewById(R.id.iv_room_list_detail_materials);
				TextView tvDescribe = (TextView) viewMater
						.findViewById(R.id.tv_room_list_detail_materials_describe);
				TextView tvPrice = (TextView) viewMater
						.findViewById(R.id.tv_room_list_detail_materials_price);
				TextView tvNum = (TextView) viewMater
						.findViewById(R.id.tv_room_list_detail_materials_num);
				// The row is attached before its texts are set, which is harmless because the same
				// view objects are updated.
				lyMaterList.addView(viewMater);
				tvDescribe.setText(data.getDetailsPro().get(i).getName());
				tvPrice.setText(data.getDetailsPro().get(i).getCostFrom());
				tvNum.setText(data.getDetailsPro().get(i).getProductCount());
				// Loads asynchronously into ivphoto, so the image may appear after the rest of the
				// row.
				ImageLoader.getInstance().displayImage(data.getDetailsPro().get(i).getImageUrl(), ivphoto, options);
				// Both price and count are strings parsed to double, so costFrom "120" with count
				// "3" adds 360. An unparsable value throws NumberFormatException.
				materMoney += Double.parseDouble(data.getDetailsPro().get(i)
						.getCostFrom())
						* Double.parseDouble(data.getDetailsPro().get(i)
								.getProductCount());
			}
			// Like the stage totals, the material sum is shown without decimals.
			tvMaterMoney.setText(df.format(materMoney));
		} else {
			lyMater.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears both memory and disk caches of the shared singleton, so any image it had cached
		// must be loaded again by whichever screen next asks for it.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
		// Only a hint to the runtime; collection is not guaranteed.
		System.gc();
		// Removes this instance from the collector that onCreate added it to.
		ActivityCollector.removerActivity(this);
	}
}

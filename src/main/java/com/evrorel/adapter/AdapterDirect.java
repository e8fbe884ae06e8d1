/*
 * Binds a list of DirectItemData to rows of fragment_direct_item, one row per entry, showing
 * owner, signing time, house details, up to three pictures loaded through ImageLoader, and a strip
 * of seven stage markers. getView inflates a row once and keeps a Wrapper in its tag, then on
 * every bind calls packData. packData loads that row's seven stage image and text views into three
 * adapter-wide lists and greys them all out. The stage loop that follows reads those same lists,
 * so packData must run first for the row being bound. initData, run from the constructor, reads
 * the screen width and the style and stage maps, and needs the context to be an Activity.
 */
package com.evrorel.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evrorel.R;
import com.evrorel.dao.DirectItemData;
import com.evrorel.enums.HouseStyle;
import com.evrorel.enums.SupervisionStage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 直通车适配器
public class AdapterDirect extends BaseAdapter{
	private Context context;
	private List<DirectItemData> listDirect;
	/**
	 * Hold the seven stage marker views of whichever row is being bound, and are shared by every
	 * row; packData refills them on each bind, so index i is the marker for stage key i+1.
	 */
	private List<ImageView> stageImage;
	private List<TextView> stageTextUp;
	private List<TextView> stageTextDown;
	//屏幕宽度
	private int screenW;
	//阶段枚举
	private Map<Byte, String> stageMap;
	//风格枚举
	private Map<Byte, String> styleMap;
	// ImageLoader设置类
	private DisplayImageOptions options=new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.head)
				.showImageOnFail(R.drawable.head)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisk(true)
				.build();

	
	/**
	 * Keeps the caller's list reference, not a copy, and calls initData, which casts the context
	 * to Activity, so passing any other Context throws ClassCastException.
	 */
	public AdapterDirect(Context context,List<DirectItemData> listDirect) {
		super();
		this.context = context;
		this.listDirect = listDirect;
		initData();
	}
	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked to bind from it.
		return listDirect != null ? listDirect.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return listDirect.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the id, so an id follows the row's place in the list rather than
		// the item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View contentView;
		Wrapper wrapper;
		// A new row gets its Wrapper stored in the view tag, and a recycled row gets it back from
		// the tag. Both paths call packData so that the shared stage lists point at this row and
		// all its markers start grey before the highlight loop below.
		if(convertView==null){
			contentView=LayoutInflater.from(context).inflate(R.layout.fragment_direct_item, null);
			wrapper=new Wrapper(contentView);
			packData(wrapper);
			contentView.setTag(wrapper);
		}else{
			contentView=convertView;
			wrapper=(Wrapper)contentView.getTag();
			packData(wrapper);
		}
		
		wrapper.getTvHouseOwner().setText(listDirect.get(position).getHouseOwner());
		wrapper.getTvTime().setText("签约时间："+listDirect.get(position).getTime());
		// Address, area and type each end with a slash as a separator, e.g. an area of 90 renders
		// as "90㎡/".
		wrapper.getTvHouseAddress().setText(listDirect.get(position).getAddress()+"/");
		wrapper.getTvHouseArea().setText(listDirect.get(position).getArea()+"㎡/");
		wrapper.getTvHouseType().setText(listDirect.get(position).getType()+"/");
		// If no style key matches, the style text stays empty, not the previous row's.
		wrapper.getTvHouseStyle().setText("");
		// Compares the item's style code with each key of the style map and shows the name of the
		// first key that matches.
		for(Byte key:styleMap.keySet()){
			if(key==listDirect.get(position).getStyle()){
				wrapper.getTvHouseStyle().setText(styleMap.get(key));
				break;
			}
		}
		wrapper.getTvBuilder().setText(listDirect.get(position).getBuilder());
		// 设置imageView的高度
		wrapper.getIvBuilderShow1().getLayoutParams().height=(screenW-30)/3;
		// Together with the line above, sizes each picture to one third of the screen width less
		// 30 px, using integer division, e.g. a 1080 px wide screen gives (1080-30)/3 = 350 px
		// high.
		wrapper.getIvBuilderShow2().getLayoutParams().height=(screenW-30)/3;
		wrapper.getIvBuilderShow3().getLayoutParams().height=(screenW-30)/3;
		// Up to three URLs are loaded and any extra URLs are ignored. All three ImageViews are
		// cleared first, so with one or two URLs, or none, a recycled row keeps no old pictures.
		ImageLoader.getInstance().displayImage(null, wrapper.getIvBuilderShow1());
		ImageLoader.getInstance().displayImage(null, wrapper.getIvBuilderShow2());
		ImageLoader.getInstance().displayImage(null, wrapper.getIvBuilderShow3());
		// An empty URL list skips loading. Sizes 1, 2 and 3 or more decide how many leading views
		// get a URL, taken from indexes 0 upward. Each load uses options, which shows the head
		// drawable for an empty URI or a failed load.
		if(listDirect.get(position).getListImageURL().size()>0){
			if(listDirect.get(position).getListImageURL().size()<=1){
				ImageLoader.getInstance().displayImage(listDirect.get(position).getListImageURL().get(0), wrapper.getIvBuilderShow1(),options);
			}else if(listDirect.get(position).getListImageURL().size()<=2){
				ImageLoader.getInstance().displayImage(listDirect.get(position).getListImageURL().get(0), wrapper.getIvBuilderShow1(),options);
				ImageLoader.getInstance().displayImage(listDirect.get(position).getListImageURL().get(1), wrapper.getIvBuilderShow2(),options);
			}else if(listDirect.get(position).getListImageURL().size()>=3){
				ImageLoader.getInstance().displayImage(listDirect.get(position).getListImageURL().get(0), wrapper.getIvBuilderShow1(),options);
				ImageLoader.getInstance().displayImage(listDirect.get(position).getListImageURL().get(1), wrapper.getIvBuilderShow2(),options);
				ImageLoader.getInstance().displayImage(listDirect.get(position).getListImageURL().get(2), wrapper.getIvBuilderShow3(),options);
			}
		}
		// 查看阶段
		for(Byte key:stageMap.keySet()){
			// For each stage key, scans the item's stage list; on a match the marker at key-1
			// switches to stage_is with red text, e.g. key 3 lights the third marker. Keys must
			// lie in 1 to 7, the size of the shared lists, or get throws
			// IndexOutOfBoundsException. Stages not in the item's list keep the grey state
			// packData gave them.
			for(int i=0;i<listDirect.get(position).getListStage().size();i++){
				if(key==listDirect.get(position).getListStage().get(i)){
					stageImage.get(key-1).setImageResource(R.drawable.stage_is);
					stageTextUp.get(key-1).setTextColor(Color.RED);
					stageTextDown.get(key-1).setTextColor(Color.RED);
					// One match is enough to light a stage, so the scan for this key ends here.
					break;
				}
			}
		}
		
		return contentView;
	}

	// 初始化数据
	private void initData(){
		// The shared stage lists are created once here; packData only clears and refills them.
		stageImage=new ArrayList<ImageView>();
		stageTextUp=new ArrayList<TextView>();
		stageTextDown=new ArrayList<TextView>();
		// 获取屏幕宽度
		WindowManager wm = ((Activity) context).getWindowManager();	
		// The width is read once, in pixels, and reused for every row's picture height.
		screenW = wm.getDefaultDisplay().getWidth();
		// 初始化风格和阶段枚举
		styleMap = HouseStyle.getValues();
		// Both maps are loaded once and afterwards only looked up by key in getView.
		stageMap = SupervisionStage.getValues();
	}
	
	// 给Wrapper内的控件赋值
	private void packData(Wrapper wrapper){
		// Clearing first leaves exactly seven entries for this row. Without it the lists would
		// grow on every bind, and index key-1 would keep pointing at the first row's views.
		stageImage.clear();
		stageTextUp.clear();
		stageTextDown.clear();
		stageImage.add(wrapper.getIvStage1());
		stageImage.add(wrapper.getIvStage2());
		stageImage.add(wrapper.getIvStage3());
		stageImage.add(wrapper.getIvStage4());
		stageImage.add(wrapper.getIvStage5());
		stageImage.add(wrapper.getIvStage6());
		stageImage.add(wrapper.getIvStage7());
		stageTextUp.add(wrapper.getTvStage1Up());
		stageTextUp.add(wrapper.getTvStage2Up());
		stageTextUp.add(wrapper.getTvStage3Up());
		stageTextUp.add(wrapper.getTvStage4Up());
		stageTextUp.add(wrapper.getTvStage5Up());
		stageTextUp.add(wrapper.getTvStage6Up());
		stageTextUp.add(wrapper.getTvStage7Up());
		stageTextDown.add(wrapper.getTvStage1Down());
		stageTextDown.add(wrapper.getTvStage2Down());
		stageTextDown.add(wrapper.getTvStage3Down());
		stageTextDown.add(wrapper.getTvStage4Down());
		stageTextDown.add(wrapper.getTvStage5Down());
		stageTextDown.add(wrapper.getTvStage6Down());
		stageTextDown.add(wrapper.getTvStage7Down());
		// Resets all seven markers to stage_no with grey text, so a recycled row shows no stage
		// still lit from its earlier item.
		for(int i=0;i<stageTextUp.size();i++){
			stageImage.get(i).setImageResource(R.drawable.stage_no);
			stageTextUp.get(i).setTextColor(Color.GRAY);
			stageTextDown.get(i).setTextColor(Color.GRAY);
		}
	}
	
	/**
	 * Holds the row view and hands out its child views. Each getter runs findViewById on every
	 * call and stores the result in its field, but that field is not read back, so repeated calls
	 * search the row again.
	 */
	private class Wrapper{
		private View view;
		//户主姓名
		private TextView tvHouseOwner;
		//签约时间
		private TextView tvTime;
		//户型信息
		private TextView tvHouseAddress;
		private TextView tvHouseArea;
		private TextView tvHouseType;
		private TextView tvHouseStyle;
		//建材城
		private TextView tvBuilder;
		private ImageView ivBuilderShow1;
		private ImageView ivBuilderShow2;
		private ImageView ivBuilderShow3;
		// 实时阶段
		private ImageView ivStage1;
		private ImageView ivStage2;
		private ImageView ivStage3;
		private ImageView ivStage4;
		private ImageView ivStage5;
		private ImageView ivStage6;
		private ImageView ivStage7;
		private TextView tvStage1Up;
		private TextView tvStage2Up;
		private TextView tvStage3Up;
		private TextView tvStage4Up;
		private TextView tvStage5Up;
		private TextView tvStage6Up;
		private TextView tvStage7Up;
		private TextView tvStage1Down;
		private TextView tvStage2Down;
		private TextView tvStage3Down;
		private TextView tvStage4Down;
		private TextView tvStage5Down;
		private TextView tvStage6Down;
		private TextView tvStage7Down;
		
		public Wrapper(View view) {
			super();
			this.view = view;

		}
		public ImageView getIvStage1() {
			ivStage1=(ImageView)view.findViewById(R.id.iv_direct_stage1);
			return ivStage1;
		}
		public TextView getTvStage1Up() {
			// The upper and lower texts of stage N use the ids tv_direct_stageN and
			// tv_direct_stageN_N, which packData gathers in stage order.
			tvStage1Up=(TextView)view.findViewById(R.id.tv_direct_stage1);
			return tvStage1Up;
		}
		public TextView getTvStage1Down() {
			tvStage1Down=(TextView)view.findViewById(R.id.tv_direct_stage1_1);
			return tvStage1Down;
		}
		public ImageView getIvStage2() {
			ivStage2=(ImageView)view.findViewById(R.id.iv_direct_stage2);
			return ivStage2;
		}
		public TextView getTvStage2Up() {
			tvStage2Up=(TextView)view.findViewById(R.id.tv_direct_stage2);
			return tvStage2Up;
		}
		public TextView getTvStage2Down() {
			tvStage2Down=(TextView)view.findViewById(R.id.tv_direct_stage2_2);
			return tvStage2Down;
		}
		public ImageView getIvStage3() {
			ivStage3=(ImageView)view.findViewById(R.id.iv_direct_stage3);
			return ivStage3;
		}
		public TextView getTvStage3Up() {
			tvStage3Up=(TextView)view.findViewById(R.id.tv_direct_stage3);
			return tvStage3Up;
		}
		public TextView getTvStage3Down() {
			tvStage3Down=(TextView)view.findViewById(R.id.tv_direct_stage3_3);
			return tvStage3Down;
		}
		public ImageView getIvStage4() {
			ivStage4=(ImageView)view.findViewById(R.id.iv_direct_stage4);
			return ivStage4;
		}
		public TextView getTvStage4Up() {
			tvStage4Up=(TextView)view.findViewById(R.id.tv_direct_stage4);
			return tvStage4Up;
		}
		public TextView getTvStage4Down() {
			tvStage4Down=(TextView)view.findViewById(R.id.tv_direct_stage4_4);
			return tvStage4Down;
		}
		public ImageView getIvStage5() {
			ivStage5=(ImageView)view.findViewById(R.id.iv_direct_stage5);
			return ivStage5;
		}
		public TextView getTvStage5Up() {
			tvStage5Up=(TextView)view.findViewById(R.id.tv_direct_stage5);
			return tvStage5Up;
		}
		public TextView getTvStage5Down() {
			tvStage5Down=(TextView)view.findViewById(R.id.tv_direct_stage5_5);
			return tvStage5Down;
		}
		public ImageView getIvStage6() {
			ivStage6=(ImageView)view.findViewById(R.id.iv_direct_stage6);
			return ivStage6;
		}
		public TextView getTvStage6Up() {
			tvStage6Up=(TextView)view.findViewById(R.id.tv_direct_stage6);
			return tvStage6Up;
		}
		public TextView getTvStage6Down() {
			tvStage6Down=(TextView)view.findViewById(R.id.tv_direct_stage6_6);
			return tvStage6Down;
		}
		public ImageView getIvStage7() {
			ivStage7=(ImageView)view.findViewById(R.id.iv_direct_stage7);
			return ivStage7;
		}
		public TextView getTvStage7Up() {
			tvStage7Up=(TextView)view.findViewById(R.id.tv_direct_stage7);
			return tvStage7Up;
		}
		public TextView getTvStage7Down() {
			tvStage7Down=(TextView)view.findViewById(R.id.tv_direct_stage7_7);
			return tvStage7Down;
		}
		public TextView getTvHouseOwner() {
			tvHouseOwner=(TextView)view.findViewById(R.id.tv_direct_owner);
			return tvHouseOwner;
		}
		public TextView getTvTime() {
			tvTime=(TextView)view.findViewById(R.id.tv_direct_time);
			return tvTime;
		}
		public TextView getTvHouseAddress() {
			tvHouseAddress=(TextView)view.findViewById(R.id.tv_direct_address);
			return tvHouseAddress;
		}
		public TextView getTvHouseArea() {
			tvHouseArea=(TextView)view.findViewById(R.id.tv_direct_area);
			return tvHouseArea;
		}
		public TextView getTvHouseType() {
			tvHouseType=(TextView)view.findViewById(R.id.tv_direct_type);
			return tvHouseType;
		}
		public TextView getTvHouseStyle() {
			tvHouseStyle=(TextView)view.findViewById(R.id.tv_direct_style);
			return tvHouseStyle;
		}
		public TextView getTvBuilder() {
			tvBuilder=(TextView)view.findViewById(R.id.tv_direct_builder);
			return tvBuilder;
		}
		/**
		 * The three picture views whose height getView sets from the screen width on every bind.
		 */
		public ImageView getIvBuilderShow1() {
			ivBuilderShow1=(ImageView)view.findViewById(R.id.iv_direct_show1);
			return ivBuilderShow1;
		}
		public ImageView getIvBuilderShow2() {
			ivBuilderShow2=(ImageView)view.findViewById(R.id.iv_direct_show2);
			return ivBuilderShow2;
		}
		public ImageView getIvBuilderShow3() {
			ivBuilderShow3=(ImageView)view.findViewById(R.id.iv_direct_show3);
			return ivBuilderShow3;
		}

	}
}

/*
 * Binds a list of DirectStageData to report stage rows, choosing one of three layouts per row from
 * two facts: whether the stage is tagged, and whether its tag time equals the pending text 待验收.
 * getView inflates a fresh view on each call rather than reusing convertView, and attaches the
 * wrapper for that layout. Only untagged, non-pending rows get a click listener, which opens
 * ActivityDirectStageDetail with the row's stage data and the header data held in
 * ActivityDirectStage.itemData. Stage names come from the SupervisionStage map loaded in the
 * constructor.
 */
package com.evrorel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrorel.R;
import com.evrorel.activity.direct.ActivityDirectStage;
import com.evrorel.activity.direct.ActivityDirectStageDetail;
import com.evrorel.dao.DirectStageData;
import com.evrorel.enums.SupervisionStage;

import java.util.List;
import java.util.Map;

//报告详细信息阶段视图
public class AdapterDirectStage extends BaseAdapter{
	private Context context;
	//阶段数据
	private List<DirectStageData> stageData;
	//阶段枚举
	private Map<Byte, String> stageMap;
	//阶段点击区域
	private LinearLayout layout;

	public AdapterDirectStage(Context context, List<DirectStageData> stageData) {
		super();
		this.context = context;
		this.stageData = stageData;
		// The stage map is fetched once and afterwards only looked up by key in getView.
		stageMap=SupervisionStage.getValues();
	}

	@Override
	public int getCount() {	
		// Requires a non-null list, since size() is called on it directly.
		return stageData.size();
	}

	@Override
	public Object getItem(int position) {
		return stageData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never used, so every row is inflated anew and the tags set on views here
		// are never read back by getView.
		View contentView=null;
		// 该阶段以标记且不是待验收阶段
		if(stageData.get(position).getIsTag()&&!stageData.get(position).getTagTime().equals("待验收")){
			// Tagged and not pending: the tag layout with the description shown and the tag time
			// as its text. Each branch test calls equals on getTagTime, so the tag time must not
			// be null.
			contentView=LayoutInflater.from(context).inflate(R.layout.activity_direct_stage_item_tag, null);
			WrapperTag wrapper=new WrapperTag(contentView);
			contentView.setTag(wrapper);
			wrapper.getTvDescribe().setVisibility(View.VISIBLE);
			wrapper.getTvTime().setText(stageData.get(position).getTagTime());
		}
		// 该阶段以不标记且不是待验收阶段
		else if(!stageData.get(position).getIsTag()&&!stageData.get(position).getTagTime().equals("待验收")){
			contentView=LayoutInflater.from(context).inflate(R.layout.activity_direct_stage_item, null);
			WrapperItem wrapper = new WrapperItem(contentView);
			contentView.setTag(wrapper);
			// 阶段
			for(Byte key:stageMap.keySet()){
				// Shows the name of the first key equal to the stage code; with no match, the name
				// view keeps whatever text the layout gives it.
				if(key==stageData.get(position).getStage()){
					wrapper.getTvStage().setText(stageMap.get(key));
					break;
				}
			}
			wrapper.getTvDay().setText(stageData.get(position).getItemDay());
			wrapper.getTvWeek().setText(stageData.get(position).getItemWeek());
			// The finished count excludes items still to rectify, e.g. 10 finished with 3 to
			// rectify shows "7项" here and "3项待整改" below.
			wrapper.getTvFinish().setText((stageData.get(position).getFinishItem()-stageData.get(position).getRectifyItem())+"项");
			wrapper.getTvRectify().setText(stageData.get(position).getRectifyItem()+"项待整改");
			// The layout field is overwritten by each row, so the click handler reads the position
			// from the clicked view's tag instead of the field.
			layout=(LinearLayout) contentView.findViewById(R.id.layout_report_stage);
			layout.setTag(position);
			layout.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(context, ActivityDirectStageDetail.class);    
					// The stage is looked up by the tagged position at click time, so the extra
					// reflects the list contents when the row is clicked.
					intent.putExtra("ReportItemStage",stageData.get((int) v.getTag()));
					// The header data is read from a static field of ActivityDirectStage when the
					// row is clicked, not when it is bound.
					intent.putExtra("ReportItemData", ActivityDirectStage.itemData); // 详情页的表头数据
					context.startActivity(intent);
				}
			});
		}
		// 该阶段不标记且是待验收阶段
		else if(!stageData.get(position).getIsTag()&&stageData.get(position).getTagTime().equals("待验收")){
			// Untagged and pending: a small layout holding only the stage name.
			contentView=LayoutInflater.from(context).inflate(R.layout.activity_direct_stage_item_null, null);
			WrapperNull wrapper=new WrapperNull(contentView);
			contentView.setTag(wrapper);
			for(Byte key:stageMap.keySet()){
				if(key==stageData.get(position).getStage()){
					wrapper.getTvStage().setText(stageMap.get(key));
					break;
				}
			}

		}
		// 该阶段标记且是待验收阶段
		else if(stageData.get(position).getIsTag()&&stageData.get(position).getTagTime().equals("待验收")){
			// Tagged and pending: the same tag layout, but with the time_down icon, and the
			// description that is first set VISIBLE ends up GONE.
			contentView=LayoutInflater.from(context).inflate(R.layout.activity_direct_stage_item_tag, null);
			WrapperTag wrapper=new WrapperTag(contentView);
			contentView.setTag(wrapper);
			wrapper.getTvDescribe().setVisibility(View.VISIBLE);
			wrapper.getTvTime().setText(stageData.get(position).getTagTime());
			wrapper.getIvWatch().setImageResource(R.drawable.time_down);
			wrapper.getTvDescribe().setVisibility(View.GONE);
		}
		// The four branches cover all four combinations of the two tests, so one of them assigns
		// contentView whenever both tests complete.
		return contentView;
	}

	// 不标记的阶段
	private class WrapperItem {
		private View view;

		private TextView tvStage;
		private TextView tvDay;
		private TextView tvWeek;
		private TextView tvFinish;
		private TextView tvRectify;
		
		public WrapperItem(View view) {
			super();
			this.view = view;
		}

		/**
		 * Each getter looks its view up on the first call and returns the cached reference
		 * afterwards.
		 */
		public TextView getTvDay() {
			if (tvDay == null) {
				tvDay = (TextView) view.findViewById(R.id.tv_report_stage_day);
			}
			return tvDay;
		}
		public TextView getTvWeek() {
			if (tvWeek == null) {
				tvWeek = (TextView) view.findViewById(R.id.tv_report_stage_week);
			}
			return tvWeek;
		}
		public TextView getTvStage() {
			if (tvStage == null) {
				tvStage = (TextView) view.findViewById(R.id.tv_report_stage_name);
			}
			return tvStage;
		}

		public TextView getTvFinish() {
			if (tvFinish == null) {
				tvFinish = (TextView) view.findViewById(R.id.tv_report_stage_finish_item);
			}
			return tvFinish;
		}

		public TextView getTvRectify() {
			if (tvRectify == null) {
				tvRectify = (TextView) view.findViewById(R.id.tv_report_stage_rectify_item);
			}
			return tvRectify;
		}

	}

	// 标记的阶段
	private class WrapperTag {
		/**
		 * Wrapper for the tag layout, shared by both tagged branches of getView.
		 */
		private View view;
		private ImageView ivWatch;
		private TextView tvTime;
		private TextView tvDescribe;

		public WrapperTag(View view) {
			super();
			this.view = view;
		}

		public TextView getTvTime() {
			if (tvTime == null) {
				tvTime = (TextView) view.findViewById(R.id.tv_report_stage_time);
			}
			return tvTime;
		}
		public TextView getTvDescribe() {
			if (tvDescribe == null) {
				tvDescribe = (TextView) view.findViewById(R.id.tv_report_stage_describe);
			}
			return tvDescribe;
		}
		public ImageView getIvWatch() {
			if (ivWatch == null) {
				ivWatch = (ImageView) view.findViewById(R.id.iv_report_stage_watch);
			}
			return ivWatch;
		}

	}
	
	// 不标记且待验收的阶段
	private class WrapperNull {
		/**
		 * Only the stage name view is looked up in this layout.
		 */
		private View view;
		private TextView tvStage;

		public WrapperNull(View view) {
			super();
			this.view = view;
		}
		
		public TextView getTvStage() {
			if (tvStage == null) {
				tvStage = (TextView) view.findViewById(R.id.tv_report_stage_rectify_name);
			}
			return tvStage;
		}

	}
}

/*
 * Feeds acceptance rows to a ListView, where each row is either a stage heading or a numbered
 * check item, chosen by getIsStageTag. Every call inflates one layout holding both halves and
 * hides the unused half, so heading rows show only the stage name and item rows show the pass
 * mark, description, optional remarks and up to three photos. Photos load through the shared
 * ImageLoader with this adapter's options.
 */
package com.evrorel.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evrorel.R;
import com.evrorel.dao.DirectItemDetailData;

import java.util.List;

// 阶段详情适配器：阶段标题行和检查项行
public class AdapterDirectStageDetail extends BaseAdapter {
	private Context context;
	private List<DirectItemDetailData> listDetail;
	// ImageLoader设置类
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.head)
			.showImageOnFail(R.drawable.head)
			.cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.cacheOnDisk(true)
			.build();

	public AdapterDirectStageDetail(Context context, List<DirectItemDetailData> listDetail) {
		super();
		this.context = context;
		this.listDetail = listDetail;
	}

	@Override
	public int getCount() {
		return listDetail.size();
	}

	@Override
	public Object getItem(int position) {
		return listDetail.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.activity_report_stage_detail_item, null);
		LinearLayout lyTag = (LinearLayout) contentView.findViewById(R.id.layout_report_stage_detail_tag);
		LinearLayout lyContent = (LinearLayout) contentView.findViewById(R.id.layout_report_stage_detail_content);
		DirectItemDetailData detail = listDetail.get(position);
		// 阶段标题
		if (detail.getIsStageTag()) {
			lyContent.setVisibility(View.GONE);
			TextView tvName = (TextView) contentView.findViewById(R.id.tv_report_stage_detail_projectName);
			tvName.setText(detail.getStageName());
			return contentView;
		}
		// 检查项
		lyTag.setVisibility(View.GONE);
		TextView tvNumber = (TextView) contentView.findViewById(R.id.tv_report_stage_detail_number);
		ImageView ivJudge = (ImageView) contentView.findViewById(R.id.iv_report_stage_detail_judge);
		TextView tvDescription = (TextView) contentView.findViewById(R.id.tv_report_stage_detail_description);
		TextView tvSuggestions = (TextView) contentView.findViewById(R.id.tv_report_stage_detail_suggestions);
		TextView tvComment = (TextView) contentView.findViewById(R.id.tv_report_stage_detail_comment);
		ImageView[] ivPhotos = { (ImageView) contentView.findViewById(R.id.iv_report_stage_detail_p1),
				(ImageView) contentView.findViewById(R.id.iv_report_stage_detail_p2),
				(ImageView) contentView.findViewById(R.id.iv_report_stage_detail_p3) };
		// Prints the sequence number with a period, so count 3 shows as "3.".
		tvNumber.setText(detail.getCount() + ".");
		ivJudge.setImageResource(detail.getIsAccord() ? R.drawable.stage_v_is : R.drawable.stage_v_no);
		tvDescription.setText(detail.getContent());
		// 服务器把没有的备注写成"null"，这时隐藏
		if (detail.getRemark().equals("null")) {
			contentView.findViewById(R.id.layout_report_stage_detail_remark).setVisibility(View.GONE);
		} else {
			tvSuggestions.setText(detail.getRemark());
		}
		// As with remark above, userRemark must be a real string: equals runs on it, so a Java
		// null throws, while the text "null" hides the section.
		if (detail.getUserRemark().equals("null")) {
			contentView.findViewById(R.id.layout_report_stage_detail_userRemark).setVisibility(View.GONE);
		} else {
			tvComment.setText(detail.getUserRemark());
		}
		// 最多三张照片
		if (detail.getListImageURL().size() == 0) {
			contentView.findViewById(R.id.layout_report_stage_detail_photo).setVisibility(View.GONE);
		}
		// Fills slots in order and stops when either runs out: two URLs fill p1 and p2 and leave
		// p3 as the layout has it, and a fourth URL is never shown.
		for (int i = 0; i < detail.getListImageURL().size() && i < ivPhotos.length; i++) {
			// A missing or failed URL shows the head drawable; images are cached in memory and on
			// disk and decoded as RGB_565, two bytes per pixel instead of four.
			ImageLoader.getInstance().displayImage(detail.getListImageURL().get(i), ivPhotos[i], options);
		}
		return contentView;
	}
}

/*
 * ListView that asks its OnLoadListener for the next page when scrolling stops with the last row,
 * the footer, in view. isLoading blocks repeat requests until the caller calls onLoadComplete.
 * setResultSize switches the footer between loading, no data and load more.
 */
package com.evrorel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evrorel.R;

// 滑到底部加载下一页的ListView
public class PullListView extends ListView implements AbsListView.OnScrollListener {

	// 加载回调
	public interface OnLoadListener {
		void onLoad();
	}

	private OnLoadListener onLoadListener;
	// 是否正在加载
	private boolean isLoading;
	// 底部：暂无数据、加载更多、加载中
	private TextView tvNoData;
	private TextView tvMore;
	private TextView tvLoading;

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = LayoutInflater.from(context).inflate(R.layout.pull_header, null);
		View footer = LayoutInflater.from(context).inflate(R.layout.pull_footer, null);
		tvNoData = (TextView) footer.findViewById(R.id.noData);
		tvMore = (TextView) footer.findViewById(R.id.more);
		tvLoading = (TextView) footer.findViewById(R.id.loading);
		// 头部和底部不可点击
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	// -1 加载中，0 暂无数据，其他 加载更多
	public void setResultSize(int resultSize) {
		tvLoading.setVisibility(View.GONE);
		tvNoData.setVisibility(View.GONE);
		tvMore.setVisibility(View.GONE);
		// Any value other than -1 and 0, including other negatives, shows the load-more text.
		if (resultSize == -1) {
			tvLoading.setVisibility(View.VISIBLE);
		} else if (resultSize == 0) {
			tvNoData.setVisibility(View.VISIBLE);
		} else {
			tvMore.setVisibility(View.VISIBLE);
		}
	}

	// 加载结束
	public void onLoadComplete() {
		isLoading = false;
	}

	// 停止滑动时最后一项可见就加载
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && !isLoading
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			isLoading = true;
			// A listener has to be set before the first idle scroll reaches the bottom; onLoad
			// runs on the UI thread that delivered the scroll event.
			onLoadListener.onLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}

/*
 * Shows a paged list of direct item records fetched over HTTP, loading the first page when the
 * view is created and each later page when the pull list asks for more. onLoad moves the shared
 * pager offset forward by 6 and starts a DownLoad task. That task fetches and parses the page off
 * the main thread, then appends it to the list the adapter reads and tells the list view how many
 * rows came back. Tapping a row opens the stage screen with that record as an extra.
 */
package com.evrorel.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evrorel.R;
import com.evrorel.activity.direct.ActivityDirectStage;
import com.evrorel.adapter.AdapterDirect;
import com.evrorel.dao.DirectItemData;
import com.evrorel.util.AnalysisDirectJson;
import com.evrorel.util.HttpUtil;
import com.evrorel.view.PullListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentDirect extends Fragment implements PullListView.OnLoadListener {
	private PullListView lvDirect;
	private List<DirectItemData> listDirect;
	private AdapterDirect adapterDirect;
	/**
	 * Offset sent as pager.offset; starts at 0 and moves in steps of 6.
	 */
	private int pager;
	private ImageLoader imageLoader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View viewDirect = inflater.inflate(R.layout.fragment_direct, container,
				false);
		initData(viewDirect);
		DownLoad down = new DownLoad();
		down.execute();
		return viewDirect;
	}

	private void initData(View view) {
		imageLoader = ImageLoader.getInstance();
		
		listDirect = new ArrayList<DirectItemData>();
		adapterDirect = new AdapterDirect(this.getActivity(), listDirect);
		
		lvDirect = (PullListView) view.findViewById(R.id.lv_direct);
		lvDirect.setOnLoadListener(this);
		lvDirect.setAdapter(adapterDirect);
		lvDirect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						ActivityDirectStage.class);
				// The tapped position is shifted down by one before indexing listDirect, so row 1
				// maps to the first record.
				intent.putExtra("ReportItemData",
						listDirect.get(position-1));
				startActivity(intent);
			}
		});
	}

	private class DownLoad extends AsyncTask<Void, Void, List<DirectItemData>> {

		@Override
		protected void onPostExecute(List<DirectItemData> result) {
			super.onPostExecute(result);
			// An empty page undoes the step onLoad added, so pager goes from 18 back to 12 and the
			// next load asks for the same offset again.
			if (result.size() < 1) {
				pager -= 6;
			}
			// 在主线程把这一页加入适配器的列表
			listDirect.addAll(result);
			lvDirect.setResultSize(result.size());
			adapterDirect.notifyDataSetChanged();
			lvDirect.onLoadComplete();
		}

		@Override
		protected List<DirectItemData> doInBackground(Void... params) {
			String url = "http://www.homeservice.example/app/report/list-0-0-0?pager.offset="
					+ pager;
			String resultJson = HttpUtil.getHttpRequest(url);
			AnalysisDirectJson analysis = new AnalysisDirectJson(resultJson);
			List<DirectItemData> listData = analysis.getDirectData();
			// The page itself is returned, so an empty page tells onPostExecute that no more
			// pages follow.
			return listData;
		}

	}

	@Override
	public void onLoad() {
		pager += 6;
		// Set to -1 while the request runs; onPostExecute replaces it with the real page size.
		lvDirect.setResultSize(-1);
		DownLoad down = new DownLoad();
		down.execute();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
		System.gc();
	}
}

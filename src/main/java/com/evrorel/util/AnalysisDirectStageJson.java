/*
 * Flattens a report timeline into DirectStageData rows for a sectioned list. Each key of
 * "reportMap" becomes a tag row followed by one item row per report under that key, carrying day,
 * week, stage, accord counts, formatted time and the report and plan ids. The stages in
 * "reportList" are then appended under a single fixed label, whose tag row is added only when that
 * array is not empty. Returns null on any JSONException.
 */
package com.evrorel.util;

import android.util.Log;

import com.evrorel.dao.DirectStageData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisDirectStageJson {

	private String request;
	private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	public AnalysisDirectStageJson(String request) {
		this.request = request;
	}

	/**
	 * Rows come out in display order, and item rows repeat their group key in tagTime so each row
	 * knows its section.
	 */
	public List<DirectStageData> getStageData() {
		List<DirectStageData> listItemStage = new ArrayList<DirectStageData>();
		try {
			JSONObject json = new JSONObject(request);

			JSONObject objct = json.getJSONObject("reportMap");
			JSONArray array = json.getJSONArray("reportList");

			Iterator<String> it = objct.keys(); // 获取key集合
			while (it.hasNext()) {

				DirectStageData itemStageTag = new DirectStageData();
				String key = it.next(); // 获取key
				itemStageTag.setIsTag(true);
				itemStageTag.setTagTime(key);
				listItemStage.add(itemStageTag);

				JSONArray arrayData = objct.getJSONArray(key);
				for (int i = 0; i < arrayData.length(); i++) {

					DirectStageData itemStage = new DirectStageData();
					JSONObject json2 = arrayData.getJSONObject(i);
					int plan_id = json2.getInt("plan_id");
					String dayStr = json2.getString("dayStr");
					String weekStr = json2.getString("weekStr");
					int stage = json2.getInt("stage");
					int allAccords = json2.getInt("allAccords");
					int draftAccords = json2.getInt("draftAccords");
					int reportId = json2.getInt("id");
					String stime = json2.getString("time");
					// "time" must hold epoch milliseconds as text and is shown as yyyy-MM-dd.
					String addTime = format.format(new Date(Long.parseLong(stime)));

					itemStage.setIsTag(false);
					itemStage.setTagTime(key);
					itemStage.setItemDay(dayStr);
					itemStage.setItemWeek(weekStr);
					itemStage.setStage(stage);
					// allAccords is stored as the finished count and draftAccords as the rectify
					// count.
					itemStage.setFinishItem(allAccords);
					itemStage.setRectifyItem(draftAccords);
					itemStage.setItemTime(addTime);
					itemStage.setReportId(reportId);
					itemStage.setPlanID(plan_id);
					listItemStage.add(itemStage);

					Log.i("123", "----------");
					Log.i("123", "key==" + key);
					Log.i("123", "dayStr==" + dayStr);
					Log.i("123", "weekStr==" + weekStr);
					Log.i("123", "stage==" + stage);
					Log.i("123", "allAccords==" + allAccords);
					Log.i("123", "draftAccords==" + draftAccords);
					Log.i("123", "----------");
				}
			}

			// The label tag is added only when the array has entries, so an empty list adds no
			// section header.
			if (array.length() != 0) {
				DirectStageData itemStageTag = new DirectStageData();
				itemStageTag.setIsTag(true);
				itemStageTag.setTagTime("待验收");
				listItemStage.add(itemStageTag);
			}
			for (int i = 0; i < array.length(); i++) {
				DirectStageData itemStage = new DirectStageData();
				// reportList elements are plain stage integers, so these rows carry only a stage
				// and the fixed label.
				int stage = array.getInt(i);
				itemStage.setIsTag(false);
				itemStage.setStage(stage);
				itemStage.setTagTime("待验收");
				listItemStage.add(itemStage);
				Log.i("123", "stage==" + stage);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			listItemStage = null;
		}

		return listItemStage;
	}
}

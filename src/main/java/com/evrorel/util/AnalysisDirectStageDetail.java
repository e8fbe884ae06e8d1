/*
 * Converts one report's JSON into a flat list of DirectItemDetailData rows for display. Header
 * rows are flagged as stage tags and carry a stage name, the report's ratings and the user
 * description. Each header is followed by numbered detail rows holding remark, accord flag,
 * content and photo URLs. getStageDetailData emits one header titled by "stageTitle" followed by
 * the "details" array. getJunGongStageDetailData emits a header and its details for each key of
 * "jungongMap", copying the same report ratings into every header. Both return null on a
 * JSONException.
 */
package com.evrorel.util;

import android.util.Log;

import com.evrorel.dao.DirectItemDetailData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisDirectStageDetail {

	private String request;
	/**
	 * Photo URLs are this path plus the report's tender id, "/" and the photo file name.
	 */
	private String imageUrl = "http://img.homedeco.example/photos/supervision/m/";
	

	public AnalysisDirectStageDetail(String request) {
		this.request = request;
	}

	/**
	 * Index 0 of the result is always the header row; detail rows follow in array order.
	 */
	public List<DirectItemDetailData> getStageDetailData() {

		List<DirectItemDetailData> listDetails = new ArrayList<DirectItemDetailData>();
		
		try {
			JSONObject json = new JSONObject(request);
			String stageTitle = json.getString("stageTitle");
			JSONObject report = json.getJSONObject("report");
			// tender_id is kept as text because its only use is inside photo URLs.
			String tender_id = report.getString("tender_id");
			String degree1 = report.getString("degree1");
			String degree2 = report.getString("degree2");
			String degree3 = report.getString("degree3");
			String degree4 = report.getString("degree4");
			String userDegree1 = report.getString("userDegree1");
			String userDegree2 = report.getString("userDegree2");
			String userDegree3 = report.getString("userDegree3");
			String userDegree4 = report.getString("userDegree4");
			String userDescription = report.getString("userDescription");

			Log.i("123", "degree1==" + degree1);
			Log.i("123", "degree2==" + degree2);
			Log.i("123", "degree3==" + degree3);
			Log.i("123", "degree4==" + degree4);
			Log.i("123", "userDegree1==" + userDegree1);
			Log.i("123", "userDegree2==" + userDegree2);
			Log.i("123", "userDegree3==" + userDegree3);
			Log.i("123", "userDegree4==" + userDegree4);
			Log.i("123", "userDescription==" + userDescription);

			DirectItemDetailData stage = new DirectItemDetailData();
			stage.setIsStageTag(true);
			stage.setStageName(stageTitle);

			// A JSON null reads back as "null", and then all four degrees stay unset. Only degree1
			// is checked, so degree2 to degree4 must hold numbers whenever degree1 does.
			if (!degree1.equals("null")) {
				stage.setDegree1(Integer.parseInt(degree1));
				stage.setDegree2(Integer.parseInt(degree2));
				stage.setDegree3(Integer.parseInt(degree3));
				stage.setDegree4(Integer.parseInt(degree4));
			}
			// The user ratings follow the same rule, keyed on userDegree1 alone.
			if (!userDegree1.equals("null")) {
				stage.setUserDegree1(Integer.parseInt(userDegree1));
				stage.setUserDegree2(Integer.parseInt(userDegree2));
				stage.setUserDegree3(Integer.parseInt(userDegree3));
				stage.setUserDegree4(Integer.parseInt(userDegree4));
			}
			stage.setUserDescripe(userDescription);
			listDetails.add(stage);
		

			JSONArray array = json.getJSONArray("details");
			Log.i("123", "detailsArray.length()==" + array.length());
			// Detail rows are numbered from 1, so three details get 1, 2 and 3.
			int count = 1;
			for (int i = 0; i < array.length(); i++) {
				DirectItemDetailData details = new DirectItemDetailData();
				JSONObject json2 = array.getJSONObject(i);
				boolean isAccord = json2.getBoolean("isAccord");
				String remark = json2.getString("remark");
				String userRemark = json2.getString("userRemark");
				details.setIsAccord(isAccord);
				details.setRemark(remark);
				details.setUserRemark(userRemark);
				details.setCount(count);
				count++;
				Log.i("123", "isAccord==" + isAccord);
				Log.i("123", "remark==" + remark);
				Log.i("123", "userRemark==" + userRemark);

				JSONArray array2 = json2.getJSONArray("photoNames");
				for (int j = 0; j < array2.length(); j++) {

					String str = array2.getString(j);
					// For example, tender "8" and photo "p.jpg" give ".../m/8/p.jpg".
					String photoURL = this.imageUrl + tender_id + "/" + str;
					
					Log.i("123", "photoURL==" + photoURL);
					details.getListImageURL().add(photoURL);
				}
				// Every detail must carry a "supervisionReportProgram" object, or the whole parse
				// fails.
				JSONObject json3 = json2.getJSONObject("supervisionReportProgram");
				String content = json3.getString("content");
				details.setContent(content);
				Log.i("123", "content==" + content);
				listDetails.add(details);
			
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// The partial list is discarded, so callers must handle a null result.
			listDetails = null;
		}
		return listDetails;
	}
	
	/*
	 * 处理竣工验收数据
	 */

	public List<DirectItemDetailData> getJunGongStageDetailData() {

		// This method reads the same "report" fields as getStageDetailData, but groups its rows
		// under the keys of "jungongMap". The ratings and description are read once and copied
		// into each group's header.
		List<DirectItemDetailData> listDetails = new ArrayList<DirectItemDetailData>();
		
		try {
			JSONObject json = new JSONObject(request);
			String stageTitle = json.getString("stageTitle");
			JSONObject report = json.getJSONObject("report");
			String tender_id = report.getString("tender_id");
			String degree1 = report.getString("degree1");
			String degree2 = report.getString("degree2");
			String degree3 = report.getString("degree3");
			String degree4 = report.getString("degree4");
			String userDegree1 = report.getString("userDegree1");
			String userDegree2 = report.getString("userDegree2");
			String userDegree3 = report.getString("userDegree3");
			String userDegree4 = report.getString("userDegree4");
			String userDescription = report.getString("userDescription");

			JSONObject objectMap=json.getJSONObject("jungongMap");
			
			
			// Groups appear in the order the map's keys iterate, and each key becomes its header's
			// stage name.
			Iterator<String> it = objectMap.keys(); // 获取key集合
			while (it.hasNext()) {

				
				DirectItemDetailData stage = new DirectItemDetailData();
				String key = it.next(); // 获取key
				stage.setIsStageTag(true);
				stage.setStageName(key);

				if (!degree1.equals("null")) {
					stage.setDegree1(Integer.parseInt(degree1));
					stage.setDegree2(Integer.parseInt(degree2));
					stage.setDegree3(Integer.parseInt(degree3));
					stage.setDegree4(Integer.parseInt(degree4));
				}
				if (!userDegree1.equals("null")) {
					stage.setUserDegree1(Integer.parseInt(userDegree1));
					stage.setUserDegree2(Integer.parseInt(userDegree2));
					stage.setUserDegree3(Integer.parseInt(userDegree3));
					stage.setUserDegree4(Integer.parseInt(userDegree4));
				}
				stage.setUserDescripe(userDescription);
				listDetails.add(stage);
	
				// Each key must map to an array of detail objects with the same shape as the
				// "details" entries above.
				JSONArray array = objectMap.getJSONArray(key);
				
				// The count restarts at 1 in each group; groups of 2 and 3 details are numbered 1,
				// 2 and then 1, 2, 3.
				int count = 1;
				for (int i = 0; i < array.length(); i++) {
					
				
					
					JSONObject json2 = array.getJSONObject(i);
					
					DirectItemDetailData details = new DirectItemDetailData();
					boolean isAccord = json2.getBoolean("isAccord");
					String remark = json2.getString("remark");
					String userRemark = json2.getString("userRemark");
					details.setIsAccord(isAccord);
					details.setRemark(remark);
					details.setUserRemark(userRemark);
					details.setCount(count);
					count++;
					Log.i("123", "isAccord==" + isAccord);
					Log.i("123", "remark==" + remark);
					Log.i("123", "userRemark==" + userRemark);

					JSONArray array2 = json2.getJSONArray("photoNames");
					for (int j = 0; j < array2.length(); j++) {

						String str = array2.getString(j);
						String photoURL = this.imageUrl + tender_id + "/" + str;
						details.getListImageURL().add(photoURL);
						Log.i("123", "photoURL==" + photoURL);
						
					}
					JSONObject json3 = json2.getJSONObject("supervisionReportProgram");
					String content = json3.getString("content");
					details.setContent(content);
					Log.i("123", "content==" + content);
					listDetails.add(details);
					
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// As in the single-stage method, any JSON failure yields null rather than the rows
			// built so far.
			listDetails = null;
		}
		return listDetails;
	}
}

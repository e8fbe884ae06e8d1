/*
 * Parses a server response of supervision reports into DirectItemData rows, one for each entry of
 * the "reports" array. Each row gets tender, project and plan fields, plus photo and owner image
 * URLs built from fixed base paths. A second pass walks the "stageMap" object, matches each key to
 * a row id and appends that key's stage values to the row's stage list. A JSONException ends
 * parsing and the rows built so far are returned, so the result is never null but may be partial
 * or empty.
 */
package com.evrorel.util;

import android.util.Log;

import com.evrorel.dao.DirectItemData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisDirectJson {

	private String request;
	/**
	 * A photo URL is this base plus tender id, "/" and file name; for example, tender 12 and
	 * "a.jpg" give ".../m/12/a.jpg".
	 */
	private static final String imageUrl = "http://img.homedeco.example/photos/supervision/m/";
	private static final String userImageUrl = "http://img.homedeco.example/photos/users/l/";
	/**
	 * One static formatter, shared by every instance, turns epoch-millisecond timestamps into day
	 * strings.
	 */
	private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	public AnalysisDirectJson(String request) {
		this.request = request;
	}

	/**
	 * Each call re-parses the stored raw string from scratch and returns a new list.
	 */
	public List<DirectItemData> getDirectData() {

		List<DirectItemData> listDirect = new ArrayList<DirectItemData>();

		try {

			JSONObject object = new JSONObject(request);
			JSONArray array = object.getJSONArray("reports");
			JSONObject objectMap = object.getJSONObject("stageMap");
			Iterator<String> it;
			Log.i("123", "array.length()==" + array.length());
			for (int i = 0; i < array.length(); i++) {

				DirectItemData directData = new DirectItemData();
				JSONObject obj = array.getJSONObject(i);

				String string = obj.getString("userDescription");
				int tender_id = obj.getInt("tender_id");
				directData.setTenderId(tender_id);
				Log.i("123", "tender_id:" + tender_id);
				int stage = obj.getInt("stage");
				directData.setStage(stage);
				String user_id = obj.getString("user_id");
				String degree1 = obj.getString("degree1");
				String degree2 = obj.getString("degree2");
				String degree3 = obj.getString("degree3");
				String degree4 = obj.getString("degree4");
				String userDegree1 = obj.getString("userDegree1");
				String userDegree2 = obj.getString("userDegree2");
				String userDegree3 = obj.getString("userDegree3");
				String userDegree4 = obj.getString("userDegree4");
				String id = obj.getString("id");

				if (!degree1.equals("null")) {

					
				}
				if (!userDegree1.equals("null")) {

					

				}

				// The id is parsed with Integer.valueOf, so it must be numeric text; a
				// NumberFormatException is not a JSONException and is not caught below.
				directData.setId(Integer.valueOf(id));

				JSONArray array2 = obj.getJSONArray("photoNames");
				for (int j = 0; j < array2.length(); j++) {
					String str = array2.getString(j);
					String url = AnalysisDirectJson.imageUrl + tender_id + "/" + str;
					directData.getListImageURL().add(url);
				}

				JSONObject objectTender = obj.getJSONObject("tender");

				String modifyTime = objectTender.getString("modifyTime");
				String userName = objectTender.getString("ownerName");
				String builderName = objectTender.getString("decorationName");
				String projectName = objectTender.getString("projectName");
				String projectAddress = objectTender.getString("projectAddress");

				// modifyTime must hold epoch milliseconds as text; the day is formatted in the
				// device's default time zone.
				String time = format.format(new Date(Long.parseLong(modifyTime)));

				directData.setTime(time);
				directData.setHouseOwner(userName);
				directData.setBuilder(builderName);
				directData.setProjectName(projectName);
				directData.setProjectAddress(projectAddress);
				directData.setOwnerImage(userImageUrl + user_id + ".jpg");

				JSONObject object3 = obj.getJSONObject("caculatorPlan");
				JSONObject objectHouse = object3.getJSONObject("house");
				String houseInfo = objectHouse.getString("name");
				String str = object3.getString("style");
				// org.json's getString returns the text "null" for a JSON null, so style falls
				// back to 1 in that case.
				Integer style = 1;
				if (!str.equals("null")) {
					style = Integer.parseInt(object3.getString("style"));
				}

				String typeStrInfo = object3.getString("typeStrInfo");
				String str2 = object3.getString("totalArea");
				// A null totalArea leaves the area at 0.0.
				Double totalArea = 0.0;
				if (!str2.equals("null")) {
					totalArea = Double.parseDouble(object3.getString("totalArea"));
				}

				directData.setAddress(houseInfo);
				directData.setStyle(style);
				directData.setType(typeStrInfo);
				directData.setArea(totalArea);

				Log.i("123", "userName==" + userName);
				Log.i("123", "modifyTime==" + modifyTime);
				Log.i("123", "houseInfo==" + houseInfo);
				Log.i("123", "totalArea==" + totalArea);
				Log.i("123", "typeStrInfo==" + typeStrInfo);
				Log.i("123", "style==" + style);
				Log.i("123", "builderName==" + builderName);
				Log.i("123", "stage==" + stage);

				listDirect.add(directData);

			}
			
			
	
			
			Log.i("123", "listDirect.size()==" + listDirect.size());
			// This pass needs every row to exist first, because stage values are attached by
			// matching each map key to a row id.
			it = objectMap.keys(); // 获取key集合
			while (it.hasNext()) {

				String key = it.next(); // 获取key
				for (int i = 0; i < listDirect.size(); i++) {

					// Keys must be numeric strings; a key that matches no row is ignored, and
					// break stops at the first row that matches.
					if (Integer.valueOf(key) == listDirect.get(i).getId()) {
						JSONArray array4 = objectMap.getJSONArray(key);
						for (int i2 = 0; i2 < array4.length(); i2++) {
							// Each stage value is parsed as a Byte, so it must be an integer from
							// -128 to 127.
							Byte byte1 = Byte.valueOf(array4.getString(i2));
							listDirect.get(i).getListStage().add(byte1);

						}
						break;
					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return listDirect;
	}
}

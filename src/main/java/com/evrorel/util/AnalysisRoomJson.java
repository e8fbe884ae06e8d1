/*
 * Parses a quote response into a QuoteData holding the "typeString" room type and one RoomData for
 * each "rooms" entry. Each room gets its construction items and product items. Construction items
 * carry amount, name, stage, unit and a unit price summed from the accessories and worker prices.
 * Product items carry count, name, starting cost and an image URL built from the product's owner
 * id and product id. Entries whose "product" is null are skipped, and any JSONException makes the
 * result null.
 */
package com.evrorel.util;

import android.util.Log;

import com.evrorel.dao.ConstructionDetail;
import com.evrorel.dao.ProductDetail;
import com.evrorel.dao.QuoteData;
import com.evrorel.dao.RoomData;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisRoomJson {

	private String request;
	private static final String imageServer = "http://img.homedeco.example/";
	/**
	 * Formats to whole numbers with DecimalFormat's default half-even rounding, so 3.6 gives "4"
	 * and 2.5 gives "2".
	 */
	private static final DecimalFormat df = new DecimalFormat("0");
	/**
	 * Keeps at most one decimal and drops a trailing zero, so 12.0 gives "12" and 3.26 gives
	 * "3.3".
	 */
	private static final DecimalFormat dff = new DecimalFormat("#.#");

	public AnalysisRoomJson(String request) {
		this.request = request;
	}

	public QuoteData getRoomsData() {
		QuoteData quoteData = new QuoteData();
		try {
			JSONObject jsonAll = new JSONObject(request);
			String typeStr = jsonAll.getString("typeString");
			Log.i("josn", "typeStr==" + typeStr);
			quoteData.setRoomType(typeStr);

			JSONArray arrayRoom = jsonAll.getJSONArray("rooms");
			for (int i = 0; i < arrayRoom.length(); i++) {
				RoomData room = new RoomData();
				JSONObject jsonRoom = arrayRoom.getJSONObject(i);

				String roomName = jsonRoom.getString("name");
				String length = jsonRoom.getString("length");
				String width = jsonRoom.getString("width");

				room.setRoomName(roomName);
				room.setRoomLength(length);
				room.setRoomWidth(width);
				// Both arrays are read before either loop; construction items are filled first and
				// products second.
				JSONArray arrayPro = jsonRoom.getJSONArray("roomProductList");
				JSONArray arrayDetail = jsonRoom.getJSONArray("roomConstructionList");
				for (int j = 0; j < arrayDetail.length(); j++) {
					ConstructionDetail detail = new ConstructionDetail();
					JSONObject jsonArrayDetail = arrayDetail.getJSONObject(j);

					String amount = dff.format(jsonArrayDetail.getDouble("amount"));

					JSONObject objCaculatorConstruction = jsonArrayDetail.getJSONObject("caculatorConstruction");
					String name = objCaculatorConstruction.getString("name");

					JSONObject objCaculatorConstructionBase = objCaculatorConstruction.getJSONObject("caculatorConstructionBase");
					int stage = objCaculatorConstructionBase.getInt("stage");

					double a = objCaculatorConstructionBase.getDouble("accessoriesUnitPrice");
					double b = objCaculatorConstructionBase.getDouble("workerUnitPrice");
					// The shown price is the sum of both unit prices; for example, accessories 30
					// plus worker 45 gives 75.
					double price = a + b;
					String unit = objCaculatorConstructionBase.getString("unitDescription");
					Log.i("josn", "------------------------------");
					Log.i("josn", "amount==" + amount);
					Log.i("josn", "price==" + price);
					Log.i("josn", "name==" + name);
					Log.i("josn", "unit==" + unit);
					Log.i("josn", "stage==" + stage);
					Log.i("josn", "------------------------------");
					detail.setAmount(amount);
					detail.setName(name);
					detail.setPrice(price);
					detail.setStage(stage);
					detail.setUnit(unit);

					room.getDetailsCon().add(detail);
				}

				for (int j = 0; j < arrayPro.length(); j++) {
					ProductDetail detail = new ProductDetail();
					JSONObject jsonArrayProduct = arrayPro.getJSONObject(j);
					
					// isNull is true for a missing key or a JSON null, so such entries add nothing
					// to the room.
					if (jsonArrayProduct.isNull("product") == false) {
					JSONObject objproduct = jsonArrayProduct.getJSONObject("product");
					String productCount = df.format(jsonArrayProduct.getDouble("productCount"));
					int id = objproduct.getInt("id");
					int user_id = objproduct.getInt("user_id");
					// For example, user 7 and product 42 give imageServer followed by
					// "photos/product/m0/7/42.jpg".
					String imageUrl = String.format("%sphotos/product/m0/%d/%d.jpg", imageServer, user_id, id);
					String name = objproduct.getString("name");
					String costFrom = df.format(objproduct.getDouble("costFrom"));
					Log.i("josn", "================================");
					Log.i("josn", "productCount==" + productCount);
					Log.i("josn", "imageUrl==" + imageUrl);
					Log.i("josn", "name==" + name);
					Log.i("josn", "costFrom==" + costFrom);
					Log.i("josn", "================================");
					detail.setCostFrom(costFrom);
					detail.setImageUrl(imageUrl);
					detail.setName(name);
					detail.setProductCount(productCount);
					room.getDetailsPro().add(detail);
					}
				}
				// Rooms are appended in array order, each one after both of its lists are filled.
				quoteData.getListRoomData().add(room);
			}
		} catch (JSONException e2) {
			e2.printStackTrace();
			// Callers get null instead of a partly filled quote.
			quoteData = null;
		}
		return quoteData;

	}
}

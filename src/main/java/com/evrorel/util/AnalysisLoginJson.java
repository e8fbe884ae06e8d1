/*
 * Turns a login response into a LoginUserData; it returns null when the response is the literal
 * "fail" or cannot be parsed.
 */
package com.evrorel.util;

import com.evrorel.dao.LoginUserData;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisLoginJson {
	
	private String request;
	/**
	 * The user image URL is this base plus the user id and ".jpg".
	 */
	private static final String userImageUrl = "http://192.168.1.22/photos/users/l/";
	
	public AnalysisLoginJson(String request){
		this.request=request;
	}
		public LoginUserData getLoginData(){

		   LoginUserData loginData=new LoginUserData();
			try {
				// request must not be null, since equals is called on it.
				if(request.equals("fail")){
					loginData=null;
				}else{
					JSONObject jsonAll = new JSONObject(request);
					String str="locale";	
					// The name field of the "locale" object becomes the user's address.
					JSONObject jsonarr= jsonAll.getJSONObject(str);
					
					String id = jsonAll.getString("id");
					String userImage=userImageUrl+id+".jpg";
					String name = jsonAll.getString("name");
					String nickname = jsonAll.getString("nickname");
					boolean sex = jsonAll.getBoolean("sex");
					String address=jsonarr.getString("name");
					
					loginData.setID(id);
					loginData.setUserImage(userImage);
					loginData.setName(name);
					loginData.setNickname(nickname);
					// A true sex value maps to the label 女 and false maps to 男.
					if(sex==true){
						loginData.setSex("女");
					}else{
						loginData.setSex("男");
					}
					
					loginData.setAddress(address);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				loginData=null;
			}

	

		return loginData;
	}
}

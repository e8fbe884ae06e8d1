/*
 * Collects room counts, budget, area and a style from the user and, on submit, packs them into a
 * TransmitRoomData that is passed to the rooms list screen. Plus and minus buttons step each count
 * in onClick, and the text watcher copies the budget and area fields into money and area after
 * every edit. The style comes either from a one-shot style test flag read in onStart or from the
 * picker result in onActivityResult, and both look up its label in styleMap. getData then splits
 * the living and bedroom counts into the request's room types.
 */
package com.evrorel.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evrorel.R;
import com.evrorel.activity.quote.ActivityRoomsList;
import com.evrorel.activity.styletest.ActivitySelectStyle;
import com.evrorel.dao.TransmitRoomData;
import com.evrorel.enums.HouseStyle;
import com.evrorel.util.ShrefUtil;

import java.util.Map;

/**
 * This builds a room-count and budget request; each count has a floor of 0 and its own ceiling,
 * and style defaults to modern.
 */
public class FragmentQuote extends Fragment implements OnClickListener,
	TextWatcher {
	/**
	 * Starting counts; onClick keeps each between 0 and its ceiling: bedroom 3, living 2, kitchen
	 * 1, toilet 3, balcony 3.
	 */
	private int bedroom = 2;
	private int living = 2;
	private int kitchen = 1;
	private int toilet = 1;
	private int balcony = 1;
	/**
	 * Modern is also the default used when reading the style test result and the style picker
	 * result, and it must match a HouseStyle key to show a label.
	 */
	private byte style = HouseStyle.MODERN.getValue();

	private ImageLoader imageLoader;

	private ImageView ivBedroomMinus, ivBedroomAdd, ivLivingMinus,
    ivLivingAdd, ivKitchenMinus, ivKitchenAdd, ivToiletMinus, ivToiletAdd,
    ivBalconyMinus, ivBalconyAdd;
	private TextView tvBedroomNum, tvLivingNum, tvKitchenNum, tvToiletNum,
		tvBalconyNum,tvStyle;
	private EditText etMoney, etArea;
	private TextView tvChangeStyle;
	private Button btnSubmit;
	/**
	 * Shown when a plus button is pressed while its count is already at the ceiling.
	 */
	private static final String HINT_MSG = "对不起，该空间已达到最大数量";
	private static final String HINT_MSG_MONEY="请输入您的预算";
	private static final String HINT_MSG_AREA="请输入您的房屋面积";
	private static final String HINT_MSG_INPUT="请输入您的预算与房屋面积";
	/**
	 * Extra key under which onActivityResult reads the chosen style byte.
	 */
	public static String STYLE_RETURN="style_retrun";
	/**
	 * Result code the style picker result must carry; onActivityResult accepts only this value, 2.
	 */
	public static int RESULT_OK=2;
	public static final String RECEIVE_WL_DATA = "receive_wl_data";
	/**
	 * Extra key for the TransmitRoomData sent to the rooms list screen on submit.
	 */
	public static final String PLAN_DATA = "plan_data";
	public static final String PLAN_DETAIL_DATA = "plan_detail_data";
	public static final String PLAN_WL_DATA = "plan_wl_data";
	public static final String PLAN_WL_DATA_ROOMS = "plan_wl_data_rooms";
	
	/**
	 * Copies of the budget and area texts, first set in onCreateView and refreshed after each
	 * edit, so they are non-null by the time submit is clicked.
	 */
	private String money,area;
	/**
	 * Byte keys to style labels, loaded in initViews; a style with no key here leaves tvStyle
	 * unchanged.
	 */
	private Map<Byte, String> styleMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View viewQuote = inflater.inflate(R.layout.fragment_quote, container,false);
		initViews(viewQuote);
		// Captures the initial text of both fields so money and area are set before any edit or
		// click.
		getEditText();
		return viewQuote;
	}

	@Override
	public void onStart() {
		super.onStart();
		//读取风格测试的结果，只使用一次
		ShrefUtil util = new ShrefUtil(getActivity(), "StyleTest");
		boolean isStyleTest = util.read("isStyleTest", false);
		if (isStyleTest) {
			style = (byte) util.read("StyleTest", HouseStyle.MODERN.getValue());
			// Clearing the flag makes later onStart calls skip this block.
			util.save("isStyleTest", false);
			for(Byte key:styleMap.keySet()){
				// key is unboxed, so this compares byte values; the return ends onStart after the
				// first match.
				if(key==style){
					tvStyle.setText(styleMap.get(key));
					return;
				}
			}
		}
	}
	
	private void getEditText(){
		try {
            // toString never returns null, so both copies are taken on every call, empty text
            // included.
            if(etMoney.getText().toString()!=null){
                money =etMoney.getText().toString();
            }
            if(etArea.getText().toString()!=null){
                area =etArea.getText().toString();
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
	}

	private void initViews(View viewQuote) {
		// styleMap is loaded here because onStart and onActivityResult read it to find the label.
		styleMap= HouseStyle.getValues();
		imageLoader=ImageLoader.getInstance();
		ivBedroomMinus = (ImageView) viewQuote.findViewById(R.id.iv_quote_bedroom_minus);
        ivBedroomAdd = (ImageView) viewQuote.findViewById(R.id.iv_quote_bedroom_add);
        tvBedroomNum = (TextView) viewQuote.findViewById(R.id.tv_quote_bedroom);
        ivLivingMinus = (ImageView) viewQuote.findViewById(R.id.iv_quote_living_minus);
        ivLivingAdd = (ImageView) viewQuote.findViewById(R.id.iv_quote_living_add);
        tvLivingNum = (TextView) viewQuote.findViewById(R.id.tv_quote_living);
        ivKitchenMinus = (ImageView) viewQuote.findViewById(R.id.iv_quote_kitchen_minus);
        ivKitchenAdd = (ImageView) viewQuote.findViewById(R.id.iv_quote_kitchen_add);
        tvKitchenNum = (TextView) viewQuote.findViewById(R.id.tv_quote_kitchen);
        ivToiletMinus = (ImageView) viewQuote.findViewById(R.id.iv_quote_toilet_minus);
        ivToiletAdd = (ImageView) viewQuote.findViewById(R.id.iv_quote_toilet_add);
        tvToiletNum = (TextView) viewQuote.findViewById(R.id.tv_quote_toilet);
        ivBalconyMinus = (ImageView) viewQuote.findViewById(R.id.iv_quote_balcony_minus);
        ivBalconyAdd = (ImageView) viewQuote.findViewById(R.id.iv_quote_balcony_add);
        tvBalconyNum = (TextView) viewQuote.findViewById(R.id.tv_quote_balcony);
        etMoney = (EditText) viewQuote.findViewById(R.id.edt_quote_money);
        etArea = (EditText) viewQuote.findViewById(R.id.edt_quote_area);
        tvChangeStyle = (TextView) viewQuote.findViewById(R.id.changeStyle);
        tvStyle = (TextView) viewQuote.findViewById(R.id.nowStyle);
        btnSubmit = (Button) viewQuote.findViewById(R.id.btn_quote_submit);

        ivBedroomMinus.setOnClickListener(this);
        ivBedroomAdd.setOnClickListener(this);
        ivLivingMinus.setOnClickListener(this);
        ivLivingAdd.setOnClickListener(this);
        ivKitchenMinus.setOnClickListener(this);
        ivKitchenAdd.setOnClickListener(this);
        ivToiletMinus.setOnClickListener(this);
        ivToiletAdd.setOnClickListener(this);
        ivBalconyMinus.setOnClickListener(this);
        ivBalconyAdd.setOnClickListener(this);
        tvChangeStyle.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Both fields share this fragment as watcher; only afterTextChanged acts, refreshing both
        // copies whichever field changed.
        etMoney.addTextChangedListener(this);
        etArea.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		getEditText();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_quote_bedroom_minus:
			// Minus stops silently at 0, while plus at the ceiling keeps the count and shows
			// HINT_MSG; for example, pressing plus with bedroom at 3 shows the toast and leaves 3.
			if (bedroom > 0) {
				bedroom = bedroom - 1;
				tvBedroomNum.setText(String.valueOf(bedroom));
			}
			break;
		case R.id.iv_quote_bedroom_add:
			if (bedroom < 3) {		//最大临界数量
				bedroom += 1;
				tvBedroomNum.setText(String.valueOf(bedroom));
			} else {
				Toast.makeText(getActivity(), HINT_MSG, Toast.LENGTH_SHORT)
				.show();
			}
			break;
		case R.id.iv_quote_living_minus:
			if (living > 0) {
				living = living - 1;
				tvLivingNum.setText(String.valueOf(living));
			}
			break;
		case R.id.iv_quote_living_add:
            // Living caps at 2, which getData splits into one living room and one restaurant.
            if (living < 2) {
                living += 1;
                tvLivingNum.setText(String.valueOf(living));
            } else {
                Toast.makeText(getActivity(), HINT_MSG, Toast.LENGTH_SHORT)
                      .show();
            }
			break;
		case R.id.iv_quote_kitchen_minus:
			if (kitchen > 0) {
				kitchen = kitchen - 1;
				tvKitchenNum.setText(String.valueOf(kitchen));
			}
			break;
		case R.id.iv_quote_kitchen_add:
			// Kitchen caps at 1, so from the default of 1 the plus button only shows the hint
			// until minus lowers it to 0.
			if (kitchen < 1) {
				kitchen = kitchen + 1;
				tvKitchenNum.setText(String.valueOf(kitchen));
			} else {
				Toast.makeText(getActivity(), HINT_MSG, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.iv_quote_toilet_minus:
			if (toilet > 0) {
				toilet = toilet - 1;
				tvToiletNum.setText(String.valueOf(toilet));
			}
			break;
		case R.id.iv_quote_toilet_add:
			if (toilet < 3) {
				toilet = toilet + 1;
				tvToiletNum.setText(String.valueOf(toilet));
			} else {
				Toast.makeText(getActivity(), HINT_MSG, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.iv_quote_balcony_minus:
			if (balcony > 0) {
				balcony = balcony - 1;
				tvBalconyNum.setText(String.valueOf(balcony));
			}
			break;
		case R.id.iv_quote_balcony_add:
			if (balcony < 3) {
				balcony = balcony + 1;
				tvBalconyNum.setText(String.valueOf(balcony));
			} else {
				Toast.makeText(getActivity(), HINT_MSG, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.changeStyle:
			Intent i = new Intent(getActivity(), ActivitySelectStyle.class);
			// Request code 1 is the one onActivityResult handles.
			startActivityForResult(i, 1);
			break;
		case R.id.btn_quote_submit:
			// Both texts must have at least one character; a single space passes, since only the
			// length is tested.
			if (!money.isEmpty() && !area.isEmpty()) {
				Intent intent=new Intent(getActivity(),ActivityRoomsList.class);
				intent.putExtra(PLAN_DATA, getData());
				startActivity(intent);
			}else{
				Toast mToast=Toast.makeText(getActivity(), HINT_MSG_INPUT, Toast.LENGTH_SHORT);
				mToast.setGravity(Gravity.CENTER, 0, 0);
				//界面在中间
				mToast.show();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if(resultCode==RESULT_OK){
				// Falls back to modern when the extra is absent; the loop below sets the label for
				// the matching key and, unlike onStart, keeps scanning after a match.
				style=data.getByteExtra(STYLE_RETURN, HouseStyle.MODERN.getValue());
				for(Byte key:styleMap.keySet()){
					if(key==style){
						tvStyle.setText(styleMap.get(key));	
					}
				}
			}
			break;

		default:
			break;
		}
	}
	
	private TransmitRoomData getData(){
		TransmitRoomData data=new TransmitRoomData();
		//客厅只算一间，其余计为餐厅
		if(living>1){
			data.setLiving(1);
			data.setRestaurant(living-1);
		}else{
			data.setLiving(living);
			data.setRestaurant(0);
		}
		//留一间主卧，其它所有卧室属于次卧
		if(bedroom>1){
			data.setMaster(1);
			data.setBedroom(bedroom-1);
		}else{
			data.setMaster(bedroom);
			data.setBedroom(0);
		}
		// Room types with no control on this screen are always sent as 0.
		data.setChildren(0);
		data.setKitchen(kitchen);
		data.setToilet(toilet);
		data.setBalcony(balcony);
		data.setCloakroom(0);
		data.setStudy(0);
		data.setAisle(0);
		data.setCorridor(0);
		// money and area go out as the raw field text, unparsed.
		data.setMoney(money);
		data.setArea(area);
		data.setStyle(style);
		return data;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared ImageLoader memory and disk caches on destroy, the same cleanup
		// FragmentDirect does.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
		System.gc();
	}
}

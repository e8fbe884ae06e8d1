/*
 * Lists rooms with name and total, and each row has a check button that opens
 * ActivityRoomsListDetail for that room. The whole-house total given to the constructor is copied
 * onto the chosen RoomData just before it is sent, so the detail screen gets both figures in one
 * extra.
 */
package com.evrorel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrorel.R;
import com.evrorel.activity.quote.ActivityRoomsListDetail;
import com.evrorel.dao.RoomData;
import com.evrorel.fragment.FragmentQuote;

import java.util.List;

// 房间列表适配器
public class AdapterRoomList extends BaseAdapter {
	private Context context;
	private List<RoomData> listRoom;
	// 整套总价
	private String houseTotal;

	public AdapterRoomList(Context context, List<RoomData> listRoom, String houseTotal) {
		super();
		this.context = context;
		this.listRoom = listRoom;
		this.houseTotal = houseTotal;
	}

	@Override
	public int getCount() {
		return listRoom.size();
	}

	@Override
	public Object getItem(int position) {
		return listRoom.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.activity_room_list_item, null);
		TextView tvName = (TextView) contentView.findViewById(R.id.tv_room_list_item_name);
		TextView tvMoney = (TextView) contentView.findViewById(R.id.tv_room_list_item_money);
		TextView tvCheck = (TextView) contentView.findViewById(R.id.tv_room_list_item_check);
		RoomData room = listRoom.get(position);
		tvName.setText(room.getRoomName());
		tvMoney.setText(room.getRoomTotal());
		// 查看房间详情，带上整套总价
		tvCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RoomData data = listRoom.get(position);
				data.setHouseTotal(houseTotal);
				Intent intent = new Intent(context, ActivityRoomsListDetail.class);
				// The extra key comes from FragmentQuote, so the sender and
				// ActivityRoomsListDetail use one name.
				intent.putExtra(FragmentQuote.PLAN_DETAIL_DATA, data);
				context.startActivity(intent);
			}
		});
		return contentView;
	}
}

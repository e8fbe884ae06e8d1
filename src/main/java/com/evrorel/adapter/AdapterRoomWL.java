/*
 * Shows one row per room with editable length and width, and keeps the typed values in two
 * TreeMaps keyed by list position instead of writing them to the RoomData objects. Rows are
 * recycled, so each EditText carries its current position as a tag, and its RoomWatcher writes
 * every change to that position in the matching map. Callers read the edits through getRoomMapL
 * and getRoomMapW, whose keys run from 0 to size-1 in list order.
 */
package com.evrorel.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.evrorel.R;
import com.evrorel.dao.RoomData;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

// 修改房间尺寸适配器
public class AdapterRoomWL extends BaseAdapter {
	private Context context;
	private List<RoomData> listRoom;
	// 位置 -> 长、宽，按位置排序
	private Map<Integer, String> roomMapL = new TreeMap<Integer, String>();
	private Map<Integer, String> roomMapW = new TreeMap<Integer, String>();

	public AdapterRoomWL(Context context, List<RoomData> listRoom) {
		super();
		this.context = context;
		this.listRoom = listRoom;
		// Seeds both maps from the rooms, so an untouched row still reports its original size.
		for (int i = 0; i < listRoom.size(); i++) {
			roomMapL.put(i, listRoom.get(i).getRoomLength());
			roomMapW.put(i, listRoom.get(i).getRoomWidth());
		}
	}

	/**
	 * Returns the live map the watchers write into, not a snapshot.
	 */
	public Map<Integer, String> getRoomMapL() {
		return roomMapL;
	}

	public Map<Integer, String> getRoomMapW() {
		return roomMapW;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Wrapper wrapper;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_room_wl_item, null);
			wrapper = new Wrapper();
			wrapper.tvName = (TextView) convertView.findViewById(R.id.tv_room_wl_name);
			wrapper.edtL = (EditText) convertView.findViewById(R.id.edt_room_wl_l);
			wrapper.edtW = (EditText) convertView.findViewById(R.id.edt_room_wl_w);
			wrapper.edtL.addTextChangedListener(new RoomWatcher(wrapper.edtL, roomMapL));
			wrapper.edtW.addTextChangedListener(new RoomWatcher(wrapper.edtW, roomMapW));
			convertView.setTag(wrapper);
		} else {
			wrapper = (Wrapper) convertView.getTag();
		}
		RoomData room = listRoom.get(position);
		wrapper.tvName.setText(room.getRoomName());
		// 先记下位置再填文字，输入框复用时写到对的位置
		wrapper.edtL.setTag(position);
		wrapper.edtW.setTag(position);
		wrapper.edtL.setText(roomMapL.get(position));
		wrapper.edtW.setText(roomMapW.get(position));
		return convertView;
	}

	private class Wrapper {
		private TextView tvName;
		private EditText edtL;
		private EditText edtW;
	}

	// 输入时更新该位置的长或宽
	private class RoomWatcher implements TextWatcher {
		private EditText editText;
		private Map<Integer, String> map;

		public RoomWatcher(EditText editText, Map<Integer, String> map) {
			this.editText = editText;
			this.map = map;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The position is read from the tag when the text changes, so one watcher serves
			// whichever row its EditText currently shows.
			map.put((Integer) editText.getTag(), s.toString());
		}
	}
}

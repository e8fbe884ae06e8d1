/*
 * Inflates the fragment_company layout without attaching it to the container and returns it as is,
 * with no data or listeners bound.
 */
package com.evrorel.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrorel.R;

public class FragmentCompany extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View viewCompany = inflater.inflate(R.layout.fragment_company,
				container,false);
		return viewCompany;
	}
}

/*
 * Shows the invitation list: it fills the list with rows from the inherited setListViewData
 * through PleaseListViewAapter in "please" mode, and opens PleaseDetailsActivity on a tap.
 */
package com.example.asus.arts.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.asus.arts.R;
import com.example.asus.arts.adapter.PleaseListViewAapter;

/**
 * 请柬Fragment，要约列表的数据由Frag01_action的setListViewData给出
 */
public class Fragment03 extends Frag01_action {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment03, container, false);
		ListView listView = (ListView) view.findViewById(R.id.please_listview);
		listView.setAdapter(new PleaseListViewAapter(getActivity(), setListViewData(), "please"));
		//进入请柬详情
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position is not passed along, so every row opens the same details
				// screen with no extras.
				startActivity(new Intent(getActivity(), PleaseDetailsActivity.class));
			}
		});
		return view;
	}
}

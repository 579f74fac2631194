/*
 * Shows a fixed list of two invitation entries in a fragment, and each entry opens the same
 * details screen when tapped. onCreateView inflates the layout and builds the list only the first
 * time, keeping the view in rootView for later calls. setListViewData fills a new list with two
 * hard-coded beans whose images are decoded from drawables, and initListView hands that list to
 * the adapter.
 */
package com.example.asus.arts.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.example.asus.arts.R;
import com.example.asus.arts.adapter.PleaseListViewAapter;
import com.example.asus.arts.bean.PleaseBean;
import com.example.asus.arts.tool.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * action首页Fragment
 */
public class Frag01_action extends Fragment {

	private ListView listView;
	private List<PleaseBean> list;
	private Button btnPlease;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is created once and reused each time the fragment's view is requested again, so
		// the list is not rebuilt either.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag01_action, container, false);
			initListView(rootView);
		}
		// A reused view may still be attached to its old container, and a view can have only one
		// parent, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	//初始化listview------要约列表
	public void initListView(View view) {
		listView = (ListView) view.findViewById(R.id.action_listView);
		//设置适配器，每一项都是要约
		PleaseListViewAapter adapter = new PleaseListViewAapter(getActivity(), setListViewData(),"myevent");
		listView.setAdapter(adapter);
		//进入详情
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// No extras are passed, so every row opens the same details screen.
				startActivity(new Intent(getActivity(), TrendsDetailsActivity.class));

			}
		});
	}

	//初始化listview对应的数据源
	public List<PleaseBean> setListViewData() {
		// Replaces the list field with a new list on each call.
		list = new ArrayList<PleaseBean>();
		PleaseBean bean = new PleaseBean();
		bean.setBitmap(new Tool(getActivity(), getActivity().getWindowManager()).decodeBitmap(R.drawable.pic6, 200));
		bean.setPleaseTitle("正月十五'新春'笔会请您来！");
		bean.setPleaseTime("2016.02.13");
		bean.setPleaseReadTime("24");
		bean.setPleaseCommentTime("14");
		bean.setPleasePraiseTime("10");

		list.add(bean);
		PleaseBean bean2 = new PleaseBean();
		bean2.setBitmap(new Tool(getActivity(), getActivity().getWindowManager()).decodeBitmap(R.drawable.pic7, 200));
		bean2.setPleaseTitle("三月赏画，请您参加！");
		bean2.setPleaseTime("2016.03.23");
		bean2.setPleaseReadTime("34");
		bean2.setPleaseCommentTime("21");
		bean2.setPleasePraiseTime("17");

		list.add(bean2);
		return list;
	}
}

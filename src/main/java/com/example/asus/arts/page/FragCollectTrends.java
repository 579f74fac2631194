/*
 * Lists trend posts from the collect-trend URL for the stored user in a pull-to-refresh list, each
 * row carrying author, text, date, images, likes and comments. onCreateView builds the view once
 * and calls initListView, getNewData and isScoll in that order, because the later two use the
 * list, adapter and view that initListView sets. getNewData replaces the rows and getMoreData
 * appends to them, and both store the returned size, which the next getMoreData sends. onStop
 * cancels pending requests, and onStart asks for the first page again if size was still null at
 * the last stop.
 */
package com.example.asus.arts.page;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.asus.arts.R;
import com.example.asus.arts.adapter.ListViewAdapter2;
import com.example.asus.arts.bean.WriteGridBean;
import com.example.asus.arts.bean.WriteGsonBean;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.example.asus.arts.volley.VolleyEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FragCollectTrends extends Fragment {

	private List<WriteGridBean> list;

	/**
	 * Gets a fresh list for each release in both parse loops before it is handed to that release's
	 * bean.
	 */
	private List<String> imgUrlList;

	/**
	 * Holds one "name：content" string per review of the release being parsed, and is replaced for
	 * each release like imgUrlList.
	 */
	private List<String> commentList;

	private ListViewAdapter2 adapter;

	private PullToRefreshListView listView;

	/**
	 * Page marker from the last answer, sent by getMoreData; it stays null until a first-page
	 * answer sets it, and onStop reads it to decide on a reload.
	 */
	private String size;

	private boolean isRefresh = false;

	private boolean reload = false;// 首次加载被onStop取消，回来时重新加载

	private String getDataTime;

	private String[] icon2;

	/**
	 * Maps artist id to head image URL, parsed from the answer's "icons" field; if that field is
	 * missing or can't be parsed, the previous map stays.
	 */
	private Map<String, String> iconMap;

	private Dialog dialog;

	private View rootView;

	private int position;

	public FragCollectTrends() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Built once per instance; later calls reuse the view and its rows, so getNewData runs
		// again only through onStart.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag_collcet_trends,
					container, false);
			initListView(rootView);
			getNewData();
			isScoll();
		}
		// 缓存的 ViewParent不为空的，再去获取mainThread对象，会出问题！！
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// The cached view is detached from its former parent, since a View can be added to only
		// one parent.
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	// 初始化ListView
	public void initListView(View root) {
		list = new ArrayList<WriteGridBean>();
		listView = (PullToRefreshListView) root
				.findViewById(R.id.col_trends_listview);
		adapter = new ListViewAdapter2(getActivity(), list);
		// Only pull-up is enabled, so onPullDownToRefresh is never called and fresh data comes
		// only from getNewData when the view is first created (again if onStop cancelled it).
		listView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		listView.setAdapter(adapter);
	}

	public void isScoll() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getMoreData();
			}
		});
	}

	// 刷新列表，获取最新数据
	public void getNewData() {
		String url = Url.getPageCollectTrend();// 获取服务器url
		Map<String, String> map = new HashMap<String, String>();
		// The user id is read through Tool.getXml from "userInfo" under key "id" and sent with the
		// request.
		map.put("userId", Tool.getXml(getActivity(), "userInfo", "id"));
		new VolleyEntity().volleyPost(url, "coltrends", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Tool.dissmissDialog(dialog);
				// The list is cleared only when an answer arrives, so old rows stay visible while
				// the request is pending and after an error.
				list.clear();
				Gson gson = new Gson();
				Type type = new TypeToken<WriteGsonBean>() {
				}.getType();
				WriteGsonBean writeGsonBean = gson.fromJson(response, type);
				getDataTime = writeGsonBean.getGetListDate();
				size = writeGsonBean.getSize();
				try {
					JSONObject jsonObject = new JSONObject(response);
					// getString throws when "icons" is absent, and the catch then leaves iconMap
					// as it was, so head URLs from an earlier answer can still be used.
					String icon = jsonObject.getString("icons");
					Type iconType = new TypeToken<Map<String, String>>() {
					}.getType();
					iconMap = gson.fromJson(icon, iconType);
				} catch (Exception e) {
					e.printStackTrace();
				}

				for (int i = 0; i < writeGsonBean.getReleases().size(); i++) {
					imgUrlList = new ArrayList<String>();
					commentList = new ArrayList<String>();
					String name = writeGsonBean.getReleases().get(i)
							.getArtistName();
					String artId = writeGsonBean.getReleases().get(i)
							.getArtistId();
					String content = writeGsonBean.getReleases().get(i)
							.getContent();
					String trendsId = writeGsonBean.getReleases().get(i).getId();
					String likesName = writeGsonBean.getReleases().get(i)
							.getLikes();
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					// editTime is parsed as a millisecond count and printed as a calendar date in
					// the device time zone; for example, 86400000 gives 1970-01-02 in UTC.
					String time = format.format(Long.parseLong(writeGsonBean
							.getReleases().get(i).getEditTime()));
					String isGood = writeGsonBean.getReleases().get(i).getLike();
					for (int x = 0; x < writeGsonBean.getReleases().get(i)
							.getImgs().size(); x++) {
						String gridImageUrl = writeGsonBean.getReleases()
								.get(i).getImgs().get(x).getImgUrl();
						imgUrlList.add(gridImageUrl);
					}
					for (int j = 0; j < writeGsonBean.getReleases().get(i)
							.getReviews().size(); j++) {
						String sname = writeGsonBean.getReleases().get(i)
								.getReviews().get(j).getuName();
						String scontent = writeGsonBean.getReleases().get(i)
								.getReviews().get(j).getContent();
						// Reviewer "A" with text "nice" gives "A：nice", joined by a full-width
						// colon.
						commentList.add(sname + "：" + scontent);
					}
					WriteGridBean wgb = new WriteGridBean();
					// Only the exact string "true" marks the row liked; "false", "TRUE" or any
					// other value leaves it unliked.
					if (isGood.equals("true")) {
						wgb.setLike(true);
					} else {
						wgb.setLike(false);
					}
					wgb.setWhere("collect");
					wgb.setVisible("show");
					wgb.setName(name);
					// Authors with no entry in the icon map, or no map, get no head URL set.
					if (iconMap != null && iconMap.containsKey(artId)) {
						wgb.setHeadUrl(iconMap.get(artId));
					}
					wgb.setCollect("null");
					wgb.setId(trendsId);
					wgb.setContent(content);
					wgb.setTime(time);
					wgb.setLikeName(likesName);
					wgb.setGridUrl(imgUrlList);
					wgb.setComList(commentList);
					list.add(wgb);
				}
				if (isRefresh) {
					Tool.setShortToast(getActivity(), "刷新成功");
				}
				isRefresh = false;
				adapter.notifyDataSetChanged();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Tool.setShortToast(getActivity(), "网络错误");
				Tool.dissmissDialog(dialog);
			}
		}, map);
	}

	// 获取更多数据
	public void getMoreData() {
		String url = Url.getPageCollectTrend();// 获取服务器url
		Map<String, String> map = new HashMap<String, String>();
		// Sends the size stored by the last answer, so each pull-up carries on after the rows
		// already shown.
		map.put("size", size);
		map.put("userId", Tool.getXml(getActivity(), "userInfo", "id"));
		new VolleyEntity().volleyPost(url, "uptrends", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				System.out.println("data=" + response);
				Gson gson = new Gson();
				Type type = new TypeToken<WriteGsonBean>() {
				}.getType();
				WriteGsonBean writeGsonBean = gson.fromJson(response, type);
				// The new size is stored before the rows are built, so the next pull-up continues
				// from this page.
				size = writeGsonBean.getSize();
				try {
					JSONObject jsonObject = new JSONObject(response);
					String icon = jsonObject.getString("icons");
					Type iconType = new TypeToken<Map<String, String>>() {
					}.getType();
					iconMap = gson.fromJson(icon, iconType);
				} catch (Exception e) {
					e.printStackTrace();
				}
				for (int i = 0; i < writeGsonBean.getReleases().size(); i++) {
					imgUrlList = new ArrayList<String>();
					commentList = new ArrayList<String>();
					String name = writeGsonBean.getReleases().get(i)
							.getArtistName();
					String content = writeGsonBean.getReleases().get(i)
							.getContent();
					String trendsId = writeGsonBean.getReleases().get(i).getId();
					String artId = writeGsonBean.getReleases().get(i)
							.getArtistId();
					String likesName = writeGsonBean.getReleases().get(i)
							.getLikes();
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					String time = format.format(Long.parseLong(writeGsonBean
							.getReleases().get(i).getEditTime()));
					for (int x = 0; x < writeGsonBean.getReleases().get(i)
							.getImgs().size(); x++) {
						String gridImageUrl = writeGsonBean.getReleases()
								.get(i).getImgs().get(x).getImgUrl();
						imgUrlList.add(gridImageUrl);
					}
					for (int j = 0; j < writeGsonBean.getReleases().get(i)
							.getReviews().size(); j++) {
						String sname = writeGsonBean.getReleases().get(i)
								.getReviews().get(j).getuName();
						String scontent = writeGsonBean.getReleases().get(i)
								.getReviews().get(j).getContent();
						commentList.add(sname + "：" + scontent);
					}
					WriteGridBean wgb = new WriteGridBean();
					// Rows loaded here get no like or collect values, unlike first-page rows.
					wgb.setVisible("show");
					wgb.setWhere("collect");
					wgb.setName(name);
					wgb.setId(trendsId);
					if (iconMap != null && iconMap.containsKey(artId)) {
						wgb.setHeadUrl(iconMap.get(artId));
					}
					wgb.setContent(content);
					wgb.setTime(time);
					wgb.setLikeName(likesName);
					wgb.setGridUrl(imgUrlList);
					wgb.setComList(commentList);
					list.add(wgb);
				}
				adapter.notifyDataSetChanged();
				// onRefreshComplete is called in both callbacks, so the pull-up indicator stops on
				// success and on error.
				listView.onRefreshComplete();
				Tool.setShortToast(getActivity(), "加载完成");
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Tool.setShortToast(getActivity(), "网络错误");
				listView.onRefreshComplete();

			}
		}, map);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The first page that onStop cancelled before it answered is asked for again.
		if (reload) {
			reload = false;
			getNewData();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancelling by tag keeps pending callbacks from changing the list while stopped;
		// "uptrends" and "coltrends" are the two tags this class passes to volleyPost.
		StartActivity.getHttpQueues().cancelAll("uptrends");
		StartActivity.getHttpQueues().cancelAll("coltrends");
		StartActivity.getHttpQueues().cancelAll("trendcomment");
		StartActivity.getHttpQueues().cancelAll("trendsgood");
		// size is set by the first answer, so null means the first page is cancelled here.
		reload = size == null;
	}
}

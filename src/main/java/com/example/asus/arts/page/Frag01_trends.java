/*
 * Shows a paged, pull-to-refresh list of one artist's posts, fetched by Volley POST requests and
 * parsed with Gson into WriteGridBean rows held in a list shared with the adapter. onCreateView
 * builds the view once, wires the list and its listener, then loads the first page. Pulling down
 * reloads the first page and pulling up appends the next one. getNewData keeps the total, list
 * date and size from the response, and getMoreData sends size and date back and compares total
 * with size to decide whether another page exists. onDestroy cancels pending requests by tag, and
 * onResume reloads when a flag in Tool is set.
 */
package com.example.asus.arts.page;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.asus.arts.R;
import com.example.asus.arts.adapter.ListViewAdapter2;
import com.example.asus.arts.bean.WriteGridBean;
import com.example.asus.arts.bean.WriteGsonBean;
import com.example.asus.arts.myinterface.SetRefresh;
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

public class Frag01_trends extends Fragment implements SetRefresh {
	private List<WriteGridBean> list;
	private PullToRefreshListView listView;
	private View rootView;
	private List<Integer> urlSize;
	private TextView textNoTrends;
	private List<String> imgUrlList;
	private List<String> commentList;
	/**
	 * These come from the last first-page response, so getMoreData depends on an earlier
	 * successful getNewData; size is replaced by every page, while allSize is set only by
	 * getNewData.
	 */
	private String size, getDataTime, artid, allSize;
	private ListViewAdapter2 adapter;
	private Dialog dialog;
	/**
	 * True only during a user's pull-down, so the success toast shows then and not on the first
	 * load, onResume or refresh().
	 */
	private boolean isRefresh = false;
	private int position;
	/**
	 * Set by isCanDel before each request and copied into every row as "show" or "hide".
	 */
	private boolean isMe = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is kept in a field, so a recreated view reuses the same list, adapter
		// and data; only the first call inflates and loads.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag01_trends, container,
					false);
			dialog = Tool.creatDialog(getActivity());
			ShareSDK.initSDK(getActivity());
			initListView(rootView);
			getNewData();
		}
		// The kept view may still be attached to its previous parent, and returning it attached
		// would fail when the framework adds it again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	public void initListView(View r) {

		// Without arguments artid stays null until onResume replaces it.
		if (getArguments() != null) {
			artid = getArguments().getString("artid");
		}
		urlSize = new ArrayList<>();
		list = new ArrayList<>();
		textNoTrends = (TextView) r.findViewById(R.id.trends_text);
		listView = (PullToRefreshListView) r.findViewById(R.id.trends_listView);
		// BOTH enables pull-down and pull-up, matching the two callbacks set in isScoll.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// The adapter holds this same list object, so loads clear and fill it in place and then
		// notify; assigning a new list would leave the adapter showing the old one.
		adapter = new ListViewAdapter2(getActivity(), list);
		listView.setAdapter(adapter);
		isScoll();
	}

	public void getNewData() {

		// A request is sent only when the stored attentionId is not the text "null"; otherwise a
		// toast is shown and the dialog and refresh are closed.
		if (!(Tool.getXml(getActivity(), "userInfo", "attentionId")
				.equals("null"))) {
			// Runs before rows are built so isMe matches the current artid.
			isCanDel();
			String url = Url.getTrendsNewData();
			Map<String, String> map = new HashMap<>();
			map.put("type", "动态");
			map.put("artistId", artid);
			map.put("userId", Tool.getXml(getActivity(), "userInfo", "id"));
			// The "trends" tag lets onDestroy cancel this request.
			new VolleyEntity().volleyPost(url, "trends", new Response.Listener<String>() {

				@Override
				public void onResponse(String data) {
					Tool.dissmissDialog(dialog);
					// The list is cleared only on success, so a failed reload keeps the old rows.
					list.clear();
					Gson gson = new Gson();
					Type type = new TypeToken<WriteGsonBean>() {
					}.getType();
					WriteGsonBean jsonBean = gson.fromJson(data, type);
					allSize = jsonBean.getTotal();
					getDataTime = jsonBean.getGetListDate();
					size = jsonBean.getSize();
					String headUrl = jsonBean.getAvatar();
					// An empty release list hides the list and shows the text view instead.
					if (jsonBean.getReleases().size() != 0) {
						textNoTrends.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					} else if (jsonBean.getReleases().size() == 0) {
						listView.setVisibility(View.GONE);
						textNoTrends.setVisibility(View.VISIBLE);
					}
					for (int i = 0; i < jsonBean.getReleases().size(); i++) {
						// Fresh lists per release give each row its own images and comments;
						// reusing one list would make rows share them.
						imgUrlList = new ArrayList<>();
						commentList = new ArrayList<>();

						String name = jsonBean.getReleases().get(i)
								.getArtistName();
						String collect = jsonBean.getReleases().get(i)
								.getCollect();
						String content = jsonBean.getReleases().get(i)
								.getContent();
						String trendsId = jsonBean.getReleases().get(i).getId();
						String likesName = jsonBean.getReleases().get(i)
								.getLikes();
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd");
						// editTime must be a millisecond count as text; for example "0" formats as
						// 1970-01-01 in a UTC time zone, and non-numeric text throws
						// NumberFormatException.
						String time = sdf.format(Long.parseLong(jsonBean
								.getReleases().get(i).getEditTime()));
						String isGood = jsonBean.getReleases().get(i).getLike();
						for (int x = 0; x < jsonBean.getReleases().get(i).getImgs()
								.size(); x++) {
							String imgUrl = jsonBean.getReleases().get(i)
									.getImgs().get(x).getImgUrl();
							imgUrlList.add(imgUrl);
						}
						for (int j = 0; j < jsonBean.getReleases().get(i)
								.getReviews().size(); j++) {
							String sname = jsonBean.getReleases().get(i)
									.getReviews().get(j).getuName();
							String scontent = jsonBean.getReleases().get(i)
									.getReviews().get(j).getContent();
							// Each comment line is the reviewer name, a full-width colon and the
							// text.
							commentList.add(sname + "：" + scontent);
						}
						WriteGridBean wgb = new WriteGridBean();
						// Only the exact string "true" marks the post as liked.
						if (isGood.equals("true")) 
						{
							wgb.setLike(true);
						} 
						else 
						{
							wgb.setLike(false);
						}
						if (isMe) {
							wgb.setVisible("show");
						} else {
							wgb.setVisible("hide");
						}
						wgb.setCollect(collect);
						wgb.setWhere("trends");
						wgb.setName(name);
						wgb.setId(trendsId);
						wgb.setHeadUrl(headUrl);
						wgb.setContent(content);
						wgb.setTime(time);
						wgb.setLikeName(likesName);
						wgb.setGridUrl(imgUrlList);
						wgb.setComList(commentList);
						// The collect state is also stored per post id, keyed by trendsId.
						if (collect.equals("true")) {
							Tool.putCollectTrendsXml(getActivity(), trendsId,
									"已收藏");
						} else {
							Tool.putCollectTrendsXml(getActivity(), trendsId,
									"未收藏");
						}
						list.add(wgb);
					}
					if (isRefresh) {
						Tool.setShortToast(getActivity(), "刷新成功");
					}
					// Cleared after the toast so a later load without a pull does not show it.
					isRefresh = false;
					adapter.notifyDataSetChanged();
					// Ends the pull animation started by the gesture.
					listView.onRefreshComplete();
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Tool.setShortToast(getActivity(), "网络错误");
					// The error path also clears the flag and closes dialog and refresh, so the
					// list is not left in a refreshing state.
					isRefresh = false;
					Tool.dissmissDialog(dialog);
					listView.onRefreshComplete();
				}
			}, map);

		} else {
			Tool.selfToast("您还未设置默认\n 关注的艺术家", R.drawable.toast_no);
			isRefresh = false;
			Tool.dissmissDialog(dialog);
			listView.onRefreshComplete();

		}
	}

	public void getMoreData() {
		if (!(Tool.getXml(getActivity(), "userInfo", "attentionId")
				.equals("null"))) {
			isCanDel();
			String url = Url.getTrendsMoreData();
			Map<String, String> map = new HashMap<>();
			map.put("type", "动态");
			// The previous response's size and list date are sent so the next page follows it.
			map.put("size", size);
			map.put("artistId", artid);
			map.put("getListDate", getDataTime);
			map.put("userId", Tool.getXml(getActivity(), "userInfo", "id"));
			// Both values are compared as strings. For example, with total "25" and size "20"
			// another page is requested, and with "25" and "25" it is not. Before a first page has
			// come, total is null and nothing is requested.
			if (allSize == null || allSize.equals(size)) {
				Tool.setShortToast(getActivity(), "没有更多了");
				listView.onRefreshComplete();
			} else {
				new VolleyEntity().volleyPost(url, "trends",
						new Response.Listener<String>() {

							@Override
							public void onResponse(String data) {
								Gson gson = new Gson();
								Type type = new TypeToken<WriteGsonBean>() {
								}.getType();
								WriteGsonBean jsonBean = gson.fromJson(data,
										type);
								// The new size is what the next pull-up sends and compares against
								// allSize.
								size = jsonBean.getSize();
								String headUrl = jsonBean.getAvatar();
								for (int i = 0; i < jsonBean.getReleases()
										.size(); i++) {
									imgUrlList = new ArrayList<>();
									commentList = new ArrayList<>();

									String name = jsonBean.getReleases().get(i)
											.getArtistName();
									String content = jsonBean.getReleases()
											.get(i).getContent();
									String trendsId = jsonBean.getReleases()
											.get(i).getId();
									String likesName = jsonBean.getReleases()
											.get(i).getLikes();
									SimpleDateFormat sdf = new SimpleDateFormat(
											"yyyy-MM-dd");
									String time = sdf.format(Long
											.parseLong(jsonBean.getReleases()
													.get(i).getEditTime()));
									for (int x = 0; x < jsonBean.getReleases()
											.get(i).getImgs().size(); x++) {
										String imgUrl = jsonBean.getReleases()
												.get(i).getImgs().get(x)
												.getImgUrl();
										imgUrlList.add(imgUrl);
									}
									for (int j = 0; j < jsonBean.getReleases()
											.get(i).getReviews().size(); j++) {
										String sname = jsonBean.getReleases()
												.get(i).getReviews().get(j)
												.getuName();
										String scontent = jsonBean
												.getReleases().get(i)
												.getReviews().get(j)
												.getContent();
										commentList.add(sname + "：" + scontent);
									}
									WriteGridBean wgb = new WriteGridBean();
									// Like and collect state as on the first page, or later pages show them unset.
									if (jsonBean.getReleases().get(i).getLike().equals("true")) {
										wgb.setLike(true);
									} else {
										wgb.setLike(false);
									}
									if (jsonBean.getReleases().get(i).getCollect().equals("true")) {
										Tool.putCollectTrendsXml(getActivity(), trendsId, "已收藏");
									} else {
										Tool.putCollectTrendsXml(getActivity(), trendsId, "未收藏");
									}
									if (isMe) {
										wgb.setVisible("show");
									} else {
										wgb.setVisible("hide");
									}
									wgb.setWhere("trends");
									wgb.setName(name);
									wgb.setId(trendsId);
									wgb.setHeadUrl(headUrl);
									wgb.setContent(content);
									wgb.setTime(time);
									wgb.setLikeName(likesName);
									wgb.setGridUrl(imgUrlList);
									wgb.setComList(commentList);

									list.add(wgb);
								}
								// Rows are appended to the existing ones, unlike getNewData which
								// clears first.
								adapter.notifyDataSetChanged();
								listView.onRefreshComplete();
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								Tool.setShortToast(getActivity(), "网络错误");
								listView.onRefreshComplete();
							}
						}, map);
			}
		} else {
			Tool.selfToast("您还未设置默认\n 关注的艺术家", R.drawable.toast_no);
			listView.onRefreshComplete();
		}
	}

	//判断艺术家是不是自己
	public void isCanDel() {
		// isMe is true only when the logged-in user id equals artid; a null artid gives false.
		if (Tool.getXml(getActivity(), "userInfo", "id").equals(artid)) {
			isMe = true;
		} else {
			isMe = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ShareSDK.stopSDK(getActivity());
		// Cancelling by tag stops queued requests with these tags once the fragment is destroyed.
		StartActivity.getHttpQueues().cancelAll("trends");
		StartActivity.getHttpQueues().cancelAll("trendcomment");
		StartActivity.getHttpQueues().cancelAll("trendsgood");

	}

	public void isScoll() {
		// Both gestures reuse the loaders above, which each end the refresh on every path.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The flag is set before the request, so that getNewData can clear it on every end.
				isRefresh = true;
				getNewData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getMoreData();
			}
		});
	}

	/**
	 * position is only stored and returned within this class.
	 */
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public void onResume() {
		super.onResume();
		// When the flag is set, the stored attentionId becomes the artist, the first page is
		// reloaded and the flag is cleared so later resumes do not reload.
		if (Tool.isTrendsRefresh()) {
			artid = Tool.getXml(getActivity(), "userInfo", "attentionId");
			getNewData();
			Tool.setTrendsRefresh(false);
		}
	}

	@Override
	public void refresh() {
		// Reloads the first page without setting isRefresh, so no success toast appears.
		getNewData();

	}
}

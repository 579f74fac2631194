/*
 * Shows the "篆刻" works in a pull-to-refresh grid, fetched one page at a time by POST. onCreateView
 * builds and caches the view once, sets up the grid through initGridView and asks for the first
 * page through refreshPage, and later pulls call refreshPage again. Each answer stores the
 * returned size, which the next request sends, and the returned total in allSize, which
 * refreshPage checks before sending anything. It then appends one bean per release that has an
 * image to the list the adapter shares. Tapping a cell opens WriteDetailsActivity with that item's
 * id.
 */
package com.example.asus.arts.page;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.asus.arts.R;
import com.example.asus.arts.adapter.GridViewAdpater;
import com.example.asus.arts.bean.WriteGridBean;
import com.example.asus.arts.bean.WriteGsonBean;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.example.asus.arts.volley.VolleyEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Frag02_zhuanke extends Fragment {
	private View rootView;
	private Dialog dialog;
	private PullToRefreshGridView gridView;
	private GridViewAdpater gridViewAdpater;
	private List<WriteGridBean> list;
	private String size = "0";// 访问第几页 默认刷新的时候size=0
	private String listData;// 获取上一次刷新的时间
	/**
	 * Last total from the server; it starts empty so the first request is never blocked, and
	 * pull-down empties it again.
	 */
	private String allSize = "";

	public Frag02_zhuanke() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and the first request sent once per fragment instance; later calls
		// reuse the cached view with the items already loaded.
		if (rootView == null) {
			rootView = inflater
					.inflate(R.layout.frag02_zhuanke, container, false);
			dialog = Tool.creatDialog(getActivity());
			initGridView(rootView);
			// 第一次刷新需要请求后台
			refreshPage("篆刻", size);
		}
		// 缓存的 ViewParent不为空的，再去获取mainThread对象，会出问题！！
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A View can have only one parent, so the cached view is detached from its old container
		// before it is returned to be added again.
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;

	}

	// 初始化PullToRefreshGridView
	public void initGridView(View root) {
		list = new ArrayList<WriteGridBean>();
		gridView = (PullToRefreshGridView) root
				.findViewById(R.id.zhuanke_gridview);
		gridViewAdpater = new GridViewAdpater(getActivity(), list);
		gridView.setAdapter(gridViewAdpater);
		// The click position indexes the same list the adapter draws from, so that list must match
		// what the grid shows.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						WriteDetailsActivity.class);
				intent.putExtra("id", list.get(position).getId());
				startActivity(intent);
			}
		});
		gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// The current date and time, in abbreviated form, becomes the last-updated text in
				// the pull header.
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-down starts again from page "0" with no last total and drops the old items
				// before the request, so the grid stays empty until the response arrives.
				size = "0";
				allSize = "";
				list.clear();
				gridViewAdpater.notifyDataSetChanged();
				refreshPage("篆刻", size);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// Pull-up sends the size stored from the last answer, so loading carries on after
				// the items already shown.
				refreshPage("篆刻", size);
			}
		});
	}

	// 从服务器上获取数据，然后添加到gridview列表
	public void refreshPage(String type, String newSize) {
		String url = Url.getAppreciate();// 获取服务器url
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("size", newSize);
		// Example: after an answer with total "20" and size "20", the next pull-up sends "20",
		// which matches allSize, so only the "no more" toast shows and the spinner stops, with no
		// request sent.
		if (allSize.equals(newSize)) {
			Tool.setShortToast(getActivity(), "没有更多了");
			gridView.onRefreshComplete();

		} else {

			new VolleyEntity().volleyPost(url, "appreciatezhuanke",
					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							// The dialog is dismissed in both callbacks, whether parsing succeeds
							// or not.
							Tool.dissmissDialog(dialog);
							Gson gson = new Gson();
							Type type = new TypeToken<WriteGsonBean>() {
							}.getType();
							WriteGsonBean writeGsonBean = null;
							try {
								// Malformed JSON is logged and leaves writeGsonBean null, which
								// the check below turns into the error toast.
								writeGsonBean = gson.fromJson(response, type);
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							}
							if (writeGsonBean == null || writeGsonBean.getReleases() == null) {
								Tool.setShortToast(getActivity(), "网络错误");
								gridView.onRefreshComplete();
								return;
							}
							// These are stored only after the null check, so a failed answer keeps
							// the old size and total and the next pull-up asks for the same page.
							allSize = writeGsonBean.getTotal();
							listData = writeGsonBean.getGetListDate();
							size = writeGsonBean.getSize();
							for (int i = 0; i < writeGsonBean.getReleases()
									.size(); i++) {
								// Releases with no image are skipped, so the grid can hold
								// fewer items than the response has.
								if (writeGsonBean.getReleases().get(i).getImgs() != null
										&& !writeGsonBean.getReleases().get(i).getImgs().isEmpty()) {
									String id = writeGsonBean.getReleases()
											.get(i).getId();
									String artName = writeGsonBean
											.getReleases().get(i)
											.getArtistName();
									String title = writeGsonBean.getReleases()
											.get(i).getTitle();
									// Titles longer than six characters are cut to their first
									// seven: a ten-character title keeps 7, a seven-character one
									// stays whole, and null becomes empty.
									if (title == null) {
										title = "";
									} else if (title.length() > 6) {
										title = title.substring(0, 7);
									} else {
										title = title.substring(0, title.length());
									}
									// The first image of the release is the cell picture; the
									// check above ensures there is one.
									String image = writeGsonBean.getReleases()
											.get(i).getImgs().get(0)
											.getImgUrl();
									String writeId = writeGsonBean
											.getReleases().get(i)
											.getWorksId();
									WriteGridBean bean = new WriteGridBean();
									bean.setVisible("hide");
									bean.setWhere("write");
									bean.setIsVisible("yes");
									bean.setArtName(artName);
									bean.setId(id);
									bean.setWriteName(title);
									bean.setTime(writeId);
									bean.setImage(image);
									list.add(bean);
								}
							}
							// The adapter is notified once after the loop, and then the pull
							// indicator is hidden.
							gridViewAdpater.notifyDataSetChanged();
							gridView.onRefreshComplete();
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Tool.setShortToast(getActivity(), "网络错误");
							gridView.onRefreshComplete();
							Tool.dissmissDialog(dialog);
						}
					}, map);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels pending requests posted under the same string that refreshPage passes to
		// volleyPost, so no response callback runs after the fragment is destroyed.
		StartActivity.getHttpQueues().cancelAll("appreciatezhuanke");
	}

}

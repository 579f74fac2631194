/*
 * Shows the current user's collected works as a pull-up grid. The first page loads when the view
 * is first created, and later pages are appended on pull-up. refreshPage and UpGetPage post to the
 * same collection URL with the stored user id; UpGetPage also sends back the size value from the
 * previous answer, so it relies on an earlier answer having set it. Both parse the JSON into
 * WriteGsonBean, turn each release that has at least one image into a WriteGridBean, and notify
 * the adapter that was built over the same list. onStop cancels requests by tag, and onStart
 * resends the first load when it was cut off.
 */
package com.example.asus.arts.page;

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
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//收藏 稿件页面

public class FragCollectWrite extends Fragment {

	/**
	 * The same instance is handed to gridViewAdpater, and both load paths only clear and add to it
	 * before calling notifyDataSetChanged.
	 */
	private List<WriteGridBean> list;
	private PullToRefreshGridView gridView;//显示的GridView
	private GridViewAdpater gridViewAdpater;
	private View rootView;
	private boolean isRefresh = false;//标记是否是刷新页面
	private String listData;
	/**
	 * Copied from the size field of each answer and sent back by UpGetPage; it stays null until
	 * the first answer arrives.
	 */
	private String size;//用于上拉加载
	private boolean reload = false;//首次加载被onStop取消，回来时重新加载


	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflation and the first load happen once per fragment instance; later calls reuse the
		// cached rootView, so coming back to this page does not fetch again.
		if (rootView == null) {

			rootView = inflater
					.inflate(R.layout.frag_collcet_write, container, false);
			initGridView(rootView);//初始化Grid
			refreshPage();//初始化数据
		}

		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，
		// 要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	//初始化和刷新数据
	public void refreshPage() {
		String url = Url.getPageCollectWrite();
		Map<String, String> map = new HashMap<String, String>();

		// Unlike UpGetPage, no size is sent here, only the user id read from the userInfo
		// preferences.
		map.put("userId", Tool.getXml(getActivity(), "userInfo", "id"));

		VolleyEntity volley = new VolleyEntity();
		// The tag colwrite is one of those cancelled in onStop, so an unanswered first load is
		// dropped when the page stops.
		volley.volleyPost(url, "colwrite", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				Gson gson = new Gson();
				Type type = new TypeToken<WriteGsonBean>() {
				}.getType();

				WriteGsonBean jsonBean = gson.fromJson(response, type);

				listData = jsonBean.getGetListDate();
				size = jsonBean.getSize();

				// Clearing before refilling makes a repeated first load replace the grid instead
				// of duplicating it.
				list.clear();
				for (int i = 0; i < jsonBean.getReleases().size(); i++) {
					// Entries with no image are skipped, because each tile shows the first image
					// URL.
					if (jsonBean.getReleases().get(i).getImgs() != null
							&& !jsonBean.getReleases().get(i).getImgs().isEmpty()) {

						String id = jsonBean.getReleases().get(i).getId();
						String title = jsonBean.getReleases().get(i)
								.getTitle();

						// Titles are cut to at most seven characters: a 10-character title keeps
						// characters 0 to 6, a 5-character title stays whole, and null becomes an
						// empty string.
						if(title != null){
							title = title.length() > 6 ? title.substring(0, 7)
									: title.substring(0, title.length());
						}else{
							title = "";
						}

						String image = jsonBean.getReleases().get(i).getImgs()
								.get(0).getImgUrl();
						// The time text is editTime as a date, as on the load-more path.
						String time = new SimpleDateFormat("yyyy-MM-dd").format(Long
								.parseLong(jsonBean.getReleases().get(i).getEditTime()));

						WriteGridBean gridData = new WriteGridBean();
						gridData.setWhere("collectwrite");//标记图片显示的地方
						gridData.setVisible("show");

						//设定不选中
						gridData.setIsVisible("no");

						gridData.setId(id);
						gridData.setWriteName(title);
						gridData.setTime(time);
						gridData.setImage(image);

						list.add(gridData);
					}
				}

				// The toast shows only when isRefresh is set, and the flag is reset afterwards so
				// later loads stay silent.
				if(isRefresh){
					Tool.setShortToast(getActivity(), "\u5237\u65b0\u6210\u529f");
				}
				isRefresh = false;
				gridViewAdpater.notifyDataSetChanged();

			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Tool.setShortToast(getActivity(), "\u7f51\u7edc\u9519\u8bef");

			}
		}, map);
	}

	// 初始化GridView
	public void initGridView(View view) {
		list = new ArrayList<WriteGridBean>();

		gridView = (PullToRefreshGridView) view.findViewById(R.id.col_gridview);
		// Only pull-up is enabled, so onPullUpToRefresh drives paging, and onPullDownToRefresh
		// only sets the last-updated label.
		gridView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);//仅设置上拉刷新

		gridViewAdpater = new GridViewAdpater(getActivity(), list);
		gridView.setAdapter(gridViewAdpater);

		// 查看稿件的详细信息
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(getActivity(),
						WriteDetailsActivity.class);
				// position indexes the same list the adapter displays, so the id sent belongs to
				// the tapped tile.
				intent.putExtra("id", list.get(position).getId());//传送稿件id
				startActivity(intent);
			}
		});

		//上拉加载更多 以及刷新时间
		gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				//刷新时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				UpGetPage();
			}
		});
	}

	//上拉加载数据
	public void UpGetPage() {
		String url = Url.getPageCollectWrite();

		Map<String, String> map = new HashMap<String, String>();
		// The size from the last answer is sent back here, and this answer's size replaces it for
		// the next pull.
		map.put("size", size);
		map.put("userId", Tool.getXml(getActivity(), "userInfo", "id"));

		VolleyEntity volley = new VolleyEntity();

		volley.volleyPost(url, "writeUpco", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				Gson gson = new Gson();
				Type type = new TypeToken<WriteGsonBean>() {
				}.getType();

				WriteGsonBean jsonBean = gson.fromJson(response, type);

				listData = jsonBean.getGetListDate();
				size = jsonBean.getSize();

				// Load-more appends to the existing list and never clears it. Entries with no image
				// are skipped, as on the first load.
				for (int i = 0; i < jsonBean.getReleases().size(); i++) {
					if (jsonBean.getReleases().get(i).getImgs() == null
							|| jsonBean.getReleases().get(i).getImgs().isEmpty())
						continue;
					String id = jsonBean.getReleases().get(i).getId();
					String title = jsonBean.getReleases().get(i)
							.getTitle();
					if(title != null){
						title = title.length() > 6 ? title.substring(0, 7)
								: title.substring(0, title.length());
					}else{
						title = "";
					}
					String image = jsonBean.getReleases().get(i).getImgs()
							.get(0).getImgUrl();

					// editTime must be a numeric millisecond string, because Long.parseLong throws
					// otherwise; it is shown as a yyyy-MM-dd date.
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd");
					String time = formatter.format(Long
							.parseLong(jsonBean.getReleases().get(i)
									.getEditTime()));

					WriteGridBean gridData = new WriteGridBean();
					gridData.setVisible("show");//设定显示
					gridData.setWhere("collectwrite");
					gridData.setIsVisible("no");

					gridData.setId(id);
					gridData.setWriteName(title);
					gridData.setTime(time);
					gridData.setImage(image);

					list.add(gridData);
				}

				gridViewAdpater.notifyDataSetChanged();
				// onRefreshComplete runs on both success and error, so the pull-up indicator is
				// released either way.
				gridView.onRefreshComplete();
				Tool.setShortToast(getActivity(), "\u52a0\u8f7d\u5b8c\u6210");
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Tool.setShortToast(getActivity(), "\u7f51\u7edc\u9519\u8bef");
				gridView.onRefreshComplete();
			}
		}, map);
	}


    @Override
    public void onStart() {
        super.onStart();
        // The first load that onStop cancelled before it answered is sent again.
        if (reload) {
            reload = false;
            refreshPage();
        }
    }

    //退出得时候关闭 避免木有加载完就退出
    @Override
    public void onStop() {
        super.onStop();
        // Cancelled Volley requests deliver no callbacks, so neither listener of this fragment's
        // colwrite or writeUpco requests runs after the stop.
        StartActivity.getHttpQueues().cancelAll("writeUpco");
        StartActivity.getHttpQueues().cancelAll("collectwr");
        StartActivity.getHttpQueues().cancelAll("colwrite");
        StartActivity.getHttpQueues().cancelAll("writeUp");
        StartActivity.getHttpQueues().cancelAll("delectitem");
        // size is set by the first answer, so null means the first load is cancelled here.
        reload = size == null;

    }


}

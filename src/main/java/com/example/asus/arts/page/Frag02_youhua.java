/*
 * Shows a pull-to-refresh grid of items of the type "油画", whose pages are fetched from the
 * appreciate endpoint with Volley and converted from Gson-parsed releases into grid entries. On
 * the first onCreateView the view is inflated and cached, initGridView sets up the grid, and a
 * request from offset "0" is sent. Pull-up continues from the offset in the last response.
 * Pull-down resets offset, total and list before reloading. The size and allSize fields keep
 * paging state between responses, and list is the adapter's own data, so it is changed in place
 * and followed by a notify.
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

import com.android.volley.RequestQueue;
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

/**
 * A simple {@link Fragment} subclass.
 */
public class Frag02_youhua extends Fragment {
    private PullToRefreshGridView gridView;
    private View rootView;
    /**
     * Offset for the next request; "0" at first, then set from each parsed response's "size"
     * value.
     */
    private String size = "0";
    private Dialog dialog;
    private GridViewAdpater gridViewAdpater;
    /**
     * The adapter's data list; edits here become visible after notifyDataSetChanged.
     */
    private List<WriteGridBean> list;
    /**
     * Total from the last response; since "" never equals "0", the first request is always sent.
     */
    private String allSize = "";
    private String listData;

    public Frag02_youhua() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only the first call builds everything and starts loading; later calls return the cached
        // view with its loaded items.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag02_youhua,
                    container, false);
            dialog = Tool.creatDialog(getActivity());
            initGridView(rootView);
            refreshPage("油画", size);
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();

        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Must be called before refreshPage, which appends to list and ends the refresh on gridView.
     */
    public void initGridView(View v) {
        list = new ArrayList<WriteGridBean>();
        gridView = (PullToRefreshGridView) v.findViewById(R.id.youhua_gridview);
        gridViewAdpater = new GridViewAdpater(getActivity(), list);
        gridView.setAdapter(gridViewAdpater);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WriteDetailsActivity.class);
                // position indexes list straight away, which is consistent because the adapter
                // shows that same list.
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);

            }
        });
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

                // Abbreviated date and time used as the header's last-updated label.
                String label = DateUtils.formatDateTime(
                        getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        label);
                // Start from the first page with no last total and empty the list before the
                // request, so the response replaces the grid rather than extending it.
                size = "0";
                allSize = "";
                list.clear();
                gridViewAdpater.notifyDataSetChanged();
                refreshPage("油画", size);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-up sends the stored offset; if it equals allSize, refreshPage just shows a
                // toast.
                refreshPage("油画", size);
            }
        });
    }

    /**
     * Fetches one page of the given type from the given offset, or only ends the refresh when the
     * offset equals the last total. The parameter size hides the field, so the handler assigns the
     * field through Frag02_youhua.this. Example: total "50" with size "25" makes the next pull-up
     * send "25"; a reply then reporting size "50" makes the following pull-up stop, since "50"
     * equals "50". Comparison is by exact string.
     */
    public void refreshPage(String type, String size) {
        String url = Url.getAppreciate();
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        map.put("size", size);
        // Equal offset and total means the end has been reached.
        if (allSize.equals(size)) {
            Tool.setShortToast(getActivity(), "没有更多了");
            gridView.onRefreshComplete();
        } else {
            VolleyEntity volleyEntity = new VolleyEntity();
            // The tag "appreciateyouhua" matches the one cancelled in onDestroy.
            volleyEntity.volleyPost(url, "appreciateyouhua",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Closing the dialog first means it closes on every successful
                            // response, whether or not parsing works.
                            Tool.dissmissDialog(dialog);
                            Gson gson = new Gson();
                            Type type = new TypeToken<WriteGsonBean>() {
                            }.getType();
                            WriteGsonBean jsonBean = null;
                            try {
                                // Invalid JSON leaves jsonBean null and is treated as a network
                                // error below.
                                jsonBean = gson.fromJson(response, type);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (jsonBean == null || jsonBean.getReleases() == null) {
                                Tool.setShortToast(getActivity(), "网络错误");
                                gridView.onRefreshComplete();
                                return;
                            }
                            // If the returned size equals the returned total, the next pull-up
                            // ends with the toast.
                            allSize = jsonBean.getTotal();
                            listData = jsonBean.getGetListDate();
                            Frag02_youhua.this.size = jsonBean.getSize();

                            for (int i = 0; i < jsonBean.getReleases().size();
                                 i++) {
                                // Releases with no images are dropped, so grid positions may not
                                // match positions in the response.
                                if (jsonBean.getReleases().get(i).getImgs() != null
                                        && !jsonBean.getReleases().get(i).getImgs().isEmpty()) {
                                    String id = jsonBean.getReleases().get(i).getId();
                                    String artName = jsonBean.getReleases().get(i).getArtistName();
                                    String title = jsonBean.getReleases().get(i)
                                    .getTitle();
                                    // Titles longer than six characters are cut to seven: an
                                    // eight-character title loses its last character, a
                                    // seven-character title is kept whole, and null becomes "".
                                    if (title == null) {
                                        title = "";
                                    } else if (title.length() > 6) {
                                        title = title.substring(0, 7);
                                    } else {
                                        title = title.substring(0, title
                                                .length());
                                    }
                                    // The grid shows only the first image; the check above
                                    // guarantees there is one.
                                    String imgUrl = jsonBean.getReleases().get(i).getImgs
                                            ().get(0).getImgUrl();
                                    String writeId = jsonBean.getReleases().get(i).getWorksId();
                                    WriteGridBean write = new WriteGridBean();
                                    write.setVisible("hide");
                                    write.setWhere("write");
                                    write.setIsVisible("yes");
                                    write.setArtName(artName);
                                    write.setId(id);
                                    write.setWriteName(title);
                                    write.setTime(writeId);
                                    write.setImage(imgUrl);
                                    list.add(write);
                                }

                            }
                            gridViewAdpater.notifyDataSetChanged();
                            gridView.onRefreshComplete();

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A request failure shows the toast, ends the pull indicator and closes the
                    // dialog.
                    Tool.setShortToast(getActivity(), "网络错误");
                    gridView.onRefreshComplete();
                    Tool.dissmissDialog
                            (dialog);
                }
            }, map);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests with this fragment's tag in the queue from StartActivity, so
        // their listeners are not called after destruction.
        RequestQueue queue = StartActivity.getHttpQueues();
        queue.cancelAll("appreciateyouhua");
    }
}

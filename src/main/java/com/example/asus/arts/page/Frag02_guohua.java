/*
 * Shows a pull-to-refresh grid of items of the type "国画", fetched page by page from the appreciate
 * endpoint with Volley and parsed with Gson into grid entries. onCreateView builds the view once,
 * wires the grid through initGridView and requests offset "0". Pulling up calls refreshPage with
 * the offset taken from the last response. Pulling down first resets that offset, the remembered
 * total and the shared list. The fields size and allSize carry paging state between responses, and
 * list is the object the adapter draws from, so it is only cleared or appended to and the adapter
 * is then notified.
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

public class Frag02_guohua extends Fragment {
    private View rootView;
    private PullToRefreshGridView gridView;
    private Dialog dialog;
    /**
     * Offset sent as the next request's "size" parameter; starts at "0" and is replaced by the
     * "size" value of each parsed response.
     */
    private String size = "0";
    private GridViewAdpater gridViewAdpater;
    /**
     * Same list object the adapter was built with, so items added or removed here show up after
     * notifyDataSetChanged.
     */
    private List<WriteGridBean> list;
    /**
     * Total from the last parsed response; the empty start value never equals "0", so the first
     * request is always sent.
     */
    private String allSize = "";
    private String listData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view, dialog, grid and first request are created only on the first call; later calls
        // reuse the cached view and keep the items already loaded.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag02_guohua,
                    container, false);
            dialog = Tool.creatDialog(getActivity());
            initGridView(rootView);
            refreshPage("国画", "0");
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
     * Must run before refreshPage, which appends to list and calls onRefreshComplete on gridView.
     */
    public void initGridView(View v) {
        list = new ArrayList<WriteGridBean>();
        gridView = (PullToRefreshGridView) v.findViewById(R.id.guohua_gridview);
        gridViewAdpater = new GridViewAdpater(getActivity(), list);
        gridView.setAdapter(gridViewAdpater);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WriteDetailsActivity.class);
                // position is used directly as an index into list, which lines up because the
                // adapter draws from that same list.
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);

            }
        });
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

                // Builds an abbreviated date-and-time string for the header's last-updated label.
                String label = DateUtils.formatDateTime(
                        getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        label);
                // Go back to the first page, forget the last total and drop old items before
                // requesting, so the response replaces the grid instead of appending to it.
                size = "0";
                allSize = "";
                list.clear();
                gridViewAdpater.notifyDataSetChanged();
                refreshPage("国画", size);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-up sends the offset stored from the last response; if it already equals
                // allSize, refreshPage only shows a toast.
                refreshPage("国画", size);
            }
        });
    }

    /**
     * Sends one page request for the given type and offset, or ends the refresh without a request.
     * The parameter size shadows the field, so the response handler writes the field through
     * Frag02_guohua.this. Example: a response with total "40" and size "20" leaves size "20", so
     * pull-up asks for "20"; if that answer reports size "40", the next pull-up compares "40" with
     * "40" and sends nothing. The check is exact string equality, so "40" and "040" count as
     * different.
     */
    public void refreshPage(String type, String size) {
        String url = Url.getAppreciate();
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        map.put("size", size);
        // When the offset to request equals the total from the last response, everything is
        // loaded, so no request is sent.
        if (allSize.equals(size)) {
            Tool.setShortToast(getActivity(), "没有更多了");
            gridView.onRefreshComplete();
        } else {
            VolleyEntity volleyEntity = new VolleyEntity();
            // The tag "appreciateguohua" ties these requests to the cancelAll call in onDestroy.
            volleyEntity.volleyPost(url, "appreciateguohua",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The dialog is dismissed before parsing, so it closes on success, on
                            // a parse failure and on a missing releases list alike.
                            Tool.dissmissDialog(dialog);
                            Gson gson = new Gson();
                            Type type = new TypeToken<WriteGsonBean>() {
                            }.getType();
                            WriteGsonBean jsonBean = null;
                            // A malformed body leaves jsonBean null and falls into the error
                            // branch below instead of throwing.
                            try {
                                jsonBean = gson.fromJson(response, type);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (jsonBean == null || jsonBean.getReleases() == null) {
                                Tool.setShortToast(getActivity(), "网络错误");
                                gridView.onRefreshComplete();
                                return;
                            }
                            // A response whose size equals its total makes the next pull-up end
                            // with the toast.
                            allSize = jsonBean.getTotal();
                            listData = jsonBean.getGetListDate();
                            Frag02_guohua.this.size = jsonBean.getSize();

                            for (int i = 0; i < jsonBean.getReleases().size();
                                 i++) {
                                // Releases without an image are skipped, so list positions
                                // need not match positions in the response.
                                if (jsonBean.getReleases().get(i).getImgs() != null
                                        && !jsonBean.getReleases().get(i).getImgs().isEmpty()) {
                                    String id = jsonBean.getReleases().get(i).getId();
                                    String artName = jsonBean.getReleases().get(i).getArtistName();
                                    String title = jsonBean.getReleases().get(i).getTitle();
                                    // Titles longer than six characters keep their first seven: a
                                    // ten-character title becomes seven characters, and a
                                    // seven-character one stays whole because substring(0, 7)
                                    // covers it; null becomes an empty string.
                                    if (title == null) {
                                        title = "";
                                    } else if (title.length() > 6) {
                                        title = title.substring(0, 7);
                                    } else {
                                        title = title.substring(0, title.length());
                                    }

                                    // Only the first image's URL is used; the emptiness check
                                    // above keeps get(0) in range.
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
                    // A Volley failure gets the same toast and refresh end as an unparseable body,
                    // and also closes the dialog.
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
        // Pending requests with this fragment's tag are cancelled in the queue from StartActivity,
        // so their listeners are not called after the fragment is destroyed.
        RequestQueue queue = StartActivity.getHttpQueues();
        queue.cancelAll("appreciateguohua");
    }
}

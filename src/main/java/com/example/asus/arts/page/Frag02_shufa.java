/*
 * Shows a pull-to-refresh grid of items of the type "书法", loading pages from the appreciate
 * endpoint through Volley and turning the Gson-parsed releases into grid entries. The first
 * onCreateView call inflates and caches the view, sets up the grid in initGridView and fetches
 * from the stored offset, which is still "0" at that point. Pull-up requests the next page from
 * the offset returned by the previous response. Pull-down clears the offset, the known total and
 * the list before fetching again. size and allSize hold paging state across callbacks, and list is
 * shared with the adapter, so the adapter must be notified after every change.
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
public class Frag02_shufa extends Fragment {
    private PullToRefreshGridView gridView;
    private View rootView;
    /**
     * Offset for the next request; starts at "0" and is overwritten by the "size" field of each
     * parsed response.
     */
    private String size = "0";
    private Dialog dialog;
    private GridViewAdpater gridViewAdpater;
    /**
     * Shared with the adapter, so changes appear only after notifyDataSetChanged.
     */
    private List<WriteGridBean> list;
    /**
     * Total reported by the last response; the initial empty value differs from "0", so the first
     * fetch always goes out.
     */
    private String allSize = "";
    private String listData;


    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public Frag02_shufa() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Only the first call builds the view, dialog and grid and sends a request; later calls
        // return the cached view with its items intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag02_shufa,
                    container, false);
            dialog = Tool.creatDialog(getActivity());
            initGridView(rootView);
            refreshPage("书法", size);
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
     * Has to run before refreshPage, which adds to list and completes the refresh on gridView.
     */
    public void initGridView(View v) {
        list = new ArrayList<WriteGridBean>();
        gridView = (PullToRefreshGridView) v.findViewById(R.id.shufa_gridview);
        gridViewAdpater = new GridViewAdpater(getActivity(), list);
        gridView.setAdapter(gridViewAdpater);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WriteDetailsActivity.class);
                // position indexes list directly, which matches because the adapter reads from
                // that same list.
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);

            }
        });
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

                // Formats the current time as an abbreviated date and time for the header's
                // last-updated label.
                String label = DateUtils.formatDateTime(
                        getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        label);
                // Reset the offset and the total and clear the items before the request, so the
                // reloaded first page is asked for and not appended after old items.
                size = "0";
                allSize = "";
                list.clear();
                gridViewAdpater.notifyDataSetChanged();
                refreshPage("书法", size);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-up reuses the offset kept from the last response; if it equals allSize, no
                // request is made.
                refreshPage("书法", size);
            }
        });
    }

    /**
     * Requests one page of the given type from the given offset, unless that offset already equals
     * the remembered total. The parameter size hides the field, so the handler below updates the
     * field through Frag02_shufa.this. Example: a reply with total "30" and size "15" sets size to
     * "15", and pull-up sends "15"; a reply then reporting size "30" makes the next pull-up stop,
     * because "30" equals "30". The match is by string, so "30" and "030" differ.
     */
    public void refreshPage(String type, String size) {
        String url = Url.getAppreciate();
        Map<String, String> map = new HashMap<String, String>();
        // Prints the offset on standard output for every call, including calls that send no
        // request.
        System.out.println(size);
        map.put("type", type);
        map.put("size", size);
        // A matching offset means nothing is left to fetch.
        if (allSize.equals(size)) {
            Tool.setShortToast(getActivity(), "没有更多了");
            gridView.onRefreshComplete();
        } else {
            VolleyEntity volleyEntity = new VolleyEntity();
            // The tag "appreciateshufa" is what onDestroy passes to cancelAll.
            volleyEntity.volleyPost(url, "appreciateshufa",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Dismissed before parsing, so the dialog closes whether or not the
                            // body can be used.
                            Tool.dissmissDialog(dialog);
                            Gson gson = new Gson();
                            Type type = new TypeToken<WriteGsonBean>() {
                            }.getType();
                            WriteGsonBean jsonBean = null;
                            try {
                                // Bad JSON is caught and leaves jsonBean null, which the check
                                // below reports as a network error.
                                jsonBean = gson.fromJson(response, type);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                            if (jsonBean == null || jsonBean.getReleases() == null) {
                                Tool.setShortToast(getActivity(), "网络错误");
                                gridView.onRefreshComplete();
                                return;
                            }
                            // When the returned size equals the returned total, the next pull-up
                            // ends with the toast.
                            allSize = jsonBean.getTotal();
                            listData = jsonBean.getGetListDate();
                            Frag02_shufa.this.size = jsonBean.getSize();
                            for (int i = 0; i < jsonBean.getReleases().size();
                                 i++) {
                                // Releases with no image are not added, so grid positions can
                                // differ from positions in the response.
                                if (jsonBean.getReleases().get
                                        (i).getImgs() != null && !jsonBean.getReleases()
                                        .get(i).getImgs().isEmpty()) {

                                    String id = jsonBean.getReleases().get(i)
                                            .getId();
                                    String artName = jsonBean.getReleases()
                                            .get(i).getArtistName();
                                    String title = jsonBean.getReleases().get
                                            (i).getTitle();
                                    // A title over six characters is cut to its first seven: a
                                    // nine-character title becomes seven characters, a
                                    // seven-character title is kept whole by substring(0, 7), and
                                    // a null title becomes an empty string.
                                    if (title == null) {
                                        title = "";
                                    } else if (title.length() > 6) {
                                        title = title.substring(0, 7);
                                    } else {
                                        title = title.substring(0, title
                                                .length());
                                    }
                                    // Only the first image URL is kept; the non-empty check above
                                    // makes get(0) valid.
                                    String imgUrl = jsonBean.getReleases()
                                            .get(i).getImgs().get(0).getImgUrl();
                                    String writeId = jsonBean.getReleases()
                                            .get(i).getWorksId();
                                    WriteGridBean write = new WriteGridBean();
                                    write.setVisible("hide");
                                    write.setWhere("write");
                                    write.setIsVisible("yes");
                                    write.setId(id);
                                    write.setWriteName(title);
                                    write.setTime(writeId);
                                    write.setImage(imgUrl);
                                    write.setArtName(artName);
                                    list.add(write);
                                }

                            }
                            gridViewAdpater.notifyDataSetChanged();
                            gridView.onRefreshComplete();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a Volley error the toast is shown, the refresh indicator is stopped and
                    // the dialog is closed.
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
        // Cancels this fragment's pending requests in the queue from StartActivity, so no listener
        // here runs after destruction.
        RequestQueue queue = StartActivity.getHttpQueues();
        queue.cancelAll("appreciateshufa");
    }
}

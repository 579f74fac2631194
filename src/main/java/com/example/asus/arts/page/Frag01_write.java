/*
 * Shows one artist's works in a pull-to-refresh grid and opens a work's details when it is tapped.
 * onCreateView inflates the layout once, then initGridView builds the shared list, the adapter and
 * the listeners; refreshPage then loads the first page. Pulling down calls refreshPage, which
 * clears the list and rebuilds it. Pulling up calls UpGetPage, which sends the size and listData
 * saved from earlier responses and appends the next page. Both requests are skipped when the
 * stored attentionId is the string "null". onResume can swap the artist and reload, and onDestroy
 * cancels the tagged requests.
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
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.asus.arts.R;
import com.example.asus.arts.adapter.GridViewAdpater;
import com.example.asus.arts.bean.WriteGridBean;
import com.example.asus.arts.bean.WriteGsonBean;
import com.example.asus.arts.myinterface.SetRefresh;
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

/**
 * 个人主页——作品页面
 * 下拉刷新，上拉加载，点击进入详情，自己的作品可以删除
 */
public class Frag01_write extends Fragment
                                     implements SetRefresh
{
    /**
     * Its pull-down and pull-up gestures are routed to refreshPage and UpGetPage by the listener
     * set in initGridView.
     */
    private PullToRefreshGridView gridView;//gridview刷新框
    /**
     * Created in initGridView; refreshPage and UpGetPage change it in place and then call
     * notifyDataSetChanged on the adapter built from it.
     */
    private List<WriteGridBean> list;//数据list
    private GridViewAdpater gridViewAdpater;//数据适配器

    /**
     * The getListDate value from the last successful refreshPage; UpGetPage sends it back
     * unchanged.
     */
    private String listData;//刷新后的时间戳
    /**
     * The next page index as a string, replaced by every successful response of either request.
     */
    private String size;//请求下一次加载的下标
    /**
     * The total from the last successful refreshPage; it stays null until one arrives, and
     * UpGetPage stops paging when it equals size.
     */
    private String allSize;
    /**
     * Read from the "artid" argument in initGridView, or from the stored attentionId in onResume;
     * it is sent as artistId.
     */
    private String artid;//传过来的艺术家id（个人主页可用）
    private Dialog dialog; //进度条弹框
    private boolean isRefresh = false;//标记是否为下拉刷新，刷新成功后要提示
    /**
     * Recomputed by isCanDel before each request; it decides whether new grid items get visible
     * "show" or "hide".
     */
    private boolean isMe = false;//判断是否是自己，是自己可自己删除
    private View rootView;
    private TextView textNoWrite;//没有作品的提示语
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view tree is built and the first request sent only on the first call; later calls
        // reuse the cached rootView and its list.
        if (rootView == null ){
            rootView =inflater
                    .inflate(R.layout.frag01_write,container,false);
            dialog = Tool.creatDialog(getActivity());//创建加载dialog
            // This must run before refreshPage, because the response handler uses list, gridView
            // and textNoWrite, which are only set up here.
            initGridView(rootView);//初始化并且请求第一次数据
            refreshPage();
        }
        // A View can have only one parent, so the cached rootView is detached from any earlier
        // container before it is returned.
        ViewGroup viewGroup = (ViewGroup)rootView.getParent();
        if (viewGroup != null)
            viewGroup.removeView(rootView);
        return rootView;
    }

    //gridview下拉刷新
    public void refreshPage()
    {
        // The check reads the stored attentionId, but the request itself sends artid.
        if (!Tool.getXml(getActivity(),"userInfo","attentionId").equals("null"))
        {
            // isMe is recomputed on every request because onResume can replace artid between
            // calls.
            isCanDel();
            String url = Url.getWriteItem();

            Map<String,String> map = new HashMap<>();
            map.put("type","\u4f5c\u54c1");
            map.put("artistId",artid);
            VolleyEntity volleyEntity = new VolleyEntity();
            // The request is tagged "write" so that onDestroy can cancel it.
            volleyEntity.volleyPost(url, "write", new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    Tool.dissmissDialog(dialog);
                    Gson gson = new Gson();
                    Type type = new TypeToken<WriteGsonBean>(){}.getType();
                    WriteGsonBean jsonBean = gson.fromJson(s,type);
                    // All three paging values are replaced here; UpGetPage later updates only
                    // size.
                    allSize = jsonBean.getTotal();
                    listData = jsonBean.getGetListDate();
                    size = jsonBean.getSize();//保存下一次请求的参数是size和getListDate
                    // The list is cleared so that a refresh replaces the grid contents instead of
                    // adding to them.
                    list.clear();//刷新清掉list数据再添加
                    // An empty release list hides the grid and shows the no-works text; a
                    // non-empty one does the reverse.
                    if (jsonBean.getReleases().size() != 0) {
                        textNoWrite.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);
                    } else if (jsonBean.getReleases().size() == 0) {
                        gridView.setVisibility(View.GONE);
                        textNoWrite.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < jsonBean.getReleases().size(); i++) {
                        // Releases without an image list are skipped, and the first image's URL
                        // becomes the cell picture.
                        if (jsonBean.getReleases().get(i).getImgs() != null) {
                            String id = jsonBean.getReleases().get(i).getId();
                            String title = jsonBean.getReleases().get(i).getTitle();
                            String title1;
                            // A null title becomes ""; a title longer than six characters keeps
                            // its first seven, so "abcdefghij" gives "abcdefg", and "abc" stays as
                            // it is.
                            if (title == null)
                                title1 = "";
                            else if (title.length() > 6) {
                                title1 = title.substring(0, 7);
                            } else
                                title1 = title.substring(0, title.length());
                            String imgUrl = jsonBean.getReleases().get(i).getImgs().get(0).getImgUrl();

                            String worksId = jsonBean.getReleases().get(i).getWorksId();
                            WriteGridBean writeGridBean = new WriteGridBean();
                            // Only when the viewed artist is the logged-in user do items get
                            // visible "show".
                            if (isMe) {
                                writeGridBean.setVisible("show");
                            } else {
                                writeGridBean.setVisible("hide");
                            }
                            writeGridBean.setWhere("write");
                            writeGridBean.setIsVisible("no");
                            writeGridBean.setId(id);
                            writeGridBean.setWriteName(title1);
                            writeGridBean.setTime(worksId);//时间字段传的是worksId
                            writeGridBean.setImage(imgUrl);
                            list.add(writeGridBean);
                        }
                    }
                    // isRefresh is set just before a pull-down calls refreshPage and cleared on
                    // every end of it. So only pull-down refreshes show the success toast.
                    if (isRefresh)
                        Tool.setShortToast(getActivity(),"\u5237\u65b0\u6210\u529f");
                    isRefresh = false;
                    // The adapter is notified before the refresh header is closed, so the grid
                    // shows the new list when the spinner ends.
                    gridViewAdpater.notifyDataSetChanged();
                    gridView.onRefreshComplete();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On failure the list and paging values are left as they were, and isRefresh
                    // is cleared so the next non-pull load shows no success toast.
                    Tool.setShortToast(getActivity(),"\u7f51\u7edc\u9519\u8bef");
                    isRefresh = false;
                    gridView.onRefreshComplete();
                    Tool.dissmissDialog(dialog);
                }
            },map);
        }else {
            // With no attentionId stored, no request goes out; the refresh state and the dialog
            // are still ended so the grid does not stay in the loading state.
            Tool.selfToast("\u60a8\u8fd8\u672a\u8bbe\u7f6e\u9ed8\u8ba4\n \u5173\u6ce8\u7684\u827a\u672f\u5bb6", R.drawable.toast_no);
            isRefresh = false;
            gridView.onRefreshComplete();
            Tool.dissmissDialog(dialog);
        }
    }
    //gridview上拉加载
    public void UpGetPage()
    {
        if (!Tool.getXml(getActivity(),"userInfo","attentionId").equals("null"))
        {
            isCanDel();
            String url = Url.getWriteItemUp();
            Map<String, String> map = new HashMap<>();
            map.put("type", "\u4f5c\u54c1");
            // size and getListDate come from earlier responses; before the first success both are
            // null.
            map.put("size", size);//请求下一次加载的下标
            map.put("getListDate", listData);//最近一次刷新的时间戳
            map.put("artistId", artid);//这是传过来艺术家的id
            // String comparison; equal total and next index means everything is loaded, so no
            // request is sent. Nor is one before a first page has come (no total yet).
            if (allSize == null || allSize.equals(size)) {
                Tool.setShortToast(getActivity(), "\u6ca1\u6709\u66f4\u591a\u4e86");
                gridView.onRefreshComplete();
            } else {
                VolleyEntity volleyEntity = new VolleyEntity();
                // Tagged "writeUp" so that onDestroy can cancel it.
                volleyEntity.volleyPost(url, "writeUp", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<WriteGsonBean>() {
                        }.getType();
                        WriteGsonBean jsonBean = gson.fromJson(s, type);
                        // Only the next index changes here; allSize and listData keep the values
                        // from the last refreshPage.
                        size = jsonBean.getSize();//保存下一次请求的参数是size和getListDate
                        for (int i = 0; i < jsonBean.getReleases().size(); i++) {
                            if (jsonBean.getReleases().get(i).getImgs() == null)
                                continue;
                            String id = jsonBean.getReleases().get(i).getId();
                            String title = jsonBean.getReleases().get(i).getTitle();
                            String title2;
                            if (title == null)
                                title2 = "";
                            else if (title.length() > 6)
                                title2 = title.substring(0, 7);
                            else
                                title2 = title.substring(0, title.length());
                            String imgUrl = jsonBean.getReleases().get(i).getImgs().get(0).getImgUrl();
                            // Unlike refreshPage, pages loaded here put a formatted edit date in
                            // the time field rather than worksId.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            String time1 = jsonBean.getReleases().get(i).getEditTime();
                            // editTime is taken as epoch milliseconds; DateFormat.format accepts
                            // the Long as a Number and formats it in the default time zone, and a
                            // non-numeric value makes parseLong throw.
                            Long time = Long.parseLong(time1);
                            String editTime = sdf.format(time);
                            WriteGridBean writeGridBean = new WriteGridBean();
                            if (isMe) {
                                writeGridBean.setVisible("show");
                            } else {
                                writeGridBean.setVisible("hide");
                            }
                            writeGridBean.setWhere("write");
                            writeGridBean.setIsVisible("no");
                            writeGridBean.setId(id);
                            writeGridBean.setWriteName(title2);
                            writeGridBean.setTime(editTime);
                            writeGridBean.setImage(imgUrl);
                            list.add(writeGridBean);
                        }
                        gridViewAdpater.notifyDataSetChanged();
                        gridView.onRefreshComplete();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // size is not changed on failure, so the next pull-up asks for the same
                        // index again.
                        Tool.setShortToast(getActivity(), "\u7f51\u7edc\u9519\u8bef");
                        gridView.onRefreshComplete();
                    }
                }, map);
            }
        }else {
            Tool.selfToast("\u60a8\u8fd8\u672a\u8bbe\u7f6e\u9ed8\u8ba4\n \u5173\u6ce8\u7684\u827a\u672f\u5bb6", R.drawable.toast_no);
            gridView.onRefreshComplete();
        }
    }
    //初始化gridview
    public void initGridView(View view) {
        // Without arguments, artid stays null until onResume sets it.
        if (getArguments() != null)
            artid = getArguments().getString("artid");//获取艺术家id
        list = new ArrayList<>();
        textNoWrite = (TextView) view.findViewById(R.id.write_text);

        gridView = (PullToRefreshGridView)view.findViewById(R.id.pull_refresh_grid);
        gridViewAdpater = new GridViewAdpater(getActivity(),list);
        gridView.setAdapter(gridViewAdpater);//适配完成

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),WriteDetailsActivity.class);
                // position indexes the same list the adapter shows; the item's id goes to
                // WriteDetailsActivity as the "id" extra.
                intent.putExtra("id",list.get(position).getId());
                startActivity(intent);
            }
        });
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {//gridview下拉刷新，这是刷新时间的方法
                // The header's last-updated label is set to the current date and time, with
                // abbreviated names.
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(), //取得当前系统时间
                        DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Set before the call, so that refreshPage can clear it on every end.
                isRefresh = true;//标记为下拉刷新
                refreshPage();//刷新的方法
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-up only delegates to UpGetPage; no flag is set, so loading more never shows
                // the refresh toast.
                UpGetPage();//上拉加载的方法
            }
        });
    }
    //判断是不是自己
    public void isCanDel()
    {
        // The stored user id is compared with artid; a null artid never matches, so isMe is false.
        if (Tool.getXml(getActivity(),"userInfo","id").equals(artid))
        {
            isMe = true;
        }else
            isMe = false;
    }
    @Override
    public void onResume() {
        super.onResume();
        //需要刷新时，重新读取关注的艺术家id并刷新
        if (Tool.isWriteRefresh()){
            artid = Tool.getXml(getActivity(),"userInfo","attentionId");//获取艺术家id
            refreshPage();
            Tool.setWriteRefresh(false);
        }
    }

    //关闭请求队列
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tags match those passed to volleyPost, so pending responses are dropped and their
        // handlers do not run on a destroyed fragment.
        StartActivity.getHttpQueues().cancelAll("write");
        StartActivity.getHttpQueues().cancelAll("writeUp");
        StartActivity.getHttpQueues().cancelAll("delectitem");
    }

    /**
     * The SetRefresh entry point gives callers the same full reload as a pull-down, but without
     * the success toast.
     */
    @Override
    public void refresh() {
        refreshPage();
    }
}

/*
 * Shows one fixed category of works in a pull-to-refresh grid and opens a work's details when it
 * is tapped. refreshPage handles both the first load and pull-up: it posts the category type
 * string with the current size, and each response appends its releases to the list. Pull-down
 * resets size to "0" and allSize to "", and clears the list before calling it. When allSize equals
 * the index about to be requested, no request is sent. Requests carry the tag "appreciatediaoke",
 * which onDestroy cancels.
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

/**
 * 欣赏——雕刻页面
 */
public class Frag02_diaoke extends Fragment {

    private PullToRefreshGridView gridView;//gridview刷新框
    private List<WriteGridBean> list;//数据list
    private GridViewAdpater gridViewAdpater;//数据适配器

    private String listData;//刷新后的时间戳
    /**
     * Starting at "0" with allSize "" means the first request always goes out, because "" never
     * equals "0".
     */
    private String size = "0";//请求下一次加载的下标
    private String allSize = "";
    private Dialog dialog; //进度条弹框
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // As in the other pages, the view is inflated and the first request sent only once; the
        // cached rootView is detached from any old parent before reuse.
        if (rootView == null ){
            rootView =inflater
                    .inflate(R.layout.frag02_diaoke,container,false);
            dialog =Tool.creatDialog(getActivity());//创建加载dialog
            initGridView(rootView);//初始化并且请求第一次数据
            refreshPage("\u96d5\u523b",size);
        }
        ViewGroup viewGroup = (ViewGroup)rootView.getParent();
        if (viewGroup != null)
            viewGroup.removeView(rootView);
        return rootView;
    }
    //初始化gridview并设置监听器
    public void initGridView(View view) {
        // Shared by the adapter and the response handler, which appends to it and then notifies
        // the adapter.
        list = new ArrayList<>();
        gridView = (PullToRefreshGridView)view.findViewById(R.id.diaoke_gridview);
        gridViewAdpater = new GridViewAdpater(getActivity(),list);
        gridView.setAdapter(gridViewAdpater);//适配完成

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),WriteDetailsActivity.class);
                // position indexes the same list the adapter shows, and the item's id is passed as
                // the "id" extra.
                intent.putExtra("id",list.get(position).getId());
                startActivity(intent);
            }
        });
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {//gridview下拉刷新，这是刷新时间的方法
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(), //取得当前系统时间
                        DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pull-down restarts at index "0" with no last total and clears now, because
                // responses only append.
                size = "0";
                allSize = "";
                list.clear();
                gridViewAdpater.notifyDataSetChanged();
                refreshPage("\u96d5\u523b",size);//刷新的方法
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-up sends the size saved from the last response, so pages follow one another
                // without resetting.
                refreshPage("\u96d5\u523b",size);//上拉加载的方法
            }
        });
    }

    //请求网络访问（刷新和加载只用这一个）
    public void refreshPage(String type,String newSize)
    {
        String url = Url.getAppreciate();
        Map<String,String> map = new HashMap<>();
        map.put("type",type);
        map.put("size",newSize);
        // A string comparison: with total "30" and next index "30", the no-more toast shows and
        // the header closes without a request.
        if (allSize.equals(newSize)){
            Tool.setShortToast(getActivity(),"\u6ca1\u6709\u66f4\u591a\u4e86");
            gridView.onRefreshComplete();
        }
        else {
        VolleyEntity volleyEntity = new VolleyEntity();
        volleyEntity.volleyPost(url, "appreciatediaoke", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The dialog is closed on any response before parsing, even if parsing then fails.
                Tool.dissmissDialog(dialog);
                Gson gson = new Gson();
                Type type = new TypeToken<WriteGsonBean>(){}.getType();
                // Malformed JSON is caught and leaves jsonBean null, so bad data and a missing
                // release list both take the network-error path and leave the paging values
                // unchanged.
                WriteGsonBean jsonBean = null;
                try {
                    jsonBean = gson.fromJson(s,type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (jsonBean == null || jsonBean.getReleases() == null) {
                    Tool.setShortToast(getActivity(),"\u7f51\u7edc\u9519\u8bef");
                    gridView.onRefreshComplete();
                    return;
                }
                // allSize and size are refreshed together so that the check in refreshPage
                // compares values from the same response.
                allSize = jsonBean.getTotal();
                listData = jsonBean.getGetListDate();
                size = jsonBean.getSize();//保存下一次请求的参数是size和getListDate
                for (int i=0;i<jsonBean.getReleases().size();i++)
                {
                    // Releases with no images, or an empty image list, are skipped because the
                    // cell uses the first image's URL.
                    if (jsonBean.getReleases().get(i).getImgs() !=null && !jsonBean.getReleases().get(i).getImgs().isEmpty())
                    {
                        String id = jsonBean.getReleases().get(i).getId();
                        String artName = jsonBean.getReleases().get(i).getArtistName();
                        String title = jsonBean.getReleases().get(i).getTitle();
                        String title1;
                        // Titles are trimmed as in the works page: null gives "", and more than
                        // six characters keeps the first seven.
                        if (title == null)
                            title1 = "";
                        else if (title.length() >6) {
                            title1 = title.substring(0, 7);
                        }else
                            title1 = title.substring(0,title.length());
                        String imgUrl = jsonBean.getReleases().get(i).getImgs().get(0).getImgUrl();
                        String worksId = jsonBean.getReleases().get(i).getWorksId();
                        WriteGridBean writeGridBean = new WriteGridBean();
                        // Items here never show the visible control, but they set isVisible "yes"
                        // and carry the artist's name.
                        writeGridBean.setVisible("hide");
                        writeGridBean.setWhere("write");
                        writeGridBean.setIsVisible("yes");
                        writeGridBean.setArtName(artName);//艺术家的名字
                        writeGridBean.setId(id);
                        writeGridBean.setWriteName(title1);
                        writeGridBean.setTime(worksId);//时间字段传的是worksId
                        writeGridBean.setImage(imgUrl);
                        list.add(writeGridBean);
                    }
                }
                gridViewAdpater.notifyDataSetChanged();
                gridView.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Tool.setShortToast(getActivity(),"\u7f51\u7edc\u9519\u8bef");
                gridView.onRefreshComplete();
                Tool.dissmissDialog(dialog);
            }
        },map);
    }}

    //关闭请求队列
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only this page's request tag is cancelled, so responses arriving after destruction are
        // dropped.
        StartActivity.getHttpQueues().cancelAll("appreciatediaoke");
    }
}

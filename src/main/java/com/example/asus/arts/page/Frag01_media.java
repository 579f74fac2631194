/*
 * Shows a list of trend items with a header row. initListView gives the ListView ten fixed
 * TrendsItem entries through ListViewAdapter and adds an inflated header before the adapter.
 * initListHead fills the header fields with fixed text and a resized drawable and wires a button
 * that opens a two-button popup. Tapping a row or the header opens TrendsDetailsActivity. The root
 * view is inflated once and reused, the same way as in the introduction tab.
 */
package com.example.asus.arts.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.asus.arts.R;
import com.example.asus.arts.adapter.ListViewAdapter;
import com.example.asus.arts.bean.TrendsItem;
import com.example.asus.arts.tool.Tool;

import java.util.ArrayList;
import java.util.List;

public class Frag01_media extends Fragment {
    private View rootView;

    private PopupWindow popupWindow;
    private Button btn_one;
    private Button btn_two;
    /**
     * Replaced with a new list each time setListViewData runs; this is the list handed to the
     * adapter.
     */
    private List<TrendsItem> list;
    private ListView listView;
    private LinearLayout hearderViewLayout;

    private ImageView imageView;
    private TextView headTitle;
    private TextView headName;
    private TextView headTime;
    private TextView headReadTime;
    private TextView headCommentTime;
    private TextView headPraiseTime;
    private LinearLayout popBtn;
    private ViewGroup.LayoutParams para;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Build the list and the header only on the first call; later calls reuse the cached view.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.frag01_media,container,false);
            initListView(rootView);
            initListHead(rootView);
        }

        // Detach from the old parent so the same view can be attached again without an
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 初始化listview方法
     */
    public void initListView(View root)
    {
        listView = (ListView) root.findViewById(R.id.media_listView);
        ListViewAdapter adapter = new ListViewAdapter(getActivity(),setListViewData());
        hearderViewLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.myheadview,null);
        // Added before setAdapter, because older Android versions throw if a header is added after
        // the adapter is set.
        listView.addHeaderView(hearderViewLayout);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position is ignored, so every row opens the same screen. Positions count the
                // header as 0, so data row k arrives as k+1.
                startActivity(new Intent(getActivity(),TrendsDetailsActivity.class));

            }
        });

        hearderViewLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                System.out.println("点击了图片");
                startActivity(new Intent(getActivity(),TrendsDetailsActivity.class));
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState)
                {
                    case SCROLL_STATE_IDLE:
                        // The count includes the header. With 10 items plus 1 header, getCount()
                        // is 11, and the bottom is reached when the last visible position is 10.
                        // Reaching it is only logged.
                        if (absListView.getLastVisiblePosition()==absListView.getCount()-1)
                        {
                            System.out.println("到底部了");
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    /**
     * 初始化listview的头部
     */
    public void initListHead(View root)
    {
        imageView = (ImageView) root.findViewById(R.id.headviewImage);
        headTitle = (TextView) root.findViewById(R.id.listhead_title);
        headName = (TextView) root.findViewById(R.id.listhead_name);
        headTime = (TextView) root.findViewById(R.id.listhead_time);
        headReadTime = (TextView) root.findViewById(R.id.listhead_readtime);
        // Only these header fields are looked up here; headCommentTime is never assigned.
        headPraiseTime = (TextView) root.findViewById(R.id.listhead_prisetime);

        popBtn = (LinearLayout) root.findViewById(R.id.listhead_popbtn);
        popBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                showPopupWindow(view);
            }
        });

        //设置listhead内容
        para = imageView.getLayoutParams();
        // The image is produced by Tool.upImageSize from a drawable and the height in the image
        // view's current layout params.
        imageView.setImageBitmap(new Tool(getActivity(),getActivity().getWindowManager()).upImageSize(R.drawable.pic8,para.height));
        headTitle.setText("【作品赏析】");
        headName.setText("陈小雨");
        headTime.setText("1小时前");
        headReadTime.setText("19");
        headPraiseTime.setText("5");
    }

    /**
     * 初始化listview数据
     */
    public List<TrendsItem> setListViewData()
    {
        // Ten identical entries except the praise count, which is built by string concatenation: i
        // = 0 to 9 gives "10" to "19".
        list = new ArrayList<>();
        for (int i=0;i<10;i++)
        {
            TrendsItem trendsItem = new TrendsItem();
            trendsItem.setTitle("【微友感言】心累时，换个角度看世界");
            trendsItem.setName("张大千");
            trendsItem.setTime("5小时前");
            trendsItem.setReadTime("23");
            trendsItem.setCommentTime("20");
            trendsItem.setPraiseTime("1"+i);
            list.add(trendsItem);
        }
        return list;
    }

    /**
     * Builds a new popup on each click. The true argument makes it focusable, so it takes key and
     * touch focus while shown.
     */
    private void showPopupWindow(View view) {

        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.edit_pop, null);

        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);

        btn_one = (Button) contentView.findViewById(R.id.edit_settop);

        btn_two = (Button) contentView.findViewById(R.id.edit_delect);
        btn_one.setText("收藏");
        btn_two.setText("删除");

        // Both buttons only close the popup; no other action is attached to them.
        btn_one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                popupWindow.dismiss();


            }

        });

        btn_two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                popupWindow.dismiss();

            }

        });

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // Returning false leaves every touch to the popup's normal handling.
                return false;
            }
        });

        // A background drawable is set so that touches outside the popup and the back key dismiss
        // it on platform versions that need one for this.
        popupWindow.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bg_edittext));

        // Shown anchored just below the view that was clicked.
        popupWindow.showAsDropDown(view);

    }
}

/*
 * Fills a grid of WriteGridBean items from the write_item layout and handles deletion through a
 * popup. getView makes each image cell square with a width of a third of the screen, loads the
 * picture via Tool.frescoSetImg, and shows a delete button only for items marked "show". The
 * popup's delete action picks a server request by the item's where value: a GET that removes a
 * collected work, or a POST through delectItem for the user's own work. On a success response the
 * bean is removed from the shared list and the grid is refreshed.
 */
package com.example.asus.arts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.asus.arts.R;
import com.example.asus.arts.bean.WriteGridBean;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.example.asus.arts.volley.VolleyEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GridViewAdpater extends BaseAdapter {
    /** 删除的悬浮框*/
    private PopupWindow popupWindow;
    private Button btn_two ,btn_one;
    /**GridView的数据源*/
    private List<WriteGridBean> data ;
    /**上下文*/
    private Context context ;
    /*滚动状态*/
    private boolean scrollState = false ;

    /**
     * 设置滚动状态
     * @param scrollState
     */
    public void setScrollState(boolean scrollState) {
        this.scrollState = scrollState;
    }

    /**
     * Keeps the caller's list, so removals in the network callbacks change it directly.
     */
    public GridViewAdpater(Context context, List<WriteGridBean> data ){
        this.data = data ;
        this.context = context ;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder ;

        if (convertView != null){
            holder = (Holder) convertView.getTag();
        }else {
            convertView = View.inflate(context, R.layout.write_item,null);
            holder = new Holder();
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.write_item_image);
            float density = context.getResources().getDisplayMetrics().density;
            // Cell width is a third of the screen after subtracting 15 dp of spacing; e.g. a 1080
            // px screen where 15 dp converts to 45 px gives (1080 - 45) / 3 = 345 px.
            int width = (Tool.getScreenWidth(context) - Tool.Dp2Px(context,15f)) / 3;
            // Setting the height to that width makes each image square; it runs only on inflation
            // because recycled cells keep their layout params.
            holder.image.getLayoutParams().height = width;
            holder.writeName = (TextView) convertView.findViewById(R.id.write_item_text1);
            holder.time = (TextView) convertView.findViewById(R.id.write_item_text2);
            holder.delBtn = (LinearLayout) convertView.findViewById(R.id.wteditbtn);
            convertView.setTag(holder);
        }
        final WriteGridBean myData = data.get(position);
        Tool.frescoSetImg(myData.getImage(),holder.image,350,350);

        // An isVisible of "yes" prefixes the art name, giving text like "ArtName--WriteName"; any
        // other value shows the write name alone, and a null value throws here.
        if (myData.getIsVisible().equals("yes")){
            holder.writeName.setText(myData.getArtName()+"--"+myData.getWriteName());
        }else {
            holder.writeName.setText(myData.getWriteName());
        }
        holder.time.setText(myData.getTime());
        // The delete button appears only for "show"; visibility is set in both branches so
        // recycled cells do not keep the previous item's state.
        if (myData.getVisible().toString().equals("show")){
            holder.delBtn.setVisibility(View.VISIBLE);
        }else {
            holder.delBtn.setVisibility(View.GONE);
        }

        // The listener captures the bean rather than the position, so the later removal finds the
        // right item even if the list has shifted.
        holder.delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v, myData);
            }
        });


        return convertView;
    }
    class Holder {
        public SimpleDraweeView image ;
        public TextView writeName;
        public  TextView time ;
        public  LinearLayout delBtn;
    }
    /** 弹出编辑框*/
    private void showPopupWindow(View v, final WriteGridBean myData) {
        //悬浮框布局
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.edit_pop, null);
        popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        btn_one = (Button) contentView.findViewById(R.id.edit_settop);
        btn_two = (Button) contentView.findViewById(R.id.edit_delect);
        // The set-top button from edit_pop is hidden and the second button relabelled, so this
        // popup offers delete only.
        btn_one.setVisibility(View.GONE);
        btn_two.setText("删除");
        btn_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // where selects the endpoint; values other than "collectwrite" and "write" send
                // nothing and just close the popup.
                if (myData.getWhere().equals("collectwrite")){
                    String userId = Tool.getXml(context, "userInfo", "id");
                    // The URL is the collect endpoint followed by the item id, a slash and the
                    // user id read via Tool.getXml from "userInfo".
                    String CollectUrl = Url.getWtrieCollect()+myData.getId()+"/"+userId;
                    new VolleyEntity().volleyGet(CollectUrl, "collectwr", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Only a msg of "success" removes the item; any other msg leaves
                                // the grid unchanged without notice, and a malformed body is
                                // caught and printed.
                                if (jsonObject.getString("msg").equals("success")){
                                    Tool.setShortToast(context,"删除成功");
                                    data.remove(myData);
                                    notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Tool.setShortToast(context,"网络异常");
                        }
                    });
                }else if (myData.getWhere().equals("write")){
                    delectItem(myData.getId(), myData);
                }
                // The popup closes right away, before either request answers, so results arrive
                // only as toasts and list updates.
                popupWindow.dismiss();

            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.bg_edittext));
        popupWindow.showAsDropDown(v);
    }
    /**
     * The item is removed when the response says "success". The id goes both in the URL and
     * as form field "id".
     */
    public void delectItem(String id, final WriteGridBean myData){
        // A non-success msg or unparsable body leaves the item in the grid; only transport errors
        // raise a toast.
        String url = Url.getDelectWriteItem()+id;
        Map<String ,String> map = new HashMap<>();
        map.put("id",id);
        new VolleyEntity().volleyPost(url, "delectitem", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    if (new JSONObject(s).getString("msg").equals("success")) {
                        data.remove(myData);
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Tool.setShortToast(context, "网络错误");
            }
        },map);
    }


}

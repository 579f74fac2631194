/*
 * Binds a list of WriteGridBean posts to ListView rows: author name and avatar, text cut to a
 * preview with a full-text button, up to nine images in three rows, a like-name line, and a stack
 * of comments. Row buttons send network requests through VolleyEntity: a GET toggles a like, a
 * POST from an input popup adds a comment, and a second popup toggles collection or deletes the
 * post. Each response writes into the bean and the row's Holder. Calls to notifyDataSetChanged
 * then rebind the rows from the beans. The adapter keeps one isgood flag for all rows, and fields
 * that point at whichever popup was opened last; a bean whose where value is "collect" gets no
 * like, comment or share buttons.
 */
package com.example.asus.arts.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.asus.arts.R;
import com.example.asus.arts.bean.TrendsGson;
import com.example.asus.arts.bean.WriteGridBean;
import com.example.asus.arts.page.ShowImgActivity;
import com.example.asus.arts.page.TrendContentActivity;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.example.asus.arts.volley.VolleyEntity;
import com.example.asus.arts.widgets.MyGridView;
import com.example.asus.arts.widgets.MyTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The adapter keeps the caller's list itself, so removals done in the delete callbacks also change
 * that list.
 */
public class ListViewAdapter2 extends BaseAdapter {
    /**
     * Cleared when a like request is sent and set again by its response or error. While it is
     * false, every row bound by getView gets a non-clickable like button.
     */
    private  boolean isgood=true;
    private boolean isSetGood=false;
    /**
     * Reassigned each time the comment popup opens; the send button dismisses whichever popup this
     * field points to at that moment.
     */
    private PopupWindow popupWindow;
    /**
     * Used to inflate layouts, start activities, show toasts and read user preferences through
     * Tool.getXml.
     */
    private Context context;
    /**
     * getCount and getView read this list on every call, so adding or removing items only shows
     * after notifyDataSetChanged.
     */
    private List<WriteGridBean> data;
    /**
     * Rebuilt from the server's review list on each successful comment response, then handed to
     * that item's bean.
     */
    private  List<String> comList;
    /**
     * The input field and buttons below belong to the most recently opened popup; each open
     * overwrites them.
     */
    private EditText editTextPop;
    private  Button btn_two,btn_null,btn_del;
    /**
     * The collect/delete popup, replaced on each open and dismissed by its delete button.
     */
    private PopupWindow popupWindow1;
    public void setScrollState(boolean scrollState) {
        this.scrollState = scrollState;
    }

    private boolean scrollState=false;


    /**
     * Keeps the list reference without copying it; the Context must be able to start activities,
     * because the row buttons call startActivity on it.
     */
    public ListViewAdapter2(Context context, List<WriteGridBean> datas){
        this.data=datas;
        this.context=context;
    }

    /**
     * Returning false for every position makes no row selectable or clickable as a whole, so taps
     * reach only the child views that have their own listeners.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * The position doubles as the id, so ids shift down by one for every item after a removed one.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses or inflates a row, resets what the last bind left behind, and then sets every part of
     * the row from the bean at this position. The click listeners capture that bean, so they act
     * on the item that was bound last.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final WriteGridBean myData;
        final Holder holder;
        //判断convertview是否为空，如果不为空复用item布局
        if (convertView!=null){
            // A reused row still shows the previous item's comments and images, so these are
            // cleared before binding; without this, a post with fewer images would keep stale
            // pictures.
            view=convertView;
            holder=(Holder)view.getTag();
            //更新前清空一次ui
            holder.backInfo.removeAllViews();
            // Nine matches the size of holder.imgs, the most images a row can show.
            for (int i=0;i<9;i++)//更新清空
            {
                // INVISIBLE keeps each cell's space, so the images shown in a partly filled row
                // stay in their columns.
                holder.imgs[i].setVisibility(View.INVISIBLE);
            }
            holder.imageLayout1.setVisibility(View.GONE);
            holder.imageLayout2.setVisibility(View.GONE);
            holder.imageLayout3.setVisibility(View.GONE);
        }else{
            // A new row is inflated once, and its Holder caches every child view so later binds
            // skip findViewById.
            view=View.inflate(context, R.layout.item_trend,null);
            //为item布局添加一个holder并实例化布局
            holder=new Holder();
            holder.headpic=(SimpleDraweeView) view.findViewById(R.id.tl_head);
            holder.name=(TextView)view.findViewById(R.id.tl_name);
            holder.delBtn=(LinearLayout)view.findViewById(R.id.tl_delbtn);
            holder.content=(TextView)view.findViewById(R.id.tl_content);
            holder.showAllBtn=(Button)view.findViewById(R.id.tl_allbtn);
            holder.time=(TextView)view.findViewById(R.id.tl_time);
            holder.goodText=(MyTextView)view.findViewById(R.id.tl_goodtext);
            holder.backInfo=(LinearLayout)view.findViewById(R.id.tl_backinfo);
            holder.commentBtn=(ImageButton)view.findViewById(R.id.tl_commentBtn);
            holder.forwardBtn=(ImageButton)view.findViewById(R.id.tl_share);
            holder.goodBtn=(CheckBox)view.findViewById(R.id.tl_goodBtn);
            holder.goodLayout=(LinearLayout)view.findViewById(R.id.tl_goodlinear);
            holder.img1=(SimpleDraweeView)view.findViewById(R.id.tl_image1);
            holder.img2=(SimpleDraweeView)view.findViewById(R.id.tl_image2);
            holder.img3=(SimpleDraweeView)view.findViewById(R.id.tl_image3);
            holder.img4=(SimpleDraweeView)view.findViewById(R.id.tl_image4);
            holder.img5=(SimpleDraweeView)view.findViewById(R.id.tl_image5);
            holder.img6=(SimpleDraweeView)view.findViewById(R.id.tl_image6);
            holder.img7=(SimpleDraweeView)view.findViewById(R.id.tl_image7);
            holder.img8=(SimpleDraweeView)view.findViewById(R.id.tl_image8);
            holder.img9=(SimpleDraweeView)view.findViewById(R.id.tl_image9);
            holder.imageLayout1=(LinearLayout)view.findViewById(R.id.tl_lay1);
            holder.imageLayout2=(LinearLayout)view.findViewById(R.id.tl_lay2);
            holder.imageLayout3=(LinearLayout)view.findViewById(R.id.tl_lay3);
            // The array lets the image loop reach the nine views by index; slot i holds image i+1
            // in reading order.
            holder.imgs=new SimpleDraweeView[9];
            holder.imgs[0]=holder.img1;
            holder.imgs[1]=holder.img2;
            holder.imgs[2]=holder.img3;
            holder.imgs[3]=holder.img4;
            holder.imgs[4]=holder.img5;
            holder.imgs[5]=holder.img6;
            holder.imgs[6]=holder.img7;
            holder.imgs[7]=holder.img8;
            holder.imgs[8]=holder.img9;
            // The Holder is stored as the row's tag, which is how the reuse branch above gets it
            // back.
            view.setTag(holder);
        }
        //为item布局初始化数据
        myData=data.get(position);
        // Items shown from the collect list get no like, comment or share buttons; getWhere must
        // not be null here.
        if (myData.getWhere().equals("collect"))
        {
            holder.goodBtn.setVisibility(View.GONE);
            holder.commentBtn.setVisibility(View.GONE);
            holder.forwardBtn.setVisibility(View.GONE);
        }
        holder.name.setText(myData.getName());
        holder.forwardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share title is the author name plus a fixed suffix, the link is the share
                // base URL plus the item id, and the image is the author's avatar.
                showShare(myData.getName()+"  的动态",Url.getShareThends()+myData.getId(),myData.getHeadUrl());
            }
        });
        //全文按钮判断
        holder.showAllBtn.setVisibility(View.GONE);
        // Text longer than 109 characters is cut to its first 108, trimmed, and the button opens
        // the full text. For example, a 150-character post shows characters 0 to 107, while a post
        // of exactly 109 characters is shown whole with no button.
        if (myData.getContent().length()>109)
        {
            String contentShort=myData.getContent().substring(0,108).trim();
            holder.showAllBtn.setVisibility(View.VISIBLE);
            holder.showAllBtn.setText("查看全文");
            holder.content.setText(contentShort);
            holder.showAllBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i=new Intent(context,TrendContentActivity.class);
                    // The full text is passed trimmed under the "content" extra for
                    // TrendContentActivity.
                    i.putExtra("content",myData.getContent().trim());
                    context.startActivity(i);
                }
            });
        }else
        {
            holder.showAllBtn.setVisibility(View.GONE);
            holder.content.setText(myData.getContent());
        }
        holder.time.setText(myData.getTime());
        //点赞名单不为空显示
        if (myData.getLikeName()!=null&&!myData.getLikeName().equals("")){
            holder.goodLayout.setVisibility(View.VISIBLE);
            holder.goodText.setText(myData.getLikeName());
        }else {
            holder.goodLayout.setVisibility(View.GONE);
        }
        //为删除按钮添加点击事件
        holder.delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the collect/delete popup below the tapped button, for the bean bound to
                // this row.
                showPopupWindow2(v,myData);
            }
        });

        //设置已点赞呈选中样式
        if (myData.isLike()){
            // A reused CheckBox keeps the last item's checked state, so it is always set from the
            // bean here.
            holder.goodBtn.setChecked(true);
        }
        else{
            holder.goodBtn.setChecked(false);
        }
        // The tag lets the listener find this row's Holder through the clicked view rather than
        // through a captured local.
        holder.goodBtn.setTag(holder);
        holder.goodText.setTag(holder);
        holder.goodBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Holder holder=(Holder)v.getTag();
                // The state is read now: by the answer the row may show another item.
                final boolean checked=holder.goodBtn.isChecked();
                // The button stays disabled until either callback runs, so a second tap cannot
                // send a request that overlaps the first.
                holder.goodBtn.setClickable(false);
                // The URL is the like base, then the item id, then a slash and the current user's
                // id from the userInfo preferences. With item "12" and user "7" it ends in "12/7".
                String tdgUrl=Url.getWtrieGood()+myData.getId()+"/"+ Tool.getXml(context,"userInfo","id");//创建url
                VolleyEntity volley=new VolleyEntity();
                    // The same GET serves for liking and unliking; the server answer gives the new
                    // like list and count.
                    volley.volleyGet(tdgUrl, "trendsgood", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String data) {
                            // A CheckBox flips its checked state before onClick runs. checked is
                            // therefore the state the user chose, and it is stored in the bean
                            // only once the server has answered.
                            myData.setLike(checked);//设置本次点击的点赞状态为最新点赞状态
                            //解析服务器传回的json数据
                            Gson gson = new Gson();
                            Type type = new TypeToken<TrendsGson>() {
                            }.getType();
                            TrendsGson jsonBean = gson.fromJson(data, type);
                            // A null count leaves the like list as it is, but isgood is set and
                            // the button is still re-enabled below.
                            if (jsonBean.getCount()!=null){
                                    // The server's likes string replaces the shown names and is
                                    // stored in the bean, so later rebinds show it too.
                                    holder.goodText.setText(jsonBean.getLikes());//设置downtext新的数据
                            myData.setLikeName(jsonBean.getLikes());
                                    holder.goodText.invalidate();
                            // An empty likes string, for example after the last like is removed,
                            // hides the whole like line.
                            if (!jsonBean.getLikes().equals("")){
                                holder.goodLayout.setVisibility(View.VISIBLE);
                            }else{
                                holder.goodLayout.setVisibility(View.GONE);
                            }
                            // Rebinds the shown rows from their items, in case this row was reused.
                            notifyDataSetChanged();
                        }
                        isgood=true;//解除防抖
                        holder.goodBtn.setClickable(true);
                    }

            },new Response.ErrorListener()
                    {

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                    // On failure the bean's like flag is left unchanged, so the next rebind puts
                    // the checkbox back to its state before the tap.
                    Tool.setShortToast(context,"网络异常");
                    isgood=true;
                    holder.goodBtn.setClickable(true);
                        }
            }
                    );
            // Cleared after the request is issued and before this click returns; a later callback
            // sets it back.
            isgood=false;
        }
        });
        //防抖
        if (!isgood)
            holder.goodBtn.setClickable(false);
        else
            holder.goodBtn.setClickable(true);
        //设置头像
        Tool.frescoSetImg(myData.getHeadUrl(),holder.headpic,150,150);
        //判断是否有图片显示，有则给imageview设置图片
        if (myData.getGridUrl()!=null&&myData.getGridUrl().size()!=0){
            // Image i turns on its own row and every row above it: indexes 0–2 need the first row,
            // 3–5 the second, 6–8 the third. With 5 URLs, rows one and two show images 0–4 and
            // slot 5 stays invisible.
            for (int i=0;i < myData.getGridUrl().size();i++){
                   if(i<3){
                       holder.imageLayout1.setVisibility(View.VISIBLE);
                   }else if(i>2&&i<6) {
                       holder.imageLayout1.setVisibility(View.VISIBLE);
                       holder.imageLayout2.setVisibility(View.VISIBLE);
                   }else{
                       holder.imageLayout1.setVisibility(View.VISIBLE);
                       holder.imageLayout2.setVisibility(View.VISIBLE);
                       holder.imageLayout3.setVisibility(View.VISIBLE);
                   }
                holder.imgs[i].setVisibility(View.VISIBLE);
                // A final copy of the index, so each listener opens the viewer at its own image.
                final int item=i;
                holder.imgs[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("item", item);
                        // The viewer gets the tapped index and every URL of the post; the cast
                        // requires getGridUrl to return an ArrayList at runtime.
                        intent.putStringArrayListExtra("url", (ArrayList<String>) myData.getGridUrl());
                        intent.setClass(context, ShowImgActivity.class);
                        context.startActivity(intent);
                    }
                });
                // Loads each image with the same helper and 150 by 150 size as the avatar.
                Tool.frescoSetImg(myData.getGridUrl().get(i),holder.imgs[i],150,150);
            }
        }
        //判断点击展开点评list是否为空，有则动态创建
        if (myData.getComList()!=null&&myData.getComList().size()!=0)
        {
            // Each string is inserted at index 0, so the stack shows in reverse list order: for
            // ["a","b","c"] the row displays c, b, a from the top.
            for (int i=0;i<myData.getComList().size();i++)
            {
                holder.backInfo.setVisibility(View.VISIBLE);
                TextView text=new TextView(context);
                text.setText(myData.getComList().get(i));
                // These views were cleared from a reused row at the top of getView, so comments do
                // not pile up across binds.
                holder.backInfo.addView(text,0);
            }
        }else{
            // A post with no comments hides the block entirely.
            holder.backInfo.setVisibility(View.GONE);
        }
        //点评按钮点击事件
        holder.commentBtn.setTag(holder);
        // The Holder travels with the button's tag, and the comment popup writes any new comments
        // into that Holder's views.
        holder.commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Holder holder=(Holder)v.getTag();
                showPopupWindow(v,myData.getId(),holder,myData);
            }
        });
        return view;
    }

    /*
    点评输入弹框
     */
    private void showPopupWindow(View view, final String id, final Holder holder, final WriteGridBean  myData) {
        //产生一个弹框视图
        final View contentView = LayoutInflater.from(context).inflate(
                R.layout.trends_pop, null);
        //创建一个实例，申明组件
        popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);

        // Focusable was set in the constructor, so the popup takes input focus and the keyboard
        // can type into its field.
        popupWindow.setTouchable(true);
        // Both views come from the just-inflated popup layout and overwrite the fields left by any
        // earlier popup.
        editTextPop = (EditText) contentView.findViewById(R.id.trend_popedit);
        btn_two = (Button) contentView.findViewById(R.id.trend_popsend);

        // Sends the comment, then closes the popup. The popup closes at once whether the text was
        // empty or a request went out; it does not wait for the response.
        btn_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sendText = editTextPop.getText().toString();
                // Only a fully empty string is refused; text made only of spaces is still sent.
                if (sendText.equals(""))
                    Tool.setShortToast(context, "发送内容不可为空");
                else {
                    //合成url
                    String urlString = Url.getWtrieComment();
                    // The form carries the current user's id, the text, the local time from
                    // Tool.getSysTime, and the post id passed in by the caller.
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", Tool.getXml(context, "userInfo", "id"));
                    map.put("content", sendText);
                    map.put("time", Tool.getSysTime());
                    map.put("id", id);
                    VolleyEntity volley = new VolleyEntity();

                    // The POST callbacks run after the popup is closed and write into the captured
                    // Holder and bean.
                    volley.volleyPost(urlString, "trendcomment", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String data) {
                            Gson gson=new Gson();
                                Type type=new TypeToken<TrendsGson>(){}.getType();
                                TrendsGson jsonBean=gson.fromJson(data,type);
                            // Only a "success" message changes anything; the response must carry a
                            // msg field, or this comparison throws.
                            if (jsonBean.getMsg().equals("success")){
                                if (jsonBean.getReviews()!=null){
                                    // The server returns the post's full review list, so the block
                                    // is rebuilt from scratch rather than appended to. The order
                                    // is reversed as in getView.
                                    holder.backInfo.removeAllViews();
                                    comList=new ArrayList<>();
                                    for(int i=0;i<jsonBean.getReviews().size();i++)
                                    {
                                        TextView text=new TextView(context);
                                        text.setText(jsonBean.getReviews().get(i).getuName()+"："+jsonBean.getReviews().get(i).getContent());
                                        holder.backInfo.addView(text,0);
                                        comList.add(jsonBean.getReviews().get(i).getuName()+"："+jsonBean.getReviews().get(i).getContent());
                                    }
                                    // Storing the rebuilt list in the bean lets later rebinds show
                                    // the same comments.
                                    myData.setComList(comList);
                                }
                                // The block is made visible on success even when the review list
                                // is null.
                                holder.backInfo.setVisibility(View.VISIBLE);
                                holder.backInfo.invalidate();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // On failure the popup is already gone and the typed text is lost.
                            Tool.setShortToast(context,"网络错误");

                        }
                    },map);
                }
                popupWindow.dismiss();
            }
        });
        // Returning false passes every touch on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;          }
        });
        //设置弹框属性
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // ADJUST_RESIZE lets the window resize when the keyboard opens, which INPUT_METHOD_NEEDED
        // allows to show with the popup.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_edittext));
        // The popup is placed by screen coordinates at the anchor's x, and at its y plus getHeight
        // plus 40. getHeight still returns the WRAP_CONTENT value of -2 from the constructor, so
        // an anchor at (100, 800) puts the popup at (100, 838).
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,location[0],location[1]+popupWindow.getHeight()+40);
    }
    /*
    收藏/删除弹框
     */
    private void showPopupWindow2(View view,final  WriteGridBean  myData) {
        //产生一个弹框视图
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.edit_pop, null);
        //创建一个实例，申明组件
        popupWindow1 = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);

        // Focusable was set in the constructor, so this popup also holds focus until it is
        // dismissed.
        popupWindow1.setTouchable(true);
        btn_null = (Button) contentView.findViewById(R.id.edit_settop);
        btn_del = (Button) contentView.findViewById(R.id.edit_delect);
        // In the collect list the toggle is hidden and only delete can show.
        if (myData.getWhere().equals("collect"))
            btn_null.setVisibility(View.GONE);

        btn_del.setText("删除");
        // The delete button appears only when the bean's visible value is "show"; getVisible must
        // not be null.
        if (myData.getVisible().equals("show"))
        {
            btn_del.setVisibility(View.VISIBLE);
        }else
            btn_del.setVisibility(View.GONE);
        // The toggle's label comes from the "trendscol" preferences under this item's id; the
        // handlers below write the same two labels through putCollectTrendsXml.
        btn_null.setText(Tool.getXml(context,"trendscol",myData.getId()));
        btn_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId= Tool.getXml(context,"userInfo","id");
                // Same URL shape as the like request: the collect base, the item id, a slash and
                // the user id.
                String CollectUrl=Url.getWtrieCollect()+myData.getId()+"/"+userId;
                VolleyEntity volley=new VolleyEntity();
                volley.volleyGet(CollectUrl, "collect", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String data) {
                        try{
                            JSONObject json=new JSONObject(data);
                            // On "success" a count of "1" means the item is now collected and any
                            // other count means it is not; the label, the bean and the stored
                            // label all change together. The popup stays open, so the new label
                            // shows right away.
                            if(json.getString("msg").equals("success"))
                            {       System.out.println(json.getString("count"));
                                if (json.getString("count").equals("1"))
                                {
                                    btn_null.setText("已收藏");
                                    myData.setCollect("true");
                                    Tool.putCollectTrendsXml(context,myData.getId(),"已收藏");
                                }else{
                                    btn_null.setText("未收藏");
                                    myData.setCollect("false");
                                    Tool.putCollectTrendsXml(context,myData.getId(),"未收藏");
                                }
                                }
                        }catch (Exception e){
                            // A malformed body or a missing msg or count field lands here, and
                            // nothing on screen changes.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Tool.setShortToast(context,"网络异常");
                    }
                }
                        );
                }
        });
        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting from the collect list calls the same collect URL as the toggle, then
                // removes this item on "success".
                if (myData.getWhere().equals("collect")){
                String userId= Tool.getXml(context,"userInfo","id");
                String CollectUrl=Url.getWtrieCollect()+myData.getId()+"/"+userId;
                VolleyEntity volley=new VolleyEntity();
                volley.volleyGet(CollectUrl, "collect", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try{
                            JSONObject json=new JSONObject(response);
                            if(json.getString("msg").equals("success"))
                            {
                                Tool.setShortToast(context, "删除成功");
                                Tool.putCollectTrendsXml(context,myData.getId(),"未收藏");
                                // List.remove(Object) finds the bean by equals, and the rebind
                                // drops the row.
                                data.remove(myData);
                                notifyDataSetChanged();

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Tool.setShortToast(context,"网络异常");
                    }
                }
                );}else if(myData.getWhere().equals("trends")){
                    // Passes both the id, for the request, and the bean, to remove it on success.
                    delectItem(myData.getId(), myData);
                }
                // Closes right after the request starts; the result arrives only as a toast or a
                // changed list.
                popupWindow1.dismiss();
            }
        });
        // Returning false leaves every touch to the popup's normal handling.
        popupWindow1.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //设置弹框属性
        popupWindow1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_edittext));
        // Shows the popup directly below the anchor view.
        popupWindow1.showAsDropDown(view);
    }
      /**
       * Deletes a written item. The id goes in both the URL and the form body. A "success"
       * response removes that item from the list.
       */
      public void delectItem(String id, final WriteGridBean item) {
        // The id is appended straight to the delete base URL.
        String url = Url.getDelectWriteItem() + id;
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        VolleyEntity volley = new VolleyEntity();
        // The POST is tagged "delectitem"; its callbacks run after the popup has closed.
        volley.volleyPost(url, "delectitem", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Any reply other than a "success" msg leaves the list unchanged; a malformed
                    // reply is caught below.
                    if (new JSONObject(response).getString("msg").equals("success")) {
                        // Removal is by object, so it removes this bean even if other rows have
                        // moved since the popup opened.
                        data.remove(item);
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure only a toast is shown and the item stays in the list.
                Tool.setShortToast(context, "网络错误");
            }
        }, map);
    }
    /**
     * One Holder per inflated row, stored as the row view's tag and reached from the like and
     * comment buttons through their own tags.
     */
    class Holder{
        public SimpleDraweeView headpic;
        public TextView name;
        public LinearLayout delBtn;
        public TextView content;
        public TextView time;
        public SimpleDraweeView img1,img2,img3,img4,img5,img6,img7,img8,img9;
        public MyGridView gridView;
        public MyTextView goodText;
        public LinearLayout backInfo;
        public LinearLayout goodLayout;
        public CheckBox goodBtn;
        public Button showAllBtn;
        public ImageButton commentBtn;
        public ImageButton forwardBtn;
        public LinearLayout imageLayout1;
        public  LinearLayout imageLayout2;
        public  LinearLayout imageLayout3;
        /**
         * Filled in getView with img1 to img9 in order, so imgs[i] shows the post's image i.
         */
        public SimpleDraweeView[] imgs;
    }

    /**
     * Builds a share dialog with SSO sign-in turned off for authorization, and opens it on the
     * adapter's Context.
     */
    private void showShare(String title, String url, String headPicUrl) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        // The same URL is used as the title link, the shared URL and the site URL.
        oks.setTitleUrl(url);
        oks.setImageUrl(headPicUrl);
        oks.setUrl(url);
        // The share comment is always empty.
        oks.setComment("");
        // The site name is the app's app_name string resource.
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(context);
    }
}

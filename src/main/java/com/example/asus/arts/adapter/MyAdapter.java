/*
 * Lists Content users grouped by letter, each row showing a letter header, a Fresco avatar, the
 * name and a checkbox. The header appears only on the first row of each letter, which relies on
 * the list already being sorted by letter. The checkbox shows isSee. A click calls check, which
 * sends a Volley GET to follow or unfollow and sets isSee on success. On failure the list is
 * redrawn, which resets the box from the unchanged isSee. MyAdapter2 overrides check to give the
 * tick another meaning.
 */
package com.example.asus.arts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.asus.arts.R;
import com.example.asus.arts.bean.Content;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.example.asus.arts.volley.VolleyEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 全部艺术家：字母分组、头像、名字、关注复选框
 */
public class MyAdapter extends BaseAdapter {
    /**
     * Protected so MyAdapter2 can walk and redraw the same list in its own check.
     */
    protected List<Content> data;
    protected Context context;

    public MyAdapter(Context context, List<Content> data) {
        this.data = data;
        this.context = context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item, null);
            holder = new Holder();
            holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.img);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.see_checkbox);
            convertView.setTag(holder);
        }
        // position == 0 is tested first, so data.get(-1) is never reached. For letters A, A, B,
        // rows 0 and 2 show "A" and "B", and row 1 hides its header with GONE, leaving no gap.
        final Content content = data.get(position);
        //每个字母的第一行显示字母
        if (position == 0 || !content.getLetter().equals(data.get(position - 1).getLetter())) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(content.getLetter());
        } else {
            holder.catalog.setVisibility(View.GONE);
        }
        Tool.frescoSetImg(content.getImgUrl(), holder.img, 100, 100);
        holder.title.setText(content.getName());
        // setChecked runs before the listener is set. An OnClickListener, unlike a change
        // listener, is not fired by setChecked, so binding a row never sends a request.
        holder.checkBox.setChecked(content.isSee());
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the click has already toggled the box, so isChecked is
                // the new, wanted state.
                check(content, ((CheckBox) v).isChecked());
            }
        });
        return convertView;
    }

    /**
     * 复选框点击
     */
    protected void check(final Content content, final boolean isCheck) {
        // The user id is read from the "userInfo" store under "id". The URL is the add or delete
        // base, then the user id, "/" and the artist id: user 7 and artist 42 end in "7/42".
        String userId = Tool.getXml(context, "userInfo", "id");
        //选中关注，取消选中取消关注
        String url = (isCheck ? Url.getAddSee() : Url.getDelSee()) + userId + "/" + content.getId();
        new VolleyEntity().volleyGet(url, isCheck ? "addSee" : "delSee", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Only the model is updated, because the box already shows the new state from the
                // user's own click.
                content.setSee(isCheck);
                Tool.setShortToast(context, isCheck ? "关注成功" : "已取消关注");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // isSee was never changed on this path, so the redraw puts the box back where it
                // was.
                Tool.setShortToast(context, "网络异常");
                //复选框恢复原来的状态
                notifyDataSetChanged();
            }
        });
    }

    class Holder {
        public TextView catalog;
        public SimpleDraweeView img;
        public TextView title;
        public CheckBox checkBox;
    }
}

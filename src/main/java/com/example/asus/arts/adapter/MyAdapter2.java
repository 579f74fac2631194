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
 * 我的关注：字母分组、头像、名字，选中的为默认主页
 */
public class MyAdapter2 extends BaseAdapter {
    private List<Content> data;
    private Context context;

    public MyAdapter2(Context context, List<Content> data) {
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
        holder.checkBox.setChecked(content.isSee());
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = Tool.getXml(context, "userInfo", "id");
                String url = Url.getDefpage() + userId + "/" + content.getId();
                new VolleyEntity().volleyGet(url, "defsee", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        //保存默认主页，只有一个选中
                        Tool.putXml(context, "userInfo", "attentionId", content.getId());
                        Tool.putXml(context, "userInfo", "artist", content.getName());
                        for (Content c : data) {
                            c.setSee(c == content);
                        }
                        notifyDataSetChanged();
                        Tool.setShortToast(context, "设置成功");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Tool.setShortToast(context, "网络异常");
                        notifyDataSetChanged();
                    }
                });
            }
        });
        return convertView;
    }

    class Holder {
        public TextView catalog;
        public SimpleDraweeView img;
        public TextView title;
        public CheckBox checkBox;
    }
}

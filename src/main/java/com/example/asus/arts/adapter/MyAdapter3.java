/*
 * Read-only list of fans, using the list_position layout. Each row shows a letter header on the
 * first row of each letter, a Fresco avatar and the name, with no checkbox. The header rule
 * assumes the list is sorted by letter. Rows are recycled through a Holder stored as the tag, and
 * the list is kept by reference.
 */
package com.example.asus.arts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.asus.arts.R;
import com.example.asus.arts.bean.Content;
import com.example.asus.arts.tool.Tool;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 我的粉丝：字母分组、头像、名字
 */
public class MyAdapter3 extends BaseAdapter {
    private List<Content> data;
    private Context context;

    public MyAdapter3(Context context, List<Content> data) {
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
        // A reused row brings its Holder. A new row is inflated and its three views are looked up
        // once.
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.list_position, null);
            holder = new Holder();
            holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.img);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        }
        // Position 0 always shows its header, and data.get(position - 1) is reached only after
        // that check. For letters "#", "#", "A", rows 0 and 2 show headers.
        Content content = data.get(position);
        //每个字母的第一行显示字母
        if (position == 0 || !content.getLetter().equals(data.get(position - 1).getLetter())) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.catalog.setText(content.getLetter());
        } else {
            // GONE rather than INVISIBLE, so a row without a header takes no space for it.
            holder.catalog.setVisibility(View.GONE);
        }
        // Set on every bind, so a recycled row swaps to this user's avatar and name.
        Tool.frescoSetImg(content.getImgUrl(), holder.img, 100, 100);
        holder.title.setText(content.getName());
        return convertView;
    }

    class Holder {
        public TextView catalog;
        public SimpleDraweeView img;
        public TextView title;
    }
}

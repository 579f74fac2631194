/*
 * Binds TdCommentBean comments to rows of item_comment, showing commenter, time and content. The
 * time is shown as the text the bean already holds, with no formatting here. Rows are recycled
 * through a Holder stored as the view tag, and the list is kept by reference.
 */
package com.example.asus.arts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.asus.arts.R;
import com.example.asus.arts.bean.TdCommentBean;

import java.util.List;

/**
 * 评论ListView的适配器：评论人、时间、内容
 */
public class TCListViewAdapter extends BaseAdapter {
    private List<TdCommentBean> data;
    private Context context;

    public TCListViewAdapter(Context context, List<TdCommentBean> data) {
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
        // A reused row carries its Holder. A new row is inflated and its three TextViews are
        // looked up once.
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_comment, null);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.item_cm_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_cm_time);
            holder.content = (TextView) convertView.findViewById(R.id.item_cm_content);
            convertView.setTag(holder);
        }
        // All three texts are set on every bind, so a recycled row keeps nothing of the previous
        // comment.
        TdCommentBean myData = data.get(position);
        holder.name.setText(myData.getName());
        holder.time.setText(myData.getTime());
        holder.content.setText(myData.getContent());
        return convertView;
    }

    class Holder {
        public TextView name;
        public TextView time;
        public TextView content;
    }
}

/*
 * Binds PleaseBean invitations to rows of item_please. Each row shows a picture, title, time and
 * the read, comment and praise counts. Every value is read from the bean as it is: the picture is
 * a bitmap the bean already holds, so nothing is loaded or decoded here. Rows are recycled through
 * a Holder stored as the view tag. The list is kept by reference and read at draw time.
 */
package com.example.asus.arts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.asus.arts.R;
import com.example.asus.arts.bean.PleaseBean;

import java.util.List;

/**
 * 请柬ListView的适配器：图片、标题、时间、阅读数、评论数、赞数
 */
public class PleaseListViewAapter extends BaseAdapter {
    /**
     * The adapter reads this same list on every getCount and getView, so adding to it shows only
     * after notifyDataSetChanged.
     */
    private List<PleaseBean> data;
    private Context context;

    public PleaseListViewAapter(Context context, List<PleaseBean> data, String type) {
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
        // A reused row carries its Holder. A new row is inflated once and its six views are looked
        // up once.
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_please, null);
            holder = new Holder();
            holder.image = (ImageView) convertView.findViewById(R.id.please_image);
            holder.title = (TextView) convertView.findViewById(R.id.please_title);
            holder.time = (TextView) convertView.findViewById(R.id.please_time);
            holder.readTime = (TextView) convertView.findViewById(R.id.please_readtime);
            holder.commentTime = (TextView) convertView.findViewById(R.id.please_commenttime);
            holder.praiseTime = (TextView) convertView.findViewById(R.id.please_prisetime);
            convertView.setTag(holder);
        }
        PleaseBean myData = data.get(position);
        // Every field is set on every bind, so a recycled row shows nothing left over from the
        // invitation it showed before.
        holder.image.setImageBitmap(myData.getBitmap());
        holder.title.setText(myData.getPleaseTitle());
        holder.time.setText(myData.getPleaseTime());
        holder.readTime.setText(myData.getPleaseReadTime());
        holder.commentTime.setText(myData.getPleaseCommentTime());
        holder.praiseTime.setText(myData.getPleasePraiseTime());
        return convertView;
    }

    class Holder {
        public ImageView image;
        public TextView title;
        public TextView time;
        public TextView readTime;
        public TextView commentTime;
        public TextView praiseTime;
    }
}

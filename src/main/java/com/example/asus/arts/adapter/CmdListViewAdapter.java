/*
 * Shows a message thread as rows of item_cmdlistview, with the CmBean title (sender and time) on
 * top and the content below. Rows are recycled through a Holder stored as the view tag and have no
 * click handling. The list is kept by reference, so changes show after notifyDataSetChanged.
 */
package com.example.asus.arts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.asus.arts.R;
import com.example.asus.arts.bean.CmBean;

import java.util.List;

/**
 * 消息详情的适配器：上为发送人和时间，下为内容
 */
public class CmdListViewAdapter extends BaseAdapter {
    private List<CmBean> data;
    private Context context;

    public CmdListViewAdapter(Context context, List<CmBean> data) {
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
        // A reused row brings its Holder. A new row is inflated once and its two TextViews are
        // looked up once.
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_cmdlistview, null);
            holder = new Holder();
            holder.title = (TextView) convertView.findViewById(R.id.item_cmdtexttop);
            holder.content = (TextView) convertView.findViewById(R.id.item_cmdtextmid);
            convertView.setTag(holder);
        }

        // Both texts are set on every bind, so a recycled row never keeps the previous message's
        // text.
        CmBean cmBean = data.get(position);
        holder.title.setText(cmBean.getTitle());
        holder.content.setText(cmBean.getContent());
        return convertView;
    }

    class Holder {
        public TextView title;
        public TextView content;
    }
}

/*
 * Binds a list of CmBean messages to rows of item_cmlistview, each with title, content, a red dot
 * and a button. The dot shows only when isSend is the string "false". The button opens
 * ChcekMessDetailsActivity with the message id in the extra "id". Rows are recycled through a
 * Holder kept as the view's tag. The list is held by reference, so changes to it show only after
 * notifyDataSetChanged.
 */
package com.example.asus.arts.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.asus.arts.R;
import com.example.asus.arts.bean.CmBean;
import com.example.asus.arts.page.ChcekMessDetailsActivity;

import java.util.List;

/**
 * 消息列表的适配器：标题、内容，未推送的消息显示红点，按钮打开消息详情
 */
public class CmListViewAdapter extends BaseAdapter {
    /**
     * Held by reference and read at draw time by getCount and getView.
     */
    private List<CmBean> data;
    private Context context;

    public CmListViewAdapter(Context context, List<CmBean> data) {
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
        // The row id is just the position, so it does not follow a message when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled row already carries its Holder as the tag. Only a new row is inflated and has
        // its views looked up, which keeps findViewById out of scrolling.
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_cmlistview, null);
            holder = new Holder();
            holder.title = (TextView) convertView.findViewById(R.id.item_cmtexttop);
            holder.point = convertView.findViewById(R.id.point);
            holder.content = (TextView) convertView.findViewById(R.id.item_cmtextmid);
            holder.button = convertView.findViewById(R.id.item_cmbtn);
            convertView.setTag(holder);
        }

        final CmBean cmBean = data.get(position);
        holder.title.setText(cmBean.getTitle());
        holder.content.setText(cmBean.getContent());
        //未发送(新消息)显示红点
        if ("false".equals(cmBean.getIsSend())) {
            holder.point.setVisibility(View.VISIBLE);
        } else {
            // The else branch matters because a recycled row may still show the dot of an earlier
            // message. Any other isSend, null included, hides the dot but keeps its space.
            holder.point.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind, so the click uses this row's cmBean and not the one
        // the recycled view first showed.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChcekMessDetailsActivity.class);
                intent.putExtra("id", cmBean.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class Holder {
        public TextView title;
        public View point;
        public TextView content;
        public View button;
    }
}

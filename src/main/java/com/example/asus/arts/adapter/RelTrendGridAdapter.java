/*
 * Shows the pictures picked for a new post in a grid of item_rel_image cells. Each cell takes the
 * local path from WriteGridBean.getImage and gets its bitmap from Tool.decodeBitmapPath with 200
 * as the second argument. Cells are recycled through a Holder, but the image is decoded again on
 * every bind.
 */
package com.example.asus.arts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.asus.arts.R;
import com.example.asus.arts.bean.WriteGridBean;
import com.example.asus.arts.tool.Tool;

import java.util.List;

/**
 * 发布动态时选中图片的适配器，显示本地图片
 */
public class RelTrendGridAdapter extends BaseAdapter {
    private List<WriteGridBean> data;
    private Context context;

    public RelTrendGridAdapter(Context context, List<WriteGridBean> data) {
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
            convertView = View.inflate(context, R.layout.item_rel_image, null);
            holder = new Holder();
            holder.image = (ImageView) convertView.findViewById(R.id.rel_img);
            convertView.setTag(holder);
        }
        // This runs on each getView, even for a recycled cell, so scrolling back to a cell decodes
        // its file again. A new Tool is made for each call.
        holder.image.setImageBitmap(new Tool().decodeBitmapPath(data.get(position).getImage(), 200));
        return convertView;
    }

    class Holder {
        ImageView image;
    }
}

package com.example.asus.arts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.asus.arts.bean.CmBean;

import java.util.List;

public class CmListViewAdapter extends BaseAdapter {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}

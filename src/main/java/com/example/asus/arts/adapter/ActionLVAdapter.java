/*
 * Binds a list of TrendsItem records to rows built from the item_action layout, using the
 * view-holder pattern: a freshly inflated row looks up its views once and stores them in a Holder
 * tag, and recycled rows reuse that tag. Each bind fills title, name, time, comment and praise
 * texts, and shows or hides the picture depending on the item's image id.
 */
package com.example.asus.arts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.asus.arts.R;
import com.example.asus.arts.bean.TrendsItem;
import com.example.asus.arts.tool.Tool;

import java.util.List;

/**
 * 动态ListView的适配器
 */
public class ActionLVAdapter extends BaseAdapter {
    /**ListView的数据源*/
    private List<TrendsItem> data ;
    /**上下文*/
    private Context context ;


    /**
     * Keeps a reference to the caller's list, so later changes to that list show after
     * notifyDataSetChanged.
     */
    public ActionLVAdapter(Context context, List<TrendsItem> data ){
        this.data = data ;
        this.context = context ;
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
        // The position doubles as the id, so an item's id shifts when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            convertView = View.inflate(context , R.layout.item_action, null);
            holder = new Holder();
            holder.image = (ImageView) convertView.findViewById(R.id.actionimg);
            holder.title = (TextView) convertView.findViewById(R.id.actiontitle);
            holder.name = (TextView) convertView.findViewById(R.id.actionname);
            holder.time = (TextView) convertView.findViewById(R.id.actiontime);
            holder.commentTime = (TextView) convertView.findViewById(R.id.actioncommenttime);
            holder.praiseTime = (TextView) convertView.findViewById(R.id.actionprisetime);
            convertView.setTag(holder);
        }

        TrendsItem myData = data.get(position);
        // An image id of 0 marks an item with no picture; the image view is collapsed so the row
        // shrinks.
        if (myData.getImageID()==0){
            holder.image.setVisibility(View.GONE);
        }else {
            // Visibility is reset explicitly because a recycled row may still be GONE from an
            // earlier item without a picture.
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageBitmap(new Tool(context).decodeBitmap(myData.getImageID(), 200));
        }
        holder.title.setText(myData.getTitle());
        holder.name.setText(myData.getName());
        holder.time.setText(myData.getTime());
        holder.commentTime.setText(myData.getCommentTime());
        holder.praiseTime.setText(myData.getPraiseTime());

        return convertView;
    }
    class Holder {
        public ImageView image ;
        public TextView title ;
        public TextView name ;
        public TextView time ;
        public TextView readTime ;
        public TextView commentTime ;
        public TextView praiseTime ;
    }
}

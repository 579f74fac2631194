/*
 * Adapts topic TrendsItem records to item_trends rows and gives each row a popup anchored to its
 * edit button. getView binds the texts via a cached Holder and passes the row position to
 * showPopupWindow, which builds a new focusable PopupWindow from edit_pop on each call. Its delete
 * button removes the item at that position from the shared list when Tool.isNetWorkAvilable()
 * returns true and shows a toast otherwise; the set-top button only closes the popup.
 */
package com.example.asus.arts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.asus.arts.R;
import com.example.asus.arts.bean.TrendsItem;
import com.example.asus.arts.tool.Tool;

import java.util.List;

/**
 * 话题ListView的适配器
 * Each row's edit button opens a popup with set-top and delete actions.
 */
public class ListViewAdapter extends BaseAdapter {
    /** 置顶和删除的悬浮框*/
    private PopupWindow popupWindow;
    private Button btn_two ,btn_one;
    /**ListView的数据源*/
    private List<TrendsItem> data ;
    /**上下文*/
    private Context context ;
    /**
     * Stores the caller's list itself, so removals from the popup alter it.
     */
    public ListViewAdapter( Context context,List<TrendsItem> data ){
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
        // The position is used as the id, so an item's id changes once an earlier item is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder ;
        if (convertView != null){
            holder = (Holder) convertView.getTag();
        }else {
            convertView = View.inflate(context, R.layout.item_trends,null);
            holder = new Holder();
            holder.title = (TextView) convertView.findViewById(R.id.trendstitle);
            holder.name = (TextView) convertView.findViewById(R.id.trendsname);
            holder.time = (TextView) convertView.findViewById(R.id.trendstime);
            holder.readTime = (TextView) convertView.findViewById(R.id.trendsreadtime);
            holder.praiseTime = (TextView) convertView.findViewById(R.id.trendsprisetime);
            holder.editBtn = (LinearLayout) convertView.findViewById(R.id.trendseditbtn);

            convertView.setTag(holder);
        }
        TrendsItem myData = data.get(position);
        holder.title.setText(myData.getTitle());
        holder.name.setText(myData.getName());
        holder.time.setText(myData.getTime());
        holder.readTime.setText(myData.getReadTime());
        holder.praiseTime.setText(myData.getPraiseTime());
        // Re-registered on every bind so a recycled row's button points at its current position.
        holder.editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v,position);
            }
        });


        return convertView;
    }
    class Holder {
        public TextView title ;
        public  TextView name ;
        public TextView time ;
        public TextView readTime ;
        public TextView commentTime ;
        public  TextView praiseTime ;
        public LinearLayout editBtn ;
    }
    /** 弹出编辑框*/
    private void showPopupWindow(View v, final int item) {
        //悬浮框布局
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.edit_pop, null);
        // A new popup replaces the field on every call; the button listeners dismiss whichever
        // popup is stored there.
        popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        btn_one = (Button) contentView.findViewById(R.id.edit_settop);
        btn_two = (Button) contentView.findViewById(R.id.edit_delect);

        btn_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btn_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tool.isNetWorkAvilable()){
                    // item is the index from bind time; e.g. deleting row 2 of 5 moves rows 3 and
                    // 4 to indexes 2 and 3, and notifyDataSetChanged rebinds them with those new
                    // positions.
                    data.remove(item);
                    notifyDataSetChanged();
                }else {
                    Toast.makeText(context, "删除失败，请先检查网络", Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });
        // Returning false lets touches reach the popup's default handling, so its buttons and
        // outside-touch dismissal still work.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // With a background set, the popup can be dismissed by an outside touch or Back.
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.bg_edittext));
        // Shown directly below the tapped edit button.
        popupWindow.showAsDropDown(v);
    }

}

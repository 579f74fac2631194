/*
 * Reuses MyAdapter's rows for the followed list, but makes the checkbox pick the default page.
 * check sends a Volley GET to the defpage URL for this user and artist. On success it stores the
 * artist's id and name under "userInfo" and leaves exactly one row checked. On failure it redraws,
 * so every box goes back to its stored isSee.
 */
package com.example.asus.arts.adapter;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.asus.arts.bean.Content;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.example.asus.arts.volley.VolleyEntity;

import java.util.List;

/**
 * 我的关注：字母分组、头像、名字，选中的为默认主页
 */
public class MyAdapter2 extends MyAdapter {

    public MyAdapter2(Context context, List<Content> data) {
        super(context, data);
    }

    @Override
    protected void check(final Content content, boolean isCheck) {
        String userId = Tool.getXml(context, "userInfo", "id");
        String url = Url.getDefpage() + userId + "/" + content.getId();
        new VolleyEntity().volleyGet(url, "defsee", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                //保存默认主页，只有一个选中
                Tool.putXml(context, "userInfo", "attentionId", content.getId());
                Tool.putXml(context, "userInfo", "artist", content.getName());
                // Compares by identity, so only the clicked object becomes true. Ticking the third
                // of five rows leaves rows 1, 2, 4 and 5 false.
                for (Content c : data) {
                    c.setSee(c == content);
                }
                // A redraw is needed here, since other rows' boxes may have changed in the model,
                // not just the clicked one.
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
}

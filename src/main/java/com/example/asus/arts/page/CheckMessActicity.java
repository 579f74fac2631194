/*
 * Shows the current user's messages in a list and reloads them from the server each time the
 * screen comes to the foreground. onCreate builds the list and its adapter once. onResume then
 * calls getData, which empties the shared list, posts the user's id and refills the list from the
 * JSON reply before telling the adapter. The request carries the tag "getcheckmess" so that
 * onDestroy can cancel it if the screen closes first.
 */
package com.example.asus.arts.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.asus.arts.R;
import com.example.asus.arts.adapter.CmListViewAdapter;
import com.example.asus.arts.bean.CmBean;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.example.asus.arts.volley.VolleyEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckMessActicity extends BaseActivity {

    /**
     * Backing list shared with the adapter; getData changes it in place, so it must stay the same
     * instance the adapter was given.
     */
    private List<CmBean> list;
    private ListView listView;
    private CmListViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_mess_acticity);
        initListView();
    }

    /**
     * Must run before getData, which uses list and adapter; onCreate runs before onResume, so this
     * order holds.
     */
    public void initListView() {
        list = new ArrayList<>();
        listView = (ListView) findViewById(R.id.cm_listview);
        adapter = new CmListViewAdapter(CheckMessActicity.this, list);
        listView.setAdapter(adapter);
    }

    public void getData() {
        // Clearing first means each response replaces the rows instead of appending to them, since
        // onResume calls this repeatedly. The list is told at once, so it shows no stale rows.
        list.clear();
        adapter.notifyDataSetChanged();
        String url = Url.getCheckMessage();
        final Map<String, String> map = new HashMap<>();
        // The user id is read from the "userInfo" store under the key "id".
        map.put("userId", Tool.getXml(this, "userInfo", "id"));
        VolleyEntity entity = new VolleyEntity();
        entity.volleyPost(url, "getcheckmess", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<CmBean>>() {
                }.getType();
                // The reply is expected to be a JSON array of CmBean objects.
                List<CmBean> list1 = gson.fromJson(response, type);
                for (CmBean cmbean : list1) {
                    // Each row is a new bean whose title is the fixed admin label plus the message
                    // time formatted by Tool.changeTime; content, id and send flag are copied
                    // over. messageTime must be a numeric string, or Long.parseLong throws
                    // NumberFormatException.
                    CmBean cmBean = new CmBean();
                    cmBean.setTitle("管理员  " + Tool.changeTime(Long.parseLong(cmbean.getMessageTime())));
                    cmBean.setContent(cmbean.getContent());
                    cmBean.setId(cmbean.getId());
                    cmBean.setIsSend(cmbean.getIsSend());
                    list.add(cmBean);
                }
                // Notifying once after the loop redraws the list a single time for the whole
                // batch.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list stays empty, since getData already cleared it, and a short
                // toast is shown.
                Tool.setShortToast(CheckMessActicity.this, "网络错误");
            }
        }, map);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.cm_btnback:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending message request so its callback does not fill the list of a destroyed
        // screen.
        StartActivity.getHttpQueues().cancelAll("getcheckmess");
    }
}

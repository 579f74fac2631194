/*
 * Shows one message thread, chosen by the "id" intent extra, and lets the user reply to it.
 * onCreate sets up the list and adapter before getData posts the id. The "messages" array in the
 * reply is parsed with Gson into CmBean rows titled by sender and formatted time. sendContent
 * posts the id, the content and the time, and on a success reply it appends the reply locally
 * instead of reloading the thread. Both requests carry tags that onDestroy cancels.
 */
package com.example.asus.arts.page;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.asus.arts.R;
import com.example.asus.arts.adapter.CmdListViewAdapter;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ChcekMessDetailsActivity extends BaseActivity {
    private ListView listView;
    private CmdListViewAdapter adapter;
    private List<CmBean> list;
    private EditText editContent;
    /**
     * The thread id from the intent, sent with both the load and the reply requests.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chcek_mess_details);

        editContent = (EditText) findViewById(R.id.cmd_edittext);
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
        }
        // initListView must run before getData, because the response handler adds to list and
        // notifies adapter.
        initListView();
        getData();

    }

    public void initListView() {
        list = new ArrayList<>();
        listView = (ListView) findViewById(R.id.cmd_listview);
        adapter = new CmdListViewAdapter(this, list);
        listView.setAdapter(adapter);
    }

    public void getData() {
        String url = Url.getCheckDetailsMessage();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        new VolleyEntity().volleyPost(url, "getdecheckmess", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<CmBean>>() {
                            }.getType();
                            // A missing "messages" key throws JSONException, which the catch only
                            // logs, so the list stays empty.
                            List<CmBean> data = gson.fromJson(json.getString("messages"), type);
                            for (CmBean cmbean : data) {
                                // A fresh bean copies only the title, content and id, so any other
                                // parsed fields are dropped.
                                CmBean cmBean = new CmBean();
                                // Messages from "admin" get the 管理员 prefix and every other sender
                                // is shown as 我. messageTime must be a numeric string, because
                                // Long.parseLong turns it into the long that changeTime takes.
                                if (cmbean.getFromId().equals("admin")) {
                                    cmBean.setTitle("管理员  " + Tool.changeTime(Long.parseLong(cmbean.getMessageTime())));
                                } else {
                                    cmBean.setTitle("我  " + Tool.changeTime(Long.parseLong(cmbean.getMessageTime())));
                                }
                                cmBean.setContent(cmbean.getContent());
                                cmBean.setId(cmbean.getId());
                                // Rows are appended to the existing list, so calling getData a
                                // second time would add the thread again.
                                list.add(cmBean);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Tool.setShortToast(ChcekMessDetailsActivity.this, "网络错误");
                    }
                }, map);
    }

    public void sendContent() {
        final String content = editContent.getText().toString();
        // The time sent is the raw getSysTime string; the local row shows its time through
        // changeTime, as server rows do.
        final String time = Tool.getSysTime();
        // The check uses the trimmed text but the untrimmed content is sent, so leading and
        // trailing spaces reach the server.
        if (content.trim().equals("")) {
            Toast.makeText(this, "回复内容不可为空", Toast.LENGTH_SHORT).show();
        } else {
            String url = Url.getSendDetailsMessage();
            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            map.put("content", content);
            map.put("messageTime", time);
            new VolleyEntity().volleyPost(url, "sendmess", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                // Only a reply whose "msg" equals "success" adds the row; any
                                // other reply changes nothing and leaves the text in the box.
                                if (json.has("msg")) {
                                    if (json.getString("msg").equals("success")) {
                                        CmBean cmBean = new CmBean();
                                        cmBean.setTitle("我  " + Tool.changeTime(System.currentTimeMillis()));
                                        cmBean.setContent(content);
                                        // Unlike the rows that getData loads, this local row has
                                        // no id.
                                        list.add(cmBean);
                                        adapter.notifyDataSetInvalidated();
                                        adapter.notifyDataSetChanged();
                                        // The box is cleared only on success, so after a failure
                                        // the text stays there for a retry.
                                        editContent.setText("");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Tool.setShortToast(ChcekMessDetailsActivity.this, "网络错误");
                        }
                    }, map);
        }
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.cmd_btnback:
                finish();
                break;
            case R.id.cmd_send:
                sendContent();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These tags match the ones given in getData and sendContent, so Volley drops pending
        // replies instead of delivering them to a destroyed activity.
        StartActivity.getHttpQueues().cancelAll("getdecheckmess");
        StartActivity.getHttpQueues().cancelAll("sendmess");
    }
}

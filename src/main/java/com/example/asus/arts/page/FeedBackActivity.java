/*
 * Lets the user send a text feedback message to the server. The click handler sends the send
 * button to sendInfo and the back button to finish. sendInfo rejects empty text, shows a progress
 * dialog and posts the user's id and the text under the tag "feedback". On reply it dismisses the
 * dialog and clears the box only when the server's "msg" is "success". onDestroy cancels any
 * request still pending.
 */
package com.example.asus.arts.page;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.asus.arts.R;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.example.asus.arts.volley.VolleyEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity {

    private EditText edit;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        edit = (EditText) findViewById(R.id.fb_edit);
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.fb_pub:
                sendInfo();
                break;
            case R.id.fb_btnback:
                finish();
                break;
        }
    }

    //提交信息
    private void sendInfo() {
        String content = edit.getText().toString();
        // Only an exactly empty string is rejected; text made only of spaces is still sent.
        if (content.equals("")) {
            Tool.setShortToast(this, "内容不可为空");
        } else {
            // Kept in a field so both callbacks can dismiss it.
            dialog = Tool.creatDialog(this);
            VolleyEntity entity = new VolleyEntity();
            final Map<String, String> map = new HashMap<>();
            map.put("userId", Tool.getXml(this, "userInfo", "id"));
            map.put("content", content);
            entity.volleyPost(Url.getIdeaBack(), "feedback", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Dismissed before parsing, so the dialog closes even when the reply is
                        // not valid JSON or lacks "msg" and the JSONException is caught below.
                        Tool.dissmissDialog(dialog);
                        JSONObject object = new JSONObject(response);
                        if (object.getString("msg").equals("success")) {
                            Tool.setShortToast(FeedBackActivity.this, "发送成功，感谢您的反馈");
                            // The box is cleared only on success, so after a failure the user can
                            // resend the same text.
                            edit.setText("");
                        } else {
                            Tool.setShortToast(FeedBackActivity.this, "发送失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Tool.setShortToast(FeedBackActivity.this, "网络异常");
                    Tool.dissmissDialog(dialog);
                }
            }, map);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StartActivity.getHttpQueues().cancelAll("feedback");
    }
}

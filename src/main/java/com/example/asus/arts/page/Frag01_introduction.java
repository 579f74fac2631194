/*
 * Loads and shows the introduction for the item whose id is in artid. It sends a Volley GET tagged
 * "getintro" and reads the JSON field msg from the reply. If msg is "fail" it shows a placeholder
 * text; otherwise setContent splits msg into text views and image views. The root view is inflated
 * once and reused, and loading runs again through refresh() or through onResume when Tool's
 * intro-refresh flag is set. onDestroy cancels any requests still pending under the tag.
 */
package com.example.asus.arts.page;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.asus.arts.R;
import com.example.asus.arts.myinterface.SetRefresh;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.example.asus.arts.volley.VolleyEntity;
import com.example.asus.arts.widgets.MyTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONException;
import org.json.JSONObject;

public class Frag01_introduction extends Fragment implements SetRefresh {
    /**
     * Cached across onCreateView calls so the loaded content is kept when the fragment's view is
     * recreated.
     */
    private  View rootView;

    private TextView textNoIntro;
    private ScrollView scrollView;
    private LinearLayout layout;

    /**
     * Id appended to the intro URL; if no arguments were given it stays null and the URL ends in
     * "/null".
     */
    private String artid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and load only the first time; later calls hand back the same view.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.frag01_introduction,container,false);
            if (getArguments() != null)
            {
                artid = getArguments().getString("artid");
            }
            initData(rootView);
        }

        // A view may have only one parent, so it is detached from its previous container before
        // being returned again; otherwise adding it would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    public void initData(View root)
    {
        textNoIntro = (TextView) root.findViewById(R.id.intro_text);
        scrollView = (ScrollView) root.findViewById(R.id.intro_scroll);
        layout = (LinearLayout) root.findViewById(R.id.intro_layout);

        String url = Url.getIntroMess()+"/"+artid;
        new VolleyEntity().volleyGet(url, "getintro", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                // Cleared before parsing so a repeated load replaces the old views instead of
                // appending to them; this also happens when the JSON then fails to parse.
                layout.removeAllViews();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String content = jsonObject.getString("msg");
                    if (content.equals("fail"))
                    {
                        textNoIntro.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                    }
                    else
                    {
                        textNoIntro.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        setContent(content);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Tool.setShortToast(getActivity(),"网络错误");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Tool.setShortToast(getActivity(),"网络错误");
            }
        });
    }

    /**
     * Example: "ab<img src=x.png/>cd" gives picStartIndex 2 and picEndIndex 18, adds text "ab",
     * then an image for "x.png" (between the 9-character prefix and "/>"), then trailing text
     * "cd". The URL is taken exactly as it appears, with no trimming of quotes or spaces.
     */
    public void setContent(String content)
    {
        int contentLength = content.length();//消息总长度

        int startIndex = 0;//起始位置
        int picEndIndex = 0;//图片标签的结束位置
        String startStr = "<img src=";//图片标签开始的字符串
        String endStr = "/>";//图片标签结束的字符串
        int picStartIndex = content.indexOf(startStr,startIndex);
        while(picStartIndex>-1)//有多张图片
        {
            // Text before the tag; it is empty when two tags are adjacent, and an empty text view
            // is still added.
            String newContent = content.substring(startIndex,picStartIndex);
            // The first "/>" after the tag's start ends it; the +2 skips past "/>", so the next
            // segment starts right after the tag.
            picEndIndex = content.indexOf(endStr,picStartIndex)+2;

            MyTextView text = new MyTextView(getActivity(),null);
            text.setLineSpacing(0,1.3f);//设置行间距
            text.setText(newContent);
            text.setTextSize(18);
            text.setTextColor(Color.DKGRAY);

            String imgUrl = content.substring(picStartIndex,picEndIndex);
            String url = imgUrl.substring(startStr.length(),imgUrl.indexOf("/>"));
            SimpleDraweeView image = new SimpleDraweeView(getActivity());
            image.setAspectRatio(1f);
            Tool.frescoSetImg(url,image,300,300);
            // Continue the search after this tag's "/>".
            startIndex = picEndIndex;
            picStartIndex = content.indexOf(startStr,startIndex);

            // Text is added before its image so the views follow the order of the content.
            layout.addView(text);
            layout.addView(image);
        }
        // After the loop picStartIndex is always -1, so only the length test matters. With no
        // tags, picEndIndex is still 0 and the whole content becomes one text view; empty content
        // adds nothing.
        if (picStartIndex==-1&&contentLength-picEndIndex>0)//最后无图片则只有文字
        {
            String lastContent = content.substring(picEndIndex,contentLength);
            MyTextView text = new MyTextView(getActivity());
            text.setLineSpacing(0,1.3f);//设置行间距
            text.setText(lastContent);
            text.setTextSize(18);
            text.setTextColor(Color.DKGRAY);

            layout.addView(text);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Tool.isIntroRefresh())
        {
            // The id is reread via Tool.getXml ("userInfo", "attentionId") instead of the
            // argument, then the content is reloaded.
            artid = Tool.getXml(getActivity(),"userInfo","attentionId");
            initData(rootView);
            // Clearing the flag stops the next onResume from loading again.
            Tool.setIntroRefresh(false);
        }
    }

    @Override
    public void refresh() {
        System.out.println("asfd");
        // Before the tab's view exists there is nothing to reload; onCreateView loads it.
        if (rootView != null)
            initData(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests cancelled by tag do not deliver their callbacks, so the listeners do not touch
        // this fragment's views after it is destroyed.
        StartActivity.getHttpQueues().cancelAll("getintro");
    }
}

/*
 * Shows the current user's followed artists as a list sorted by the initial letter of each name.
 * initData builds a request URL from the "url" intent extra plus the user id read through
 * Tool.getXml. On success the parsed users are split into four parallel lists: icon, name, id and
 * default flag. initListViewData then joins those lists by index into Content rows tagged with an
 * uppercase letter or "#", and sorts them with PinyinComparator before the adapter is refreshed.
 * Tapping a row opens PersonalActivity, and onDestroy cancels queued requests by tag.
 */
package com.example.asus.arts.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.asus.arts.R;
import com.example.asus.arts.adapter.MyAdapter2;
import com.example.asus.arts.bean.AllArtist;
import com.example.asus.arts.bean.Content;
import com.example.asus.arts.tool.HanZiToPinYin;
import com.example.asus.arts.tool.PinyinComparator;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.volley.VolleyEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class MyAllSeeActivity extends BaseActivity {

    private ListView listview;
    private ImageButton imgBtn;
    private MyAdapter2 adapter;
    /**
     * Parallel lists filled in the same loop iteration, so index i in each refers to the same
     * user; initListViewData depends on them staying the same length.
     */
    private List<String> imgUrlList, nameList, idList;
    private List<Boolean> isSeeList;
    /**
     * Scratch value reused for each user inside onResponse; only its per-user copy in isSeeList
     * matters.
     */
    private boolean isCheck = false;                //是否是默认关注对象
    /**
     * Backing list handed to the adapter at construction; it is filled in place and followed by
     * notifyDataSetChanged rather than replaced, so the adapter keeps seeing the same object.
     */
    private List<Content> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_all_see);

        imgBtn = (ImageButton) findViewById(R.id.as_btnback);
        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The request starts before the lists below are created; onResponse fills them later, so
        // it relies on the response being delivered after onCreate has finished.
        initData();                     //获取数据
        listview = (ListView) findViewById(R.id.as_listview);
        imgUrlList = new ArrayList<>();
        nameList = new ArrayList<>();
        idList = new ArrayList<>();
        isSeeList = new ArrayList<>();
        list = new ArrayList<>();
        adapter = new MyAdapter2(this, list);
        listview.setAdapter(adapter);

        //listview点击事件监听
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println(parent.getItemAtPosition(position).toString());
                Intent intent =new Intent(MyAllSeeActivity.this,PersonalActivity.class);
                // The row item's string form is passed as "from", which PersonalActivity forwards
                // to its fragment as the artist id.
                intent.putExtra("from",parent.getItemAtPosition(position).toString());
                startActivity(intent);
            }
        });

    }

    public void initData(){
        Intent intent = getIntent();
        // The user id from the "userInfo" store is appended directly to the caller-supplied base
        // URL, so the extra must already end where the id belongs.
        String url = intent.getStringExtra("url")+ Tool.getXml(this,"userInfo","id");

        VolleyEntity volley = new VolleyEntity();
        volley.volleyGet(url, "allsee", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                Type type = new TypeToken<AllArtist>(){}.getType();
                AllArtist jsonBean = gson.fromJson(response,type);
                for(int i=0 ; i<jsonBean.getUsers().size() ; i++){
                    String mName =  jsonBean.getUsers().get(i).getName();
                    String mUrl = jsonBean.getUsers().get(i).getIcon();
                    String mId = jsonBean.getUsers().get(i).getId();
                    // Only the exact string "true" marks a default follow; any other value, such
                    // as "True", gives false.
                    if(jsonBean.getUsers().get(i).getIsDefault().equals("true"))
                        isCheck = true;
                    else
                        isCheck = false;
                    imgUrlList.add(mUrl);
                    nameList.add(mName);
                    idList.add(mId);
                    isSeeList.add(isCheck);
                }
                // Each response appends to the existing lists and rows; nothing is cleared first.
                initListViewData();
                adapter.notifyDataSetChanged();
                }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Tool.setShortToast(MyAllSeeActivity.this,"网络异常");
            }
        });
    }

    public void initListViewData() {
        for (int i = 0; i < nameList.size(); i++) {
            Content m;
            // Each name must be non-empty, since only its first character is converted to pinyin.
            char[] chars = nameList.get(i).toCharArray();
            String singlePinyin = HanZiToPinYin.toPinYin(chars[0]);
            String singleAZ = getAlpha(singlePinyin);
            m = new Content(singleAZ, nameList.get(i),idList.get(i),imgUrlList.get(i),isSeeList.get(i));
            list.add(m);
        }
        // Sorting happens after all rows are added, so the adapter sees one ordered list.
        Collections.sort(list, new PinyinComparator());
    }

    /**
     * Maps a pinyin string to its section letter using the first non-blank character. For example
     * "zhang" gives "Z", "à" gives "A" and "ĕ" gives "E", while null, blank or anything else, such
     * as digits or other symbols, gives "#".
     */
    private String getAlpha(String str) {
        if (str == null) {
            return "#";
        }
        if (str.trim().length() == 0) {
            return "#";
        }
        char c = str.trim().substring(0, 1).charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else if (c == 'à') {
            return "A";
        } else if (c == 'ĕ') {
            return "E";
        } else {
            return "#";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the same tag passed to volleyGet in initData, so a late response does not
        // update a destroyed screen; "defsee" is cancelled as well.
        StartActivity.getHttpQueues().cancelAll("allsee");
        StartActivity.getHttpQueues().cancelAll("defsee");
    }
}

/*
 * Lists every artist returned for the current user, sorted by the first letter of each name's
 * pinyin, and opens a profile on tap. onCreate starts the request, then creates the four parallel
 * lists and the adapter. The reply fills those lists. initListViewData turns them into Content
 * rows and sorts them with PinyinComparator, and then the adapter is notified. All four lists grow
 * in the same order, so index i in each describes the same user.
 */
package com.example.asus.arts.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.asus.arts.R;
import com.example.asus.arts.adapter.MyAdapter;
import com.example.asus.arts.bean.AllArtist;
import com.example.asus.arts.bean.Content;
import com.example.asus.arts.tool.HanZiToPinYin;
import com.example.asus.arts.tool.PinyinComparator;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.example.asus.arts.volley.VolleyEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class FollowListActivity extends BaseActivity {
    /**
     * Parallel to nameList, idList and isSeeList, with one entry per user in reply order.
     */
    private List<String> imgUrlList;
    private List<String> nameList;
    private List<String> idList;
    private List<Boolean> isSeeList;
    private List<Content> list;
    private MyAdapter adapter;

    /**
     * Reused as a temporary while reading each user's attention flag.
     */
    private boolean isCheck = false;
    private ListView mListView;
    private String visible = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_list);
        // Started before the lists below exist; this relies on the reply arriving only after
        // onCreate has created them.
        initNetData();
        mListView = (ListView) findViewById(R.id.list);
        imgUrlList = new ArrayList<>();
        nameList = new ArrayList<>();
        idList = new ArrayList<>();
        isSeeList = new ArrayList<>();
        list = new ArrayList<>();
        adapter = new MyAdapter(this, list);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FollowListActivity.this, PersonalActivity.class);
                // Passes the tapped row's toString, as Content defines it, as the "from" extra.
                intent.putExtra("from", parent.getItemAtPosition(position).toString());
                startActivity(intent);
            }
        });
    }

    public void initNetData() {
        String id = Tool.getXml(this, "userInfo", "id");
        VolleyEntity entity = new VolleyEntity();
        entity.volleyGet(Url.getAllArtist() + id, "allartist", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                Type type = new TypeToken<AllArtist>() {
                }.getType();
                AllArtist jsonBean = gson.fromJson(response, type);
                for (int i = 0; i < jsonBean.getUsers().size(); i++) {
                    String name = jsonBean.getUsers().get(i).getName();
                    String imgUrl = jsonBean.getUsers().get(i).getIcon();
                    String uid = jsonBean.getUsers().get(i).getId();
                    // Only the exact string "true" counts as followed; any other value gives
                    // false.
                    if (jsonBean.getUsers().get(i).getIsAttention().equals("true")) {
                        isCheck = true;
                    } else {
                        isCheck = false;
                    }
                    imgUrlList.add(imgUrl);
                    nameList.add(name);
                    idList.add(uid);
                    isSeeList.add(isCheck);
                }
                // Builds all rows from the parallel lists in one pass, once per reply, after the
                // loop has filled them.
                initListViewData();
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Tool.setShortToast(FollowListActivity.this, "网络异常");
            }
        });

    }

    public void initListViewData() {
        for (int i = 0; i < nameList.size(); i++) {
            // Takes the name's first character, so an empty name makes charAt throw
            // StringIndexOutOfBoundsException.
            char ch = nameList.get(i).charAt(0);
            String pinyin = HanZiToPinYin.toPinYin(ch);
            String Alpha = getAlpha(pinyin);
            Content cc = new Content(Alpha, nameList.get(i), idList.get(i), imgUrlList.get(i), isSeeList.get(i));
            list.add(cc);
        }
        //根据a-z进行排序
        Collections.sort(list, new PinyinComparator());

    }

    /**
     * Returns the uppercase index letter for a pinyin string, or "#" when there is none. For
     * example, "zhang" gives "Z", a string starting with "ā" gives "A", and null, blank or a
     * string starting with a digit gives "#".
     */
    private String getAlpha(String str) {
        String sortStr;
        if (str == null) {
            sortStr = "#";
        } else if (str.trim().length() == 0) {
            sortStr = "#";
        } else {
            // Only the first character after trimming matters.
            char c = str.trim().substring(0, 1).charAt(0);
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher(c + "").matches()) {
                sortStr = (c + "").toUpperCase();
            } else {
                // A few accented pinyin vowels map to their plain letter; any other non-letter
                // falls into "#".
                if (c == 'à') {
                    sortStr = "A";
                } else if (c == 'ā') {
                    sortStr = "A";
                } else if (c == 'ĕ') {
                    sortStr = "E";
                } else {
                    sortStr = "#";
                }
            }
        }
        return sortStr;
    }

    public void click(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also cancels any requests tagged "addSee" or "delSee" that are still pending.
        StartActivity.getHttpQueues().cancelAll("allartist");
        StartActivity.getHttpQueues().cancelAll("addSee");
        StartActivity.getHttpQueues().cancelAll("delSee");
    }

}

/*
 * Shows the signed-in user's profile page: a name and picture from stored "userInfo" values, four
 * counts fetched from the server, and links to other activities. onCreateView inflates the layout
 * once and runs initData, initSet, initGridView and getNum in that order, because initSet attaches
 * listeners to views that initData looked up. getNum runs again on each onResume, so the counts
 * refresh whenever the page comes back. Both network calls are tagged, and onDestroy cancels those
 * tags.
 */
package com.example.asus.arts.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.asus.arts.R;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.example.asus.arts.volley.VolleyEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment04 extends Fragment {

    private View rootView;
    private MainActivity activity = (MainActivity) getActivity();

    private TextView nameText;
    private SimpleDraweeView imageView;

    //gridview跳转
    private GridView gridView;
    /**
     * Grid entries, one map per item, built by getAdapter from the image and title arrays.
     */
    private List<HashMap<String,Object>> list;
    /**
     * image and title are paired by index, and the grid click switch uses the same positions, so
     * all three must stay in the same order; each array holds seven entries.
     */
    private int[] image = new int[]{R.drawable.set7,R.drawable.set8,R.drawable.set9,R.drawable.set10,
                                    R.drawable.set11,R.drawable.set12,R.drawable.set6};
    private String[] title = new String[]{"我的收藏","主页切换","申请空间","查看消息","APP分享","意见反馈","个人信息"};

    private LinearLayout setBtn,seeBtn,fansBtn;

    private TextView seeNum,fansNum,writeNum,trendsNum;

    private FragmentTransaction ft;
    private FragmentManager fm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Built on the first call only; later calls return the cached view with its listeners and
        // loaded counts.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment04, container, false);
            initData(rootView);
            initSet(rootView);
            initGridView(rootView);
            getNum();
        }

        // Detach the cached view from any previous parent, because adding a view that already has
        // a parent throws.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    public void initData(View v) {
        nameText = (TextView) v.findViewById(R.id.set_name);
        imageView = (SimpleDraweeView) v.findViewById(R.id.frag04_headpic);

        fansBtn = (LinearLayout) v.findViewById(R.id.f04_fans);
        seeBtn = (LinearLayout) v.findViewById(R.id.f04_see);

        seeNum = (TextView) v.findViewById(R.id.f04_seenum);
        fansNum = (TextView) v.findViewById(R.id.f04_fansnum);
        trendsNum = (TextView) v.findViewById(R.id.f04_sendtrends);
        writeNum = (TextView) v.findViewById(R.id.f04_sendwrite);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume rather than once, so a name or picture changed while another
        // activity was in front shows on return.
        nameText.setText(Tool.getXml(getActivity(), "userInfo", "name"));
        Tool.frescoSetImg(Tool.getXml(getActivity(),"userInfo","icon"),imageView,300,300);

        //每次onResume都会同步获取数据
        getNum();
    }

    public void initSet(View r) {
        setBtn = (LinearLayout) r.findViewById(R.id.set_setbtn);
        setBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SetActivity.class));
            }
        });

        // fansBtn and seeBtn are looked up in initData, which must run before this method or these
        // calls hit null fields.
        fansBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyFansActivity.class));
            }
        });

        seeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FollowListActivity.class));
            }
        });

        // Both count labels open MyselfActivity, and the "type" extra, "write" or "trends", tells
        // it which label was tapped.
        writeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),MyselfActivity.class);
                intent.putExtra("type","write");
                startActivity(intent);
            }
        });

        trendsNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),MyselfActivity.class);
                intent.putExtra("type","trends");
                startActivity(intent);
            }
        });
    }

    public void getNum(){
        // The user id is appended after a slash; for example, id 42 gives Url.getAllNum() + "/42".
        String url = Url.getAllNum() + "/" + Tool.getXml(getActivity(),"userInfo", "id");
        // "getallnum" is the tag that onDestroy cancels.
        new VolleyEntity().volleyGet(url, "getallnum", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    // Keys are read one at a time, so if one is missing, the labels set before it
                    // keep their new values and the rest keep their old ones.
                    JSONObject json = new JSONObject(s);
                    seeNum.setText(json.getString("attentionNum"));
                    fansNum.setText(json.getString("fansNum"));
                    // Counts are wrapped in text; for example, a worksNum of 3 shows as 已发作品3篇.
                    writeNum.setText("已发作品"+ json.getString("worksNum") +"篇");
                    trendsNum.setText("已发动态"+ json.getString("dynamicNum") +"篇");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Tool.setShortToast(getActivity(), "网络错误");
            }
        });
    }

    public void initGridView(View r) {
        gridView = (GridView) r.findViewById(R.id.set_gridview);
        gridView.setAdapter(getAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions follow the title array, from 0 for 我的收藏 to 6 for 个人信息; any other
                // position does nothing.
                switch (position) {
                    case 0:
                        startActivity(new Intent(getActivity(), CollectionActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), SetMainActivity.class));
                        break;
                    case 2:
                        // Applying for a space first asks the server whether the user already has
                        // one, instead of opening the form directly.
                        checkIsArt();
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(),CheckMessActicity.class));
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(),ErCodeActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(getActivity(),FeedBackActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(getActivity(),AlterInfoActivity.class));
                        break;
                }
            }
        });
    }

    private ListAdapter getAdapter() {
        list = new ArrayList<>();
        // The loop is bounded by image.length, so title needs at least that many entries or
        // title[i] throws.
        for (int i = 0; i < image.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("txt", title[i]);
            map.put("img", image[i]);
            list.add(map);
        }
        // "txt" binds to the title view and "img" to the image view; SimpleAdapter treats an int
        // value bound to an ImageView as an image resource id.
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), list, R.layout.item_setgv, new String[]{"txt", "img"}, new int[]{R.id.set_gvtitle, R.id.set_gvimage});
        return adapter;
    }

    //检查用户是否已拥有空间
    public void checkIsArt(){
        // Unlike getNum, no slash is inserted here: the id goes straight after
        // Url.getCheckIsArt().
        String url = Url.getCheckIsArt() + Tool.getXml(getActivity(),"userInfo","id");
        new VolleyEntity().volleyGet(url, "checkart", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    String role = json.getString("role");
                    // A role of "2" means a space already exists, so only a toast shows; any other
                    // role opens the application form.
                    if(role.equals("2")){
                        Tool.setShortToast(getActivity(),"您已经拥有空间，不需要再次申请");
                    }else{
                        startActivity(new Intent(getActivity(), GetSpaceActivity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Tool.setShortToast(getActivity(),"网络异常");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels by the tags used in getNum and checkIsArt, so requests still pending on that
        // queue deliver no callbacks once the fragment is destroyed.
        StartActivity.getHttpQueues().cancelAll("getallnum");
        StartActivity.getHttpQueues().cancelAll("checkart");
    }
}

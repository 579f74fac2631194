/*
 * Full-screen image viewer. It takes a list of image urls and a start index from the intent, wraps
 * each url in its own WDFragment, and pages through them in a MultiTouchViewPager.
 */
package com.example.asus.arts.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.example.asus.arts.R;
import com.example.asus.arts.adapter.FViewPagerStateAdapter;
import com.example.asus.arts.widgets.MultiTouchViewPager;

import java.util.ArrayList;
import java.util.List;

public class ShowImgActivity extends BaseActivity{
    private List<Fragment> fragmentList;
    private MultiTouchViewPager viewPager;
    private FViewPagerStateAdapter vpAdapter;
    private int item=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_img);
        Intent intent=getIntent();
        // The caller must supply the url list extra; there is no fallback when it is absent.
        ArrayList<String> url=intent.getStringArrayListExtra("url");
        // Start page, 0 by default; ViewPager.setCurrentItem clamps an index outside the list to
        // the nearest page.
        item = intent.getIntExtra("item",0);
        fragmentList=new ArrayList<Fragment>();
        for (int i=0;i<url.size();i++){
            WDFragment wd=new WDFragment();
            wd.setImageUrl(url.get(i));
            fragmentList.add(wd);
        }
        initViewPager();

    }

    public void initViewPager(){
        viewPager=(MultiTouchViewPager)findViewById(R.id.view_pager);
        // The adapter keeps the fragments in list order, so page i shows url i.
        vpAdapter=new FViewPagerStateAdapter(getSupportFragmentManager(),fragmentList);

        viewPager.setAdapter(vpAdapter);
        viewPager.setCurrentItem(item);
    }

}

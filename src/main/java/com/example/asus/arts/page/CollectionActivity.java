/*
 * Shows two collection tabs, trends and writing, as fragments in a swipeable pager kept in step
 * with a two-button radio group. Checking a radio button calls changeView, which scrolls the pager
 * to the matching page. Swiping the pager checks the matching button in onPageSelected. initData
 * must run before initViewPager, because it creates the two fragments and finds the pager that
 * initViewPager fills and listens to.
 */
package com.example.asus.arts.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.asus.arts.R;
import com.example.asus.arts.adapter.CollctionLVAdapter;
import com.example.asus.arts.adapter.FViewPagerAdapter;
import com.example.asus.arts.bean.TrendsItem;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity {
    private RadioGroup radioGroup;
    private RadioButton radioTrends;
    private RadioButton radioWrite;
    private ViewPager viewPager;
    private ListView listView;
    private List<TrendsItem> list;
    private CollctionLVAdapter adapter;
    private FragCollectWrite fragWrite;
    private FragCollectTrends fragTrends;
    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        initData();
        initViewPager();
    }

    public void initData() {
        fragmentList = new ArrayList<>();
        fragTrends = new FragCollectTrends();
        fragWrite = new FragCollectWrite();
        viewPager = (ViewPager) findViewById(R.id.collectviewPager);
        radioGroup = (RadioGroup) findViewById(R.id.collectradiogroup);
        radioTrends = (RadioButton) findViewById(R.id.collecttrend);
        radioWrite = (RadioButton) findViewById(R.id.collectwrite);
        // Checked before the listener is attached, so this does not move the pager; the pager
        // starts on page 0 anyway, which matches.
        radioTrends.setChecked(true);
        // Maps each button id to a page index: trends to 0 and writing to 1. Other ids are
        // ignored.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.collecttrend:
                        changeView(0);
                        break;
                    case R.id.collectwrite:
                        changeView(1);
                        break;
                }
            }
        });
    }

    public void initViewPager() {
        // Index 0 holds fragTrends and index 1 holds fragWrite. The radio listener and
        // onPageSelected both rely on these indices.
        fragmentList.add(fragTrends);
        fragmentList.add(fragWrite);
        // The adapter gets the list after both fragments are added, so the pager has exactly two
        // pages.
        viewPager.setAdapter(new FViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        radioTrends.setChecked(true);
                        break;
                    case 1:
                        radioWrite.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Scrolls with animation; desTab must be 0 or 1 to match a page.
     */
    private void changeView(int desTab) {
        viewPager.setCurrentItem(desTab, true);
    }

    /**
     * Any view wired to this handler closes the screen.
     */
    public void click(View v) {
        finish();
    }
}

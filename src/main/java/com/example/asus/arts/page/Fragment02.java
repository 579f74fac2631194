/*
 * Hosts five Frag02_ page fragments in a ViewPager and keeps the pager in step with a RadioGroup
 * of five buttons. onCreateView inflates the layout once, then runs initData to wire the buttons
 * and initViewPager to build the pages. A checked button calls changeView with its index to scroll
 * the pager. A selected page checks the button with the same index, so the list order and both
 * switch statements must agree.
 */
package com.example.asus.arts.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.asus.arts.R;
import com.example.asus.arts.adapter.FViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class Fragment02 extends Fragment {

    private View rootView;
    private RadioGroup group;
    private RadioButton typeBtn1, typeBtn2, typeBtn3, typeBtn4, typeBtn5;

    private ViewPager viewPager;
    private List<Fragment> fragmentList;
    private Frag02_shufa frag02_shufa;
    private Frag02_guohua frag02_guohua;
    private Frag02_youhua frag02_youhua;
    private Frag02_diaoke frag02_diaoke;
    private Frag02_zhuanke frag02_zhuanke;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Build the view only on the first call; later calls return the cached tree with its pages
        // and listeners still in place.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment02,container,false);
            initData(rootView);
            initViewPager(rootView);
        }

        // A cached view may still be attached to the container from last time, and adding a view
        // that already has a parent throws, so detach it first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent != null){
            parent.removeView(rootView);
        }

        return rootView;
    }

    public void initData(View r){
        group = (RadioGroup) r.findViewById(R.id.frag02_lanmu);
        typeBtn1 = (RadioButton) r.findViewById(R.id.frag02_shufa);
        typeBtn2 = (RadioButton) r.findViewById(R.id.frag02_guohua);
        typeBtn3 = (RadioButton) r.findViewById(R.id.frag02_youhua);
        typeBtn4 = (RadioButton) r.findViewById(R.id.frag02_diaoke);
        typeBtn5 = (RadioButton) r.findViewById(R.id.frag02_zhuanke);

        // Checked before the listener is attached, so the default selection does not call
        // changeView while viewPager is still null.
        typeBtn1.setChecked(true);

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each button id to its page index, 0 to 4; any other id does nothing.
                switch (checkedId){
                    case R.id.frag02_shufa:
                        changeView(0);
                        break;
                    case R.id.frag02_guohua:
                        changeView(1);
                        break;
                    case R.id.frag02_youhua:
                        changeView(2);
                        break;
                    case R.id.frag02_diaoke:
                        changeView(3);
                        break;
                    case R.id.frag02_zhuanke:
                        changeView(4);
                        break;
                }
            }
        });
    }

    public void initViewPager(View r){
        viewPager = (ViewPager) r.findViewById(R.id.frag02_viewPager);

        // Insertion order fixes the page indexes, from Frag02_shufa at 0 to Frag02_zhuanke at 4,
        // matching both switch statements.
        fragmentList = new ArrayList<>();
        frag02_shufa = new Frag02_shufa();
        frag02_guohua = new Frag02_guohua();
        frag02_youhua = new Frag02_youhua();
        frag02_diaoke = new Frag02_diaoke();
        frag02_zhuanke = new Frag02_zhuanke();
        fragmentList.add(frag02_shufa);
        fragmentList.add(frag02_guohua);
        fragmentList.add(frag02_youhua);
        fragmentList.add(frag02_diaoke);
        fragmentList.add(frag02_zhuanke);

        // The pages are nested inside this fragment, so they are handed to the child fragment
        // manager rather than the activity's.
        viewPager.setAdapter(new FViewPagerAdapter(getChildFragmentManager(),fragmentList));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button here fires onCheckedChanged, which calls changeView with this
                // same index. The pager is already on that item, so setCurrentItem returns without
                // selecting again, and the round trip stops.
                switch (position){
                    case 0:
                        typeBtn1.setChecked(true);
                        break;
                    case 1:
                        typeBtn2.setChecked(true);
                        break;
                    case 2:
                        typeBtn3.setChecked(true);
                        break;
                    case 3:
                        typeBtn4.setChecked(true);
                        break;
                    case 4:
                        typeBtn5.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Animates to desTab, which must be a valid index from 0 to 4 into fragmentList.
     */
    private void changeView(int desTab) {
        viewPager.setCurrentItem(desTab, true);
    }
}

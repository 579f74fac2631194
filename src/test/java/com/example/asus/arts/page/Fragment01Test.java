/*
 * Tests PersonalActivity opened from another page, and MainActivity recreated. When opened from
 * elsewhere, the title shows the viewed artist, btn_ercode is invisible, and the radio buttons and
 * pager stay in step. The intro tab shows the viewed artist's empty state, not the followed
 * artist's profile, and the back button finishes the page. After recreation, the trends list loads
 * again.
 */
package com.example.asus.arts.page;

import static com.example.asus.arts.page.Fixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RadioButton;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Fragment01Test {

    @Test
    public void openedFromAnotherPageShowsThatArtistWithBack() {
        Harness.reset();
        String artistId = artist("13900000001", "王画家");
        String followed = artist("13900000002", "李画家");
        // Only the followed artist gets a profile. A visible intro text with the scroll gone
        // therefore shows the page is using the viewed artist.
        Harness.call("addProfile.do", "userId=" + followed + "&picNum=0&content=李的简介");
        follower("13800000001", followed);
        PersonalActivity activity = personal(artistId);
        assertEquals("艺术家个人主页-王画家", text(activity.findViewById(R.id.fr01_seename)));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_ercode).getVisibility());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_viewPager);
        // From radio to pager, the works radio moves to page 1; from pager to radio, page 2 checks
        // the intro radio.
        activity.findViewById(R.id.writeRadio).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertTrue(((RadioButton) activity.findViewById(R.id.introRadio)).isChecked());
        // this artist has no introduction (the followed one has)
        assertTrue(Harness.waitFor(() -> activity.findViewById(R.id.intro_text).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.findViewById(R.id.intro_scroll).getVisibility());
        activity.findViewById(R.id.btn_see).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePagesShowAgainWhenTheScreenIsRecreated() {
        Harness.reset();
        String artistId = artist("13900000001", "王画家");
        trend(artistId, "春天", 0);
        // The artist is logged in as its own follower, so MainActivity opened with "login" shows
        // its trends list.
        follower(artistId, artistId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("getMess", "login");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertTrue(Harness.waitFor(() -> controller.get().findViewById(R.id.trends_listView) != null));
        // The recreated activity's fragment01 field is read by reflection, and its new view is
        // waited for before the list is taken.
        Fragment01 tab = ReflectionHelpers.getField(controller.recreate().get(), "fragment01");
        assertTrue(Harness.waitFor(() -> tab.getView() != null && tab.getView().findViewById(R.id.trends_listView) != null));
        AbsListView list = inner(tab.getView().findViewById(R.id.trends_listView));
        assertTrue(Harness.waitFor(() -> list.getCount() == 1));
    }
}

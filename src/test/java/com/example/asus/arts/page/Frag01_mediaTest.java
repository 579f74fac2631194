/*
 * Drives Frag01_media, hosted by Fragment03Test.host, over the fragment's own data. The list has
 * eleven rows with a header title, and both a header click and a row click start
 * TrendsDetailsActivity. Deleting through the row's edit popup removes a row only while a network
 * is active.
 */
package com.example.asus.arts.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.asus.arts.R;
import com.example.asus.arts.bean.TrendsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Frag01_mediaTest {

    @Test
    public void headerAndRowsOpenTheTrendPageAndDeleteNeedsTheNetwork() {
        FragmentActivity host = Fragment03Test.host(new Frag01_media(), R.id.media_listView);
        ListView list = host.findViewById(R.id.media_listView);
        // ListView's count includes the header view, so position 1 is the first data row.
        assertEquals(11, list.getCount());
        assertEquals("【作品赏析】", ((TextView) host.findViewById(R.id.listhead_title)).getText().toString());

        list.getChildAt(0).performClick();
        // Two starts are queued, one per click, and are read back in that order.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(TrendsDetailsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(TrendsDetailsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        delete(list.getChildAt(1));
        assertEquals(10, list.getCount());
        // After the row at position 1 is removed, the next item moves up; in the fragment's data
        // its praise time is "11".
        assertEquals("11", ((TrendsItem) list.getItemAtPosition(1)).getPraiseTime());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the same delete shows the failure toast and leaves the
        // count at 10.
        shadowOf(manager).setActiveNetworkInfo(null);
        delete(list.getChildAt(1));
        assertEquals("删除失败，请先检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(10, list.getCount());
    }

    private static void delete(View row) {
        row.findViewById(R.id.trendseditbtn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.edit_delect).performClick();
        // Idling the main looper runs the work the delete click posted before the assertions.
        ShadowLooper.idleMainLooper();
    }
}

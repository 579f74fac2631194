package com.example.asus.arts.page;

import static com.example.asus.arts.page.HomeData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;
import com.example.asus.arts.tool.Tool;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Frag01_trendsTest {
    private String artistId;

    @Before
    public void setUp() {
        Harness.reset();
        artistId = artist("13900000001", "王画家");
    }

    private static ListView list(Activity activity) {
        return (ListView) inner(activity.findViewById(R.id.trends_listView));
    }

    private static View row(ListView list) {
        assertTrue(Harness.waitFor(() -> list.getChildCount() > 0));
        return list.getChildAt(0);
    }

    @Test
    public void pagesUntilNoMoreAndRefreshes() {
        String oldest = trend(artistId, "动态1", 0);
        for (int i = 2; i <= 12; i++) trend(artistId, "动态" + i, 0);
        String userId = follower("13800000001", artistId).get("id").getAsString();
        Harness.call("changeLikeCount/" + oldest + "/" + userId, null);
        Harness.call("changeCollectCount/" + oldest + "/" + userId, null);
        PersonalActivity activity = personal(artistId, "王画家");
        View ptr = activity.findViewById(R.id.trends_listView);
        ListView list = list(activity);
        assertTrue(Harness.waitFor(() -> list.getCount() == 10));
        assertEquals("动态12", text(row(list), R.id.tl_content));
        pull(ptr, false);
        assertTrue(Harness.waitFor(() -> list.getCount() == 12));
        // a row of the second page keeps its like and collect state
        scroll(list, false);
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("动态1", text(last, R.id.tl_content));
        assertTrue(((CheckBox) last.findViewById(R.id.tl_goodBtn)).isChecked());
        last.findViewById(R.id.tl_delbtn).performClick();
        assertEquals("已收藏", text(popup(), R.id.edit_settop));
        pull(ptr, false);
        assertTrue(toast("没有更多了"));
        pull(ptr, true);
        assertTrue(toast("刷新成功"));
        assertEquals(10, list.getCount());
    }

    @Test
    public void longTextOpensFullTextAndPictureOpensViewer() {
        String content = "长".repeat(150);
        trend(artistId, content, 2);
        follower("13800000001", artistId);
        View row = row(list(personal(artistId, "王画家")));
        assertEquals(108, text(row, R.id.tl_content).length());
        row.findViewById(R.id.tl_allbtn).performClick();
        Intent full = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TrendContentActivity page = Robolectric.buildActivity(TrendContentActivity.class, full).setup().get();
        assertEquals(content, text(page.getWindow().getDecorView(), R.id.tc_text));

        row.findViewById(R.id.tl_image2).performClick();
        Intent images = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowImgActivity.class.getName(), images.getComponent().getClassName());
        ShowImgActivity viewer = Robolectric.buildActivity(ShowImgActivity.class, images).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        Fragment shown = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
        assertNotNull(((SimpleDraweeView) shown.getView().findViewById(R.id.wd_image)).getController());
    }

    @Test
    public void artistDeletesOwnTrend() {
        trend(artistId, "旧动态", 0);
        Harness.call("setDefaultAttention.do/" + artistId + "/" + artistId, null);
        Harness.login(RuntimeEnvironment.getApplication(), Harness.server().user(artistId));
        ListView list = list(personal(artistId, "王画家"));
        row(list).findViewById(R.id.tl_delbtn).performClick();
        View delete = popup().findViewById(R.id.edit_delect);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertTrue(Harness.waitFor(() -> list.getCount() == 0));
        assertTrue(Harness.server().releases(artistId).isEmpty());
    }

    @Test
    public void likeCommentCollectAndShareOthersTrend() {
        String trendId = trend(artistId, "春天的画", 0);
        JsonObject user = follower("13800000001", artistId);
        String name = user.get("name").getAsString();
        ListView list = list(personal(artistId, "王画家"));
        View row = row(list);

        row.findViewById(R.id.tl_goodBtn).performClick();
        assertTrue(Harness.waitFor(() -> name.equals(text(row, R.id.tl_goodtext))));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tl_goodlinear).getVisibility());

        row.findViewById(R.id.tl_commentBtn).performClick();
        popup().findViewById(R.id.trend_popsend).performClick();
        assertTrue(toast("发送内容不可为空"));
        row.findViewById(R.id.tl_commentBtn).performClick();
        ((EditText) popup().findViewById(R.id.trend_popedit)).setText("好画");
        popup().findViewById(R.id.trend_popsend).performClick();
        ViewGroup comments = (ViewGroup) row.findViewById(R.id.tl_backinfo);
        assertTrue(Harness.waitFor(() -> comments.getChildCount() == 1));
        assertEquals(name + "：好画", ((TextView) comments.getChildAt(0)).getText().toString());

        row.findViewById(R.id.tl_delbtn).performClick();
        View menu = popup();
        assertEquals(View.GONE, menu.findViewById(R.id.edit_delect).getVisibility());
        assertEquals("未收藏", text(menu, R.id.edit_settop));
        menu.findViewById(R.id.edit_settop).performClick();
        assertTrue(Harness.waitFor(() -> "已收藏".equals(text(menu, R.id.edit_settop))));
        assertEquals("已收藏", Tool.getXml(RuntimeEnvironment.getApplication(), "trendscol", trendId));

        row.findViewById(R.id.tl_share).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        JsonObject stored = Harness.server().releases(artistId).get(0);
        assertEquals(name, stored.get("likes").getAsString());
        assertEquals(1, stored.getAsJsonArray("reviews").size());
    }
}

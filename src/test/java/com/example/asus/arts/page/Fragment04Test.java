package com.example.asus.arts.page;

import static com.example.asus.arts.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Fragment04Test {
    private String userId;
    private MainActivity activity;

    @Before
    public void setUp() {
        Harness.reset();
        JsonObject user = Harness.user("13800000001", "123456");
        userId = user.get("id").getAsString();
        Harness.login(RuntimeEnvironment.getApplication(), user);
    }

    /** The main screen's profile tab. */
    private void profile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("getMess", "login");
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        activity.findViewById(R.id.mainbtn5).performClick();
        assertTrue(waitFor(() -> activity.findViewById(R.id.set_gridview) != null));
    }

    private String opened() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        String name = next.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1) + (next.hasExtra("type") ? ":" + next.getStringExtra("type") : "");
    }

    private String text(int id) {
        return Fixtures.text(activity.findViewById(android.R.id.content), id);
    }

    @Test
    public void showsNameAndCountersAndEachEntryOpensItsScreen() {
        String artist = Harness.artist("13900000001", "123456", "齐白石").get("id").getAsString();
        Harness.call("addAttention.do/" + userId + "/" + artist, null);
        Harness.call("addAttention.do/" + artist + "/" + userId, null);
        Fixtures.work(userId, "一", "国画");
        Fixtures.work(userId, "二", "国画");
        Fixtures.trend(userId, "三");
        profile();
        assertEquals("13800000001", text(R.id.set_name));
        assertTrue(waitFor(() -> text(R.id.f04_sendwrite).equals("已发作品2篇")));
        assertEquals("已发动态1篇", text(R.id.f04_sendtrends));
        assertEquals("1", text(R.id.f04_seenum));
        assertEquals("1", text(R.id.f04_fansnum));

        GridView grid = activity.findViewById(R.id.set_gridview);
        String[] screens = {"CollectionActivity", "SetMainActivity", null, "CheckMessActicity", "ErCodeActivity",
                "FeedBackActivity", "AlterInfoActivity"};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] == null) continue;
            grid.performItemClick(null, i, i);
            assertEquals(screens[i], opened());
        }
        int[] buttons = {R.id.set_setbtn, R.id.f04_fans, R.id.f04_see, R.id.f04_sendwrite, R.id.f04_sendtrends};
        String[] more = {"SetActivity", "MyFansActivity", "FollowListActivity", "MyselfActivity:write", "MyselfActivity:trends"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(more[i], opened());
        }
    }

    @Test
    public void applyForSpaceOpensTheFormUnlessAlreadyAnArtist() {
        profile();
        GridView grid = activity.findViewById(R.id.set_gridview);
        grid.performItemClick(null, 2, 2);
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals("GetSpaceActivity", opened());

        Harness.call("addApplication.do", "id=" + userId + "&name=me&profession=" + "国画");
        grid.performItemClick(null, 2, 2);
        assertTrue(waitFor(() -> "您已经拥有空间，不需要再次申请".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}

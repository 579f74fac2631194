/*
 * Checks the introduction tab of an artist's personal page. The profile content is split at img
 * tags into text views and picture views, in order. Each img tag names one of the picN fields sent
 * with the profile.
 */
package com.example.asus.arts.page;

import static com.example.asus.arts.page.Fixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Frag01_introductionTest {

    @Test
    public void showsTextWithPicturesInOrder() {
        Harness.reset();
        String artistId = artist("13900000001", "王画家");
        // One picture and one img tag between two texts, so three children are expected: text,
        // picture, text.
        Harness.call("addProfile.do", "userId=" + artistId + "&picNum=1&pic0=" + PIC + "&content=自幼习画<img src=pic0/>师从名家");
        follower("13800000001", artistId);
        Activity activity = personal(artistId);
        activity.findViewById(R.id.introRadio).performClick();
        // The intro layout may be absent until the tab's page exists, hence the null check inside
        // the wait.
        assertTrue(Harness.waitFor(() -> activity.findViewById(R.id.intro_layout) != null
                && ((ViewGroup) activity.findViewById(R.id.intro_layout)).getChildCount() == 3));
        ViewGroup layout = (ViewGroup) activity.findViewById(R.id.intro_layout);
        assertEquals("自幼习画", text(layout.getChildAt(0)));
        assertNotNull(((SimpleDraweeView) layout.getChildAt(1)).getController());
        assertEquals("师从名家", text(layout.getChildAt(2)));
    }

    @Test
    public void textWithATagEndAndOtherAddresses() {
        Harness.reset();
        String artistId = artist("13900000001", "王画家");
        // Two pictures, one with a full https address and one with a relative upload path; the
        // content holds a br tag and ends on an img tag.
        Harness.call("addProfile.do", "userId=" + artistId + "&picNum=2&pic0=https://art-server.example/a.png&pic1=upload/b.png"
                + "&content=用<br/>换行<img src=pic0/>中<img src=pic1/>");
        follower("13800000001", artistId);
        Activity activity = personal(artistId);
        activity.findViewById(R.id.introRadio).performClick();
        assertTrue(Harness.waitFor(() -> activity.findViewById(R.id.intro_layout) != null
                && ((ViewGroup) activity.findViewById(R.id.intro_layout)).getChildCount() == 4));
        ViewGroup layout = (ViewGroup) activity.findViewById(R.id.intro_layout);
        // The br tag stays as literal text. The trailing img tag adds a fourth child but no text
        // after it.
        assertEquals("用<br/>换行", text(layout.getChildAt(0)));
        assertEquals("中", text(layout.getChildAt(2)));
    }
}

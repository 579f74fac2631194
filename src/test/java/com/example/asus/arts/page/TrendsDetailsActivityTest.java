/*
 * Robolectric tests of the trend details screen with no server set up. They cover the like and
 * collect toggles and their counts and icons, the share popup, the font-size choices, and the
 * comment panel. The comment list starts with six entries. Each check reads the view state
 * directly after a click.
 */
package com.example.asus.arts.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.asus.arts.R;
import com.example.asus.arts.bean.TdCommentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrendsDetailsActivityTest {

    /**
     * Built again for each test, because JUnit creates a new instance of the class per test
     * method.
     */
    private final TrendsDetailsActivity activity = Robolectric.buildActivity(TrendsDetailsActivity.class).setup().get();

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the displayed drawable was made from, so icon swaps can be compared
     * against R.drawable values.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void likeAndCollectToggleTheirIconsAndCounts() {
        click(R.id.td_good);
        click(R.id.td_get);
        // One click each moves both counts from 0 to 1; the second pair of clicks brings them back
        // to 0.
        assertEquals("1 1", text(R.id.td_goodnum) + " " + text(R.id.td_getinnum));
        assertEquals(R.drawable.mess1red, icon(R.id.td_imggood));
        assertEquals(R.drawable.mess3ye, icon(R.id.td_getin));
        // 0xffff0000 is opaque red, the colour of the like count while liked.
        assertEquals(0xffff0000, ((TextView) activity.findViewById(R.id.td_goodnum)).getCurrentTextColor());
        click(R.id.td_good);
        click(R.id.td_get);
        assertEquals("0 0", text(R.id.td_goodnum) + " " + text(R.id.td_getinnum));
        assertEquals(R.drawable.mess1, icon(R.id.td_imggood));
        assertEquals(R.drawable.mess3, icon(R.id.td_getin));

        click(R.id.td_share);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing() && popup.getContentView().findViewById(R.id.btn_weixin) != null);
    }

    @Test
    public void fontChoicesResizeTheText() {
        View choices = activity.findViewById(R.id.td_fontsize);
        TextView content = activity.findViewById(R.id.td_content);
        // scaledDensity turns sp into pixels, so the large choice at 24sp reads as 24 times this
        // value, and the small one as 16 times.
        float density = activity.getResources().getDisplayMetrics().scaledDensity;
        click(R.id.td_setfont);
        assertEquals(View.VISIBLE, choices.getVisibility());
        click(R.id.td_fontbig);
        assertEquals(24 * density, content.getTextSize(), 0.01);
        assertEquals(0xffff0000, ((TextView) activity.findViewById(R.id.td_fontbig)).getCurrentTextColor());
        // The choices not selected stay opaque white.
        assertEquals(0xffffffff, ((TextView) activity.findViewById(R.id.td_fontmid)).getCurrentTextColor());
        click(R.id.td_fontsmall);
        assertEquals(16 * density, content.getTextSize(), 0.01);
        click(R.id.td_setfont);
        assertEquals(View.GONE, choices.getVisibility());
    }

    @Test
    public void commentPanelRefusesEmptyAndPutsANewCommentFirst() {
        View panel = activity.findViewById(R.id.td_include);
        ListView list = activity.findViewById(R.id.comment_listview);
        EditText edit = activity.findViewById(R.id.comment_edittext);
        click(R.id.td_comment);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // A text of spaces only counts as empty; nothing is added and the list stays at six.
        edit.setText("  ");
        click(R.id.comment_send);
        assertEquals("回复内容不可为空", ShadowToast.getTextOfLatestToast());
        assertEquals(6, list.getCount());
        edit.setText("好画");
        click(R.id.comment_send);
        assertEquals(7, list.getCount());
        // The new comment goes to position 0, and the count goes from 6 to 7.
        assertEquals("好画", ((TdCommentBean) list.getItemAtPosition(0)).getContent());
        // The input box is cleared after a successful send.
        assertEquals("", edit.getText().toString());
        click(R.id.td_comment);
        assertEquals(View.GONE, panel.getVisibility());
    }
}

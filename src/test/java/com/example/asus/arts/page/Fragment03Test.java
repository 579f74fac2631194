package com.example.asus.arts.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;
import com.example.asus.arts.tool.Tool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Fragment03Test {

    /** The fragment in a plain host activity, once its list has laid out its rows. */
    static FragmentActivity host(Fragment fragment, int listId) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = host.findViewById(listId);
        assertTrue(Harness.waitFor(() -> list.getChildCount() > 0));
        return host;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Intent clickRow(FragmentActivity host, int listId, int position) {
        ListView list = host.findViewById(listId);
        list.performItemClick(list.getChildAt(position), position, position);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void rowOpensTheInvitationPageWhoseButtonOpensTheForm() {
        FragmentActivity host = host(new Fragment03(), R.id.please_listview);
        ListView list = host.findViewById(R.id.please_listview);
        assertEquals(2, list.getCount());
        View row = list.getChildAt(0);
        assertEquals("正月十五'新春'笔会请您来！", text(row, R.id.please_title));
        assertEquals("2016.02.13 24 14 10", text(row, R.id.please_time) + " " + text(row, R.id.please_readtime)
                + " " + text(row, R.id.please_commenttime) + " " + text(row, R.id.please_prisetime));
        assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.please_image)).getDrawable()).getBitmap());

        Intent intent = clickRow(host, R.id.please_listview, 0);
        assertEquals(PleaseDetailsActivity.class.getName(), intent.getComponent().getClassName());
        PleaseDetailsActivity page = Robolectric.buildActivity(PleaseDetailsActivity.class, intent).setup().get();
        page.findViewById(R.id.please_btn).performClick();
        assertEquals(PleaseDetailsActivity2.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void actionTabShowsTheSameInvitationsAndItsRowsOpenTheTrendPage() {
        FragmentActivity host = host(new Frag01_action(), R.id.action_listView);
        ListView list = host.findViewById(R.id.action_listView);
        assertEquals(2, list.getCount());
        assertEquals("正月十五'新春'笔会请您来！", text(list.getChildAt(0), R.id.please_title));
        assertEquals(TrendsDetailsActivity.class.getName(),
                clickRow(host, R.id.action_listView, 0).getComponent().getClassName());
    }

    @Test
    public void formPickersWriteTheirTextsAndOtherRowsToggle() {
        Tool.putXml(RuntimeEnvironment.getApplication(), "userInfo", "id", "5");
        Tool.putXml(RuntimeEnvironment.getApplication(), "userInfo", "name", "林小华");
        Tool.putXml(RuntimeEnvironment.getApplication(), "userInfo", "phone", "13800000007");
        PleaseDetailsActivity2 form = Robolectric.buildActivity(PleaseDetailsActivity2.class).setup().get();
        assertEquals("林小华", text(form.getWindow().getDecorView(), R.id.pd2_editname));
        assertEquals("13800000007", text(form.getWindow().getDecorView(), R.id.pd2_editphone));

        assertEquals("2016 - 03 - 05", pickDate(form, R.id.pd2_startdate, 2016, 2, 5));
        assertEquals("2016 - 12 - 25", pickDate(form, R.id.pd2_overDate, 2016, 11, 25));
        assertEquals("09 : 05", pickTime(form, R.id.pa2_startTime, 9, 5));
        assertEquals("14 : 30", pickTime(form, R.id.pd2_overTime, 14, 30));

        CheckBox other1 = form.findViewById(R.id.pd2_other1check);
        CheckBox other3 = form.findViewById(R.id.pd2_other3check);
        form.findViewById(R.id.pd2_other1).performClick();
        form.findViewById(R.id.pd2_other3).performClick();
        assertTrue(other1.isChecked() && other3.isChecked());
        form.findViewById(R.id.pd2_other1).performClick();
        assertTrue(!other1.isChecked() && other3.isChecked());
        assertTrue(!((CheckBox) form.findViewById(R.id.pd2_other2check)).isChecked());
    }

    private static String pickDate(PleaseDetailsActivity2 form, int id, int y, int m, int d) {
        form.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(y, m, d);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private static String pickTime(PleaseDetailsActivity2 form, int id, int h, int m) {
        form.findViewById(id).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(h, m);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) form.findViewById(id)).getText().toString();
    }
}

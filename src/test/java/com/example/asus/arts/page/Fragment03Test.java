/*
 * Robolectric tests for the invitation screens: the list on the main screen's fourth tab, the same
 * list in a standalone action fragment, and the sign-up form's pickers and option toggles. Each
 * test starts from a reset Harness server. A test creates users through the server, logs one in,
 * and drives views directly. It captures each intent the screen starts from its shadow and then
 * builds the next activity from that intent, because Robolectric records started activities but
 * does not launch them.
 */
package com.example.asus.arts.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;

import org.junit.Before;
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
        // setup() runs create, start and resume, so the host is resumed before the fragment is
        // added to it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its list can be looked up on the next
        // line without idling the looper.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = host.findViewById(listId);
        // Passes only once the list has at least one laid-out row; if the wait fails, the
        // assertion fails the test instead of handing back a host with an empty list.
        assertTrue(Harness.waitFor(() -> list.getChildCount() > 0));
        return host;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a row and returns the intent the click started, or null if it started none;
     * getNextStartedActivity also removes that intent from the shadow's queue.
     */
    private static Intent clickRow(Activity host, int listId, int position) {
        ListView list = host.findViewById(listId);
        // getChildAt indexes visible children, so it matches the adapter position only while the
        // list is scrolled to the top; the row's position is also passed as its id.
        list.performItemClick(list.getChildAt(position), position, position);
        return shadowOf(host).getNextStartedActivity();
    }

    @Before
    public void setUp() {
        // Clears the shared Harness state so users and data from earlier tests cannot leak in.
        Harness.reset();
    }

    @Test
    public void invitationsTabRowOpensThePageWhoseButtonOpensTheFilledForm() {
        String id = Harness.user("13800000007", "123456").get("id").getAsString();
        // The rename is done on the server before login, so the user record fetched on the next
        // line already carries the new name that the form must prefill.
        Harness.call("changeName.do", "id=" + id + "&name=林小华");
        Harness.login(RuntimeEnvironment.getApplication(), Harness.server().user(id));
        MainActivity main = Fixtures.main();
        // Waits until the main screen settles on its second tab before switching, so a late tab
        // choice cannot undo the switch to the fourth tab.
        assertTrue(Harness.waitFor(() -> ((CompoundButton) main.findViewById(R.id.mainbtn2)).isChecked()));
        main.findViewById(R.id.mainbtn4).performClick();
        // The list exists only after the tab's fragment has inflated, so the null check comes
        // before the cast and the child count.
        assertTrue(Harness.waitFor(() -> main.findViewById(R.id.please_listview) != null
                && ((ListView) main.findViewById(R.id.please_listview)).getChildCount() > 0));
        ListView list = main.findViewById(R.id.please_listview);
        // getCount counts adapter items, including any that are not laid out, while the checks
        // below read only the first visible row.
        assertEquals(2, list.getCount());
        View row = list.getChildAt(0);
        assertEquals("正月十五'新春'笔会请您来！", text(row, R.id.please_title));
        // The four row fields are joined with spaces so that one assertion compares them together
        // and a failure shows all four values.
        assertEquals("2016.02.13 24 14 10", text(row, R.id.please_time) + " " + text(row, R.id.please_readtime)
                + " " + text(row, R.id.please_commenttime) + " " + text(row, R.id.please_prisetime));
        // The casts require the row image to hold a BitmapDrawable; a non-null bitmap means an
        // image was actually set on the view.
        assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.please_image)).getDrawable()).getBitmap());

        Intent intent = clickRow(main, R.id.please_listview, 0);
        assertEquals(PleaseDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The detail page is built from the captured intent so that it receives the same extras
        // the row click supplied.
        PleaseDetailsActivity page = Robolectric.buildActivity(PleaseDetailsActivity.class, intent).setup().get();
        page.findViewById(R.id.please_btn).performClick();
        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(PleaseDetailsActivity2.class.getName(), form.getComponent().getClassName());
        // The form's decor view serves as the root for text(), which expects a View rather than an
        // Activity.
        View fields = Robolectric.buildActivity(PleaseDetailsActivity2.class, form).setup().get().getWindow().getDecorView();
        // The form is prefilled from the logged-in user: the name set by the earlier rename, then
        // the account phone number.
        assertEquals("林小华 13800000007", text(fields, R.id.pd2_editname) + " " + text(fields, R.id.pd2_editphone));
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
        // Built without an intent, since the pickers and toggles are checked in isolation from any
        // invitation.
        PleaseDetailsActivity2 form = Robolectric.buildActivity(PleaseDetailsActivity2.class).setup().get();
        // updateDate takes zero-based months, so month 2 must show as 03 and month 11 as 12; the
        // day and month are padded to two digits.
        assertEquals("2016 - 03 - 05", pickDate(form, R.id.pd2_startdate, 2016, 2, 5));
        assertEquals("2016 - 12 - 25", pickDate(form, R.id.pd2_overDate, 2016, 11, 25));
        // Hours and minutes are padded to two digits, so 9 and 5 give "09 : 05", while 14 and 30
        // pass through unchanged.
        assertEquals("09 : 05", pickTime(form, R.id.pa2_startTime, 9, 5));
        assertEquals("14 : 30", pickTime(form, R.id.pd2_overTime, 14, 30));

        CheckBox other1 = form.findViewById(R.id.pd2_other1check);
        CheckBox other2 = form.findViewById(R.id.pd2_other2check);
        CheckBox other3 = form.findViewById(R.id.pd2_other3check);
        // Clicking each option row, not the checkbox itself, must toggle that row's checkbox.
        form.findViewById(R.id.pd2_other1).performClick();
        form.findViewById(R.id.pd2_other2).performClick();
        form.findViewById(R.id.pd2_other3).performClick();
        assertTrue(other1.isChecked() && other2.isChecked() && other3.isChecked());
        // A second click on the middle row clears only its own box and leaves the other two
        // ticked.
        form.findViewById(R.id.pd2_other2).performClick();
        assertTrue(other1.isChecked() && !other2.isChecked() && other3.isChecked());
    }

    /**
     * Opens the picker by clicking the field, sets the date on the newest dialog, confirms it, and
     * returns the text the field then shows.
     */
    private static String pickDate(PleaseDetailsActivity2 form, int id, int y, int m, int d) {
        form.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(y, m, d);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper's pending work lets the confirm listener's text update land
        // before the field is read.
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

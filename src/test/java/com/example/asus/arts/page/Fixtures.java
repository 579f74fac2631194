/*
 * Builds test data on the fake server by posting form strings to its addresses through
 * Harness.call and reading the new record's id from the JSON answer. It also logs in a follower
 * whose default artist is set, and launches the personal and main screens. The screen helpers then
 * drive the pull-to-refresh widgets: inner picks the list inside a widget, scroll moves it to one
 * end and pull drags it. The rows, text, popup and toast helpers read what the screen shows.
 */
package com.example.asus.arts.page;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Artists, works, trends and collections made through ArtServer's addresses, and screen helpers. */
final class Fixtures {
    /**
     * Every picture field written by pictures() uses this one address.
     */
    static final String PIC = "http://art-server.example/art/upload/avatar.png";

    static String artist(String phone, String name) {
        return Harness.artist(phone, "123456", name).get("id").getAsString();
    }

    static String trend(String artistId, String content, int pics) {
        // Returns the id of the new trend from the server's answer; pics adds picNum and that many
        // picN fields.
        return add("addDynamic.do", "id=" + artistId + "&content=" + content + pictures(pics));
    }

    // height "0": a flat work; price "": none
    static String work(String artistId, String name, String height, String price, int pics) {
        return add("addWorks.do", "id=" + artistId + "&name=" + name + "&artist=王画家&media=宣纸&label=国画&time=2015"
                + "&length=50&width=40&height=" + height + "&price=" + price + pictures(pics));
    }

    // a flat work under label (书法, 国画, ...) with one picture
    static String work(String artistId, String name, String label) {
        return add("addWorks.do", "id=" + artistId + "&name=" + name + "&label=" + label + pictures(1));
    }

    static void collect(String releaseId, String userId) {
        Harness.call("changeCollectCount/" + releaseId + "/" + userId, null);
    }

    private static String add(String address, String form) {
        // Every creation goes through here: the answer is parsed as JSON, and without an "id"
        // member get returns null and getAsString throws.
        return Harness.json(Harness.call(address, form)).get("id").getAsString();
    }

    private static String pictures(int n) {
        // Example: n = 2 gives "&picNum=2&pic0=" + PIC + "&pic1=" + PIC; n = 0 gives only
        // "&picNum=0".
        String s = "&picNum=" + n;
        for (int i = 0; i < n; i++) s += "&pic" + i + "=" + PIC;
        return s;
    }

    // a user (or the artist itself) whose default artist this is, logged in
    static JsonObject follower(String phoneOrId, String artistId) {
        // If phoneOrId already names a server user, as when a test passes the artist's own id, it
        // is used as is; otherwise a new user is registered with that phone and password 123456,
        // and its id is taken.
        String id = Harness.server().user(phoneOrId) != null ? phoneOrId : Harness.user(phoneOrId, "123456").get("id").getAsString();
        Harness.call("setDefaultAttention.do/" + id + "/" + artistId, null);
        // The user is read back from the server after the default-attention call, not before, so
        // the object logged in is the one stored after that call.
        JsonObject user = Harness.server().user(id);
        Harness.login(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    static PersonalActivity personal(String artistId) {
        // The "from" extra has the form "artistId,name", the same form FollowListActivityTest
        // expects when a row opens PersonalActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class).putExtra("from", artistId + ",王画家");
        return Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
    }

    static MainActivity main() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("getMess", "start");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static AbsListView inner(View ptr) {
        // Assumes the pull widget is a ViewGroup whose child at index 1 is the scrolling list.
        return (AbsListView) ((ViewGroup) ptr).getChildAt(1);
    }

    static void scroll(AbsListView list, boolean top) {
        // Takes at most 50 steps of one list height each, stopping as soon as the list can't
        // scroll further that way (-1 checks upward, 1 downward). The main looper is idled 20 ms
        // after each step before checking again.
        for (int i = 0; i < 50 && list.canScrollList(top ? -1 : 1); i++) {
            list.scrollListBy(top ? -list.getHeight() : list.getHeight());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    // from the top (down) or the end (up), drags the widget that way and lets go
    static void pull(View ptr, boolean down) {
        // The list is first moved to the matching end: to the top for a pull down and to the
        // bottom for a pull up.
        scroll(inner(ptr), down);
        // This is a 300-pixel drag at x = 50: y goes from 100 to 400 for down and from 400 to 100
        // for up, with the events timed at 0, 10 and 20 ms.
        float from = down ? 100 : 400, to = down ? 400 : 100;
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, from, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, to, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, to, 0));
    }

    static View popup() {
        // Reads the application's most recently shown popup window, so callers open the popup just
        // before calling this.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    /** The people list's rows as "header|name", header empty where hidden. */
    static List<String> rows(AbsListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // A fresh row view is built for each position with no recycled view, so rows off
            // screen are read too.
            View row = list.getAdapter().getView(i, null, list);
            boolean header = row.findViewById(R.id.catalog).getVisibility() == View.VISIBLE;
            // Example: a row with a visible catalog header "A" and title "x" gives "A|x"; a row
            // with a hidden header gives "|x".
            rows.add((header ? text(row, R.id.catalog) : "") + "|" + text(row, R.id.title));
        }
        return rows;
    }

    static boolean toast(String text) {
        // True only if the latest toast equals text within Harness.waitFor's wait; an earlier
        // toast with the same text would also match.
        return Harness.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}

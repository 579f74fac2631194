package com.example.asus.arts.page;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.example.asus.arts.Harness;
import com.example.asus.arts.R;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Works, trends and collections made through the server's addresses; reading and pulling the lists. */
final class Fixtures {
    private static final String PIC = "&picNum=1&pic0=" + enc("http://art-server.example/art/upload/avatar.png");

    private Fixtures() {}

    /** A work under label (书法, 国画, ...); its id. */
    static String work(String artistId, String title, String label) {
        return id(Harness.call("addWorks.do", "id=" + artistId + "&name=" + enc(title) + "&label=" + enc(label) + PIC));
    }

    static String trend(String artistId, String content) {
        return id(Harness.call("addDynamic.do", "id=" + artistId + "&content=" + enc(content) + PIC));
    }

    static void collect(String releaseId, String userId) {
        Harness.call("changeCollectCount/" + releaseId + "/" + userId, null);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The people list's rows as "header|name", header empty where hidden. */
    static List<String> rows(AbsListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            boolean header = row.findViewById(R.id.catalog).getVisibility() == View.VISIBLE;
            rows.add((header ? text(row, R.id.catalog) : "") + "|" + text(row, R.id.title));
        }
        return rows;
    }

    /** The list or grid inside a pull-to-refresh widget. */
    static AbsListView inner(View ptr) {
        return (AbsListView) ((ViewGroup) ptr).getChildAt(1);
    }

    /** Drags the list from its end up (load more) or from its top down (reload) and lets go. */
    static void pull(View ptr, boolean up) {
        AbsListView list = inner(ptr);
        list.setSelection(up ? list.getCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        float from = up ? 300 : 20, to = up ? 20 : 300;
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, to, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, to, 0));
    }

    private static String id(String answer) {
        return Harness.json(answer).get("id").getAsString();
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}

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

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Works, trends and collections made through the server's addresses; pulls on the pull-to-refresh lists. */
final class Fixtures {
    private Fixtures() {}

    /** A work with one picture under label (书法, 国画, ...); its id. */
    static String work(String artistId, String title, String label) {
        String pic = Harness.server().getBase() + "/art/upload/avatar.png";
        return Harness.json(Harness.call("addWorks.do", "id=" + artistId + "&name=" + enc(title) + "&label=" + enc(label)
                + "&picNum=1&pic0=" + enc(pic))).get("id").getAsString();
    }

    /** A trend with one picture; its id. */
    static String trend(String artistId, String content) {
        String pic = Harness.server().getBase() + "/art/upload/avatar.png";
        return Harness.json(Harness.call("addDynamic.do", "id=" + artistId + "&content=" + enc(content)
                + "&picNum=1&pic0=" + enc(pic))).get("id").getAsString();
    }

    static void collect(String releaseId, String userId) {
        Harness.call("changeCollectCount/" + releaseId + "/" + userId, null);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list or grid inside a pull-to-refresh widget. */
    static AbsListView inner(View ptr) {
        return (AbsListView) ((ViewGroup) ptr).getChildAt(1);
    }

    /** Drags the widget's list from its end up (load more) or from its top down (reload) and lets go. */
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

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}

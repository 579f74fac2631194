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

/** Test data for the artist home page, made through ArtServer's addresses, and a few screen helpers. */
final class HomeData {
    static final String PIC = "http://art-server.example/art/upload/avatar.png";

    private HomeData() {}

    /** An approved artist; its id. */
    static String artist(String phone, String name) {
        return Harness.artist(phone, "123456", name).get("id").getAsString();
    }

    /** A trend with pictures (by URL); its id. */
    static String trend(String artistId, String content, int pics) {
        return Harness.json(Harness.call("addDynamic.do", "id=" + artistId + "&content=" + content + pictures(pics)))
                .get("id").getAsString();
    }

    /** A work (height "0" is flat, price "" is none); its id. */
    static String work(String artistId, String name, String height, String price, int pics) {
        return Harness.json(Harness.call("addWorks.do", "id=" + artistId + "&name=" + name + "&artist=王画家&media=宣纸"
                + "&label=国画&time=2015&length=50&width=40&height=" + height + "&price=" + price + "&space=" + pictures(pics)))
                .get("id").getAsString();
    }

    private static String pictures(int n) {
        StringBuilder s = new StringBuilder("&picNum=" + n);
        for (int i = 0; i < n; i++) s.append("&pic").append(i).append('=').append(PIC);
        return s.toString();
    }

    /** A user who follows the artist as the default one (setDefaultAttention.do), logged in on the device. */
    static JsonObject follower(String phone, String artistId) {
        String id = Harness.user(phone, "123456").get("id").getAsString();
        Harness.call("setDefaultAttention.do/" + id + "/" + artistId, null);
        JsonObject user = Harness.server().user(id);
        Harness.login(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** The artist's home page opened from another page (PersonalActivity with "id,name"). */
    static PersonalActivity personal(String artistId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class).putExtra("from", artistId + "," + name);
        return Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
    }

    /** The list or grid inside a pull-to-refresh widget. */
    static AbsListView inner(View ptr) {
        return (AbsListView) ((ViewGroup) ptr).getChildAt(1);
    }

    /** Scrolls to the top (down) or end (up), then drags the widget that way and lets go. */
    static void pull(View ptr, boolean down) {
        scroll(inner(ptr), down);
        float from = down ? 100 : 400, to = down ? 400 : 100;
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, from, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, to, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, to, 0));
    }

    /** Scrolls a list or grid to its top or end. */
    static void scroll(AbsListView list, boolean top) {
        for (int i = 0; i < 50 && list.canScrollList(top ? -1 : 1); i++) {
            list.scrollListBy(top ? -list.getHeight() : list.getHeight());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The content of the popup shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for a plain toast (Tool.setShortToast) with this text. */
    static boolean toast(String text) {
        return Harness.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for an icon toast (Tool.selfToast) with this text. */
    static boolean selfToast(String text) {
        return Harness.waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && text.equals(text(ShadowToast.getLatestToast().getView(), R.id.tips_msg)));
    }
}

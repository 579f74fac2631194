/*
 * Base for the app's screens. Each subclass gets a title-less, portrait-locked window, and all of
 * them share one Volley RequestQueue created on the first onCreate. A touch that reaches the
 * activity itself hides the soft keyboard.
 */
package com.example.asus.arts.page;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.asus.arts.R;

public class BaseActivity extends FragmentActivity {
    /**
     * Static, so one queue is shared by every activity that extends this class.
     */
    private static RequestQueue queues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting the window feature has to happen before setContentView, so it comes first;
        // subclasses then call setContentView again with their own layouts.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
        setContentView(R.layout.activity_base);
        // The queue is created lazily and only once, so getHttpQueues returns null until some
        // BaseActivity has run onCreate.
        if (queues == null) {
            queues = Volley.newRequestQueue(MyApplication.newInstance());
        }
    }

    public static RequestQueue getHttpQueues() {
        return queues;
    }

    /**
     * 点击屏幕空白区域隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity receives a touch only when no child view consumed it, as with taps on blank
        // areas. The event then counts as handled exactly when the keyboard was actually hidden.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);

    }
}

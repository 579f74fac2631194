/*
 * Wraps Volley string requests and image loads for the app. volleyGet and volleyPost build a
 * StringRequest with a fixed retry policy and a tag, then add it to BaseActivity's queue, and
 * results go to the caller's listeners. The three image methods each build an ImageLoader over
 * StartActivity's queue with a new BitmapCache. They differ only in how the loaded bitmap reaches
 * its target.
 */
package com.example.asus.arts.volley;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.example.asus.arts.R;
import com.example.asus.arts.page.BaseActivity;
import com.example.asus.arts.page.StartActivity;

import java.util.Map;

public class VolleyEntity {
    private Context context;
    private Handler handler;

    public VolleyEntity (){}

    public VolleyEntity(Handler handler){
        this.handler = handler;
    }

    public void volleyGet(String url, String tag, Response.Listener<String> okListner, Response.ErrorListener errListener){
        StringRequest getRequest = new StringRequest(Request.Method.GET,url,okListner,errListener);
        // The timeout starts at 4000 ms with one retry and multiplier 1.0. Volley adds the timeout
        // times the multiplier on each retry, so the retry waits 8000 ms and a request makes at
        // most two attempts.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(4000,1,1.0f));
        // The tag lets the queue cancel every request that shares it through cancelAll(tag).
        getRequest.setTag(tag);
        // Plain requests and image loads share BaseActivity's one queue.
        BaseActivity.getHttpQueues().add(getRequest);
    }

    public void volleyPost(String url, String tag, Response.Listener<String> okListner,
                           Response.ErrorListener errListener, final Map<String, String> getMap){
        // Volley calls getParams for POST bodies and form-encodes the returned map. getMap is
        // final so the anonymous subclass can capture it.
        StringRequest postRequest = new StringRequest(Request.Method.POST,url,okListner,errListener){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return getMap;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(4000,1,1.0f));
        postRequest.setTag(tag);
        BaseActivity.getHttpQueues().add(postRequest);
    }

    public void getImage(ImageView imageView, String url){
        ImageLoader imageLoader = new ImageLoader(StartActivity.getHttpQueues(), new BitmapCache());
        // Volley's stock listener shows imgbg while loading and imgbgfail on error.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, R.drawable.imgbg, R.drawable.imgbgfail);
        imageLoader.get(url, listener);
    }

    public void getImageOther(final ImageView imageView, String url){
        ImageLoader imageLoader = new ImageLoader(StartActivity.getHttpQueues(), new BitmapCache());
        ImageLoader.ImageListener listener = new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                imageView.setImageResource(R.drawable.imgbgfail);
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if(response.getBitmap() != null){
                    imageView.setImageBitmap(response.getBitmap());
                }else {
                    imageView.setImageResource(R.drawable.imgbg);
                }
            }
        };
        imageLoader.get(url, listener);
    }

    /**
     * The caller's listener alone decides how the result is shown.
     */
    public void getImageXY(String url, ImageLoader.ImageListener listener){
        ImageLoader imageLoader = new ImageLoader(StartActivity.getHttpQueues(),new BitmapCache());
        imageLoader.get(url,listener);
    }
}

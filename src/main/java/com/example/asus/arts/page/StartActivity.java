/*
 * Launch screen that checks the network, asks the server whether the installed version is current,
 * and then routes to login or the main screen. With no network, or when the request fails, it
 * shows a toast and closes itself after three seconds from a worker thread. A success msg saves
 * the download url and shows the FragUpData dialog, whose callbacks isgetApp and nogetApp both go
 * on to getUser_2. Any other msg goes straight to getUser_2 and closes this screen.
 */
package com.example.asus.arts.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.asus.arts.R;
import com.example.asus.arts.fragdaliog.FragUpData;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.example.asus.arts.volley.VolleyEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends BaseActivity implements FragUpData.getBack {
    /**
     * Static reference to the current instance, set in onCreate and readable from any class.
     */
    public static Activity off = null;

    /**
     * Download url from a success reply; empty until then, and read by isgetApp.
     */
    private String url = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_start);
        off=StartActivity.this;
        if(Tool.isNetWorkAvilable()){
            upData();
        }
        else{
            Tool.selfToast("未检测到网络",R.drawable.toast_no);
            new Thread(){
                @Override
                public void run() {
                    try {
                        // Sleeps 3000 ms on a worker thread while the toast stays visible, then
                        // finishes; an interrupt skips the finish.
                        sleep(3000);
                        StartActivity.this.finish();
                    } catch (InterruptedException e) {
                    }

                }
            }.start();
        }
    }

    public void getUser_2(){
        // noData is the id SetActivity writes at logout, so it means no signed-in user; any other
        // id opens MainActivity with getMess set to start.
        if(Tool.getXml(this, "userInfo", "id").equals("noData")) {
            //跳转到登录界面
            startActivity(new Intent(StartActivity.this, LoginActivity.class));
        }
        else{
            Intent intent=new Intent(StartActivity.this, MainActivity.class);
            intent.putExtra("getMess", "start");
            startActivity(intent);
        }
    }

    public void upData(){
        String url=Url.getGetVersion()+Tool.getAppVersionName();
        VolleyEntity volleyEntity=new VolleyEntity();
        volleyEntity.volleyGet(url, "upData", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    // Only an exact success opens the update dialog; every other msg value goes on
                    // to login or main.
                    if(jsonObject.getString("msg").equals("success"))
                    {
                        StartActivity.this.url=jsonObject.getString("url");
                        initViersion(jsonObject.getString("describe"));

                    }
                    else{
                        getUser_2();
                        // Finishing after starting the next screen removes the launch screen from
                        // the back stack.
                        StartActivity.this.finish();
                    }

                } catch (JSONException e) {
                    // A malformed reply is only logged, and the launch screen stays open with no
                    // navigation.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Tool.selfToast("网络异常",R.drawable.toast_ok);
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            sleep(3000);
                            StartActivity.this.finish();
                        } catch (InterruptedException e) {
                        }

                    }
                }.start();
            }
        });
    }

    public void initViersion(String info){
        FragUpData updata=new FragUpData();
        updata.show(getSupportFragmentManager(), "updata");
    }

    @Override
    public void isgetApp() {
        // Starts the download from the saved url and goes on to login or main; this screen is not
        // finished here.
        Tool.downloadAPP(url);
        getUser_2();
        Tool.selfToast("开始下载APP",R.drawable.toast_down);
    }

    @Override
    public void nogetApp() {
        // Declining the update goes on into the app and closes the launch screen.
        getUser_2();
        finish();
    }

}

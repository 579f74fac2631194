/*
 * Settings screen that shows the installed version, asks the server whether a newer build exists,
 * and offers call, about, logout and exit actions. click dispatches on the view id. checkVersion
 * sends a Volley GET tagged setversion; on a reply whose msg is not fail it saves the download url
 * in getAppUrl and shows the FragUpData dialog. The dialog answers through isgetApp, which
 * downloads from getAppUrl, so the version reply must arrive before that callback. ShareSDK is
 * started in onCreate and stopped in onDestroy, where any pending setversion request is also
 * cancelled.
 */
package com.example.asus.arts.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.asus.arts.R;
import com.example.asus.arts.fragdaliog.FragUpData;
import com.example.asus.arts.service.MessageService;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.example.asus.arts.volley.VolleyEntity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

import org.json.JSONException;
import org.json.JSONObject;

public class SetActivity extends BaseActivity implements FragUpData.getBack {
    private TextView cacheSize;
    private TextView checkUpData;
    /**
     * Download address from the last update reply; it stays null until checkVersion gets a
     * non-fail reply, and isgetApp reads it.
     */
    private String getAppUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        // ShareSDK must be initialised before cancel looks up platforms with ShareSDK.getPlatform.
        ShareSDK.initSDK(this);
        initData();

    }

    public void initData(){
        checkUpData= (TextView) findViewById(R.id.set_version);
        // Concatenating with an empty string yields a String whatever the return type is; a null
        // reference would show as the text null.
        checkUpData.setText(Tool.getAppVersionName()+"");
    }

    /**
     * Ids not matched by any case fall through and do nothing.
     */
    public void click(View v){
        switch (v.getId()){
            case R.id.alter_btnback:
                this.finish();
                break;
            case R.id.set_updata:

                checkVersion();
                break;
            case R.id.set_getphone:
                // ACTION_CALL dials at once and needs the CALL_PHONE permission; a
                // SecurityException from startActivity is caught and becomes a short toast instead
                // of a crash.
                try{

                    Intent phoneIntent=new Intent(
                            Intent.ACTION_CALL,
                            Uri.parse("tel:055501230000"));
                    startActivity(phoneIntent);
                }catch (Exception e){
                    Tool.setShortToast(this,"自动获取权限失败");
                }
               break;
            case R.id.set_about:
                startActivity(new Intent(this,AboutActivity.class));
                break;
            case R.id.set_outid:
                // Logout: clears stored authorization for all three ShareSDK platforms, writes
                // noData as the saved user id (the value StartActivity.getUser_2 treats as signed
                // out), closes the main screen held in MainActivity.off and this one, stops
                // MessageService and opens the login screen.
                cancel(SinaWeibo.NAME);
                cancel(Wechat.NAME);
                cancel(QQ.NAME);
                Tool.putXml(this, "userInfo", "id", "noData");
                MainActivity.off.finish();
                this.finish();
                stopService(new Intent(this, MessageService.class));
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.set_out:
                // Full exit closes both screens and then System.exit ends the whole process.
                MainActivity.off.finish();
                this.finish();
                System.exit(0);
                break;
        }
    }
    public void clearCache(){
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearDiskCaches();
    }
    public void checkVersion(){
        // The installed version name is appended to the version endpoint, so the server decides
        // whether an update exists.
        String url=Url.getGetVersion()+Tool.getAppVersionName();
        VolleyEntity volleyEntity=new VolleyEntity();
        // The tag setversion lets onDestroy cancel this request through the shared queue from
        // StartActivity.getHttpQueues.
        volleyEntity.volleyGet(url, "setversion", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    // msg equal to fail means up to date; any other value is read as an update
                    // offer, and a missing msg, url or describe key throws JSONException, which is
                    // only logged.
                    if(jsonObject.getString("msg").equals("fail")) {
                        Tool.setLongToast(SetActivity.this,"当前为最新版本");
                    }
                    else{
                        getAppUrl=jsonObject.getString("url");
                        initViersion(jsonObject.getString("describe"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    public void initViersion(String info){
        FragUpData updata=new FragUpData();
        // The dialog answers through isgetApp or nogetApp on this activity.
        updata.show(getSupportFragmentManager(), "updata");
    }

    /**
     * SinaWeibo.NAME
     * Wechat.NAME
     * QQ.NAME
     */
    public void  cancel(String name){
        // Revokes stored authorization for the named platform only when it is currently valid;
        // platforms that are not authorized are left alone.
        Platform weibo = ShareSDK.getPlatform(this, name);
        if(weibo.isValid())// 判断指定平台的授权状态,若已授权,注销授权状态
            weibo.removeAccount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
        // Cancelling by tag keeps a late version reply from being delivered after this activity is
        // destroyed.
        StartActivity.getHttpQueues().cancelAll("setversion");
    }

    @Override
    public void isgetApp() {
        // Uses the url saved by checkVersion.
        Tool.downloadAPP(getAppUrl);
        Tool.selfToast("开始下载APP",R.drawable.toast_down);
    }

    @Override
    public void nogetApp() {

    }
}

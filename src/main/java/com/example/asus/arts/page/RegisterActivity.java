/*
 * Handles three account flows chosen by the "type" extra: new registration, password reset
 * ("forgot") and attaching a third-party openid ("third") to a new or existing account. The user
 * first requests an SMS code with a GET. A server acceptance reveals the password fields and
 * starts a 60-second lock on the code button. A local "sendSMS" broadcast can fill the code field
 * automatically. Submitting posts phone, password and code, or for an existing third-party account
 * posts a login. A full user object in the reply is saved field by field into "userInfo" before
 * MainActivity opens and the login screen is closed. onDestroy undoes both receivers, the timer
 * and the tagged requests.
 */
package com.example.asus.arts.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.asus.arts.BroadCast.ReceiverSMS;
import com.example.asus.arts.R;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.example.asus.arts.volley.VolleyEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    private RadioGroup userGroup;
    private RadioButton newUser,oldUser;
    private EditText phoneNum,passWd,passWd1,checkCode;
    private Button btnOK,btnGetCode;
    private LinearLayout linearCode;

    private String type = "";//来自注册界面还是登录界面
    private TimeCount time;//倒计时类
    private LocalBroadcastManager mBroadcastManager;
    private BroadcastReceiver mItemViewListClickReceiver;

    /**
     * Phone number as it was when a code was last requested; register refuses to submit if the
     * field has changed since then.
     */
    private String getPhone;
    private ReceiverSMS broadcast;
    /**
     * Third-party id, read from the intent in registerType only for the "third" flow and then sent
     * with the registration or login.
     */
    private String openid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initActivity();
        registerBoard();
        getSMS();
    }

    public void initActivity(){
        if(getIntent()!=null){
            // type controls both the visibility below and which endpoint and code type later
            // requests use; the values handled are "register", "forgot" and "third".
            type = getIntent().getStringExtra("type");
        }
        userGroup = (RadioGroup) findViewById(R.id.reg_radiogroup);
        newUser = (RadioButton) findViewById(R.id.reg_newuser);
        oldUser = (RadioButton) findViewById(R.id.reg_olduser);
        phoneNum = (EditText) findViewById(R.id.reg_phonenum);
        passWd = (EditText) findViewById(R.id.reg_passwd);
        passWd1 = (EditText) findViewById(R.id.reg_passwd1);
        checkCode = (EditText) findViewById(R.id.reg_checkcode);
        linearCode = (LinearLayout) findViewById(R.id.reg_linearcode);
        btnOK = (Button) findViewById(R.id.reg_ok);
        btnGetCode = (Button) findViewById(R.id.reg_getcode);

        // Both password fields stay hidden until the server confirms a code was sent (see
        // getCode), or until the old-user option is picked.
        passWd.setVisibility(View.GONE);
        passWd1.setVisibility(View.GONE);
        // A 60 000 ms total with a tick every 1 000 ms gives a one-second-per-step countdown on
        // the code button.
        time = new TimeCount(60000,1000);
        // Only the third-party flow offers the new or old account choice; the other flows hide it
        // with INVISIBLE, which keeps its space in the layout.
        if(type.equals("register") ||type.equals("forgot")){
            userGroup.setVisibility(View.INVISIBLE);
        }else if(type.equals("third")){
            userGroup.setVisibility(View.VISIBLE);
        }
        // Set before the listener below is attached, so it does not trigger the visibility
        // changes; the third flow therefore starts on the register path.
        newUser.setChecked(true);

        userGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId){
                    case R.id.reg_newuser ://新用户，显示验证码输入框
                        passWd.setVisibility(View.GONE);
                        passWd1.setVisibility(View.GONE);
                        linearCode.setVisibility(View.VISIBLE);
                        break;
                    // Existing account: show only the first password field and hide the code row,
                    // since login needs no code; passWd1 keeps whatever visibility it already had.
                    case R.id.reg_olduser :
                        passWd.setVisibility(View.VISIBLE);
                        linearCode.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    /**
     * 通过网路获取验证码，并启动定时器
     */
    public void getCode(final String codeType){
        // Saved in the field, not a local, so register can later check that the submitted number
        // matches the one the code was sent to.
        getPhone = phoneNum.getText().toString().trim();
        // The regex already demands exactly 11 digits, so the length test only rejects shorter
        // input early.
        if(getPhone.length()>=11&&checkPhone(getPhone)){
            // The URL is the code endpoint base followed by the phone, "/", and either "register"
            // or "forgot".
            String url = Url.getGetCode()+getPhone+"/"+codeType;
            new VolleyEntity().volleyGet(url, "getCode", new Response.Listener<String>() {
                @Override
                public void onResponse(String data) {
                    try {
                        JSONObject jsonObj = new JSONObject(data);
                        // The same "fail" reply means different things by codeType: for a reset,
                        // no such account; for registration, the number is taken. getString throws
                        // if "msg" is absent, which lands in the catch and shows nothing.
                        if(jsonObj.getString("msg").equals("fail")){
                            if(codeType.equals("forgot")){
                                Tool.setShortToast(RegisterActivity.this,"此账号不存在");
                            }else{
                                Tool.setShortToast(RegisterActivity.this,"此账号已注册");
                            }
                        }else{
                            passWd.setVisibility(View.VISIBLE);
                            passWd1.setVisibility(View.VISIBLE);
                            Tool.setShortToast(RegisterActivity.this,"验证码已发送");
                            // The countdown starts only after the server accepts; its first tick
                            // makes the button unclickable.
                            time.start();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                   Tool.setShortToast(RegisterActivity.this,"网络异常");
                    phoneNum.setFocusable(true);
                }
            });
        }else{
            Tool.setShortToast(RegisterActivity.this,"请输入正确的手机号");
        }


    }

    public boolean checkPhone(String phone){
        // Pattern: 1, then a second digit of 3 to 9, then a third digit, then 8 more digits, 11 in
        // all. After 15 the class [^4,\D] allows any digit except 4, so a number starting 154
        // fails, while one starting 138 passes.
        Pattern pattern = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    public void register(){
        String getPhoneNum = phoneNum.getText().toString().trim();
        String getPassWd = passWd.getText().toString().trim();
        String getPassWd1 = passWd1.getText().toString().trim();
        String getCheckCode = checkCode.getText().toString().trim();

        // The checks run in order and only the first failure is shown: length, then empty fields,
        // then password mismatch, then a number that differs from the one the code was sent to.
        if(getPhoneNum.length()<11){
            Tool.setShortToast(RegisterActivity.this,"请输入11位手机号");
        }else if(getCheckCode.trim().equals("")||getPassWd.trim().equals("")||getPassWd1.trim().equals("")||getPhoneNum.trim().equals("")){
            Tool.setShortToast(RegisterActivity.this,"选项不可为空");
        }else if(!getPassWd.equals(getPassWd1)){
            Tool.setShortToast(RegisterActivity.this,"两次输入的密码不匹配");
        }else if(!getPhoneNum.equals(getPhone)){
            Tool.setLongToast(RegisterActivity.this,"手机号和之前的不匹配");
        }else{
            String url = "";
            Map<String,String> map = new HashMap<>();
            map.put("phone",getPhoneNum);
            map.put("password",getPassWd);
            map.put("code",getCheckCode);//服务器核对验证码
            // The endpoint follows type; a type matching none of these leaves url empty.
            if(type.equals("register")){
                url = Url.getRegister();
            }else if(type.equals("forgot")){
                url = Url.getUppasswd();
            }else if(type.equals("third")){
                url = Url.getRegister();
                // openid was set by registerType just before it called register.
                map.put("openid",openid);
            }
            new VolleyEntity().volleyPost(url, "register", new Response.Listener<String>() {
                @Override
                public void onResponse(String data) {
                    try {
                        JSONObject jsonObj = new JSONObject(data);
                        // The reply is read in three ways: "msg" equal to "fail" means a rejected
                        // code. A short body under 20 characters counts as a successful password
                        // change. Anything longer is taken as the new user's full record.
                        if(jsonObj.optString("msg").equals("fail")){
                            Tool.setShortToast(RegisterActivity.this,"验证码错误");
                        }else if(data.length()<20){
                            Tool.setShortToast(RegisterActivity.this,"修改成功");
                            finish();
                        }else{
                            // Each getString throws JSONException on a missing key; fields stored
                            // before that key stay saved, and navigation is skipped.
                            putXml("name",jsonObj.getString("name"));
                            putXml("id",jsonObj.getString("id"));
                            putXml("uId",jsonObj.getString("uId"));
                            putXml("role_id",jsonObj.getString("role_id"));
                            putXml("sex",jsonObj.getString("sex"));
                            putXml("phone",jsonObj.getString("phone"));
                            putXml("qq",jsonObj.getString("qq"));
                            putXml("email",jsonObj.getString("email"));
                            putXml("password",jsonObj.getString("password"));
                            putXml("icon",jsonObj.getString("icon"));
                            putXml("attentionId",jsonObj.getString("attentionId"));
                            // The server's "attentionName" is saved under the key "artist".
                            putXml("artist",jsonObj.getString("attentionName"));
                            Tool.setShortToast(RegisterActivity.this,"注册成功");
                            Intent intent = new Intent(RegisterActivity.this,MainActivity.class);
                            intent.putExtra("getMess","register");
                            startActivity(intent);
                            finish();
                            // Closes the login screen through its static reference off, so Back
                            // from MainActivity does not return to it.
                            LoginActivity.off.finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Tool.setShortToast(RegisterActivity.this,"网络异常");
                }
            }, map);
        }
    }

    public void putXml(String key,String value){
        Tool.putXml(RegisterActivity.this,"userInfo",key,value);
    }

    public void click(View view){
        switch (view.getId()){
            case R.id.reg_back:
                finish();
                break;
            case R.id.reg_getcode:
                // The third-party flow requests a code of type "register", since a new account may
                // be created.
                if(type.equals("register")||type.equals("third")){
                    getCode("register");
                }else if(type.equals("forgot")){
                    getCode("forgot");
                }
                break;
            case R.id.reg_ok :
                registerType();
                break;
        }
    }

    public void registerType(){
        if(type.equals("register")||type.equals("forgot")){
            register();
        }else if(type.equals("third")){
            // openid is read on every submit so register and the old-account login both send it.
            openid = getIntent().getStringExtra("openid");
            if(newUser.isChecked()){
                register();
            }else{
                String oldPhone = phoneNum.getText().toString().trim();
                String oldPasswd = passWd.getText().toString().trim();
                if(oldPhone.equals("")||oldPasswd.equals("")){
                    Tool.setShortToast(RegisterActivity.this,"选项不可为空");
                    return;
                }else if(oldPhone.length()!=11){
                    Tool.setShortToast(RegisterActivity.this,"请输入11位手机号");
                    return;
                }
                Map<String,String> map = new HashMap<>();
                map.put("phone",oldPhone);
                map.put("password",oldPasswd);
                map.put("openid",openid);
                // Logs in with the existing phone and password, with openid attached so the server
                // can link the third-party account.
                new VolleyEntity().volleyPost(Url.getLogin(), "oldlogin", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // Any "msg" key, whatever its value, is treated as wrong credentials;
                            // a valid login reply carries the user fields instead.
                            if(jsonObj.has("msg")){
                                Tool.setShortToast(RegisterActivity.this,"账号密码错误");
                                return;
                            }
                            putXml("name",jsonObj.getString("name"));
                            putXml("id",jsonObj.getString("id"));
                            putXml("uId",jsonObj.getString("uId"));
                            putXml("role_id",jsonObj.getString("role_id"));
                            putXml("sex",jsonObj.getString("sex"));
                            putXml("phone",jsonObj.getString("phone"));
                            putXml("qq",jsonObj.getString("qq"));
                            putXml("email",jsonObj.getString("email"));
                            putXml("password",jsonObj.getString("password"));
                            putXml("icon",jsonObj.getString("icon"));
                            putXml("attentionId",jsonObj.getString("attentionId"));
                            putXml("artist",jsonObj.getString("attentionName"));

                            Intent intent = new Intent(RegisterActivity.this,MainActivity.class);
                            // getMess "third" tells MainActivity the entry came from the
                            // third-party link, as "register" does for sign-up.
                            intent.putExtra("getMess","third");
                            startActivity(intent);
                            finish();
                            LoginActivity.off.finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Tool.setShortToast(RegisterActivity.this,"网络异常");
                    }
                }, map);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers were registered in onCreate, so each is unregistered here to stop
        // broadcasts from reaching the closed screen.
        mBroadcastManager.unregisterReceiver(mItemViewListClickReceiver);
        unregisterReceiver(broadcast);
        // Cancelling stops further onTick or onFinish calls from touching the button after the
        // activity is gone.
        time.cancel();
        // These tags match the ones passed to volleyGet and volleyPost in this class, so any
        // pending request is dropped and its callbacks never run.
        StartActivity.getHttpQueues().cancelAll("oldlogin");
        StartActivity.getHttpQueues().cancelAll("getCode");
        StartActivity.getHttpQueues().cancelAll("register");
    }

    /**
     * 开启短信服务的监听
     */
    public void registerBoard(){
        broadcast = new ReceiverSMS();
        // Listens for the system's incoming-SMS broadcast for as long as this activity lives.
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(broadcast,filter);
    }

    /**
     * 接受广播的监听动作
     */
    public void getSMS(){
        mBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sendSMS");
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only "sendSMS" is registered, so this check only repeats the filter; the code
                // text comes from the intent's "sms" extra.
                if (intent.getAction().equals("sendSMS")) {
                    checkCode.setText(intent.getStringExtra("sms"));
                    checkCode.invalidate();
                }
            }

        };
        mBroadcastManager.registerReceiver(mItemViewListClickReceiver,intentFilter);
    }

    /**
     * 获取验证码按钮的倒计时
     */
    class TimeCount extends CountDownTimer {
        /**
         * The caller supplies the total duration and tick spacing in milliseconds; initActivity
         * passes 60 000 and 1 000.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture,countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btnGetCode.setText("重新验证");
            btnGetCode.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Disables the button on every tick, and onFinish re-enables it.
            btnGetCode.setClickable(false);
            // Integer division truncates: 42 500 ms left shows "42秒".
            btnGetCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}

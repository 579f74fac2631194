/*
 * Handles sign-in. The login button validates the phone and password fields and posts them to the
 * login endpoint through VolleyEntity. A successful JSON reply has each user field copied into the
 * "userInfo" store through putXml, and then MainActivity opens with "getMess" set to "login". The
 * QQ and WeChat buttons open a spinner, drop any existing authorization with cancel and request
 * the user through setName; ShareSDK then calls onComplete, onCancel or onError on this activity.
 * onComplete posts the platform user id to the third-party endpoint and either stores the returned
 * user or sends the id on to RegisterActivity.
 */
package com.example.asus.arts.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.asus.arts.R;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.example.asus.arts.volley.VolleyEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 * 
 * 功能：1、登录功能 2、qq微信第三方登录功能 3、注册功能 4、忘记密码功能
 */
public class LoginActivity extends BaseActivity implements
		PlatformActionListener {
	/**
	 * Public and static, and set in onCreate, so code outside this class can reach the most
	 * recently created LoginActivity.
	 */
	public static Activity off = null;
	private TextView phoneNum, passWord, forgetBtn;
	/**
	 * Spinner for the password login; every branch of both response callbacks dismisses it.
	 */
	private Dialog progressDialog;
	/**
	 * Spinner for QQ and WeChat login, dismissed by onCancel, by onError and by every branch of
	 * the third-party request.
	 */
	private Dialog dialog;
	/**
	 * Platform name from the last QQ or WeChat click; onComplete looks the platform up again by
	 * this name.
	 */
	private String getName;
	private Handler handler;
	/**
	 * Set by the first back press and cleared by mHandler two seconds later; a second press while
	 * it is true exits.
	 */
	private static boolean isExit = false;

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		off = this;
		initActivity();
		// ShareSDK is initialised here and stopped in onDestroy, bracketing every platform call in
		// between.
		ShareSDK.initSDK(this);
	}

	/**
	 * 初始化页面的控件
	 * 
	 * @param 无
	 * */
	public void initActivity() {
		forgetBtn = (TextView) findViewById(R.id.login_forget);
		forgetBtn.setText(Html.fromHtml("<u>忘记密码</u>"));
		phoneNum = (TextView) findViewById(R.id.login_phonenum);
		passWord = (TextView) findViewById(R.id.login_passwd);
		forgetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
						RegisterActivity.class);
				// RegisterActivity serves three flows: this one passes type "forgot", click passes
				// "register", and onComplete passes "third" with an openid.
				intent.putExtra("type", "forgot");
				startActivity(intent);
			}
		});
	}

	/**
	 * 登陆功能
	 * 
	 * @param 无
	 * */
	public void initLogin() {
		String getPhoneNum = phoneNum.getText().toString().trim();
		String getPassWd = passWord.getText().toString().trim();
		// The fields are trimmed first, so input that is only whitespace counts as empty and never
		// reaches the length check.
		if (getPassWd.equals("") || getPhoneNum.equals("")) {
			Tool.setShortToast(this, "账号或密码不能为空");
		} else {
			// Only shorter input is rejected; for example "1381234567" (10 characters) stops here,
			// while 11 or more characters pass.
			if (getPhoneNum.length() < 11) {
				Tool.setShortToast(this, "请输入11位手机号");
			} else {
				Map<String, String> map = new HashMap<String, String>();
				map.put("phone", getPhoneNum);
				map.put("password", getPassWd);
				progressDialog = Tool.creatDialog(this);
				// The "login" tag lets onDestroy cancel this request if the activity goes away
				// before the reply arrives.
				new VolleyEntity().volleyPost(Url.getLogin(), "login",
						new Response.Listener<String>() {
							@Override
							public void onResponse(String data) {
								JSONObject jsonObj;
								try {
									jsonObj = new JSONObject(data);
									// A "msg" key marks a failed login, and a success reply
									// carries the user fields instead.
									if (jsonObj.has("msg")) {
										// The network text is shown only when the whole body
										// equals it; any other reply with msg is reported as a
										// wrong account or password.
										if (data.equals("网络错误")) {
											Tool.setShortToast(
													LoginActivity.this, "网络错误");
											Tool.dissmissDialog(progressDialog);
										} else {
											Tool.setShortToast(
													LoginActivity.this, "账号密码错误");
											Tool.dissmissDialog(progressDialog);
										}
									} else {
										// getString throws on any missing key, which lands in the
										// catch and shows a network error after the earlier fields
										// have already been saved.
										putXml("name",
												jsonObj.getString("name"));
										putXml("id", jsonObj.getString("id"));
										putXml("uId", jsonObj.getString("uId"));
										putXml("role_id",
												jsonObj.getString("role_id"));
										putXml("sex", jsonObj.getString("sex"));
										putXml("phone",
												jsonObj.getString("phone"));
										putXml("qq", jsonObj.getString("qq"));
										putXml("email",
												jsonObj.getString("email"));
										putXml("password",
												jsonObj.getString("password"));
										putXml("icon",
												jsonObj.getString("icon"));
										putXml("attentionId",
												jsonObj.getString("attentionId"));
										// attentionName is stored under "artist", which
										// MainActivity reads for its first tab label.
										putXml("artist", jsonObj
												.getString("attentionName"));
										Intent intent = new Intent(
												LoginActivity.this,
												MainActivity.class);
										intent.putExtra("getMess", "login");
										startActivity(intent);
										finish();
										Tool.setShortToast(LoginActivity.this,
												"登录成功");
									}

									// Runs after both branches, so the spinner also closes on
									// success.
									Tool.dissmissDialog(progressDialog);
								} catch (JSONException e) {
									e.printStackTrace();
									Tool.setShortToast(LoginActivity.this, "网络错误");
									Tool.dissmissDialog(progressDialog);
								}
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError arg0) {
								Tool.setShortToast(LoginActivity.this, "网络异常");
								Tool.dissmissDialog(progressDialog);
							}
						}, map);
			}
		}
	}

	public void putXml(String keyword, String value) {
		Tool.putXml(this, "userInfo", keyword, value);
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.login_register:// 注册
			Intent intent = new Intent(LoginActivity.this,
					RegisterActivity.class);
			intent.putExtra("type", "register");
			startActivity(intent);
			break;
		case R.id.login_login:// 登陆功能
			initLogin();
			break;
		case R.id.login_qq:// QQ登陆
			dialog = Tool.creatDialog(LoginActivity.this);
			// Removing a still-valid authorization makes the platform ask the user to authorize
			// again instead of reusing the old account.
			cancel(QQ.NAME);
			setName(QQ.NAME);
			break;
		case R.id.login_weibo:// 微博登陆
			Tool.setLongToast(LoginActivity.this, "暂未开放");
			break;
		case R.id.login_weixin:// 微信登陆
			dialog = Tool.creatDialog(LoginActivity.this);
			cancel(Wechat.NAME);
			setName(Wechat.NAME);
			break;
		}
	}

	/**
	 * Records the platform for onComplete and registers this activity as listener; showUser(null)
	 * requests the authorized user's own profile.
	 */
	public void setName(String name) {
		this.getName = name;
		Platform platform = ShareSDK.getPlatform(this, name);
		platform.setPlatformActionListener(this);
		platform.showUser(null);
	}

	// 授权取消
	@Override
	public void onCancel(Platform platform, int arg1) {
		Tool.dissmissDialog(dialog);
	}

	// 授权成功
	@Override
	public void onComplete(Platform platform, int arg1,
			HashMap<String, Object> hm) {
		// The user id is read from the platform's local store, found again through getName rather
		// than taken from the callback argument.
		Platform backInfo = ShareSDK.getPlatform(LoginActivity.this, getName);
		backInfo.getDb().getToken();
		final String openId = backInfo.getDb().getUserId();
		backInfo.getDb().get("nickname");
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", openId);
		new VolleyEntity().volleyPost(Url.getThirdLogin(), "share",
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObj = new JSONObject(response);
							// A "msg" reply sends the openid to RegisterActivity to finish
							// sign-up, and this screen stays open behind it.
							if (jsonObj.has("msg")) {
								// 将openId传入到注册页面
								Tool.dissmissDialog(dialog);
								Intent intent = new Intent(LoginActivity.this,
										RegisterActivity.class);
								intent.putExtra("type", "third");
								intent.putExtra("openid", openId);
								startActivity(intent);
							} else {
								putXml("name", jsonObj.getString("name"));
								putXml("id", jsonObj.getString("id"));
								putXml("uId", jsonObj.getString("uId"));
								putXml("role_id", jsonObj.getString("role_id"));
								putXml("sex", jsonObj.getString("sex"));
								putXml("phone", jsonObj.getString("phone"));
								putXml("qq", jsonObj.getString("qq"));
								putXml("email", jsonObj.getString("email"));
								putXml("password",
										jsonObj.getString("password"));
								putXml("icon", jsonObj.getString("icon"));
								putXml("attentionId",
										jsonObj.getString("attentionId"));
								putXml("artist",
										jsonObj.getString("attentionName"));
								Tool.dissmissDialog(dialog);
								Tool.setShortToast(LoginActivity.this, "登录成功");
								Intent intent = new Intent(LoginActivity.this,
										MainActivity.class);
								intent.putExtra("getMess", "login");
								startActivity(intent);
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Tool.selfToast("网络异常", R.drawable.toast_no);
							Tool.dissmissDialog(dialog);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Tool.selfToast("网络异常", R.drawable.toast_no);
						Tool.dissmissDialog(dialog);
					}
				}, map);
	}

	// 授权出错
	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		Tool.dissmissDialog(dialog);
		// A null exception message is taken to mean the client app is not installed; other errors
		// only close the spinner.
		if (throwable.getMessage() == null) {
			// runOnUiThread moves the toast onto the main thread in case ShareSDK delivers this
			// callback on a worker thread.
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Tool.setLongToast(MyApplication.newInstance(), "您还未安装该应用");
				}
			});
		}
	}

	public void cancel(String plat) {
		Platform weibo = ShareSDK.getPlatform(this, plat);
		if (weibo.isValid()) {
			weibo.removeAccount();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling both tags stops Volley from delivering replies to this destroyed activity.
		ShareSDK.stopSDK(this);
		StartActivity.getHttpQueues().cancelAll("share");
		StartActivity.getHttpQueues().cancelAll("login");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			// super.onKeyDown is skipped for the back key, so a press only runs exit.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The first press sets isExit and has mHandler clear it after 2000 ms; a second press inside
	 * that window finishes the activity and ends the process.
	 */
	private void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			finish();
			System.exit(0);
		}
	}
}

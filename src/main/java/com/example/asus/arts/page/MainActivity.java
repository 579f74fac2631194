/*
 * Hosts the four bottom tabs after sign-in. onCreate reads the "getMess" extra: "start" refreshes
 * the stored user, while "register" or "third" sends a new user to AlterInfoActivity. It then
 * starts MessageService and asks the server for the role, so that role "2" opens on fragment01 and
 * any other role on fragment02. Each tab adds its fragment on first use and only shows or hides it
 * afterwards. The centre button opens a popup whose first action checks the role again to open
 * ReleaseActivity or FragGetSpace; a result of 11 is then passed to fragment01 through
 * MyInterFace.
 */
package com.example.asus.arts.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.asus.arts.R;
import com.example.asus.arts.fragdaliog.FragGetSpace;
import com.example.asus.arts.myinterface.MyInterFace;
import com.example.asus.arts.service.MessageService;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;
import com.example.asus.arts.volley.VolleyEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	private RadioButton btn1, btn2, btn4, btn5;
	/**
	 * Public and static, and set in onCreate, so code outside this class can reach the most
	 * recently created MainActivity.
	 */
	public static Activity off = null;
	/**
	 * A plain Button rather than a RadioButton, so it never takes the checked state and only opens
	 * the popup.
	 */
	private Button btn3;
	private Fragment01 fragment01;
	private Fragment02 fragment02;
	private Fragment03 fragment03;
	private Fragment04 fragment04;
	private FrameLayout frameLayout;
	private FragmentManager fm;
	private FragmentTransaction ft;
	/**
	 * Set to fragment01 just before use in onActivityResult.
	 */
	private MyInterFace iFace;
	private ImageButton btn_one, btn_two;
	private PopupWindow popupWindow;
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

	public void setMyInterFace(MyInterFace iFace) {
		this.iFace = iFace;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		off = this;
		initView();
		// Runs on every create; if the service is already running, Android only delivers another
		// start command to it.
		startService(new Intent(MainActivity.this, MessageService.class));
	}

	public void initView() {
		// equals is called on the extra directly, so it must be present; any other value, such as
		// "login", skips both branches and just builds the tabs.
		String comePath = getIntent().getStringExtra("getMess");
		if (comePath.equals("start")) {
			System.out.println("start接收用户信息");
			getUserInfo();
		} else if (comePath.equals("register") || comePath.equals("third")) {
			Tool.selfToast("您是新注册用户\n先来完善下个人信息吧", R.drawable.toast_ok);
			startActivity(new Intent(MainActivity.this, AlterInfoActivity.class));
		}
		btn1 = (RadioButton) findViewById(R.id.mainbtn1);
		// This label is set again in onResume, which also shortens long names.
		btn1.setText(Tool.getXml(this, "userInfo", "artist"));
		btn2 = (RadioButton) findViewById(R.id.mainbtn2);
		btn3 = (Button) findViewById(R.id.mainbtn3);
		btn4 = (RadioButton) findViewById(R.id.mainbtn4);
		btn5 = (RadioButton) findViewById(R.id.mainbtn5);
		frameLayout = (FrameLayout) findViewById(R.id.mainframe);
		// All four fragments are created up front, so the transactions can hide fragments that
		// were never added.
		fragment01 = new Fragment01();
		fragment02 = new Fragment02();
		fragment03 = new Fragment03();
		fragment04 = new Fragment04();
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);

		fm = getSupportFragmentManager();
		// 判断身份，默认显示对应身份的首页
		String url = Url.getCheckIsArt()
				+ Tool.getXml(this, "userInfo", "id");
		new VolleyEntity().volleyGet(url, "checkart",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// 用户已点过标签或界面已关闭时不再切换
						if (isFinishing() || fragment01.isAdded() || fragment02.isAdded()
								|| fragment03.isAdded() || fragment04.isAdded()) {
							return;
						}
						ft = fm.beginTransaction();
						try {
							JSONObject jsonObj = new JSONObject(response);
							// optString returns "" for a missing role, so such a reply falls to
							// fragment02, like any role other than "2".
							if (jsonObj.optString("role").equals("2")) {
								ft.add(R.id.mainframe, fragment01)
										.hide(fragment02).hide(fragment03)
										.hide(fragment04);
								btn1.setChecked(true);
							} else {
								ft.add(R.id.mainframe, fragment02)
										.hide(fragment01).hide(fragment03)
										.hide(fragment04);
								btn2.setChecked(true);
							}
							// commitAllowingStateLoss lets the reply commit even after the
							// activity has saved its state, where commit would throw.
							ft.commitAllowingStateLoss();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Tool.setShortToast(MainActivity.this, "网络异常");
					}
				});
	}

	/**
	 * Each tab case checks its own button and clears the other three by hand, then adds its
	 * fragment on first use or just shows it, hiding the rest. For example, the first tap on
	 * mainbtn4 adds fragment03 and hides fragment01, fragment02 and fragment04.
	 */
	@Override
	public void onClick(View v) {
		// 获取fm对象
		fm = getSupportFragmentManager();
		// 获取管理fm对象的事务
		ft = fm.beginTransaction();
		switch (v.getId()) {
		case R.id.mainbtn1:
			btn1.setChecked(true);
			btn2.setChecked(false);
			btn4.setChecked(false);
			btn5.setChecked(false);
			// 判断被显示的fragment01是否已经加载过
			if (!fragment01.isAdded()) {
				ft.add(R.id.mainframe, fragment01).hide(fragment02)
						.hide(fragment03).hide(fragment04).show(fragment01);
			} else {
				ft.show(fragment01).hide(fragment02).hide(fragment03)
						.hide(fragment04);
			}
			break;
		case R.id.mainbtn2:
			btn1.setChecked(false);
			btn2.setChecked(true);
			btn4.setChecked(false);
			btn5.setChecked(false);
			if (!fragment02.isAdded()) {
				ft.add(R.id.mainframe, fragment02).hide(fragment01)
						.hide(fragment03).hide(fragment04).show(fragment02);
			} else {
				ft.show(fragment02).hide(fragment01).hide(fragment03)
						.hide(fragment04);
			}
			break;
		case R.id.mainbtn3:// 点击3弹出弹窗
			showPopupWindow(v);
			break;
		case R.id.mainbtn4:
			btn1.setChecked(false);
			btn2.setChecked(false);
			btn4.setChecked(true);
			btn5.setChecked(false);
			if (!fragment03.isAdded()) {
				ft.add(R.id.mainframe, fragment03).hide(fragment01)
						.hide(fragment02).hide(fragment04).show(fragment03);
			} else {
				ft.show(fragment03).hide(fragment02).hide(fragment01)
						.hide(fragment04);
			}
			break;
		case R.id.mainbtn5:
			btn1.setChecked(false);
			btn2.setChecked(false);
			btn4.setChecked(false);
			btn5.setChecked(true);
			if (!fragment04.isAdded()) {
				ft.add(R.id.mainframe, fragment04).hide(fragment01)
						.hide(fragment03).hide(fragment02).show(fragment04);
			} else {
				ft.show(fragment04).hide(fragment02).hide(fragment03)
						.hide(fragment01);
			}
			break;
		default:
			break;
		}
		// Commit runs for every id, so mainbtn3 and unknown ids commit an empty transaction.
		ft.commit();
	}

	/**
	 * Asks for the role again on each publish tap. Role "2" opens ReleaseActivity with request
	 * code 11, and any other role gets the FragGetSpace dialog; getString throws on a missing
	 * role, so that reply does nothing.
	 */
	public void checkIsArt() {
		String url = Url.getCheckIsArt()
				+ Tool.getXml(this, "userInfo", "id");
		new VolleyEntity().volleyGet(url, "checkartm",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObj = new JSONObject(response);
							if (jsonObj.getString("role").equals("2")) {
								startActivityForResult(new Intent(
										MainActivity.this,
										ReleaseActivity.class), 11);
							} else {
								FragGetSpace getSpace = new FragGetSpace();
								getSpace.show(getSupportFragmentManager(),
										"getSpace");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Tool.setShortToast(MainActivity.this, "网络异常");
					}
				});
	}

	private void showPopupWindow(View view) {
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.edit_pop1, null);
		// 设置按钮的点击事件

		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		// measure(0, 0) uses unspecified sizes, giving the natural height used to place the popup
		// above the button.
		contentView.measure(0, 0);
		int popupHeight = contentView.getMeasuredHeight();

		popupWindow.setTouchable(true);
		btn_one = (ImageButton) contentView.findViewById(R.id.edit_settop);
		btn_two = (ImageButton) contentView.findViewById(R.id.edit_delect);
		btn_one.setImageResource(R.drawable.pubcontent);
		btn_two.setImageResource(R.drawable.pubneed);
		btn_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkIsArt();
				popupWindow.dismiss();
			}
		});

		btn_two.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Tool.setShortToast(MainActivity.this, "敬请期待");
				popupWindow.dismiss();
			}
		});

		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Returning false passes every touch on to the popup's normal handling.
				return false;
			}
		});

		// 设置好参数之后再show
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_checkbox));

		// 获取控件的物理位置
		int[] location = new int[2];
		// 获取控件在屏幕上的x,y坐标
		view.getLocationOnScreen(location);

		// 把控件水平居中作为popupwindow和控件的范围的右边缘
		int xPos = -popupWindow.getWidth() / 2;
		// With TOP gravity the y offset counts from the top of the screen, so location[1] minus
		// popupHeight puts the popup's bottom at the button's top; horizontally it is centred on
		// the screen, not on the button.
		popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, xPos, location[1]
				- popupHeight);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is compared with 11; the request code is not checked.
		if (resultCode == 11) {
			String myid = Tool.getXml(this, "userInfo", "id");
			String mySeeId = Tool.getXml(this, "userInfo", "attentionId");

			// 两者id相等，表示如果APP关注的艺术家id和自己的ID一致，说明是艺术家发布的，才需要更新待定界面
			if (myid.equals(mySeeId)) {
				// 如果是艺术家发布的，才需要调用方法更新待定界面
				int position = data.getExtras().getInt("tag");
				setMyInterFace(fragment01);
				iFace.change(position);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getString on a JSON null stores the text "null", hence the string comparison. Longer
		// names are cut, so a 6-character name shows its first 4.
		if (Tool.getXml(this, "userInfo", "artist").equals("null")) {
			btn1.setText("未关注");
		} else {
			String name = Tool.getXml(this, "userInfo", "artist");
			if (name.length() > 4) {
				btn1.setText(name.substring(0, 4));
			} else {
				btn1.setText(name);
			}
		}
	}

	/**
	 * Logs in again with the stored credentials and rewrites the stored fields; the stored id is
	 * sent under the "phone" key.
	 */
	public void getUserInfo() {
		String userid = Tool.getXml(this, "userInfo", "id");
		String passwd = Tool.getXml(this, "userInfo", "password");
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", userid);
		map.put("password", passwd);

		new VolleyEntity().volleyPost(Url.getLogin(), "getUserInfo",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String data) {
						// Replies under 20 characters are ignored and leave the stored user as it
						// was.
						if (data.length() >= 20) {
							JSONObject jsonObj;
							try {
								jsonObj = new JSONObject(data);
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
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener() {
					// Errors are ignored, which keeps the values saved at the last login.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}, map);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling these tags stops Volley from delivering replies to this destroyed activity.
		StartActivity.getHttpQueues().cancelAll("getUserInfo");
		StartActivity.getHttpQueues().cancelAll("checkartm");
		StartActivity.getHttpQueues().cancelAll("checkart");

	}

	public void putXml(String keyword, String value) {
		Tool.putXml(this, "userInfo", keyword, value);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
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

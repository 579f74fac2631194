/*
 * Registration form. getCode validates the phone number, starts a 60-second resend countdown and
 * reveals the password fields; register checks the entered values; handler reacts to JSON replies
 * from the server. A short reply either flags the number as already registered or carries the
 * verification code, which is kept in code for register to compare. A longer reply counts as
 * success and closes this screen along with the login and OutPowerActivty screens through their
 * static off fields.
 */
package com.example.asus.arts.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.asus.arts.R;
import com.example.asus.arts.tool.Tool;

import org.json.JSONException;
import org.json.JSONObject;

public class PerfectDataActivity extends BaseActivity {
	private Button btnOK, btnGetCode;
	private EditText phoneNum, passWd, checkCode, passWd1;
	private TimeCount time;
	/**
	 * Stays empty until a code reply arrives; a blank entry is rejected earlier, so before then
	 * register reports a code mismatch for any input.
	 */
	private String code = "";// 验证码

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			String json = bundle.getString("data");
			try {
				JSONObject obj = new JSONObject(json);
				// Replies under 20 characters are treated as code or already-registered messages;
				// anything longer is taken as success without inspecting its fields.
				if (json.length() < 20) {
					// One specific msg value marks the number as already registered; any other
					// short reply's msg is stored as the code.
					if (obj.getString("msg").equals("??")) {
						phoneNum.setFocusable(true);
						Tool.setShortToast(PerfectDataActivity.this, "此账号已注册");
					} else {
						code = obj.getString("msg");
						Tool.setShortToast(PerfectDataActivity.this, "验证码已发送");
					}
				} else {
					Tool.setShortToast(PerfectDataActivity.this, "注册成功");
					Intent intent = new Intent(PerfectDataActivity.this,
							MainActivity.class);
					startActivity(intent);
					finish();
					// Both static references must be set, so LoginActivity and OutPowerActivty
					// must have been created earlier in this flow.
					LoginActivity.off.finish();
					OutPowerActivty.off.finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_data);

		initActivity();
	}

	public void initActivity() {
		phoneNum = (EditText) findViewById(R.id.pfd_phonenum);
		passWd = (EditText) findViewById(R.id.pfd_passwd);
		passWd1 = (EditText) findViewById(R.id.pfd_passwd1);
		checkCode = (EditText) findViewById(R.id.pfd_checkcode);

		btnOK = (Button) findViewById(R.id.pfd_ok);
		btnGetCode = (Button) findViewById(R.id.pfd_getcode);
		passWd.setVisibility(View.GONE);
		passWd1.setVisibility(View.GONE);
		// 60 000 ms in total, with a tick every 1 000 ms.
		time = new TimeCount(60000, 1000);
	}

	// 校验手机号，开始倒计时并显示密码输入框
	public void getCode() {
		String getPhoneNum = phoneNum.getText().toString().trim();

		// Only the length is checked: 10 digits is rejected, while 11 or more characters of any
		// kind pass.
		if (getPhoneNum.length() < 11) {
			Tool.setShortToast(PerfectDataActivity.this, "请输入11位手机号");
		} else {
			phoneNum.setFocusable(false);
			time.start();
			passWd.setVisibility(View.VISIBLE);
			passWd1.setVisibility(View.VISIBLE);
		}
	}

	// 校验注册信息
	public void register() {
		String getPhoneNum = phoneNum.getText().toString().trim();
		String getPassWd = passWd.getText().toString().trim();
		String getPassWd1 = passWd1.getText().toString().trim();
		String getCheckCode = checkCode.getText().toString().trim();

		// Checks run in this order and stop at the first failure, each showing one toast: phone
		// length, blank fields, code mismatch, then password mismatch.
		if (getPhoneNum.length() < 11) {
			Tool.setShortToast(PerfectDataActivity.this, "请输入11位手机号");
		} else {
			if (getCheckCode.trim().equals("") || getPassWd.trim().equals("")
					|| getPassWd1.trim().equals("")
					|| getPhoneNum.trim().equals("")) {
				Tool.setShortToast(PerfectDataActivity.this, "选项不可为空");
			} else {
				if (!code.equals(getCheckCode)) {
					Tool.setShortToast(PerfectDataActivity.this, "验证码错误");
				} else if (!getPassWd.equals(getPassWd1)) {
					Tool.setShortToast(PerfectDataActivity.this, "两次输入的密码不匹配");
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so it no longer updates the button after the activity is gone.
		time.cancel();
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.pfd_btnback:
			finish();
			break;
		case R.id.pfd_getcode:
			getCode();
			break;
		case R.id.pfd_ok:
			register();
			break;
		default:
			break;
		}
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			btnGetCode.setText("重新验证");
			btnGetCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btnGetCode.setClickable(false);
			btnGetCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}

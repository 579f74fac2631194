/*
 * First registration step: shows a pre-checked checkbox and, on the op_ok click, opens
 * PerfectDataActivity.
 */
package com.example.asus.arts.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.example.asus.arts.R;

public class OutPowerActivty extends BaseActivity {
	/**
	 * Holds this instance so PerfectDataActivity can finish it after a successful registration;
	 * set in onCreate.
	 */
	public static Activity off = null;
	private CheckBox checkBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_out_power_activty);

		off = this;
		initData();
	}

	public void initData() {
		checkBox=(CheckBox) findViewById(R.id.op_chechbox);
		checkBox.setChecked(true);
	}

	public void click(View v) {
		switch (v.getId()) {
		case R.id.op_ok:
			startActivity(new Intent(this, PerfectDataActivity.class));
			break;

		default:
			break;
		}
	}
}

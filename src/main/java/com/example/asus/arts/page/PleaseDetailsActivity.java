/*
 * Intro screen for inviting artists. init fills the MyTextView with the description text, and
 * click either closes the screen or opens PleaseDetailsActivity2.
 */
package com.example.asus.arts.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.example.asus.arts.R;
import com.example.asus.arts.widgets.MyTextView;

public class PleaseDetailsActivity extends BaseActivity {
	private MyTextView text;
	private ViewGroup.LayoutParams para;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_please_details);

		init();
	}

	public void init() {
		text = (MyTextView) findViewById(R.id.pd_text);
		text.setText("这里是艺术家的园地，集合了众多书法、绘画、篆刻、雕塑等领域的艺术创作者。\n\n"
				+ "如果您想邀请艺术家出席您的活动，或在想在您的活动现场办一场笔会，那么请填写您的邀请需求——\n");
	}

	/**
	 * Shared click handler dispatched by view id; any other id does nothing.
	 */
	public void click(View v) {
		switch (v.getId()) {
		case R.id.pd_btnback:
			finish();
			break;
		case R.id.please_btn:
			startActivity(new Intent(this, PleaseDetailsActivity2.class));
			break;
		default:
			break;
		}
	}

}

/*
 * Shows one artist's page by wrapping Fragment01. The "from" extra, supplied by the list screens,
 * is passed to the fragment as "artid", and the fragment is added to personalframe on creation.
 */
package com.example.asus.arts.page;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.example.asus.arts.R;

public class PersonalActivity extends BaseActivity {

	private FragmentTransaction ft;
	private FragmentManager fm;
	private Fragment01 fragment01;
	private String artId = "";
	private FrameLayout frameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);

		// A missing extra leaves artId null, and that null is put into the fragment's bundle as
		// is.
		artId = getIntent().getStringExtra("from");

		frameLayout = (FrameLayout) findViewById(R.id.mainframe);

		fragment01 = new Fragment01();
		Bundle bundle = new Bundle();
		bundle.putString("artid", artId);
		fragment01.setArguments(bundle);
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		ft.add(R.id.personalframe, fragment01);
		ft.commit();
	}
}

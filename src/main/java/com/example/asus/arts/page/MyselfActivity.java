/*
 * Hosts either the user's own works or their own activity feed, chosen by the "type" intent extra.
 * initData reads the stored user id and passes it to the chosen fragment as "artid". It then sets
 * the header text and adds the fragment to ms_frame in one transaction.
 */
package com.example.asus.arts.page;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.example.asus.arts.R;
import com.example.asus.arts.tool.Tool;

public class MyselfActivity extends BaseActivity {

    private FragmentTransaction ft;
    private Frag01_write fWrite;
    private Frag01_trends fTrends;
    private TextView texthead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself);

        texthead=(TextView) findViewById(R.id.ms_type);

        initData();
    }

    public void initData() {
        ft = getSupportFragmentManager().beginTransaction();
        if (getIntent() != null) {
            String params = getIntent().getStringExtra("type");
            Bundle args = new Bundle();
            args.putString("artid", Tool.getXml(this,"userInfo","id"));
            // The extra must be present. Only "write" and "trends" add a fragment; any other value
            // commits an empty transaction and leaves the header unchanged.
            if(params.equals("write")){
            	texthead.setText("我的作品");
            	if (fWrite == null) {
            		fWrite = new Frag01_write();
            	}
            	fWrite.setArguments(args);
            	ft.add(R.id.ms_frame, fWrite);
            }else if(params.equals("trends")){
            	texthead.setText("我的动态");
            	if(fTrends == null){
            		fTrends = new Frag01_trends();
            	}
            	fTrends.setArguments(args);
            	ft.add(R.id.ms_frame, fTrends);
            }
        }
        ft.commit();
    }

    /**
     * Finishes the activity whichever view calls it.
     */
    public void click(View v) {
        finish();
    }
}

/*
 * Shows the text passed in the content extra in a MyTextView; any click routed to click closes the
 * screen.
 */
package com.example.asus.arts.page;

import android.os.Bundle;
import android.view.View;

import com.example.asus.arts.R;
import com.example.asus.arts.widgets.MyTextView;

public class TrendContentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend_content);
        MyTextView t=(MyTextView)findViewById(R.id.tc_text);
        t.setText(getIntent().getStringExtra("content"));
    }
    public void click(View v){
        this.finish();
    }
}

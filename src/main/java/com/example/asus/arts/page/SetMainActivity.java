/*
 * Settings hub that shows the saved artist field from userInfo and opens MyAllSeeActivity.
 * onCreate sets three refresh flags in Tool and fills the label, and onResume fills it again, so a
 * value saved on another screen shows on return.
 */
package com.example.asus.arts.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.asus.arts.R;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.tool.Url;

public class SetMainActivity extends BaseActivity {
    private TextView text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_main);
        Tool.setWriteRefresh(true);
        Tool.setIntroRefresh(true);
        Tool.setTrendsRefresh(true);
        text= (TextView) findViewById(R.id.setmain_text2);
        // The stored string null, not a Java null, marks an unset artist, and the label then shows
        // the not-set text.
        if(!Tool.getXml(this,"userInfo","artist").equals("null")){
            text.setText(Tool.getXml(this,"userInfo","artist"));
        }
        else{
            text.setText("未设置");
        }
    }

    public void click(View v){
        switch (v.getId()){
            case R.id.setmain_btnback:
                this.finish();
                break;
            case R.id.setmain_choose:
                Intent intent=new Intent(this,MyAllSeeActivity.class);
                // Passes the endpoint from Url.getAllSee to MyAllSeeActivity under the key url.
                intent.putExtra("url", Url.getAllSee());
                startActivity(intent);


                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same check as in onCreate, run on each return to this screen.
        if(!Tool.getXml(this,"userInfo","artist").equals("null")){
            text.setText(Tool.getXml(this,"userInfo","artist"));
        }
        else{
            text.setText("未设置");
        }
    }
}

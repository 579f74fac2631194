/*
 * Static about screen: it puts a fixed description into a MyTextView and finishes when its back
 * handler is clicked.
 */
package com.example.asus.arts.page;

import android.os.Bundle;
import android.view.View;

import com.example.asus.arts.R;
import com.example.asus.arts.widgets.MyTextView;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The cast assumes that about_text1 in activity_about is declared as a MyTextView.
        MyTextView t= (MyTextView) findViewById(R.id.about_text1);
        t.setText("　　艺术爱好者必备神器移动互联网+艺术，正改变着人们的生活。一款名为“艺术汇”的手机APP，成为艺术家的作品资料库，融和寿山石、字画、根雕、红木、陶瓷•••等艺术品的展示平台，力求精益求精。艺术不再受时间空间限制，全世界艺术珍品供您欣赏！");
    }

    //返回按钮
    public void click(View v)
    {
        finish();
    }
}

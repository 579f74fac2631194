/*
 * Detail screen for one post. It shows fixed text and sample comments and offers font size
 * choices, like and collect toggles, a comment box and a share popup. onCreate calls initData
 * first because initListView, initRadioBtn and sendContent use the views it finds. Each toggle
 * keeps its own click counter and reads its parity: odd means on or shown, even means off or
 * hidden. New comments go into the list the adapter shares, and the adapter is then told to
 * redraw.
 */
package com.example.asus.arts.page;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.asus.arts.R;
import com.example.asus.arts.adapter.TCListViewAdapter;
import com.example.asus.arts.bean.TdCommentBean;
import com.example.asus.arts.tool.Tool;
import com.example.asus.arts.widgets.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class TrendsDetailsActivity extends BaseActivity{
    private ImageView imgGetIn;
    private TextView getInNum;
    private ImageView imgGood;
    private TextView goodNum;
    private View comment;
    private MyTextView content;
    private TextView name;
    private LinearLayout setFontLayout;
    /**
     * Click counters read by parity in click: x for like, i for the comment box, j for td_get, z
     * for the font panel; all start at 0, which is even, so the first click turns each on.
     */
    private int x = 0;
    private int i = 0;
    private int j = 0;
    private int z = 0;
    private Animation animFadeIn;
    private ListView listView;
    private TCListViewAdapter adapter;
    /**
     * The adapter's backing list; sendContent inserts into this same object, so it must stay the
     * list that setListViewData returned.
     */
    private List<TdCommentBean> list;
    private EditText editText;
    private Button sendMessBtn;
    private RadioGroup radioGroup;
    private RadioButton radSmallBtn;
    private RadioButton radMidBtn;
    private RadioButton radBigBtn;

    /* 弹出提示框*/
    private PopupWindow popupWindow;
    /*分享按钮*/
    private ImageButton btn_share;
    private ImageButton btnQQ;
    private ImageButton btnWB;
    private ImageButton btnWX;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trends_details);
        initData();
        initListView();
        initRadioBtn();
    }

    public void initData(){
        // Loaded once and replayed each time the comment box is shown.
        animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in);
        imgGetIn = (ImageView) findViewById(R.id.td_getin);
        getInNum = (TextView) findViewById(R.id.td_getinnum);
        imgGood = (ImageView) findViewById(R.id.td_imggood);
        goodNum = (TextView) findViewById(R.id.td_goodnum);
        setFontLayout = (LinearLayout) findViewById(R.id.td_fontsize);
        sendMessBtn = (Button) findViewById(R.id.comment_send);
        editText = (EditText) findViewById(R.id.comment_edittext);
        comment = findViewById(R.id.td_include);
        name = (TextView) findViewById(R.id.td_name);
        content = (MyTextView) findViewById(R.id.td_content);
        content.setText("      人世间虽然他还是绵芬河市特惠蛋糕多少，虽然同样颜色退货。任何人生态环保虽然他还好，挺划算退货。也无人而不额万元以内我让她和我谈如何额个人居然还能让他不好虽然他和保姆人生，额巴特尔不过。活生生如数退还还是非公版、让他好吧、恶搞耗死他、受托人还是。虽然深色改变烦得很set是然后虽然恢复公司不是，人生观恶搞收到过。而是色婚纱饿死，日式烧肉，如数退还而更 私人化谁，私人化热身体还是忍疼。然后输入；时日曷丧。然后。");
        name.setText("林小华");
        // The font panel and comment box start hidden, which matches their counters starting even.
        setFontLayout.setVisibility(View.GONE);
        comment.setVisibility(View.GONE);
    }

    /*
     *填充listview的方法
     */
    public void initListView(){
        listView = (ListView) findViewById(R.id.comment_listview);
        adapter = new TCListViewAdapter(TrendsDetailsActivity.this,setListViewData());
        listView.setAdapter(adapter);
    }

    public List<TdCommentBean> setListViewData(){
        list = new ArrayList<TdCommentBean>();
        // Six sample comments; i is appended to the time text as its last digit, 0 through 5.
        for(int i=0;i<6;i++){
            TdCommentBean data = new TdCommentBean();
            data.setName("张大千");
            data.setTime("2016.01.1"+i);
            data.setContent("画风很好");
            list.add(data);
        }
        // Also kept in the list field, which is the instance later edited.
        return list;
    }

    public void sendContent(){
        String content = editText.getText().toString();
        // Input made only of whitespace counts as empty and only shows a toast; otherwise the
        // untrimmed text is stored.
        if(content.trim().equals("")){
            Toast.makeText(TrendsDetailsActivity.this,"回复内容不可为空",Toast.LENGTH_SHORT).show();
        }
        else{
            TdCommentBean data = new TdCommentBean();
            data.setName("林小华");
            data.setTime(Tool.getSysTime());
            data.setContent(content);
            // Index 0 puts the newest comment first.
            list.add(0,data);
            // notifyDataSetChanged after the invalidation tells the ListView to rebind its rows
            // from the changed list.
            adapter.notifyDataSetInvalidated();
            adapter.notifyDataSetChanged();
            editText.setText("");
        }
    }


    public  void initRadioBtn(){
         radioGroup = (RadioGroup) findViewById(R.id.td_radiogroup);
         radSmallBtn = (RadioButton) findViewById(R.id.td_fontsmall);
         radMidBtn = (RadioButton) findViewById(R.id.td_fontmid);
         radBigBtn = (RadioButton) findViewById(R.id.td_fontbig);
        // The middle button starts checked and red; setChecked runs before the listener is
        // attached, so no size change is applied at start.
        radMidBtn.setChecked(true);
        radMidBtn.setTextColor(Color.RED);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId)
                {
                    case R.id.td_fontsmall:
                        radSmallBtn.setTextColor(Color.RED);
                        radMidBtn.setTextColor(Color.WHITE);
                        radBigBtn.setTextColor(Color.WHITE);
                        // Sizes 16, 20 and 24 go to small, middle and large; the checked button
                        // turns red and the other two white.
                        content.setTextSize(16);
                        break;
                    case R.id.td_fontmid:
                        radSmallBtn.setTextColor(Color.WHITE);
                        radMidBtn.setTextColor(Color.RED);
                        radBigBtn.setTextColor(Color.WHITE);
                        content.setTextSize(20);
                        break;
                    case R.id.td_fontbig:
                        radSmallBtn.setTextColor(Color.WHITE);
                        radMidBtn.setTextColor(Color.WHITE);
                        radBigBtn.setTextColor(Color.RED);
                        content.setTextSize(24);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    public void click(View v){
        switch (v.getId()){
            case R.id.td_btnback:
                this.finish();
                break;
            case R.id.td_setfont:
                // z goes 0 to 1 on the first click and shows the panel, then 1 to 2 on the next
                // and hides it.
                z++;
                if (z % 2 == 1) {
                    setFontLayout.setVisibility(View.VISIBLE);
                } else {
                    setFontLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.td_good:
                x++;
                if(x%2==1){
                    imgGood.setImageResource(R.drawable.mess1red);
                    // Reads the shown count, adds one and writes it back; the label must hold an
                    // integer or parseInt throws NumberFormatException. Example: 12 becomes 13 on
                    // an odd click and goes back to 12 on the next.
                    goodNum.setText(String.valueOf(Integer.parseInt(goodNum.getText().toString().trim()) + 1));
                    goodNum.setTextColor(Color.RED);
                }
                else{
                    imgGood.setImageResource(R.drawable.mess1);
                    goodNum.setText(String.valueOf(Integer.parseInt(goodNum.getText().toString().trim())-1));
                    goodNum.setTextColor(Color.BLACK);
                }
                break;
            case R.id.td_comment:
                i++;
                if (i % 2 == 1) {
                    comment.setVisibility(View.VISIBLE);
                    // The slide-in animation plays only on show; hiding is immediate.
                    comment.startAnimation(animFadeIn);
                } else {
                    comment.setVisibility(View.GONE);
                }
                break;
            case R.id.td_get:
                j++;
                if (j%2==1){
                    imgGetIn.setImageResource(R.drawable.mess3ye);
                    // Same read, add and write step as like, on the td_get count, with no colour
                    // change.
                    getInNum.setText(String.valueOf(Integer.parseInt(getInNum.getText().toString().trim()) + 1));
                }
                else{
                    imgGetIn.setImageResource(R.drawable.mess3);
                    getInNum.setText(String.valueOf(Integer.parseInt(getInNum.getText().toString().trim()) - 1));
                }
                break;
            case R.id.td_share:
                // The clicked share view is the anchor the popup is placed above.
                showPopupWindow(v);
                break;
            case R.id.comment_send:
                sendContent();
                break;
        }
    }


    @SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private void showPopupWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        final View contentView = LayoutInflater.from(TrendsDetailsActivity.this).inflate(R.layout.pop_window_share, null);
        // focusable true lets the popup take focus, so with the background set below a touch
        // outside it dismisses it.
        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // Measured with unspecified specs before it is shown, because the window has no layout yet
        // and its height is needed to place it above the anchor.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupHeight = contentView.getMeasuredHeight();
        popupWindow.setTouchable(true);
        btnQQ = (ImageButton) contentView.findViewById(R.id.btn_qq);
        btnWB = (ImageButton) contentView.findViewById(R.id.btn_weibo);
        btnWX = (ImageButton) contentView.findViewById(R.id.btn_weixin);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_edittext));
        // 设置好参数之后再show，显示在锚点视图的正上方
        int[] location = new int[2];
        // The anchor's top-left in screen pixels; subtracting popupHeight puts the popup's bottom
        // edge on the anchor's top. Example: an anchor at y 800 and a 200-pixel popup give y 600.
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - popupHeight);

    }



}

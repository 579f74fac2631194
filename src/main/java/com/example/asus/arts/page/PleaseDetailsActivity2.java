/*
 * Collects a request form's start and end date and time, three optional extras and the contact's
 * name and phone. init binds the views, pre-fills name and phone from the "userInfo" store and
 * sets up touch handling for the main text box. The layout routes taps to click, which either
 * opens a date or time picker or flips one extra's checkbox. Each picker writes zero-padded text
 * into its TextView. The single Calendar captured in init supplies every picker's initial value,
 * so the dialogs open at the moment the screen was created, not at the current time.
 */
package com.example.asus.arts.page;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.asus.arts.R;
import com.example.asus.arts.tool.Tool;

import java.util.Calendar;

public class PleaseDetailsActivity2 extends BaseActivity {
    private TextView startDate,startTime;
    private TextView overDate,overTime;
    private Calendar calendar;
    private EditText editText,editName,editPhone;
    private LinearLayout otherLayout1,otherLayout2,otherLayout3;

    private ArrayAdapter adapter,adapter1,adapter2;
    private CheckBox cb_other1,cb_other2,cb_other3;
    /**
     * Tap counters for the three extra rows: y for other1, x for other2, z for other3. Their
     * parity, not the CheckBox's own state, decides whether a row tap checks or clears its box.
     */
    private int x = 0,y = 0,z = 0;
    private CheckBox checkBox;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_please_details2);
        init();
    }

    public void init(){
        calendar = Calendar.getInstance();
        startDate = (TextView) findViewById(R.id.pd2_startdate);
        startTime = (TextView) findViewById(R.id.pa2_startTime);
        overDate = (TextView) findViewById(R.id.pd2_overDate);
        overTime = (TextView) findViewById(R.id.pd2_overTime);
        otherLayout1 = (LinearLayout) findViewById(R.id.pd2_other1);
        cb_other1 = (CheckBox) findViewById(R.id.pd2_other1check);
        otherLayout2 = (LinearLayout) findViewById(R.id.pd2_other2);
        cb_other2 = (CheckBox) findViewById(R.id.pd2_other2check);
        otherLayout3 = (LinearLayout) findViewById(R.id.pd2_other3);
        cb_other3 = (CheckBox) findViewById(R.id.pd2_other3check);
        editText = (EditText) findViewById(R.id.pd2_edit);
        editName = (EditText) findViewById(R.id.pd2_editname);
        editPhone = (EditText) findViewById(R.id.pd2_editphone);
        // Reads values saved under "userInfo", the same store RegisterActivity fills through
        // putXml after a login or registration.
        editName.setText(Tool.getXml(this, "userInfo", "name"));
        editPhone.setText(Tool.getXml(this,"userInfo","phone"));
        setEditFocus();
    }

    /**
     * Receives clicks from views that name this method as their onClick in the layout; an id with
     * no case here is ignored.
     */
    public void click(View view){
        switch (view.getId()){
            case R.id.pd2_btnback:
                finish();
                break;
            case R.id.pd2_startdate:
                setStartDate();
                break;
            case R.id.pa2_startTime:
                setStartTime();
                break;
            case R.id.pd2_overDate:
                setOverDate();
                break;
            case R.id.pd2_overTime:
                setOverTime();
                break;
            case R.id.pd2_other1:
                // Example: the third tap makes y 3, which is odd, so the box is checked; the
                // fourth makes it 4 and clears it.
                y++;
                if (y%2==1){
                    cb_other1.setChecked(true);
                }else {
                    cb_other1.setChecked(false);
                }
                break;
            case R.id.pd2_other2:
                x++;
                if (x%2==1){
                    cb_other2.setChecked(true);
                }else {
                    cb_other2.setChecked(false);
                }
                break;
            case R.id.pd2_other3:
                z++;
                if (z%2==1){
                    cb_other3.setChecked(true);
                }else {
                    cb_other3.setChecked(false);
                }
                break;
        }
    }

    public void setStartDate(){
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                // m is zero-based, so the shown month is m+1
                if ((m+1)<10&&d<10){
                    // Example: m=2, d=5 gives month 3, so this prints "y - 03 - 05" with spaces
                    // around each dash; m=10, d=21 falls through to the last branch and prints "y
                    // - 11 - 21".
                    startDate.setText(y+" - "+"0"+(m+1)+" - "+"0"+d);
                }else if ((m+1)<10){
                    startDate.setText(y+" - "+"0"+(m+1)+" - "+d);
                }else if (d<10){
                    startDate.setText(y+" - "+(m+1)+" - "+"0"+d);
                }else {
                    startDate.setText(y+" - "+(m+1)+" - "+d);
                }
            }
        },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The true passed with the initial hour and minute selects a 24-hour picker, so h runs 0 to
     * 23.
     */
    public void setStartTime() {
        new TimePickerDialog(PleaseDetailsActivity2.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int h, int m) {
                if (h < 10 && m < 10) {
                    // Example: h=9, m=5 prints "09 : 05"; h=14, m=30 reaches the last branch and
                    // prints "14 : 30".
                    startTime.setText("0" + h + " : " + "0" + m);
                } else if (h < 10) {
                    startTime.setText("0" + h + " : " + m);
                } else if (m < 10) {
                    startTime.setText(h + " : " + "0" + m);
                } else {
                    startTime.setText(h + " : " + m);
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    /**
     * Same zero-padding as setStartDate, but the result goes to overDate.
     */
    public void setOverDate(){
        new DatePickerDialog(PleaseDetailsActivity2.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                // m is zero-based, so the shown month is m+1
                if ((m+1)<10&&d<10){
                    overDate.setText(y+" - "+"0"+(m+1)+" - "+"0"+d);
                }else if ((m+1)<10){
                    overDate.setText(y+" - "+"0"+(m+1)+" - "+d);
                }else if (d<10){
                    overDate.setText(y+" - "+(m+1)+" - "+"0"+d);
                }else {
                    overDate.setText(y+" - "+(m+1)+" - "+d);
                }
            }
        },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Same formatting as setStartTime, but the result goes to overTime.
     */
    public void setOverTime(){
        new TimePickerDialog(PleaseDetailsActivity2.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int h, int m) {
                if (h < 10 && m < 10) {
                    overTime.setText("0" + h + " : " + "0" + m);
                } else if (h < 10) {
                    overTime.setText("0" + h + " : " + m);
                } else if (m < 10) {
                    overTime.setText(h + " : " + "0" + m);
                } else {
                    overTime.setText(h + " : " + m);
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    public void setEditFocus(){
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Asks the parent chain not to intercept the rest of this gesture, so the touch
                // and any drag stay with the text box.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event unconsumed, so the EditText still handles it
                // normally (focus, cursor, its own scrolling).
                return false;
            }
        });
    }
}

package com.example.asus.arts.page;

import android.app.Activity;

public class MipcaActivityCapture extends Activity {
}

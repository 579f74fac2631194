package com.example.asus.arts.logic;

import android.app.Activity;

public class ImgFileListActivity extends Activity {
}

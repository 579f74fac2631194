package com.example.asus.arts.page;

import android.support.v4.app.Fragment;

public class Fragment03 extends Fragment {
}

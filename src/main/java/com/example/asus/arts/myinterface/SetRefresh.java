package com.example.asus.arts.myinterface;

/**
 * Fragment向Activity传递的接口
 */

public interface SetRefresh {
    //这样Fragment就可以调用这个方法了
    void refresh();
}

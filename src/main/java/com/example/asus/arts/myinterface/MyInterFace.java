/*
 * Single-method callback that passes an integer height to its implementer.
 */
package com.example.asus.arts.myinterface;

public interface MyInterFace {

    void change(int height);

}

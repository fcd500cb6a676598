/*
 * Holds one cell's text in world, its position, and two flags starting false.
 */
package com.jallenia.base.data.bean;

public class IdiomItemBean {

    public String world;


    public boolean isShowWorld = false;

    //是否是答案
    public boolean isAnswer = false;


    public int position;
}

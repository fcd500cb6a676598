/*
 * Plain counters where todayLeftNumber alone starts at 10, the rest at 0.
 */
package com.jallenia.base.data.bean;

public class LuckBean {
    public int mobileFragment;
    public int remainNumber;
    public int timeSlot;

    /**
     * 今日剩余次数
     */
    public int todayLeftNumber = 10;


}

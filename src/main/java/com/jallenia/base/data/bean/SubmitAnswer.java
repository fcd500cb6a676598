/*
 * Public fields for success and reward ints, a ReceiveGoldData object, two idioms' sources and
 * descriptions, and an answer string.
 */
package com.jallenia.base.data.bean;

public class SubmitAnswer {

    public int success;

    public int rewardPoint;

    public ReceiveGoldData pointInfo;

    public String idiomOneSource;
    public String idiomTwoSource;
    public String idiomOneDesc;
    public String idiomTwoDesc;
    public String answer;
}

/*
 * Holds one puzzle as public fields: an id, two idioms, the position of the character hidden in
 * each, and a list of option strings that stays null until assigned.
 */
package com.jallenia.base.data.bean;

import java.util.ArrayList;

public class IdiomGuessDetail  {

    public int id;

    /**
     * 正确答案成语
     */
    public String idiomOne;

    /**
     * 被挖掉在第几个成语字
     */
    public int idiomOneAnswerPosition;

    /**
     * 第二个需要被挖的成语
     */
    public String idiomTwo;

    /**
     * 被挖孔在第几个成语字
     */
    public int idiomTwoAnswerPosition;

    /**
     * 成语选项
     */
    public ArrayList<String> option;
}

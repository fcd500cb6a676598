/*
 * Carries one public status string, which the empty constructor leaves null.
 */
package com.jallenia.base.data.bean;

public class IdiomExtraRewardBean {

    public String idiomExtraRewardStatus;

    public IdiomExtraRewardBean() {
    }
}

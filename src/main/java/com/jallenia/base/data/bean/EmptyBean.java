/*
 * Declares a public class with no fields, methods or explicit constructor.
 */
package com.jallenia.base.data.bean;

public class EmptyBean {
}

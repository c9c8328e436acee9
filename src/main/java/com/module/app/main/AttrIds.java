/*
 * Holds one public constant array of two integer ids.
 */
package com.module.app.main;

public final class AttrIds {

    public static final int[] attrIds = new int[] {
    	    2130969061,
    	    2130969062,};
}

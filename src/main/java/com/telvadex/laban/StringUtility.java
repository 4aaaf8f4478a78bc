package com.telvadex.laban;

public class StringUtility {

    /** True for null or "". */
    public static boolean isEmptyString(String s) {
        return s == null || s.isEmpty();
    }
}

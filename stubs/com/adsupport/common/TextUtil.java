// Stand-in for the ad-support library's text helpers: hidden text stays hidden, nothing is decoded.
package com.adsupport.common;

public class TextUtil {
    public static int floatIconSize;

    public static String bytesToText(byte[] data, byte[] key) {
        return "";
    }

    public static String intToString(int value) {
        return String.valueOf(value);
    }
}

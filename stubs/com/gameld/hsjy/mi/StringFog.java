// Stand-in for the string-obfuscation runtime: the project's strings stay hidden, so nothing is decoded.
package com.gameld.hsjy.mi;

public class StringFog {

    public static String decrypt(byte[] data, byte[] key) {
        return "";
    }
}

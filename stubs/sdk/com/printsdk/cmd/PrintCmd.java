/*
 * Stand-in for the MaSung USB printer SDK (not served here): only the members the app calls.
 */
package com.printsdk.cmd;

public class PrintCmd {

    public static byte[] PrintDiskImagefile(int[] pixels, int width, int height) {
        return new byte[0];
    }

    public static byte[] PrintFeedline(int lines) {
        return new byte[0];
    }

    public static byte[] PrintCutpaper(int mode) {
        return new byte[0];
    }

    public static byte[] PrintSelfcheck() {
        return new byte[0];
    }

    public static byte[] SetClean() {
        return new byte[0];
    }

    public static byte[] GetStatus1() {
        return new byte[0];
    }

    public static byte[] GetStatus2() {
        return new byte[0];
    }

    public static byte[] GetStatus3() {
        return new byte[0];
    }

    public static byte[] GetStatus4() {
        return new byte[0];
    }

    public static int CheckStatus1(byte status) {
        return 0;
    }

    public static int CheckStatus2(byte status) {
        return 0;
    }

    public static int CheckStatus3(byte status) {
        return 0;
    }

    public static int CheckStatus4(byte status) {
        return 0;
    }
}

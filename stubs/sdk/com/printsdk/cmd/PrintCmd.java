/*
 * Stand-in for the MaSung USB printer SDK (not served here): only the members the app calls.
 * Builds the printer's command bytes (ESC/POS style) and decodes the status bytes the printer
 * answers; UsbDriver, the device's side, reads the same bytes.
 */
package com.printsdk.cmd;

public class PrintCmd {

    /** Raster image: GS v 0, then bytes per row and rows (little-endian), one bit a dot, 1 = black. */
    public static final byte[] RASTER = {0x1D, 0x76, 0x30};
    /** Feed lines: ESC d n. */
    public static final byte[] FEED = {0x1B, 0x64};
    /** Cut: GS V m. */
    public static final byte[] CUT = {0x1D, 0x56};
    /** Status query: DLE EOT n, n = 1 printer, 2 offline cause, 3 error cause, 4 paper sensor. */
    public static final byte[] STATUS = {0x10, 0x04};

    /** Bits of the status replies, as the device sets them. */
    public static final int OFFLINE = 0x08;          // reply 1
    public static final int COVER_OPEN = 0x04;       // reply 2
    public static final int BLACK_MARK_ERROR = 0x04; // reply 3
    public static final int CUTTER_ERROR = 0x08;     // reply 3
    public static final int OVERHEAT = 0x40;         // reply 3
    public static final int PAPER_NEAR_END = 0x0C;   // reply 4
    public static final int PAPER_END = 0x60;        // reply 4

    public static byte[] PrintDiskImagefile(int[] pixels, int width, int height) {
        int rowBytes = (width + 7) / 8;
        byte[] data = new byte[8 + rowBytes * height];
        System.arraycopy(RASTER, 0, data, 0, 3);
        data[3] = 0;
        data[4] = (byte) rowBytes;
        data[5] = (byte) (rowBytes >> 8);
        data[6] = (byte) height;
        data[7] = (byte) (height >> 8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                int luminance = (((p >> 16) & 0xFF) * 3 + ((p >> 8) & 0xFF) * 6 + (p & 0xFF)) / 10;
                // transparent and light pixels stay white
                if ((p >>> 24) >= 0x80 && luminance < 0x80) {
                    data[8 + y * rowBytes + x / 8] |= 0x80 >> (x % 8);
                }
            }
        }
        return data;
    }

    public static byte[] PrintFeedline(int lines) {
        return new byte[]{FEED[0], FEED[1], (byte) lines};
    }

    public static byte[] PrintCutpaper(int mode) {
        return new byte[]{CUT[0], CUT[1], (byte) mode};
    }

    /** DC2 T: the printer prints its self-test page. */
    public static byte[] PrintSelfcheck() {
        return new byte[]{0x12, 0x54};
    }

    /** ESC @: clears the printer's buffer and settings. */
    public static byte[] SetClean() {
        return new byte[]{0x1B, 0x40};
    }

    public static byte[] GetStatus1() {
        return new byte[]{STATUS[0], STATUS[1], 1};
    }

    public static byte[] GetStatus2() {
        return new byte[]{STATUS[0], STATUS[1], 2};
    }

    public static byte[] GetStatus3() {
        return new byte[]{STATUS[0], STATUS[1], 3};
    }

    public static byte[] GetStatus4() {
        return new byte[]{STATUS[0], STATUS[1], 4};
    }

    /** 0 ready, 1 offline (not connected or no power). */
    public static int CheckStatus1(byte status) {
        return (status & OFFLINE) != 0 ? 1 : 0;
    }

    /** 0 ready, 3 print head (cover) open. */
    public static int CheckStatus2(byte status) {
        return (status & COVER_OPEN) != 0 ? 3 : 0;
    }

    /** 0 ready, 4 cutter not reset, 5 head overheated, 6 black mark error. */
    public static int CheckStatus3(byte status) {
        if ((status & CUTTER_ERROR) != 0) {
            return 4;
        }
        if ((status & OVERHEAT) != 0) {
            return 5;
        }
        return (status & BLACK_MARK_ERROR) != 0 ? 6 : 0;
    }

    /** 0 ready, 7 paper out, 8 paper near its end. */
    public static int CheckStatus4(byte status) {
        if ((status & PAPER_END) != 0) {
            return 7;
        }
        return (status & PAPER_NEAR_END) != 0 ? 8 : 0;
    }
}

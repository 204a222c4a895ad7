/*
 * Converts byte arrays to lowercase hex text and back, two characters per byte.
 */
package com.melvetra.goldfishspot.utils;

/**
 * 字节数据转换为16进制数据(字符串)，或反向
 */
public class HexUtil
{

    /**
     * 字节数据转换为16进制数据(字符串)
     */
    public static final String toHexString(byte[] b)
    {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < b.length; i++)
        {
            // Masks off sign extension and pads values under 16 with a zero, so byte 0x0A gives
            // "0a" and byte -1 gives "ff".
            int c = b[i] & 0xff;
            if (c < 16)
                builder.append(0);
            builder.append(Integer.toHexString(c));
        }
        return builder.toString();
    }

    /**
     * 16进制数据(字符串)转换为字节数据
     */
    public static byte[] hexToBytes(String src)
    {
        // Null or empty input returns null, not an empty array.
        if (src == null || src.equals(""))
        {
            return null;
        }
        src = src.toUpperCase();
        char[] chars = src.toCharArray();
        int len = src.length() >>> 1;
        byte[] buffer = new byte[len];
        for (int i = 0; i < src.length(); i += 2)
        {
            int i1 = i >>> 1;
            // Each pair fills one byte, e.g. "0aFF" gives {10, -1}; an odd length makes the last
            // slice run past the end and throw.
            String str = new String(chars, i, 2);
            buffer[i1] = (byte) Integer.parseInt(str, 16);
        }
        return buffer;
    }

}

/*
 * Decodes Base64 text through Base64Decoder into a buffer sized from the text length, then trims
 * the buffer to the decoded count when they differ.
 */
package com.dalsalio.yygh.util;

public class Base64Util {

    private Base64Util() {}

    /**
     * Base64解码
     * @param orig 需要解码的字符串
     * @return 解码后的 byte[]
     */
    static public byte[] decode(String orig) {
        byte[] chars = orig.getBytes();
        int len = chars.length;
        // len*3/4 sizes the buffer, so 8 characters reserve 6 bytes.
        Base64Decoder decoded = new Base64Decoder(new byte[len*3/4]);
        if (!decoded.decode(chars, len)) {
            throw new IllegalArgumentException("bad base-64");
        }
        if (decoded.length == decoded.data.length) {
            return decoded.data;
        }
        byte[] result = new byte[decoded.length];
        System.arraycopy(decoded.data, 0, result, 0, decoded.length);
        return result;
    }
    
}

package com.dalsalio.yygh.util;

public class Base64Util {

    private Base64Util() {}

    /**
     * Base64解码
     * @param orig 需要解码的字符串
     * @return 解码后的 byte[]
     */
    static public byte[] decode(String orig) {
        return Base64Encoder.decode(orig);
    }
    
}

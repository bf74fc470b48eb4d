/*
 * Decodes Base64 text into the fixed byte buffer inherited from DecodeBuffer, reporting how many
 * bytes were filled through length.
 */
package com.dalsalio.yygh.util;

/**
 * Base64解码到给定的缓冲区：data 为缓冲区，length 为解出的字节数
 */
final class Base64Decoder extends DecodeBuffer {

    Base64Decoder(byte[] data) {
        this.data = data;
    }

    /**
     * 解码 chars 的前 len 个字符，成功返回 true；不是 Base64 或缓冲区放不下时返回 false
     */
    boolean decode(byte[] chars, int len) {
        byte[] decoded;
        try {
            // Only the first len bytes are read, turned into a String with the platform default
            // charset.
            decoded = Base64Encoder.decode(new String(chars, 0, len));
        } catch (RuntimeException e) {
            return false;
        }
        // Too-long output is rejected before copying, so data and length stay as they were.
        if (decoded.length > data.length) {
            return false;
        }
        System.arraycopy(decoded, 0, data, 0, decoded.length);
        // Bytes of data beyond length keep whatever they held before.
        length = decoded.length;
        return true;
    }
}

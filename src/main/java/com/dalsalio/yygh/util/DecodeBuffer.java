/*
 * Holds a byte buffer plus the count of its leading bytes in use, as Base64Util reads it.
 */
package com.dalsalio.yygh.util;

abstract class DecodeBuffer {
    public byte[] data;
    public int length;
}

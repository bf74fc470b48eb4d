/*
 * Converts bytes to standard Base64 text with the +/ alphabet and = padding, and converts such
 * text back to bytes. encode turns each group of three bytes into four characters and adds a space
 * after every 15 groups. decode skips whitespace before each four-character group and maps the
 * characters through decodeChar. It stops at the end of the text or at the first group that
 * carries padding.
 */
package com.dalsalio.yygh.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Base64Encoder
{
    /**
     * The index is the 6-bit value: 0 is 'A', 26 is 'a', 52 is '0', 62 is '+' and 63 is '/'.
     */
    private static final char     ALPHABET[]      = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    

    
    /**
     * Reverses the ALPHABET lookup, so 'c' gives 99 - 97 + 26 = 28. '=' gives 0 so a padded group
     * still packs to 24 bits, and any other character, including whitespace inside a group,
     * throws.
     */
    private static int decodeChar(char c)
    {
        if(c >= 'A' && c <= 'Z')
            return c - 65;
        if(c >= 'a' && c <= 'z')
            return (c - 97 + 26);
        if(c >= '0' && c <= '9')
            return ((c - 48 + 26) + 26);
        switch(c)
        {
        case 43: // '+'
            return 62;

        case 47: // '/'
            return 63;

        case 61: // '='
            return 0;
        }
        throw new RuntimeException("unexpected code: " + c);
    }

    public static String encode(byte[] d)
    {
        int i = 0;
        int len = d.length;
        // This is only a starting capacity; the buffer grows as characters are appended.
        StringBuffer r = new StringBuffer(d.length * 3 / 2);
        // limit = len - 3 lets the loop take whole triples only; 7 bytes give groups at 0 and 3
        // and leave i = 6 for the tail.
        int limit = len - 3;
        int linePos = 0;
        while(i <= limit) 
        {
            int b0 = d[i] & 255;
            int b1 = d[i + 1] & 255;
            int b2 = d[i + 2] & 255;
            // Packs three bytes into 24 bits, which are read back from the top as four 6-bit
            // indexes.
            int b = (b0 << 16) | (b1 << 8) | b2;
            r.append(ALPHABET[b >> 18 & 63]);
            r.append(ALPHABET[b >> 12 & 63]);
            r.append(ALPHABET[b >> 6 & 63]);
            r.append(ALPHABET[b & 63]);
            i += 3;
            // The post-increment compares the old value, so the space lands after groups 15, 30
            // and so on.
            if(linePos++ >= 14) 
            {
                r.append(" ");
                linePos = 0;
            }
        }
        // With two bytes left, 16 bits become three characters plus one '='; the bytes 'M','a'
        // give "TWE=".
        if(i == len + 0 - 2)
        {
            int b0 = d[i] & 255;
            int b1 = d[i + 1] & 255;
            int b = (b0 << 16) | (b1 << 8);
            r.append(ALPHABET[b >> 18 & 63]);
            r.append(ALPHABET[b >> 12 & 63]);
            r.append(ALPHABET[b >> 6 & 63]);
            r.append("=");
        } else
        if(i == len + 0 - 1)
        {
            // With one byte left, it becomes two characters plus "=="; 'M' gives "TQ==".
            int b0 = d[i] & 255;
            int b = b0 << 16;
            r.append(ALPHABET[b >> 18 & 63]);
            r.append(ALPHABET[b >> 12 & 63]);
            r.append("==");
        }
        return r.toString();
    }

    /**
     * Each group needs four characters after the skipped whitespace, so the input must come in
     * whole groups of four.
     */
    private static void decodeInto(String d, OutputStream out)
        throws IOException
    {
        int i = 0;
        int len = d.length();
        do
        {
            for(; i < len && d.charAt(i) <= ' '; i++);
            if(i == len)
                return;
            int i0 = decodeChar(d.charAt(i + 0));
            int i1 = decodeChar(d.charAt(i + 1));
            int i2 = decodeChar(d.charAt(i + 2));
            int i3 = decodeChar(d.charAt(i + 3));
            // o holds 24 bits. A '=' in the third slot means only o0 is real, and a '=' in the
            // fourth slot means o0 and o1 are real, so writing stops there and any later text is
            // ignored.
            int o = (i0 << 18) + (i1 << 12) + (i2 << 6) + i3;
            int o0 = o >> 16 & 255;
            int o1 = o >> 8 & 255;
            int o2 = o & 255;
            out.write(o0);
            if(d.charAt(i + 2) == '=')
                return;
            out.write(o1);
            if(d.charAt(i + 3) == '=')
                return;
            out.write(o2);
            i += 4;
        } while(true);
    }

    /**
     * An IOException from decodeInto becomes an unchecked RuntimeException, and a bad character
     * surfaces as decodeChar's RuntimeException.
     */
    public static byte[] decode(String d)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
			decodeInto(d, out);
		} catch (IOException e) {
			throw new RuntimeException();
		}
        // The bytes are taken before close, so a close failure only prints a message and the
        // result is still returned.
        byte returnStr[] = out.toByteArray();
        try{
        	out.close();
        }catch(IOException ioe){
        	System.err.println("Error while decoding BASE64: "+ioe.toString());
        }
        return returnStr;
    }


}

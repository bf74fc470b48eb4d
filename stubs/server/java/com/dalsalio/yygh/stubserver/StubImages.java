/*
 * Part of the replacement server for tests and runs: makes the small files it serves (PNG images,
 * captcha pictures drawn as seven-segment digits, a placeholder apk), without fonts.
 */
package com.dalsalio.yygh.stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

final class StubImages {
    /** Segments a..g lit for each digit. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private StubImages() {}

    /** A small one-colour PNG. */
    static byte[] png(int seed) {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x406080 ^ (seed & 0x3F3F3F);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        return encode(img);
    }

    /** Base64 (standard, no line breaks) of a PNG showing the digits of code. */
    static String captcha(String code) {
        int w = 14, h = 24;
        BufferedImage img = new BufferedImage(code.length() * (w + 6) + 6, h + 8, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, 0xFFFFFF);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            int seg = SEGMENTS[Math.max(0, Character.digit(code.charAt(i), 10))];
            int x0 = 6 + i * (w + 6), y0 = 4, half = h / 2;
            if ((seg & 1) != 0) fill(img, x0, y0, w, 2);
            if ((seg & 2) != 0) fill(img, x0 + w - 2, y0, 2, half);
            if ((seg & 4) != 0) fill(img, x0 + w - 2, y0 + half, 2, half);
            if ((seg & 8) != 0) fill(img, x0, y0 + h - 2, w, 2);
            if ((seg & 16) != 0) fill(img, x0, y0 + half, 2, half);
            if ((seg & 32) != 0) fill(img, x0, y0, 2, half);
            if ((seg & 64) != 0) fill(img, x0, y0 + half - 1, w, 2);
        }
        return Base64.getEncoder().encodeToString(encode(img));
    }

    /** The placeholder update package. */
    static byte[] apk() {
        StringBuilder text = new StringBuilder();
        while (text.length() < 64 * 1024) {
            text.append("yygh update package (stub)\n");
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void fill(BufferedImage img, int x0, int y0, int w, int h) {
        for (int y = y0; y < y0 + h; y++) {
            for (int x = x0; x < x0 + w; x++) {
                img.setRGB(x, y, 0x203040);
            }
        }
    }

    private static byte[] encode(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }
}

package com.telvadex.laban;

/**
 * The compass mode shown: 1 Mặc định, 2 Phong thủy, 3 24 Sơn, 4 60 Mạch, 5 72 Long, 6 Thiên Địa Nhân.
 */
public class Defi {
    public static int select_laban = 1;
    public static int bien_resume = 1;
}

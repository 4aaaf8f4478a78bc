package com.telvadex.laban;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * The Vietnamese lunar calendar (Julian day numbers, new moons and the sun's longitude) and the
 * Bát Trạch reckoning of a birth year: quái số, cung, and the star of each direction.
 */
public class CalendarUtil {

    private static int jdFromDate(int dd, int mm, int yy) {
        int a = (14 - mm) / 12;
        int y = yy + 4800 - a;
        int m = mm + 12 * a - 3;
        int jd = dd + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
        if (jd < 2299161) {
            // lịch Julius, trước 15/10/1582
            jd = dd + (153 * m + 2) / 5 + 365 * y + y / 4 - 32083;
        }
        return jd;
    }

    /** The day number of the k-th new moon after 1/1/1900, in the given time zone. */
    private static int getNewMoonDay(int k, double timeZone) {
        double T = k / 1236.85;
        double T2 = T * T;
        double T3 = T2 * T;
        double dr = Math.PI / 180;
        double jd1 = 2415020.75933 + 29.53058868 * k + 0.0001178 * T2 - 0.000000155 * T3;
        jd1 += 0.00033 * Math.sin((166.56 + 132.87 * T - 0.009173 * T2) * dr);
        double M = 359.2242 + 29.10535608 * k - 0.0000333 * T2 - 0.00000347 * T3;
        double Mpr = 306.0253 + 385.81691806 * k + 0.0107306 * T2 + 0.00001236 * T3;
        double F = 21.2964 + 390.67050646 * k - 0.0016528 * T2 - 0.00000239 * T3;
        double c1 = (0.1734 - 0.000393 * T) * Math.sin(M * dr) + 0.0021 * Math.sin(2 * dr * M);
        c1 = c1 - 0.4068 * Math.sin(Mpr * dr) + 0.0161 * Math.sin(dr * 2 * Mpr);
        c1 = c1 - 0.0004 * Math.sin(dr * 3 * Mpr);
        c1 = c1 + 0.0104 * Math.sin(dr * 2 * F) - 0.0051 * Math.sin(dr * (M + Mpr));
        c1 = c1 - 0.0074 * Math.sin(dr * (M - Mpr)) + 0.0004 * Math.sin(dr * (2 * F + M));
        c1 = c1 - 0.0004 * Math.sin(dr * (2 * F - M)) - 0.0006 * Math.sin(dr * (2 * F + Mpr));
        c1 = c1 + 0.0010 * Math.sin(dr * (2 * F - Mpr)) + 0.0005 * Math.sin(dr * (2 * Mpr + M));
        double deltaT;
        if (T < -11) {
            deltaT = 0.001 + 0.000839 * T + 0.0002261 * T2 - 0.00000845 * T3 - 0.000000081 * T * T3;
        } else {
            deltaT = -0.000278 + 0.000265 * T + 0.000262 * T2;
        }
        return (int) Math.floor(jd1 + c1 - deltaT + 0.5 + timeZone / 24);
    }

    /** The sun's longitude at the start of a day, in twelfths of the circle (0..11). */
    private static int getSunLongitude(int dayNumber, double timeZone) {
        double T = (dayNumber - 2451545.5 - timeZone / 24) / 36525;
        double T2 = T * T;
        double dr = Math.PI / 180;
        double M = 357.52910 + 35999.05030 * T - 0.0001559 * T2 - 0.00000048 * T * T2;
        double L0 = 280.46645 + 36000.76983 * T + 0.0003032 * T2;
        double DL = (1.914600 - 0.004817 * T - 0.000014 * T2) * Math.sin(dr * M);
        DL += (0.019993 - 0.000101 * T) * Math.sin(dr * 2 * M) + 0.000290 * Math.sin(dr * 3 * M);
        double L = (L0 + DL) * dr;
        L = L - Math.PI * 2 * Math.floor(L / (Math.PI * 2));
        return (int) Math.floor(L / Math.PI * 6);
    }

    /** The first day of the lunar month that holds the winter solstice of year yy. */
    private static int getLunarMonth11(int yy, double timeZone) {
        int off = jdFromDate(31, 12, yy) - 2415021;
        int k = (int) Math.floor(off / 29.530588853);
        int nm = getNewMoonDay(k, timeZone);
        if (getSunLongitude(nm, timeZone) >= 9) {
            nm = getNewMoonDay(k - 1, timeZone);
        }
        return nm;
    }

    /** Which month after month 11 is the leap month, in a year of 13 months. */
    private static int getLeapMonthOffset(int a11, double timeZone) {
        int k = (int) Math.floor((a11 - 2415021.076998695) / 29.530588853 + 0.5);
        int last;
        int i = 1;
        int arc = getSunLongitude(getNewMoonDay(k + i, timeZone), timeZone);
        do {
            last = arc;
            i++;
            arc = getSunLongitude(getNewMoonDay(k + i, timeZone), timeZone);
        } while (arc != last && i < 14);
        return i - 1;
    }

    /** {lunar day, lunar month, lunar year, 1 if a leap month else 0} of a solar date. */
    public int[] convertSolar2Lunar(int dd, int mm, int yy, double timeZone) {
        int dayNumber = jdFromDate(dd, mm, yy);
        int k = (int) Math.floor((dayNumber - 2415021.076998695) / 29.530588853);
        int monthStart = getNewMoonDay(k + 1, timeZone);
        if (monthStart > dayNumber) {
            monthStart = getNewMoonDay(k, timeZone);
        }
        int a11 = getLunarMonth11(yy, timeZone);
        int b11 = a11;
        int lunarYear;
        if (a11 >= monthStart) {
            lunarYear = yy;
            a11 = getLunarMonth11(yy - 1, timeZone);
        } else {
            lunarYear = yy + 1;
            b11 = getLunarMonth11(yy + 1, timeZone);
        }
        int lunarDay = dayNumber - monthStart + 1;
        int diff = (int) Math.floor((monthStart - a11) / 29.0);
        int lunarLeap = 0;
        int lunarMonth = diff + 11;
        if (b11 - a11 > 365) {
            int leapMonthDiff = getLeapMonthOffset(a11, timeZone);
            if (diff >= leapMonthDiff) {
                lunarMonth = diff + 10;
                if (diff == leapMonthDiff) {
                    lunarLeap = 1;
                }
            }
        }
        if (lunarMonth > 12) {
            lunarMonth = lunarMonth - 12;
        }
        if (lunarMonth >= 11 && diff < 4) {
            lunarYear -= 1;
        }
        return new int[]{lunarDay, lunarMonth, lunarYear, lunarLeap};
    }

    private static int tongChuSo(int n) {
        int sum = 0;
        for (; n > 0; n /= 10) {
            sum += n % 10;
        }
        return sum;
    }

    /** Quái số of a birth year: 1 to 9, never 5 (Khôn for Nam, Cấn for Nữ). */
    public int getQuaiSo(int namsinh, String gioitinh) {
        int r = tongChuSo(namsinh);
        while (r > 9) {
            r = tongChuSo(r);
        }
        int quaiso;
        if (gioitinh.equals("Nam")) {
            quaiso = 11 - r;
            if (quaiso == 10) {
                quaiso = 1;
            }
            return quaiso == 5 ? 2 : quaiso;
        }
        quaiso = r + 4;
        if (quaiso > 9) {
            quaiso -= 9;
        }
        return quaiso == 5 ? 8 : quaiso;
    }

    /** The person's cung of a quái số. */
    public String getPhuongHuong1(int quaiso) {
        switch (quaiso) {
            case 1:
                return "Khảm";
            case 2:
                return "Khôn";
            case 3:
                return "Chấn";
            case 4:
                return "Tốn";
            case 6:
                return "Càn";
            case 7:
                return "Đoài";
            case 8:
                return "Cấn";
            case 9:
                return "Ly";
            default:
                return "";
        }
    }

    /** The cung of a direction name. */
    public String getPhuongHuong2(String huong) {
        switch (huong) {
            case "Bắc":
                return "Khảm";
            case "Đông Bắc":
                return "Cấn";
            case "Đông":
                return "Chấn";
            case "Đông Nam":
                return "Tốn";
            case "Nam":
                return "Ly";
            case "Tây Nam":
                return "Khôn";
            case "Tây":
                return "Đoài";
            case "Tây Bắc":
                return "Càn";
            default:
                return "";
        }
    }

    /** [the star that cung sees in the direction of cungHuong, its note]. */
    public ArrayList<String> getKetQuaLaBan(LaBanDataBaseHelper helper, String cung, String cungHuong) {
        ArrayList<String> ketqua = new ArrayList<>();
        Cursor c = helper.getReadableDatabase().rawQuery(
                "SELECT b.sao, s.ghichu FROM battrach b JOIN sao s ON s.ten = b.sao WHERE b.cung = ? AND b.huong = ?",
                new String[]{cung, cungHuong});
        if (c.moveToFirst()) {
            ketqua.add(c.getString(0));
            ketqua.add(c.getString(1));
        }
        c.close();
        return ketqua;
    }

    /** The drawable name of the dial of the one cung that sees star in the direction of cungHuong. */
    public String getImageLaban(LaBanDataBaseHelper helper, String cungHuong, String star) {
        String anh = "";
        Cursor c = helper.getReadableDatabase().rawQuery(
                "SELECT g.anh FROM battrach b JOIN cung g ON g.ten = b.cung WHERE b.huong = ? AND b.sao = ?",
                new String[]{cungHuong, star});
        if (c.moveToFirst()) {
            anh = c.getString(0);
        }
        c.close();
        return anh;
    }
}

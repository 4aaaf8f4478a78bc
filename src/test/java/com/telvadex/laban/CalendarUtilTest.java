/*
 * Unit tests that check CalendarUtil against known dates and tables. They cover the lunar year
 * turning at Tết under UTC+7, quái số for both genders including the cases that map 5 away, and
 * the star and dial read from a LaBanDataBaseHelper database built from its constant tables.
 */
package com.telvadex.laban;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The rules the phong-thủy result rests on. */
@RunWith(RobolectricTestRunner.class)
public class CalendarUtilTest {
    private final CalendarUtil util = new CalendarUtil();

    private int[] lunar(int dd, int mm, int yy) {
        // Time zone 7.0 is UTC+7, the zone the screen test also uses.
        return util.convertSolar2Lunar(dd, mm, yy, 7.0);
    }

    @Test
    public void lunarYearTurnsAtTet() {
        int[][] tet = {{2, 2, 1984}, {21, 1, 1985}, {27, 1, 1990}, {10, 2, 2024}, {29, 1, 2025}, {17, 2, 2026}, {6, 2, 2027}};
        for (int[] d : tet) {
            assertArrayEquals(Arrays.toString(d), new int[]{1, 1, d[2], 0}, lunar(d[0], d[1], d[2]));
            // d[0] - 1 stays a valid day because no date in the list falls on the 1st; the day
            // before Tết must still belong to the previous lunar year.
            assertEquals(Arrays.toString(d), d[2] - 1, lunar(d[0] - 1, d[1], d[2])[2]);
        }
        // China's Tết 1985 came a month later: the zone decides
        assertEquals(1984, util.convertSolar2Lunar(21, 1, 1985, 8.0)[2]);
        // 2025 had a leap sixth month
        assertArrayEquals(new int[]{1, 6, 2025, 1}, lunar(25, 7, 2025));
    }

    @Test
    public void quaiSoOfYearAndGender() {
        // For 1984, 1+9+8+4 = 22, which reduces to 4; Nam gives 11 − 4 = 7 and Nữ gives 4 + 4 = 8.
        assertEquals(7, util.getQuaiSo(1984, "Nam"));
        assertEquals(8, util.getQuaiSo(1984, "Nữ"));
        assertEquals(1, util.getQuaiSo(1990, "Nam"));
        // 5 becomes Khôn for Nam (1995: 24, 6, 11 − 6) and Cấn for Nữ (1990: 1 + 4)
        assertEquals(2, util.getQuaiSo(1995, "Nam"));
        assertEquals(8, util.getQuaiSo(1990, "Nữ"));
        // above 9 for Nữ: 1987, 25, 7 + 4 − 9
        assertEquals(2, util.getQuaiSo(1987, "Nữ"));
        assertEquals("Đoài", util.getPhuongHuong1(7));
        assertEquals("Tốn", util.getPhuongHuong2("Đông Nam"));
    }

    @Test
    public void starAndDialOfADirection() {
        LaBanDataBaseHelper db = new LaBanDataBaseHelper(RuntimeEnvironment.getApplication());
        // Khảm's row of BAT_TRACH puts Sinh Khí at Tốn.
        ArrayList<String> ketqua = util.getKetQuaLaBan(db, "Khảm", "Tốn");
        assertEquals("Sinh Khí", ketqua.get(0));
        assertEquals("Hướng tốt: sinh khí, công danh và tài lộc.", ketqua.get(1));
        assertEquals("Ngũ Quỷ", util.getKetQuaLaBan(db, "Ly", "Đoài").get(0));
        // Only Ly sees Ngũ Quỷ in Đoài, and Ly's dial is laban_pt9.
        assertEquals("laban_pt9", util.getImageLaban(db, "Đoài", "Ngũ Quỷ"));
        assertEquals("laban_pt4", util.getImageLaban(db, "Khảm", "Sinh Khí"));
    }
}

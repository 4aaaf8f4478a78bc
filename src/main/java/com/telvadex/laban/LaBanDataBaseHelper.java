/*
 * Builds the SQLite database laban.db from the constant arrays on first open. Table sao holds each
 * star's note, table cung holds each cung's dial drawable name, and table battrach has one row per
 * cung and direction with the star found there, 64 rows in all. CalendarUtil queries battrach
 * joined with the other two tables. CUNG and ANH run in quái số order 1, 2, 3, 4, 6, 7, 8, 9, so
 * each dial name laban_ptN carries the quái số of its cung.
 */
package com.telvadex.laban;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The Bát Trạch table: for each cung, the star of each direction (named by its cung); the notes of
 * the eight stars; the dial of each cung. Created and filled on first open.
 */
public class LaBanDataBaseHelper extends SQLiteOpenHelper {

    private static final String[] CUNG = {"Khảm", "Khôn", "Chấn", "Tốn", "Càn", "Đoài", "Cấn", "Ly"};
    private static final String[] ANH = {"laban_pt1", "laban_pt2", "laban_pt3", "laban_pt4",
            "laban_pt6", "laban_pt7", "laban_pt8", "laban_pt9"};
    private static final String[] SAO = {"Sinh Khí", "Thiên Y", "Diên Niên", "Phục Vị",
            "Họa Hại", "Ngũ Quỷ", "Lục Sát", "Tuyệt Mệnh"};
    /**
     * GHICHU lines up with SAO by index: the first four notes are good directions, the last four
     * bad.
     */
    private static final String[] GHICHU = {
            "Hướng tốt: sinh khí, công danh và tài lộc.",
            "Hướng tốt: sức khỏe, có quý nhân giúp đỡ.",
            "Hướng tốt: gia đạo hòa thuận, tình duyên bền lâu.",
            "Hướng tốt: bình yên, vững vàng.",
            "Hướng xấu: thị phi, việc không thuận.",
            "Hướng xấu: hao tài, tranh cãi.",
            "Hướng xấu: bất hòa, kiện tụng.",
            "Hướng xấu nhất: tổn hại sức khỏe và gia đạo."};
    // the directions of the eight stars, in SAO's order, for each cung of CUNG
    private static final String[][] BAT_TRACH = {
            {"Tốn", "Chấn", "Ly", "Khảm", "Đoài", "Cấn", "Càn", "Khôn"},
            {"Cấn", "Đoài", "Càn", "Khôn", "Chấn", "Tốn", "Ly", "Khảm"},
            {"Ly", "Khảm", "Tốn", "Chấn", "Khôn", "Càn", "Cấn", "Đoài"},
            {"Khảm", "Ly", "Chấn", "Tốn", "Càn", "Khôn", "Đoài", "Cấn"},
            {"Đoài", "Cấn", "Khôn", "Càn", "Tốn", "Chấn", "Khảm", "Ly"},
            {"Càn", "Khôn", "Cấn", "Đoài", "Khảm", "Ly", "Tốn", "Chấn"},
            {"Khôn", "Càn", "Đoài", "Cấn", "Ly", "Khảm", "Chấn", "Tốn"},
            {"Chấn", "Tốn", "Khảm", "Ly", "Cấn", "Đoài", "Khôn", "Càn"}};

    public LaBanDataBaseHelper(Context context) {
        super(context, "laban.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE sao (ten TEXT PRIMARY KEY, ghichu TEXT)");
        db.execSQL("CREATE TABLE cung (ten TEXT PRIMARY KEY, anh TEXT)");
        db.execSQL("CREATE TABLE battrach (cung TEXT, huong TEXT, sao TEXT)");
        // One ContentValues is reused. Each clear keeps the previous row's columns, such as ten of
        // a sao row, out of the next insert, where a column the table lacks would make that insert
        // fail.
        ContentValues v = new ContentValues();
        for (int s = 0; s < SAO.length; s++) {
            v.clear();
            v.put("ten", SAO[s]);
            v.put("ghichu", GHICHU[s]);
            db.insert("sao", null, v);
        }
        for (int c = 0; c < CUNG.length; c++) {
            v.clear();
            v.put("ten", CUNG[c]);
            v.put("anh", ANH[c]);
            db.insert("cung", null, v);
            // Every row and every column of BAT_TRACH holds each cung once. A cung and a direction
            // therefore give one star, and a direction and a star give one cung, as getImageLaban
            // expects; for example, Khảm's Sinh Khí lies at Tốn.
            for (int s = 0; s < SAO.length; s++) {
                v.clear();
                v.put("cung", CUNG[c]);
                v.put("huong", BAT_TRACH[c][s]);
                v.put("sao", SAO[s]);
                db.insert("battrach", null, v);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

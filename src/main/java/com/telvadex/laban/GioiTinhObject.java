package com.telvadex.laban;

/**
 * A gender of the spinner: "Nam" or "Nữ".
 */
public class GioiTinhObject {
    private final String gioitinh;

    public GioiTinhObject(String gioitinh) {
        this.gioitinh = gioitinh;
    }

    public String getGioitinh() {
        return gioitinh;
    }
}

package com.telvadex.laban;

/**
 * A birth year of the year list, as its text.
 */
public class NamSinhObject {
    private final String namsinh;

    public NamSinhObject(String namsinh) {
        this.namsinh = namsinh;
    }

    public String getNamsinh() {
        return namsinh;
    }
}

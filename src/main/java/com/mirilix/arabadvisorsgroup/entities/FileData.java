/*
 * Holds a named file as either text or raw bytes; each constructor fills one form and leaves the
 * other null.
 */
package com.mirilix.arabadvisorsgroup.entities;

public class FileData {

    private String name;
    private String text;
    private byte[] data;

    /**
     * Text form: getData() returns null for objects built here.
     */
    public FileData(String name, String text) {
        this.name = name;
        this.text = text;
    }

    /**
     * Binary form: getText() returns null for objects built here.
     */
    public FileData(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public byte[] getData() {
        return data;
    }
}

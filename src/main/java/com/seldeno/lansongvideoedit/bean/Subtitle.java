/*
 * One subtitle line: start and end times, its text and a check flag.
 */
package com.seldeno.lansongvideoedit.bean;

public class Subtitle {

    public float startTime;

    public float endTime;

    public String text;

    public boolean check;

    /**
     * The parameter order is start, text, end, check, with the text between the two times.
     */
    public Subtitle(float startTime, String text ,float endTime, boolean check) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
        this.check = check;
    }
}

/*
 * Plain holder of an id, a node value and a speed.
 */
package com.seldeno.lansongvideoedit.bean;

public class SpeedBean {

    public int id;

    public int node;

    public double speed;

    public SpeedBean() {
    }
}

/*
 * Immutable pair of a float price difference and a long start time; both are fixed in the
 * constructor and exposed only through getters.
 */
package com.seldeno.picent.mvp.model.entity;

import java.io.Serializable;

public class PaidDifferPrice implements Serializable {
	private static final long serialVersionUID = 960022606963942134L;
	private final float differPrice;
	private final long startTime;

	public PaidDifferPrice(float differPrice, long startTime) {
		this.differPrice = differPrice;
		this.startTime = startTime;
	}

	public float getDifferPrice() {
		return differPrice;
	}

	public long getStartTime() {
		return startTime;
	}
}

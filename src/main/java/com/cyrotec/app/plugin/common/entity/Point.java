/*
 * Mutable, Serializable 2D point with float coordinates; the no-argument constructor leaves both
 * at 0.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

/**
 * 点
 */
public final class Point implements Serializable {
	/**
	 * Exposed as x and y through getX, getY and their setters.
	 */
	private float x_point;
	private float y_point;

	public Point() {
	}

	public Point(float x, float y) {
		this.x_point = x;
		this.y_point = y;
	}

	public float getX() {
		return x_point;
	}

	public float getY() {
		return y_point;
	}

	public void setX(float x) {
		this.x_point = x;
	}

	public void setY(float y) {
		this.y_point = y;
	}
}

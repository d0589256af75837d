/*
 * Carries a title, a subtitle and an unread count that starts at zero.
 */
package com.cyrotec.app.plugin.common.entity;

public class UnReadEntity {
	public String title;
	public String subtitle;
	public int unread_count = 0;
}

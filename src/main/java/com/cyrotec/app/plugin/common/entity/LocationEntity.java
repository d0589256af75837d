/*
 * Serializable pair of a location's numeric id and its display name.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class LocationEntity implements Serializable {
	public long location_id;
	public String location_name;
}

/*
 * Holds the md5 and token strings of a large-file upload response, with no behavior.
 */
package com.cyrotec.app.plugin.common.entity;

public class UploadLargeFIleResponseEntity {
	public String md5;
	public String token; // form-data; name="token"
}

/*
 * Carries the name of one file for an incremental log upload task.
 */
package com.cyrotec.app.plugin.common.entity;

public class LogIncrementalUploadTaskEntity {
	public String file_name;
}

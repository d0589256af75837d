package com.cyrotec.app.dynamicload.entity;

/**
 * A hot-fix package's hotfix.json: the host package it is for, the function code it raises the
 * plugin set to, and its version.
 */
public class HotfixInfo {
    public String host_package;
    public int fcode;
    public int version;
    public String version_name;
}

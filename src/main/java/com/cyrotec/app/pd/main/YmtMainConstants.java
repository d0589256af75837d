package com.cyrotec.app.pd.main;

/**
 * 常用常量。
 */
public class YmtMainConstants {
}

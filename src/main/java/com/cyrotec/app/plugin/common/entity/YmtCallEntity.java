package com.cyrotec.app.plugin.common.entity;

import java.util.List;

/**
 * A contact (name and numbers) written into the phone book.
 */
public class YmtCallEntity {
    public String name;
    public List<String> phones;
}

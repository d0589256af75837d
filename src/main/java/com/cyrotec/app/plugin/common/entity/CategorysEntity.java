/*
 * Pairs a title with the list of Product entries under it.
 */
package com.cyrotec.app.plugin.common.entity;

import java.util.List;

/**
 * 配置
 */
public class CategorysEntity {
    public String title;        //键值
    public List<Product> products;       //值
}

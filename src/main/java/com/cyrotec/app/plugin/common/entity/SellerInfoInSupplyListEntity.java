/*
 * Plain serializable data holder for one seller's card in a supply list. It carries the customer
 * id, portrait, name and position, several tag lists, the user_introduction1 strings with their
 * _cl and _bg variants, user_introduction2, a target URL and focus text.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SellerInfoInSupplyListEntity implements Serializable {

    public ArrayList<UserShopTagEntity> user_shop_tags;
    public long customer_id;
    public String portrait;
    public String seller_name;
    public String seller_position;
    public ArrayList<TagGroupTypeId> user_tags;
    public ArrayList<TagViewEntity> user_tags_v2;
    public ArrayList<Integer> seller_cert_tags;
    public ArrayList<Integer> seller_privilege_tags;
    public String user_introduction1;
    public String user_introduction1_cl;
    public String user_introduction1_bg;
    public String user_introduction2;
    public String target_url;
    public String focus_text;

}

/*
 * Request body with customer id, token, token signing time in seconds, product id and allowed
 * transaction category.
 */
package com.cyrotec.app.pd.weex.entity;

//request
public class TcoinBalanceXRequestEntity {
    //用户id
    public long customer_id;
    //用户token
    public String token;
    //token 签名所用的时间（秒）
    public long client_time;
    public int product_id;
    public int allowed_trans_cat;
}

package com.cyrotec.app.pd.preload.apiEntity;

/**
 * The WeChat subscribe-message answer that the "wx_callback" action carries as JSON: which template
 * the user accepted, in which scene, and the user's openId.
 */
public class WechatResp {
    public String templateID;
    public String openId;
    public int scene;
    public String action;
}

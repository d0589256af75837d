package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class CallInfoEntity implements Serializable{
    /**
     * Unset codes read as 0, which none of the listed values use.
     */
    public int display_type;//展示类型 1：弹窗 2：二次确认弹窗
    public int source;//调取电话类型 1：客户端SDK调取 2:视频云调取
    public int handle_type; //点击展示逻辑 1 跳转电信号码 2 输入新号码 3 拨打客服自动加油站
    public String phone; //仅在handle_type=1时才有用
    public ArrayList<String> dialog_msg;
    public int display_time;
}

/*
 * Counters from a Weex page: components, timer calls, virtual DOM depth, image sizes, cells and
 * template size.
 */
package com.cyrotec.app.pd.weex.entity;

public class WeexPayloadEntity {
    public long componentCount;
    public long timerInvokeCount;
    //最大的深度
    public long maxDeepVDomLayer;
    public long fsComponentCount;

    public double wrongImgSizeCount;
    public long cellExceedNum;
    //JS模板的大小
    public double JSTemplateSize;
}

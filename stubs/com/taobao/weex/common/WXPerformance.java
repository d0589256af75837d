// Stand-in for Weex SDK's WXPerformance: the render timings of one page instance.
package com.taobao.weex.common;

public class WXPerformance {
    public String pageName;
    public long interactionTime;
    public long screenRenderTime;
    public long totalTime;
    public long networkTime;
    public String templateUrl;
    public String errCode;
    public String errMsg;
    public long callCreateFinishTime;
    public long componentCount;
    public long timerInvokeCount;
    public long maxDeepVDomLayer;
    public long fsComponentCount;
    public double wrongImgSizeCount;
    public long cellExceedNum;
    public double JSTemplateSize;
}

// Stand-in for Weex SDK's CSSShorthand: the four edge values of padding, margin or border.
package com.taobao.weex.dom;

public class CSSShorthand {
    private final float[] values = new float[4];

    public float get(int edge) {
        return values[edge];
    }

    public void set(int edge, float value) {
        values[edge] = value;
    }
}

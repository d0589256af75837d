/*
 * Maps four transition type codes, covering enter and exit for opening and closing, to values in a
 * static lookup table. The type fields have no setters here. Once they are filled, parseType2Anim
 * looks up each one through getAnimId and stores the result in the four public anim fields.
 * Equality and hashing use only the type codes.
 */
package com.cyrotec.app.plugin.common.entity;

import android.util.SparseIntArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 页面跳转时进行弹出或退出的转场动画
 */
public class WeexAnimEntity implements Serializable {

    int open_enter;
    int open_exit;
    int close_enter;
    int close_exit;
    /**
     * One table shared by all instances and filled once when the class loads, with keys 1 to 11;
     * because it is static, it is not part of the serialized form.
     */
    private static SparseIntArray array = new SparseIntArray();

    // 动画类型到动画资源id的映射
    static {
        array.append(1, 2130771982);
        array.append(2, 2130771986);
        array.append(3, 2130771987);
        array.append(4, 2130771988);
        array.append(5, 2130771989);
        array.append(6, 2130771980);
        array.append(7, 2130771981);
        array.append(8, 2130771984);
        array.append(9, 2130771985);
        array.append(10, 2130771990);
        array.append(11, 2130771991);
    }

    /**
     * Written by parseType2Anim from the type codes above; not part of equals or hashCode.
     */
    public int open_enter_anim;
    public int open_exit_anim;
    public int close_enter_anim;
    public int close_exit_anim;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5008, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WeexAnimEntity entity = (WeexAnimEntity) o;

        if (open_enter != entity.open_enter) return false;
        if (open_exit != entity.open_exit) return false;
        if (close_enter != entity.close_enter) return false;
        return close_exit == entity.close_exit;
    }

    @Override
    public int hashCode() {
        // Combines the four type codes with factor 31, matching the fields equals compares; codes
        // 1, 2, 3, 4 give ((1*31+2)*31+3)*31+4 = 31810.
        int result = open_enter;
        result = 31 * result + open_exit;
        result = 31 * result + close_enter;
        result = 31 * result + close_exit;
        return result;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5009, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "WeexAnimEntity{" +
                "open_enter=" + open_enter +
                ", open_exit=" + open_exit +
                ", close_enter=" + close_enter +
                ", close_exit=" + close_exit +
                '}';
    }

    int getAnimId(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 5010, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // SparseIntArray.get returns 0 for a missing key, so the default type 0, negative codes
        // and anything above 11 all give 0. For example, getAnimId(12) is 0, while getAnimId(3)
        // returns the value appended under key 3.
        return array.get(type);
    }

    /**
     * Type转Anim
     */
    public void parseType2Anim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5011, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must run after the type codes are set; if it runs earlier or not at all, the four
        // results stay at 0.
        open_enter_anim = getAnimId(open_enter);
        open_exit_anim = getAnimId(open_exit);
        close_enter_anim = getAnimId(close_enter);
        close_exit_anim = getAnimId(close_exit);
    }
}

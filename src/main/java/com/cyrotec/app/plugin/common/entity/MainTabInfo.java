/*
 * Holds the look of a five-tab bar: a background gradient (start, end, angle), a text colour and a
 * selected colour, and for each tab a title, a local icon path, a local selected-icon path and the
 * URLs those icons came from. The slot setters map a 0-based tab position onto the numbered
 * fields. isCacheSucceed and isEffective check that all ten local icon paths are filled in and
 * exist on disk. objectEquals builds an instance from a MainPageStructEntity and compares it with
 * equalsChild, which skips the local paths, so a cached copy can be matched against server data.
 * Instances are passed on through Parcelable or Serializable, and the Parcel constructor and
 * writeToParcel use one shared field order.
 */
package com.cyrotec.app.plugin.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

public class MainTabInfo implements Parcelable, Serializable {
    /**
     * Android looks up this factory by name to read an instance back from a Parcel; it hands the
     * work to the Parcel constructor.
     */
    public static final Creator<MainTabInfo> CREATOR = new MainTabInfoCreator();

    /**
     * Number of tabs. objectEquals fills slots only when the node list has exactly this many
     * entries, and the setters handle positions 0 to TAB_SIZE-1.
     */
    public static final int TAB_SIZE = 5;
    /**
     * When a Robust patch is installed here, the PatchProxy.proxy call at the top of each method
     * returns the patched result and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String start;
    public String end;
    public int angle;
    public String fontColor;
    public String selectedColor;
    public String title_1;
    public String title_2;
    public String title_3;
    public String title_4;
    public String title_5;
    /**
     * icon_N and selected_icon_N hold local file paths, since fileIsExists passes them to new
     * File; setIcon and setSelectedIcon fill them, and objectEquals leaves them null.
     */
    public String icon_1;
    public String icon_2;
    public String icon_3;
    public String icon_4;
    public String icon_5;
    public String selected_icon_1;
    public String selected_icon_2;
    public String selected_icon_3;
    public String selected_icon_4;
    public String selected_icon_5;
    /**
     * The *_url fields record where each icon came from; equalsChild compares these instead of the
     * local paths.
     */
    public String icon_1_url;
    public String icon_2_url;
    public String icon_3_url;
    public String icon_4_url;
    public String icon_5_url;
    public String selected_icon_1_url;
    public String selected_icon_2_url;
    public String selected_icon_3_url;
    public String selected_icon_4_url;
    public String selected_icon_5_url;

    /**
     * Leaves all strings null and angle 0; objectEquals starts from an instance built this way and
     * fills only what the entity supplies.
     */
    public MainTabInfo() {

    }

    /**
     * 判断本地是否缓存数据
     *
     * @return true 缓存 false 没有缓存
     */
    public boolean isCacheSucceed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4897, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the ten local icon paths are checked, and titles, colours and URLs may be empty.
        // All ten must be non-empty: a single empty selected_icon_3 makes the whole cache count as
        // missing.
        return icon_1 != null && !TextUtils.isEmpty(icon_1) &&
                icon_2 != null && !TextUtils.isEmpty(icon_2) &&
                icon_3 != null && !TextUtils.isEmpty(icon_3) &&
                icon_4 != null && !TextUtils.isEmpty(icon_4) &&
                icon_5 != null && !TextUtils.isEmpty(icon_5) &&
                selected_icon_1 != null && !TextUtils.isEmpty(selected_icon_1)
                && selected_icon_2 != null && !TextUtils.isEmpty(selected_icon_2)
                && selected_icon_3 != null && !TextUtils.isEmpty(selected_icon_3)
                && selected_icon_4 != null && !TextUtils.isEmpty(selected_icon_4)
                && selected_icon_5 != null && !TextUtils.isEmpty(selected_icon_5);
    }

    /**
     * 判断缓存的图片文件是否真实都存在了
     */
    public boolean isEffective() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4898, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // isCacheSucceed runs first and && short-circuits, so fileIsExists is reached only with
        // non-empty paths, and the chain stops at the first missing file.
        return isCacheSucceed() && fileIsExists(icon_1)
                && fileIsExists(icon_2)
                && fileIsExists(icon_3)
                && fileIsExists(icon_4)
                && fileIsExists(icon_5)
                && fileIsExists(selected_icon_1)
                && fileIsExists(selected_icon_2)
                && fileIsExists(selected_icon_3)
                && fileIsExists(selected_icon_4)
                && fileIsExists(selected_icon_5);
    }

    /**
     * Positions 0 to 4 map to title_1 to title_5; any other position is ignored without an error.
     */
    public void setTitle(int tabPosition, String title) {
        if (tabPosition == 0) {
            title_1 = title;
        } else if (tabPosition == 1) {
            title_2 = title;
        } else if (tabPosition == 2) {
            title_3 = title;
        } else if (tabPosition == 3) {
            title_4 = title;
        } else if (tabPosition == 4) {
            title_5 = title;
        }
    }

    /**
     * Example: setIcon(2, path, url) writes icon_3 and icon_3_url. Passing null for icon, as
     * objectEquals does, clears the local path while still recording the URL.
     */
    public void setIcon(int tabPosition, String icon, String url) {
        if (tabPosition == 0) {
            icon_1 = icon;
            icon_1_url = url;
        } else if (tabPosition == 1) {
            icon_2 = icon;
            icon_2_url = url;
        } else if (tabPosition == 2) {
            icon_3 = icon;
            icon_3_url = url;
        } else if (tabPosition == 3) {
            icon_4 = icon;
            icon_4_url = url;
        } else if (tabPosition == 4) {
            icon_5 = icon;
            icon_5_url = url;
        }
    }

    /**
     * Works like setIcon but for the selected-state fields; for example, position 4 writes
     * selected_icon_5 and selected_icon_5_url.
     */
    public void setSelectedIcon(int tabPosition, String selected_icon, String url) {
        if (tabPosition == 0) {
            selected_icon_1 = selected_icon;
            selected_icon_1_url = url;
        } else if (tabPosition == 1) {
            selected_icon_2 = selected_icon;
            selected_icon_2_url = url;
        } else if (tabPosition == 2) {
            selected_icon_3 = selected_icon;
            selected_icon_3_url = url;
        } else if (tabPosition == 3) {
            selected_icon_4 = selected_icon;
            selected_icon_4_url = url;
        } else if (tabPosition == 4) {
            selected_icon_5 = selected_icon;
            selected_icon_5_url = url;
        }
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4899, new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Compares every field, including local paths and URLs. Because of the getClass check
        // below, an instance of a subclass never equals a plain MainTabInfo.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MainTabInfo that = (MainTabInfo) o;
        return angle == that.angle &&
                Objects.equals(start, that.start) &&
                Objects.equals(end, that.end) &&
                Objects.equals(fontColor, that.fontColor) &&
                Objects.equals(selectedColor, that.selectedColor) &&
                Objects.equals(title_1, that.title_1) &&
                Objects.equals(title_2, that.title_2) &&
                Objects.equals(title_3, that.title_3) &&
                Objects.equals(title_4, that.title_4) &&
                Objects.equals(title_5, that.title_5) &&
                Objects.equals(icon_1, that.icon_1) &&
                Objects.equals(icon_2, that.icon_2) &&
                Objects.equals(icon_3, that.icon_3) &&
                Objects.equals(icon_4, that.icon_4) &&
                Objects.equals(icon_5, that.icon_5) &&
                Objects.equals(selected_icon_1, that.selected_icon_1) &&
                Objects.equals(selected_icon_2, that.selected_icon_2) &&
                Objects.equals(selected_icon_3, that.selected_icon_3) &&
                Objects.equals(selected_icon_4, that.selected_icon_4) &&
                Objects.equals(selected_icon_5, that.selected_icon_5) &&
                Objects.equals(icon_1_url, that.icon_1_url) &&
                Objects.equals(icon_2_url, that.icon_2_url) &&
                Objects.equals(icon_3_url, that.icon_3_url) &&
                Objects.equals(icon_4_url, that.icon_4_url) &&
                Objects.equals(icon_5_url, that.icon_5_url) &&
                Objects.equals(selected_icon_1_url, that.selected_icon_1_url) &&
                Objects.equals(selected_icon_2_url, that.selected_icon_2_url) &&
                Objects.equals(selected_icon_3_url, that.selected_icon_3_url) &&
                Objects.equals(selected_icon_4_url, that.selected_icon_4_url) &&
                Objects.equals(selected_icon_5_url, that.selected_icon_5_url);
    }

    /**
     * Works like equals but leaves out the ten local icon paths. Two instances with the same
     * colours, titles and URLs therefore match even when one has no downloaded files.
     */
    public boolean equalsChild(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4900, new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MainTabInfo that = (MainTabInfo) o;
        return angle == that.angle &&
                Objects.equals(start, that.start) &&
                Objects.equals(end, that.end) &&
                Objects.equals(fontColor, that.fontColor) &&
                Objects.equals(selectedColor, that.selectedColor) &&
                Objects.equals(title_1, that.title_1) &&
                Objects.equals(title_2, that.title_2) &&
                Objects.equals(title_3, that.title_3) &&
                Objects.equals(title_4, that.title_4) &&
                Objects.equals(title_5, that.title_5) &&
                Objects.equals(icon_1_url, that.icon_1_url) &&
                Objects.equals(icon_2_url, that.icon_2_url) &&
                Objects.equals(icon_3_url, that.icon_3_url) &&
                Objects.equals(icon_4_url, that.icon_4_url) &&
                Objects.equals(icon_5_url, that.icon_5_url) &&
                Objects.equals(selected_icon_1_url, that.selected_icon_1_url) &&
                Objects.equals(selected_icon_2_url, that.selected_icon_2_url) &&
                Objects.equals(selected_icon_3_url, that.selected_icon_3_url) &&
                Objects.equals(selected_icon_4_url, that.selected_icon_4_url) &&
                Objects.equals(selected_icon_5_url, that.selected_icon_5_url);
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4901, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Hashes the gradient, colours, titles and local paths but not the URLs. These are a
        // subset of the fields equals compares, so equal objects still get equal hashes.
        return Objects.hash(start, end, angle, fontColor, selectedColor, title_1, title_2, title_3, title_4, title_5, icon_1, icon_2, icon_3, icon_4, icon_5, selected_icon_1, selected_icon_2, selected_icon_3, selected_icon_4, selected_icon_5);
    }

    /**
     * Returns true when this instance already matches what the given entity would produce. With a
     * null entity, or a node count other than TAB_SIZE, the built object stays empty, so the
     * result is true only if every field equalsChild compares is null here and angle is 0.
     */
    public boolean objectEquals(MainPageStructEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 4902, new Class[]{MainPageStructEntity.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        MainTabInfo mainTabInfo = new MainTabInfo();
        if (entity != null &&
                entity.nodes != null &&
                !ListUtil.isEmpty(entity.nodes) &&
                entity.nodes.size() == TAB_SIZE) {
            // The gradient is copied only when displayDesc and bgGradient both exist. The colours
            // also need fontColor and selectedColor both non-empty, so one missing colour leaves
            // both of them null.
            if (entity.displayDesc != null &&
                    entity.displayDesc.bgGradient != null) {
                mainTabInfo.start = entity.displayDesc.bgGradient.start;
                mainTabInfo.end = entity.displayDesc.bgGradient.end;
                mainTabInfo.angle = entity.displayDesc.bgGradient.getAngle();
                if (entity.displayDesc.fontColor != null &&
                        entity.displayDesc.selectedColor != null &&
                        !TextUtils.isEmpty(entity.displayDesc.fontColor) &&
                        !TextUtils.isEmpty(entity.displayDesc.selectedColor)) {
                    mainTabInfo.fontColor = entity.displayDesc.fontColor;
                    mainTabInfo.selectedColor = entity.displayDesc.selectedColor;
                }
            }
            // The loop index doubles as the tab position. The size check above keeps it within 0
            // to 4, which the setters accept.
            for (int i = 0; i < entity.nodes.size(); i++) {
                MainPageStructEntity item = entity.nodes.get(i);
                if (item != null && item.displayDesc != null) {
                    if (item.displayDesc.title != null && !TextUtils.isEmpty(item.displayDesc.title)) {
                        mainTabInfo.setTitle(i, item.displayDesc.title);
                    }
                    Log.verboseTagged("zkh", "tab内容区域title缓存成功", "com/ymt360/app/plugin/common/entity/MainTabInfo");
                    // Icon URLs are recorded only when icon and selectedIcon are both non-empty.
                    // Local paths are passed as null because equalsChild does not compare them.
                    if (item.displayDesc.icon != null &&
                            item.displayDesc.selectedIcon != null &&
                            !TextUtils.isEmpty(item.displayDesc.icon) &&
                            !TextUtils.isEmpty(item.displayDesc.selectedIcon)) {
                        mainTabInfo.setSelectedIcon(i, null, item.displayDesc.selectedIcon);
                        mainTabInfo.setIcon(i, null, item.displayDesc.icon);
                    }
                }
            }
        }
        return equalsChild(mainTabInfo);
    }

    /**
     * 判断指定路径的文件是否存在
     *
     * @param filePath 文件路径
     * @return 是否存在 true 存在 false 不存在
     */
    private boolean fileIsExists(String filePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 4903, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // new File(null) throws NullPointerException, which the catch below turns into false,
            // so a null path never crashes the check.
            File file = new File(filePath);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/entity/MainTabInfo");
            return false;
        }

        return true;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field in one
     * method without the other shifts every later value.
     */
    public MainTabInfo(Parcel in) {
        start = in.readString();
        end = in.readString();
        angle = in.readInt();
        fontColor = in.readString();
        selectedColor = in.readString();
        title_1 = in.readString();
        title_2 = in.readString();
        title_3 = in.readString();
        title_4 = in.readString();
        title_5 = in.readString();
        icon_1 = in.readString();
        icon_2 = in.readString();
        icon_3 = in.readString();
        icon_4 = in.readString();
        icon_5 = in.readString();
        selected_icon_1 = in.readString();
        selected_icon_2 = in.readString();
        selected_icon_3 = in.readString();
        selected_icon_4 = in.readString();
        selected_icon_5 = in.readString();
        icon_1_url = in.readString();
        icon_2_url = in.readString();
        icon_3_url = in.readString();
        icon_4_url = in.readString();
        icon_5_url = in.readString();
        selected_icon_1_url = in.readString();
        selected_icon_2_url = in.readString();
        selected_icon_3_url = in.readString();
        selected_icon_4_url = in.readString();
        selected_icon_5_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A patched writeToParcel replaces the whole write, so the patch must keep the same field
        // order as the Parcel constructor.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4904, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(start);
        dest.writeString(end);
        dest.writeInt(angle);
        dest.writeString(fontColor);
        dest.writeString(selectedColor);
        dest.writeString(title_1);
        dest.writeString(title_2);
        dest.writeString(title_3);
        dest.writeString(title_4);
        dest.writeString(title_5);
        dest.writeString(icon_1);
        dest.writeString(icon_2);
        dest.writeString(icon_3);
        dest.writeString(icon_4);
        dest.writeString(icon_5);
        dest.writeString(selected_icon_1);
        dest.writeString(selected_icon_2);
        dest.writeString(selected_icon_3);
        dest.writeString(selected_icon_4);
        dest.writeString(selected_icon_5);
        dest.writeString(icon_1_url);
        dest.writeString(icon_2_url);
        dest.writeString(icon_3_url);
        dest.writeString(icon_4_url);
        dest.writeString(icon_5_url);
        dest.writeString(selected_icon_1_url);
        dest.writeString(selected_icon_2_url);
        dest.writeString(selected_icon_3_url);
        dest.writeString(selected_icon_4_url);
        dest.writeString(selected_icon_5_url);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}

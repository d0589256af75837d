/*
 * Copies the current page's stag data into an AliLogEntity's event info. addStagInfo finds the
 * app's current activity and, if it is a PageEventActivity, passes it to addStagInfoFromPage.
 * addStagInfoFromActivity is the variant the click logger calls with a PageEventActivity it
 * already holds. Both parse getMyStag() as a JSON object, walk its keys and map seven known keys
 * onto EventInfo fields, skipping all others. They differ only in the null/empty strategy and
 * default they hand to putEventInfo. Failures inside the parsing try are logged locally and not
 * rethrown.
 */
package com.cyrotec.app.stat.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IYmtPage;
import com.cyrotec.app.log.ali.AliLogEntity;
import com.cyrotec.app.log.ali.EventInfo;
import com.cyrotec.app.log.ali.LogNullEmptyStrategy;
import com.cyrotec.app.stat.pageevent.PageEventActivity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AilLogStagUtils {
    /**
     * Shared hook for the PatchProxy.proxy checks at the top of all three methods; each method
     * passes its own distinct id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Uses the page variant, so stags added this way carry the THROW_FIELD strategies rather than
     * the default-based ones.
     */
    public static void addStagInfo(AliLogEntity mEntity) {
        // When the redirect reports the call as supported it has handled it, and the method's own
        // body is skipped.
        if (PatchProxy.proxy(new Object[]{mEntity}, null, changeQuickRedirect, true, 12494, new Class[]{AliLogEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity currentActivity = BaseYMTApp.getInstance().getCurrentActivity();
        // instanceof is false for null, so no activity at all simply adds nothing.
        if (currentActivity instanceof PageEventActivity) {
            // The cast relies on PageEventActivity implementing IYmtPage, and it runs outside any
            // try.
            addStagInfoFromPage(mEntity, (IYmtPage) currentActivity);
        }
    }

    public static void addStagInfoFromActivity(AliLogEntity mEntity, PageEventActivity pageActivity) {
        if (PatchProxy.proxy(new Object[]{mEntity, pageActivity}, null, changeQuickRedirect, true, 12495, new Class[]{AliLogEntity.class, PageEventActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty stag leaves the entity untouched. pageActivity is dereferenced here
        // before the try, so it must be non-null.
        if (TextUtils.isEmpty(pageActivity.getMyStag()))
            return;
        try {
            // The whole stag must be a JSON object. A JSON array or plain text throws here, the
            // outer catch takes it, and no stag field is added.
            JSONObject stagObject = new JSONObject(pageActivity.getMyStag());
            Iterator iterator = stagObject.keys();
            while (iterator.hasNext()) {
                // Each key writes only its own field, so key order does not matter. Keys outside
                // the seven cases fall through the switch and are ignored.
                String key = (String) iterator.next();
                switch (key) {

                    case "st_type":

                        // getString coerces non-string values, so {"st_type":3} is recorded as
                        // "3". The strategy and the "" default go to putEventInfo, which decides
                        // how an empty value is stored.
                        mEntity.putEventInfo(EventInfo.STAG_ST_TYPE, stagObject.getString(key), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
                        break;

                    case "st_channel":
                        mEntity.putEventInfo(EventInfo.STAG_ST_CHANNEL, stagObject.getString(key), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
                        break;

                    case "st_channel_l2":
                        mEntity.putEventInfo(EventInfo.STAG_ST_CHANNEL_L2, stagObject.getString(key), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
                        break;

                    case "st_channel_l3":
                        mEntity.putEventInfo(EventInfo.STAG_ST_CHANNEL_L3, stagObject.getString(key), LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, "");
                        break;

                    case "st_id":
                        // The numeric cases have their own try, so a bad value drops only that
                        // field and the loop goes on. For {"st_id":"abc","st_pos":2}, the st_id
                        // failure is logged and st_pos is still recorded as 2. A failure in a
                        // string case would instead reach the outer catch and end the loop.
                        try {
                            // getLong accepts both numbers and numeric strings, so "42" becomes
                            // 42L.
                            mEntity.putEventInfo(EventInfo.STAG_ST_ID, stagObject.getLong(key), LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
                        } catch (NumberFormatException e) {
                            LocalLog.log(e, "com/ymt360/app/stat/utils/AilLogStagUtils");
                            e.printStackTrace();
                        } catch (JSONException e) {
                            LocalLog.log(e, "com/ymt360/app/stat/utils/AilLogStagUtils");
                            e.printStackTrace();
                        }
                        break;

                    case "st_pos":
                        try {
                            mEntity.putEventInfo(EventInfo.STAG_ST_POS, stagObject.getLong(key), LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
                        } catch (NumberFormatException e) {
                            LocalLog.log(e, "com/ymt360/app/stat/utils/AilLogStagUtils");
                            e.printStackTrace();
                        } catch (JSONException e) {
                            LocalLog.log(e, "com/ymt360/app/stat/utils/AilLogStagUtils");
                            e.printStackTrace();
                        }
                        break;

                    case "st_related_id":
                        try {
                            mEntity.putEventInfo(EventInfo.STAG_ST_RELATED_ID, stagObject.getLong(key), LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
                        } catch (NumberFormatException e) {
                            LocalLog.log(e, "com/ymt360/app/stat/utils/AilLogStagUtils");
                            e.printStackTrace();
                        } catch (JSONException e) {
                            LocalLog.log(e, "com/ymt360/app/stat/utils/AilLogStagUtils");
                            e.printStackTrace();
                        }
                        break;

                }
            }
        } catch (Exception e) {
            // Stops processing the remaining keys; any fields already written earlier in the loop
            // stay on the entity.
            LocalLog.log(e, "com/ymt360/app/stat/utils/AilLogStagUtils");
            e.printStackTrace();
        }
    }

    public static void addStagInfoFromPage(AliLogEntity mEntity, IYmtPage pageActivity) {
        if (PatchProxy.proxy(new Object[]{mEntity, pageActivity}, null, changeQuickRedirect, true, 12496, new Class[]{AliLogEntity.class, IYmtPage.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same guard as the Activity variant: no stag means no fields, and pageActivity must be
        // non-null.
        if (TextUtils.isEmpty(pageActivity.getMyStag()))
            return;
        try {
            // The stag string is parsed afresh on every call; nothing is cached between log
            // entries.
            JSONObject stagObject = new JSONObject(pageActivity.getMyStag());
            Iterator iterator = stagObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                switch (key) {

                    case "st_type":
                        if (stagObject.get(key) != null) {
                            // Unlike addStagInfoFromActivity, this passes STRING_EMPTY_THROW_FIELD
                            // with a null default, so putEventInfo applies that strategy to empty
                            // values instead of the default-based one.
                            mEntity.putEventInfo(EventInfo.STAG_ST_TYPE, stagObject.getString(key), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);
                        }
                        break;

                    case "st_channel":
                        if (stagObject.get(key) != null) {
                            mEntity.putEventInfo(EventInfo.STAG_ST_CHANNEL, stagObject.getString(key), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);

                        }
                        break;

                    case "st_channel_l2":
                        if (stagObject.get(key) != null) {
                            mEntity.putEventInfo(EventInfo.STAG_ST_CHANNEL_L2, stagObject.getString(key), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);
                        }
                        break;

                    case "st_channel_l3":
                        if (stagObject.get(key) != null) {
                            mEntity.putEventInfo(EventInfo.STAG_ST_CHANNEL_L3, stagObject.getString(key), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);
                        }
                        break;

                    case "st_id":
                        if (stagObject.get(key) != null) {
                            // The per-field try keeps one malformed number from discarding the
                            // other stag keys that follow it.
                            try {
                                // Uses NUMBER_NULL_THROW_FIELD with no default, where the Activity
                                // variant uses NUMBER_NULL_DEFAULT with 0.
                                mEntity.putEventInfo(EventInfo.STAG_ST_ID, stagObject.getLong(key), LogNullEmptyStrategy.NUMBER_NULL_THROW_FIELD, null);
                            } catch (NumberFormatException e) {
                                LocalLog.log(e, "com/ymt360/app/stat/utils/AilLogStagUtils");
                                e.printStackTrace();
                            } catch (JSONException e) {
                                LocalLog.log(e, "com/ymt360/app/stat/utils/AilLogStagUtils");
                                e.printStackTrace();
                            }
                        }
                        break;

                    case "st_pos":
                        if (stagObject.get(key) != null) {
                            try {
                                mEntity.putEventInfo(EventInfo.STAG_ST_POS, stagObject.getLong(key), LogNullEmptyStrategy.NUMBER_NULL_THROW_FIELD, null);
                            } catch (NumberFormatException e) {
                                LocalLog.log(e, "com/ymt360/app/stat/utils/AilLogStagUtils");
                                e.printStackTrace();
                            } catch (JSONException e) {
                                LocalLog.log(e, "com/ymt360/app/stat/utils/AilLogStagUtils");
                                e.printStackTrace();
                            }
                        }
                        break;

                    case "st_related_id":
                        if (stagObject.get(key) != null) {
                            try {
                                mEntity.putEventInfo(EventInfo.STAG_ST_RELATED_ID, stagObject.getLong(key), LogNullEmptyStrategy.NUMBER_NULL_THROW_FIELD, null);
                            } catch (NumberFormatException e) {
                                LocalLog.log(e, "com/ymt360/app/stat/utils/AilLogStagUtils");
                                e.printStackTrace();
                            } catch (JSONException e) {
                                LocalLog.log(e, "com/ymt360/app/stat/utils/AilLogStagUtils");
                                e.printStackTrace();
                            }
                        }
                        break;

                }
            }
        } catch (Exception e) {
            // Catches a JSON parse failure or an error from a string case; as in the other
            // variant, fields already written are kept.
            LocalLog.log(e, "com/ymt360/app/stat/utils/AilLogStagUtils");
            e.printStackTrace();
        }
    }

}

/*
 * Keeps customer-service entries in the device address book: it builds the configured entity (or a
 * fallback) plus a fixed second entry, checks each one against the contacts provider, and writes
 * any missing contact or number. queryContactStatus is the shared probe. It sorts an entity into
 * one of four status codes, and syncContact, hasYmtPhones, hasYmtCustomerSevicePhone and
 * showAddContactTips branch on that code. Writes go through insertNewContact, which creates a new
 * raw contact with name and phone rows, or addMissingPhones, which adds phone rows to an existing
 * contact. The outcome is recorded in plugin preferences as stored and refused flags. hasRequested
 * separately limits a call-permission prompt to once per day, and every method first defers to the
 * patch proxy.
 */
package com.cyrotec.app.plugin.common.util;

import android.Manifest;
import android.app.AlarmManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.bugly.crashreport.CrashReport;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.plugin.common.YmtPluginApp;
import com.cyrotec.app.plugin.common.entity.YmtCallEntity;
import com.cyrotec.app.plugin.common.manager.ClientConfigManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;

public class ContactsUtil {

    /**
     * Handed to PatchProxy.proxy at the top of every method; when the proxy routes a call to a
     * patch, the method returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //读取手机通讯录的常量
    public static final Uri uri = ContactsContract.Contacts.CONTENT_URI;
    public static final Uri phone_data = Phone.CONTENT_URI;
    /**
     * Same string as Contacts.DISPLAY_NAME, so entity names are matched against each contact's
     * display name.
     */
    public static final String name = "display_name";
    /**
     * The _id column, read from the Contacts cursor as the contact id and, in addMissingPhones,
     * from the RawContacts cursor as the raw contact id.
     */
    public static final String phone_id = ContactsContract.Contacts._ID;
    public static final String phone_num = ContactsContract.CommonDataKinds.Phone.NUMBER;
    public static final String contact_id = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;
    public static final String type = ContactsContract.CommonDataKinds.Phone.TYPE;

    /**
     * Results of queryContactStatus: 1 means no contact rows were readable; 2 means no contact has
     * the entity's name, or that contact's phones were unreadable; 3 means a same-named contact
     * holds at least one of the entity's numbers; 4 means it holds none of them.
     */
    private static final int STATUS_NO_CONTACTS = 1;
    private static final int STATUS_ABSENT = 2;
    private static final int STATUS_PRESENT = 3;
    private static final int STATUS_PHONE_MISSING = 4;

    public static boolean writeYMTPhone() {
        // Patch hook: if the proxy reports the call as supported, its result is returned and
        // nothing below runs; the same pattern opens every method.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7461, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The configured entity, replaced by a default when incomplete, so entity is never null
        // here.
        YmtCallEntity entity = getOrDefaultEntity(ClientConfigManager.getYmtPhones());

        //默认加一条客服电话
        YmtCallEntity entity2 = new YmtCallEntity();
        entity2.name = "预制商城商家版官方客服";
        entity2.phones = new ArrayList<>();
        entity2.phones.add("4000000000");

        // 两个联系人都要写入，不能短路
        boolean synced = syncContact(entity);
        boolean synced2 = syncContact(entity2);
        // True only when both contacts were written or already present; a failure on either one
        // makes the caller see false.
        return synced && synced2;
    }

    /**
     * 该方法保证返回对象引用不为空
     */
    private static YmtCallEntity getOrDefaultEntity(YmtCallEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, null, changeQuickRedirect, true, 7462,
                new Class[]{YmtCallEntity.class}, YmtCallEntity.class);
        if (result.isSupported) {
            return (YmtCallEntity) result.result;
        }
        // Any missing piece discards the whole configured entity instead of filling in fields; for
        // example, a valid name with an empty phone list still yields the default name and both
        // default numbers.
        if (entity == null || TextUtils.isEmpty(entity.name) || entity.phones == null || entity.phones.size() == 0) {
            entity = new YmtCallEntity();
            entity.name = "预制商城商家版客户";
            entity.phones = new ArrayList<>();
            entity.phones.add("4000000000");
            entity.phones.add("01000000000");
        }
        return entity;
    }

    /**
     * 判断默认客服电话是否已存入通讯录
     */
    public static boolean hasYmtCustomerSevicePhone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7463, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The stored flag that insertNewContact sets skips the provider query entirely.
        if (YmtPluginApp.getPluginPrefrs().isYmtPhoneStored()) {
            return true;
        } else {
            YmtCallEntity entity = new YmtCallEntity();
            entity.name = "示例平台官方客服";
            entity.phones = new ArrayList<>();
            entity.phones.add("4000000000");
            int status = queryContactStatus(entity);
            // PHONE_MISSING also counts as having the contact, so a same-named entry is enough
            // even if its numbers differ.
            return STATUS_PRESENT == status || STATUS_PHONE_MISSING == status;
        }
    }

    public static boolean hasYmtPhones() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7464, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (YmtPluginApp.getPluginPrefrs().isYmtPhoneStored()) {
            return true;
        } else {
            // Same rule as above, applied to the configured or default entity.
            int status = queryContactStatus(getOrDefaultEntity(ClientConfigManager.getYmtPhones()));
            return STATUS_PRESENT == status || STATUS_PHONE_MISSING == status;
        }
    }


    /**
     * 向通讯录中插入一条客服电话
     */
    private static boolean syncContact(YmtCallEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, null, changeQuickRedirect, true, 7465,
                new Class[]{YmtCallEntity.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ContentResolver resolver = BaseYMTApp.getInstance().getContentResolver();
        Cursor contactsCursor = null;
        try {
            // Full contacts query used only to choose between inserting and updating;
            // queryContactStatus runs its own separate query.
            contactsCursor = resolver.query(uri, new String[]{name, phone_id}, null, null, null);

            // Empty or unreadable address book: go straight to creating the contact.
            if (contactsCursor == null || contactsCursor.getCount() == 0) {
                if (contactsCursor != null)
                    contactsCursor.close();
                return insertNewContact(entity);
            } else {
                // A fresh cursor sits before the first row, and moving back keeps it there, so the
                // moveToNext loop in addMissingPhones starts at row 0.
                contactsCursor.moveToPrevious();
                int status = queryContactStatus(entity);
                if (status == STATUS_PHONE_MISSING) {
                    return addMissingPhones(resolver, contactsCursor, entity);
                } else if (status == STATUS_PRESENT) {
                    return true;
                } else {
                    // ABSENT and NO_CONTACTS both lead to a brand-new contact; the cursor is
                    // closed first because insertNewContact does not use it.
                    if (contactsCursor != null)
                        contactsCursor.close();
                    return insertNewContact(entity);
                }
            }
        } catch (Exception e) {
            // Any provider or permission exception reports failure, and the finally block still
            // closes the cursor.
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/ContactsUtil");
            e.printStackTrace();
            return false;
        } finally {
            if (contactsCursor != null) contactsCursor.close();
        }
    }

    /**
     * Walks the contacts cursor from its current position. For every contact whose display name
     * equals entity.name, it compares the stored numbers with entity.phones and inserts each
     * missing one as a mobile number on that contact's first raw contact. Returns true on every
     * path except an exception, which propagates to syncContact.
     */
    private static boolean addMissingPhones(ContentResolver resolver, Cursor contactsCursor, YmtCallEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resolver, contactsCursor, entity}, null,
                changeQuickRedirect, true, 7466,
                new Class[]{ContentResolver.class, Cursor.class, YmtCallEntity.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        while (contactsCursor.moveToNext()) {
            String contact_name = contactsCursor.getString(contactsCursor.getColumnIndex(name));
            if (contact_name != null && contact_name.equals(entity.name)) {
                String id = contactsCursor.getString(contactsCursor.getColumnIndex(phone_id));
                // Phone rows for this contact, filtered by contact_id; column 0 is the number.
                Cursor phoneCursor = resolver.query(phone_data, new String[]{phone_num, type}, contact_id + "=?", new String[]{id}, null);
                for (String phone : entity.phones) {
                    int phoneStatus = STATUS_ABSENT;
                    // Unreadable phone rows: a new contact is created instead, and the remaining
                    // numbers of this entity are skipped.
                    if (phoneCursor == null) {
                        insertNewContact(entity);
                        break;
                    } else if (phoneCursor.moveToFirst()) {
                        do {
                            // Exact string equality, so a number stored with different formatting
                            // is treated as absent and added again.
                            if (phoneCursor.getString(0).equals(phone)) {
                                phoneStatus = STATUS_PRESENT;
                            }
                        } while (phoneCursor.moveToNext());
                    }
                    if (phoneStatus == STATUS_ABSENT) {
                        ContentValues values = new ContentValues();
                        Cursor rawContactsCursor = resolver.query(RawContacts.CONTENT_URI, null, contact_id + "=?", new String[]{id}, null);
                        if (rawContactsCursor == null) continue;
                        rawContactsCursor.moveToFirst();
                        // No raw contact behind this contact: stop and report success without
                        // writing anything.
                        if (rawContactsCursor.getCount() == 0) {
                            if (rawContactsCursor != null)
                                rawContactsCursor.close();
                            if (phoneCursor != null)
                                phoneCursor.close();
                            return true;
                        }
                        String rawContactId = rawContactsCursor.getString(rawContactsCursor.getColumnIndex(phone_id));
                        values.clear();
                        // Each missing number becomes its own phone-type Data row attached to the
                        // raw contact.
                        values.put(Data.RAW_CONTACT_ID, rawContactId);
                        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                        values.put(Phone.NUMBER, phone);
                        values.put(Phone.TYPE, Phone.TYPE_MOBILE);
                        resolver.insert(Data.CONTENT_URI, values);
                        if (rawContactsCursor != null) rawContactsCursor.close();
                    }
                }
                if (phoneCursor != null) phoneCursor.close();
            }
        }
        try {
            if (contactsCursor != null) {
                contactsCursor.close();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/ContactsUtil");
        }
        return true;
    }

    /**
     * Creates a raw contact from an empty ContentValues, then attaches a StructuredName row with
     * entity.name as the given name and one mobile Phone row per number. It records in preferences
     * whether the write was accepted (the refuse flag) and, when the last phone insert succeeded,
     * that the number is stored.
     */
    private static boolean insertNewContact(YmtCallEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, null, changeQuickRedirect, true, 7467,
                new Class[]{YmtCallEntity.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ContentValues values = new ContentValues();
        Uri uri1 = null;
        try {
            uri1 = BaseYMTApp.getAppContext().getContentResolver().insert(RawContacts.CONTENT_URI, values);
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/ContactsUtil");
            CrashReport.postCatchedException(e);
        }
        // A null URI, including one left by the caught insert failure, is reported to the user as
        // a missing contacts-write permission.
        if (uri1 == null) {
            ToastUtil.show("没有写入通讯录权限，未能写入");
            return false;
        }
        // Stays 0 if the returned URI has no parseable id; the later rows are still inserted with
        // that id.
        long rawContactId = 0;
        try {
            rawContactId = ContentUris.parseId(uri1);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/ContactsUtil");
            Trace.error("wirte contacts fail", e.getMessage(), "com/ymt360/app/plugin/common/util/ContactsUtil");
        }
        values.clear();
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.GIVEN_NAME, entity.name);
        // The name insert decides success: a non-null URI means the provider accepted the write.
        if (BaseYMTApp.getAppContext().getContentResolver().insert(Data.CONTENT_URI, values) != null) {
            uri1 = null;
            for (String phone : entity.phones) {
                values.clear();
                values.put(Data.RAW_CONTACT_ID, rawContactId);
                values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
                values.put(Phone.NUMBER, phone);
                values.put(Phone.TYPE, Phone.TYPE_MOBILE);
                uri1 = BaseYMTApp.getAppContext().getContentResolver().insert(Data.CONTENT_URI, values);
            }
            // Only the last phone insert's URI is checked; with an empty phone list uri1 stays
            // null and the stored flag is not set.
            if (uri1 != null) {
                YmtPluginApp.getPluginPrefrs().setYmtPhoneStored(true);
            }
            YmtPluginApp.getPluginPrefrs().setKeyUserRefuseStoreYmtPhone(false);
            return true;
        } else {
            // A rejected name insert is recorded as the user refusing, and showAddContactTips
            // consults that flag.
            YmtPluginApp.getPluginPrefrs().setKeyUserRefuseStoreYmtPhone(true);
            return false;
        }
    }

    /**
     * 判断是否给出将客服电话添加到通讯录的提示
     */
    public static boolean showAddContactTips() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7468, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //STATUS_ABSENT或STATUS_PHONE_MISSING时提示
        //STATUS_NO_CONTACTS时，只有号码未存储且用户未拒绝才提示
        //STATUS_PRESENT时不提示
        YmtCallEntity entity = getOrDefaultEntity(ClientConfigManager.getYmtPhones());

        //默认加一条客服电话
        YmtCallEntity entity2 = new YmtCallEntity();
        entity2.name = "示例平台官方客服";
        entity2.phones = new ArrayList<>();
        entity2.phones.add("4000000000");

        // Status of the configured or default entity.
        int status = queryContactStatus(entity);
        if (status == STATUS_PRESENT) {
            status = STATUS_PRESENT;
        }

        int status2 = queryContactStatus(entity2);
        // The fixed entry's status takes over unless it is PRESENT, so a tip shows whenever either
        // entry is not present. For example, configured PRESENT with fixed PHONE_MISSING gives 4
        // and returns true, while both PRESENT returns false.
        if (status2 != STATUS_PRESENT) {
            status = status2;
        }

        if (status == STATUS_PRESENT) {
            return false;
        } else if (status == STATUS_ABSENT) {
            return true;
        } else if (status == STATUS_NO_CONTACTS) {
            return !YmtPluginApp.getPluginPrefrs().isYmtPhoneStored() && !YmtPluginApp
                    .getPluginPrefrs().isUserRefuseStoreYmtPhone();
        }
        // PHONE_MISSING reaches this point and shows the tip.
        return true;
    }

    /**
     * 判断是否要请求拨打电话权限，一天只提醒一次
     */
    public static boolean hasRequested() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7469, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Time of the last prompt in epoch milliseconds, keyed by the CALL_PHONE permission
        // string; it is 0 when never recorded, so the first call always passes.
        long lastRequestTime = AppPreferences.getInstance().getSharedPreferences().getLong(Manifest.permission.CALL_PHONE, 0);

        long currentTime = System.currentTimeMillis();
        // INTERVAL_DAY is 86,400,000 ms. For example, after a prompt recorded at time T, calls
        // return false until more than 24 hours have passed, then return true once and reset the
        // timestamp.
        if (currentTime - lastRequestTime > AlarmManager.INTERVAL_DAY) {
            // commit() writes synchronously, so the new timestamp is persisted before true is
            // returned.
            AppPreferences.getInstance().getSharedPreferences().edit().putLong(Manifest.permission.CALL_PHONE, System.currentTimeMillis()).commit();
            return true;
        }
        return false;
    }

    /**
     * 查询联系人及其号码在通讯录中的状态
     */
    private static int queryContactStatus(YmtCallEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, null, changeQuickRedirect, true, 7470,
                new Class[]{YmtCallEntity.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Only the first contact whose display name equals entity.name is examined; its result is
        // returned at once, and later same-named contacts are ignored.
        ContentResolver resolver = BaseYMTApp.getAppContext().getContentResolver();
        Cursor contactsCursor = null;
        try {
            contactsCursor = resolver.query(uri, new String[]{name, phone_id}, null, null, null);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/ContactsUtil");
        }
        // A failed query is logged and treated like an empty address book.
        if (contactsCursor == null || contactsCursor.getCount() == 0) {
            if (contactsCursor != null)
                try {
                    contactsCursor.close();
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/plugin/common/util/ContactsUtil");
                }
            return STATUS_NO_CONTACTS;
        } else {
            contactsCursor.moveToPrevious();
            while (contactsCursor.moveToNext()) {
                String contact_name = contactsCursor.getString(contactsCursor.getColumnIndex(name));
                if (contact_name != null && contact_name.equals(entity.name)) {
                    String id = contactsCursor.getString(contactsCursor.getColumnIndex(phone_id));
                    Cursor phoneCursor = resolver.query(phone_data, new String[]{phone_num, type}, contact_id + "=?", new String[]{id}, null);
                    // Phone rows unreadable for the matching contact: reported as ABSENT, which
                    // syncContact answers by creating a new contact.
                    if (phoneCursor == null) {
                        if (contactsCursor != null)
                            try {
                                contactsCursor.close();
                            } catch (Exception e) {
                                LocalLog.log(e, "com/ymt360/app/plugin/common/util/ContactsUtil");
                            }
                        return STATUS_ABSENT;
                    } else {
                        // Starts as PHONE_MISSING and becomes PRESENT when any entity number
                        // matches; for example, phones [A, B] against stored [B] gives PRESENT.
                        int phoneStatus = STATUS_PHONE_MISSING;
                        for (String phone : entity.phones) {
                            // Rewind before each entity number so every number is compared against
                            // all stored rows.
                            phoneCursor.moveToPosition(-1);
                            while (phoneCursor.moveToNext()) {
                                if (phoneCursor.getString(0).equals(phone)) {
                                    if (contactsCursor != null)
                                        try {
                                            contactsCursor.close();
                                        } catch (Exception e) {
                                            LocalLog.log(e, "com/ymt360/app/plugin/common/util/ContactsUtil");
                                            contactsCursor = null;
                                        }
                                    if (resolver != null) {
                                        resolver = null;
                                    }
                                    phoneStatus = STATUS_PRESENT;
                                }
                            }

                        }

                        if (phoneCursor != null)
                            phoneCursor.close();
                        if (contactsCursor != null)
                            try {
                                contactsCursor.close();
                            } catch (Exception e) {
                                LocalLog.log(e, "com/ymt360/app/plugin/common/util/ContactsUtil");
                            }
                        return phoneStatus;
                    }
                }
            }
            if (contactsCursor != null)
                try {
                    contactsCursor.close();
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/plugin/common/util/ContactsUtil");
                }
            // No contact carries the entity's name.
            return STATUS_ABSENT;
        }
    }


}

/*
 * Base response that fills itself from a server JSON object. populateUsingJSONObject parses the
 * JSON with Gson into a fresh instance of the runtime class. It then copies every field that
 * getAllFields finds from that instance onto this one. Two layouts are handled, chosen by whether
 * the class chain declares a field named result: if it does, the whole object is parsed; if not,
 * the nested result object, or the whole object when that is absent, is parsed and status is read
 * from the top level.
 */
package com.cyrotec.app.internet.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YmtResponse implements IAPIResponse {
    /**
     * Zero means success, and any other value makes isStatusError true.
     */
    protected int status;
    protected String msg;
    protected String user_msg;
    private static Gson mGson = new Gson();
    /**
     * Raw JSON text captured at population. The field copy skips it, so the captured text
     * survives.
     */
    protected String toString;
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String FIELD_STATUS = "status";
    private static final String FIELD_RESULT = "result";

    @Override
    public boolean isStatusError() {
        return status != 0;
    }

    /**
     * @return 状态码
     */
    public int getStatus() {
        return status;
    }

    /**
     * @return 错误信息
     */
    public String getMsg() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 512, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // msg wins when non-empty. For example, msg "" and user_msg "busy" gives "busy", and both
        // empty gives null.
        return getNoEmptyString(msg, user_msg);
    }

    public String getNoEmptyString(String... names) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{names}, this, changeQuickRedirect, false, 513,
                new Class[]{String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Only a null array returns early here; null or empty elements are skipped by
        // TextUtils.isEmpty, and if all are skipped the result is null.
        if (names == null) {
            return null;
        }

        for (String string : names) {
            if (!TextUtils.isEmpty(string)) {
                return string;
            }
        }

        return null;
    }

    @Override
    public IAPIObject commonResponseData() {
        return null;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 514, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Until populateUsingJSONObject runs, toString is null, so the current fields are
        // serialized with Gson.
        if (TextUtils.isEmpty(toString))
            return !(mGson instanceof Gson) ? mGson.toJson(this) : NBSGsonInstrumentation.toJson(mGson, this);
        else
            return toString;
    }

    /**
     * 如果提供了 result字段 ，将json转换object对象 ,兼容 2，3两种返回数据的方式
     * 一种 status = -1
     * result {}
     * 或者
     * status = -1
     * 其他字段
     */
    @Override
    public void populateUsingJSONObject(JSONObject jsonObject) throws JSONException {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 515,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }

        // Stored before parsing, so the raw input is kept even if a later step throws.
        toString = !(jsonObject instanceof JSONObject) ? jsonObject.toString()
                : NBSJSONObjectInstrumentation.toString(jsonObject);

        Class clazz = getClass();
        // Searches the whole class chain, so a result field declared in a subclass or in any
        // superclass selects the first layout.
        Field[] fds = getAllFields(this);
        Field field = null;
        if (fds != null) {
            for (Field fd : fds) {
                if (FIELD_RESULT.equals(fd.getName())) {
                    field = fd;
                    break;
                }
            }
        }

        YmtResponse ymtResponse;
        // With a result field, the full JSON is parsed, and Gson maps the top-level status and
        // result directly onto the class.
        if (field != null) {
            String json = !(jsonObject instanceof JSONObject) ? jsonObject.toString()
                    : NBSJSONObjectInstrumentation.toString(jsonObject);
            ymtResponse = (YmtResponse) (!(mGson instanceof Gson) ? mGson.fromJson(json, clazz)
                    : NBSGsonInstrumentation.fromJson(mGson, json, clazz));
        } else {
            // optJSONObject returns null when result is missing or is not an object, and the whole
            // object is then parsed.
            JSONObject resultObject = jsonObject.optJSONObject(FIELD_RESULT);
            if (resultObject == null) {  //如果没有result字段  就转换object  ， 兼容2，3两种方式
                resultObject = jsonObject;
            }

            String json = !(resultObject instanceof JSONObject) ? resultObject.toString()
                    : NBSJSONObjectInstrumentation.toString(resultObject);
            ymtResponse = (YmtResponse) (!(mGson instanceof Gson) ? mGson.fromJson(json, clazz)
                    : NBSGsonInstrumentation.fromJson(mGson, json, clazz));
            // Status sits outside the nested object, so it is read separately, and optInt gives 0
            // when it is absent. Example: {"status":-1,"result":{"a":1}} parses {"a":1} into the
            // class and then sets status to -1.
            ymtResponse.status = jsonObject.optInt(FIELD_STATUS);//ymtResponse的status从jsonObject里面获取
        }


        status = ymtResponse.status;

        // Overwrites this object's fields, including inherited msg and user_msg, with the parsed
        // instance's values. A field that cannot be set is logged and skipped, and the rest still
        // copy.
        Field[] allFields = getAllFields(this);
        for (Field fieldToCopy : allFields) {
            try {
                // Skipped so the raw text stored above is not replaced by the parsed instance's
                // empty toString.
                if ("toString".equals(fieldToCopy.getName())) {
                    continue;
                }

                fieldToCopy.setAccessible(true);
                Object value = fieldToCopy.get(ymtResponse);
                fieldToCopy.setAccessible(true);
                fieldToCopy.set(this, value);
            } catch (IllegalAccessException e) {
                LocalLog.log(e, "com/ymt360/app/internet/api/YmtResponse");

                e.printStackTrace();
            }
        }

    }

    /**
     * Gathers the declared fields of the object's class and then of each superclass in turn,
     * subclass first. Private and static fields are included, and a name declared at two levels
     * appears twice.
     */
    public static Field[] getAllFields(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 516,
                new Class[]{Object.class}, Field[].class);
        if (result.isSupported) {
            return (Field[]) result.result;
        }
        Class clazz = object.getClass();
        List<Field> fieldList = new ArrayList<>();
        while (clazz != null) {
            fieldList.addAll(new ArrayList<>(Arrays.asList(clazz.getDeclaredFields())));
            clazz = clazz.getSuperclass();
        }
        Field[] fields = new Field[fieldList.size()];
        fieldList.toArray(fields);
        return fields;
    }
}

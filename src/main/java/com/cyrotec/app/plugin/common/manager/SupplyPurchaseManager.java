/*
 * Serves the supply/purchase settings stored under the key "supply_purchase_config" as typed
 * objects, and broadcasts changes to a supply's favorite state. Each getter first calls
 * PatchProxy.proxy and returns the patch's result when isSupported is true; otherwise it reads the
 * raw JSON through getSupplyPurchaseConfigs, parses it in parseConfig, and caches one part of the
 * result in a field of the single shared instance. A cached field is set only when parsing
 * succeeds and that part is non-null, so a failed parse is retried on the next call. The two
 * lookup-by-id methods sit on top of the cached lists.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.plugin.common.entity.ExtraEntity;
import com.cyrotec.app.plugin.common.entity.IdNameEntity;
import com.cyrotec.app.plugin.common.entity.ServiceTagEntity;
import com.cyrotec.app.plugin.common.entity.SupplyPurchaseConfigEntity;
import com.cyrotec.app.plugin.common.entity.SupplyPurchaseOptionEntity;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <pre>
 *     desc   : 供应管理
 * </pre>
 */
public class SupplyPurchaseManager {
    public static final String INTENTEDITITEM = "intentedititem";
    public static final String INTENTREMOVEITEM = "intentremoveitem";
    public static final String INTENTADDVIDEO = "intentaddvideo";
    public static final String INTENTPUBSUPPLY = "intentpubsupply";
    public static final String POSITION = "POSITION";
    public static final String PRODUCT_ID = "PRODUCT_ID";
    public static final String ON_SALE = "ON_SALE";
    public static final String SUPPLY_ID = "SUPPLY_ID";
    public static final String INTENT_PRODUCT_PROPERTY_DONE = "INTENT_PRODUCT_PROPERTY_DONE";
    //商品下架
    public static final int saleClose = 0;
    //商品上架
    public static final int saleOpen = 1;
    //供应收藏变化通知中的供应id
    public static final String INTENT_EXTRA_KEY_SUPPLY_ID = "supply_id";
    //是否添加
    public static final String INTENT_EXTRA_KEY_IS_ADDED = "is_added";
    public static final String INTENT_ACTION_FAV_SUPPLY_CHANGED = "favor_supply_changed";
    /**
     * Passed to every PatchProxy.proxy call in this class, with a distinct method number per
     * method, so that a patch can supply a method's result in place of its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lazily created by getInstance and then shared by all callers, so the cached config fields
     * below live for the life of the process.
     */
    private static SupplyPurchaseManager instance;

    /**
     * Stays null until ymtUnits parses a config that has units; later calls return this same list
     * without re-parsing.
     */
    private ArrayList<IdNameEntity> units; //单位

    private ArrayList<SupplyPurchaseOptionEntity> agriResLogisticsOptions; //多上架物流配送方式

    private ArrayList<Integer> agriResPackagingUnits; //多上架包装转运箱单位

    private ArrayList<ServiceTagEntity> serviceTags; //服务

    /**
     * Filled by getLogistics and read by getLogisticsOption, so both see the same parsed object
     * once it is cached.
     */
    private ExtraEntity logistics; //物流配送方式

    private SupplyPurchaseManager() {

    }

    public static SupplyPurchaseManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5914, new Class[0], SupplyPurchaseManager.class);
        if (result.isSupported) {
            return (SupplyPurchaseManager) result.result;
        }
        // The check-then-create has no locking, so the single-instance rule holds only while
        // callers reach this from one thread.
        if (instance == null) {
            instance = new SupplyPurchaseManager();
        }
        return instance;
    }

    private SupplyPurchaseConfigEntity parseConfig(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 5915, new Class[]{String.class}, SupplyPurchaseConfigEntity.class);
        if (result.isSupported) {
            return (SupplyPurchaseConfigEntity) result.result;
        }
        // A new Gson is built on every call, but the callers invoke this only while their cached
        // field is still null.
        Gson gson = new Gson();
        SupplyPurchaseConfigEntity supplyPurchaseConfigEntity = null;
        try {
            if (gson instanceof Gson) {
                // Parsing goes through the NBSGsonInstrumentation wrapper, which is handed the
                // Gson instance along with the JSON string and target class.
                supplyPurchaseConfigEntity = NBSGsonInstrumentation.fromJson(gson, str, SupplyPurchaseConfigEntity.class);
                return supplyPurchaseConfigEntity;
            } else {
                supplyPurchaseConfigEntity = gson.fromJson(str, SupplyPurchaseConfigEntity.class);
                return supplyPurchaseConfigEntity;
            }
        } catch (Exception e) {
            // Any parse exception, including malformed JSON, is logged and leads to a null return,
            // so callers must null-check the result before reading its fields.
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/SupplyPurchaseManager");
            return supplyPurchaseConfigEntity;
        }
    }

    public ArrayList<IdNameEntity> ymtUnits() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5916, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // A null cache triggers a parse; if the config is missing or has no units, units stays
        // null and the caller gets null again.
        if (units == null) {
            SupplyPurchaseConfigEntity parseConfig = parseConfig(getSupplyPurchaseConfigs());
            if (parseConfig != null) {
                units = parseConfig.units;
            }
        }
        return units;
    }

    public ExtraEntity getLogistics() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5917, new Class[0], ExtraEntity.class);
        if (result.isSupported) {
            return (ExtraEntity) result.result;
        }
        // The error trace is written only when the whole config fails to parse, not when the
        // config parses but has no logistics part.
        if (logistics == null) {
            SupplyPurchaseConfigEntity parseConfig = parseConfig(getSupplyPurchaseConfigs());
            if (parseConfig != null) {
                logistics = parseConfig.logistics;
            } else {
                Trace.error("logistics config unavaliable", "logistics null", "com/ymt360/app/plugin/common/manager/SupplyPurchaseManager");
            }
        }
        return logistics;
    }

    public SupplyPurchaseOptionEntity getLogisticsOption(int optionId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(optionId)}, this, changeQuickRedirect, false, 5918, new Class[]{Integer.TYPE}, SupplyPurchaseOptionEntity.class);
        if (result.isSupported) {
            return (SupplyPurchaseOptionEntity) result.result;
        }
        // Reuses the cached logistics object, parsing the config on first use.
        ExtraEntity logistics2 = getLogistics();
        SupplyPurchaseOptionEntity supplyPurchaseOptionEntity = null;
        if (logistics2 != null) {
            List<SupplyPurchaseOptionEntity> options = logistics2.getOptions();
            if (options != null && options.size() > 0) {
                Iterator<SupplyPurchaseOptionEntity> iterator = options.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    SupplyPurchaseOptionEntity option = iterator.next();
                    // Returns the first option whose option_id matches; for options with ids 1, 2
                    // and 3, optionId 2 gives the second entry, while 5 gives null. With duplicate
                    // ids the earliest entry wins.
                    if (option.option_id == optionId) {
                        supplyPurchaseOptionEntity = option;
                        break;
                    }
                }
            } else {
                // A null or empty option list is traced separately from a null logistics object,
                // so the two failure causes can be told apart in logs.
                Trace.error("logistics config unavaliable", "options empty", "com/ymt360/app/plugin/common/manager/SupplyPurchaseManager");
            }
        } else {
            Trace.error("logistics config unavaliable", "logistics null", "com/ymt360/app/plugin/common/manager/SupplyPurchaseManager");
        }
        return supplyPurchaseOptionEntity;
    }

    public ArrayList<SupplyPurchaseOptionEntity> getAgriResLogisticsOptions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5919, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        if (agriResLogisticsOptions == null) {
            SupplyPurchaseConfigEntity parseConfig = parseConfig(getSupplyPurchaseConfigs());
            // Both the parsed config and its agri_res part must be non-null before
            // logistics_options can be read; otherwise the cache stays null.
            if (!(parseConfig == null || parseConfig.agri_res == null)) {
                agriResLogisticsOptions = parseConfig.agri_res.logistics_options;
            }
        }
        return agriResLogisticsOptions;
    }

    public SupplyPurchaseOptionEntity getAgriResLogisticsOptionById(int optionId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(optionId)}, this, changeQuickRedirect, false, 5920, new Class[]{Integer.TYPE}, SupplyPurchaseOptionEntity.class);
        if (result.isSupported) {
            return (SupplyPurchaseOptionEntity) result.result;
        }
        SupplyPurchaseOptionEntity supplyPurchaseOptionEntity = null;
        // The first call may parse and cache the list; the second call on the next line then
        // returns that cached list rather than parsing again.
        if (getAgriResLogisticsOptions() != null) {
            Iterator<SupplyPurchaseOptionEntity> iterator = getAgriResLogisticsOptions().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                SupplyPurchaseOptionEntity option = iterator.next();
                // Matches on option_id the same way as getLogisticsOption, returning the first hit
                // or null when none matches or the list is unavailable.
                if (option.option_id == optionId) {
                    supplyPurchaseOptionEntity = option;
                    break;
                }
            }
        }
        return supplyPurchaseOptionEntity;
    }

    public ArrayList<Integer> getAgriResPackagingUnits() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5921, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        if (agriResPackagingUnits == null) {
            SupplyPurchaseConfigEntity parseConfig = parseConfig(getSupplyPurchaseConfigs());
            // Uses the same null guard as getAgriResLogisticsOptions, since both read from
            // agri_res.
            if (!(parseConfig == null || parseConfig.agri_res == null)) {
                agriResPackagingUnits = parseConfig.agri_res.packaging_units;
            }
        }
        return agriResPackagingUnits;
    }

    public static void favoriteSupplyChanged(boolean added, long supplyId) {
        // The boolean is passed to the patch check as a Byte of 1 or 0 and the id as a boxed Long,
        // matching the Boolean.TYPE and Long.TYPE signature.
        if (PatchProxy.proxy(new Object[]{new Byte(added ? (byte) 1 : 0), new Long(supplyId)}, null, changeQuickRedirect, true, 5922, new Class[]{Boolean.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent yMTIntent = new YMTIntent(INTENT_ACTION_FAV_SUPPLY_CHANGED);
        // The literal keys "supply_id" and "is_added" are the same strings as
        // INTENT_EXTRA_KEY_SUPPLY_ID and INTENT_EXTRA_KEY_IS_ADDED, which receivers use to read
        // the extras.
        yMTIntent.putExtra("supply_id", supplyId);
        yMTIntent.putExtra("is_added", added);
        // LocalBroadcastManager delivers the intent only to receivers registered in this app's
        // process for INTENT_ACTION_FAV_SUPPLY_CHANGED.
        LocalBroadcastManager.getInstance(BaseYMTApp.getAppContext()).sendBroadcast(yMTIntent);
    }

    public String getSupplyPurchaseConfigs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5923, new Class[0], String.class);
        // Returns the raw JSON string without caching it, so every parse by the getters reads the
        // current value from UniversalConfigManager.
        return result.isSupported ? (String) result.result : UniversalConfigManager.getInstance().getYmtConfig("supply_purchase_config");
    }

    public ArrayList<ServiceTagEntity> getServiceTagConfigs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5924, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        if (serviceTags == null) {
            SupplyPurchaseConfigEntity parseConfig = parseConfig(getSupplyPurchaseConfigs());
            // serviceTags is cached only when the config parses and contains service_tags, so an
            // absent section causes a re-parse on every call.
            if (!(parseConfig == null || parseConfig.service_tags == null)) {
                serviceTags = parseConfig.service_tags;
            }
        }
        return serviceTags;
    }
}

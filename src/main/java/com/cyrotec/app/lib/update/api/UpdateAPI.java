/*
 * Defines the payloads for three update endpoints: a version check, an acknowledgement of an
 * update's outcome, and a lazy-plugin refresh. Each request fills its fields in its constructor
 * from the app singleton, plugin manager, preferences and device info, so those must be ready
 * before a request is built. The check and lazy-plugin requests both send the plugin manager's map
 * of lazy-plugin versions, and their responses return maps of names to LazyPlugin entries.
 * Response getters turn integer switches into flags where 1 means true.
 */
package com.cyrotec.app.lib.update.api;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.entity.LazyPlugin;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.lib.update.apiEntity.UpdateDeviceInfoEntity;
import com.cyrotec.app.lib.update.apiEntity.UpdateMessageEntity;
import com.cyrotec.app.lib.update.apiEntity.UpdatePackageInfoEntity;
import com.cyrotec.app.mass.manager.ChannelUtil;
import com.cyrotec.app.mass.manager.DeviceInfoManager;
import com.cyrotec.app.pd.AppPreferences;

import java.util.Map;

/**
 * 检查更新
 */
public class UpdateAPI {
    /**
     * Posted to the sys/check path; the response type is UpdateResponse, as given by the
     * YmtRequest type argument.
     */
    @Post(value = "sys/check")
    public static class UpdateRequest extends YmtRequest<UpdateResponse> {
        String main_channel;
        int  main_function_code;
        int main_version;
        int plugin_version;
        int plugin_function_code;
        String exception;
        /**
         * Version of each lazy plugin keyed by name, read from the plugin manager when the request
         * is built.
         */
        Map<String, Integer> lazy_plugin;
        int bw;
        int app_id;

        /**
         * Only the two versions come from the caller; channel, function codes, app id, lazy
         * versions and the last stored exception are read here, so the request holds a snapshot
         * taken at construction.
         */
        public UpdateRequest(int mainVersion, int pluginVersion) {
            app_id = BaseYMTApp.getInstance().getConfigProvider().getAppId();
            main_channel = ChannelUtil.resolveChannel(BaseYMTApp.getAppContext());
            main_function_code = BaseYMTApp.getInstance().getAppInfoProvider().getMainFunctionCode();
            plugin_function_code = PluginManager.getInstance().getPluginSetInfo().functionCode;
            this.main_version = mainVersion;
            this.plugin_version = pluginVersion;
            lazy_plugin = PluginManager.getInstance().getLazyPluginVersions();
            exception = AppPreferences.getInstance().getLastException();

            // 64 for arm64-v8a devices, otherwise 32
            bw = "arm64-v8a".equals(DeviceInfoManager.getInstance().getCpuAbi()) ? 64 : 32;
        }
    }

    public static class UpdateResponse extends YmtResponse {
        /**
         * Hotfix hook used by isPlugin: PatchProxy can supply a replacement result for that method
         * when a patch for it is installed.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        String host_version_name;
        String host_release_note;

        String host_url;
        int host_size;
        String host_md5;
        int is_host_force;
        String host_patch_url;
        String host_patch_md5;

        String plugin_url;
        String plugin_md5;
        String plugin_patch_url;
        String plugin_patch_md5;
        int is_plugin_wait;//是否在加载前等待更新（0：不等待；1：等待），默认为0
        String hotfix_patch_url;
        String hotfix_patch_md5;
        int is_delta;  //是否使用插件差分包（1：是，0：否）
        int is_plugin;
        /**
         * Initialised to 1, so a freshly constructed response reports isFatal as true until fatal
         * is set to something else, such as 0.
         */
        int fatal = 1;

        public int getIs_plugin_wait() {
            return is_plugin_wait;
        }

        public void setIs_plugin_wait(int is_plugin_wait) {
            this.is_plugin_wait = is_plugin_wait;
        }

        /**
         * Public, and getLazyPlugin returns this same map rather than a copy.
         */
        public Map<String, LazyPlugin> lazy_plugin;

        public Map<String, LazyPlugin> getLazyPlugin() {
            return lazy_plugin;
        }

        /**
         * Only the value 1 counts; 0, 2 or any other value reads as false.
         */
        public boolean isDelta(){
            return is_delta ==1;
        }

        public String getHost_release_note() {
            return host_release_note;
        }

        public String getHost_patch_url() {
            return host_patch_url;
        }

        public String getHost_patch_md5() {
            return host_patch_md5;
        }

        public String getHost_url() {
            return host_url;
        }

        public String getHost_md5() {
            return host_md5;
        }

        public boolean isFatal(){
            return fatal == 1;
        }

        /**
         * Same test as isForceHost; both are true only when is_host_force equals 1.
         */
        public boolean isHostForce() {
            return is_host_force == 1;
        }



        public String getHost_version_name() {
            return host_version_name;
        }

        public int getHost_size() {
            return host_size;
        }

        public String getHotfix_patch_url() {
            return hotfix_patch_url;
        }

        public String getHotfix_patch_md5() {
            return hotfix_patch_md5;
        }

        public boolean isPlugin() {
            // The id 887 selects this method in the patch dispatch; when isSupported is set, the
            // patched value is returned and the local check is skipped.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 887,
                    new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // A plugin update exists when either the full package URL or the patch URL is
            // non-empty; null and "" both count as absent, so two empty URLs give false.
            return !TextUtils.isEmpty(plugin_url) ||  !TextUtils.isEmpty(plugin_patch_url);
        }

        public boolean isForceHost() {
            return is_host_force == 1;
        }

        public String getPlugin_patch_url() {
            return plugin_patch_url;
        }

        public String getPlugin_patch_md5() {
            return plugin_patch_md5;
        }

        public String getPlugin_url() {
            return plugin_url;
        }

        public String getPlugin_md5() {
            return plugin_md5;
        }

        /**
         * Stores the flag in the 1/0 integer form that isDelta tests, so a true passed here reads
         * back as true.
         */
        public void setIs_delta(boolean isDelta) {
            this.is_delta = isDelta?1:0;
        }
    }

    @Post(value = "sys/update_ack")
    public static class UpdateAckRequest extends YmtRequest<UpdateAckResponse> {

        public int app_id;
        public String reference_logid;
        public int status;

        public UpdatePackageInfoEntity package_info;
        public UpdateDeviceInfoEntity device_info;
        public UpdateMessageEntity message;

        /**
         * app_id：应用id；
         * reference_logid：操作请求logid；
         * status：更新状态信息；
         * package_info：安装包的信息；
         * message：自定义信息；
         * device_info：设备的一些状态信息；
         */
        public UpdateAckRequest() {
            // Only app_id is filled here; the other fields keep their defaults, 0 or null, until
            // the caller assigns them.
            app_id = BaseYMTApp.getInstance().getConfigProvider().getAppId();
        }
    }

    public static class UpdateAckResponse extends YmtResponse {

    }

    /**
     * Unlike the other two paths, this one begins with a slash.
     */
    @Post(value = "/dist/lazy_plugin/update")
    public static class LazyPluginUpdateRequest extends YmtRequest<LazyPluginUpdateResponse> {
        int app_id;
        int fcode;
        Map<String, Integer> packages;

        public LazyPluginUpdateRequest() {
            app_id = BaseYMTApp.getInstance().getConfigProvider().getAppId();
            // The version code text has to parse as a plain decimal int; text such as "1.2" or an
            // empty string makes this constructor throw NumberFormatException.
            fcode = Integer.parseInt( BaseYMTApp.getInstance().getAppInfoProvider().getVersionCodeText());
            packages = PluginManager.getInstance().getLazyPluginVersions();
        }
    }

    public static class LazyPluginUpdateResponse extends YmtResponse {
        public static ChangeQuickRedirect changeQuickRedirect;

        Map<String, LazyPlugin> packages;

        /**
         * Returns the stored map itself, so changes made through it affect this response.
         */
        public Map<String, LazyPlugin> getPackages() {
            return packages;
        }
    }
}

/*
 * Pairs the request and response types of the guest-creation call. The request's public fields
 * describe the device, and its setters fill them one at a time; the response exposes the returned
 * ids through getters only. The Post annotation on the request is kept at runtime and carries the
 * path and sending options that are copied into an ApiEntity.
 */
package com.cyrotec.app.internet.ymtinternal.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

/**
 * Creates a guest user for this device; the answer carries the user id and the session key.
 */
public class UserCreateGuestApi {

    /**
     * Sent with no session of its own (authenticationType 0) and never cached.
     */
    @Post(value = "user/create_guest", authenticationType = 0, useCache = false)
    public static class UserCreateGuestRequest extends YmtRequest<UserCreateGuestResponse> {
        /**
         * The annotation leaves postType at Post's default of 1, so the request goes as a JSON
         * body. It also leaves xEncode at 2, so while Constants.BODY_ENCODE is true that body is
         * sent Base64 encoded.
         */
        public String deviceId;
        public String channel;
        public String IMEI;
        public String a;
        public String u;
        public String mac;
        public String md5;
        public String brand;
        public String manufacturer;
        public String product;
        public String device;
        public String model;
        public String os;
        public String os_version;
        public String rom_version;
        public String oaid;
        public String vaid;
        public String aaid;
        /**
         * A primitive, so an unset value reads as false and never null, unlike the String fields
         * above, which stay null until their setters run.
         */
        public boolean no_sdcard;

        /**
         * Each setter below only assigns its field, with no checking or trimming, so null and
         * empty values are stored exactly as given.
         */
        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setIMEI(String IMEI) {
            this.IMEI = IMEI;
        }

        public void setA(String a) {
            this.a = a;
        }

        public void setU(String u) {
            this.u = u;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public void setOs_version(String os_version) {
            this.os_version = os_version;
        }

        public void setRom_version(String rom_version) {
            this.rom_version = rom_version;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }

        public void setVaid(String vaid) {
            this.vaid = vaid;
        }

        public void setAaid(String aaid) {
            this.aaid = aaid;
        }

        public void setNo_sdcard(boolean no_sdcard) {
            this.no_sdcard = no_sdcard;
        }
    }

    /**
     * These fields have no setters, and nothing in this class writes them, so their values must
     * come from the JSON parse that fills the response. Before that parse, every getter returns
     * null.
     */
    public static class UserCreateGuestResponse extends YmtResponse {
        private String user_id;
        /** The session key, Base64 encoded. */
        private String session_key;
        private String channel;
        private String uuid;
        private String sid;

        public String getUserId() {
            return user_id;
        }

        /**
         * Returns the key still Base64 encoded, exactly as stored, so callers must decode it
         * themselves before using the raw bytes.
         */
        public String getSessionKeyBase64Enc() {
            return session_key;
        }

        public String getChannel() {
            return channel;
        }

        public String getUuid() {
            return uuid;
        }

        public String getSid() {
            return sid;
        }
    }
}

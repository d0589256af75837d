/*
 * Holds one purchasable rights product as private fields, each with a getter and a setter. Every
 * accessor is a plain read or assignment, with no checks, conversion or side effects. Int fields
 * such as prices, limits, flags and ids read 0 until set. Text fields such as names, URLs, times,
 * and ids kept as text stay null until set. The fields are independent: changing one price never
 * updates another, and no limit or stock value is enforced here.
 */
package com.cyrotec.app.plugin.common.apiEntity;

import com.meituan.robust.ChangeQuickRedirect;

public class CommonRightEntity{
    /**
     * This Robust hot-patch hook is static, so one value serves every instance, and no method in
     * this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The price-like ints here, price, actualPrice, iosPrice and iosActualPrice, are stored
         * exactly as given, with no rounding or unit conversion.
         */
        private int amount;//分摊价格
        private int dayLimit;//购买限制
        private int buyLimit;//购买限制
        /**
         * Kept as raw text; this class never parses it into separate products.
         */
        private String realProducts;
        private String adTag;
        private int royalty;//弃用
        /**
         * iosActualPrice is kept separately from actualPrice; no getter falls back from one to the
         * other.
         */
        private int iosActualPrice;
        private int status;
        private int payType;
        private int giftAmount;//赠送支付方式
        private int os;//弃用
        private String updatedTime;
        private int royaltyType;//弃用
        /**
         * Kept as a string rather than a boolean, so callers compare its text; an absent value
         * stays null.
         */
        private String onIap;//ios是否上架iap
        private String sharingInfoUrl;//弃用
        /**
         * A string, unlike the int id below, so this class never relates the two ids.
         */
        private String spuId;//规则id
        private String buyType;
        /**
         * Creation and update times are unparsed strings; comparing them in time order needs
         * parsing first.
         */
        private String createdTime;
        private String giftRule;//赠送描述
        private String buyUrl;//购买跳转url
        private int iosPrice;
        private String desc;//利害
        private int defaultSelected;//默认展示额外标签
        private int amortizeMethod;//弃用
        private String action;//弃用
        private int transCategory;//弃用
        private int autoPay;
        private int onSale;
        private int actualPrice;
        private int channel;
        /**
         * A plain int id; this class defines no equals or hashCode, so two objects with the same
         * id are still distinct.
         */
        private int id;
        private int sharingRatio;//弃用
        /**
         * An int, unlike the string timestamps above, so it cannot be compared with them directly.
         */
        private int openTime;
        private String refundAction;//退款支持
        /**
         * Only stored; this class implements no comparison based on it.
         */
        private int sort;//排序
        /**
         * No floor is applied, so a negative stock is stored as given.
         */
        private int stock;//库存
        private String pic;//图片地址
        private int price;
        private String iosProductId;
        private String name;//名字

        /**
         * Each setter in this class is a bare assignment: it does no range check and no null
         * check, and it changes no other field.
         */
        public void setOs(int os) {
                this.os = os;
        }

        /**
         * Each getter returns the stored value unchanged; an int that was never set reads as 0.
         */
        public int getOs() {
                return os;
        }

        public void setOnSale(int onSale) {
                this.onSale = onSale;
        }

        public int getOnSale() {
                return onSale;
        }

        public void setDesc(String desc) {
                this.desc = desc;
        }

        public String getDesc() {
                return desc;
        }

        public void setBuyType(String buyType) {
                this.buyType = buyType;
        }

        public String getBuyType() {
                return buyType;
        }

        public void setSharingInfoUrl(String sharingInfoUrl) {
                this.sharingInfoUrl = sharingInfoUrl;
        }

        public String getSharingInfoUrl() {
                return sharingInfoUrl;
        }


        public void setDefaultSelected(int defaultSelected) {
                this.defaultSelected = defaultSelected;
        }

        public int getDefaultSelected() {
                return defaultSelected;
        }

        public void setRoyaltyType(int royaltyType) {
                this.royaltyType = royaltyType;
        }

        public int getRoyaltyType() {
                return royaltyType;
        }

        public void setAutoPay(int autoPay) {
                this.autoPay = autoPay;
        }

        public int getAutoPay() {
                return autoPay;
        }

        public void setId(int id) {
                this.id = id;
        }

        public int getId() {
                return id;
        }

        /**
         * Accepts any int; the meaning of a status value is not checked here.
         */
        public void setStatus(int status) {
                this.status = status;
        }

        public int getStatus() {
                return status;
        }

        public void setAmortizeMethod(int amortizeMethod) {
                this.amortizeMethod = amortizeMethod;
        }

        public int getAmortizeMethod() {
                return amortizeMethod;
        }

        public void setGiftAmount(int giftAmount) {
                this.giftAmount = giftAmount;
        }

        public int getGiftAmount() {
                return giftAmount;
        }


        public void setAdTag(String adTag) {
                this.adTag = adTag;
        }

        public String getAdTag() {
                return adTag;
        }

        /**
         * Independent of dayLimit: setting one leaves the other unchanged, and this class enforces
         * neither.
         */
        public void setBuyLimit(int buyLimit) {
                this.buyLimit = buyLimit;
        }

        public int getBuyLimit() {
                return buyLimit;
        }

        public void setSpuId(String spuId) {
                this.spuId = spuId;
        }

        public String getSpuId() {
                return spuId;
        }

        /**
         * Stored only; no daily count is kept here to compare against this limit.
         */
        public void setDayLimit(int dayLimit) {
                this.dayLimit = dayLimit;
        }

        public int getDayLimit() {
                return dayLimit;
        }

        public void setChannel(int channel) {
                this.channel = channel;
        }

        public int getChannel() {
                return channel;
        }

        public void setIosPrice(int iosPrice) {
                this.iosPrice = iosPrice;
        }

        public int getIosPrice() {
                return iosPrice;
        }

        /**
         * Changing amount leaves price and actualPrice untouched; nothing recomputes one from the
         * others.
         */
        public void setAmount(int amount) {
                this.amount = amount;
        }

        public int getAmount() {
                return amount;
        }

        public void setPayType(int payType) {
                this.payType = payType;
        }

        public int getPayType() {
                return payType;
        }

        public void setRoyalty(int royalty) {
                this.royalty = royalty;
        }

        public int getRoyalty() {
                return royalty;
        }

        public void setTransCategory(int transCategory) {
                this.transCategory = transCategory;
        }

        public int getTransCategory() {
                return transCategory;
        }

        public void setRefundAction(String refundAction) {
                this.refundAction = refundAction;
        }

        public String getRefundAction() {
                return refundAction;
        }

        public void setIosActualPrice(int iosActualPrice) {
                this.iosActualPrice = iosActualPrice;
        }

        public int getIosActualPrice() {
                return iosActualPrice;
        }

        /**
         * The string is stored as given; an empty or badly formatted time is accepted unchanged.
         */
        public void setUpdatedTime(String updatedTime) {
                this.updatedTime = updatedTime;
        }

        public String getUpdatedTime() {
                return updatedTime;
        }

        public void setGiftRule(String giftRule) {
                this.giftRule = giftRule;
        }

        public String getGiftRule() {
                return giftRule;
        }

        public void setName(String name) {
                this.name = name;
        }

        public String getName() {
                return name;
        }

        public void setAction(String action) {
                this.action = action;
        }

        public String getAction() {
                return action;
        }

        public void setActualPrice(int actualPrice) {
                this.actualPrice = actualPrice;
        }

        public int getActualPrice() {
                return actualPrice;
        }

        public void setOpenTime(int openTime) {
                this.openTime = openTime;
        }

        public int getOpenTime() {
                return openTime;
        }

        public void setRealProducts(String realProducts) {
                this.realProducts = realProducts;
        }

        public String getRealProducts() {
                return realProducts;
        }

        public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
        }

        public String getCreatedTime() {
                return createdTime;
        }

        /**
         * There is no decrement logic, so a caller that records a sale must compute the new stock
         * and set it.
         */
        public void setStock(int stock) {
                this.stock = stock;
        }

        public int getStock() {
                return stock;
        }

        public void setOnIap(String onIap) {
                this.onIap = onIap;
        }

        public String getOnIap() {
                return onIap;
        }

        public void setSharingRatio(int sharingRatio) {
                this.sharingRatio = sharingRatio;
        }

        public int getSharingRatio() {
                return sharingRatio;
        }

        /**
         * Stored unchecked, so an empty or malformed URL is kept as given.
         */
        public void setBuyUrl(String buyUrl) {
                this.buyUrl = buyUrl;
        }

        public String getBuyUrl() {
                return buyUrl;
        }

        public void setIosProductId(String iosProductId) {
                this.iosProductId = iosProductId;
        }

        public String getIosProductId() {
                return iosProductId;
        }

        public void setPic(String pic) {
                this.pic = pic;
        }

        public String getPic() {
                return pic;
        }

        public void setSort(int sort) {
                this.sort = sort;
        }

        public int getSort() {
                return sort;
        }

        /**
         * Setting price leaves actualPrice, iosPrice, iosActualPrice and amount as they were.
         */
        public void setPrice(int price) {
                this.price = price;
        }

        public int getPrice() {
                return price;
        }

}

/*
 * Static helpers that turn raw values into display text and check user input: prices and unit ids,
 * trade status codes, ten-day date keys, phone and ID numbers, character sets, URL query strings,
 * Base64-serialized objects, SHA digests, and an EditText watcher that groups bank account digits.
 * Most methods stand alone and need no call order. The shared state is a few static fields:
 * statusDescMap and dateDescMap are built on first use, and localityEndingChars is rebuilt on each
 * call to initEndingChars4Locality. Nearly every method first calls PatchProxy.proxy and returns
 * the proxied result instead of running its own body when that result reports isSupported.
 */
package com.cyrotec.app.plugin.common.util;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.image.ImageConstants;
import com.cyrotec.app.plugin.common.entity.KeyValueEntity;
import com.cyrotec.app.plugin.common.entity.PropertyItemEntity;
import com.cyrotec.app.plugin.common.entity.PropertyOptionEntityV5;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.SecurityUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * Passed to every PatchProxy.proxy call in this class, including the ones inside the
	 * bank-account TextWatcher; when a call reports isSupported, the method returns the proxied
	 * result and skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Trade status codes; initStatus2Desc maps these five codes and the three below to display
	 * descriptions, and getStatusDesc reads them back.
	 */
	public static final int TRANS_STATUS_START_OFFER_PRICE = 100;
	public static final int TRANS_STATUS_SELLER_BIDING_A = 200;
	public static final int TRANS_STATUS_SELLER_BIDING_B = 300;
	public static final int TRANS_STATUS_BUYER_HAS_LOCKED = 400;
	public static final int TRANS_STATUS_SUCCESS = 500;

	public static final int TRANS_STATUS_WAITING_CHECK = 2; // 待审核
	public static final int TRANS_STATUS_REFUSED = 3;
	public static final int TRANS_STATUS_SAVED = 4;


	/**
	 * Returns "" for null or empty input. Names ending in 省 lose that suffix, known region
	 * prefixes collapse to the prefix alone, and any other name comes back unchanged, e.g.
	 * "广西壮族自治区" gives "广西" and "北京市" stays "北京市".
	 */
	public static String getSimplifiedProvinceName(String province) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{province}, null, changeQuickRedirect, true, 7807, new Class[]{String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		if (TextUtils.isEmpty(province)) {
			return "";
		}

		// The cut is at the first 省, not the last, so everything from the first occurrence onward
		// is dropped.
		if (province.endsWith("省")) {
			province = province.substring(0, province.indexOf("省"));
		} else if (province.startsWith("西藏")) {
			province = "西藏";
		} else if (province.startsWith("新疆")) {
			province = "新疆";
		} else if (province.startsWith("广西")) {
			province = "广西";
		} else if (province.startsWith("宁夏")||province.startsWith("宁夏")) {
			province = "宁夏";
		} else if (province.startsWith("内蒙古")) {
			province = "内蒙古";
		} else if (province.startsWith("香港")) {
			province = "香港";
		}else if (province.startsWith("澳门")) {
			province = "澳门";
		}
		return province;
	}

	/**
	 * 将url参数{@link String} 转换为对应的Map
	 *
	 * @param urlstr
	 *            参数url
	 * @return 对应的 Map
	 */
	public static HashMap<String, String> string2Map(String urlstr) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urlstr}, null, changeQuickRedirect, true, 7808, new Class[]{String.class}, HashMap.class);
		if (proxyResult.isSupported) {
			return (HashMap<String, String>) proxyResult.result;
		}

		// Only the text after the last '?' is parsed, so a full URL or a bare query string both
		// work. A null argument throws NullPointerException here.
		if (urlstr.contains("?")) {
			urlstr = urlstr.substring(urlstr.lastIndexOf("?") + 1, urlstr.length());
		}
		String[] urlParts = urlstr.split("&");
		HashMap<String, String> map = new HashMap<String, String>();
		for (String str : urlParts) {
			// Limit 2 keeps any further '=' inside the value; parts with no '=' are dropped and a
			// repeated key keeps its last value. Example: "a?x=1&y=b=c&z" gives {x=1, y=b=c}.
			String[] keyval = str.split("=", 2);
			if (keyval.length > 1) {
				map.put(keyval[0], keyval[1]);
			}
		}
		return map;
	}

	/**
	 * 将StringList转化为String
	 *
	 * @param list
	 *            输入的StringList
	 * @param ckey
	 *            输入的分隔符
	 * @return 转化后不带[]的String
	 */
	public static String StringlistToString(List<String> list, String ckey) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list, ckey}, null, changeQuickRedirect, true, 7809, new Class[]{List.class, String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		String rslt = null;
		boolean isFirst = true;
		// A null list or null separator returns null, while an empty list returns "". Example:
		// ["a","b"] with "," gives "a,b".
		if (ckey == null || list == null)
			return rslt;
		StringBuilder sb = new StringBuilder();
		for (String str : list) {
			if (!isFirst)
				sb.append(ckey);
			else
				isFirst = false;
			sb.append(str);
		}
		return sb.toString();
	}

	/**
	 * 格式化金额,含人民币符号
	 * 
	 * @param price
	 *            金额
	 * @return 格式化后的金额
	 */
	public static String getFormatPriceStringWithHeader(final double price) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(price)}, null, changeQuickRedirect, true, 7810, new Class[]{double.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		// The China currency instance prefixes the yuan symbol and keeps the currency's default
		// minimum fraction digits, so cents always show. Compare getFormatPriceStringWithDollar,
		// which drops trailing zero decimals.
		NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.CHINA);
		nf.setMaximumFractionDigits(2);
		return nf.format(price);
	}

	/**
	 * 判断srcStr是否包含keyStr
	 * 
	 * @param keyStr
	 *            关键字符串
	 * @param srcStr
	 *            原始字符串
	 * @return 是否全部包含
	 */
	public static boolean isMatched(String keyStr, String srcStr) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyStr, srcStr}, null, changeQuickRedirect, true, 7811, new Class[]{String.class, String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}

		// Returns false if either argument is null; an empty keyStr always matches because every
		// string contains "".
		if (srcStr != null && keyStr != null)
			return srcStr.contains(keyStr);
		return false;
	}

	/**
	 * 返回金额和单位
	 * 
	 * @param nUnit
	 *            计量单位ID
	 * @return 格式化后的金额和单位
	 */
	public static String getPriceUnit(final int nUnit) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{nUnit}, null, changeQuickRedirect, true, 7812, new Class[]{int.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		// The unit name comes from UnitManager. The result is "元" when the name is empty,
		// otherwise "元/" plus the name.
		String szUnit = UnitManager.getUnitManager().getPriceUnit(nUnit);
		return "元" + (TextUtils.isEmpty(szUnit) ? "" : "/" + szUnit);
	}

	/**
	 * Ids 0, 4, 7 and 10 form one convertible group, the same ids getUnitMultiple converts
	 * between. Any member returns all four in that order; any other id returns a one-element list
	 * holding itself.
	 */
	public static List<Integer> getBiggerConversionUnit(final int unit) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{unit}, null, changeQuickRedirect, true, 7813, new Class[]{int.class}, List.class);
		if (proxyResult.isSupported) {
			return (List<Integer>) proxyResult.result;
		}

		List<Integer> units = new ArrayList<Integer>();
		switch (unit) {
		case 10:
		case 4:
		case 7:
		case 0:
			units.add(0);
			units.add(4);
			units.add(7);
			units.add(10);
			break;
		default:
			units.add(unit);
			break;
		}
		return units;
	}

	public static List<Integer> getFullConversionUnit(final int eUnit) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{eUnit}, null, changeQuickRedirect, true, 7814, new Class[]{int.class}, List.class);
		if (proxyResult.isSupported) {
			return (List<Integer>) proxyResult.result;
		}

		List<Integer> units = new ArrayList<Integer>();
		// Returns the group members up to and including the given id in the order 0, 4, 7, 10,
		// except that 0 also brings 4. Example: 7 gives [0, 4, 7]. Unknown ids return only
		// themselves.
		switch (eUnit) {
		case 0:
		case 4:
			units.add(0);
			units.add(4);
			break;
		case 7:
			units.add(0);
			units.add(4);
			units.add(7);
			break;
		case 10:
			units.add(0);
			units.add(4);
			units.add(7);
			units.add(10);
			break;
		default:
			units.add(eUnit);
			break;
		}
		return units;
	}


	/**
	 * @param unit  单位ID
	 * @return     对应的单位名称
     */
	public static String getUnit(final int unit) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{unit}, null, changeQuickRedirect, true, 7815, new Class[]{int.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		// Same lookup as getPriceUnit, but without the "元/" prefix.
		return  UnitManager.getUnitManager().getPriceUnit(unit);
	}
	/**
	 * 格式化价钱字符串 带"万"
     */
	public static String getShortPrice(double price) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(price)}, null, changeQuickRedirect, true, 7816, new Class[]{double.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		// The price is divided by 100 below 1,000,000, and above that by 1,000,000 with 万
		// appended. Example: 2550 gives "25.5", and 3,000,000 gives "3.0", trimmed to "3" plus 万.
		if (price < 1000000) {
				return subZeroAndDot((price / 100) + "");
		} else {
			return subZeroAndDot((price / 1000000) + "") + "万";
		}
	}
	/**
	 * 去掉无用的0和末尾的小数点
     */
	public static String subZeroAndDot(String s){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 7817, new Class[]{String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		// Trimming only happens when a '.' appears after the first character, so "100" keeps its
		// zeros.
		if(s.indexOf(".") > 0){
			// Anchored at the end, this strips the whole run of trailing zeros: "25.500" becomes
			// "25.5" and "3.0" becomes "3.".
			s = s.replaceAll("0+?$", "");
			// Removes a dot left bare by the previous step, so "3." becomes "3".
			s = s.replaceAll("[.]$", "");
		}
		return s;
	}

	// 地名结尾字符
	private static ArrayList<String> localityEndingChars;

	/**
	 * ASCII punctuation that the isValidChars family rejects. Letters, digits, space, '-' and '_'
	 * are absent from it, so those pass.
	 */
	private static String specialChars = "!\"#$%&'()*+,./:;<=>?@[\\]^`{|}~";

	/**
	 * Replaces localityEndingChars with a fresh list on each call, so calling it again never adds
	 * duplicates.
	 */
	public static void initEndingChars4Locality() {
		if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7818, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}

		localityEndingChars = new ArrayList<String>();
		// 市、州、县、区、省
		localityEndingChars.add("省");
		localityEndingChars.add("市");
		localityEndingChars.add("区");
		localityEndingChars.add("县");
		localityEndingChars.add("自治区");
		localityEndingChars.add("壮族自治区");
		localityEndingChars.add("回族自治区");
		localityEndingChars.add("维吾尔族自治区");
		localityEndingChars.add("地区");
		localityEndingChars.add("州");
		localityEndingChars.add("旗");
		localityEndingChars.add("盟");
		localityEndingChars.add("自治州");
		localityEndingChars.add("自治县");
		localityEndingChars.add("藏族自治州");
		localityEndingChars.add("蒙古族藏族自治州");
		localityEndingChars.add("蒙古族自治县");
		localityEndingChars.add("彝族自治县");
		localityEndingChars.add("彝族回族自治县");
		localityEndingChars.add("回族彝族自治县");
		localityEndingChars.add("彝族苗族自治县");
	}

	/**
	 * Exactly 11 ASCII digits with a leading 1; no spaces, '+' or country code are allowed.
	 */
	private static final String phoneNumberRegex = "^[1][0-9]{10}$";

	/**
	 * 是否合法的电话号码
	 *
	 * @param number
	 *            待判断的电话号码
	 * @return 是否合法的电话号码
	 */
	public static boolean isValidPhoneNumber(String number) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{number}, null, changeQuickRedirect, true, 7819, new Class[]{String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}

		if (number == null)
			return false;
		return number.matches(phoneNumberRegex);
	}

	/*
	 * 交易状态与描述的对应关系
	 */
	private static HashMap<Integer, String> statusDescMap;

	/**
	 * Builds a new map on each call; codes 200 and 300 share one description.
	 */
	public static void initStatus2Desc() {
		if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7820, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}

		statusDescMap = new HashMap<Integer, String>();
		statusDescMap.put(100, "开始报价");
		statusDescMap.put(200, "卖家报价中");
		statusDescMap.put(300, "卖家报价中");
		statusDescMap.put(400, "交易已锁定");
		statusDescMap.put(500, "交易成功");
		statusDescMap.put(2, "待审核");
		statusDescMap.put(3, "拒绝");
		statusDescMap.put(4, "保存待跟进");

	}

	public static String getStatusDesc(final int status) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{status}, null, changeQuickRedirect, true, 7821, new Class[]{int.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		// Fills the map on first use. An unknown status code returns null.
		if (statusDescMap == null) {
			initStatus2Desc();
		}
		return statusDescMap.get(status);
	}

	/**
	 * 判断是否数字
	 */
	public static boolean isNumeric(String str) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 7822, new Class[]{String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}

		// '*' accepts the empty string, so "" returns true. Only ASCII digits match, so "-1" and
		// "1.5" return false, and a null argument throws inside matcher.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return (isNum.matches());

	}

	public static ArrayList<KeyValueEntity> getDateList() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7823, new Class[]{}, ArrayList.class);
		if (proxyResult.isSupported) {
			return (ArrayList<KeyValueEntity>) proxyResult.result;
		}

		ArrayList<KeyValueEntity> dateList = new ArrayList<KeyValueEntity>();

		KeyValueEntity kvItem;

		int totalCount = 0;

		// Builds 36 entries whose key is 10 × month + period (1 to 3), running from 11 to 123.
		// Example: i = 12, j = 3 gives key "123", which getDateString renders as 12月下旬.
		for (int i = 1; i < 12 + 1; i++) {
			for (int j = 1; j < 3 + 1; j++) {
				totalCount = 10 * i + j;
				kvItem = new KeyValueEntity(totalCount + "", getDateString(totalCount));
				dateList.add(kvItem);
			}
		}

		return dateList;
	}

	public static KeyValueEntity getDateEntity(ArrayList<KeyValueEntity> dateList, String key) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateList, key}, null, changeQuickRedirect, true, 7824, new Class[]{ArrayList.class, String.class}, KeyValueEntity.class);
		if (proxyResult.isSupported) {
			return (KeyValueEntity) proxyResult.result;
		}

		KeyValueEntity rslt = null;
		// Linear search that returns the first entry whose key equals the argument, or null if the
		// list is null, empty or has no match.
		if (dateList != null && dateList.size() > 0)
			for (KeyValueEntity item : dateList) {
				if (item.getKey().equals(key)) {
					rslt = item;
					break;
				}

			}
		return rslt;
	}

	/**
	 * Maps the last digit of a date key (1 to 3) to its ten-day period name; built lazily inside
	 * getDateString.
	 */
	private static HashMap<Integer, String> dateDescMap;

	public static String getDateString(int dateIndex) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dateIndex}, null, changeQuickRedirect, true, 7825, new Class[]{int.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		int month = 0;
		int tenDayPeriod = 0;
		String rslt = "";

		// Index 0 is treated as 11, so it renders as the first period of month 1.
		if (dateIndex == 0) {
			dateIndex = 11;
		}

		// The tens part is the month and the last digit the period; 31 gives month 3 and period 1.
		// The last digit is expected to be 1 to 3, the only keys in dateDescMap.
		month = dateIndex / 10;
		tenDayPeriod = dateIndex % 10;

		if (dateDescMap == null) {
			dateDescMap = new HashMap<Integer, String>();
			dateDescMap.put(1, "上旬");
			dateDescMap.put(2, "中旬");
			dateDescMap.put(3, "下旬");
		}

		rslt = month + "月";
		rslt += dateDescMap.get(tenDayPeriod);
		return rslt;
	}

	public static ArrayList<KeyValueEntity> getUnitList() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 7826, new Class[]{}, ArrayList.class);
		if (proxyResult.isSupported) {
			return (ArrayList<KeyValueEntity>) proxyResult.result;
		}

		return UnitManager.getUnitManager().getAllUnits();
	}

	/**
	 * 从intent中获取int
	 *
	 * @param intent
	 * @param suffix
	 * @param defaultNum
	 */
	public static int stringExtra2Integer(final Intent intent, final String suffix, final int defaultNum) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, suffix, defaultNum}, null, changeQuickRedirect, true, 7827, new Class[]{Intent.class, String.class, int.class}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}

		// A missing extra gives null, and Integer.parseInt(null) also throws
		// NumberFormatException, so absent, non-numeric or out-of-range text all return
		// defaultNum.
		try {
			return Integer.parseInt(intent.getStringExtra(suffix));
		} catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/StringUtil");
            return defaultNum;
		}
	}

	/**
	 * string extra to long
	 *
	 * @param intent
	 * @param suffix
	 * @param defaultNum
	 * @return
	 */
	public static long stringExtra2Long(final Intent intent, final String suffix, final long defaultNum) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent, suffix, new Long(defaultNum)}, null, changeQuickRedirect, true, 7828, new Class[]{Intent.class, String.class, long.class}, Long.TYPE);
		if (proxyResult.isSupported) {
			return (Long) proxyResult.result;
		}

		try {
			// Same handling as stringExtra2Integer, with long range.
			return Long.parseLong(intent.getStringExtra(suffix));
		} catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/StringUtil");
            return defaultNum;
		}
	}

	/**
	 * 搜索指定的字符串
	 *
	 * @param str
	 *            源字符串
	 * @param sub
	 *            搜索字符串
	 * @param nth
	 *            顺序
	 * @return
	 */
	public static int nthIndexOf(final String str, final String sub, int nth) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, sub, nth}, null, changeQuickRedirect, true, 7829, new Class[]{String.class, String.class, int.class}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		}

		// nth counts from 1; any nth of 1 or less returns the first index, and -1 is returned once
		// a match runs out.
		int pos = str.indexOf(sub, 0);
		// Each search restarts one character after the previous hit, so overlapping matches count.
		// Example: "a,b,c" with "," and nth 2 finds 1, then 3.
		while (--nth > 0 && pos != -1) {
			pos = str.indexOf(sub, pos + 1);
		}
		return pos;
	}

	/**
	 * 验证是否合法的身份证号码
	 *
	 * @param idCard
	 *            输入的身份证号码
	 * @return 是否合法的身份证号码
	 */
	public static boolean isValidIdCardNo(final String idCard) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{idCard}, null, changeQuickRedirect, true, 7830, new Class[]{String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}

		// Only 15- or 18-character input passes. A null argument throws NullPointerException.
		if (idCard.length() != 15 && idCard.length() != 18) {
			return false;
		}

		// Lowercasing lets 'X' and 'x' be treated alike.
		String idCardLowercase = idCard.toLowerCase();
		if (idCardLowercase.contains("x")) {

			// An x is accepted only as the single final character. "...123X" passes, while an x
			// anywhere earlier fails, even if another x ends the string.
			return idCardLowercase.endsWith("x") && idCardLowercase.indexOf("x") >= idCardLowercase.length() - 1;

		}

		// With no x present, length alone decides the result.
		return true;
	}

	/**
	 * 将object 转换为 string
	 *
	 * @param info
	 * @return
	 * @throws IOException
	 */

	public static String Object2String(Object info) throws IOException {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 7831, new Class[]{Object.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		// Uses standard Java serialization, so info and everything it references must be
		// Serializable; otherwise writeObject throws NotSerializableException, which is an
		// IOException.
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
		objectOutputStream.writeObject(info);
		// Base64.DEFAULT inserts line breaks into long output; string2Object decodes the same
		// flag, so the pair round-trips.
		String productBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
		// The encoded text is logged only when the app runs in debug mode.
		if (BaseYMTApp.getInstance().isDebugMode()) {
			Log.d("Object2String", productBase64);
		}
		return productBase64;
	}

	/**
	 * 将 string 转换为object
	 *
	 * @param productBase64
	 * @return
	 * @throws StreamCorruptedException
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public static Object string2Object(String productBase64) throws StreamCorruptedException, IOException, ClassNotFoundException {

		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{productBase64}, null, changeQuickRedirect, true, 7832, new Class[]{String.class}, Object.class);
		if (proxyResult.isSupported) {
			return (Object) proxyResult.result;
		}

		// Reverses Object2String. The class of the stored object must be loadable, or readObject
		// throws ClassNotFoundException.
		byte[] productBytes = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(productBytes);
		ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
		Object productEntity = objectInputStream.readObject();
		objectInputStream.close();
		return productEntity;
	}

	/**
	 * 从网络路径中提取文件名称，如从http://localhost:8080/wuliu/12.mp4中提取12.mp4.
	 *
	 * @param videoPath
	 *            视频文件地址
	 * @return
	 */
	public static String getFileNameFromURL(String videoPath) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{videoPath}, null, changeQuickRedirect, true, 7833, new Class[]{String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		// Null or empty input returns null.
		if (TextUtils.isEmpty(videoPath)) {
			return null;
		}
		try {
			// Returns everything after the last separator, or the whole string if there is none
			// (lastIndexOf gives -1 and substring(0) follows). A query string stays attached:
			// "a/b.mp4?x=1" gives "b.mp4?x=1".
			int last = videoPath.lastIndexOf(File.separator);
			return videoPath.substring(last + 1);
		} catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/StringUtil");
		}

		return null;
	}

	public static String findFilePathFromURL(String videoUrl) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{videoUrl}, null, changeQuickRedirect, true, 7834, new Class[]{String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		// Looks for the file name in the cached-videos directory first, then in the
		// recorded-videos directory, and returns the first path that is an existing regular file,
		// otherwise null.
		String videoName = getFileNameFromURL(videoUrl);
		if (!TextUtils.isEmpty(videoName)) {
			// The name is appended to the directory string directly, with no separator added in
			// between.
			File cacheFile = new File(ImageConstants.cachedVideosDirectory + videoName);
			if (cacheFile.exists() && cacheFile.isFile()) {
				return ImageConstants.cachedVideosDirectory + videoName;
			} else {
				File recordedFile = new File(ImageConstants.recordedVideosDirectory + videoName);
				if (recordedFile.exists() && recordedFile.isFile()) {
					return ImageConstants.recordedVideosDirectory + videoName;
				}
			}
		}
		return null;
	}

	/**
	 * 格式化金额(千分位)
	 *
	 * @param price
	 *            金额
	 * @return 格式化后的金额
	 */

	public static String getFormatPriceString(final double price) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(price)}, null, changeQuickRedirect, true, 7835, new Class[]{double.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		// Groups thousands with commas, shows up to two decimals and no currency symbol. Example:
		// 1234567.891 gives "1,234,567.89".
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.CHINA);
		nf.setMaximumFractionDigits(2);
		return nf.format(price);
	}

	/**
	 * 获取带货币符号格式化后的金额
	 *
	 * @return
	 */
	public static String getFormatPriceStringWithDollar(double price) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(price)}, null, changeQuickRedirect, true, 7836, new Class[]{double.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.CHINA);
		currencyFormat.setMaximumFractionDigits(2);
		// A minimum of zero fraction digits drops trailing zeros, so 12.0 shows as the symbol plus
		// "12", and 12.5 as the symbol plus "12.5".
		currencyFormat.setMinimumFractionDigits(0);
		return currencyFormat.format(price);
	}

	/**
	 * Double 转换为 String，不需要截断有效数字
	 *
	 * @param d
	 * @return
	 */
	public static String valueOf(Double d) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{d}, null, changeQuickRedirect, true, 7837, new Class[]{Double.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		// 指数转换成字符串
		NumberFormat nf = NumberFormat.getInstance();
		// Uses the default locale with grouping off and up to seven decimals, so 1.0E8 prints as
		// "100000000" and 0.12345678 as "0.1234568". Integer parts longer than 20 digits lose
		// their leading digits.
		nf.setMinimumFractionDigits(0);
		nf.setMaximumFractionDigits(7);
		nf.setMaximumIntegerDigits(20);
		nf.setMinimumIntegerDigits(1);
		nf.setGroupingUsed(false);

		return nf.format(d);

	}

	/**
	 * 转换 long 为 String ,不需要截断有效数字
	 *
	 * @param l
	 * @return
	 */
	public static String valueOf(Long l) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{l}, null, changeQuickRedirect, true, 7838, new Class[]{Long.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		// 指数转换成字符串
		NumberFormat nf = NumberFormat.getInstance();
		// Same settings as the Double overload. The fraction limits have no effect on a long, and
		// every long fits in 20 integer digits.
		nf.setMinimumFractionDigits(0);
		nf.setMaximumFractionDigits(7);
		nf.setMaximumIntegerDigits(20);
		nf.setMinimumIntegerDigits(1);
		nf.setGroupingUsed(false);

		return nf.format(l);
	}

	/**
	 * 去除数字中多余的零 （如 数字5.0000->5）
	 */
	public static String getNumberStringWithZeroTrimmed(final double data) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 7839, new Class[]{double.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		// Whole values are cast to long so the ".0" disappears: 5.0 gives "5". Other values use
		// Double's own toString, so 5.25 gives "5.25" and 0.0001 gives "1.0E-4".
		if (data % 1 == 0) {
			return (long) data + "";
		} else {
			return data + "";
		}
	}

	/**
	 * Attaches a watcher that regroups the field's text into blocks of four separated by divider.
	 * beforeTextChanged records the old length and divider count, onTextChanged copies the new
	 * text and decides whether to regroup, and afterTextChanged rebuilds the text and moves the
	 * cursor.
	 */
	public static void splitBankAccountWithDivider(final EditText editText, char divider) {
		if (PatchProxy.proxy(new Object[]{editText, new Character(divider)}, null, changeQuickRedirect, true, 7840, new Class[]{EditText.class, char.class}, Void.TYPE).isSupported) {
			return;
		}

		editText.addTextChangedListener(new TextWatcher() {
			// Length of the text before the change, compared in onTextChanged to tell whether the
			// text actually grew or shrank.
			private int lastLength = 0;
			// Set when a regroup is due. It stays true while afterTextChanged calls setText, so
			// the nested onTextChanged resets it and the nested afterTextChanged does nothing,
			// which stops an endless loop.
			private boolean isSplit = false;

			private int currentLength = 0;
			private char[] chars;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 7858, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
					return;
				}

				lastLength = s.length();

				// Clears the buffer so that it holds only the text delivered by the following
				// onTextChanged.
				if (sb.length() > 0) {
					sb.delete(0, sb.length());
				}
				// Counts the dividers in the old text; after regrouping, the cursor moves by the
				// difference.
				previousSplitCount = 0;
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == divider) {
						previousSplitCount++;
					}
				}

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 7859, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
					return;
				}

				// Text of at most three characters is left alone, because a divider only appears
				// from the fifth character on.
				currentLength = s.length();
				sb.append(s.toString());
				// A regroup is requested only when the length changed and no regroup is already
				// running.
				if (currentLength != lastLength && currentLength > 3 && !isSplit) {
					isSplit = true;

				} else {
					isSplit = false;
				}
			}

			/**
			 * 记录改变前文本中分隔符的数量
			 */
			int previousSplitCount = 0;
			// Working copy of the current text, filled in onTextChanged and rewritten in
			// afterTextChanged.
			StringBuffer sb = new StringBuffer();

			/**
			 * 记录光标
			 */
			int _index = 0;

			@Override
			public void afterTextChanged(Editable s) {
				if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 7860, new Class[]{Editable.class}, Void.TYPE).isSupported) {
					return;
				}

				// Runs only on the pass flagged by onTextChanged; the nested pass triggered by
				// setText skips this block.
				if (isSplit) {
					// 计算出光标位置
					_index = editText.getSelectionEnd();

					/**
					 * 1.删除
					 */
					int j = 0;
					// Removes every divider; the index is not advanced after a deletion, because
					// the next character shifts into the same position.
					while (j < sb.length()) {
						if (sb.charAt(j) == divider) {
							sb.deleteCharAt(j);
							continue;
						}
						j++;
					}

					int currentSplitCount = 0;
					/**
					 * 2.插入分割符
					 */
					for (int i = 0; i < sb.length(); i++) {
						// 每四位后增加分隔符
						if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24) {
							// Positions 4, 9, 14, 19 and 24 count the dividers already inserted,
							// so each one follows four digits. Example: "123456789" becomes "1234
							// 5678 9" with a space as divider. Text past the fifth divider is not
							// split further.
							sb.insert(i, divider);
							currentSplitCount++;
						}
					}

					/**
					 * 3.特殊情况处理，如1234 5678，光标在'3'的位置向删除一个数字
					 * (更新光标位置）
					 */
					if (currentSplitCount > previousSplitCount) {
						// When the regroup added dividers, the cursor moves right by the added
						// count so it stays after the same digit.
						_index = _index + currentSplitCount - previousSplitCount;
					}

					chars = new char[sb.length()];
					sb.getChars(0, sb.length(), chars, 0);
					String result = sb.toString();
					/**
					 * 3.判断光标可用性
					 */
					if (_index > result.length()) {
						_index = result.length();
					} else if (_index < 0) {
						_index = 0;
					}

					// setText后，光标跳到末尾，如果不用工具正常计算的光标位置不对
					editText.setText(result);
					Selection.setSelection(editText.getText(), _index);
					// Cleared here as well, so the next edit starts from a known state.
					isSplit = false;
				}

			}
		});
	}

	/**
	 * Empty or null returns false. Each character must be an ideograph, non-special Basic Latin,
	 * CJK or general punctuation, a halfwidth/fullwidth form, or in the Specials block. Example:
	 * "苹果-A1，" passes and "a!" fails.
	 */
	public static boolean isValidChars(String content) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 7841, new Class[]{String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}

		if (TextUtils.isEmpty(content)) {
			return false;
		}

		for (int i = 0; i < content.length(); i++) {
			char c = content.charAt(i);

			Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
			// Checks one UTF-16 unit at a time, so both halves of a character outside the Basic
			// Multilingual Plane fall in surrogate blocks and fail.
			if (!(ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || (ub == Character.UnicodeBlock.BASIC_LATIN && !specialChars.contains(c + "")) || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
					|| ub == Character.UnicodeBlock.SPECIALS)) {
				return false;
			}
		}

		return true;
	}


	public static boolean isAllChineseChars(String content) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 7842, new Class[]{String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}

		if (TextUtils.isEmpty(content)) {
			return false;
		}

		for (int i = 0; i < content.length(); i++) {
			char c = content.charAt(i);



			// Accepts CJK unified ideographs plus the two characters with codes 8226 and 183;
			// anything else, including digits and letters, returns false.
			if (!(Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || (int)c == 8226 ||(int)c==183)) {
				return false;
			}
		}

		return true;

	}

	public static boolean isValidCharsWithoutSymbols(String content) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 7843, new Class[]{String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}

		if (TextUtils.isEmpty(content)) {
			return false;
		}

		for (int i = 0; i < content.length(); i++) {
			char c = content.charAt(i);

			Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
			// Narrower than isValidChars: only ideographs and Basic Latin outside specialChars
			// pass, so fullwidth punctuation such as '，' fails, while space, '-' and '_' still
			// pass.
			if (!(ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || (ub == Character.UnicodeBlock.BASIC_LATIN && !specialChars.contains(c + "")))) {
				return false;
			}
		}

		return true;
	}

	// 名称合法判断
	public static boolean isValidCharsForName(String content) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 7844, new Class[]{String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}

		if (TextUtils.isEmpty(content)) {
			return false;
		}

		for (int i = 0; i < content.length(); i++) {
			char c = content.charAt(i);


			Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
			// Same set as isValidCharsWithoutSymbols but also rejects the ASCII space. Example:
			// "张三 Li" fails and "张三-Li" passes.
			if (!(c != ' ' && (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || (ub == Character.UnicodeBlock.BASIC_LATIN && !specialChars.contains(c + ""))))) {
				return false;
			}
		}

		return true;
	}

	/**
	 * @param psw
	 * @return 加盐哈希并加密后的密码
	 */
	public static String hashPsw(String psw) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{psw}, null, changeQuickRedirect, true, 7845, new Class[]{String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		// Empty or null input returns "".
		if (!TextUtils.isEmpty(psw)) {
			psw = psw + "YOUR_PASSWORD_SALT";
			// A fixed suffix is appended, the result is hashed to SHA-256 hex, and the hex bytes
			// are passed to SecurityUtil.encrypt together with the current user's token.
			byte[] hashPsw = SecurityUtil.encrypt(StringUtil.sha_256(psw).getBytes(), BaseYMTApp.getInstance().getUserInfoProvider().getToken());
			// The encrypted bytes are turned back into text with the platform default charset.
			return new String(hashPsw);
		}

		return "";
	}
	/**
	 * 格式化double
	 * @param number
	 * @return
	 */
	public static String numberFormat(double number) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(number)}, null, changeQuickRedirect, true, 7846, new Class[]{double.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		// Up to two decimals, no forced trailing zeros and no grouping, using the default rounding
		// of DecimalFormat. Example: 3.14159 gives "3.14" and 2.0 gives "2".
		DecimalFormat df = new DecimalFormat("##.##");
		return df.format(number);
	}
	/**
	 * 格式化数字
	 * @param number
	 * @return
	 */
	public static String numFormat(double number) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(number)}, null, changeQuickRedirect, true, 7847, new Class[]{double.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		// Default-locale instance with grouping off, so at most three decimals are kept. Example:
		// 1234567.8912 gives "1234567.891".
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(false);
		return nf.format(number);
	}

	/**
	 * 将0-9的数字转换为对应的中文 如 数字1->一
	 *
	 * @param number
	 * @return
	 */
	public static String getChineseCharacterByNumber(int number) {
		String character = "";
		// Any number outside 0 to 9 returns "".
		switch (number) {
		case 1:
			character = "一";
			break;
		case 2:
			character = "二";
			break;
		case 3:
			character = "三";
			break;
		case 4:
			character = "四";
			break;
		case 5:
			character = "五";
			break;
		case 6:
			character = "六";
			break;
		case 7:
			character = "七";
			break;
		case 8:
			character = "八";
			break;
		case 9:
			character = "九";
			break;
		case 0:
			character = "零";
			break;
		}
		return character;
	}

	/**
	 * The reluctant groups capture the href value and the inner text, stopping at the first
	 * closing quote and the first closing tag; the pattern is compiled once, into ypTagPattern.
	 */
	private static String ypTagRegex = "<yp href=\"(.*?)\">(.*?)</yp>";
	private static Pattern ypTagPattern = Pattern.compile(ypTagRegex);

	public static boolean containsEmoji(String message) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 7848, new Class[]{String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}

		// Scans UTF-16 units and returns true at the first one that isValidXmlChar rejects.
		// Surrogate halves (0xD800 to 0xDFFF) fall outside its ranges, so "hi😀" returns true. A
		// null message throws NullPointerException.
		int len = message.length();
		for (int i = 0; i < len; i++) {
			char codePoint = message.charAt(i);
			if (!isValidXmlChar(codePoint)) { // 如果不能匹配,则该字符是Emoji表情
				return true;
			}
		}
		return false;
	}

	/**
	 * Accepts NUL, tab, line feed, carriage return, 0x20 to 0xD7FF and 0xE000 to 0xFFFD; all other
	 * control characters, surrogates, 0xFFFE and 0xFFFF are rejected.
	 */
	private static boolean isValidXmlChar(char c) {
		return (c == 0x0 || c == 0x9 || c == 0xA) || (c == 0xD || (c >= 0x20 && c <= 0xD7FF)) || (c >= 0xE000 && c <= 0xFFFD) || (c >= 0x10000 && c <= 0x10FFFF);
	}

	public static String listToString(List<Integer> list, String ckey) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list, ckey}, null, changeQuickRedirect, true, 7849, new Class[]{List.class, String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		// Same joining rule as StringlistToString, for Integer elements; a null element is
		// appended as "null".
		String rslt = null;
		boolean isFirst = true;
		if (ckey == null || list == null)
			return rslt;
		StringBuilder sb = new StringBuilder();
		for (Integer str : list) {
			if (!isFirst)
				sb.append(ckey);
			else
				isFirst = false;
			sb.append(str);
		}
		return sb.toString();
	}

	/**
	 * 计算字符串的SHA-1摘要（十六进制）
	 * 
	 * @param spec
	 * @return
	 */
	public static String sha_1(String spec) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{spec}, null, changeQuickRedirect, true, 7850, new Class[]{String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		// Empty or null returns "". The input is encoded with the platform default charset before
		// hashing.
		if (TextUtils.isEmpty(spec)) {
			return "";
		}
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			md.update(spec.getBytes());
			byte[] digest = md.digest();
			StringBuilder result = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				// Masking with 0xFF turns the signed byte into 0 to 255, so -1 becomes "ff" rather
				// than a negative value.
				String hex = Integer.toHexString(digest[i] & 0xFF);
				// Pads single-digit values such as 0x0a ("a") to "0a", which keeps the result at
				// exactly 40 hex characters.
				if (hex.length() < 2) {
					result.append(0);
				}
				result.append(hex);
			}
			return result.toString();
		} catch (NoSuchAlgorithmException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/StringUtil");
            e.printStackTrace();
		}
		return "";
	}

	public static String sha_256(String spec) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{spec}, null, changeQuickRedirect, true, 7851, new Class[]{String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		// Same steps as sha_1 with SHA-256, giving 64 hex characters, or "" for empty input.
		if (TextUtils.isEmpty(spec)) {
			return "";
		}
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(spec.getBytes());
			byte[] digest = md.digest();
			StringBuffer result = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				String hex = Integer.toHexString(digest[i] & 0xFF);
				if (hex.length() < 2) {
					result.append(0);
				}
				result.append(hex);
			}
			return result.toString();

		} catch (NoSuchAlgorithmException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/StringUtil");
            e.printStackTrace();
		}
		return "";

	}

	/**
	 * 获取商品属性字符串
	 *
	 * @param propertyEntityList
	 * @return
	 */
	public static String getPropertiesStr(List<PropertyItemEntity> propertyEntityList) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{propertyEntityList}, null, changeQuickRedirect, true, 7852, new Class[]{List.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		String strProprties = "";
		// Each item adds name, " : ", its formatted options, its unit and a trailing space.
		// Example: name 重量, one fixed option 5, unit 斤 gives "重量 : 5 斤 ".
		if (propertyEntityList != null) {
			StringBuilder builder = new StringBuilder();
			for (PropertyItemEntity propertyEntity : propertyEntityList) {
				builder.append(propertyEntity.name);
				builder.append(" : ");
				builder.append(formatPropertyOptions(propertyEntity.options));
				builder.append(propertyEntity.unit);
				builder.append(" ");
			}
			strProprties = builder.toString();
		}
		// Returns "规格不限" when the list is null or produces no text.
		return TextUtils.isEmpty(strProprties) ? "规格不限" : strProprties;
	}

	private static String formatPropertyOptions(List<PropertyOptionEntityV5> options) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{options}, null, changeQuickRedirect, true, 7853, new Class[]{List.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		StringBuilder builder = new StringBuilder();
		// Type 1 appends max_value and a space. Type 2 prints a range, where "0" on one side means
		// open-ended. Any other type adds nothing, and range entries get no separator between
		// them.
		for (PropertyOptionEntityV5 option : options) {
			// 1: 固定值  2: 范围值
			if (option.value_type == 1) {
				builder.append(option.max_value);
				builder.append(" ");
			} else if (option.value_type == 2) {
				// A min of "0" gives 小于 plus max, and a max of "0" gives 大于 plus min; only when
				// both are non-zero does "min~max" appear.
				if ("0".equals(option.min_value)) {
					builder.append("小于");
					builder.append(option.max_value);
				} else if ("0".equals(option.max_value)) {
					builder.append("大于");
					builder.append(option.min_value);
				} else {
					builder.append(option.min_value);
					builder.append("~");
					builder.append(option.max_value);
				}
			}
		}
		return builder.toString();
	}

	public static HashMap<String, String> makeParameters(String query) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{query}, null, changeQuickRedirect, true, 7854, new Class[]{String.class}, HashMap.class);
		if (proxyResult.isSupported) {
			return (HashMap<String, String>) proxyResult.result;
		}

		HashMap<String, String> map = new HashMap<String, String>();
		// Unlike string2Map, nothing before a '?' is stripped, so the argument must be the query
		// part alone. A null query throws NullPointerException.
		String[] array = query.split("\\&");
		if (array.length > 0) {
			String[] paramarray = null;
			for (int i = 0; i < array.length; i++) {
				if (array[i] != null) {
					// String.split drops trailing empty parts, so "a=" yields one part and is
					// skipped, and "a=b=" keeps only "b" as its value.
					paramarray = array[i].split("\\=");
					if (paramarray.length == 2) {
						map.put(paramarray[0], paramarray[1]);
					} else if (paramarray.length >= 3) {
						String tempValue = "";
						for (int j = 1; j < paramarray.length - 1; j++) {
							tempValue += paramarray[j] + "=";
						}

						tempValue += paramarray[paramarray.length - 1];
						map.put(paramarray[0], tempValue);
					}

				}
			}
		}
		return map;
	}

	public static String getFormatMoney(double money){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Double(money)}, null, changeQuickRedirect, true, 7855, new Class[]{double.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		String formatted = "0.00";
		try {
			DecimalFormat fmt = new DecimalFormat();
			// Always two decimals, with thousands grouping in the default locale's symbols.
			fmt.applyPattern("###,###,###,###,###,##0.00");
			// The amount is divided by 100 first. Example: 123456 gives "1,234.56"; if formatting
			// throws, "0.00" is returned.
			formatted = fmt.format(money/100);
		} catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/util/StringUtil");
            e.printStackTrace();
		}
		return formatted;
	}
	/**
	 * 正则表达式替换字符串
	 * @param str
	 *            总的字符串
	 * @param key
	 *            需要替换的key
	 * @param value
	 *            替换后的value
	 * @return
	 */
	public static String resplaceStringValue(String str, String key, String value) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, key, value}, null, changeQuickRedirect, true, 7856, new Class[]{String.class, String.class, String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}

		if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(value)) {
			// The lookbehind only matches a key at the start of the string or right after '?' or
			// '&', so key "id" in "a?id=1&pid=2" becomes "a?id=9&pid=2" with value "9" and "pid"
			// is untouched. Both key and value are quoted literally. Empty str or value returns
			// str unchanged.
			str = str.replaceAll("(?<![^?&])(" + Pattern.quote(key) + "=[^&]*)", Matcher.quoteReplacement(key + "=" + value));
		}
		return str;
	}
    /**
     * 解析 <yp href="...">...</yp> 标签
     * @param url
     * @return 依次为整个标签、链接、文本；未匹配时返回null
     */
    public static ArrayList<String> parsePageJumpUrl(String url) {
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 7857, new Class[]{String.class}, ArrayList.class);
    	if (proxyResult.isSupported) {
    		return (ArrayList<String>) proxyResult.result;
    	}

    	ArrayList<String> rslt = null;

		// find takes the first tag anywhere in the text. Without DOTALL, a tag whose text spans a
		// line break does not match.
		Matcher matcher = ypTagPattern.matcher(url);
		// The list holds, in order, the whole tag, the href and the inner text; null means no tag
		// was found.
		if(matcher.find()){
			rslt = new ArrayList<String>();
			rslt.add(matcher.group(0));
			rslt.add(matcher.group(1));
			rslt.add(matcher.group(2));
		}

        return rslt;
    }

	/**
	 * Returns unit id 7, one of the four ids that getUnitMultiple handles.
	 */
	public static int getDeflutUnit(){
		return 7;
	}

    /**
     * 根据单位ID 获取单位的倍数
     *
     * @param fromUnitId
     * @param toUnitId
     * @return
     */
    public static double getUnitMultiple(int fromUnitId, int toUnitId) {
        // Converts among ids 0, 4, 7 and 10, and each pair in opposite directions is reciprocal: 7
        // to 4 is 2000 and 4 to 7 is 0.0005. A known source with an unknown target returns 0.
        switch (fromUnitId) {
            case 0:
                if (toUnitId == 0) {
                    return 1;
                } else if (toUnitId == 4) {
                    return 1000;
                }else if (toUnitId == 7) {
                    return 0.5;
                }else if (toUnitId == 10) {
                    return 0.001;
                }else{
                    return 0;
                }
            case 4:
                if (toUnitId == 0) {
                    return 0.001;
                } else if (toUnitId == 4) {
                    return 1;
                }else if (toUnitId == 7) {
                    return 0.0005;
                }else if (toUnitId == 10) {
                    return 0.000001;
                }else{
                    return 0;
                }
            case 7:
                if (toUnitId == 0) {
                    return 2;
                } else if (toUnitId == 4) {
                    return  2000;
                }else if (toUnitId == 7) {
                    return 1;
                }else if (toUnitId == 10) {
                    return 0.002;
                }else{
                    return 0;
                }
            case 10:
                if (toUnitId == 0) {
                    return 1000;
                } else if (toUnitId == 4) {
                    return  1000000;
                }else if (toUnitId == 7) {
                    return 500;
                }else if (toUnitId == 10) {
                    return 1;
                }else{
                    return 0;
                }
            // An unknown source id returns 1 for any target, even where the same target paired
            // with a known source would give 0.
            default:
                return 1;
        }
    }
}

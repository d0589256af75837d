/*
 * Holds one display item's text, image, color, link, price and layout values as public fields,
 * with no behavior of its own. Being Serializable, it can be written whole with Java
 * serialization. That also walks the nested BgGradient, BadgeIcon, PopupLocationEntity and
 * dictData values, so each of those must be serializable at run time or writing fails.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class DisplayDescEntity implements Serializable {

	public String img;
	public String code;
	public String title;
	public String label;
	public String more;
	public String button;
	public String moreLink;
	public String tab;
	public String link;
	public String layout;
	public String adBlockId;
	public String type;
	public String selectedIcon;
	public String icon;
	public String bgImage;
	public String bgColor;
	public String topic;
	public String url;
	public int tag;
	public int checked;
	public String iconImage;
	public String priceUnit;
	public String titleImg;
	public String showPriceOrigin;
	public String showPriceUnit;
	/**
	 * Starts as an empty string, while the other price strings start null.
	 */
	public String showPrice = "";
	public String showPriceRecent;
	public long showPriceRecentByLong;
	public long showPriceByLong;
	public String amount;
	public String startInfo;
	public int count;
	public long endTime;
	public String selectedColor;
	public String baseColor;

	public BgGradient bgGradient;

	public int NewPublisher;
	public Object dictData;
	public int layoutType = 0;

	public String imageLink;
	public String imageLink2;
	public String coverImage;
	public String coverImage2;
	public String topRightTitle; //右上角的标题
	public String fontColor;
	public String notShowRomVersion;
	public int hide;

	public String baseImage;
	public BadgeIcon topLeftImageBadgeIcon, topRightImageBadgeIcon;
	public String subtitle, subtitleFontColor;
	public String themeName, themeContent, themeImg;
	public String titleSelected, titleFontColor;
	public PopupLocationEntity location;
	public String recommendBlock;

	public int height;
	public int width;

	public String bgImg;

	public long supplyId;

	public long topicId;


}

/*
 * Lets Html text style the content of one custom tag. On the opening tag the handler notes the
 * output length and reads the color and size attributes. On the closing tag it spans the text
 * between the two points with that colour and a dp size. The offset and attributes are kept in
 * fields between the two calls, so each closing tag uses the values of the latest opening one.
 */
package com.cyrotec.app.plugin.common.controller;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

/**
 * Html tag handler for a custom font tag (e.g. {@code <myFont color="#ff0000" size="16">}): the
 * text inside gets that colour and size (in dp).
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final Context context;
    private final String tagName;
    /**
     * Output offset where the latest matching opening tag began; the spans run from here to the
     * offset of the closing tag.
     */
    private int start;
    private String color;
    private String size;

    public HtmlTagHandler(Context context, String tagName) {
        this.context = context;
        this.tagName = tagName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Case is ignored when matching the tag name, and tags of other names are left untouched.
        if (!tagName.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            start = output.length();
            // Both values are reset so that a tag without attributes doesn't reuse the values of
            // the previous tag.
            color = null;
            size = null;
            catchAttributes(xmlReader);
            return;
        }
        int end = output.length();
        // Nothing is styled when the tag wrapped no text, for example an empty myFont element.
        if (end <= start) {
            return;
        }
        if (color != null) {
            // Color.parseColor throws on an unknown colour string, and in that case the text keeps
            // its colour.
            try {
                output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (size != null) {
            try {
                // The px and dp suffixes are stripped, so size="16px" gives 16. The true flag
                // makes AbsoluteSizeSpan read the number as dp, so a px value is also shown as dp.
                output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(size.replace("px", "").replace("dp", "").trim()), true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /**
     * Html gives no attributes to a TagHandler; they are read from the html parser's element
     * being opened.
     */
    private void catchAttributes(XMLReader xmlReader) {
        try {
            // This reads private fields of the parser's element, so it depends on their names. Any
            // failure leaves color and size null, and then no span is set.
            java.lang.reflect.Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            if (element == null) {
                return;
            }
            java.lang.reflect.Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Attributes atts = (Attributes) attsField.get(element);
            if (atts != null) {
                color = atts.getValue("color");
                size = atts.getValue("size");
            }
        } catch (Exception ignored) {
            // another parser: the text keeps its default look
        }
    }
}

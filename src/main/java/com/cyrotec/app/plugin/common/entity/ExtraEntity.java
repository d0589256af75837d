/*
 * Holds an input field's display name, input type and purchase options behind plain getters and
 * setters, with no validation; options stays null until it is set.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ExtraEntity {
	/**
	 * Static hook read by the Robust patching library; none of this class's accessors consult it.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private String display_name;
	private int input_type;
	private List<SupplyPurchaseOptionEntity> options;
	public String getDisplay_name() {
		return display_name;
	}
	public void setDisplay_name(String display_name) {
		this.display_name = display_name;
	}
	public int getInput_type() {
		return input_type;
	}
	public void setInput_type(int input_type) {
		this.input_type = input_type;
	}
	public List<SupplyPurchaseOptionEntity> getOptions() {
		return options;
	}
	public void setOptions(List<SupplyPurchaseOptionEntity> options) {
		this.options = options;
	}

}

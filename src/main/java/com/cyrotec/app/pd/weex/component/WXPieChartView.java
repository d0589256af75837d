/*
 * Exposes a PieChartView to Weex pages as a component configured entirely through properties.
 * initComponentHostView builds the view with a default two-color palette and values drawn outside
 * the slices. Each @WXComponentProp setter forwards one property to that view and ignores calls
 * made before the view exists. The colors and data properties arrive as JSON strings that
 * JsonHelper parses into arrays. An exception during parsing is logged and printed, so that value
 * is not applied. Every method except the constructors first lets PatchProxy hand the call to an
 * installed patch.
 */
package com.cyrotec.app.pd.weex.component;

import android.content.Context;

import com.github.mikephil.charting.data.PieDataSet;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.cyrotec.app.plugin.common.entity.PieEntity;
import com.cyrotec.app.plugin.common.view.PieChartView;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

public class WXPieChartView extends WXComponent<PieChartView> {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set only by initComponentHostView; every setter checks it for null first.
	 */
	private PieChartView view;

	public WXPieChartView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
		super(instance, parent, basicComponentData);
	}

	public WXPieChartView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
		super(instance, parent, type, basicComponentData);
	}

	@Override
	public PieChartView initComponentHostView(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3289, new Class[]{Context.class}, PieChartView.class);
		if (result.isSupported) {
			return (PieChartView) result.result;
		}
		view = new PieChartView(context);
		// Default palette given as a JSON array of hex color strings and parsed the same way as
		// the pieColors property, which replaces it.
		view.setPieColors(JsonHelper.fromJsonToList("[\"#FF7901\",\"#00ac8b\"]", String[].class));
		// Values start outside the slices; the yValuePosition property can move them inside.
		view.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
		return view;
	}

    @WXComponentProp(name = "rotatinEnabled")
    public void setRotatinEnabled(boolean enabled) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch call; the view itself gets the
        // plain boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3290, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setRotatinEnabled(enabled);
        }
    }

	@WXComponentProp(name = "usePercentValues")
    public void setUsePercentValues(boolean use) {
        if (PatchProxy.proxy(new Object[]{new Byte(use ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3291, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setUsePercentValues(use);
        }
    }

	@WXComponentProp(name = "drawHoleEnabled")
	public void setDrawHoleEnabled(boolean enabled) {
		if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3292, new Class[]{boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		if (view != null) {
			view.setDrawHoleEnabled(enabled);
		}
	}

	@WXComponentProp(name = "holeRadius")
	public void setHoleRadius(float holeRadius) {
		if (PatchProxy.proxy(new Object[]{new Float(holeRadius)}, this, changeQuickRedirect, false, 3293, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (view != null) {
			// Forwarded to setHoleRadiusPercent unchanged, with no unit conversion in this class.
			view.setHoleRadiusPercent(holeRadius);
		}
	}



	/**
	 * Shares the setHoleRadius name through overloading on a String parameter, but handles the
	 * pieColors property: a JSON array of color strings.
	 */
	@WXComponentProp(name = "pieColors")
	public void setHoleRadius(String pieColors) {
		if (PatchProxy.proxy(new Object[]{pieColors}, this, changeQuickRedirect, false, 3294, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (view != null) {
			try {
				view.setPieColors(JsonHelper.fromJsonToList(pieColors, String[].class));
			} catch (Exception e) {
				LocalLog.log(e, "com/ymt360/app/pd/weex/component/WXPieChartView");
				e.printStackTrace();
			}
		}
	}

	@WXComponentProp(name = "dataSetList")
	public void setDataSetList(String pieEntities) {
		if (PatchProxy.proxy(new Object[]{pieEntities}, this, changeQuickRedirect, false, 3295, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (view != null) {
			try {
				// Expects a JSON array of PieEntity objects. An exception from parsing or from
				// setPieData is caught, so the new data is not shown and no error reaches Weex.
				view.setPieData(JsonHelper.fromJsonToList(pieEntities, PieEntity[].class));
			} catch (Exception e) {
				LocalLog.log(e, "com/ymt360/app/pd/weex/component/WXPieChartView");
				e.printStackTrace();
			}
		}
	}


	@WXComponentProp(name = "valueTextColor")
	public void setValueTextColor(String color) {
		if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 3296, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (view != null) {
			view.setValueTextColor(color);
		}
	}

	@WXComponentProp(name = "valueTextSize")
	public void setValueTextSize(int size) {
		if (PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 3297, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (view != null) {
			view.setValueTextSize(size);
		}
	}

	@WXComponentProp(name = "data_key")
	public void setCheckDataPost(String post) {
		if (PatchProxy.proxy(new Object[]{post}, this, changeQuickRedirect, false, 3298, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (view != null) {
			view.setCheckDataPost(post);
		}
	}

	@WXComponentProp(name = "labelTextColor")
	public void setLableTextColor(String color){
		if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 3299, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if(view!=null){
			view.setEntryLabelColor(color);
		}
	}
	@WXComponentProp(name = "labelTextSize")
	public void setLableTextSize(int size){
		if (PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 3300, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if(view!=null){
			view.setEntryLabelSize(size);
		}
	}
	/**
	 * Another overload by parameter type: this setValueTextSize takes a String and sets the unit
	 * property, not the text size.
	 */
	@WXComponentProp(name = "unit")
	public void setValueTextSize(String unit) {
		if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 3301, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (view != null) {
			view.setUnit(unit);
		}
	}

	@WXComponentProp(name = "yValuePosition")
	public void setYValuePosition(String value){
		if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3302, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if(view==null){
			return;
		}
		// Only "outside" places values outside the slices; "inside" and any other string put them
		// inside. The value must be non-null, because switching on a null String throws
		// NullPointerException.
		switch (value){
			case "inside":
			view.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
			break;
			case "outside":
				view.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
			break;
			default:
				view.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
			break;
		}
	}

	@WXComponentProp(name = "selectedIndex")
	public void setSelectedIndex(int index){
		if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 3303, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if(view!=null){
			// Exceptions thrown while highlighting the index are logged and printed instead of
			// propagating to Weex.
			try {
				view.highValueIndex(index);
			} catch (Exception e) {
				LocalLog.log(e, "com/ymt360/app/pd/weex/component/WXPieChartView");
				e.printStackTrace();
			}
		}
	}

}

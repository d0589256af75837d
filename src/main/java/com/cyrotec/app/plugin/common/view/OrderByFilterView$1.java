/*
 * List adapter for OrderByFilterView that draws each sort option from item_panel_item_option,
 * showing the option's text and marking the row whose index equals the outer view's checkedPos. It
 * reads checkedPos on every getView call, so a notifyDataSetChanged after checkedPos changes
 * redraws the highlight.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.adapter.YmtBaseAdapter;

import java.util.List;

public class OrderByFilterView$1 extends YmtBaseAdapter<OrderByFilterView.OrderByEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gives access to checkedPos, which is package-private on the outer view.
     */
    final OrderByFilterView outerView;

    OrderByFilterView$1(OrderByFilterView outerView, List arr, Context context) {
        super(arr,context);
        this.outerView = outerView;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), convertView, viewGroup}, this, changeQuickRedirect, false, 9285, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Rows are recycled; both branches below set the color and the icon visibility, so a
        // reused row never keeps the previous row's checked look.
        if(convertView == null){
            convertView = View.inflate(getContext(),R.layout.item_panel_item_option,null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_text);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_tag);

        textView.setText(getItem(i).text);

        // With checkedPos at its initial -1, no index matches and no row is highlighted.
        if(this.outerView.checkedPos == i){
            textView.setTextColor(0xff00ac8b);
            // Unchecked rows use GONE, not INVISIBLE, so the check icon takes no space there.
            imageView.setVisibility(View.VISIBLE);
        }else{
            textView.setTextColor(0xff333333);
            imageView.setVisibility(View.GONE);
        }
        return convertView;
    }
}

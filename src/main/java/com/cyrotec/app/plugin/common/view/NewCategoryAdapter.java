/*
 * Binds each Product to a grid cell that shows its name and icon, reusing a recycled cell when one
 * is passed in. Names longer than four characters get a different text size, and the icon is
 * handed to ImageLoadManager with the cell's own ImageView.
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
import com.cyrotec.app.plugin.common.entity.Product;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.util.ViewHolderUtil;
import com.cyrotec.app.util.DisplayUtil;

import java.util.List;

class NewCategoryAdapter extends YmtBaseAdapter<Product> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The category view that created this adapter, fixed at construction.
     */
    final NewCategoryView owner;

    NewCategoryAdapter(NewCategoryView owner, List<Product> products, Context context) {
        super(products, context);
        this.owner = owner;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup container) {
        // When a redirect handles this call, its result is returned as the cell and none of the
        // binding below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position, contentView, container},this, changeQuickRedirect,false,9236,new Class[]{int.class, View.class, ViewGroup.class},View.class);
        if(result.isSupported){
            return (View) result.result;
        }
            // A null contentView means no recycled cell is available, so a new one is inflated.
            // Otherwise the existing cell and its child views are rebound in place.
            if(contentView == null){
                contentView = View.inflate(getContext(), 2131427467, null);
            }

            TextView name = (TextView) ViewHolderUtil.get(contentView, R.id.productname);
            String p_name = getItem(position).getName();
            ImageView icon=(ImageView) ViewHolderUtil.get(contentView,R.id.icon);

            // Example: a five-character name uses the px_24 dimension, while a name of four or
            // fewer characters uses px_28. Both sizes are resolved through DisplayUtil.
            if(p_name.length()>4){
                name.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_24));
            }else{
                name.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28));
            }

            name.setText(p_name);
            // The image is loaded with the cell's own context, so the ImageView and its context
            // come from the same view.
            ImageLoadManager.loadImage(contentView.getContext(),getItem(position).icon,icon);

            return contentView;

    }
}

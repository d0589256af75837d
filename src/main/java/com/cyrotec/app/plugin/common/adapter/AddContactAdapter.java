/*
 * Recycler adapter for a selectable list of phone-book contacts. Each row shows name, recent news
 * and an avatar. If the avatar URL is empty or fails to load, the avatar shows the name's first
 * character instead. Binding attaches a fresh avatar click handler (AddContactAdapter$1) and a
 * check handler (AddContactAdapter$2) tied to that row's entity. The check handler writes the
 * selection back into entity.checked and notifies contactSelectListener.
 */
package com.cyrotec.app.plugin.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.PhoneBookUserEntity;
import com.cyrotec.app.plugin.common.interfaces.OnContactSelectListener;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.view.FirstNameImageView;

public class AddContactAdapter extends BaseRecyclerViewAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private so AddContactAdapter$2 can read it; may stay null.
     */
    OnContactSelectListener contactSelectListener;

    public AddContactAdapter(Context context, LinearLayoutManager linearLayoutManager) {
        super(context, linearLayoutManager);
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4489, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        // Inflated with a null parent, so the root layout params from XML are not applied. The
        // next line sets full width and content height explicitly.
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_add_contact_adapter, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void configViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4490, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Assumes every item in dataItemList is a PhoneBookUserEntity; any other type fails the
        // cast.
        final PhoneBookUserEntity entity = (PhoneBookUserEntity) dataItemList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.nameText.setText(entity.name);
        viewHolder.recentNewsText.setText(entity.recent_news);
        //先设置默认内容
        viewHolder.avatarView.setImageResource(R.drawable.image_default_avatar);
        if (TextUtils.isEmpty(entity.avatar)) {
            // Takes the first UTF-16 char of the name, so "Alice" gives "A"; a null or empty name
            // gives "".
            viewHolder.avatarView.setFirstName(entity.name != null && entity.name.length() > 0 ? entity.name.substring(0, 1) : "");
        } else {
            // On load failure the avatar falls back to the same first-character rule used when no
            // URL is given.
            ImageLoadManager.loadAvatar(context, entity.avatar, viewHolder.avatarView).onError(throwable -> showFirstNameOnError(viewHolder, entity, throwable));
        }
        // A new listener is built on each bind so the click always refers to this position's
        // entity.
        viewHolder.avatarView.setOnClickListener(new AddContactAdapter$1(this, entity));
        // Each row shows entity.checked on bind (0 is checked). The old listener is cleared first
        // and the new one is attached after this, so the reset reaches neither entity.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(entity.checked == 0);
        viewHolder.checkBox.setOnCheckedChangeListener(new AddContactAdapter$2(this, entity));

    }

    /**
     * Applies the same initial rule as the bind path; the throwable is passed only to fit the
     * error callback.
     */
    private static void showFirstNameOnError(ViewHolder viewHolder, PhoneBookUserEntity entity, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{viewHolder, entity, throwable}, null, changeQuickRedirect, true, 4491, new Class[]{ViewHolder.class, PhoneBookUserEntity.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        viewHolder.avatarView.setFirstName(entity.name != null && entity.name.length() > 0 ? entity.name.substring(0, 1) : "");
    }

    /**
     * Passing null turns off selection notices, since the check handler tests for null.
     */
    public void setOnContactSelectListener(OnContactSelectListener contactSelectListener) {
        this.contactSelectListener = contactSelectListener;
    }

    /**
     * Caches the four row views found by id once per inflated item.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        FirstNameImageView avatarView;
        TextView nameText;
        TextView recentNewsText;

        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = (FirstNameImageView) itemView.findViewById(R.id.iv_avatar);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            recentNewsText = (TextView) itemView.findViewById(R.id.tv_recent_news);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_item_select);
        }
    }
}

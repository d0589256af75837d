/*
 * A reply line that stays hidden until it has text: setReply shows the view with a fixed prefix
 * before the reply, or hides it for null or empty input.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.pd.R;

public class CommentReplyView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private TextView replyText;

    public CommentReplyView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CommentReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8364, new Class[0], void.class).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.ymtpc_pd_view_reply, this);
        replyText = (TextView)findViewById(R.id.replyText);
        // Starts hidden, so an item with no reply takes no space even if setReply is never called.
        setVisibility(GONE);
    }

    public void setReply(String reply) {
        if (PatchProxy.proxy(new Object[]{reply}, this, changeQuickRedirect, false, 8365, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so both fall to GONE; a non-empty reply such
        // as "ok" shows the prefix followed by "ok".
        if (!TextUtils.isEmpty(reply)) {
            setVisibility(VISIBLE);
            replyText.setText("卖家回复：" + reply);
        } else {
            setVisibility(GONE);
        }
    }
}

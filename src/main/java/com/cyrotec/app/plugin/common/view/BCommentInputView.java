/*
 * Comment input panel for a feed item. It inflates its layout and connects the send button, text
 * watcher, toast handler, field tap and dismiss area to the helper classes. It also holds the ids
 * of the item and of the comment being replied to. Call showWithInfo before any send, because it
 * fills those ids, the success listener and the forward checkbox state. sendComment then builds
 * the add-comment request and hands the reply to the BCommentInputView$7 callback. The hosting
 * context must be a YmtPluginActivity, which supplies the progress dialog and keyboard hiding.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.StagManager;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.listener.onAddCommenSuccessWithForwardLinstener;
import com.cyrotec.app.plugin.common.listener.onAddPraiseSuccessLinstener;
import com.cyrotec.app.plugin.common.listener.onCommentOnClickLinstener;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;
import com.cyrotec.app.plugin.common.util.ToastUtil;

public class BCommentInputView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long dynamicId;
    private long ownerId;
    /**
     * sendButton, inputEditText, the listeners, toastHandler and forwardCheckBox are
     * package-private because the helper listener classes in this package read and change them
     * directly.
     */
    TextView sendButton;
    EditText inputEditText;
    private RelativeLayout dismissLayout;
    onCommentOnClickLinstener commentClickListener;
    onAddCommenSuccessWithForwardLinstener addCommentListener;
    private onAddPraiseSuccessLinstener praiseListener;
    Handler toastHandler;
    /**
     * Set from StagManager on the first send and reused for every later request from this view.
     */
    private String requestTag;//当前页面请求的tag

    private int status = 0;
    private long replyUserId;//被回复用户的id
    private long replyCommentId;//被回复评论的id

    //转发类型的CheckBox
    CheckBox forwardCheckBox;
    /**
     * Any non-zero forwardType shows the checkbox. A forwardChecked of 1 starts it ticked, and any
     * other value starts it unticked.
     */
    private int forwardType;
    private int forwardChecked;

    public BCommentInputView(Context context) {
        super(context);
        initViews();
    }

    public BCommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated into this view, so the lookups below need it to contain tv_send,
        // edt_comment_content, forward_checkbox and rl_dismiss.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_b_comment_input, this);
        sendButton = (TextView) findViewById(R.id.tv_send);
        sendButton.setOnClickListener(new BCommentInputView$1(this));
        inputEditText = (EditText) findViewById(R.id.edt_comment_content);
        inputEditText.addTextChangedListener(new BCommentInputView$2(this));

        // Created here so the text watcher can post its over-limit message, and the toast then
        // appears on this handler's looper.
        toastHandler = new BCommentInputView$3(this);

        inputEditText.setOnClickListener(new BCommentInputView$4(this));
        inputEditText.requestFocus();
        forwardCheckBox = (CheckBox) findViewById(R.id.forward_checkbox);
        // The checkbox starts hidden and unticked until showWithInfo receives a non-zero
        // forwardType.
        forwardCheckBox.setVisibility(GONE);
        forwardCheckBox.setChecked(false);
        dismissLayout = (RelativeLayout) findViewById(R.id.rl_dismiss);
        dismissLayout.setOnClickListener(new BCommentInputView$5(this));
    }

    public void showWithInfo(String replyName, long dynamicId, long ownerId, long commentId, final long replyCommentUserId,
                             boolean showInputView, int forwardType, int forwardChecked, onAddCommenSuccessWithForwardLinstener addCommentListener) {
        if (PatchProxy.proxy(new Object[]{replyName, Long.valueOf(dynamicId), Long.valueOf(ownerId), Long.valueOf(commentId),
                Long.valueOf(replyCommentUserId), Byte.valueOf(showInputView ? (byte) 1 : (byte) 0), Integer.valueOf(forwardType),
                Integer.valueOf(forwardChecked), addCommentListener}, this, changeQuickRedirect, false, 8157,
                new Class[]{String.class, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE,
                        onAddCommenSuccessWithForwardLinstener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call replaces the stored ids, so a later send targets the most recent item and
        // reply target.
        setVisibility(VISIBLE);
        this.dynamicId = dynamicId;
        this.ownerId = ownerId;
        this.replyCommentId = commentId;
        this.replyUserId = replyCommentUserId;
        this.addCommentListener = addCommentListener;
        this.praiseListener = praiseListener;
        this.commentClickListener = commentClickListener;
        this.forwardType = forwardType;
        this.forwardChecked = forwardChecked;
        // An empty replyName leaves the current hint as it is, so an earlier reply hint stays
        // until setHint changes it.
        if (!TextUtils.isEmpty(replyName)) {
            inputEditText.setHint("回复@" + replyName);
        }
        if (showInputView) {
            // BCommentInputView$6 opens the keyboard 200 ms after focus is requested here, not at
            // once.
            inputEditText.requestFocus();
            inputEditText.postDelayed(new BCommentInputView$6(this), 200);
        }

        if (forwardType != 0) {
            forwardCheckBox.setVisibility(VISIBLE);
            if (forwardChecked == 1) {
                forwardCheckBox.setChecked(true);
            } else {
                forwardCheckBox.setChecked(false);
            }
        } else {
            forwardCheckBox.setVisibility(GONE);
            forwardCheckBox.setChecked(false);
        }
    }

    /**
     * 发送评论
     *
     * @param commentStr
     */
    final void sendComment(final String commentStr) {
        if (PatchProxy.proxy(new Object[]{commentStr}, this, changeQuickRedirect, false, 8158, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null, empty and whitespace-only strings are dropped without a message, but the text that
        // is sent is the untrimmed commentStr.
        if (commentStr != null && !TextUtils.isEmpty(commentStr.trim())) {
            // A customer id of 0 means not logged in. The user is sent to SMS verification only when no
            // phone is bound; otherwise the send continues.
            if (UserInfoManager.getInstance().getCustomerIdValue() == 0) {
                ToastUtil.show("您还未登陆，无法发表评论！");
                if (!PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
                    PhoneNumberManagerHelp.getInstance().goes2SmsVerification("", getContext(), false);//先短信验证
                    return;
                }
            }
            ((YmtPluginActivity) getContext()).showProgressDialog();
            if (TextUtils.isEmpty(requestTag)) {
                requestTag = StagManager.getCurrentAllStag2();
            }
            // The forward flag sent is 10 when the checkbox is ticked and 0 otherwise.
            UserInfoApi.AddBusinessCircleCommentRequest request = new UserInfoApi.AddBusinessCircleCommentRequest(dynamicId, commentStr, UserInfoManager.getInstance().getCustomerIdValue(),
                    ownerId, replyCommentId, replyUserId, 1, forwardCheckBox.isChecked() == true ? 10 : 0);
            // The callback carries commentStr so the success listener gets the exact submitted
            // text.
            API.fetch(request, new BCommentInputView$7(this, commentStr), requestTag);
        }
    }


    /**
     * 设置输入框的hint
     *
     * @param hint
     */
    public void setHint(String hint) {
        if (PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 8159, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (inputEditText != null) {
            // A null hint becomes an empty string before it is set, and nothing happens when the
            // field is missing.
            if (hint == null) {
                hint = "";
            }
            inputEditText.setHint(hint);

        }
    }


    public EditText getInputEditText() {
        return inputEditText;
    }

    /**
     * Returns the field's text as typed, untrimmed, or null when the field or its editable text is
     * missing. An installed Robust patch may supply the value instead.
     */
    public String getEditTextContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8160, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (inputEditText != null && inputEditText.getEditableText() != null) {
            return inputEditText.getEditableText().toString();
        } else {
            return null;
        }
    }
}

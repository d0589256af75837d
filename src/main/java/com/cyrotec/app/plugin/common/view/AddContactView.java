/*
 * Shows a panel of recommended users that the viewer can follow in one batch. getData fetches the
 * recommendation list only when the phone number is verified, fills the shared contactList, hands
 * it to the adapter and slides the panel up. The adapter reports selection changes through
 * onSelected, which recounts the chosen entries for the button label. The follow button calls
 * followSelected, which sends the chosen customer ids in one batch request and slides the panel
 * away on success. Closing the panel, or a successful follow, reopens the feedback view that
 * getData closed, but only when source is "find_fragment".
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.APIFactory;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.adapter.AddContactAdapter;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.entity.PhoneBookUserEntity;
import com.cyrotec.app.plugin.common.interfaces.OnContactSelectListener;
import com.cyrotec.app.plugin.common.interfaces.SimpleEventCallback;
import com.cyrotec.app.plugin.common.manager.FeedbackViewManager;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class AddContactView extends LinearLayout implements OnContactSelectListener {
    /**
     * Hot-patch redirect checked by every PatchProxy.proxy call in this class; when a patch
     * handles a method, the original body returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView closeImage;
    private RecyclerView recyclerView;
    Button followButton;
    AddContactAdapter adapter;
    /**
     * Entries from the last successful fetch. The adapter gets them through updateData, and both
     * onSelected and followSelected read each entry's checked flag, where checked equal to 0 marks
     * an entry as chosen.
     */
    List<PhoneBookUserEntity> contactList = new ArrayList();
    /**
     * Handle of the batch-follow request, kept so its callback can unsubscribe it once the result
     * arrives.
     */
    Subscription subscription;
    /**
     * Only the value "find_fragment" changes behaviour: it makes hiding the panel restart the
     * feedback view. The default empty string never matches.
     */
    String source = "";
    /**
     * Both animations are created lazily on first use and reused afterwards; their duration is set
     * again before each start.
     */
    Animation showAnimation;
    Animation hideAnimation;
    /**
     * Becomes true only after a fetch returned a non-empty list and the panel was shown; nothing
     * in this class sets it back to false.
     */
    boolean hasShow = false;

    public AddContactView(Context context) {
        super(context);
        initViews();
    }

    public void setSource(String source) {
        this.source = source;
    }

    public AddContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8049, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inflate(getContext(), 2131427584, this);
        this.closeImage = (ImageView) findViewById(2131231091);
        this.recyclerView = (RecyclerView) findViewById(2131231445);
        this.followButton = (Button) findViewById(2131230842);
        this.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8053, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/view/AddContactView$1");
                // The feedback view was closed when the panel appeared, so it is restarted on
                // close, but only for the find_fragment source.
                if ("find_fragment".equals(AddContactView.this.source)) {
                    FeedbackViewManager.getInstance().onStart(BaseYMTApp.getInstance().getCurrentActivity());
                }
                if (AddContactView.this.hideAnimation == null) {
                    // Moves from the panel's own position down by one screen height, so the panel
                    // slides out through the bottom edge.
                    AddContactView.this.hideAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, DisplayUtil.getScreenHeight());
                }
                AddContactView.this.hideAnimation.setDuration(500L);
                AddContactView addContactView = AddContactView.this;
                addContactView.setAnimation(addContactView.hideAnimation);
                AddContactView.this.hideAnimation.startNow();
                // The panel is set GONE straight after the slide-out starts, so its layout space
                // is released immediately.
                AddContactView.this.setVisibility(View.GONE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The same layout manager is handed to the adapter, so both share one instance.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        AddContactAdapter addContactAdapter = new AddContactAdapter(getContext(), linearLayoutManager);
        this.adapter = addContactAdapter;
        this.recyclerView.setAdapter(addContactAdapter);
        // Registers this view so the adapter calls onSelected whenever the selection changes.
        this.adapter.setOnContactSelectListener(this);
        this.followButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8054, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/view/AddContactView$2");
                followSelected();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Starts hidden; only a successful getData makes it visible.
        setVisibility(View.GONE);
        // Consumes clicks so they do not reach the views underneath
        setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8055, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/view/AddContactView$3");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Does nothing when the phone number is unverified. On a null or error response, or an empty
     * list, the panel keeps its current state and content; only a non-empty result replaces the
     * list and shows the panel.
     */
    public void getData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            return;
        }
        APIFactory.getApiInstance(this).fetch(new UserInfoApi.DailyRecommendUserListRequest(), new APICallback() {
            @Override // com.cyrotec.app.internet.api.APICallback
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 8056, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any progress dialog is dismissed before the response is checked, so it also
                // closes on failure.
                DialogHelper.dismissProgressDialog();
                UserInfoApi.DailyRecommendUserListResponse dailyRecommendUserListResponse = (UserInfoApi.DailyRecommendUserListResponse) response;
                if (response == null || response.isStatusError() || dailyRecommendUserListResponse.getResult() == null || dailyRecommendUserListResponse.getResult().size() <= 0) {
                    return;
                }
                // Clearing before addAll replaces the list rather than appending to it, so
                // repeated fetches do not duplicate entries.
                AddContactView.this.contactList.clear();
                ArrayList<PhoneBookUserEntity> result = dailyRecommendUserListResponse.getResult();
                if (result != null && result.size() > 0) {
                    AddContactView.this.contactList.addAll(result);
                }
                AddContactView.this.adapter.updateData(AddContactView.this.contactList);
                // The label counts every fetched entry, so 5 entries give a label ending in "(5)".
                // onSelected later rewrites it with the count of entries whose checked flag is 0.
                AddContactView.this.followButton.setText("关注全部(" + AddContactView.this.contactList.size() + ")");
                // Closes the feedback view while this panel is on screen; the close button and a
                // successful follow reopen it for find_fragment.
                FeedbackViewManager.getInstance().close();
                if (AddContactView.this.showAnimation == null) {
                    // Starts one screen height below the resting position and ends at it, so the
                    // panel slides up from the bottom.
                    AddContactView.this.showAnimation = new TranslateAnimation(0.0f, 0.0f, DisplayUtil.getScreenHeight(), 0.0f);
                }
                AddContactView.this.showAnimation.setDuration(500L);
                AddContactView addContactView = AddContactView.this;
                addContactView.setAnimation(addContactView.showAnimation);
                AddContactView.this.showAnimation.startNow();
                AddContactView.this.setVisibility(View.VISIBLE);
                AddContactView.this.hasShow = true;
            }
        });
    }

    @Override // com.cyrotec.app.plugin.common.interfaces.OnContactSelectListener
    public void onSelected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<PhoneBookUserEntity> list = this.contactList;
        if (list == null || list.size() == 0) {
            return;
        }
        int i = 0;
        for (PhoneBookUserEntity phoneBookUserEntity : this.contactList) {
            if (phoneBookUserEntity.checked == 0) {
                i++;
            }
        }
        this.followButton.setText("关注全部(" + i + ")");
        if (i == 0) {
            ToastUtil.showInCenter("请至少选择1个田友");
        }
    }

    /**
     * Collects the customer_id of each entry with checked 0, skipping ids equal to 0. For example,
     * (11, 0), (0, 0) and (12, 1) yield [11]. An empty result returns before any request or
     * progress dialog. The context must be an Activity, and for the dialogs a YmtPluginActivity,
     * because it is cast to both.
     */
    final void followSelected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8052, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final List<Long> arrayList = new ArrayList<>();
        List<PhoneBookUserEntity> list = this.contactList;
        if (list != null && list.size() > 0) {
            for (PhoneBookUserEntity phoneBookUserEntity : this.contactList) {
                if (phoneBookUserEntity.customer_id != 0 && phoneBookUserEntity.checked == 0) {
                    arrayList.add(Long.valueOf(phoneBookUserEntity.customer_id));
                }
            }
        }
        if (arrayList.size() == 0) {
            return;
        }
        // The two empty strings and the "add_contact_view" tag are passed unchanged to the batch
        // helper.
        this.subscription = PluginWorkHelper.batchAddUsersInPhoneBook(arrayList, "", "", new SimpleEventCallback() {
            @Override // com.cyrotec.app.plugin.common.interfaces.SimpleEventCallback
            public void onCallback(Object result) {
                // The helper's result must be a Boolean; any other type fails this cast.
                handleResult((Boolean) result);
            }

            public void handleResult(Boolean bool) {
                if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 8057, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The finished request is unsubscribed and the field cleared; any failure here is
                // only logged and does not stop the UI update below.
                if (AddContactView.this.subscription != null && !AddContactView.this.subscription.isUnsubscribed()) {
                    try {
                        AddContactView.this.subscription.unsubscribe();
                        AddContactView.this.subscription = null;
                    } catch (Throwable th) {
                        LocalLog.log(th, "com/cyrotec/app/plugin/common/view/AddContactView$5");
                    }
                }
                ((Activity) AddContactView.this.getContext()).runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8058, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        ((YmtPluginActivity) AddContactView.this.getContext()).dismissProgressDialog();
                        // On false only the dialog is dismissed, so the panel stays visible with
                        // the same selection and the user can press follow again.
                        if (bool.booleanValue()) {
                            // The count in the toast is the number of ids sent, taken from the
                            // collected list.
                            ToastUtil.showInCenter("成功关注" + arrayList.size() + "田友");
                            if (AddContactView.this.hideAnimation == null) {
                                AddContactView.this.hideAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, DisplayUtil.getScreenHeight());
                            }
                            AddContactView.this.hideAnimation.setDuration(500L);
                            AddContactView addContactView = AddContactView.this;
                            addContactView.setAnimation(addContactView.hideAnimation);
                            AddContactView.this.hideAnimation.startNow();
                            AddContactView.this.setVisibility(View.GONE);
                            if ("find_fragment".equals(AddContactView.this.source)) {
                                FeedbackViewManager.getInstance().onStart(BaseYMTApp.getInstance().getCurrentActivity());
                            }
                        }
                    }
                });
            }
        }, "add_contact_view", "");
        ((YmtPluginActivity) getContext()).showProgressDialog();
    }

    /**
     * Reports whether the panel has been shown at least once since this view was created.
     */
    public boolean isHasShow() {
        return this.hasShow;
    }
}

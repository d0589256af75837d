/*
 * Shows a full-width popup at the top of the screen with a name and two buttons, each sending an
 * add-user request for the stored cid and source. newInstance packs userCard, cid and source into
 * arguments, onCreate reads them back, and onCreateView builds the view, places the window and
 * plays a show animation. Each button calls addUser with type 1 or 2, and TopDialog$1 dismisses
 * the dialog when the request returns. dismiss plays a hide animation once, guarded by dismissing,
 * and AnimationListener then calls superDismiss to really close the dialog. Most methods first let
 * an installed patch handle the call, and lifecycle methods report to two monitoring SDKs.
 */
package com.cyrotec.app.plugin.common.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.util.AddHerUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.ref.WeakReference;

public class TopDialog extends DialogFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Read by the PatchProxy.proxy calls in this class's methods; when a patch handles a call,
     * isSupported is true and the method returns early, using the patch's result where one is
     * needed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    private TextView nameView;
    private Button firstButton;
    private Button secondButton;
    private View rootView;
    public static final String USER_CARD = "USER_CARD";
    public static final String CID = "CID";
    public static final String SOURCE = "SOURCE";

    private String userCard;
    /**
     * Filled from arguments in onCreate; Bundle.getLong yields 0 for a missing key, so cid and
     * source are 0 when newInstance was not used.
     */
    private long cid;
    private long source;
    /**
     * Set by the first dismiss call and never cleared in this class, so later dismiss calls,
     * including repeated touches, return at once.
     */
    private boolean dismissing;

    /**
     * Package-private so TopDialog$1 can read it; set through setCallBack and may be null.
     */
    AddHerUtil.AddHerCallBack callBack;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5114, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
		// The Begin and End calls bracket view creation for the monitoring SDK and should stay
		// paired around the return.
		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), TopDialog.class.getName(), container);
        rootView = inflater.inflate(R.layout.common_alb_self_popup, container);

        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        firstButton = (Button) rootView.findViewById(R.id.btn_first);
        secondButton = (Button) rootView.findViewById(R.id.btn_second);

        nameView.getPaint().setFakeBoldText(true);
        firstButton.getPaint().setFakeBoldText(true);
        secondButton.getPaint().setFakeBoldText(true);

        // Shows the passed userCard, or the fixed text Ta when it is null or empty.
        if (this.userCard != null && !TextUtils.isEmpty(this.userCard)) {
            nameView.setText(this.userCard);
        } else {
            nameView.setText("Ta");
        }

        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);

        if (getDialog() != null) {
            final Window window = getDialog().getWindow();
            // Touches outside the window also cancel the Dialog itself, alongside the decor-view
            // listener set below.
            getDialog().setCanceledOnTouchOutside(true);
            if (window != null) {
                WindowManager.LayoutParams wl = window.getAttributes();
                // On API 28 and up the window may extend into the display cutout along the short
                // edges, so the top strip can reach the screen edge.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    wl.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
                // No dimming behind the popup; with MATCH_PARENT width, WRAP_CONTENT height and
                // TOP gravity it sits as a strip at the top over a transparent background.
                wl.dimAmount = 0f;
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                wl.gravity = Gravity.TOP;
                window.setAttributes(wl);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Touches the decor view receives that no child, such as a button, has handled go
                // to onTouch and close the popup.
                window.getDecorView().setOnTouchListener(this);
            }
        }
        // dismiss later plays the matching hide animation on the same rootView.
        rootView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.common_anim_popup_show));

        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), TopDialog.class.getName());
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5115, new Class[]{Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5116, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
		NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // setStyle has to run before onCreateDialog builds the Dialog, so it is called here in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, com.cyrotec.app.plugin.common.R.style.Common_Theme_BottomDialog);
        if (getArguments() != null) {
            // Each argument is read in its own try, so a failure on one key still lets the others
            // load.
            try {
                userCard = getArguments().getString(USER_CARD);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/fragment/TopDialog");
                e.printStackTrace();
            }
            try {
                cid = getArguments().getLong(CID);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/fragment/TopDialog");
                e.printStackTrace();
            }
            try {
                source = getArguments().getLong(SOURCE);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/fragment/TopDialog");
                e.printStackTrace();
            }

        }
		NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }


    /**
     * source arrives as an int and is stored with putLong; addUser casts it back to int, so a
     * value such as 7 passes through as 7.
     */
    public static TopDialog newInstance(String userCard, long cid, int source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userCard, new Long(cid), new Integer(source)}, null, changeQuickRedirect, true, 5117, new Class[]{String.class, Long.TYPE, Integer.TYPE}, TopDialog.class);
        if (result.isSupported) {
            return (TopDialog) result.result;
        }
        TopDialog dialog = new TopDialog();
        Bundle bundle = new Bundle();
        bundle.putString(USER_CARD, userCard);
        bundle.putLong(CID, cid);
        bundle.putLong(SOURCE, source);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), TopDialog.class.getName(), this);
        super.onStart();
		NBSFragmentSession.fragmentStartEnd(getClass().getName(), TopDialog.class.getName());
    }

    @Override
    public void onClick(View v) {
        // The click is tracked before the patch check, so it is recorded even when a patch handles
        // the click.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5119, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        NBSActionInstrumentation.onClickEventEnter(v, this);//nbs
        LocalLog.log(v, "com/ymt360/app/plugin/common/fragment/TopDialog");
        // btn_first sends type 1 and btn_second type 2; clicks on any other id send nothing.
        switch (v.getId()) {
            case R.id.btn_first:
                addUser(1);
                break;
            case R.id.btn_second:
                addUser(2);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();//nbs
    }

    /**
     * Closes the dialog at once through DialogFragment.dismiss, skipping the animation and the
     * dismissing guard; AnimationListener calls it when the hide animation ends.
     */
    public void superDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
    }


    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps the hide animation from starting a second time.
        if (dismissing) {
            return;
        }
        dismissing = true;
        if (rootView != null) {
            final Animation animation = AnimationUtils.loadAnimation(BaseYMTApp.getInstance().getCurrentActivity(), R.anim.common_anim_popup_hide);
            rootView.startAnimation(animation);
            // The listener calls superDismiss when the animation ends, which does the real close.
            animation.setAnimationListener(new AnimationListener(this));

        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5122, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // If the view is torn down while the fragment is still added, closes the dialog directly
        // without animation; any exception is only logged.
        if (isAdded()) {
            try {
                super.dismiss();
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/fragment/TopDialog");
            }
        }
    }

    private static class AnimationListener implements Animation.AnimationListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Weak, so a pending animation does not keep the fragment reachable; get() returns null
         * once it has been collected.
         */
        private final WeakReference<TopDialog> dialogRef;

        public AnimationListener(TopDialog dialog) {
            this.dialogRef = new WeakReference<TopDialog>(dialog);
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5130, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.e("TopDialog", "animation end");
            // isAdded is checked so superDismiss is skipped when the fragment was already removed,
            // for example by onDestroyView.
            if (dialogRef.get() != null && dialogRef.get().isAdded()) {
                dialogRef.get().superDismiss();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    private void addUser(final int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 5123, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // TopDialog$1 gets this dialog and the type so it can report the choice and dismiss when
        // the request returns; source is cast back to int for the request.
        API.fetch(new UserInfoApi.AddUserRequest(cid, type, (int) source), new TopDialog$1(this, type), BaseYMTApp.getInstance().getStagPage());
    }

    public void setCallBack(AddHerUtil.AddHerCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 5124, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Consumes the touch and starts the animated close; repeated touches are ignored through
        // the dismissing guard.
        dismiss();
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}

    @Override
    public void onPause() {
        // Tracking runs before the patch check, so pause and resume are reported even when a patch
        // handles the call.
        com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
	}

    @Override
    public void onResume() {
		com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5125, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), TopDialog.class.getName());
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), TopDialog.class.getName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        // The boolean is passed to the patch boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5126, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
	}
}

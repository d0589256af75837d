/*
 * Tracks when a fragment is really visible to the user and logs page enter and exit events, with
 * page identity and stag data for analytics. Lifecycle, hidden-state, window-attach, ViewPager and
 * parent callbacks all lead into checkVisibility. It combines parent visibility (the host's state,
 * or the parent fragment's mVisible when nested) with Fragment.isVisible and viewPagerVisible into
 * mVisible. Each change of mVisible runs onVisibilityChanged, which starts or ends page timing,
 * marks this as the activity's current fragment and notifies child fragments registered in
 * onAttach. The name, id and stag getters join this fragment's values with those of a hosting
 * PageEventActivity.
 */
package com.cyrotec.app.stat.pageevent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IStagPage;
import com.cyrotec.app.interfaces.IYmtPage;
import com.cyrotec.app.internet.StagManager;
import com.cyrotec.app.internet.api.APIFactory;
import com.cyrotec.app.internet.api.APIFetch;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.stat.ymtinternal.YMTPageLogUtil;
import com.cyrotec.app.stat.ymtinternal.listener.OnFragmentVisibilityChangedListener;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PageEventFragment extends Fragment implements View.OnAttachStateChangeListener, ScreenAutoTracker, IYmtPage, OnFragmentVisibilityChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the onAttach(Activity) overload; the other methods here find the host through
     * getAttachActivity instead.
     */
    public Activity mActivity;

    /**
     * Last host visibility reported by onStart, onResume, onPause and onStop; checkVisibility uses
     * it as parentVisible only when there is no PageEventFragment parent.
     */
    private boolean mParentActivityVisible = false;
    /**
     * Computed visibility; it changes only inside checkVisibility, which then calls
     * onVisibilityChanged.
     */
    private boolean mVisible = false;
    /**
     * Set in onAttach when the parent fragment is a PageEventFragment, and cleared at the end of
     * onDetach.
     */
    private PageEventFragment mParentFragment;
    /**
     * Child fragments that follow this fragment's visibility; set to null in onDestroy.
     */
    private List<OnFragmentVisibilityChangedListener> mListener = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 12432, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(bundle);
    }

    public void addOnVisibilityChangedListener(OnFragmentVisibilityChangedListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 12433, new Class[]{OnFragmentVisibilityChangedListener.class}, void.class).isSupported) {
            return;
        }
        mListener.add(listener);
    }

    public void removeOnVisibilityChangedListener(OnFragmentVisibilityChangedListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 12434, new Class[]{OnFragmentVisibilityChangedListener.class}, void.class).isSupported) {
            return;
        }
        // The catch also covers calls made after onDestroy set mListener to null, where remove
        // throws NullPointerException.
        try {
            mListener.remove(listener);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/stat/pageevent/PageEventFragment");
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 12435, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        this.mActivity = activity;
        super.onAttach(activity);
    }

    public Activity getAttachActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12436, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        // Falls back to the application's current activity when getActivity returns null, for
        // example before onAttach or after onDetach.
        if (getActivity() != null) {
            return getActivity();
        } else {
            return BaseYMTApp.getInstance().getCurrentActivity();
        }
    }


    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 12437, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        super.onAttach(context);
        // Registering with a PageEventFragment parent lets the parent push its changes through
        // onFragmentVisibilityChanged; with any other parent, the host state in
        // mParentActivityVisible is used instead.
        Fragment parent = getParentFragment();
        if (parent != null && parent instanceof PageEventFragment) {
            mParentFragment = (PageEventFragment) parent;
            mParentFragment.addOnVisibilityChangedListener(this);
        }
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility true by onAttach", "com/ymt360/app/stat/pageevent/PageEventFragment");
        // Fragment.isVisible is false until a view exists, and the view is created after onAttach,
        // so this call computes false and mVisible stays false.
        checkVisibility(true);
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12438, new Class[0], void.class).isSupported) {
            return;
        }
        // Unregistering first stops the parent from calling back into a detaching fragment;
        // mParentFragment stays set until after checkVisibility, so the parent is still read
        // there.
        if (mParentFragment != null) {
            mParentFragment.removeOnVisibilityChangedListener(this);
        }
        super.onDetach();
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility false by onDetach", "com/ymt360/app/stat/pageevent/PageEventFragment");
        checkVisibility(false);
        mParentFragment = null;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12439, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStart();
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility true by onStart", "com/ymt360/app/stat/pageevent/PageEventFragment");
        onActivityVisibilityChanged(true);
    }

    @Override
    public void onResume() {
        // The analytics hook runs before the PatchProxy guard, so it fires even when a patch
        // replaces the method; the same holds in onPause, onHiddenChanged, setUserVisibleHint and
        // onViewCreated.
        FragmentTrackHelper.trackFragmentResume(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12440, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility true by onResume", "com/ymt360/app/stat/pageevent/PageEventFragment");
        // onStart has already reported true; if that made mVisible true this call stops at the
        // early check, otherwise it retries now that Fragment.isVisible may succeed.
        onActivityVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        FragmentTrackHelper.trackFragmentPause(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12441, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility false by onPause", "com/ymt360/app/stat/pageevent/PageEventFragment");
        onActivityVisibilityChanged(false);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12442, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStop();
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility false by onStop", "com/ymt360/app/stat/pageevent/PageEventFragment");
        // Like onStart and onResume, onPause and onStop report the same value, so the second one
        // usually stops at the early check in checkVisibility.
        onActivityVisibilityChanged(false);
    }

    public void onActivityVisibilityChanged(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12443, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Stored before checkVisibility, which reads it as parentVisible for a fragment without a
        // PageEventFragment parent.
        this.mParentActivityVisible = visible;
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility " + visible + " by onFragmentVisibilityChanged", "com/ymt360/app/stat/pageevent/PageEventFragment");
        checkVisibility(visible);
    }

    @Override
    public void onFragmentVisibilityChanged(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12444, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility " + visible + " by onFragmentVisibilityChanged", "com/ymt360/app/stat/pageevent/PageEventFragment");
        // Called from the parent's onVisibilityChanged after the parent has updated its mVisible,
        // so isFragmentVisible already returns the parent's new state here.
        checkVisibility(visible);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12445, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility " + !hidden + " by onHiddenChanged", "com/ymt360/app/stat/pageevent/PageEventFragment");
        // hidden is inverted because checkVisibility takes the wanted visibility.
        checkVisibility(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12446, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Only forwards the hint; pager visibility reaches checkVisibility only through
        // setViewPagerVisible.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12447, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility true by onViewAttachedToWindow", "com/ymt360/app/stat/pageevent/PageEventFragment");
        // This listener is registered on the root view in onViewCreated.
        checkVisibility(true);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12448, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Unregistered on the first detach, so attaching the same view again later does not call
        // onViewAttachedToWindow.
        v.removeOnAttachStateChangeListener(this);
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility false by onViewDetachedFromWindow", "com/ymt360/app/stat/pageevent/PageEventFragment");
        checkVisibility(false);
    }

    /**
     * Recomputes visibility from every source; tabVisible only short-circuits when it already
     * equals mVisible. Example: onPause on a visible top-level fragment sets
     * mParentActivityVisible to false and passes false; since false differs from mVisible true,
     * parentVisible is read as false, visible becomes false and onVisibilityChanged(false) ends
     * the page.
     */
    private void checkVisibility(boolean tabVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(tabVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12449, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility expected:" + tabVisible + " mVisible:" + mVisible, "com/ymt360/app/stat/pageevent/PageEventFragment");
        if (tabVisible == mVisible) {
            return;
        }
        boolean parentVisible;
        if (mParentFragment == null) {
            parentVisible = mParentActivityVisible;
        } else {
            //存在嵌套的Fragment，如果父fragment不可见，子fragment也不可以见
            parentVisible = mParentFragment.isFragmentVisible();
        }
        // Fragment.isVisible requires the fragment to be added and not hidden, with its view
        // attached to a window and shown.
        boolean isVisibleToUser = super.isVisible();
        boolean isHintVisible = isViewPagerVisible();
        // All three must hold; for example a fragment in a resumed activity but on a pager page
        // marked with setViewPagerVisible(false) stays invisible.
        boolean visible = parentVisible && isVisibleToUser && isHintVisible;
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility parentVisible:" + parentVisible + " isVisibleToUser:" + isVisibleToUser + " hintVisible:" + isHintVisible + " visible:" + visible, "com/ymt360/app/stat/pageevent/PageEventFragment");

        // A request can still change nothing, such as checkVisibility(true) before the view is
        // attached.
        if (visible != mVisible) {
            mVisible = visible;
            onVisibilityChanged(mVisible);
        }
    }

    /**
     * checkVisibility reaches this only when mVisible flips, so those calls alternate between true
     * and false.
     */
    public void onVisibilityChanged(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12450, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (visible) {
            LogUtil.info(getPageName() + "start");
            // Marks this as the activity's current fragment before the page enter is logged.
            setCurrentFragment();
            // isFlutterPage returns false here; a subclass that overrides it to true skips native
            // page start and end logging.
            if (!isFlutterPage()) {
                pageStart();
            }
        } else {
            LogUtil.info(getPageName() + "end");
            if (!isFlutterPage()) {
                pageEnd();
            }
        }
        // Children registered in onAttach are notified only after this fragment's mVisible is
        // updated, so they read the new value as their parentVisible.
        if (mListener != null && mListener.size() > 0) {
            for (OnFragmentVisibilityChangedListener listener : mListener) {
                if (listener != null) {
                    listener.onFragmentVisibilityChanged(visible);
                }
            }
        }
    }

    public void setCurrentFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12451, new Class[0], void.class).isSupported) {
            return;
        }
        // The activity's current fragment is replaced unless it is this fragment or one of its
        // descendants, so a visible child keeps precedence. Example: child C sits inside parent P
        // and the activity points at C; when P becomes visible again, isOneParent(C) walks from C
        // to P, finds this, and C is kept.
        if (getAttachActivity() != null && getAttachActivity() instanceof PageEventActivity) {
            if (!isOneParent(((PageEventActivity) getAttachActivity()).pageEventFragment)) {
                ((PageEventActivity) getAttachActivity()).pageEventFragment = this;
            }

        }
    }

    /**
     * 子类可以通过此方法判断Fragment是否可见
     */
    public boolean isFragmentVisible() {
        return mVisible;
    }

    private String alias;

    public void setTag(String tag) {
        this.alias = tag;
    }


    /**
     * Defaults to true so a fragment outside a pager is not blocked; only setViewPagerVisible
     * changes it.
     */
    boolean viewPagerVisible = true;

    public final void setViewPagerVisible(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12452, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        viewPagerVisible = isVisible;
        Log.infoTagged("[page_event]", getPageId() + " checkVisibility " + isVisible + " by setViewPagerVisible", "com/ymt360/app/stat/pageevent/PageEventFragment");
        checkVisibility(isVisible);
    }

    public final boolean isViewPagerVisible() {
        return viewPagerVisible;
    }

    /**
     * Zero means pageStart has never run, and pageEnd then logs an error instead of a duration.
     */
    private long page_event_start_time = 0;

    public void pageStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12453, new Class[0], void.class).isSupported) {
            return;
        }
        page_event_start_time = System.currentTimeMillis();
        YMTPageLogUtil.getInstance().onPageEnter(this);
    }

    public void pageEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12454, new Class[0], void.class).isSupported) {
            return;
        }
        if (page_event_start_time == 0) {
            Trace.error("pageName error has no start", this.getClass().getName(), "com/ymt360/app/stat/pageevent/PageEventFragment");
            return;
        }
        // Milliseconds since the latest pageStart.
        long used = System.currentTimeMillis() - page_event_start_time;
        YMTPageLogUtil.getInstance().onPageExit(this, used);
    }


    @Override
    public String getBusiness() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12455, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getPageInfo().business();
    }

    @Override
    public String getLastRefExt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12456, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (getAttachActivity() != null && getAttachActivity() instanceof PageEventActivity) {
            return ((PageEventActivity) getAttachActivity()).getLastRefExt();
        }
        return "";
    }

    @Override
    public String getLastPageId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12457, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (getAttachActivity() != null && getAttachActivity() instanceof PageEventActivity) {
            return ((PageEventActivity) getAttachActivity()).getLastPageId();
        }
        return "";
    }

    @Override
    public String getLastPageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12458, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (getAttachActivity() != null && getAttachActivity() instanceof PageEventActivity) {
            return ((PageEventActivity) getAttachActivity()).getLastPageName();
        }
        return "";
    }

    @Override
    public String getRefExt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12459, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // alias is set through setTag; a null or empty value yields an empty string.
        return TextUtils.isEmpty(alias) ? "" : alias;
    }

    @Override
    public String getPageId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12460, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: with the package name com.example.app, the class
        // com.example.app.ui.HomeFragment yields .ui.HomeFragment; a class outside that package
        // keeps its full name.
        return getClass().getName().replace(BaseYMTApp.getInstance().getPackageName(), "");
    }

    PageInfo pageInfo;

    private PageInfo getPageInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12461, new Class[0], PageInfo.class);
        if (result.isSupported) {
            return (PageInfo) result.result;
        }
        // Cached after the first call: the class-level PageInfo annotation wins, otherwise a
        // DefaultPageInfo built on this fragment supplies the fallbacks.
        if (pageInfo == null) {
            pageInfo = getClass().getAnnotation(PageInfo.class);
        }
        if (pageInfo == null) {
            pageInfo = new DefaultPageInfo(this);
        }
        return pageInfo;
    }

    @Override
    public String getPageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12462, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getPageInfo().pageName();
    }


    public boolean isFlutterPage() {
        return false;
    }

    @Override
    public String getPageType() {
        return "native_fragment";
    }


    @Override
    public long getWeexVersion() {
        return 0;
    }

    @Override
    public long getWeexRenderTime() {
        return 0;
    }

    @Override
    public long getRenderTime() {
        return 0;
    }


    @Override
    public String getAllPageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12463, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder("");
        // Example: activity page name A and fragment page name B give A$B; outside a
        // PageEventActivity the result is empty.
        if (getAttachActivity() != null && getAttachActivity() instanceof PageEventActivity) {
            sb.append(((PageEventActivity) getAttachActivity()).getPageName());
            sb.append("$");
            sb.append(getPageName());
            return sb.toString();
        }
        return "";
    }

    @Override
    public String getAllPageId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12464, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder("");
        // Same joining as getAllPageName but with page ids, and this value also serves as the
        // screen URL.
        if (getAttachActivity() != null && getAttachActivity() instanceof PageEventActivity) {
            sb.append(((PageEventActivity) getAttachActivity()).getPageId());
            sb.append("$");
            sb.append(getPageId());
            return sb.toString();
        }
        return "";
    }

    @Override
    public String getAllRefExt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12465, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getRefExt();
    }


    public boolean isOneParent(Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 12466, new Class[]{Fragment.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Walks up from the given fragment through getParentFragment; true when this is that
        // fragment or one of its ancestors, false when the argument is null.
        while (fragment != null) {

            if (fragment == this) {
                return true;
            }
            fragment = fragment.getParentFragment();

        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12467, new Class[0], void.class).isSupported) {
            return;
        }
        // onVisibilityChanged checks mListener for null before iterating, so notifications after
        // this point are skipped.
        if (mListener != null) {
            mListener.clear();
            mListener = null;
        }
        // Pairs with StagManager.attachPage in onViewCreated.
        StagManager.removePage(this);
        super.onDestroy();
    }

    @Override
    public String getMyStag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12468, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (getAttachActivity() != null && getAttachActivity() instanceof PageEventActivity) {
            // Stags are merged outward: this fragment, each PageEventFragment ancestor, then the
            // activity's merge stag and last its pre stag, each outer value passed as the first
            // argument of mergeStags. The loop starts at this fragment and stops at the first
            // parent that is not a PageEventFragment.
            String stag = merge_stag;
            Fragment currentParent = this;
            // merges stags up the chain of PageEventFragment parents
            while (currentParent != null && currentParent instanceof PageEventFragment) {
                PageEventFragment pageEventFragment = (PageEventFragment) currentParent;
                stag = StagManager.mergeStags(pageEventFragment.merge_stag, stag);
                currentParent = currentParent.getParentFragment();
            }

            stag = StagManager.mergeStags(((PageEventActivity) getAttachActivity()).getMerge_stag(), stag);
            stag = StagManager.mergeStags(((PageEventActivity) getAttachActivity()).getPre_stag(), stag);
            return stag;
        }
        return "";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 12469, new Class[]{View.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        // Lets attaching and detaching the root view to and from a window drive checkVisibility.
        view.addOnAttachStateChangeListener(this);
        StagManager.attachPage(view, this);
        super.onViewCreated(view, savedInstanceState);
    }

    public String merge_stag = "";
    boolean has_api = false;


    @Override
    public void putMergeStag(String stag) {
        if (PatchProxy.proxy(new Object[]{stag}, this, changeQuickRedirect, false, 12470, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // has_api stays true once any stag was put, even when the merged result is empty.
        merge_stag = StagManager.mergeStags(merge_stag, stag);
        has_api = true;
    }

    @Override
    public String getApiTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12471, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (getAttachActivity() != null) {
            return getAttachActivity().toString();
        }
        return "";
    }


    public String getJumpStag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12472, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // When stags were put but the merged value is still empty, an empty jump stag is returned
        // instead of the inherited chain.
        if (has_api && TextUtils.isEmpty(merge_stag)) {
            return "";
        }
        return getMyStag();
    }

    @Override
    public IStagPage getCurrentStagPage() {
        return this;
    }


    /**
     * Created during construction, before onAttach, with this fragment as the page.
     */
    protected APIFetch api = APIFactory.getApiInstance(this);

    @Override
    public String getCurrentAllStag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12473, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getJumpStag();
    }

    @Override
    public String getScreenUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12474, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getAllPageId();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12475, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject properties = new JSONObject();
        PageEventFragment pageEventFragment = this;
        // Screen names come from the activity's current PageEventFragment when it is a different
        // fragment, while c_page, title and referer still come from this fragment's getters.
        if (getAttachActivity() != null && getAttachActivity() instanceof PageEventActivity) {
            if (((PageEventActivity) getAttachActivity()).pageEventFragment != pageEventFragment) {
                pageEventFragment = ((PageEventActivity) getAttachActivity()).pageEventFragment;
            }
        }
        String screen_name = pageEventFragment.getAllPageName();

        properties.put("$screen_name", screen_name);
        properties.put("c_page", getAllPageId());
        properties.put("page_name", screen_name);
        properties.put("title", getAllRefExt());
        properties.put("referer", getLastPageName());
        PageEventActivity.parseBaseStagFromString(properties, this);
        return properties;
    }
}

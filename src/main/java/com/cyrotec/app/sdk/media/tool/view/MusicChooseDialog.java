/*
 * Shows a dialog that fetches a background-music list, puts a "no music" entry at its head and
 * lists the entries in a ListView. showMusicDialog builds and shows the dialog, and show() runs
 * onCreate and initView. It then moves the window to the bottom at full width. The list and the
 * current selection are fields shared by the fetch callback, the adapter and the click handlers.
 * Tapping a row selects it and reports it through onMusicClick. The finish button dismisses the
 * dialog and reports the last selection through onMusicSelected.
 */
package com.cyrotec.app.sdk.media.tool.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.plugin.common.view.GifView;
import com.cyrotec.app.sdk.media.tool.api.MusicAPI;
import com.cyrotec.app.sdk.media.tool.entity.MusicEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.List;

public class MusicChooseDialog extends Dialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; both callbacks are guarded before use.
     */
    MusicChooseListener musicChooseListener;
    /**
     * Stays null until a fetch succeeds. After that it points at the "no music" entry, then at
     * whichever row was tapped. The adapter compares it by reference.
     */
    MusicEntity musicSelected;
    private View view_coupon;

    public MusicChooseDialog(Context context, MusicChooseListener musicChooseListener) {
        super(context, R.style.music_panel_style);
        this.musicChooseListener = musicChooseListener;
        // The context must be an Activity, because it is cast to one here.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12082, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Makes the window full width with content height, before the layout is set.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        view_coupon = LayoutInflater.from(getContext()).inflate(R.layout.dialog_music_choose_layout, null);
        setContentView(view_coupon);
        // Must come after setContentView, since initView finds its views inside the inflated
        // layout.
        initView();
    }

    /**
     * Starts empty, so the adapter reports zero rows until a successful response replaces this
     * list.
     */
    List<MusicEntity> musicEntities = new ArrayList<MusicEntity>();

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12083, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final View progressBar = findViewById(R.id.progress_bar);
        final ListView listView = (ListView) findViewById(R.id.list_view);
        // The list stays hidden behind the progress view until the fetch callback runs.
        listView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        findViewById(R.id.tv_btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12090, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/sdk/media/tool/view/MusicChooseDialog$2");
                // Dismisses before reporting. musicSelected is null here if no successful response
                // has arrived.
                dismiss();
                if (musicChooseListener != null) {
                    musicChooseListener.onMusicSelected(musicSelected);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The callback hides the progress view and shows the list whether or not the response
        // succeeded. On failure the list has no adapter and so shows nothing.
        API.fetch(new MusicAPI.AppBmListRequest(), new APICallback<MusicAPI.AppBmListResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, MusicAPI.AppBmListResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 12091, new Class[]{IAPIRequest.class, MusicAPI.AppBmListResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                if (response.data != null && !response.isStatusError()) {
                    // The response's own list is used and modified in place, with the extra entry
                    // inserted at index 0.
                    musicEntities = response.data;
                    // This entry has only a title set. Its empty link makes its row use the
                    // alternate audition icon, and it becomes the default selection.
                    MusicEntity musicEntity = new MusicEntity();
                    musicEntity.title = "无音乐";
                    musicEntities.add(0, musicEntity);
                    musicSelected = musicEntity;
                    // The adapter is attached only here, so rows are drawn only after data exists.
                    listView.setAdapter(adapter);
                }
            }
        }, BaseYMTApp.getInstance().getStagPage());
    }

    /**
     * Redraws all rows. Selection marks and the playing GIF come from musicSelected and status, so
     * a change to either becomes visible after this call.
     */
    public void notifyDataChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the musicEntities field on each call rather than holding its own copy, so it sees the
     * list installed by the fetch callback.
     */
    BaseAdapter adapter = new BaseAdapter() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12086, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            return musicEntities.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 12087, new Class[]{Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            return musicEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions; the adapter declares no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 12088, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            // A row view is reused when possible, so every visibility below is reset on each bind
            // instead of relying on the view's earlier state.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_dialog_view, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_music_title);
            final View view = convertView.findViewById(R.id.view_click);
            final View viewSelect = convertView.findViewById(R.id.iv_select);
            final ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
            final GifView iv_gif = (GifView) convertView.findViewById(R.id.GifView);
            final MusicEntity musicEntity = musicEntities.get(position);
            textView.setText(musicEntity.title);
            // A new listener is set on each bind and captures this row's entity, so a recycled
            // view never reports the entity it showed before.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12089, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    LocalLog.log(v, "com/cyrotec/app/sdk/media/tool/view/MusicChooseDialog$1$1");
                    // Selecting a row resets its status to 0. The playing GIF then stays hidden
                    // until the status is set to 2 again and the rows are redrawn.
                    musicSelected = musicEntity;
                    musicEntity.status = 0;
                    // A redraw moves the selection mark, so only the tapped row shows it.
                    notifyDataSetChanged();
                    if (musicChooseListener != null) {
                        musicChooseListener.onMusicClick(musicSelected);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // By default the static icon is shown and the GIF is hidden. Only a selected entry
            // with status 2 swaps them.
            iv.setVisibility(View.VISIBLE);
            iv_gif.setVisibility(View.GONE);
            iv.setImageResource(R.mipmap.yuedian_audition);
            // An empty or null link replaces the default audition icon with the alternate one.
            if(TextUtils.isEmpty(musicEntity.link)){
                iv.setImageResource(R.mipmap.audition_bi);
            }
            // Reference equality; only the exact selected object is marked.
            if (musicSelected == musicEntity) {
                viewSelect.setVisibility(View.VISIBLE);
                if (musicEntity.status == 2) {//播放中
                    iv.setVisibility(View.GONE);
                    iv_gif.setVisibility(View.VISIBLE);
                    iv_gif.setGifResource(R.mipmap.bottom_music_playing_0);
                }
            } else {
                viewSelect.setVisibility(View.GONE);
            }
            return convertView;
        }
    };

    public static MusicChooseDialog showMusicDialog(Context context, MusicChooseListener musicChooseListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, musicChooseListener}, null, changeQuickRedirect, true, 12085, new Class[]{Context.class, MusicChooseListener.class}, MusicChooseDialog.class);
        if (proxyResult.isSupported) {
            return (MusicChooseDialog) proxyResult.result;
        }
        MusicChooseDialog dialog = new MusicChooseDialog(context, musicChooseListener);
        // show() runs onCreate first, so the window attributes below replace the layout set there.
        dialog.show();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(mWindow.getAttributes());
        // Anchors the dialog to the bottom edge at full width and content height.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(lp);
        // Dialog cancels on outside touch only while it is cancelable, so this also stops the
        // outside-touch cancel set in the constructor, as well as the back key.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * onMusicClick fires on each row tap; onMusicSelected fires once, when the finish button
     * closes the dialog.
     */
    public interface MusicChooseListener {
        void onMusicSelected(MusicEntity musicEntity);

        void onMusicClick(MusicEntity musicEntity);
    }
}

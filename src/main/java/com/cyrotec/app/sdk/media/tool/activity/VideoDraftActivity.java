/*
 * Lists locally stored video drafts in a two-column staggered grid and lets the user select drafts
 * and delete them. Drafts are queried from PRUploaderManager on an IO thread on every resume and
 * after every delete, then handed to the adapter on the main thread, which also leaves select
 * mode. Select mode is switched by the title-bar action button and by the "event_edit" bus event.
 * Each "event_selected_change" event copies the adapter's selected ids into the ids field, which
 * drives the delete button's label and is the list the delete dialog removes.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.manager.YMTStaggeredGridLayoutManager;
import com.cyrotec.app.plugin.common.ui.bar.TitleBar;
import com.cyrotec.app.plugin.common.ui.dialog.YMTDialogUtil;
import com.cyrotec.app.plugin.common.util.StatusBarUtil;
import com.cyrotec.app.sdk.media.improve.PRUploaderManager;
import com.cyrotec.app.sdk.media.improve.database.entry.Draft;
import com.cyrotec.app.sdk.media.tool.adapter.WaterFullAdapter;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoDraftActivity extends YmtPluginActivity {
    public NBSTraceUnit _nbs_trace;
    private RecyclerView rv_draft;
    private TitleBar tb;
    private TextView tv_del;
    private WaterFullAdapter waterFullAdapter;
    private YMTStaggeredGridLayoutManager gridLayoutManager;
    /**
     * Replaced wholesale by getData on an IO thread and read by refreshUI on the main thread.
     */
    private List<Draft> drafts = new ArrayList<>();
    /**
     * A snapshot taken in showDelNum, not the adapter's live selection, so a delete acts on the
     * selection as of the last selection-change event.
     */
    List<Integer> ids = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and its end is reported after initView, bracketing
        // all creation work.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white_background), 0);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_draft_video);
        // Must follow setContentView, because initView looks up views by id in that layout.
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        rv_draft = findViewById(R.id.rv_draft);
        // Two columns stacked vertically, giving the waterfall layout of draft cards.
        gridLayoutManager = new YMTStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // The adapter is given its own LinearLayoutManager, while the RecyclerView itself lays out
        // with gridLayoutManager, set on the next line.
        waterFullAdapter = new WaterFullAdapter(getActivity(), new LinearLayoutManager(getActivity()));
        rv_draft.setLayoutManager(gridLayoutManager);

        rv_draft.setAdapter(waterFullAdapter);
        // The adapter builds the item spacing from the px_24 dimension in pixels.
        rv_draft.addItemDecoration(waterFullAdapter.getItemDecoration(getResources().getDimensionPixelSize(R.dimen.px_24)));

        // The notice header sits ahead of the draft items in the adapter.
        waterFullAdapter.addHeaderView(createHeaderView());

        tb = findViewById(R.id.tb);
        tv_del = findViewById(R.id.tv_del);
        // The delete button is made visible by showEdit and hidden by hideEdit, so it is reachable
        // only in select mode.
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/sdk/media/tool/activity/VideoDraftActivity$1");
                showGiveUpDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    final void showGiveUpDialog() {
        YMTDialogUtil.createNormDialog(this, "是否删除选中的视频？", "",
                "删除", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        dialog.dismiss();
                        // The single emitted value only triggers the chain, and the map returns a
                        // dummy null. The deletion runs on Schedulers.io(), and the reload that
                        // follows switches back to the main thread inside getData before touching
                        // any views.
                        Observable.just("")
                                .observeOn(Schedulers.io())
                                .map(s -> {
                                    PRUploaderManager.deleteAll(ids);
                                    return null;
                                }).subscribe(aVoid -> {
                            getData();
                        });

                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        dialog.dismiss();
                    }
                })
                .showHorizontalButton(true)
                .show();
    }

    /**
     * Builds the grey, centred notice shown above the drafts, using px_24 text with px_20 bottom
     * padding.
     */
    private View createHeaderView() {
        TextView textView = new TextView(this);
        textView.setText("卸载应用后草稿箱的内容将会消失; 本地草稿仅对自己可见");
        // COMPLEX_UNIT_PX is used because getDimensionPixelSize already returns pixels, and the
        // default sp unit would scale the size a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.px_24));
        textView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.px_20));
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }


    /**
     * Enters select mode: the action button becomes a cancel toggle, the delete button appears,
     * and every item is rebound so the adapter can draw its edit state.
     */
    public void showEdit(String event_edit) {
        tb.setButtonText("取消");
        tb.getActionButton().setVisibility(View.VISIBLE);
        tv_del.setVisibility(View.VISIBLE);
        waterFullAdapter.setEdit(true);
        waterFullAdapter.notifyDataSetChanged();
        // The listener is replaced on each switch, so the action button always does the opposite
        // of the current mode.
        tb.getActionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/sdk/media/tool/activity/VideoDraftActivity$4");
                hideEdit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Reverses showEdit. Because refreshUI calls this too, every reload of the list leaves select
     * mode.
     */
    final void hideEdit() {
        tb.setButtonText("选择");
        tb.getActionButton().setVisibility(View.VISIBLE);
        tb.getActionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/sdk/media/tool/activity/VideoDraftActivity$5");
                showEdit("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        waterFullAdapter.setEdit(false);
        waterFullAdapter.notifyDataSetChanged();
        tv_del.setVisibility(View.GONE);
    }

    /**
     * Recomputes the label from the adapter on each selection-change event. For example, three
     * selected drafts show "删除(3)", and an empty selection shows the plain "删除".
     */
    public void showDelNum(String s) {
        ids = waterFullAdapter.getSelectedIds();
        if (ids.size() > 0) {
            tv_del.setText("删除(" + ids.size() + ")");
        } else {
            tv_del.setText("删除");
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Reloading on every resume picks up drafts that were added or changed while another
        // screen was in front.
        getData();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Runs the query on Schedulers.io() and stores the result in drafts, then switches to the main
     * thread, since refreshUI updates views.
     */
    final void getData() {
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(s -> {
                    drafts = PRUploaderManager.queryAll();
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    refreshUI();
                });
    }

    private void refreshUI() {
        // Select mode is cleared before the new list is bound, so the reloaded items appear in
        // normal mode.
        hideEdit();
        waterFullAdapter.updateData(drafts);
    }

    @Override
    public void onBackPressed() {
        // In select mode, Back leaves select mode and is consumed. Otherwise the
        // screen closes normally.
        if (waterFullAdapter != null && waterFullAdapter.isEdit()) {
            hideEdit();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Reports the stop to the state monitor before the platform's own stop handling runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();

    }
}

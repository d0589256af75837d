/*
 * Lists crash records read from one of three crash-log directories in a pull-to-refresh list,
 * newest first. The type given to newInstance selects the directory in onCreate and is saved to
 * the instance state so it survives recreation; type 0 disables loading. When the page becomes
 * visible with an empty list, loadCrashData shows a progress dialog and loadCrashList scans the
 * directory on a worker thread. Subdirectories and the files in each are sorted by their
 * dash-separated numeric names, each file is parsed as JSON into an entity, and the batch is
 * posted back to the UI thread. onDataLoaded then refills the shared crashList, which the adapter
 * renders with the crash cause filtered to lines naming the app package.
 */
package com.cyrotec.app.pd.tools.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.manager.YmtTask;
import com.cyrotec.app.pd.tools.R;
import com.cyrotec.app.pd.tools.apiEntity.CrashHistoryEntity;
import com.cyrotec.app.pd.tools.view.CommonRecyclerView;
import com.cyrotec.app.persistence.FilePersistenceManager;
import com.cyrotec.app.persistence.FileStorageUtil;
import com.cyrotec.app.plugin.common.YmtPluginFragment;
import com.cyrotec.app.plugin.common.adapter.CommonRecyclerAdapter;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.RecyclerViewHolderUtil;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

@PageInfo(pageName="工具-闪退日志列表",desc="",business="zhangsan",owner="lisi")
public class CrashListFragment extends YmtPluginFragment implements View.OnClickListener {

    /**
     * Created once in onCreate and handed back by each onCreateView; set to null in onDestroyView,
     * which the worker's post and onDataLoaded both check.
     */
    CommonRecyclerView recyclerView;
    /**
     * Offset for the next page: 0 on refresh, the current list size on load-more.
     */
    private int pageOffset = 0;
    private int pageSize = 20;
    /**
     * The same list instance is handed to the adapter, so it is only cleared and refilled in
     * place, never reassigned.
     */
    private ArrayList<CrashHistoryEntity> crashList = new ArrayList<>();
    private MyClinetListAdapter adapter;
    private View emptyView;
    private int fragmentType;//1~3 选择对应的闪退日志目录，0 不加载
    /**
     * Stays empty when the type is outside 1 to 3, in which case loading ends with an empty list.
     */
    private String crashDirPath = "";
    public NBSTraceUnit traceUnit;

    private boolean dataLoaded = false;

    public void onInitHook() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        if (fragmentType == 0 && savedInstanceState != null) {//被系统杀死的话，重新进来值会不对。
            fragmentType = savedInstanceState.getInt("type", 0);
        }
        // Type 1 picks the Java crash directory, 2 the native crash directory and 3 the ANR
        // directory; any other positive value leaves the path empty.
        if (fragmentType > 0) {
            if (fragmentType == 1) {
                crashDirPath = FilePersistenceManager.JAVA_CRASH_DIR;
            } else if (fragmentType == 2) {
                crashDirPath = FilePersistenceManager.NATIVE_CRASH_DIR;
            } else if (fragmentType == 3) {
                crashDirPath = FilePersistenceManager.ANR_DIR;
            }
        }
        // Built here rather than in onCreateView, so every onCreateView returns this same
        // instance. Pull-to-refresh reloads from the start, load-more passes isRefresh false, and
        // neither shows the progress dialog.
        recyclerView = new CommonRecyclerView(getAttachActivity());
        recyclerView.setRefreshListener(new CommonRecyclerView.onRefreshListener() {
            @Override
            public void onRefresh() {
                loadCrashData(true, false);
            }

            @Override
            public void onLoadMore() {
                loadCrashData(false, false);
            }
        });

        // The adapter gets crashList itself, so in-place changes to that list are what it renders.
        adapter = new MyClinetListAdapter(getAttachActivity(), crashList);
        View loadFailView = createEmptyView();
        recyclerView.setAdapter(adapter, loadFailView);
        dataLoaded = true;
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.cyrotec.app.pd.tools.fragment.CrashListFragment", container);
        // The same view may still be attached to an earlier container, and Android throws if a
        // view that already has a parent is added again, so it is detached first.
        if (this.recyclerView.getParent() != null) {
            ((ViewGroup) this.recyclerView.getParent()).removeView(this.recyclerView);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.cyrotec.app.pd.tools.fragment.CrashListFragment");
        return recyclerView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Data is read only when the page becomes visible and the list is empty, so an empty
        // directory is rescanned on each visit.
        if (isVisibleToUser) {
            loadIfEmpty();
        }
    }

    public void loadIfEmpty() {
        if (crashList.size() <= 0) {
            // Uses the manual path so the progress dialog is shown.
            loadCrashData(true, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * @param isRefresh 为true时从头加载并替换列表
     * @param isManual  为true时显示progressDialog
     */
    private void loadCrashData(boolean isRefresh, boolean isManual) {
        // Type 0 means no directory was chosen; return before any dialog is shown.
        if (fragmentType == 0) return;
        if (isRefresh) {
            pageOffset = 0;
        } else {
            // Load-more starts after the rows already held, e.g. offset 20 with 20 rows loaded.
            pageOffset = crashList != null ? crashList.size() : 0;
        }

        if (isManual) {
            DialogHelper.showProgressDialog(getAttachActivity());
        }

        // Both modes rescan the whole directory; only isRefresh decides whether onDataLoaded
        // replaces the list.
        loadCrashList(isRefresh);
    }

    private Gson gson = new Gson();

    private void loadCrashList(final boolean isRefresh) {
        // Filled only by the worker thread and handed to the UI thread after the scan finishes, so
        // no two threads touch it at once.
        final ArrayList<CrashHistoryEntity> temp = new ArrayList<>();
        // No directory for this type: finish at once with an empty list so the dialog and spinner
        // are cleared.
        if (TextUtils.isEmpty(crashDirPath)) {
            onDataLoaded(isRefresh, temp);
            return;
        }
        final File dirFile = new File(crashDirPath);
        // A missing path or a plain file also ends in an empty result without starting a thread.
        if (dirFile.exists() && !dirFile.isFile()) {
            YMTExecutors.getNewThreadExecutor().execute(new YmtTask("CashListFragment-getCrashData") {
                @Override
                public void execute() {
                    File[] fList = dirFile.listFiles();//获取所有文件夹
                    if (fList != null && fList.length > 0) {
                        // Sorting ascending by name and then inserting each entry at index 0
                        // leaves the list newest first: with subdirectories 9-5-1 and 10-2-3, the
                        // entries of 10-2-3 end up at the top.
                        Arrays.sort(fList, new FileDirComparator());
                        if (fList != null) {
                            for (File f : fList) {
                                if (f != null && f.isDirectory()) {
                                    String dName = f.getName();
                                    File[] fLink = f.listFiles();//日志文件
                                    if (fLink != null && fLink.length > 0) {
                                        Arrays.sort(fLink, new FileDirComparator());
                                        for (File f1 : fLink) {
                                            CrashHistoryEntity entity = parseCrashFile(f1);
                                            if (entity != null) {
                                                String fName = f1.getName();
                                                // The file name up to its first dot becomes the time
                                                // part, with dashes turned to colons: 14-05-30.log
                                                // in folder 1-2-3 gives the time "1-2-3 14:05:30".
                                                if (fName.contains(".")) {
                                                    fName = fName.substring(0, fName.indexOf("."));
                                                }
                                                entity.time = dName + " " + fName.replaceAll("-", ":");
                                                temp.add(0, entity);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The result is delivered on the UI thread through the view's message queue;
                    // if the view was already destroyed, the batch is dropped.
                    if (recyclerView != null) {
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                onDataLoaded(isRefresh, temp);
                            }
                        });
                    }
                }
            });

        } else {
            onDataLoaded(isRefresh, temp);
        }

    }

    private CrashHistoryEntity parseCrashFile(File file) {
        // Only regular files are read; directories or missing files give null, and the caller
        // skips any null.
        if (file != null && file.exists() && file.isFile()) {
            try {
                byte[] buff = FileStorageUtil.readBytes(file);
                if (buff != null) {
                    // Bytes are decoded as UTF-8 and mapped by Gson onto the entity fields by
                    // name; any time value read here is overwritten by the caller.
                    return NBSGsonInstrumentation.fromJson(gson, new String(buff, "utf-8"), CrashHistoryEntity.class);
                }
            } catch (Exception e) {
                // A read or parse failure is logged and that one file is skipped rather than
                // ending the scan.
                LocalLog.log(e, "com/ymt360/app/pd/tools/fragment/CrashListFragment");
                e.printStackTrace();
            }
        }
        return null;
    }


    public void onDataLoaded(boolean isRefresh, List<CrashHistoryEntity> temp) {
        // The dialog is dismissed on every call, whether or not it was shown; the spinner is
        // stopped only while the view exists.
        DialogHelper.dismissProgressDialog();
        if (recyclerView != null) {
            recyclerView.setRefreshing(false);
            // On load-more the list is left as it is and the adapter only redraws it.
            if (isRefresh) {
                crashList.clear();
                crashList.addAll(temp);
            }
            adapter.updateData(crashList);
        }
    }


    @Override
    public void onClick(View v) {
        // Only reports the click to tracking and the local log; it does not change the list.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/pd/tools/fragment/CrashListFragment");
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The type is set on the field, not in arguments, so it is lost when the system recreates the
     * fragment; onSaveInstanceState and onCreate carry it across.
     */
    public static CrashListFragment newInstance(int type) {
        CrashListFragment crashListFragment = new CrashListFragment();
        crashListFragment.fragmentType = type;
        return crashListFragment;
    }

    private View createEmptyView() {
        // Inflated once and cached; later calls only reapply the text and styling.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getAttachActivity()).inflate(R.layout.common_empty_without_pic, null);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        TextView textView = emptyView.findViewById(R.id.tv_base_info);
        TextView textRefresh = emptyView.findViewById(R.id.tv_refresh);
        // The refresh link is styled underlined but then hidden, leaving only the message.
        textRefresh.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textRefresh.getPaint().setAntiAlias(true);
        textRefresh.setVisibility(View.GONE);
        textView.setText("没有发现什么bug");
        textView.setTextColor(getResources().getColor(R.color.color_999999));
        return emptyView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drop the view references so the worker's post and onDataLoaded see null and skip UI work
        // after the view is gone.
        recyclerView = null;
        emptyView = null;
    }

    /**
     * Renders each entity as a numbered row showing message, time and a filtered crash cause.
     */
    private class MyClinetListAdapter extends CommonRecyclerAdapter {


        public MyClinetListAdapter(Context context, List<CrashHistoryEntity> items) {
            super(context);
            this.items = items;
        }

        @Override
        public int getLayouId() {
            return R.layout.item_crash_history;
        }

        /**
         * Same instance as the fragment's crashList.
         */
        public List<CrashHistoryEntity> items;

        @Override
        public void getItemView(RecyclerViewHolderUtil holder, final int position) {
            CrashHistoryEntity crashEntity = items.get(position);
            TextView textViewErrMsg = (TextView) holder.getView(R.id.crash_msg);
            textViewErrMsg.setText(crashEntity.crash_msg);
            TextView textViewTime = (TextView) holder.getView(R.id.crash_time);
            // Numbering is 1-based: position 0 shows 1.
            textViewTime.setText((position + 1) + ".  时间：" + crashEntity.time);

            TextView tvCrashCause = (TextView) holder.getView(R.id.crash_info);
            if (!TextUtils.isEmpty(crashEntity.crash_cause)) {
                // Parts are split on the full-width "＄". Lines containing "com.cyrotec.app" are
                // shown alone when there are any; otherwise every part is shown. Each part ends
                // with CRLF.
                String[] crashCauses = crashEntity.crash_cause.split("＄");
                StringBuilder ymtCrashCause = new StringBuilder();
                StringBuilder allCrashCause = new StringBuilder();
                if (crashCauses != null && crashCauses.length > 0) {
                    for (String causeStr : crashCauses) {
                        allCrashCause.append(causeStr).append("\r\n");
                        if (causeStr.contains("com.cyrotec.app")) {
                            ymtCrashCause.append(causeStr).append("\r\n");
                        }
                    }
                }
                // E.g. the cause A＄com.cyrotec.app.Main＄B shows only com.cyrotec.app.Main, while
                // A＄B shows A and B on two lines.
                if (!TextUtils.isEmpty(ymtCrashCause.toString())) {
                    tvCrashCause.setText(ymtCrashCause.toString());
                } else {
                    tvCrashCause.setText(allCrashCause.toString());
                }
            } else {
                // An empty cause clears the text, since a recycled row may still show an earlier
                // cause.
                tvCrashCause.setText("");
            }
        }
    }

    /**
     * Orders files by the first three dash-separated integers of the name, ignoring anything after
     * the first dot.
     */
    class FileDirComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareVersion((File) o1, (File) o2);
        }

        public int compareVersion(File f1, File f2) {
            int[] temp1 = parseVersionParts(f1);
            int[] temp2 = parseVersionParts(f2);
            // Compares part by part, later parts counting only on a tie: [10,2,3] against [9,5,1]
            // gives 1, so 10-2-3 sorts after 9-5-1.
            int diff = temp1[0] - temp2[0];
            if (diff == 0) {
                diff = temp1[1] - temp2[1];
                if (diff == 0) {
                    diff = temp1[2] - temp2[2];
                }
            }

            return diff;
        }

        private int[] parseVersionParts(File version) {
            // Parts default to 0: a name with fewer than three dash parts, such as crash.log,
            // parses as 0-0-0, and a non-numeric part stays 0 after its error is logged.
            int[] temp = {0, 0, 0};
            if (version != null && version.getName() != null) {
                String vVal = version.getName();
                if (vVal.contains(".")) {
                    vVal = vVal.substring(0, vVal.indexOf("."));
                }
                String[] versionStr = vVal.split("-");
                if (versionStr != null && versionStr.length >= 3) {
                    for (int i = 0; i < 3; i++) {
                        try {
                            temp[i] = Integer.parseInt(versionStr[i]);
                        } catch (Exception e) {
                            LocalLog.log(e, "com/cyrotec/app/pd/tools/fragment/CrashListFragment$FileDirComparator");
                        }
                    }
                }
            }
            return temp;
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same key in onCreate when the fragment is recreated.
        outState.putInt("type", fragmentType);
    }

    @Override
    public void onResume() {
        // The lifecycle overrides report begin and end around each super call for performance
        // tracing.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.cyrotec.app.pd.tools.fragment.CrashListFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.cyrotec.app.pd.tools.fragment.CrashListFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                        "com.cyrotec.app.pd.tools.fragment.CrashListFragment",
                        this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.cyrotec.app.pd.tools.fragment.CrashListFragment");
    }
}

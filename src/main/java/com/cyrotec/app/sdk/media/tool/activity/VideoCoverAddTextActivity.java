/*
 * Lets the user type a caption over a video cover image, pick its color from a horizontal row of
 * swatches and toggle a filled background behind it, then returns the result to the caller.
 * onCreate runs initData, then initView, then showCoverText, and each step uses what the earlier
 * one set up: first the cover bitmap and the "data" entity, then views and listeners, then
 * keyboard handling and initial colors. The currentColor entity is the shared working state, read
 * or written by the background checkbox, its label, the swatch clicks and the save button. When
 * the keyboard shows, the cover shrinks and the bottom bar rises above the keyboard. Saving stores
 * the trimmed text in currentColor and sends it back under "data" with result code 101.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.adapter.BaseRecyclerViewAdapter;
import com.cyrotec.app.plugin.common.entity.EditBitmapEntity;
import com.cyrotec.app.plugin.common.listener.KeyboardChangeListener;
import com.cyrotec.app.plugin.common.ui.dialog.YMTDialogUtil;
import com.cyrotec.app.plugin.common.ui.layout.YmtCardLayout;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.plugin.common.util.MediaCoverUtil;
import com.cyrotec.app.plugin.common.util.SizeUtil;
import com.cyrotec.app.plugin.common.util.StatusBarUtil;
import com.cyrotec.app.plugin.common.view.CommonRoundImageView;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Each method below first hands its arguments to PatchProxy. When the result reports isSupported,
 * the method returns at once, or returns the proxied result, and skips its own body.
 */
@PageInfo(pageName = "工具-新版本封面编辑", desc = "", business = "jishi", owner = "李明")
public class VideoCoverAddTextActivity extends YmtPluginActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class and its anonymous listeners. MyAdapter
     * and its ViewHolder declare their own field of the same name, which shadows this one inside
     * them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    EditText et_cover_text;
    private RecyclerView rv_tv_color;
    ImageView iv_image_check;
    private TextView tv_save_pic, tv_click_cancel;
    /**
     * Cover image taken from MediaCoverUtil in initData and shown in iv_image_check. The reference
     * is dropped in onDestroy.
     */
    private Bitmap bitmap;
    RelativeLayout fl_image_cover;
    private YmtCardLayout ycl_edit_txt;
    LinearLayout ll_bottom_container_text;
    /**
     * Built by MyEditTextWatch, attached in initView and removed in onDestroy.
     */
    private TextWatcher editWatcher;
    private KeyboardChangeListener listener;
    private MyAdapter adapter;
    /**
     * Result code given to setResult on a successful save, so the caller sees 101 rather than
     * RESULT_OK.
     */
    private static final int RESPONSE_CODE = 101;
    CheckBox cb_txt_bg;
    private TextView tv_txt_bg;
    /**
     * Working state for the caption: colors, swatch id, background flag, text and the swatch list.
     * It is null when the "data" extra is absent. setCurrentColor creates it when it is null.
     */
    EditBitmapEntity currentColor;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. initData must run before initView, which displays the bitmap it
        // loaded. showCoverText must run last because it uses the views, adapter and listeners
        // that initView sets up.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11545, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white_default), 0);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_video_cover_tv_color);
        initData();
        initView();
        showCoverText();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11546, new Class[0], Void.TYPE).isSupported)
            return;
        // The bitmap and the entity are read only when the launching intent carries extras.
        // Without extras the activity finishes.
        if (getIntent() != null && getIntent().getExtras() != null) {
            bitmap = MediaCoverUtil.getCoverBitmap();
            // A missing extra yields null. An extra of another Serializable type throws
            // ClassCastException at this cast.
            currentColor = (EditBitmapEntity) getIntent().getSerializableExtra("data");
        } else {
            finish();
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11547, new Class[0], Void.TYPE).isSupported)
            return;
        tv_click_cancel = findViewById(R.id.tv_click_cancel);
        tv_save_pic = findViewById(R.id.tv_save_pic);
        // Save and cancel both end in finishPage, but only save sets a result.
        tv_save_pic.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11560, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            saveEditPic();
        });
        tv_click_cancel.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11559, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            cancelPic();
        });

        fl_image_cover = findViewById(R.id.fl_image_cover);
        ll_bottom_container_text = findViewById(R.id.ll_bottom_container_text);
        rv_tv_color = findViewById(R.id.rv_tv_color);
        et_cover_text = findViewById(R.id.et_cover_text);
        cb_txt_bg = findViewById(R.id.cb_txt_bg);
        tv_txt_bg = findViewById(R.id.tv_txt_bg);
        ycl_edit_txt = findViewById(R.id.ycl_edit_txt);
        iv_image_check = findViewById(R.id.iv_image_check);

        // The watcher is created and attached before any text is set, so the setText in
        // setInitTextColor also passes through it.
        MyEditTextWatch();
        et_cover_text.addTextChangedListener(editWatcher);
        // onKey returns false, so after these side effects each key still gets the EditText's
        // normal handling.
        et_cover_text.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(i), event}, this, changeQuickRedirect, false, 11565, new Class[]{View.class, int.class, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported)
                    return (Boolean) result.result;
                // Delete pressed while the trimmed text is empty clears the hint, as the watcher
                // does.
                if (i == KeyEvent.KEYCODE_DEL && et_cover_text.getText().toString().trim().isEmpty()) {
                    et_cover_text.setHint("");
                }
                // Enter keeps the caption on one line. All newlines are removed, the cursor moves
                // to the end and hideImm is called. For example, "ab\ncd" becomes "abcd" with the
                // cursor at 4.
                if (i == KeyEvent.KEYCODE_ENTER) {
                    et_cover_text.setText(et_cover_text.getText().toString().replace("\n", ""));
                    et_cover_text.setSelection(et_cover_text.getText().toString().length());
                    hideImm();
                }
                return false;
            }
        });
        cb_txt_bg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11566, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported)
                    return;

                // Changing the checkbox writes the background flag into currentColor and reapplies
                // the colors at once. This also runs when setInitTextColor or the tv_txt_bg label
                // calls setChecked with a changed state.
                currentColor.isCheckedBg = isChecked;
                setCoverTextColor(currentColor);
            }
        });
        tv_txt_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11567, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/sdk/media/tool/activity/VideoCoverAddTextActivity$3");
                // The label toggles the flag first, then syncs the checkbox. That change fires the
                // checkbox listener too, so setCoverTextColor runs twice with the same values.
                currentColor.isCheckedBg = !currentColor.isCheckedBg;
                cb_txt_bg.setChecked(currentColor.isCheckedBg);
                setCoverTextColor(currentColor);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The view is null if the layout lacks that id. The bitmap is null if MediaCoverUtil
        // returned none.
        if (iv_image_check != null && bitmap != null)
            iv_image_check.setImageBitmap(bitmap);

        if (ycl_edit_txt != null)
            ycl_edit_txt.setBackgroundColor(Color.parseColor("#00000000"));//完全透明

        // Swatches sit in one horizontal row. setInitTextColor fills the adapter through
        // updateData.
        if (rv_tv_color != null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            adapter = new MyAdapter(this, manager);
            rv_tv_color.setLayoutManager(manager);
            rv_tv_color.setAdapter(adapter);
        }

    }

    /**
     * Only builds editWatcher. It must be called before initView attaches the watcher to the
     * field.
     */
    private void MyEditTextWatch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11548, new Class[0], Void.TYPE).isSupported)
            return;
        editWatcher = new TextWatcher() {
            private CharSequence beforeText = null;
            private int currentIndexLines = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 11568, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported)
                    return;
                // The text passed in is the content before the edit, so an empty value means the
                // field was empty, for example when typing starts or setInitTextColor sets
                // content. The hint is then cleared so it does not come back once text exists.
                beforeText = s.toString();
                if (TextUtils.isEmpty(this.beforeText)) {
                    et_cover_text.setHint("");
                }
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }


    private void showCoverText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11549, new Class[0], Void.TYPE).isSupported)
            return;
        // Puts the cursor at the end of any text already in the field.
        et_cover_text.setSelection(et_cover_text.getText().length());
        listener = new KeyboardChangeListener(BaseYMTApp.getInstance().getCurrentActivity());
        listener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0), new Integer(keyboardHeight)}, this, changeQuickRedirect, false, 11569, new Class[]{boolean.class, int.class}, Void.TYPE).isSupported)
                    return;
                // clearAnimation stops only view animations. The scale animators below are created
                // fresh on each change and start from 1.0.
                fl_image_cover.clearAnimation();
                // The pivot is the horizontal centre of the image and the top edge, so the cover
                // shrinks toward the top and stays centred. The halving is integer, so a width of
                // 1081 px gives 540.
                fl_image_cover.setPivotX(iv_image_check.getWidth() / 2);
                fl_image_cover.setPivotY(0);
                // The scale is the fraction of the cover's height left above the keyboard. A
                // height of 1600 with a keyboard of 600 gives (1600-600)/1600 = 0.625.
                float scale = (float) (fl_image_cover.getHeight() - keyboardHeight) / (float) (fl_image_cover.getHeight());
                // The params are built from the ViewGroup.LayoutParams type, so only width and
                // height are carried over. Margins and RelativeLayout rules are set again below.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ll_bottom_container_text.getLayoutParams());
                if (isShow) {
                    if (et_cover_text != null) {
                        et_cover_text.setCursorVisible(true);
                    }
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(fl_image_cover, "scaleX", 1.0f, scale);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(fl_image_cover, "scaleY", 1.0f, scale);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(animator1, animator2);
                    animatorSet.setDuration(150);
                    animatorSet.start();
                    // A bottom margin equal to the keyboard height lifts the bar just above the
                    // keyboard.
                    params.setMargins(0, 0, 0, keyboardHeight);
                } else {
                    if (et_cover_text != null) {
                        et_cover_text.setCursorVisible(false);
                    }
                    // Animating from 1.0 to 1.0 snaps the cover back to full size instead of
                    // animating back from the shrunk scale.
                    ObjectAnimator animator1 = ObjectAnimator.ofFloat(fl_image_cover, "scaleX", 1.0f, 1f);
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(fl_image_cover, "scaleY", 1.0f, 1f);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(animator1, animator2);
                    animatorSet.setDuration(150);
                    animatorSet.start();
                    params.setMargins(0, 0, 0, 0);
                }
                // The rule must be added again because the new params carry no RelativeLayout
                // rules. Without it the bar would not sit at the bottom.
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                ll_bottom_container_text.setLayoutParams(params);
            }
        });
        // Initial colors, text and checkbox state are applied once the keyboard listener is in
        // place.
        setInitTextColor();
    }

    /**
     * An entity that already has both colors, as when editing again, is applied as it is.
     * Otherwise the first swatch in its list is copied into currentColor and applied. When the
     * entity is null nothing is applied.
     */
    private void setInitTextColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11550, new Class[0], Void.TYPE).isSupported)
            return;
        if (currentColor != null) {
            if (!TextUtils.isEmpty(currentColor.bgcolor) && !TextUtils.isEmpty(currentColor.txtcolor)) {
                setCoverTextColor(currentColor);
            } else if (!ListUtil.isEmpty(currentColor.colorEntity)) {
                // setCurrentColor copies only colors, id and flag, so currentColor keeps its own
                // colorEntity list and content.
                setCurrentColor(currentColor.colorEntity.get(0));
                setCoverTextColor(currentColor.colorEntity.get(0));
            }
            if (adapter != null && !ListUtil.isEmpty(currentColor.colorEntity)) {
                adapter.updateData(currentColor.colorEntity);
            }
            if (!TextUtils.isEmpty(currentColor.content)) {
                // This setText passes through editWatcher, which clears the hint because the field
                // was empty before.
                et_cover_text.setText(currentColor.content);
                et_cover_text.setSelection(et_cover_text.getText().toString().length());
            }
            if (cb_txt_bg != null) {
                // This runs after the colors are applied. If the saved flag differs from the
                // checkbox's state, the checkbox listener reapplies the colors with that flag.
                cb_txt_bg.setChecked(currentColor.isCheckedBg);
            }
        }
    }

    /**
     * Copies bgcolor, txtcolor, id and isCheckedBg into currentColor, creating it first when it is
     * null. Its content and colorEntity are left as they were. The argument must be non-null.
     */
    final void setCurrentColor(EditBitmapEntity mCurrentColor) {
        if (PatchProxy.proxy(new Object[]{mCurrentColor}, this, changeQuickRedirect, false, 11551, new Class[]{EditBitmapEntity.class}, Void.TYPE).isSupported)
            return;

        if (currentColor == null) {
            currentColor = new EditBitmapEntity();
        }
        currentColor.bgcolor = mCurrentColor.bgcolor;
        currentColor.txtcolor = mCurrentColor.txtcolor;
        currentColor.id = mCurrentColor.id;
        currentColor.isCheckedBg = mCurrentColor.isCheckedBg;
    }

    /**
     * With the background on, the field takes bgcolor as its fill and txtcolor for text and hint.
     * With it off, the fill becomes transparent and bgcolor is used for text and hint. Null colors
     * are skipped. Color.parseColor throws IllegalArgumentException for a string it cannot parse,
     * such as one that is neither #RRGGBB, #AARRGGBB nor a known color name.
     */
    final void setCoverTextColor(EditBitmapEntity coverTextEntity) {
        if (PatchProxy.proxy(new Object[]{coverTextEntity}, this, changeQuickRedirect, false, 11552, new Class[]{EditBitmapEntity.class}, Void.TYPE).isSupported)
            return;

        if (coverTextEntity.isCheckedBg) {
            if (coverTextEntity.bgcolor != null) {
                et_cover_text.setBackgroundColor(Color.parseColor(coverTextEntity.bgcolor));
            }
            if (coverTextEntity.txtcolor != null) {
                et_cover_text.setTextColor(Color.parseColor(coverTextEntity.txtcolor));
                et_cover_text.setHintTextColor(Color.parseColor(coverTextEntity.txtcolor));
            }
        } else {
            if (coverTextEntity.bgcolor != null) {
                et_cover_text.setBackgroundResource(R.color.transparent);
            }
            if (coverTextEntity.bgcolor != null) {
                et_cover_text.setTextColor(Color.parseColor(coverTextEntity.bgcolor));
                et_cover_text.setHintTextColor(Color.parseColor(coverTextEntity.bgcolor));
            }
        }
    }

    /**
     * Blank or whitespace-only text keeps the page open and shows a dialog. Otherwise the trimmed
     * text goes into currentColor, which is sent back under "data" with code 101. If currentColor
     * is null, the intent carries no extra.
     */
    private void saveEditPic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11553, new Class[0], Void.TYPE).isSupported)
            return;
        if (!TextUtils.isEmpty(et_cover_text.getText().toString().trim())) {
            Intent intent = new Intent();
            if (currentColor != null) {
                currentColor.content = et_cover_text.getText().toString().trim();
                intent.putExtra("data", currentColor);
            }
            setResult(RESPONSE_CODE, intent);
            finishPage();

        } else {
            YMTDialogUtil.showDialog_204(BaseYMTApp.getInstance().getCurrentActivity(), "还没输入介绍内容，说说你的想法也可以", "好的", null);
        }
    }

    private void cancelPic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11554, new Class[0], Void.TYPE).isSupported)
            return;
        finishPage();
    }

    private void finishPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11555, new Class[0], Void.TYPE).isSupported)
            return;
        // Save, cancel and back all close through here, so each uses the no_anim transition in
        // both directions.
        VideoCoverAddTextActivity.this.overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
        finish();
    }

    /**
     * Back goes through finishPage and, like cancel, sets no result.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11556, new Class[0], Void.TYPE).isSupported)
            return;
        finishPage();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11557, new Class[0], Void.TYPE).isSupported)
            return;
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        // hideImm is called on every stop, before the superclass handler.
        hideImm();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11558, new Class[0], Void.TYPE).isSupported)
            return;
        super.onDestroy();
        // Only the reference is dropped. recycle is not called.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap = null;
        }
        // Detaches editWatcher from the field after super.onDestroy.
        if (et_cover_text != null && editWatcher != null) {
            et_cover_text.removeTextChangedListener(editWatcher);
        }
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11561, new Class[0], Void.TYPE).isSupported)
            return;
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 11562, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11563, new Class[0], Void.TYPE).isSupported)
            return;
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11564, new Class[0], Void.TYPE).isSupported)
            return;
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Adapter for the swatch row, holding the EditBitmapEntity items from
     * currentColor.colorEntity. Each swatch shows its bgcolor, and the one whose id matches
     * currentColor.id gets a border.
     */
    class MyAdapter extends BaseRecyclerViewAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MyAdapter(Context context, LinearLayoutManager layoutManager) {
            super(context, layoutManager);
        }

        @Override
        public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 11570, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
            if (result.isSupported)
                return (RecyclerView.ViewHolder) result.result;
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_tv_color, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void configViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 11571, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported)
                return;
            // dataItemList holds the list that setInitTextColor passed to updateData.
            EditBitmapEntity coverTextEntity = (EditBitmapEntity) dataItemList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            if (coverTextEntity != null && viewHolder != null) {
                // A corner radius of px_24 is applied to all corners on every bind.
                viewHolder.iv_color.setRoundCircle(SizeUtil.px(R.dimen.px_24), SizeUtil.px(R.dimen.px_24), CommonRoundImageView.Type.TYPE_ALL);
                // The swatch is filled with the item's bgcolor, the same color the caption uses as
                // its fill or its text.
                viewHolder.iv_color.setBackgroundColor(Color.parseColor(coverTextEntity.bgcolor));

                // currentColor must be non-null here. The border marks the selected swatch.
                if (currentColor.id == coverTextEntity.id) {
                    viewHolder.iv_circle_border.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_circle_border.setVisibility(View.GONE);
                }

                viewHolder.iv_color.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11572, new Class[]{View.class}, Void.TYPE).isSupported)
                            return;
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        LocalLog.log(v, "com/cyrotec/app/sdk/media/tool/activity/VideoCoverAddTextActivity$MyAdapter$1");
                        // The item takes the current background flag before it is applied and
                        // copied, so picking another swatch keeps the background on or off as it
                        // was. notifyDataSetChanged then rebinds every swatch so the border moves
                        // to the new id.
                        coverTextEntity.isCheckedBg = currentColor.isCheckedBg;
                        setCoverTextColor(coverTextEntity);
                        setCurrentColor(coverTextEntity);
                        notifyDataSetChanged();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }


        /**
         * Holds the swatch image and its selection border from item_tv_color.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private CommonRoundImageView iv_color;
            private ImageView iv_circle_border;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_color = itemView.findViewById(R.id.iv_color);
                iv_circle_border = itemView.findViewById(R.id.iv_circle_border);

            }
        }
    }


}

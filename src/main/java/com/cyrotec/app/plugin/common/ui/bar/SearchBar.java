/*
 * A search bar widget that inflates its layout in init and, based on a chosen style, shows either
 * an editable text field or a horizontal list of removable keyword chips. It can also show search,
 * cancel, right-icon, voice and back actions. Callers construct it, call init with a style, then
 * set listeners and content; most setters use views looked up in init, so init must run first.
 * Typed text switches the clear and voice icons through a text watcher. In keyword mode a list
 * shared with the inner adapter holds the words, and getText, getStringKeyWords and keyword2Hash
 * read that list.
 */
package com.cyrotec.app.plugin.common.ui.bar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginApp;
import com.cyrotec.app.plugin.common.adapter.CommonRecyclerAdapter;
import com.cyrotec.app.plugin.common.entity.TitlesEntity;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.plugin.common.util.RecyclerViewHolderUtil;
import com.cyrotec.app.plugin.common.util.SizeUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SearchBar extends LinearLayout {

    ImageView clearIcon, talkIcon;
    private View container;
    private EditText input;
    private RecyclerView keyWordList;
    private LinearLayoutManager layoutManager;
    private ImageView rightIcon, rightGraphicIcon;
    /**
     * Touch-down coordinates on the keyword list, kept between events so handleTouch can tell a
     * tap from a drag.
     */
    private float downX = 0, downY = 0;
    View.OnClickListener iconTalkListener;
    /**
     * Only affects the initial icon if set before init; after init it is read each time the text
     * becomes empty.
     */
    boolean showTalkInput = false;
    private IOnBackListener backListener;
    /**
     * Turned off by the styles without a typing field, so updateClearIcon never shows the clear
     * button there.
     */
    boolean showClear = true;
    KeyWordCallBack keyWordCallBack;
    List<TitlesEntity> keyWords = new ArrayList<>();
    private OnSearchListener searchListener;
    private View.OnClickListener cancelListener;//取消按钮，如果设置监听器，由监听器处理。
    private View.OnClickListener rightListener;
    /**
     * When true, the back icon only notifies backListener and does not trigger the activity's back
     * action.
     */
    private boolean parentHandler = false;

    public void setParentHandler(boolean parentHandler) {
        this.parentHandler = parentHandler;
    }

    /**
     * Looks up a dimension resource id by its field name through reflection, returning 0 when no
     * such field exists. Because the field is static, the argument passed to getInt is ignored.
     */
    public int getResource(String code) {
        try {
            Field f = R.dimen.class.getField(code);
            return f.getInt(code);
        } catch (NoSuchFieldException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/ui/bar/SearchBar");
            return 0;
        } catch (IllegalAccessException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/ui/bar/SearchBar");
            return 0;
        }

    }

    /**
     * Must be called once after construction; the constructors inflate nothing, so every view
     * field stays null until this runs.
     */
    public void init(SearchBarStyle style) {
        inflate(getContext(), R.layout.layout_search_bar, this);
        ImageView backIcon = (ImageView) this.findViewById(R.id.iv_back_default);
        container = this.findViewById(R.id.ll_search_frame);
        input = (EditText) this.findViewById(R.id.et_input);
        input.setMaxLines(1);
        clearIcon = (ImageView) this.findViewById(R.id.iv_clear);
        talkIcon = (ImageView) this.findViewById(R.id.iv_talking);
        final TextView search = (TextView) this.findViewById(R.id.tv_search);

        //seller和abc的首页搜索框的背景色不同，需要根据用户的身份set不同的背景色
        if (UserInfoManager.getInstance().getUserIdentity().equals("seller")) {
            search.setBackgroundResource(R.drawable.search_bar_confirm_blue_bg);
        } else {
            search.setBackgroundResource(R.drawable.search_bar_confirm_orange_bg);
        }

        final TextView cancel = (TextView) this.findViewById(R.id.tv_cancel);
        rightIcon = (ImageView) this.findViewById(R.id.iv_right);
        rightGraphicIcon = (ImageView) this.findViewById(R.id.iv_right_graphic);
        keyWordList = (RecyclerView) this.findViewById(R.id.rv_keyword_list);
        // The keyword list has no text field to tap, so raw touches are inspected to detect a tap
        // on the bar itself.
        keyWordList.setOnTouchListener((View v, MotionEvent event) -> {
                    return handleTouch(v, event);
                }
        );

        switch (style) {
            case title:
                search.setVisibility(VISIBLE);
                break;
            case rightIconStyle:
                rightIcon.setVisibility(VISIBLE);
                // Removing the key listener stops typing into the field while it still receives
                // clicks, which fits a bar that only opens another screen.
                input.setKeyListener(null);
                showClear = false;
                break;
            case rightTextStyle:
                cancel.setVisibility(VISIBLE);
                break;
            case marginStyle:
                ((RelativeLayout.LayoutParams) input.getLayoutParams()).rightMargin = SizeUtil.px(R.dimen.px_28);
                break;
            case recyclerIconStyle:
                keyWordList.setVisibility(VISIBLE);
                // Recycler styles hide the text field, so getText switches to the joined keyword
                // list.
                input.setVisibility(GONE);
                keyWordList.setAdapter(adapter);
                layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                keyWordList.setLayoutManager(layoutManager);
                rightIcon.setVisibility(VISIBLE);
                showClear = false;
                break;

            case recyclerGraphicStyle:
                keyWordList.setVisibility(VISIBLE);
                input.setVisibility(GONE);
                keyWordList.setAdapter(adapter);
                layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                keyWordList.setLayoutManager(layoutManager);
                rightGraphicIcon.setVisibility(VISIBLE);
                showClear = false;
                break;
        }

        // Shows the voice icon up front only if setShowTalkInput was called before init.
        if (showTalkInput) {
            talkIcon.setVisibility(VISIBLE);
        }


        search.setOnClickListener((View v) -> {
                    onSearchClick(v);
                }
        );

        cancel.setOnClickListener((View v) -> {
                    onCancelClick(cancel, v);
                }
        );

        rightIcon.setOnClickListener((View v) -> {
                    onRightClick(cancel, v);
                }
        );
        rightGraphicIcon.setOnClickListener((View v) -> {
                    onRightGraphicClick(cancel, v);
                }
        );

        backIcon.setOnClickListener((View v) -> {
                    onBackClick(v);
                }
        );

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text shows the clear button and hides voice; empty text hides clear
                // and brings back voice only when voice input is enabled.
                if (s != null && s.length() > 0) {
                    updateClearIcon();
                } else {
                    if (showTalkInput) {
                        clearIcon.setVisibility(GONE);
                        talkIcon.setVisibility(VISIBLE);
                        if (iconTalkListener != null) {
                            talkIcon.setOnClickListener(iconTalkListener);
                        }
                    } else {
                        clearIcon.setVisibility(GONE);
                        talkIcon.setVisibility(GONE);
                    }
                }
            }
        });
    }

    /**
     * A tap is an up event within 5 pixels of the down point on both axes; for example down at
     * (10,10) and up at (14,12) fires OnClick, while up at (20,10) counts as a drag. It always
     * returns false so the list still handles scrolling and the chips' own clicks.
     */
    private boolean handleTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP && view.getId() != 0 && Math.abs(downX - event.getX()) <= 5 && Math.abs(downY - event.getY()) <= 5) {
            if (keyWordCallBack != null) {
                keyWordCallBack.OnClick();
            }
            return false;
        }
        return false;
    }

    private void onSearchClick(View v) {
        if (searchListener != null) {
            searchListener.onSearch(input.getText().toString());
        }
    }

    private void onCancelClick(TextView cancel, View v) {
        if (cancelListener != null) {
            cancelListener.onClick(cancel);
        }
    }

    /**
     * Both right icons share rightListener, and the listener receives the cancel text view rather
     * than the icon that was clicked.
     */
    private void onRightClick(TextView cancel, View v) {
        if (rightListener != null) {
            rightListener.onClick(cancel);
        }
    }

    private void onRightGraphicClick(TextView cancel, View v) {
        if (rightListener != null) {
            rightListener.onClick(cancel);
        }
    }

    /**
     * backListener is notified first; unless parentHandler is set, the back action is posted to
     * the plugin handler so it runs after this click finishes dispatching.
     */
    private void onBackClick(View v) {
        if (backListener != null) {
            backListener.onBack();
        }
        if (parentHandler) {
            return;
        } else {
            YmtPluginApp.getHanler().post(() -> {
                goBack();
            });
        }
    }

    /**
     * Uses the hosting activity when the view's context is one; otherwise falls back to the app's
     * current activity.
     */
    private void goBack() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
        } else {
            BaseYMTApp.getInstance().getCurrentActivity().onBackPressed();
        }
    }

    /**
     * Always hides the voice icon, because clearing text and voice input share the same slot; the
     * clear click listener is reattached on every call.
     */
    final void updateClearIcon() {
        if (showClear) {
            clearIcon.setVisibility(VISIBLE);
            clearIcon.setOnClickListener((View v) -> {
                        clearText(v);
                    }
            );
        }
        talkIcon.setVisibility(GONE);
    }

    private void clearText(View v) {
        if (input.getText().length() > 0) {
            input.setText("");
        }

    }

    public void addTextChangedListener(TextWatcher watcher) {
        input.addTextChangedListener(watcher);
    }

    /**
     * In the recycler styles the input is GONE, so the text is the keywords joined by spaces
     * instead.
     */
    public String getText() {
        if (input.getVisibility() == View.GONE) {
            return getStringKeyWords();
        }
        return input.getText().toString();
    }

    /**
     * Setting the text also fires the text watcher; for non-empty text the cursor moves to the
     * end, so "apple" puts the selection at 5.
     */
    public void setText(String text) {
        input.setText(text);
        String currentText = input.getText().toString();
        if (currentText != null && currentText.length() > 0) {
            updateClearIcon();
            input.setSelection(currentText.length());
        }
    }

    public void setShowTalkInput(boolean showTalkInput) {
        this.showTalkInput = showTalkInput;
    }

    public void setShowTalkInputNew(boolean showTalkInput) {
        this.showTalkInput = showTalkInput;
    }

    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
    }

    public void setRightGraphicIcon(int resId) {
        rightGraphicIcon.setImageResource(resId);
    }

    /**
     * Width and height are turned into dimension names, for example 40 becomes "px_40", and
     * resolved through getResource. Values of zero or less leave the size unchanged. The icon's
     * layout params must be LinearLayout params.
     */
    public void setRightGraphicLayoutPara(int width, int height) {
        //点击区域
        if (width > 0 && height > 0) {
            int w = SizeUtil.px(getResource("px_" + width));
            int h = SizeUtil.px(getResource("px_" + height));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rightGraphicIcon.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;
            rightGraphicIcon.setLayoutParams(layoutParams);
        }
    }

    public void setSearchListener(OnSearchListener listener) {
        this.searchListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void setRightListener(View.OnClickListener listener) {
        this.rightListener = listener;
    }

    /**
     * Also registered with the text watcher, which reattaches it each time the text becomes empty.
     */
    public void setIconTalkListener(View.OnClickListener iconTalkListener) {
        this.iconTalkListener = iconTalkListener;
        if (this.iconTalkListener != null) {
            talkIcon.setOnClickListener(iconTalkListener);
        }
    }

    public void setTalking(boolean selected) {
        talkIcon.setSelected(selected);
    }

    public EditText getInput() {
        return input;
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    /**
     * Replaces any existing input filters with a single length filter, and does nothing if init
     * has not run.
     */
    public void setMaxLength(int maxLength) {
        if (input != null) {
            input.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(maxLength)      //最大输入长度
            });
        }
    }

    public void setKeyWordCallBack(KeyWordCallBack keyWordCallBack) {
        this.keyWordCallBack = keyWordCallBack;
    }

    /**
     * Returns the live list that the adapter also renders, so changes made through it affect what
     * the bar shows and returns.
     */
    public List<TitlesEntity> getKeyWords() {
        return keyWords;
    }

    /**
     * Joins each word followed by a space, then trims; ["apple", "red"] gives "apple red" and an
     * empty list gives "".
     */
    public String getStringKeyWords() {
        StringBuilder stringBuilder = new StringBuilder();
        if (keyWords != null) {
            for (TitlesEntity keyWords : keyWords) {
                stringBuilder.append(keyWords.getWord()).append(" ");
            }
        }
        return stringBuilder.toString().trim();
    }

    /**
     * Unlike the string overload, this does not scroll the list to the new chip.
     */
    public void addWordView(TitlesEntity word) {
        if (keyWords == null) {
            keyWords = new ArrayList<>();
        }
        keyWords.add(word);
        if (adapter != null) {
            adapter.updateData(keyWords);
        }
    }

    /**
     * Replaces all existing keywords with this single word; a null word leaves the list untouched.
     */
    public void addFirstWordView(String word, String value) {
        if (word != null) {
            if (keyWords != null && !ListUtil.isEmpty(keyWords)) {
                keyWords.clear();
            }
            addWordView(word, value);
        }
    }

    public void addWordView(String word, String value) {
        if (word != null) {
            if (keyWords == null) {
                keyWords = new ArrayList<>();
            }

            keyWords.add(new TitlesEntity(word, value));
            if (adapter != null) {
                adapter.updateData(keyWords);
            }


            // Posted so the scroll runs after the adapter change has been laid out, when the new
            // chip has a width.
            post(() -> {
                scrollToEnd();
            });
        }
    }

    private void scrollToEnd() {
        // Scrolls by the largest possible distance so the list moves as far right as its content
        // allows, revealing the last chip.
        keyWordList.scrollBy(Integer.MAX_VALUE, 0);
    }

    /**
     * Each character adds its code minus 96, after the previous hash is shifted left by 5 bits.
     * For example "a" gives 1, and "ab" gives (1<<5)+2 = 34. Characters below code 96, such as the
     * space between keywords, subtract, and Java's remainder keeps the sign, so the result can be
     * negative. Its magnitude stays under 11113, so the shift cannot overflow.
     */
    public int keyword2Hash() {
        String keyword = getStringKeyWords();
        int hash = 0;
        for (int i = 0; i < keyword.length(); i++) {
            //逐字符累积哈希，每步对 11113 取模
            hash = ((hash << 5) + (keyword.charAt(i) - 96)) % 11113;
        }
        return hash;
    }

    /**
     * Callback for the keyword mode: a tap on the bar or the first chip, a tap on a lone first
     * chip, and removal of a later chip.
     */
    public interface KeyWordCallBack {
        void OnClick();

        void OnClickBack();

        void keyWordChangeListener(List<TitlesEntity> keyWords, TitlesEntity titlesEntity);
    }

    public interface OnSearchListener {
        void onSearch(String input);
    }

    /**
     * Built in a field initializer, which runs after the superclass constructor, so getContext
     * already returns the view's context here.
     */
    CommonRecyclerAdapter adapter = new CommonRecyclerAdapter(getContext()) {

        @Override
        public int getLayouId() {
            return R.layout.item_search_bar;
        }

        @Override
        public void getItemView(RecyclerViewHolderUtil holder, final int position) {
            TitlesEntity titlesEntity = (TitlesEntity) getItem(position);
            // Both branches give every chip the same right margin of px_2 and no left margin.
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (position == 0) {
                margin.setMargins(0, margin.topMargin, getContext().getResources().getDimensionPixelOffset(R.dimen.px_2),
                        margin.bottomMargin);
            } else {
                margin.setMargins(0, margin.topMargin, getContext().getResources().getDimensionPixelOffset(R.dimen.px_2),
                        margin.bottomMargin);
            }

            holder.getView(R.id.frame_item).setLayoutParams(margin);

            TextView textView = (TextView) holder.getView(R.id.tv_keyword);
            if (keyWords != null) {
                // When the keyword list exists, each chip shows a close drawable on its right,
                // sized to the drawable's minimum dimensions.
                Drawable drawable = getResources().getDrawable(R.drawable.ymt_xdlg_close_item_v2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawable, null);
                textView.setPadding(getContext().getResources().getDimensionPixelOffset(R.dimen.px_20), 0, getContext().getResources().getDimensionPixelOffset(R.dimen.px_11), 0);
            }

            if (titlesEntity != null) {
                textView.setText(titlesEntity.getWord() == null ? "" : titlesEntity.getWord());
            }

            textView.setOnClickListener((View v) -> {
                        onItemClick(position, titlesEntity, v);
                    }

            );
        }

        // The first chip never gets removed. If it is the only chip, OnClickBack fires; otherwise
        // OnClick fires, and both are tracked only when a callback is set. Any later chip is
        // removed from the shared list, the adapter is refreshed, and the callback receives the
        // remaining list and the removed word.
        private void onItemClick(int position, TitlesEntity word, View v) {

            if (position == 0 && keyWords != null && keyWords.size() == 1) {
                if (keyWordCallBack != null) {
                    keyWordCallBack.OnClickBack();
                    StatServiceUtil.trackEvent("search_bar", "function", "position_0", "source", BaseYMTApp.getInstance().getPageName());
                }
            } else if (position == 0) {
                if (keyWordCallBack != null) {
                    keyWordCallBack.OnClick();
                    StatServiceUtil.trackEvent("search_bar", "function", "position_0", "source", BaseYMTApp.getInstance().getPageName());
                }
            } else {
                keyWords.remove(word);
                adapter.updateData(keyWords);
                if (keyWordCallBack != null) {
                    keyWordCallBack.keyWordChangeListener(keyWords, word);
                }
                StatServiceUtil.trackEvent("search_bar", "function", "position_normal", "source", BaseYMTApp.getInstance().getPageName());
            }
        }
    };

    public void setOnBackListener(IOnBackListener backListener) {
        this.backListener = backListener;
    }

    public interface IOnBackListener {
        void onBack();
    }

    /**
     * Chooses which extra controls init shows; the two recycler styles replace the text field with
     * keyword chips.
     */
    public enum SearchBarStyle {
        title, rightIconStyle, rightTextStyle, marginStyle, recyclerIconStyle, recyclerGraphicStyle
    }

    /**
     * None of the constructors inflate the layout; init must still be called with a style.
     */
    public SearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchBar(Context context) {
        super(context);
    }

}

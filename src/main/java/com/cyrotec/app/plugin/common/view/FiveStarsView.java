/*
 * Draws a horizontal row of five ImageViews that shows an integer score and, when enabled, lets
 * the user set it by tapping a star. Construction builds the row once and gives each star a
 * listener that writes score, calls setScroe, and then performClick on this view to notify the
 * caller. setScroe picks a drawable pair from starType and assigns one of the two drawables to
 * each star. setStarType only stores the type, so it must come before setScroe to show.
 * setStarSize and setStarPadding edit the stars' layout params after construction.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FiveStarsView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView star1,star2,star3,star4,star5;
    /**
     * Assigned only inside setScroe from starType, so they are unset until the first setScroe
     * call.
     */
    private int emptyStarRes,fullStarRes;
    /**
     * Package-private so the star listeners can write it directly. It is not range-checked, and
     * getScore returns whatever was stored, even outside 1–5.
     */
    int score;
    /**
     * Accepted values for setStarType; any other int draws like STAR_TYPE_DEFAULT.
     */
    public static final int STAR_TYPE_DEFAULT =0;
    public static final int STAR_TYPE_EMPTY =1;
    public static final int STAR_TYPE_ORANGE_GREY =2;
    private int starType = STAR_TYPE_DEFAULT;
    /**
     * False by default, so taps change nothing until setSelectable(true).
     */
    boolean selectable = false;
    /**
     * Both constructors build the five stars at once, so the layout and score setters can be
     * called right after construction.
     */
    public FiveStarsView(Context context) {
        super(context);
        initStars();
    }

    public FiveStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStars();
    }

    private void initStars(){
        // Each method here starts with the same check: a handled redirect skips the original body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        star1 = new ImageView(getContext());
        star1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        star2 = new ImageView(getContext());
        star2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        star3 = new ImageView(getContext());
        star3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        star4 = new ImageView(getContext());
        star4.setScaleType(ImageView.ScaleType.CENTER_CROP);
        star5 = new ImageView(getContext());
        star5.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Each star gets its own listener class with a hardcoded score, from star1 → 1 through
        // star5 → 5.
        star1.setOnClickListener(new FiveStarsView$1(this));

        star2.setOnClickListener(new FiveStarsView$2(this));

        star3.setOnClickListener(new FiveStarsView$3(this));

        star4.setOnClickListener(new FiveStarsView$4(this));

        star5.setOnClickListener(new FiveStarsView$5(this));

        // addView without params gives each star default LinearLayout params, which setStarSize
        // and setStarPadding later cast and edit. The add order fixes the left-to-right position.
        addView(star1);
        addView(star2);
        addView(star3);
        addView(star4);
        addView(star5);
    }

    /**
     * Size is in pixels and applied as both width and height, so every star is square; without
     * this call, stars wrap their drawable.
     */
    public void setStarSize(int size){
        if (PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 8682, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)star1.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        star1.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams)star2.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        star2.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams)star3.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        star3.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams)star4.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        star4.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams)star5.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        star5.setLayoutParams(layoutParams);
    }

    /**
     * Only stars 2–5 get a left margin, so padding is the gap between neighbours, with none before
     * star1. For size 40 and padding 10, the row spans 5×40 + 4×10 = 240 px. Top, right and bottom
     * margins are kept.
     */
    public void setStarPadding(int padding){
        if (PatchProxy.proxy(new Object[]{new Integer(padding)}, this, changeQuickRedirect, false, 8683, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)star2.getLayoutParams();
        layoutParams.setMargins(padding,layoutParams.topMargin,layoutParams.rightMargin,layoutParams.bottomMargin);
        star2.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams)star3.getLayoutParams();
        layoutParams.setMargins(padding,layoutParams.topMargin,layoutParams.rightMargin,layoutParams.bottomMargin);
        star3.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams)star4.getLayoutParams();
        layoutParams.setMargins(padding,layoutParams.topMargin,layoutParams.rightMargin,layoutParams.bottomMargin);
        star4.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams)star5.getLayoutParams();
        layoutParams.setMargins(padding,layoutParams.topMargin,layoutParams.rightMargin,layoutParams.bottomMargin);
        star5.setLayoutParams(layoutParams);
    }

    /**
     * Called by the star listeners and by outside code. It stores the score, refreshes the
     * drawable pair from starType, then gives the first score stars emptyStarRes and the remaining
     * 5 − score stars fullStarRes.
     */
    public void setScroe(int score) {
        if (PatchProxy.proxy(new Object[]{new Integer(score)}, this, changeQuickRedirect, false, 8684, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.score = score;


        // drawable resource ids for each star type
        if(starType == STAR_TYPE_DEFAULT){
            emptyStarRes = 2131165319;
            fullStarRes = 2131165321;
        }else if(starType == STAR_TYPE_EMPTY){
            emptyStarRes = 2131165320;
            fullStarRes = 2131165318;
        } else if (starType == STAR_TYPE_ORANGE_GREY) {
            emptyStarRes = 2131166213;
            fullStarRes = 2131166214;
        }else{
            // Unknown starType values reuse the default pair.
            emptyStarRes = 2131165319;
            fullStarRes = 2131165321;
        }

        // Example: score 2 leaves star1 and star2 on emptyStarRes and star3 to star5 on
        // fullStarRes.
        if (score == 5) {
            star1.setImageResource(emptyStarRes);
            star2.setImageResource(emptyStarRes);
            star3.setImageResource(emptyStarRes);
            star4.setImageResource(emptyStarRes);
            star5.setImageResource(emptyStarRes);
        } else if (score == 4) {
            star1.setImageResource(emptyStarRes);
            star2.setImageResource(emptyStarRes);
            star3.setImageResource(emptyStarRes);
            star4.setImageResource(emptyStarRes);
            star5.setImageResource(fullStarRes);
        } else if (score == 3) {
            star1.setImageResource(emptyStarRes);
            star2.setImageResource(emptyStarRes);
            star3.setImageResource(emptyStarRes);
            star4.setImageResource(fullStarRes);
            star5.setImageResource(fullStarRes);
        } else if (score == 2) {
            star1.setImageResource(emptyStarRes);
            star2.setImageResource(emptyStarRes);
            star3.setImageResource(fullStarRes);
            star4.setImageResource(fullStarRes);
            star5.setImageResource(fullStarRes);
        } else if (score == 1) {
            star1.setImageResource(emptyStarRes);
            star2.setImageResource(fullStarRes);
            star3.setImageResource(fullStarRes);
            star4.setImageResource(fullStarRes);
            star5.setImageResource(fullStarRes);
        } else {
            // Zero, negative values and values above 5 all land here and draw every star with
            // fullStarRes.
            star1.setImageResource(fullStarRes);
            star2.setImageResource(fullStarRes);
            star3.setImageResource(fullStarRes);
            star4.setImageResource(fullStarRes);
            star5.setImageResource(fullStarRes);
        }
    }

    /**
     * Only stores the type; images change at the next setScroe call.
     */
    public void setStarType(int starType){
        this.starType = starType;
    }

    public int getScore() {
        return score;
    }

    /**
     * Read on each tap, so toggling takes effect immediately.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}

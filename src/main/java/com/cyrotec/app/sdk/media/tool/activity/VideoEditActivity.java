/*
 * Hosts VideoEditFragment in a container built in code and gives it the video path, source and
 * time limit once its view exists. On the fragment's result it starts the review page with the
 * chosen range and closes itself; cancelling just closes.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.sdk.media.tool.fragment.VideoEditFragment;

/**
 * Video edit page (route "video_editor"): picks the part of the video at "edit_path" to keep, at
 * most "max_record_time" seconds (15 by default), then opens the review page on that part, where
 * music ("add_bgm") and text ("add_gif") are added.
 */
public class VideoEditActivity extends YmtPluginActivity implements VideoEditFragment.VideoEditListener {
    private VideoEditFragment fragment;
    private String path;
    private String source;
    private boolean viewCreated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A generated id lets the fragment transaction find the container without a layout file.
        container.setId(View.generateViewId());
        setContentView(container);
        path = getIntent().getStringExtra("edit_path");
        source = getIntent().getStringExtra("source");
        fragment = new VideoEditFragment();
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once, on the first resume where the fragment already has its view; commit is
        // asynchronous, so the view may not exist right after onCreate.
        if (!viewCreated && fragment.getView() != null) {
            viewCreated = true;
            if (TextUtils.isEmpty(path)) {
                finish();
                return;
            }
            long max = 15 * 1000L;
            try {
                // The extra is seconds as a string, so "30" gives 30000 ms; a missing value or one
                // that is not a number makes parseInt throw, and the 15000 ms default stays.
                max = Integer.parseInt(getIntent().getStringExtra("max_record_time")) * 1000L;
            } catch (Exception e) {
                // not given: 15 s
            }
            fragment.setVideoEditListener(this);
            fragment.createEditVideoView(path, source, max);
        }
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onReceive(String videoPath, long leftProgress, long rightProgress, int rotation) {
        // The length passed on is in whole seconds from integer division: a range of 2500 to 12800
        // ms gives "10".
        Intent intent = VideoReviewV2Activity.getIntent2Me(this, videoPath, null, String.valueOf((rightProgress - leftProgress) / 1000),
                source, true, getIntent().getBooleanExtra("add_bgm", false), getIntent().getBooleanExtra("add_gif", false));
        intent.putExtra("clipStartTime", String.valueOf(leftProgress));
        intent.putExtra("clipEndTime", String.valueOf(rightProgress));
        intent.putExtra("rotation", String.valueOf(rotation));
        startActivity(intent);
        // Finishing after the start takes the editor out of the back stack.
        finish();
    }
}

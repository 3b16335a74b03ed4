/*
 * An activity base that sets up page tracking without subclasses having to implement anything. In
 * onCreate, and again in onNewIntent for any non-null intent, it reads parameters from the intent
 * and builds a referrer snapshot from them and this activity. It logs that snapshot, wraps it in a
 * new DefaultPageTracker and binds the window's decor view for tracking. The PageTrackable methods
 * then expose that tracker and merge mDefaultParams into any params they are given. Tracking is
 * always enabled, the fallback tracker and custom params are null, and per-view decisions go to
 * TrackHelper.
 */
package com.torlebex.eventtrack.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

import u8.PageTrackable;
import u8.PageTracker;
import u8.ReferrerSnapshotParams;
import u8.TrackHelper;
import w8.DefaultPageTracker;
import x8.TrackInitHelper;
import x8.TrackLogger;

/**
 * 使用方可以继承此Activity,不需要实现任何接口.
 */
public class BaseTrackActivity extends AppCompatActivity implements PageTrackable {
    /**
     * Null until onCreate runs; after that it holds the tracker built from the most recent intent.
     */
    private PageTracker mPageTracker;
    /**
     * Protected so subclasses can fill it; fillDefaultParams merges it into every params object
     * passed in.
     */
    protected ReferrerSnapshotParams mDefaultParams = new ReferrerSnapshotParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> intentParams = TrackInitHelper.readIntentParams(getIntent());
        //构建参考页快照参数集
        ReferrerSnapshotParams referrerSnapshotParams = TrackInitHelper.buildSnapshotParams(intentParams, this);
        TrackLogger.log("referrerSnapshotParams: " + referrerSnapshotParams);
        mPageTracker = new DefaultPageTracker(referrerSnapshotParams);
        //绑定View
        TrackInitHelper.bindTrackView(getWindow().getDecorView(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Replaces the stored intent so later getIntent() calls see this one rather than the
            // launching intent.
            setIntent(intent);
            Map<String, String> intentParams = TrackInitHelper.readIntentParams(intent);
            //构建参考页快照参数集
            ReferrerSnapshotParams referrerSnapshotParams = TrackInitHelper.buildSnapshotParams(intentParams, this);
            TrackLogger.log("referrerSnapshotParams: " + referrerSnapshotParams);

            // The previous tracker is dropped, so getPageTracker returns only the tracker for the
            // newest intent.
            mPageTracker = new DefaultPageTracker(referrerSnapshotParams);
            //绑定View
            TrackInitHelper.bindTrackView(getWindow().getDecorView(), this);
        }
    }

    @Override
    public PageTracker getFallbackTracker() {
        return null;
    }

    @Override
    public Map<String, String> getCustomParams() {
        return null;
    }

    @Override
    public void fillDefaultParams(ReferrerSnapshotParams params) {
        //将默认参数合并到传入的参数集
        params.mergeFrom(mDefaultParams);
    }


    @Override
    public PageTracker getPageTracker() {
        return mPageTracker;
    }

    @Override
    public boolean isTrackEnabled() {
        return true;
    }

    @Override
    public boolean shouldTrack(String viewId) {
        // The decision for each view id goes to TrackHelper together with this activity.
        return TrackHelper.isTrackable(this, viewId);
    }
}

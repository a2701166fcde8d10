/*
 * Contract for a view layer over the player: show and dismiss it, read its state and orientation,
 * place and size it, drive a progress value within a set range, and expose its View.
 */
package com.bytedance.sdk.open.aweme.openprofile;

import android.view.View;

public interface Overlay {

    void show();

    void dismiss();

    int getState();

    void setVisibility(int visibility);

    void setAlpha(int alpha);

    void reset();

    void setGravityOffset(int x, int y);

    void setSize(int width, int height);

    void setOverlayListener(VideoConfig videoModel);

    void setProgressRange(int min, int max);

    void setProgress(int progress);

    View getView();

    void setPosition(int x, int y);

    int getOrientation();

    void onAttach();
}

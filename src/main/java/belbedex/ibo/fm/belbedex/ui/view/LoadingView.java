/*
 * Shows and hides a loading panel with a title inside a given root view. Both calls do nothing if
 * the root view or its title text was not found, and isShowing reports the state left by the last
 * call that took effect.
 */
package belbedex.ibo.fm.belbedex.ui.view;

import android.view.View;
import android.widget.TextView;

import belbedex.ibo.fm.belbedex.R;

public class LoadingView {
    private View rootView;
    private TextView titleView;
    private boolean loadingShown = false;

    public LoadingView(View view) {
        if (view != null) {
            this.rootView = view;
            this.titleView = (TextView)view.findViewById(R.id.senddataLoading_titleText);
        }
    }

    public void hide() {
        if (this.rootView != null && this.titleView != null) {
            this.loadingShown = false;
            this.rootView.setVisibility(View.GONE);
        }
    }

    /**
     * A null title is also skipped, leaving visibility and loadingShown unchanged.
     */
    public void show(String title) {
        if (title != null && this.rootView != null && this.titleView != null) {
            this.loadingShown = true;
            this.titleView.setText(title);
            this.rootView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isShowing() {
        return this.loadingShown;
    }
}

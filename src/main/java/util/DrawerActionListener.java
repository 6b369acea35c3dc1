/*
 * Sits between DrawerLayout and an ActionBarDrawerToggle, forwarding every drawer callback so the
 * toggle's icon keeps following the drawer. It also holds at most one deferred action, which
 * onDrawerClosed runs. setToggle swaps the target when another toggle takes over. A toggle must be
 * set before any drawer event arrives.
 */
package util;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The drawer's listener: passes every drawer event on to the toggle of the showing fragment, and
 * runs a pending action once the drawer has closed.
 */
public class DrawerActionListener implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private ActionBarDrawerToggle toggle;
    private Runnable pendingAction;

    public DrawerActionListener(Activity activity, ActionBarDrawerToggle toggle) {
        this.activity = activity;
        this.toggle = toggle;
    }

    public void setToggle(ActionBarDrawerToggle toggle) {
        this.toggle = toggle;
    }

    /**
     * The action replaces any earlier one that has not run yet.
     */
    public void runWhenClosed(Runnable action) {
        pendingAction = action;
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        toggle.onDrawerSlide(drawerView, slideOffset);
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        toggle.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        toggle.onDrawerClosed(drawerView);
        if (pendingAction != null) {
            // The field is cleared before the action runs, so an action that queues another keeps
            // that one for the next close instead of losing it.
            Runnable action = pendingAction;
            pendingAction = null;
            // runOnUiThread runs the action at once when called on the main thread, and posts it
            // otherwise.
            activity.runOnUiThread(action);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        toggle.onDrawerStateChanged(newState);
    }
}

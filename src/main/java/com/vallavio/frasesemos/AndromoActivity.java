package com.vallavio.frasesemos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base class of the app's screens: it sets the screen's layout, makes the layout's toolbar the
 * action bar and takes the toolbar's Up button to the first parent screen that the app holds.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    /**
     * @return The class names of the screens above this one, nearest first.
     */
    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    /**
     * Sets the screen's layout; called from onCreate before the toolbar is looked up.
     */
    protected abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int titleId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Class<?> parent = ParentNavigator.findParent(this);
            if (parent != null) {
                startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finds the parent screens of an activity among the app's classes.
     */
    public static class ParentNavigator {

        public boolean canReachParent(AndromoActivity activity, String style) {
            return findParent(activity) != null;
        }

        static Class<?> findParent(AndromoActivity activity) {
            for (String className : activity.getParentClassNamesArray()) {
                try {
                    return Class.forName(className);
                } catch (ClassNotFoundException e) {
                    // Not in this app: try the next parent.
                }
            }
            return null;
        }
    }
}

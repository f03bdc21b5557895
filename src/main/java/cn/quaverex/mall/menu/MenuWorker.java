package cn.quaverex.mall.menu;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Supplies a list screen's options menu and handles its items.
 */
public abstract class MenuWorker {
    public abstract void onCreateOptionsMenu(Menu menu, MenuInflater inflater);

    /**
     * Returns true when the item was handled, as Android's menu callbacks expect.
     */
    public abstract boolean onOptionsItemSelected(MenuItem item);
}

/*
 * Lists the store's feedback page by page; rows have no tap action. A menu item supplied through
 * worker opens CreateFeedBackAty for a result. When that screen returns RESULT_OK, the list is
 * refreshed from page 1, so the new entry shows up.
 */
package cn.quaverex.mall.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView

import cn.quaverex.mall.activity.CreateFeedBackAty
import cn.quaverex.mall.adapter.FeedBackAdapter
import cn.quaverex.mall.entity.FeedBack
import cn.quaverex.mall.menu.MenuWorker

import com.jallador.buddha.fragment.ListFragment

/**
 * The store's feedback entries; the menu item opens CreateFeedBackAty, and a sent entry reloads
 * the list.
 */
class FeedBackFragment : ListFragment<FeedBackAdapter, FeedBack>() {
    /**
     * Serves as both the menu item id and the request code, so one constant links the tap to its
     * result.
     */
    private val RST_CREATE = 1

    override val adapter: FeedBackAdapter = object : FeedBackAdapter() {
        override fun onComplete() {
            // Page 1 is a refresh, so the pull-down is closed; later pages close the load-more
            // footer.
            if (page == 1) endRefreshing() else endLoadingMore()
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
            onComplete()
        }

        override fun afterViewBind(holder: RecyclerView.ViewHolder, position: Int, info: FeedBack) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        worker = object : MenuWorker() {
            override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
                menu.add(0, RST_CREATE, 0, "新建反馈").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }

            override fun onOptionsItemSelected(item: MenuItem): Boolean {
                // Other items return false so they can be handled elsewhere.
                if (item.itemId != RST_CREATE) return false
                startActivityForResult(Intent(context, CreateFeedBackAty::class.java), RST_CREATE)
                return true
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled create leaves the list as it is; OK triggers a full refresh instead of
        // adding the entry locally.
        if (requestCode == RST_CREATE && resultCode == Activity.RESULT_OK) refreshLayout.autoRefresh()
    }

    companion object {
        @JvmStatic
        fun newInstance() = FeedBackFragment()
    }
}

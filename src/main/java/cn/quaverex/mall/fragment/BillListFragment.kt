/*
 * Shows the store's bills page by page; rows have no tap action.
 */
package cn.quaverex.mall.fragment

import androidx.recyclerview.widget.RecyclerView

import cn.quaverex.mall.adapter.BillListAdapter
import cn.quaverex.mall.entity.BillInfo

import com.jallador.buddha.fragment.ListFragment

/**
 * The store's bills (买单记录), page by page.
 */
class BillListFragment : ListFragment<BillListAdapter, BillInfo>() {

    override val adapter: BillListAdapter = object : BillListAdapter() {
        override fun onComplete() {
            // Page 1 means the load was a refresh, so the pull-down is closed; any later page
            // closes the load-more footer.
            if (page == 1) endRefreshing() else endLoadingMore()
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
            onComplete()
        }

        override fun afterViewBind(holder: RecyclerView.ViewHolder, position: Int, info: BillInfo) {
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = BillListFragment()
    }
}

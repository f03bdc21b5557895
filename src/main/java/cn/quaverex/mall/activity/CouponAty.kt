package cn.quaverex.mall.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.quaverex.mall.R
import cn.quaverex.mall.adapter.CounponAdapter
import cn.quaverex.mall.entity.CouponInfo

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * The coupons the store has issued, page by page.
 */
class CouponAty : BaseActivity() {
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var adapter: CounponAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_list)
        showBackArrow()
        title = "优惠券"
        refreshLayout = findViewById(R.id.frg_refresh_layout)
        // One adapter drives both gestures. Page 1 means a refresh is running, and any later page
        // means a load-more.
        adapter = object : CounponAdapter() {
            override fun onComplete() {
                if (page == 1) refreshLayout.finishRefresh() else refreshLayout.finishLoadMore()
            }

            // A failed load still ends the running indicator, so the spinner does not stay.
            override fun onError(e: Throwable) {
                e.printStackTrace()
                onComplete()
            }

            override fun afterViewBind(holder: RecyclerView.ViewHolder, position: Int, info: CouponInfo) {
            }
        }
        val list = findViewById<RecyclerView>(R.id.frg_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // With no further pages, the load-more ends at once instead of waiting for a load
                // that never starts.
                if (adapter.hasMore()) adapter.loadMore() else refreshLayout.finishLoadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                adapter.refresh()
            }
        })
        // autoRefresh goes through onRefresh, so the first page loads when the screen opens.
        refreshLayout.autoRefresh()
    }
}

/*
 * Abstract base for a refreshable list: a RecyclerView inside a SmartRefreshLayout, with the
 * adapter supplied by the subclass. onCreateView binds the views, installs the layout manager,
 * gives the adapter a lifecycle transformer and registers this fragment as the refresh and
 * load-more listener. The first time the fragment becomes visible it auto-refreshes, and the
 * refresh and load-more gestures are passed on to the adapter. The indicators keep spinning until
 * endRefreshing or endLoadingMore is called. An optional worker fills and handles the options
 * menu.
 */
package com.jallador.buddha.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import cn.quaverex.mall.R
import cn.quaverex.mall.adapter.BaseAdapter
import cn.quaverex.mall.fragment.LazyFragment
import cn.quaverex.mall.menu.MenuWorker
import cn.quaverex.mall.view.EasyViewHolder

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

abstract class ListFragment<T : BaseAdapter<EasyViewHolder<E>>, E> : LazyFragment(), OnRefreshLoadMoreListener {
    /**
     * lateinit fields are filled only by ButterKnife.bind in onCreateView, so touching them
     * earlier throws.
     */
    @BindView(R.id.frg_list)
    lateinit var list: RecyclerView
    @BindView(R.id.frg_refresh_layout)
    lateinit var refreshLayout: SmartRefreshLayout

    /**
     * 列表适配器
     */
    abstract val adapter: T

    /**
     * 菜单员工实现通用菜单在标题栏中
     */
    var worker: MenuWorker? = null

    /**
     * 获取列表视图管理器。
     * @return 返回 RecyclerView 的布局管理器，默认返回的是一个垂直方向的线性布局管理器。
     */
    fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_list, container, false)
        ButterKnife.bind(this, view)
        list.layoutManager = getLayoutManager()
        // Passed before the listener is registered, so every refresh the adapter starts can
        // already use the transformer.
        adapter.setLifecycleTransformer(this.bindToLifecycle())
        list.adapter = adapter
        // The fragment itself receives the gestures, so onRefresh and onLoadMore below are the
        // only routes to the adapter.
        refreshLayout.setOnRefreshLoadMoreListener(this)
        return view
    }

    /**
     * 自动刷新
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Starts the refresh animation and fires onRefresh, so data loads on first visibility
        // rather than at view creation.
        refreshLayout.autoRefresh()
    }

    /**
     * 有worker时才显示选项菜单
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // worker is read only here, so a worker assigned after this point shows no menu unless
        // setHasOptionsMenu is called again.
        setHasOptionsMenu(worker != null)
    }

    /**
     * 创建菜单，如果worker不为空，则调用worker的onCreateOptionsMenu方法
     * @param menu 当前的菜单对象
     * @param inflater 用于加载菜单的填充器
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (worker != null) {
            worker!!.onCreateOptionsMenu(menu, inflater)
        }
    }

    /**
     * 重写此方法用于处理菜单项的点击事件
     * @param item 被点击的菜单项
     * @return 如果 `worker` 处理了该事件，则返回 `true`，否则返回 `false`
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns false when there is no worker, so the framework keeps passing the item along.
        return worker?.onOptionsItemSelected(item) ?: false
    }

    /**
     * 加载更多数据的回调
     * @param refreshLayout 刷新布局对象，用于控制刷新和加载完成状态
     * 该方法通过检查适配器是否有更多数据来决定下一步操作：
     *  - 如果有更多数据，则调用适配器的loadMore方法加载更多数据
     *  - 如果没有更多数据，则调用refreshLayout的finishLoadMore方法标记加载完成
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (adapter.hasMore()) {
            adapter.loadMore()
        } else {
            // Ends at once so the footer doesn't spin when nothing more can load; when hasMore is
            // true, it spins until endLoadingMore.
            refreshLayout.finishLoadMore()
        }
    }

    /**
     * 刷新数据
     * @param refreshLayout 刷新控件
     * 该方法在用户触发刷新操作时被调用，通过调用适配器的刷新方法来加载最新数据
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The header stays in its refreshing state until endRefreshing is called.
        adapter.refresh()
    }

    /***
     * 加载结束
     */
    fun endLoadingMore() {
        refreshLayout.finishLoadMore()
    }

    /***
     * 刷新结束
     */
    fun endRefreshing() {
        refreshLayout.finishRefresh()
    }
}

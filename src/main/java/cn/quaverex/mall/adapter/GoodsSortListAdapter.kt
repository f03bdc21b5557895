/*
 * Feeds goods categories to a RecyclerView through PagedRxListAdapter. getObsevable emits the
 * source list, apply turns it into rows, and each row is drawn by a GoodsSortVH that holds one
 * TextView. Work is subscribed on the io scheduler and observed on the Android main thread, so
 * binding happens where views may be touched.
 */
package cn.quaverex.mall.adapter

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.quaverex.mall.R
import cn.quaverex.mall.entity.GoodsSort
import cn.quaverex.mall.view.EasyViewHolder

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class GoodsSortListAdapter : PagedRxListAdapter<List<GoodsSort>, GoodsSort>() {

    // Fixed sample categories; no request is made
    override fun getObsevable(page: Int): Observable<List<GoodsSort>> {
        // The page argument is ignored; every call emits the same thirteen-item list once and then
        // completes.
        return Observable
                .just(arrayListOf(
                        GoodsSort("测试1"),
                        GoodsSort("测试2"),
                        GoodsSort("测试3"),
                        GoodsSort("测试4"),
                        GoodsSort("测试5"),
                        GoodsSort("测试6"),
                        GoodsSort("测试7"),
                        GoodsSort("测试8"),
                        GoodsSort("测试9"),
                        GoodsSort("测试10"),
                        GoodsSort("测试11"),
                        GoodsSort("测试12"),
                        GoodsSort("测试13")
                ))
    }

    override fun getObserveThread(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    override fun getsubscribeThread(): Scheduler {
        return Schedulers.io()
    }

    /**
     * The cast holds because onCreateViewHolder only returns GoodsSortVH; position is passed on
     * but update does not use it.
     */
    override fun onBindView(holder: RecyclerView.ViewHolder, position: Int, info: GoodsSort) {
        (holder as GoodsSortVH).update(info, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GoodsSortVH(parent)
    }

    /**
     * Identity mapping, since the emitted list already holds GoodsSort rows.
     */
    override fun apply(goodsSorts: List<GoodsSort>): List<GoodsSort> = goodsSorts

    inner class GoodsSortVH(parent: ViewGroup) : EasyViewHolder<GoodsSort>(parent, R.layout.item_goods_sort) {
        var name: TextView

        init {
            // Looked up once per holder and reused on every rebind.
            name = itemView.findViewById(R.id.igs_name)
        }

        override fun update(t: GoodsSort, position: Int) {
            name.text = t.name
        }
    }
}

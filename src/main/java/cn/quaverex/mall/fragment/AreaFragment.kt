/*
 * Lists the children of the area whose id comes in the "id" argument. The list has a single page:
 * onComplete ends only the refresh and never load-more. Tapping a row passes its AreaInfo to
 * setChoosed on the host activity, so the host must be an AddrAreaChooserAty or the cast throws.
 */
package cn.quaverex.mall.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView

import cn.quaverex.mall.activity.AddrAreaChooserAty
import cn.quaverex.mall.adapter.AreaAdapter
import cn.quaverex.mall.entity.AreaInfo

import com.jallador.buddha.fragment.ListFragment

/**
 * The areas under one parent area; a tap hands the area to the AddrAreaChooserAty that holds this list.
 */
class AreaFragment : ListFragment<AreaAdapter, AreaInfo>() {

    /**
     * Lazy, so the arguments set by newInstance are read only when the adapter is first used,
     * after the fragment is attached.
     */
    override val adapter by lazy {
        object : AreaAdapter(requireArguments().getString("id")) {
            override fun onComplete() {
                endRefreshing()
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                onComplete()
            }

            override fun afterViewBind(holder: RecyclerView.ViewHolder, position: Int, info: AreaInfo) {
                holder.itemView.setOnClickListener { (activity as AddrAreaChooserAty).setChoosed(info) }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(parent: String) = AreaFragment().apply {
            arguments = Bundle().apply { putString("id", parent) }
        }
    }
}

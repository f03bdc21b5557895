/*
 * Lists the categories under the parent in the "id" argument, for the kind in "type". Each load
 * ends only the refresh, so the list has one page. A tap calls setChoosed on the host activity,
 * which therefore must be a CateAty.
 */
package cn.quaverex.mall.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView

import cn.quaverex.mall.activity.CateAty
import cn.quaverex.mall.adapter.CateAdapter
import cn.quaverex.mall.entity.Category

import com.jallador.buddha.fragment.ListFragment

/**
 * The categories under one parent category; a tap hands the category to the CateAty that holds
 * this list.
 */
class CateFragment : ListFragment<CateAdapter, Category>() {

    /**
     * Lazy, because requireArguments only works once newInstance has set the arguments and the
     * adapter is first used.
     */
    override val adapter by lazy {
        val args = requireArguments()
        object : CateAdapter(args.getString("id"), args.getInt("type")) {
            override fun onComplete() {
                endRefreshing()
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                onComplete()
            }

            override fun afterViewBind(holder: RecyclerView.ViewHolder, position: Int, info: Category) {
                holder.itemView.setOnClickListener { (activity as CateAty).setChoosed(info) }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(id: String, type: Int) = CateFragment().apply {
            arguments = Bundle().apply {
                putString("id", id)
                putInt("type", type)
            }
        }
    }
}

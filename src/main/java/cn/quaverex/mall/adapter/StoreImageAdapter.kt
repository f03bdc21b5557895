/*
 * Loads store image URLs with StoreService.images(), turns each into an ImageInfo row, and shows
 * it with Glide plus a check mark when the row is checked. The request runs on the io scheduler
 * and results arrive on the main thread. hasMore reports no further pages. getChoosed reads the
 * adapter's current data to return the URLs of checked rows.
 */
package cn.quaverex.mall.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.quaverex.mall.App
import cn.quaverex.mall.R
import cn.quaverex.mall.entity.ImageInfo
import cn.quaverex.mall.entity.pojo.HttpResponse
import cn.quaverex.mall.retrofit.StoreService

import com.bumptech.glide.Glide

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

abstract class StoreImageAdapter : PagedRxListAdapter<HttpResponse<MutableList<String>>, ImageInfo>() {

    /**
     * The same request is made whatever page is asked for.
     */
    override fun getObsevable(page: Int): Observable<HttpResponse<MutableList<String>>> {
        return App.retrofit(StoreService::class.java).images()
    }

    override fun getObserveThread(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    override fun getsubscribeThread(): Scheduler {
        return Schedulers.io()
    }

    override fun hasMore(): Boolean {
        return false
    }

    override fun onBindView(holder: RecyclerView.ViewHolder, position: Int, info: ImageInfo) {
        (holder as ImageVH).update(info)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageVH(parent)
    }

    override fun apply(listHttpResponse: HttpResponse<MutableList<String>>): List<ImageInfo> {
        var list: MutableList<ImageInfo> = mutableListOf()
        // A null data field yields an empty list instead of an error.
        listHttpResponse.data?.forEach { list.add(ImageInfo(it)) }
        return list
    }

    public fun getChoosed(): MutableList<String> {
        var list: MutableList<String> = mutableListOf()
        // The result keeps the order of data and is empty when nothing is checked.
        data.filter { it.isChecked }.map { it.url }.forEach { list.add(it) }
        return list;
    }

    class ImageVH(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_store_images, parent, false)) {
        internal var image: ImageView
        internal var check: ImageView

        init {
            image = itemView.findViewById<ImageView>(R.id.store_img)
            check = itemView.findViewById<ImageView>(R.id.store_img_checked)
        }

        fun update(info: ImageInfo) {
            Glide.with(itemView).load(info.url).into(image)
            // Both branches set visibility, so a recycled holder does not keep the previous row's
            // check mark.
            if (info.isChecked)
                check.visibility = View.VISIBLE
            else
                check.visibility = View.GONE
        }

    }
}

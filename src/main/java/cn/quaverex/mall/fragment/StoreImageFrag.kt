/*
 * Shows images in a three-column grid, where tapping an item flips its checked flag, and offers an
 * options menu to delete the checked images or add new ones. Deleting asks for confirmation, sends
 * the checked items to StoreService.deleteImage and refreshes the list on success. Adding first
 * checks storage permission, then opens the Matisse picker under request code 123, with camera
 * capture only when camera permission is held, and asks for that permission under request code 100
 * when needed. Picked paths come back in onActivityResult, are compressed with Luban off the main
 * thread and posted as one multipart form to StoreService.addImage, and the list refreshes on
 * success.
 */
package cn.quaverex.mall.fragment

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.quaverex.mall.R
import cn.quaverex.mall.adapter.StoreImageAdapter
import cn.quaverex.mall.App
import cn.quaverex.mall.entity.ImageInfo
import cn.quaverex.mall.entity.VerifyInfo
import cn.quaverex.mall.entity.pojo.HttpResponse
import cn.quaverex.mall.matisse.Glide4Engine
import cn.quaverex.mall.menu.MenuWorker
import cn.quaverex.mall.retrofit.StoreService
import cn.quaverex.mall.rxjava.HttpResponseObserver
import cn.quaverex.mall.utils.Loading

import com.jallador.buddha.fragment.ListFragment
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.Luban

class StoreImageFrag : ListFragment<StoreImageAdapter, ImageInfo>() {

    /**
     * Adapter hooks: loading completion and errors both stop the pull-to-refresh animation, and
     * every bound row gets the shared click listener.
     */
    override val adapter: StoreImageAdapter = object : StoreImageAdapter() {
        override fun onComplete() {
            refreshLayout.finishRefresh()
        }

        // Runs on each bind, so recycled views always carry the listener; the holder is asserted
        // non-null.
        override fun afterViewBind(holder: RecyclerView.ViewHolder?, position: Int, info: ImageInfo) {
            holder!!.itemView.setOnClickListener(listener)
        }

        // The error is only logged; the list keeps whatever data it had before the failed load.
        override fun onError(e: Throwable) {
            e.printStackTrace()
            onComplete()
        }
    }

    // Toggles the checked state of the clicked image
    internal var listener = View.OnClickListener {
        // Returns null when the clicked view is not inside a list row, and then the click does
        // nothing.
        val holder = list.findContainingViewHolder(it)
        holder?.let {
            val pos = holder.adapterPosition
            val info = adapter.data[pos]
            info.isChecked = !info.isChecked
            // The item is written back to the same slot, and only that row is redrawn, so its
            // checked mark updates without reloading the grid.
            adapter.data[pos] = info
            adapter.notifyItemChanged(pos)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
        worker = object : MenuWorker() {
            override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
                inflater.inflate(R.menu.edit_menu, menu)
            }

            override fun onOptionsItemSelected(item: MenuItem): Boolean {
                when(item.itemId) {
                    R.id.menu_delete_choose -> {
                        // When nothing is chosen, no dialog appears and a toast asks the user to
                        // pick images first.
                        val choosed = adapter.getChoosed()
                        if(choosed.size > 0)
                            AlertDialog.Builder(activity)
                                .setTitle("删除提示")
                                .setMessage("确定删除选中的图片？")
                                .setPositiveButton("确定",
                                    DialogInterface.OnClickListener { di, _ ->
                                        di.dismiss()
                                        // The loading dialog is closed in every observer callback
                                        // (success, fail and error), so it cannot stay on screen
                                        // after the request ends.
                                        val dialog = Loading.show(activity, "提交中...")
                                        App.retrofit(StoreService::class.java)
                                            .deleteImage(VerifyInfo.deleteImage(choosed))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(object : HttpResponseObserver<Void>() {
                                                override fun onSuccess(response: HttpResponse<Void>) {
                                                    dialog.dismiss()
                                                    Toast.makeText(activity, response.msg, Toast.LENGTH_SHORT).show()
                                                    // Reloads the list only on success, so deleted
                                                    // images drop out of the grid; on failure the
                                                    // server's message is shown and the list is left
                                                    // unchanged.
                                                    refreshLayout.autoRefresh()
                                                }

                                                override fun onFail(response: HttpResponse<Void>) {
                                                    dialog.dismiss()
                                                    Toast.makeText(activity, response.msg, Toast.LENGTH_SHORT).show()
                                                }

                                                override fun onError(e: Throwable) {
                                                    dialog.dismiss()
                                                    Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show()
                                                }

                                            })


                                    })
                                .setNegativeButton("取消",
                                    DialogInterface.OnClickListener { dialog, _ ->
                                        dialog.dismiss()
                                    })
                                .create().show()
                        else
                            Toast.makeText(activity, "请先选择要删除的图片！", Toast.LENGTH_SHORT).show()

                        // Returning true marks the menu item as handled whether or not anything
                        // was deleted.
                        return true
                    }

                    R.id.menu_upload -> {
                        // Missing storage permission only shows a toast; no permission request is
                        // made, and false leaves the item unhandled.
                        if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(context!!, "请为应用开启外部存储权限后再试！", Toast.LENGTH_SHORT).show()
                            return false
                        }

                        if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                            // Without camera permission the picker is opened without the capture option
                            if (ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.CAMERA))
                                // A pending rationale means an earlier camera request was turned
                                // down, so here the picker opens directly instead of asking again.
                                Matisse.from(this@StoreImageFrag)
                                    .choose(MimeType.ofImage())
                                    .countable(true)
                                    .maxSelectable(9)
                                    .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(Glide4Engine())
                                    .theme(R.style.Matisse_Dracula)
                                    .forResult(123)
                            else requestPermissions(arrayOf(Manifest.permission.CAMERA), 100)
                        } else {
                            // Same picker settings as the other branches: images only, numbered
                            // picks, at most 9, and request code 123.
                            val selectionSpec = Matisse.from(this@StoreImageFrag)
                                .choose(MimeType.ofImage())
                                .countable(true)
                                .maxSelectable(9)
                                .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .thumbnailScale(0.85f)
                                .imageEngine(Glide4Engine())
                                .theme(R.style.Matisse_Dracula)

                            // The capture calls configure the same SelectionCreator in place, so
                            // the later forResult launches with the camera option enabled.
                            selectionSpec.capture(true)
                                .captureStrategy(CaptureStrategy(true, "com.quaverex.mall.fileprovider"))

                            selectionSpec.forResult(123)
                        }

                        // The upload item counts as handled on every path that gets past the
                        // storage check.
                        return true
                    }
                }

                return false
            }
        }



    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Three images per row.
        list.layoutManager = GridLayoutManager(context, 3)

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when(requestCode) {
            // Whatever the user answered, the picker opens; only the camera option depends on the
            // answer, so a denial still allows picking from the gallery.
            100 -> {
                // The permission is read again here instead of from grantResults.
                val cameraGranted = ContextCompat.checkSelfPermission(context!!, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED
                val selectionSpec = Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(9)
                    .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(Glide4Engine())
                    .theme(R.style.Matisse_Dracula)

                if(cameraGranted)
                    selectionSpec.capture(true)
                        .captureStrategy(CaptureStrategy(true, "com.quaverex.mall.fileprovider"))

                // Result code 123 is handled in onActivityResult.
                selectionSpec.forResult(123)
            }

            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            123 -> {
                // A cancelled picker returns without touching the list.
                if(resultCode != Activity.RESULT_OK)return
                // A null or empty path list does nothing, so the loading dialog is only shown when
                // there are files to send.
                Matisse.obtainPathResult(data)?.let {
                    if(it.size > 0) {
                        // This dialog stays open across both compression and upload and is
                        // dismissed on each path where the upload chain ends.
                        val dialog = Loading.show(activity, "加载中。。。")
                        // Compress the picked images, then upload them as a multipart form
                        Flowable.just(it)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .map { t: List<String> -> Luban.with(context).load(t).get() }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ t ->
                                val builder = MultipartBody.Builder()
                                // FORM makes the body multipart/form-data.
                                builder.setType(MultipartBody.FORM)
                                // Each compressed file becomes its own part under the same field
                                // name, so picking 3 images sends 3 "uploadFiles" parts, each with
                                // its file name.
                                t.forEach {
                                    builder.addFormDataPart("uploadFiles", it.name,
                                        RequestBody.create(MediaType.parse("image/*"), it))
                                }

                                // The upload is started inside the main-thread callback, and
                                // subscribeOn moves the network call back onto the io scheduler.
                                App.retrofit(StoreService::class.java)
                                    .addImage(builder.build())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : HttpResponseObserver<Void>() {
                                        override fun onSuccess(response: HttpResponse<Void>) {
                                            dialog.dismiss()
                                            Toast.makeText(activity, response.msg, Toast.LENGTH_SHORT).show()
                                            // Reloads the grid so the new images appear.
                                            refreshLayout.autoRefresh()
                                        }

                                        override fun onFail(response: HttpResponse<Void>) {
                                            dialog.dismiss()
                                            Toast.makeText(activity, response.msg, Toast.LENGTH_SHORT).show()
                                        }

                                        override fun onError(e: Throwable) {
                                            dialog.dismiss()
                                            Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show()
                                        }

                                    })
                            }, {
                                // A picked file that cannot be read as an image fails compression.
                                dialog.dismiss()
                                // Compression errors end here, so the upload request is never sent
                                // for that pick.
                                Toast.makeText(activity, "图片压缩失败，请重新选择", Toast.LENGTH_SHORT).show()
                            })
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Creates the fragment with an empty arguments Bundle; no values are passed in.
         */
        @JvmStatic
        fun newInstance() =
            StoreImageFrag().apply {
                arguments = Bundle().apply {
                }
            }
    }
}

/*
 * Hands an APK link to the system DownloadManager. Before the first request is queued, it
 * registers a single DownLoadReceiver for download-complete and notification-click broadcasts. The
 * manager and the receiver are kept in static fields shared by every call, and the application
 * context from GlobalConfig is used throughout.
 */
package cn.evrorio.analysis.youguo.utils;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import cn.evrorio.analysis.data.common.utils.DeviceUtils;
import cn.evrorio.analysis.youguo.GlobalConfig;

import java.io.File;

public class AppDownloader {
    private static DownloadManager downloadManager;
    private static DownLoadReceiver downloadReceiver;


    /**
     * 开始下载
     */
    public static long enqueueDownload(String url) {
        // Any failure while building or queuing the request, such as a malformed URL or a missing
        // service, is caught and reported as -1 instead of a download id.
        try {
            registerReceiver(GlobalConfig.appContext);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle("下载");
            request.setDescription(url + "正在下载.....");
            //创建youguo文件夹，将文件放到文件夹中
            //保存目录：SDCard_Directory/youguo/
            if (DeviceUtils.checkPermissions(GlobalConfig.appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//检测写SD的权限

                File file= new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/youguo");
                try {
                    if(!file.exists()){
                        file.mkdir();
                    }
                    // Android 10+ only takes a standard public directory: the youguo folder goes under Download.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "youguo/" + Uri.parse(url).getLastPathSegment());
                }catch (Throwable e){
                    e.printStackTrace();
                }

            }

            request.setMimeType("application/vnd.android.package-archive");
            //设置通知的显示和可见性
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            downloadManager = (DownloadManager) GlobalConfig.appContext.getSystemService(Context.DOWNLOAD_SERVICE);
            return downloadManager.enqueue(request);
        } catch (Throwable e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static void registerReceiver(Context context) {
        // Registration happens once per process: later calls return early while the static
        // receiver is set, and nothing here unregisters it.
        if (downloadReceiver != null) {
            return;
        }
        downloadReceiver = new DownLoadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        context.registerReceiver(downloadReceiver, filter);
    }

}

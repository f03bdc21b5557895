/*
 * Reacts to DownloadManager broadcasts. On a completed download it reports the download-complete
 * event through TrackServer, then opens the system package installer on the downloaded file. The
 * file location is resolved differently by Android version, and the install intent is started only
 * when some activity can handle it. Notification-click broadcasts also reach onReceive but cause
 * no action.
 */
package cn.evrorio.analysis.youguo.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.evrorio.analysis.youguo.GlobalConfig;
import cn.evrorio.analysis.youguo.TrackServer;

import java.io.File;

public class DownLoadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Every throwable is caught, so a failed lookup or install never propagates out of the
        // broadcast callback.
        try {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                TrackServer.getInstance().track(GlobalConfig.downloadCompleteEvent);
                // The id defaults to -1 when the extra is missing; queryDownloadedApk returns null
                // for that id.
                installAPK(context, intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void installAPK(Context context, long id) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadFileUri;
        // Below 6.0 and from 7.0 on, the URI comes from DownloadManager itself. On 6.0 the local
        // path is read from the download record and wrapped as a file URI. A null URI ends the
        // method without installing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {   //6.0以下
            downloadFileUri = downloadManager.getUriForDownloadedFile(id);
            if (downloadFileUri == null) {
                return;
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) { //6.0
            File downloadFile = queryDownloadedApk(context, id);
            downloadFileUri = Uri.fromFile(downloadFile);
            if (downloadFileUri == null) {
                return;
            }
        } else {
            //7.0及以上  android.os.FileUriExposedException
            downloadFileUri = downloadManager.getUriForDownloadedFile(id);
            if (downloadFileUri == null) {
                return;
            }
        }
        installPackage(context, downloadFileUri);
    }

    //安装
    private void installPackage(Context context, Uri uri) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        // From 7.0 on, the installer is granted read access to the content URI. The new-task flag
        // lets the start come from a receiver's non-activity context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //判断是否有应用可以响应，避免报异常
        if (install.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(install);
        }
    }

    /**
     * 通过downLoadId查询下载的apk
     */
    public static File queryDownloadedApk(Context context, long downLoadId) {
        File targetApkFile = null;
        DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Returns null when the id is -1, when no successful download matches it, or when the row
        // has no local URI; the cursor is closed whenever one was returned.
        if (downLoadId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downLoadId);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = downloader.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                cur.close();
            }
        }
        return targetApkFile;
    }
}

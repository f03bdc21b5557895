/*
 * Base activity that gets the device location from the Baidu location SDK and passes each fix to
 * registered listeners. onCreate starts the client at once when fine location is granted;
 * otherwise it shows a toast if a rationale is due, or asks for the permission under request code
 * 100, and onRequestPermissionsResult starts the client once it is granted. Fixes arrive in
 * MyLocationListener: GPS, network and offline results are stored in bdLocation and passed to each
 * LocationListener in registration order, while other types are only logged. onDestroy stops the
 * client.
 */
package cn.quaverex.mall.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import cn.quaverex.mall.listenner.LocationListener

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption

open class LocationAty:BaseActivity(){
    /**
     * Listeners are never removed here, and one registered twice is called twice per fix.
     */
    var locationListeners:ArrayList<LocationListener> = arrayListOf()
    /**
     * Latest successful fix, null until the first GPS, network or offline result arrives; callers
     * can read it instead of waiting for a callback.
     */
    var bdLocation:BDLocation?=null
    var locationClient:LocationClient?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val notGranted= ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED
        if (notGranted){
            // The rationale flag is true after an earlier denial; then no dialog is requested and
            // location stays off for this screen, otherwise the system dialog is shown.
            if(ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)){
                //禁止了
                Toast.makeText(applicationContext,"您禁止了本应用的定位权限，定位将不可用！",Toast.LENGTH_LONG).show()
            }else{
                ActivityCompat.requestPermissions(this,arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),100)
            }
        }else{
            initLocationOption()
        }
    }
    override fun onDestroy() {
        // The client is null when permission was never granted, so stop is skipped then.
        locationClient?.stop()
        super.onDestroy()
    }
    /**
     * Each call creates and starts a new LocationClient, kept so that onDestroy stops it.
     */
    private fun initLocationOption(){
        val locationClient= LocationClient(applicationContext)
        this.locationClient=locationClient
        //声明LocationClientOption对象
        val option = LocationClientOption()
        //注册LocationListener监听器
        val myLocationListener = MyLocationListener()
        locationClient.registerLocationListener(myLocationListener)
        //设置定位模式为高精度
        option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy
        //设置返回经纬度坐标类型
        //bd09ll：百度经纬度坐标；
        option.setCoorType("bd09ll")
        //设置发起定位请求的间隔，单位ms
        option.setScanSpan(1000)
        //需要地址信息
        option.setIsNeedAddress(true)
        //需要位置描述
        option.setIsNeedLocationDescribe(true)
        option.setNeedDeviceDirect(false)
        //设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true)
        //定位SDK内部是一个service，并放到了独立进程。
        //设置在stop的时候不杀死这个进程
        option.setIgnoreKillProcess(true)
        option.setIsNeedLocationDescribe(true)
        option.setIsNeedLocationPoiList(true)
        option.SetIgnoreCacheException(false)
        //设置使用GPS定位
        option.setOpenGps(true)
        //不需要海拔高度信息
        option.setIsNeedAltitude(false)
        //设置用户开关wifi时发起定位
        option.setOpenAutoNotifyMode()
        option.setOpenAutoNotifyMode(3000, 1, 1)
        //需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用；
        locationClient.setLocOption(option)
        //启动定位SDK
        locationClient.start()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request code 100 is handled, and it re-checks the permission itself rather than
        // reading grantResults; a denial for which no rationale is due shows no toast.
        if(requestCode==100){
            if(ContextCompat.checkSelfPermission(applicationContext,
                    Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED){
                initLocationOption()
            }else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                //禁止了权限
                Toast.makeText(applicationContext,"您禁止了本应用的定位权限，定位将不可用！",Toast.LENGTH_LONG).show()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    inner class MyLocationListener:BDAbstractLocationListener(){
        /**
         * Only the three successful location types reach setUserLocation; any other type is logged
         * and dropped, so bdLocation keeps the previous fix.
         */
        override fun onReceiveLocation(location: BDLocation) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
            if(location.locType == BDLocation.TypeGpsLocation){
                //GPS定位结果
                setUserLocation(location)
            }else if(location.locType == BDLocation.TypeNetWorkLocation){
                //网络定位结果
                setUserLocation(location)
            }else if(location.locType == BDLocation.TypeOffLineLocation){
                //离线定位结果
                setUserLocation(location)
            }else {
                Log.e("===","定位失败！！！")
            }
        }
    }

    private fun setUserLocation(location: BDLocation) {
        bdLocation=location
        Log.e("====","on get Location")
        if(locationListeners.size>0){
            for(listener in locationListeners){
                listener.onLocationChange(location)
            }
        }
    }

    /**
     * Registration does not replay bdLocation; a listener added after a fix waits for the next
     * one.
     */
    fun registerLocationListener(listener: LocationListener){
        locationListeners.add(listener)
    }
}

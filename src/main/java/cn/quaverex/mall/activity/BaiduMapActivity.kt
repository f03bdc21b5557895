/*
 * Lets the user pick a store location on a Baidu map. A long press returns that point's latitude
 * and longitude as the result and closes the screen. When location permission is granted, either
 * at once or after the request, a LocationClient starts. Each usable fix then recentres the map at
 * zoom 18. The MapView receives the resume, pause and destroy lifecycle calls, and the client is
 * stopped on destroy.
 */
package cn.quaverex.mall.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import cn.quaverex.mall.R
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng

class BaiduMapActivity : BaseActivity() {
    lateinit var map: BaiduMap
    lateinit var mMapView: MapView
    var locationClient: LocationClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so the SDK is set up before the MapView
        // in the layout is created.
        SDKInitializer.initialize(applicationContext)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_baidu_map)
        showBackArrow()
        title = "选择店铺位置"
        mMapView = findViewById(R.id.bmapView)
        map = mMapView.getMap()
        map.setMapType(BaiduMap.MAP_TYPE_NORMAL)
        // A long press is the only way a result is returned; backing out leaves the result unset.
        map.setOnMapLongClickListener(object : BaiduMap.OnMapLongClickListener {
            override fun onMapLongClick(point: LatLng) {
                val intent = Intent()
                // Cuts each coordinate to 7 decimal places. For example, 39.91234567 becomes
                // 399123456.7, toLong makes it 399123456, and dividing gives 39.9123456. toLong
                // drops the fraction toward zero, so negative values are cut the same way.
                intent.putExtra("lat", (point.latitude * 10000000).toLong() / 10000000.0)
                intent.putExtra("lon", (point.longitude * 10000000).toLong() / 10000000.0)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
        val permission = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)
        // There are three cases. Already granted starts locating. Denied before with a rationale
        // due shows a toast and nothing more. Otherwise the permission is requested.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            //没有获取到权限
            //判断是否赋予过权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                //表示权限被拒绝
                Toast.makeText(applicationContext, "您禁止了本应用的定位权限，定位将不可用！", Toast.LENGTH_LONG).show()
            } else {
                val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                // Request code 100 is matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permissions, 100)
            }
        } else {
            initLocationOption()
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 100) {
            // Rechecks the permission instead of reading grantResults. On a denial where no
            // rationale is due, nothing happens and the map stays without a location.
            val permission = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)
            if (permission == PackageManager.PERMISSION_GRANTED) {
                //获取到了权限
                initLocationOption()
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Toast.makeText(applicationContext, "您禁止了本应用的定位权限，定位将不可用！", Toast.LENGTH_LONG).show()
                }

            }


        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Creates a new client on each call and overwrites the field, so only the latest client is
     * stopped in onDestroy.
     */
    private fun initLocationOption() {
        //定义client类
        val locationClient = LocationClient(applicationContext)
        this.locationClient = locationClient
        //注册监听对象，实现了BDAbstractLocationListener接口的类都可以，我这里定义了内部类MyLocationListener
        val myLocationListener = MyLocationListener()
        locationClient.registerLocationListener(myLocationListener)
        //设置定位参数
        val option = LocationClientOption()
        // 可选，设置定位模式，高精度，低功耗，仅设备
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        // 可选，设置返回的定位结果坐标系
        option.setCoorType("bd09ll")
        // 可选，设置发起定位请求的间隔，int类型，单位ms
        option.setScanSpan(1000)
        // 可选，设置是否需要地址信息
        option.setIsNeedAddress(true)
        // 可选，设置是否需要位置描述信息
        option.setIsNeedLocationDescribe(true)
        // 可选，设置是否需要设备方向
        option.setNeedDeviceDirect(false)
        // 可选， 设置是否当卫星定位有效时按照1S/1次频率输出卫星定位结果
        option.setLocationNotify(true)
        // 可选，设置是否在stop的时候杀死定位服务进程
        option.setIgnoreKillProcess(true)
        // 可选，设置是否需要位置描述信息
        option.setIsNeedLocationDescribe(true)
        // 可选，设置是否需要POI结果
        option.setIsNeedLocationPoiList(true)
        // 可选，设置是否收集CRASH信息
        option.SetIgnoreCacheException(false)
        // 可选，设置是否开启Gps定位
        option.setOpenGps(true)
        // 可选，设置定位时是否需要海拔信息
        option.setIsNeedAltitude(false)
        // 设置打开自动回调位置模式，该开关打开后，期间只要定位SDK检测到位置变化就会主动回调给开发者
        option.setOpenAutoNotifyMode()
        // 设置自动回调的最短间隔(ms)、最小距离变化(米)和灵敏度
        option.setOpenAutoNotifyMode(3000, 1, 1)
        // The client is kept so that onDestroy stops its updates.
        locationClient.setLocOption(option)
        locationClient.start()


    }

    /**
     * Builds a fresh map status centred on the fix at zoom 18 and applies it, so each fix
     * overrides any pan or zoom the user made.
     */
    private fun setUserMapCenter(location: BDLocation) {
        val center = LatLng(location.latitude, location.longitude)
        val builder = MapStatus.Builder()
        builder.target(center).zoom(18.0f)
        val newMapStatus = MapStatusUpdateFactory.newMapStatus(builder.build())
        map.setMapStatus(newMapStatus)
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    override fun onDestroy() {
        // The client is null when locating never started, for example when permission was refused,
        // so the safe call skips it.
        locationClient?.stop()
        super.onDestroy()
        mMapView.onDestroy()
    }

    /**
     *定位监听类
     */
    inner class MyLocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(bdLocation: BDLocation) {
            // GPS, network and offline fixes all recentre the map. Any other type is only logged,
            // and the map stays where it was.
            if (bdLocation.locType == BDLocation.TypeGpsLocation) {
                //当前为GPS定位结果
                setUserMapCenter(bdLocation)
            } else if (bdLocation.locType == BDLocation.TypeNetWorkLocation) {
                //当前为网络定位结果
                setUserMapCenter(bdLocation)
            } else if (bdLocation.locType == BDLocation.TypeOffLineLocation) {
                //当前为离线定位结果
                setUserMapCenter(bdLocation)
            } else {
                Log.e("===", "定位失败！！！")
            }
        }
    }

}

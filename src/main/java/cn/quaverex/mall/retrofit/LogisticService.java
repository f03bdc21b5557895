/*
 * Retrofit endpoints for logistics: delivery details for a settlement id sent as a long path
 * segment, and the courier company names as plain strings.
 */
package cn.quaverex.mall.retrofit;

import cn.quaverex.mall.entity.DeliveryInfo;
import cn.quaverex.mall.entity.pojo.HttpResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface LogisticService {

    @GET("api/v1/Logistics/settlement/{id}")
    Observable<HttpResponse<DeliveryInfo>> list(@Path("id") long id);

    @GET("api/v1/Logistics/companys")
    Observable<HttpResponse<List<String>>> companys();
}

/*
 * Retrofit endpoint returning a single DistributionInfo for a page and a state filter; both are
 * boxed, so a null value drops that parameter from the query.
 */
package cn.quaverex.mall.retrofit;

import cn.quaverex.mall.entity.DistributionInfo;
import cn.quaverex.mall.entity.pojo.HttpResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DistributionService {

    @GET("api/v1/Distribution/list")
    Observable<HttpResponse<DistributionInfo>> list(@Query("pageIndex") Integer index,@Query("state") Integer state);
}

/*
 * Retrofit endpoint fetching one page of fund data as a single FoundInfo; a null index omits
 * pageIndex.
 */
package cn.quaverex.mall.retrofit;

import cn.quaverex.mall.entity.FoundInfo;
import cn.quaverex.mall.entity.pojo.HttpResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface FoundService {

    @GET("api/v1/Fund/list")
    Observable<HttpResponse<FoundInfo>> list(@Query("pageIndex") Integer index);
}

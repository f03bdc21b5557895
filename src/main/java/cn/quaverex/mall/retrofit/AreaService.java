/*
 * Retrofit endpoint that fetches the list of areas under the area given by id, wrapped in the
 * shared HttpResponse envelope.
 */
package cn.quaverex.mall.retrofit;

import cn.quaverex.mall.entity.AreaInfo;
import cn.quaverex.mall.entity.pojo.HttpResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AreaService {

    @GET("api/v1/Area/list/{id}")
    Observable<HttpResponse<List<AreaInfo>>> list(@Path("id") String id);
}

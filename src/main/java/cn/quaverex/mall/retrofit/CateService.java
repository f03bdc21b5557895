/*
 * Retrofit endpoint listing the categories under a parent id, with the id sent as a path segment
 * and categoryType as a query filter.
 */
package cn.quaverex.mall.retrofit;

import cn.quaverex.mall.entity.Category;
import cn.quaverex.mall.entity.pojo.HttpResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CateService {

    @GET("api/v1/Category/list/{id}")
    Observable<HttpResponse<List<Category>>> list(@Path("id") String id, @Query("categoryType") int categoryType);
}

/*
 * Retrofit endpoint that returns a string for the subject given by type, which is sent as the id
 * path segment.
 */
package cn.quaverex.mall.retrofit;

import cn.quaverex.mall.entity.pojo.HttpResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PostService {

    @GET("api/v1/Post/subject/{id}")
    Observable<HttpResponse<String>> url(@Path("id") String type);
}

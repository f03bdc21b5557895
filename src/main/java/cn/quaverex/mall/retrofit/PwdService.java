/*
 * Retrofit endpoint that posts a VerifyInfo body to a Member sub-path chosen at call time by the
 * type argument.
 */
package cn.quaverex.mall.retrofit;

import cn.quaverex.mall.entity.VerifyInfo;
import cn.quaverex.mall.entity.pojo.HttpResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PwdService {

    @POST("api/v1/Member/{type}")
    Observable<HttpResponse<Void>> change(@Path("type") String type, @Body VerifyInfo params);
}

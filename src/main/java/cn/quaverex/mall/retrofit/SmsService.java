/*
 * Retrofit endpoint that requests an SMS; the phone number and type travel as query parameters on
 * a POST with no body.
 */
package cn.quaverex.mall.retrofit;

import cn.quaverex.mall.entity.pojo.HttpResponse;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SmsService {

    @POST("api/v1/Generic/sms")
    Observable<HttpResponse<Void>> send(@Query("id") String telephone, @Query("tp") int type);
}

/*
 * Retrofit endpoint that logs in by posting a VerifyInfo body and returns the resulting UserInfo
 * in the envelope.
 */
package cn.quaverex.mall.retrofit;

import cn.quaverex.mall.entity.UserInfo;
import cn.quaverex.mall.entity.VerifyInfo;
import cn.quaverex.mall.entity.pojo.HttpResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserService {

    @POST("api/v1/Passport/login")
    Observable<HttpResponse<UserInfo>> login(@Body VerifyInfo verifyInfo);
}

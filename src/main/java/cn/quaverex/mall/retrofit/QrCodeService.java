/*
 * Retrofit endpoint that fetches the store QR code as a string in the response envelope.
 */
package cn.quaverex.mall.retrofit;

import cn.quaverex.mall.entity.pojo.HttpResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface QrCodeService {

    @GET("api/v1/Store/storeqr")
    Observable<HttpResponse<String>> getQrCode();
}

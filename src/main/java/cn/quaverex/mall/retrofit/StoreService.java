/*
 * Retrofit endpoints for the store profile: reading and editing store details, listing, uploading
 * and deleting store images, replacing the logo, and fetching statistics by type.
 */
package cn.quaverex.mall.retrofit;

import cn.quaverex.mall.entity.MarketInfo;
import cn.quaverex.mall.entity.StoreInfo;
import cn.quaverex.mall.entity.VerifyInfo;
import cn.quaverex.mall.entity.pojo.HttpResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface StoreService {

    @GET("api/v1/Store/info")
    Observable<HttpResponse<StoreInfo>> storeDetail();

    @POST("api/v1/Store/edit")
    Observable<HttpResponse<Void>> edit(@Body StoreInfo store);

    @GET("api/v1/Store/images")
    Observable<HttpResponse<List<String>>> images();

    /**
     * The MultipartBody is sent as the whole request body, so the caller must build every part and
     * its name before calling.
     */
    @POST("api/v1/Store/imageCreate")
    Observable<HttpResponse<Void>> addImage(@Body MultipartBody body);

    @POST("api/v1/Store/imageDelete")
    Observable<HttpResponse<Void>> deleteImage(@Body VerifyInfo params);

    /**
     * The id goes into the path and the logo file into the multipart body; unlike the image
     * upload, this call returns a string.
     */
    @POST("api/v1/Store/editLogo/{id}")
    Observable<HttpResponse<String>> editLogo(@Path("id") int id, @Body MultipartBody body);

    @GET("api/v1/Store/statistics")
    Observable<HttpResponse<MarketInfo>> marketing(@Query("type") int type);
}

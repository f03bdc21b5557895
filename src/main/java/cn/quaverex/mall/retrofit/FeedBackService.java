/*
 * Retrofit endpoints for feedback: a paged list whose int page index is always sent, and a create
 * call that posts the VerifyInfo as the JSON-converted request body.
 */
package cn.quaverex.mall.retrofit;

import cn.quaverex.mall.entity.FeedBack;
import cn.quaverex.mall.entity.VerifyInfo;
import cn.quaverex.mall.entity.pojo.HttpResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FeedBackService {

    @GET("api/v1/Feedback/list")
    Observable<HttpResponse<List<FeedBack>>> list(@Query("pageIndex") int index);

    @POST("api/v1/Feedback/create")
    Observable<HttpResponse<Void>> create(@Body VerifyInfo params);
}

/*
 * Retrofit endpoints for settlement orders: a paged list, plus deliver and cancel calls that take
 * the order id as a long path segment.
 */
package cn.quaverex.mall.retrofit;

import cn.quaverex.mall.entity.OrderInfo;
import cn.quaverex.mall.entity.VerifyInfo;
import cn.quaverex.mall.entity.pojo.HttpResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OrderService {

    @GET("api/v1/Settlement/list")
    Observable<HttpResponse<List<OrderInfo>>> list(@Query("pageIndex") int index, @Query("orderState") Integer status);

    @POST("api/v1/Settlement/deliver/{id}")
    Observable<HttpResponse<Void>> deliver(@Path("id") long id, @Body VerifyInfo delivery);

    /**
     * Cancel is a POST with no body, so the id in the path is the only thing that identifies the
     * order.
     */
    @POST("api/v1/Settlement/cancel/{id}")
    Observable<HttpResponse<Void>> cancel(@Path("id") long id);
}

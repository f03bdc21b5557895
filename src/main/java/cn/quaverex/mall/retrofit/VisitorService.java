/*
 * Retrofit endpoints for visitor records under a separate yht path: save posts with no body, and
 * list returns UserInfo entries.
 */
package cn.quaverex.mall.retrofit;

import cn.quaverex.mall.entity.UserInfo;
import cn.quaverex.mall.entity.pojo.HttpResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;

public interface VisitorService {

    @POST("yht/appuservoyuer/save")
    Observable<HttpResponse<Void>> saveVisitor();

    @POST("yht/appuservoyuer/list")
    Observable<HttpResponse<List<UserInfo>>> list();
}

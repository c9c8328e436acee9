/*
 * Declares the user account endpoints as a Retrofit interface. login posts JoyaLoginParams and
 * gets back a JoyaAuthToken. The other methods load basic info, the first-recharge offer, extra
 * info and a paged diamond flow, or post profile edits. Each returns an RxJava Observable of a
 * JoyaBaseBean wrapper and sends its request only when subscribed.
 */
package app.joya.api;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.params.JoyaLoginParams;
import com.torrorio.joya.base.model.params.JoyaUserInfoParams;
import com.torrorio.joya.base.model.user.JoyaAuthToken;
import com.torrorio.joya.base.model.user.JoyaDiamondFirstRecharge;
import com.torrorio.joya.base.model.user.JoyaDiamondFlowResult;
import com.torrorio.joya.base.model.user.JoyaUserExtraBean;
import com.torrorio.joya.base.model.user.JoyaUserInfo;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 用户相关
 */
public interface UserApi {

    /**
     * 登录
     */
    @POST("/obrera/joya/login")
    Observable<JoyaBaseBean<JoyaAuthToken>> login(@Body JoyaLoginParams loginForm);

    /**
     * 加载用户基本信息
     */
    @GET("/obrera/joya/user-info/basic")
    Observable<JoyaBaseBean<JoyaUserInfo>> loadBasicUserInfo();

    /**
     * 加载首充
     */
    @GET("/obrera/joya/common/diamond-first-buying")
    Observable<JoyaBaseBean<JoyaDiamondFirstRecharge>> loadDiamondFirstBuying();

    /**
     * Sends no query parameters, and the reply is a JoyaUserExtraBean rather than the JoyaUserInfo
     * that loadBasicUserInfo returns.
     */
    @GET("/obrera/joya/user-info/extra")
    Observable<JoyaBaseBean<JoyaUserExtraBean>> loadUserExtra();

    /**
     * 加载钻石流水
     */
    @GET("/obrera/joya/user-info/diamond-flow")
    Observable<JoyaBaseBean<JoyaDiamondFlowResult>> loadDiamondFlow(@Query("pageId") Long pageId, @Query("pageSize") Integer pageSize);

    /**
     * 编辑个人资料
     */
    @POST("/obrera/joya/user-info/edit")
    Observable<JoyaBaseBean<Boolean>> editUserInfo(@Body JoyaUserInfoParams params);
}

/*
 * Declares Retrofit endpoints for browsing and relating to other users: recommendation and anchor
 * lists, followed users, user detail pages, block lists, follow state, and both the caller's and
 * another user's photo albums. Each method returns an RxJava Observable of a JoyaBaseBean wrapper
 * and issues its request only when subscribed. Paging is passed on each call as query parameters,
 * and the interface keeps no state.
 */
package app.joya.api;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.home.JoyaUserShowResult;
import com.torrorio.joya.base.model.params.JoyaUploadAlbumParams;
import com.torrorio.joya.base.model.user.JoyaBlackListResult;
import com.torrorio.joya.base.model.user.JoyaRecomdAnchorVo;
import com.torrorio.joya.base.model.user.JoyaUserAlbumBean;
import com.torrorio.joya.base.model.user.JoyaUserDetailBean;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 用户相关
 */
public interface UserShowApi {

    @GET("/obrera/joya/common/recommend-users")
    Observable<JoyaBaseBean<JoyaUserShowResult>> loadRecommendUsers(@Query("region") String region);

    /**
     * Pages by an Integer pageNo, unlike loadUserFollow and the album loads, which page by a Long
     * pageId.
     */
    @GET("/obrera/joya/common/user-anchor")
    Observable<JoyaBaseBean<JoyaUserShowResult>> loadUserAnchor(@Query("region") String region, @Query("pageNo") Integer pageNo, @Query("pageSize") Integer pageSize);

    @GET("/obrera/joya/common/user-follow")
    Observable<JoyaBaseBean<JoyaUserShowResult>> loadUserFollow(@Query("pageId") Long pageId, @Query("pageSize") Integer pageSize);

    @GET("/obrera/joya/common/recommend-actives")
    Observable<JoyaBaseBean<JoyaUserShowResult>> loadRecommendActives(@Query("region") String region);

    /**
     * Sends no region, unlike loadRecommendUsers and loadRecommendActives, and returns
     * JoyaRecomdAnchorVo rather than JoyaUserShowResult.
     */
    @GET("/obrera/joya/common/recommend-anchors")
    Observable<JoyaBaseBean<JoyaRecomdAnchorVo>> loadRecommendAnchors();

    /**
     * viewedId names the user whose page is shown; Retrofit leaves a null country out of the
     * query.
     */
    @GET("/obrera/joya/user-show/detail/main")
    Observable<JoyaBaseBean<JoyaUserDetailBean>> loadDetailMain(@Query("viewedId") Long viewedId, @Query("country") String country);

    /**
     * Both block-list calls use the /pusa/peri/app root instead of /obrera/joya, so they do not
     * move if the joya paths change. type picks the update action.
     */
    @GET("/pusa/peri/app/update-black-list")
    Observable<JoyaBaseBean<Boolean>> updateBlackList(@Query("targetUid") Long targetUid, @Query("type") Integer type);

    /**
     * Sends no query parameters and returns the list as JoyaBlackListResult.
     */
    @GET("/pusa/peri/app/load-black-list")
    Observable<JoyaBaseBean<JoyaBlackListResult>> loadBlackList();

    /**
     * Returns the follow state as an Integer rather than a Boolean, while updateFollow takes its
     * action as a separate Integer type query.
     */
    @GET("/obrera/joya/user-info/check-follow")
    Observable<JoyaBaseBean<Integer>> checkFollow(@Query("followUid") Long followUid);

    /**
     * 关注/取消关注用户
     *
     * @param followUid 目标人物id
     */
    @GET("/obrera/joya/user-show/detail/follow")
    Observable<JoyaBaseBean<Boolean>> updateFollow(@Query("followUid") Long followUid, @Query("type") Integer type);

    /**
     * 加载用户相册
     */
    @GET("/obrera/joya/user-info/album/load")
    Observable<JoyaBaseBean<JoyaUserAlbumBean>> loadAlbum(@Query("pageId") Long pageId, @Query("pageSize") Integer pageSize);

    /**
     * 用户相册增加照片
     */
    @POST("/obrera/joya/user-info/album/upload")
    Observable<JoyaBaseBean<Boolean>> uploadAlbum(@Body JoyaUploadAlbumParams params);

    /**
     * 删除相册照片
     */
    @GET("/obrera/joya/user-info/album/delete")
    Observable<JoyaBaseBean<Boolean>> deleteAlbumImage(@Query("imgId") Long imgId);

    /**
     * 主播信息页加载用户相册
     */
    @GET("/obrera/joya/user-show/detail/album")
    Observable<JoyaBaseBean<JoyaUserAlbumBean>> loadDetailAlbum(@Query("viewedId") Long uid,
                                                             @Query("pageId") Long pageKey,
                                                             @Query("pageSize") Integer pageSize);
}

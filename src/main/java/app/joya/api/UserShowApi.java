package app.joya.api;

import com.torrorio.joya.base.base.JoyaBaseBean;
import com.torrorio.joya.base.model.home.JoyaUserShowResult;
import com.torrorio.joya.base.model.params.JoyaUploadAlbumParams;
import com.torrorio.joya.base.model.user.JoyaBlackListResult;
import com.torrorio.joya.base.model.user.JoyaRecomdAnchorVo;
import com.torrorio.joya.base.model.user.JoyaUserAlbumBean;
import com.torrorio.joya.base.model.user.JoyaUserDetailBean;

import io.reactivex.Observable;
import o.b0.f_2;
import o.b0.o_2;
import o.b0.t;

/**
 * 用户相关
 */
public interface UserShowApi {

    @f_2("/obrera/joya/common/recommend-users")
    Observable<JoyaBaseBean<JoyaUserShowResult>> loadRecommendUsers(@t("region") String region);

    /**
     * Paging here uses an Integer pageNo, while user-follow and the album calls use a Long pageId.
     * Keep each call on its own paging key.
     */
    @f_2("/obrera/joya/common/user-anchor")
    Observable<JoyaBaseBean<JoyaUserShowResult>> loadUserAnchor(@t("region") String region, @t("pageNo") Integer pageNo, @t("pageSize") Integer pageSize);

    @f_2("/obrera/joya/common/user-follow")
    Observable<JoyaBaseBean<JoyaUserShowResult>> loadUserFollow(@t("pageId") Long pageId, @t("pageSize") Integer pageSize);

    @f_2("/obrera/joya/common/recommend-actives")
    Observable<JoyaBaseBean<JoyaUserShowResult>> loadRecommendActives(@t("region") String region);

    @f_2("/obrera/joya/common/recommend-anchors")
    Observable<JoyaBaseBean<JoyaRecomdAnchorVo>> loadRecommendAnchors();

    /**
     * The viewed user's detail request also carries a country string along with viewedId.
     */
    @f_2("/obrera/joya/user-show/detail/main")
    Observable<JoyaBaseBean<JoyaUserDetailBean>> loadDetailMain(@t("viewedId") Long viewedId, @t("country") String country);

    /**
     * Both block-list calls use the /pusa/peri/app root instead of /obrera/joya, so they do not
     * move if the joya paths change. type picks the update action.
     */
    @f_2("/pusa/peri/app/update-black-list")
    Observable<JoyaBaseBean<Boolean>> updateBlackList(@t("targetUid") Long targetUid, @t("type") Integer type);

    @f_2("/pusa/peri/app/load-black-list")
    Observable<JoyaBaseBean<JoyaBlackListResult>> loadBlackList();

    /**
     * The answer is an Integer, not a Boolean like updateFollow's, so callers compare values
     * rather than test true or false.
     */
    @f_2("/obrera/joya/user-info/check-follow")
    Observable<JoyaBaseBean<Integer>> checkFollow(@t("followUid") Long followUid);

    /**
     * 关注/取消关注用户
     *
     * @param followUid 目标人物id
     */
    @f_2("/obrera/joya/user-show/detail/follow")
    Observable<JoyaBaseBean<Boolean>> updateFollow(@t("followUid") Long followUid, @t("type") Integer type);

    /**
     * 加载用户相册
     */
    @f_2("/obrera/joya/user-info/album/load")
    Observable<JoyaBaseBean<JoyaUserAlbumBean>> loadAlbum(@t("pageId") Long pageId, @t("pageSize") Integer pageSize);

    /**
     * 用户相册增加照片
     */
    @o_2("/obrera/joya/user-info/album/upload")
    Observable<JoyaBaseBean<Boolean>> uploadAlbum(@o.b0.a JoyaUploadAlbumParams params);

    /**
     * 删除相册照片
     */
    @f_2("/obrera/joya/user-info/album/delete")
    Observable<JoyaBaseBean<Boolean>> deleteAlbumImage(@t("imgId") Long imgId);

    /**
     * 主播信息页加载用户相册
     */
    @f_2("/obrera/joya/user-show/detail/album")
    Observable<JoyaBaseBean<JoyaUserAlbumBean>> loadDetailAlbum(@t("viewedId") Long uid,
                                                             @t("pageId") Long pageKey,
                                                             @t("pageSize") Integer pageSize);
}

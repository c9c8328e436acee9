package com.torrorio.joya.base.model;

import com.torrorio.joya.base.model.call.JoyaCountryInfoVoJson_;
import com.torrorio.joya.base.model.gift.JoyaGiftResourceJson_;
import com.torrorio.joya.base.model.home.JoyaBannersJson_;
import com.torrorio.joya.base.model.home.JoyaNotificationJson_;
import com.torrorio.joya.base.model.params.JoyaReceiptParams_;
import com.torrorio.joya.base.model.paymsg.JoyaGooglePaymentOrder_;
import com.torrorio.joya.base.model.paymsg.JoyaProductSalesJson_;
import com.torrorio.joya.base.model.user.JoyaCallSpinResultJson_;
import com.torrorio.joya.base.model.user.JoyaMessageUserInfo_;
import com.torrorio.joya.base.model.user.JoyaRemoteUserInfo_;
import com.torrorio.joya.base.model.user.JoyaUserDetailBean_;
import com.torrorio.joya.base.model.user.JoyaUserInfo_;
import com.torrorio.joya.base.model.user.JoyaViolationUserInfo_;

import h.a.b;
import h.a.f_2;

/**
 * Builds the ObjectBox data model and registers the entity infos of all persisted entities.
 */
public class MyObjectBox {

  /**
   * The infos are passed to e in the same order getModel builds the entities, from
   * JoyaCountryInfoVoJson through JoyaViolationUserInfo. An entity added to one of the two lists
   * needs a matching entry in the other.
   */
  public static b builder() {
    b builder = new b(getModel());
    builder.e(JoyaCountryInfoVoJson_.__INSTANCE);
    builder.e(JoyaGiftResourceJson_.__INSTANCE);
    builder.e(JoyaBannersJson_.__INSTANCE);
    builder.e(JoyaNotificationJson_.__INSTANCE);
    // JoyaBasicData_ is the only info used without an import because it sits in this package.
    builder.e(JoyaBasicData_.__INSTANCE);
    builder.e(JoyaReceiptParams_.__INSTANCE);
    builder.e(JoyaGooglePaymentOrder_.__INSTANCE);
    builder.e(JoyaProductSalesJson_.__INSTANCE);
    builder.e(JoyaCallSpinResultJson_.__INSTANCE);
    builder.e(JoyaMessageUserInfo_.__INSTANCE);
    builder.e(JoyaRemoteUserInfo_.__INSTANCE);
    builder.e(JoyaUserDetailBean_.__INSTANCE);
    builder.e(JoyaUserInfo_.__INSTANCE);
    builder.e(JoyaViolationUserInfo_.__INSTANCE);
    return builder;
  }

  /**
   * Every entity method below follows one fixed sequence: c with the entity name, then e, f and
   * d(1), then the properties, then a closing c(). Nothing from one entity is interleaved with the
   * next, so a new entity method should keep that sequence.
   */
  private static byte[] getModel() {
    f_2 modelBuilder = new f_2();
    // This pair repeats the highest entity number in use, 30, together with its uid; both come
    // from JoyaNotificationJson. Entity numbers run from 14 to 30 with 21, 27 and 28 absent, so a
    // new entity would take 31 and this line would change with it.
    modelBuilder.d(30, 6764336951543947512L);
    modelBuilder.e(0, 0L);
    modelBuilder.f(0, 0L);
    buildEntityJoyaCountryInfoVoJson(modelBuilder);
    buildEntityJoyaGiftResourceJson(modelBuilder);
    buildEntityJoyaBannersJson(modelBuilder);
    buildEntityJoyaNotificationJson(modelBuilder);
    buildEntityJoyaBasicData(modelBuilder);
    buildEntityJoyaReceiptParams(modelBuilder);
    buildEntityJoyaGooglePaymentOrder(modelBuilder);
    buildEntityJoyaProductSalesJson(modelBuilder);
    buildEntityJoyaCallSpinResultJson(modelBuilder);
    buildEntityJoyaMessageUserInfo(modelBuilder);
    buildEntityJoyaRemoteUserInfo(modelBuilder);
    buildEntityJoyaUserDetailBean(modelBuilder);
    buildEntityJoyaUserInfo(modelBuilder);
    buildEntityJoyaViolationUserInfo(modelBuilder);
    return modelBuilder.a();
  }

  private static void buildEntityJoyaCountryInfoVoJson(f_2 modelBuilder) {
    f_2.a entityBuilder = modelBuilder.c("JoyaCountryInfoVoJson");
    entityBuilder.e(15, 373806383180765161L);
    // The pair given to f names the property with the highest number in the entity, and its uid
    // matches that property's d call. Here that is "content" with number 2 and the same uid.
    // Adding a property means updating both values.
    entityBuilder.f(2, 5949691972492513969L);
    entityBuilder.d(1);
    f_2.b idProperty = entityBuilder.g("id", 6);
    idProperty.d(1, 482259858911132556L);
    idProperty.c(1);
    entityBuilder.g("content", 9).d(2, 5949691972492513969L);
    entityBuilder.c();
  }

  private static void buildEntityJoyaGiftResourceJson(f_2 modelBuilder) {
    f_2.a entityBuilder = modelBuilder.c("JoyaGiftResourceJson");
    entityBuilder.e(16, 3165140924935259034L);
    entityBuilder.f(2, 879274301050511785L);
    entityBuilder.d(1);
    f_2.b idProperty = entityBuilder.g("id", 6);
    idProperty.d(1, 8070076272348726846L);
    idProperty.c(1);
    entityBuilder.g("content", 9).d(2, 879274301050511785L);
    entityBuilder.c();
  }

  private static void buildEntityJoyaBannersJson(f_2 modelBuilder) {
    f_2.a entityBuilder = modelBuilder.c("JoyaBannersJson");
    entityBuilder.e(17, 36962666634263955L);
    entityBuilder.f(2, 5469312291293397293L);
    entityBuilder.d(1);
    f_2.b idProperty = entityBuilder.g("id", 6);
    idProperty.d(1, 3545794464148074977L);
    idProperty.c(1);
    entityBuilder.g("content", 9).d(2, 5469312291293397293L);
    entityBuilder.c();
  }

  private static void buildEntityJoyaNotificationJson(f_2 modelBuilder) {
    f_2.a entityBuilder = modelBuilder.c("JoyaNotificationJson");
    // This entity holds the highest number, 30, although it is built fourth. The build order does
    // not follow the entity numbers.
    entityBuilder.e(30, 6764336951543947512L);
    entityBuilder.f(2, 4232156613122748470L);
    entityBuilder.d(1);
    f_2.b idProperty = entityBuilder.g("id", 6);
    idProperty.d(1, 574270571023312811L);
    idProperty.c(1);
    entityBuilder.g("content", 9).d(2, 4232156613122748470L);
    entityBuilder.c();
  }

  private static void buildEntityJoyaBasicData(f_2 modelBuilder) {
    f_2.a entityBuilder = modelBuilder.c("JoyaBasicData");
    entityBuilder.e(14, 3700508679866605354L);
    // 24 and its uid point at appReviewMode, which is not the last property written. The
    // properties below are listed out of numeric order, and numbers 8, 10 and 19 are absent. The
    // next property would take 25, not the count of properties plus one.
    entityBuilder.f(24, 159538088122644973L);
    entityBuilder.d(1);
    f_2.b idProperty = entityBuilder.g("id", 6);
    idProperty.d(1, 5960810924133251656L);
    idProperty.c(1);
    entityBuilder.g("whatsAppAr", 9).d(13, 9053234863653204522L);
    entityBuilder.g("ossEndpoint", 9).d(3, 568985774925513322L);
    entityBuilder.g("ossBucketName", 9).d(4, 8105032682198552588L);
    entityBuilder.g("whatsAppAll", 9).d(15, 2369602862227389616L);
    entityBuilder.g("whatsAppId", 9).d(12, 2311084821496748424L);
    entityBuilder.g("whatsAppTr", 9).d(14, 1975169700641844947L);
    entityBuilder.g("whatsAppIn", 9).d(11, 8388241391296673798L);
    entityBuilder.g("whatsAppRu", 9).d(20, 1012303695410186688L);
    entityBuilder.g("whatsAppEs", 9).d(22, 4249660312784760858L);
    entityBuilder.g("whatsAppPt", 9).d(23, 321224281001594298L);
    entityBuilder.g("agoraRtmToken", 9).d(6, 802432788943091822L);
    entityBuilder.g("agoraAppId", 9).d(7, 1284638499096998153L);
    entityBuilder.g("rongAppKey", 9).d(9, 7771300439021802553L);
    entityBuilder.g("rongCloudToken", 9).d(5, 8040474816258236626L);
    entityBuilder.g("imageDomain", 9).d(2, 764158145418237346L);
    entityBuilder.g("dontDisturbMode", 9).d(21, 4600906254320430595L);
    f_2.b appReviewModeProperty = entityBuilder.g("appReviewMode", 1);
    // This number and uid must stay identical to the pair passed to f above.
    appReviewModeProperty.d(24, 159538088122644973L);
    appReviewModeProperty.c(4);
    entityBuilder.g("adjustAppId", 9).d(18, 4358071335489070058L);
    entityBuilder.g("versionName", 9).d(17, 2773462083377880779L);
    f_2.b serverTimeProperty = entityBuilder.g("serverTime", 6);
    serverTimeProperty.d(16, 4688813497775794908L);
    serverTimeProperty.c(2);
    entityBuilder.c();
  }

  private static void buildEntityJoyaReceiptParams(f_2 modelBuilder) {
    f_2.a entityBuilder = modelBuilder.c("JoyaReceiptParams");
    entityBuilder.e(18, 3108059211618645200L);
    entityBuilder.f(5, 5345773442884761783L);
    entityBuilder.d(1);
    f_2.b idProperty = entityBuilder.g("id", 6);
    idProperty.d(1, 460678997770512025L);
    idProperty.c(1);
    entityBuilder.g("orderId", 9).d(2, 3447760876865774123L);
    entityBuilder.g("sign", 9).d(3, 513380379163087821L);
    entityBuilder.g("receipt", 9).d(4, 1584179454059041377L);
    entityBuilder.g("tradeOrderNo", 9).d(5, 5345773442884761783L);
    entityBuilder.c();
  }

  private static void buildEntityJoyaGooglePaymentOrder(f_2 modelBuilder) {
    f_2.a entityBuilder = modelBuilder.c("JoyaGooglePaymentOrder");
    entityBuilder.e(19, 656662291990058419L);
    entityBuilder.f(6, 192851989744896305L);
    entityBuilder.d(1);
    f_2.b idProperty = entityBuilder.g("id", 6);
    idProperty.d(1, 3332661699072802126L);
    idProperty.c(1);
    entityBuilder.g("orderId", 9).d(2, 3957257285912925811L);
    entityBuilder.g("content", 9).d(3, 4857167436490680885L);
    entityBuilder.g("sign", 9).d(4, 1437895156618858467L);
    f_2.b reportedProperty = entityBuilder.g("reported", 5);
    reportedProperty.d(5, 1525286349536585149L);
    reportedProperty.c(4);
    f_2.b createdTimeProperty = entityBuilder.g("createdTime", 6);
    createdTimeProperty.d(6, 192851989744896305L);
    createdTimeProperty.c(4);
    entityBuilder.c();
  }

  private static void buildEntityJoyaProductSalesJson(f_2 modelBuilder) {
    f_2.a entityBuilder = modelBuilder.c("JoyaProductSalesJson");
    entityBuilder.e(20, 6016475389244575389L);
    entityBuilder.f(2, 751976464913748982L);
    entityBuilder.d(1);
    f_2.b idProperty = entityBuilder.g("id", 6);
    idProperty.d(1, 3462831964200613510L);
    idProperty.c(1);
    entityBuilder.g("content", 9).d(2, 751976464913748982L);
    entityBuilder.c();
  }

  private static void buildEntityJoyaCallSpinResultJson(f_2 modelBuilder) {
    f_2.a entityBuilder = modelBuilder.c("JoyaCallSpinResultJson");
    entityBuilder.e(25, 6711185041247983738L);
    entityBuilder.f(2, 4651090195231879817L);
    entityBuilder.d(1);
    f_2.b idProperty = entityBuilder.g("id", 6);
    idProperty.d(1, 363824499937266169L);
    idProperty.c(1);
    entityBuilder.g("content", 9).d(2, 4651090195231879817L);
    entityBuilder.c();
  }

  private static void buildEntityJoyaMessageUserInfo(f_2 modelBuilder) {
    f_2.a entityBuilder = modelBuilder.c("JoyaMessageUserInfo");
    entityBuilder.e(26, 5861371007342123156L);
    entityBuilder.f(2, 6030750522572531224L);
    entityBuilder.d(1);
    f_2.b idProperty = entityBuilder.g("id", 6);
    idProperty.d(1, 4243515218414210404L);
    idProperty.c(1);
    entityBuilder.g("uid", 9).d(2, 6030750522572531224L);
    entityBuilder.c();
  }

  private static void buildEntityJoyaRemoteUserInfo(f_2 modelBuilder) {
    f_2.a entityBuilder = modelBuilder.c("JoyaRemoteUserInfo");
    entityBuilder.e(22, 8293700724833626172L);
    entityBuilder.f(4, 5794613856829506826L);
    entityBuilder.d(1);
    f_2.b idProperty = entityBuilder.g("id", 6);
    idProperty.d(1, 2468601124450977346L);
    idProperty.c(1);
    entityBuilder.g("avatar", 9).d(2, 1962487531191896656L);
    entityBuilder.g("uid", 9).d(3, 3829317638985871905L);
    entityBuilder.g("nickName", 9).d(4, 5794613856829506826L);
    entityBuilder.c();
  }

  private static void buildEntityJoyaUserDetailBean(f_2 modelBuilder) {
    f_2.a entityBuilder = modelBuilder.c("JoyaUserDetailBean");
    entityBuilder.e(23, 3431145082023509356L);
    // 14 and its uid match "region", the last property written here. The other properties are
    // likewise listed out of numeric order.
    entityBuilder.f(14, 8478059525827781561L);
    entityBuilder.d(1);
    f_2.b idProperty = entityBuilder.g("id", 6);
    idProperty.d(1, 2821321477534540553L);
    // The id property here carries 129, where the id property of every other entity carries 1.
    idProperty.c(129);
    entityBuilder.g("voiceUrl", 9).d(13, 309809650872628648L);
    f_2.b followedProperty = entityBuilder.g("followed", 5);
    followedProperty.d(10, 3210757416435634297L);
    followedProperty.c(2);
    entityBuilder.g("intro", 9).d(6, 7013602175763946838L);
    entityBuilder.g("avatarFrameId", 9).d(7, 3814747606842350817L);
    f_2.b onlineProperty = entityBuilder.g("online", 5);
    onlineProperty.d(8, 2726594507448276153L);
    onlineProperty.c(2);
    f_2.b genderProperty = entityBuilder.g("gender", 5);
    genderProperty.d(5, 1449408403625487759L);
    genderProperty.c(2);
    entityBuilder.g("nickName", 9).d(3, 3946400695004776823L);
    f_2.b uidProperty = entityBuilder.g("uid", 6);
    uidProperty.d(2, 6614630727637193462L);
    uidProperty.c(2);
    entityBuilder.g("countryCode", 9).d(9, 2596451918584250817L);
    f_2.b fansNumberProperty = entityBuilder.g("fansNumber", 6);
    fansNumberProperty.d(11, 9134298463215005223L);
    fansNumberProperty.c(2);
    f_2.b ageProperty = entityBuilder.g("age", 5);
    ageProperty.d(4, 3718094809587047893L);
    ageProperty.c(2);
    entityBuilder.g("countryIcon", 9).d(12, 6956602276514032137L);
    entityBuilder.g("region", 9).d(14, 8478059525827781561L);
    entityBuilder.c();
  }

  private static void buildEntityJoyaUserInfo(f_2 modelBuilder) {
    f_2.a entityBuilder = modelBuilder.c("JoyaUserInfo");
    entityBuilder.e(24, 6666039180298237374L);
    // 13 and its uid match totalCost, which is written last.
    entityBuilder.f(13, 6815884349361251190L);
    entityBuilder.d(1);
    f_2.b idProperty = entityBuilder.g("id", 6);
    idProperty.d(1, 1677036797146608486L);
    idProperty.c(1);
    f_2.b uidProperty = entityBuilder.g("uid", 6);
    uidProperty.d(2, 5369312264936616611L);
    uidProperty.c(2);
    f_2.b genderProperty = entityBuilder.g("gender", 5);
    genderProperty.d(3, 5243591868712041304L);
    genderProperty.c(2);
    f_2.b ageProperty = entityBuilder.g("age", 5);
    ageProperty.d(4, 3765678559232072651L);
    ageProperty.c(2);
    entityBuilder.g("nickName", 9).d(5, 4292711994716810030L);
    entityBuilder.g("avatar", 9).d(6, 9222347211576797849L);
    f_2.b roleProperty = entityBuilder.g("role", 5);
    roleProperty.d(7, 3156191865300739364L);
    roleProperty.c(2);
    f_2.b onlineProperty = entityBuilder.g("online", 5);
    onlineProperty.d(8, 3195318038383231424L);
    onlineProperty.c(2);
    f_2.b balanceProperty = entityBuilder.g("balance", 6);
    balanceProperty.d(9, 39227199623416166L);
    balanceProperty.c(2);
    f_2.b vipMemberProperty = entityBuilder.g("vipMember", 1);
    vipMemberProperty.d(10, 5898983713992545663L);
    vipMemberProperty.c(4);
    entityBuilder.g("country", 9).d(11, 509747577149046435L);
    entityBuilder.g("vipExpiredDate", 10).d(12, 1964330366816269335L);
    f_2.b totalCostProperty = entityBuilder.g("totalCost", 6);
    totalCostProperty.d(13, 6815884349361251190L);
    totalCostProperty.c(4);
    entityBuilder.c();
  }

  /**
   * This is the only entity where "id" is not property 1. "uid" is written first with number 1,
   * and "id" follows with number 2.
   */
  private static void buildEntityJoyaViolationUserInfo(f_2 modelBuilder) {
    f_2.a entityBuilder = modelBuilder.c("JoyaViolationUserInfo");
    entityBuilder.e(29, 2726368833145102954L);
    // Because "id" holds number 2, the pair given to f points at the id property itself.
    entityBuilder.f(2, 2696871234536223046L);
    entityBuilder.d(1);
    entityBuilder.g("uid", 9).d(1, 2704048144240876035L);
    // The number and uid of this property must stay equal to the pair passed to f above.
    f_2.b idProperty = entityBuilder.g("id", 6);
    idProperty.d(2, 2696871234536223046L);
    idProperty.c(1);
    entityBuilder.c();
  }
}

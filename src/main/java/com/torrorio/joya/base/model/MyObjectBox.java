/*
 * Builds the persisted schema of fourteen entities for the ObjectBox library and hands it to a
 * BoxStoreBuilder together with each entity's generated info object. builder() first calls
 * getModel(), which opens a ModelBuilder and records the highest entity, index and relation
 * numbers. It then runs one private method per entity; each declares the entity's number and uid,
 * its properties with their own number, type code, uid and flags, and closes the entity. The
 * resulting byte array seeds the BoxStoreBuilder, and builder() then registers the matching info
 * instances in the same order. No state is kept between calls, so each call to builder() rebuilds
 * the model from scratch.
 */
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

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Builds the ObjectBox data model and registers the entity infos of all persisted entities.
 */
public class MyObjectBox {

  /**
   * The infos are passed to entity in the same order getModel builds the entities, from
   * JoyaCountryInfoVoJson through JoyaViolationUserInfo. An entity added to one of the two lists
   * needs a matching entry in the other.
   */
  public static BoxStoreBuilder builder() {
    // getModel() runs inside the constructor call, so the model bytes exist before any entity info
    // is added; the builder is returned without being built, leaving further configuration to the
    // caller.
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    // Each __INSTANCE is the info object of the matching class imported above; JoyaBasicData_ has
    // no import because it lives in this same package.
    builder.entity(JoyaCountryInfoVoJson_.__INSTANCE);
    builder.entity(JoyaGiftResourceJson_.__INSTANCE);
    builder.entity(JoyaBannersJson_.__INSTANCE);
    builder.entity(JoyaNotificationJson_.__INSTANCE);
    builder.entity(JoyaBasicData_.__INSTANCE);
    builder.entity(JoyaReceiptParams_.__INSTANCE);
    builder.entity(JoyaGooglePaymentOrder_.__INSTANCE);
    builder.entity(JoyaProductSalesJson_.__INSTANCE);
    builder.entity(JoyaCallSpinResultJson_.__INSTANCE);
    builder.entity(JoyaMessageUserInfo_.__INSTANCE);
    builder.entity(JoyaRemoteUserInfo_.__INSTANCE);
    builder.entity(JoyaUserDetailBean_.__INSTANCE);
    builder.entity(JoyaUserInfo_.__INSTANCE);
    builder.entity(JoyaViolationUserInfo_.__INSTANCE);
    return builder;
  }

  /**
   * Every entity method below follows one fixed sequence: entity with the entity name, then id, lastPropertyId and
   * flags(1), then the properties, then a closing entityDone(). Nothing from one entity is interleaved with the
   * next, so a new entity method should keep that sequence.
   */
  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    // The pair 30 and its uid are exactly those given to JoyaNotificationJson, the entity with the
    // highest number; entity numbers in use run from 14 to 30 with 21, 27 and 28 absent, so a new
    // entity with a higher number needs this pair updated to match it.
    modelBuilder.lastEntityId(30, 6764336951543947512L);
    // None of the entity methods below declares an index or a relation, and both of these last-id
    // pairs stay at zero.
    modelBuilder.lastIndexId(0, 0L);
    modelBuilder.lastRelationId(0, 0L);
    // The call order sets the order of entities in the model and does not follow entity numbers
    // (JoyaBasicData, number 14, comes fifth); it is the same order builder() uses for the info
    // instances.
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
    // build() turns every declaration made since the ModelBuilder was created into the byte array
    // that the BoxStoreBuilder constructor reads.
    return modelBuilder.build();
  }

  private static void buildEntityJoyaCountryInfoVoJson(ModelBuilder modelBuilder) {
    // The name string equals the class name of the info object registered for this entity in
    // builder(), minus its trailing underscore.
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("JoyaCountryInfoVoJson");
    // Entity numbers and uids are distinct across all fourteen methods; a duplicate number here
    // would make two entities claim the same slot in the model.
    entityBuilder.id(15, 373806383180765161L);
    // The pair given to lastPropertyId names the property with the highest number in the entity, and its uid
    // matches that property's id call. Here that is "content" with number 2 and the same uid.
    // Adding a property means updating both values.
    entityBuilder.lastPropertyId(2, 5949691972492513969L);
    entityBuilder.flags(1);
    // Every entity declares its "id" property with type code 6; all but JoyaViolationUserInfo give
    // it number 1, and all but JoyaUserDetailBean give it flags 1.
    ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
    idProperty.id(1, 482259858911132556L);
    idProperty.flags(1);
    // Properties without flags are written as one chained call; this id-plus-"content" shape
    // repeats in six entities, each with its own numbers and uids.
    entityBuilder.property("content", 9).id(2, 5949691972492513969L);
    entityBuilder.entityDone();
  }

  private static void buildEntityJoyaGiftResourceJson(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("JoyaGiftResourceJson");
    entityBuilder.id(16, 3165140924935259034L);
    // Number 2 and this uid belong to the "content" property below, the highest-numbered one.
    entityBuilder.lastPropertyId(2, 879274301050511785L);
    entityBuilder.flags(1);
    ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
    idProperty.id(1, 8070076272348726846L);
    idProperty.flags(1);
    entityBuilder.property("content", 9).id(2, 879274301050511785L);
    entityBuilder.entityDone();
  }

  private static void buildEntityJoyaBannersJson(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("JoyaBannersJson");
    entityBuilder.id(17, 36962666634263955L);
    // As in the other single-"content" entities, the last-property pair copies the "content"
    // property's number and uid.
    entityBuilder.lastPropertyId(2, 5469312291293397293L);
    entityBuilder.flags(1);
    ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
    idProperty.id(1, 3545794464148074977L);
    idProperty.flags(1);
    entityBuilder.property("content", 9).id(2, 5469312291293397293L);
    entityBuilder.entityDone();
  }

  private static void buildEntityJoyaNotificationJson(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("JoyaNotificationJson");
    // Number 30 makes this the highest-numbered entity, so this pair must stay identical to the
    // one passed to lastEntityId in getModel.
    entityBuilder.id(30, 6764336951543947512L);
    entityBuilder.lastPropertyId(2, 4232156613122748470L);
    entityBuilder.flags(1);
    ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
    idProperty.id(1, 574270571023312811L);
    idProperty.flags(1);
    entityBuilder.property("content", 9).id(2, 4232156613122748470L);
    entityBuilder.entityDone();
  }

  private static void buildEntityJoyaBasicData(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("JoyaBasicData");
    entityBuilder.id(14, 3700508679866605354L);
    // Number 24 is appReviewMode; of numbers 1 to 24, only 8, 10 and 19 are unused by the 21
    // properties declared here.
    entityBuilder.lastPropertyId(24, 159538088122644973L);
    entityBuilder.flags(1);
    ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
    idProperty.id(1, 5960810924133251656L);
    idProperty.flags(1);
    // Declaration order does not follow property numbers (whatsAppAr is 13 but listed first); each
    // property carries its own number, so moving a line changes no numbering.
    entityBuilder.property("whatsAppAr", 9).id(13, 9053234863653204522L);
    entityBuilder.property("ossEndpoint", 9).id(3, 568985774925513322L);
    entityBuilder.property("ossBucketName", 9).id(4, 8105032682198552588L);
    entityBuilder.property("whatsAppAll", 9).id(15, 2369602862227389616L);
    entityBuilder.property("whatsAppId", 9).id(12, 2311084821496748424L);
    entityBuilder.property("whatsAppTr", 9).id(14, 1975169700641844947L);
    entityBuilder.property("whatsAppIn", 9).id(11, 8388241391296673798L);
    entityBuilder.property("whatsAppRu", 9).id(20, 1012303695410186688L);
    entityBuilder.property("whatsAppEs", 9).id(22, 4249660312784760858L);
    entityBuilder.property("whatsAppPt", 9).id(23, 321224281001594298L);
    entityBuilder.property("agoraRtmToken", 9).id(6, 802432788943091822L);
    entityBuilder.property("agoraAppId", 9).id(7, 1284638499096998153L);
    entityBuilder.property("rongAppKey", 9).id(9, 7771300439021802553L);
    entityBuilder.property("rongCloudToken", 9).id(5, 8040474816258236626L);
    entityBuilder.property("imageDomain", 9).id(2, 764158145418237346L);
    entityBuilder.property("dontDisturbMode", 9).id(21, 4600906254320430595L);
    // appReviewMode is the only property here with type code 1; it shares that code and flags 4
    // with vipMember in JoyaUserInfo.
    ModelBuilder.PropertyBuilder appReviewModeProperty = entityBuilder.property("appReviewMode", 1);
    // This number and uid must stay identical to the pair passed to lastPropertyId above.
    appReviewModeProperty.id(24, 159538088122644973L);
    appReviewModeProperty.flags(4);
    entityBuilder.property("adjustAppId", 9).id(18, 4358071335489070058L);
    entityBuilder.property("versionName", 9).id(17, 2773462083377880779L);
    // Apart from id and appReviewMode, serverTime is the only property in this entity that is
    // given flags.
    ModelBuilder.PropertyBuilder serverTimeProperty = entityBuilder.property("serverTime", 6);
    serverTimeProperty.id(16, 4688813497775794908L);
    serverTimeProperty.flags(2);
    entityBuilder.entityDone();
  }

  private static void buildEntityJoyaReceiptParams(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("JoyaReceiptParams");
    entityBuilder.id(18, 3108059211618645200L);
    // Here properties are numbered 1 to 5 in declaration order, so the last-property pair is the
    // final property, tradeOrderNo.
    entityBuilder.lastPropertyId(5, 5345773442884761783L);
    entityBuilder.flags(1);
    ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
    idProperty.id(1, 460678997770512025L);
    idProperty.flags(1);
    entityBuilder.property("orderId", 9).id(2, 3447760876865774123L);
    entityBuilder.property("sign", 9).id(3, 513380379163087821L);
    entityBuilder.property("receipt", 9).id(4, 1584179454059041377L);
    entityBuilder.property("tradeOrderNo", 9).id(5, 5345773442884761783L);
    entityBuilder.entityDone();
  }

  private static void buildEntityJoyaGooglePaymentOrder(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("JoyaGooglePaymentOrder");
    entityBuilder.id(19, 656662291990058419L);
    // Number 6 is createdTime, the last property declared, with the same uid as its id call.
    entityBuilder.lastPropertyId(6, 192851989744896305L);
    entityBuilder.flags(1);
    ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
    idProperty.id(1, 3332661699072802126L);
    idProperty.flags(1);
    entityBuilder.property("orderId", 9).id(2, 3957257285912925811L);
    entityBuilder.property("content", 9).id(3, 4857167436490680885L);
    entityBuilder.property("sign", 9).id(4, 1437895156618858467L);
    // reported gets flags 4, unlike the type-code-5 properties gender, age and online in the user
    // entities, which get flags 2.
    ModelBuilder.PropertyBuilder reportedProperty = entityBuilder.property("reported", 5);
    reportedProperty.id(5, 1525286349536585149L);
    reportedProperty.flags(4);
    ModelBuilder.PropertyBuilder createdTimeProperty = entityBuilder.property("createdTime", 6);
    createdTimeProperty.id(6, 192851989744896305L);
    createdTimeProperty.flags(4);
    entityBuilder.entityDone();
  }

  private static void buildEntityJoyaProductSalesJson(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("JoyaProductSalesJson");
    entityBuilder.id(20, 6016475389244575389L);
    // The pair is that of the "content" property, number 2.
    entityBuilder.lastPropertyId(2, 751976464913748982L);
    entityBuilder.flags(1);
    ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
    idProperty.id(1, 3462831964200613510L);
    idProperty.flags(1);
    entityBuilder.property("content", 9).id(2, 751976464913748982L);
    entityBuilder.entityDone();
  }

  private static void buildEntityJoyaCallSpinResultJson(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("JoyaCallSpinResultJson");
    entityBuilder.id(25, 6711185041247983738L);
    // Same id-plus-"content" shape; number 2 and its uid point at "content".
    entityBuilder.lastPropertyId(2, 4651090195231879817L);
    entityBuilder.flags(1);
    ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
    idProperty.id(1, 363824499937266169L);
    idProperty.flags(1);
    entityBuilder.property("content", 9).id(2, 4651090195231879817L);
    entityBuilder.entityDone();
  }

  private static void buildEntityJoyaMessageUserInfo(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("JoyaMessageUserInfo");
    entityBuilder.id(26, 5861371007342123156L);
    // The pair is that of the "uid" property below, number 2.
    entityBuilder.lastPropertyId(2, 6030750522572531224L);
    entityBuilder.flags(1);
    ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
    idProperty.id(1, 4243515218414210404L);
    idProperty.flags(1);
    // Here "uid" has type code 9, as in JoyaRemoteUserInfo and JoyaViolationUserInfo, while
    // JoyaUserInfo and JoyaUserDetailBean declare "uid" with type code 6 and flags 2; the same
    // field name has different stored types across entities.
    entityBuilder.property("uid", 9).id(2, 6030750522572531224L);
    entityBuilder.entityDone();
  }

  private static void buildEntityJoyaRemoteUserInfo(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("JoyaRemoteUserInfo");
    entityBuilder.id(22, 8293700724833626172L);
    // Number 4 is nickName; the three data properties take numbers 2 to 4 in declaration order.
    entityBuilder.lastPropertyId(4, 5794613856829506826L);
    entityBuilder.flags(1);
    ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
    idProperty.id(1, 2468601124450977346L);
    idProperty.flags(1);
    entityBuilder.property("avatar", 9).id(2, 1962487531191896656L);
    entityBuilder.property("uid", 9).id(3, 3829317638985871905L);
    entityBuilder.property("nickName", 9).id(4, 5794613856829506826L);
    entityBuilder.entityDone();
  }

  private static void buildEntityJoyaUserDetailBean(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("JoyaUserDetailBean");
    entityBuilder.id(23, 3431145082023509356L);
    // Number 14 is region; all numbers 1 to 14 are used exactly once, but they are declared out of
    // order.
    entityBuilder.lastPropertyId(14, 8478059525827781561L);
    entityBuilder.flags(1);
    ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
    idProperty.id(1, 2821321477534540553L);
    // Flags 129 equal 128 plus 1, keeping the bit 1 set on every other id property and adding one
    // more; no other property in the model uses this value.
    idProperty.flags(129);
    // voiceUrl, number 13, is declared first, which again shows that position in this method is
    // independent of the property number.
    entityBuilder.property("voiceUrl", 9).id(13, 309809650872628648L);
    ModelBuilder.PropertyBuilder followedProperty = entityBuilder.property("followed", 5);
    followedProperty.id(10, 3210757416435634297L);
    followedProperty.flags(2);
    entityBuilder.property("intro", 9).id(6, 7013602175763946838L);
    entityBuilder.property("avatarFrameId", 9).id(7, 3814747606842350817L);
    ModelBuilder.PropertyBuilder onlineProperty = entityBuilder.property("online", 5);
    onlineProperty.id(8, 2726594507448276153L);
    onlineProperty.flags(2);
    ModelBuilder.PropertyBuilder genderProperty = entityBuilder.property("gender", 5);
    genderProperty.id(5, 1449408403625487759L);
    genderProperty.flags(2);
    entityBuilder.property("nickName", 9).id(3, 3946400695004776823L);
    // In this entity uid has type code 6 with flags 2, the same pair JoyaUserInfo uses for its
    // uid.
    ModelBuilder.PropertyBuilder uidProperty = entityBuilder.property("uid", 6);
    uidProperty.id(2, 6614630727637193462L);
    uidProperty.flags(2);
    entityBuilder.property("countryCode", 9).id(9, 2596451918584250817L);
    ModelBuilder.PropertyBuilder fansNumberProperty = entityBuilder.property("fansNumber", 6);
    fansNumberProperty.id(11, 9134298463215005223L);
    fansNumberProperty.flags(2);
    ModelBuilder.PropertyBuilder ageProperty = entityBuilder.property("age", 5);
    ageProperty.id(4, 3718094809587047893L);
    ageProperty.flags(2);
    entityBuilder.property("countryIcon", 9).id(12, 6956602276514032137L);
    entityBuilder.property("region", 9).id(14, 8478059525827781561L);
    entityBuilder.entityDone();
  }

  private static void buildEntityJoyaUserInfo(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("JoyaUserInfo");
    entityBuilder.id(24, 6666039180298237374L);
    // Number 13 is totalCost; properties here run 1 to 13 in declaration order with no gaps.
    entityBuilder.lastPropertyId(13, 6815884349361251190L);
    entityBuilder.flags(1);
    ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
    idProperty.id(1, 1677036797146608486L);
    idProperty.flags(1);
    ModelBuilder.PropertyBuilder uidProperty = entityBuilder.property("uid", 6);
    uidProperty.id(2, 5369312264936616611L);
    uidProperty.flags(2);
    ModelBuilder.PropertyBuilder genderProperty = entityBuilder.property("gender", 5);
    genderProperty.id(3, 5243591868712041304L);
    genderProperty.flags(2);
    ModelBuilder.PropertyBuilder ageProperty = entityBuilder.property("age", 5);
    ageProperty.id(4, 3765678559232072651L);
    ageProperty.flags(2);
    entityBuilder.property("nickName", 9).id(5, 4292711994716810030L);
    entityBuilder.property("avatar", 9).id(6, 9222347211576797849L);
    ModelBuilder.PropertyBuilder roleProperty = entityBuilder.property("role", 5);
    roleProperty.id(7, 3156191865300739364L);
    roleProperty.flags(2);
    ModelBuilder.PropertyBuilder onlineProperty = entityBuilder.property("online", 5);
    onlineProperty.id(8, 3195318038383231424L);
    onlineProperty.flags(2);
    ModelBuilder.PropertyBuilder balanceProperty = entityBuilder.property("balance", 6);
    balanceProperty.id(9, 39227199623416166L);
    balanceProperty.flags(2);
    // vipMember has type code 1 with flags 4, the same combination as appReviewMode in
    // JoyaBasicData.
    ModelBuilder.PropertyBuilder vipMemberProperty = entityBuilder.property("vipMember", 1);
    vipMemberProperty.id(10, 5898983713992545663L);
    vipMemberProperty.flags(4);
    entityBuilder.property("country", 9).id(11, 509747577149046435L);
    // vipExpiredDate is the only property in the whole model with type code 10.
    entityBuilder.property("vipExpiredDate", 10).id(12, 1964330366816269335L);
    ModelBuilder.PropertyBuilder totalCostProperty = entityBuilder.property("totalCost", 6);
    totalCostProperty.id(13, 6815884349361251190L);
    totalCostProperty.flags(4);
    entityBuilder.entityDone();
  }

  private static void buildEntityJoyaViolationUserInfo(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("JoyaViolationUserInfo");
    // Number 29 is the second-highest entity number, just below JoyaNotificationJson's 30.
    entityBuilder.id(29, 2726368833145102954L);
    // Because "id" holds number 2, the pair given to lastPropertyId points at the id property itself.
    entityBuilder.lastPropertyId(2, 2696871234536223046L);
    entityBuilder.flags(1);
    // This is the only entity whose first property is not "id"; uid takes number 1 and is declared
    // before the id property.
    entityBuilder.property("uid", 9).id(1, 2704048144240876035L);
    // The number and uid of this property must stay equal to the pair passed to lastPropertyId above.
    ModelBuilder.PropertyBuilder idProperty = entityBuilder.property("id", 6);
    idProperty.id(2, 2696871234536223046L);
    idProperty.flags(1);
    entityBuilder.entityDone();
  }
}

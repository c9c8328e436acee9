/*
 * Turns the product catalog held by UserSession into display text. localizeProducts rewrites each
 * diamond and VIP product's titles, subtitles, promotion label and success tips from string
 * resources. It then stores a new catalog back through UserSession.setProductInfo, which also
 * persists it. getPaySuccessMessage later looks up those stored tips by product id for an official
 * payment message, so it gives localized text only after localizeProducts has run.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.torrorio.joya.base.JoyaApp;
import com.torrorio.joya.base.model.common.JoyaOfficialMessage;
import com.torrorio.joya.base.model.paymsg.JoyaProductInfo;
import com.torrorio.joya.base.model.paymsg.JoyaProductInfoVo;

import app.StringRes;

import java.util.ArrayList;
import java.util.List;

public class PayProductHelper {

    /**
     * Type 200 uses the message's own content, type 0 searches diamonds and type 1 searches VIP
     * members for the matching product id. Any other type returns an empty string. For types 0 and
     * 1, both the catalog and the message's product id must be non-null.
     */
    public static String getPaySuccessMessage(Context context, JoyaOfficialMessage officialMessage) {
        JoyaProductInfoVo productInfoVo = UserSession.getInstance().getProductInfo();

        String tips = "";
        String productId = officialMessage.getProductId();
        switch (officialMessage.getType()) {
            case 200:
                tips = officialMessage.getContent();
                break;
            case 0: {
                List<JoyaProductInfo> diamonds = productInfoVo.getDiamonds();

                for (int i = 0; i < diamonds.size(); i++) {
                    JoyaProductInfo product = diamonds.get(i);
                    if (!productId.equals(product.getProductId())) {
                        continue;
                    }

                    // The first product whose id matches wins; its tips were set by
                    // localizeProducts.
                    return diamonds.get(i).getPaySuccessfulTips();
                }

                // With no match, the generic success text is formatted with an empty product
                // title.
                tips = context.getString(StringRes.PAY_SUCCESSFUL_TIPS, "");
                break;
            }
            case 1: {
                List<JoyaProductInfo> vipMembers = productInfoVo.getVipMembers();

                for (int i = 0; i < vipMembers.size(); i++) {
                    JoyaProductInfo product = vipMembers.get(i);
                    if (!productId.equals(product.getProductId())) {
                        continue;
                    }

                    return vipMembers.get(i).getPaySuccessfulTips();
                }

                tips = context.getString(StringRes.PAY_SUCCESSFUL_TIPS, "");
                break;
            }
            default:
                break;
        }

        return tips;
    }

    public static void localizeProducts() {
        Context context = JoyaApp.appContext;

        JoyaProductInfoVo productInfo = UserSession.getInstance().getProductInfo();
        if (productInfo == null) {
            return;
        }

        // Any exception here is only logged, and the stored catalog stays as it was.
        try {
            JoyaProductInfoVo productInfoVo = new JoyaProductInfoVo();
            List<JoyaProductInfo> diamonds = productInfo.getDiamonds();

            List<JoyaProductInfo> donwload_diamonds = new ArrayList<>();

            for (int i = 0; i < diamonds.size(); i++) {
                // Products are changed in place, so the old catalog's objects hold the new text
                // too.
                JoyaProductInfo product = diamonds.get(i);

                // A product with 100 diamonds and a bonus of 20 gets its title formatted with
                // "100" and its subtitle with "20".
                product.setTitle(context.getString(StringRes.DIAMOND_TITLE, String.valueOf(product.getDiamond())));
                product.setSubTitle(context.getString(StringRes.BONUS_SUBTITLE, String.valueOf(product.getBonus())));

                // A non-empty promotion is replaced by one fixed localized label, and its original
                // text is not kept.
                if (!TextUtils.isEmpty(product.getPromotion())) {
                    product.setPromotion(context.getString(StringRes.PROMOTION));
                }

                // Tips are built after the title is set, so they quote the localized title.
                product.setPaySuccessfulTips(context.getString(StringRes.PAY_SUCCESSFUL_TIPS, product.getTitle()));
                donwload_diamonds.add(product);
            }


            List<JoyaProductInfo> vipMembers = productInfo.getVipMembers();

            List<JoyaProductInfo> download_vipMembers = new ArrayList<>();

            for (int i = 0; i < vipMembers.size(); i++) {
                JoyaProductInfo product = vipMembers.get(i);

                // Month counts come from vipDays / 30, so 90 gives "3" and 180 gives "6". 36500
                // uses the forever label, and any other value keeps the existing short title.
                switch (product.getVipDays()) {
                    case 7: {
                        product.setShortTitle(context.getString(StringRes.VIP_7_DAYS, "7"));
                        break;
                    }
                    case 30: {
                        product.setShortTitle(context.getString(StringRes.VIP_1_MONTH, String.valueOf(product.getVipDays() / 30)));
                        break;
                    }
                    case 90: {
                        product.setShortTitle(context.getString(StringRes.VIP_3_MONTHS, String.valueOf(product.getVipDays() / 30)));
                        break;
                    }
                    case 180: {
                        product.setShortTitle(context.getString(StringRes.VIP_6_MONTHS, String.valueOf(product.getVipDays() / 30)));
                        break;
                    }
                    case 36500: {
                        product.setShortTitle(context.getString(StringRes.VIP_FOREVER));
                        break;
                    }
                    default:
                        break;
                }

                // The title copies the short title, so VIP products with unmatched day counts show
                // whatever short title they already had.
                product.setTitle(product.getShortTitle());
                product.setSubTitle(context.getString(StringRes.BONUS_SUBTITLE, String.valueOf(product.getBonus())));
                product.setPaySuccessfulTips(context.getString(StringRes.PAY_SUCCESSFUL_TIPS, product.getTitle()));

                if (!TextUtils.isEmpty(product.getPromotion())) {
                    product.setPromotion(context.getString(StringRes.PROMOTION));
                }

                download_vipMembers.add(product);
            }

            productInfoVo.setDiamonds(donwload_diamonds);
            productInfoVo.setVipMembers(download_vipMembers);
            // Only diamonds, VIP members and the recommended product id are carried into the new
            // catalog.
            productInfoVo.setRecmdProductId(productInfo.getRecmdProductId());

            UserSession.getInstance().setProductInfo(productInfoVo);
        } catch (Exception e) {
            Logger.verbose("xxx", e.getMessage());
        }

    }
}

// Stand-in for Play Billing's ProductDetails, read from its JSON; the stand-in client never loads one (there is no billing service), only a caller that builds one (a test) has any.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetails {
    private final JSONObject json;

    /**
     * The JSON holds productId, productType, packageName, skuDetailsToken, serializedDocId,
     * oneTimeOffer {offerToken} and subscriptionOfferDetails [{offerToken, pricingPhases
     * [{priceMicros, billingPeriod, formattedPrice}]}].
     */
    public ProductDetails(String json) throws JSONException {
        this.json = new JSONObject(json);
    }

    public JSONObject getJson() {
        return json;
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public String getProductType() {
        return json.optString("productType");
    }

    public String getSkuDetailsToken() {
        return json.optString("skuDetailsToken");
    }

    public String getSerializedDocId() {
        return json.optString("serializedDocId");
    }

    /** Null for a product without subscription offers. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        // Each call wraps the JSON array afresh, so a caller gets new offer objects every time,
        // while Play Billing reads the offers once when the product is built.
        JSONArray offers = json.optJSONArray("subscriptionOfferDetails");
        if (offers == null) {
            return null;
        }
        List<SubscriptionOfferDetails> list = new ArrayList<>();
        for (int i = 0; i < offers.length(); i++) {
            list.add(new SubscriptionOfferDetails(offers.optJSONObject(i)));
        }
        return list;
    }

    /** Null for a product without a one-time offer. */
    public OneTimePurchaseOfferDetails oneTimeOffer() {
        JSONObject offer = json.optJSONObject("oneTimeOffer");
        return offer == null ? null : new OneTimePurchaseOfferDetails(offer);
    }

    public static final class OneTimePurchaseOfferDetails {
        private final JSONObject json;

        OneTimePurchaseOfferDetails(JSONObject json) {
            this.json = json;
        }

        public String getOfferToken() {
            return json.optString("offerToken");
        }
    }

    public static final class SubscriptionOfferDetails {
        private final JSONObject json;

        SubscriptionOfferDetails(JSONObject json) {
            this.json = json;
        }

        public String getOfferToken() {
            return json.optString("offerToken");
        }

        public PricingPhases getPricingPhases() {
            return new PricingPhases(json.optJSONArray("pricingPhases"));
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> list = new ArrayList<>();

        PricingPhases(JSONArray phases) {
            for (int i = 0; phases != null && i < phases.length(); i++) {
                list.add(new PricingPhase(phases.optJSONObject(i)));
            }
        }

        public List<PricingPhase> getPricingPhaseList() {
            return list;
        }
    }

    public static final class PricingPhase {
        private final JSONObject json;

        PricingPhase(JSONObject json) {
            this.json = json;
        }

        public long getPriceMicros() {
            return json.optLong("priceMicros");
        }

        public String getBillingPeriod() {
            return json.optString("billingPeriod");
        }

        public String getFormattedPrice() {
            return json.optString("formattedPrice");
        }
    }
}

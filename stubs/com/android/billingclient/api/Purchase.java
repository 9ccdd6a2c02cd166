// Stand-in for Play Billing's Purchase, read from its JSON; the stand-in client never reports one, only a caller that builds one (a test) has any.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final JSONObject json;

    /** The JSON holds productIds (array), purchaseState (a PurchaseState value), acknowledged and purchaseToken; the signature is not checked here. */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        json = new JSONObject(jsonPurchaseInfo);
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState");
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            products.add(ids.optString(i));
        }
        return products;
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }
}

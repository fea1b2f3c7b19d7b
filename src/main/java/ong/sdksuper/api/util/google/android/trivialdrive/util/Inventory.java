/*
 * Holds SKU details and purchases, each in a map keyed by SKU. The maps are filled through
 * package-private add methods and read through lookups and list copies.
 */
package ong.sdksuper.api.util.google.android.trivialdrive.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents an inventory of SKU details and purchases.
 */
public class Inventory {
    /**
     * All SKU details
     */
    Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();

    /**
     * All purchases
     */
    Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();

    Inventory() {
    }

    /**
     * 根据商品号得到对应的购买记录
     */
    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    /**
     * 是否已拥有对应商品
     */
    public boolean hasPurchase(String sku) {
        // True only if a purchase for that SKU was added; SKU details alone do not count.
        return purchaseMap.containsKey(sku);
    }

    /**
     * 通过itemType 获取所拥有的商品的商品号
     */
    List<String> getAllOwnedSkus(String itemType) {
        List<String> result = new ArrayList<String>();
        for (Purchase p : purchaseMap.values()) {
            // Matches by exact, case-sensitive equality on the item type.
            if (p.getItemType().equals(itemType)) {
                result.add(p.getSku());
            }
        }
        return result;

    }

    /**
     * 获取所拥有的全部购买记录
     */
    public List<Purchase> getAllPurchases() {
        // Returns a new list, so callers can change it without touching the map.
        return new ArrayList<Purchase>(purchaseMap.values());
    }

    void addSkuDetails(SkuDetails d) {
        skuMap.put(d.getSku(), d);
    }

    void addPurchase(Purchase p) {
        // A second purchase with the same SKU replaces the first.
        purchaseMap.put(p.getSku(), p);
    }
}

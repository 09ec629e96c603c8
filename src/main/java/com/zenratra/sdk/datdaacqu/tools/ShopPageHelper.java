/*
 * Holds the page names treated as shop pages: eight built-in names, loaded lazily, followed by any
 * custom pages that callers add.
 */
package com.zenratra.sdk.datdaacqu.tools;

import java.util.ArrayList;
import java.util.List;

public class ShopPageHelper {
    private static List<String> shopPages;

    private static void init() {
        shopPages = new ArrayList<>(7);
        shopPages.add("shop");
        shopPages.add("new_user_gift");
        shopPages.add("activity_gift");
        shopPages.add("private_gift");
        shopPages.add("vip");
        shopPages.add("propshop");
        shopPages.add("propup");
        shopPages.add("shop_purchase");
    }

    /**
     * 设置自定义购买事件扩展 页面
     */
    public static void setCustomShopEventPages(String[] customPages) {
        // A null or empty array leaves the list unchanged.
        if (customPages == null || customPages.length == 0) {
            return;
        }
        // The defaults are loaded first so custom pages are appended after them; duplicates are
        // not filtered, and each call appends again.
        if (shopPages == null || shopPages.size() == 0) {
            init();
        }

        for (String page : customPages) {
            shopPages.add(page);
        }
    }

    public static List<String> getShopPages() {
        if (shopPages == null || shopPages.size() == 0) {
            init();
        }
        // Returns the shared mutable list itself.
        return shopPages;
    }


}

/*
 * Serializable list of cart entries.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;
import java.util.List;

public class MallCartInfo implements Serializable {
    public List<MallCart> mallCarts;

    /**
     * Static nested, so an entry can be created without an enclosing MallCartInfo.
     */
    public static class MallCart implements Serializable {
        /**
         * Starts true on every new MallCart, while the other fields start null.
         */
        public boolean checked = true;
        public String cartid;
        public String customerid;
        public String productid;
        public String quantity;

        public MallProductInfo.Product mallProduct;

        public MallProductInfo.ProColor mallProductProp;
    }
}

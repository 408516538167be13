/*
 * Serializable wrapper around one Product, whose details include an image list and a list of
 * ProColor options.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;
import java.util.List;

public class MallProductInfo implements Serializable {
    public Product product;

    public class Product implements Serializable{
        public String id;
        public String productname;
        public String productsubtitle;
        public String image;
        /**
         * A list here, unlike the single subimages string on MallProductList.Product.
         */
        public List<String> imageinfo;
        public List<ProColor> productProps;
        public String price;
        public String originalprice;
        public String stock;
        public String productdetail;
        public String status;
        public String isfreenum;
        public String isfreepostage;
        public String postagelower;
        public String postageupper;
        public String salesvolume;
        public String sort;
    }

    /**
     * One property option, reused by cart entries and order items. selected starts false and
     * nothing in this class changes it, so any choice state is set from outside.
     */
    public class ProColor implements Serializable{
        public String id;
        public String propname;
        public String propdesc;
        public boolean selected;
    }
}

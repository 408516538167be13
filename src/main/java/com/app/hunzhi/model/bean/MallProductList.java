/*
 * Serializable page of product summaries with a totalpages string.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;
import java.util.List;

public class MallProductList implements Serializable {
    public List<Product> productList;
    public String totalpages;

    /**
     * A summary type distinct from MallProductInfo.Product: it adds categoryid and
     * parentcategoryid, keeps subimages as one string instead of a list, and has no property list
     * or postage bounds.
     */
    public class Product implements Serializable{
        public String id;
        public String categoryid;
        public String parentcategoryid;
        public String productname;
        public String productsubtitle;
        public String image;
        public String subimages;
        public String price;
        public String originalprice;
        public String stock;
        public String productdetail;
        public String status;
        public String isfreenum;
        public String isfreepostage;
        public String salesvolume;
        public String sort;
    }
}

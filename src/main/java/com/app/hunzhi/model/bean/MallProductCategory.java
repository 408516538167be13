/*
 * Serializable list of product categories, each with its own id and a parentid string.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;
import java.util.List;

public class MallProductCategory implements Serializable {
    public List<ProductCategory> productCategory;

    /**
     * parentid is a plain string; nothing here checks it against another entry's id, so any tree
     * must be built by the caller.
     */
    public class ProductCategory implements Serializable{
        public String id;
        public String parentid;
        public String categoryname;
        public String image;
        public String sort;
    }
}

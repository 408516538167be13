/*
 * Wraps the products of one category, reusing MallProductList.Product.
 */
package com.app.hunzhi.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 优选产品中某一类型下产品的数据实例
 */
public class ProCategoryDetail implements Serializable {

    public List<MallProductList.Product> productList;
}

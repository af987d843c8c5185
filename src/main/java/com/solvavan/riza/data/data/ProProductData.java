package com.solvavan.riza.data.data;

import unnamed.g77;
import unnamed.i47;
import unnamed.k77;

@k77(generateAdapter = true)
final public class ProProductData {
    public final String productId;
    public final String productName;
    public final String price;
    public final String originPrice;

    public ProProductData(@g77(name = "productId") String productId, @g77(name = "productName") String productName, @g77(name = "price") String price, @g77(name = "originPrice") String originPrice) {
        super();
        this.productId = productId;
        this.productName = productName;
        this.price = price;
        this.originPrice = originPrice;
    }

    public final String getProductId() {
        return productId;
    }

    public final String getProductName() {
        return productName;
    }

    public final String getPrice() {
        return price;
    }

    public final String getOriginPrice() {
        return originPrice;
    }

    final public ProProductData copy(@g77(name = "productId") String productId, @g77(name = "productName") String productName, @g77(name = "price") String price, @g77(name = "originPrice") String originPrice) {
        return new ProProductData(productId, productName, price, originPrice);
    }

    @Override
    final public String toString() {
        return new StringBuilder("ProProductData(").append("productId=").append(this.productId).append(", ").append("productName=").append(this.productName).append(", ").append("price=").append(this.price).append(", ").append("originPrice=").append(this.originPrice).append(")").toString();
    }

    @Override
    final public int hashCode() {
        return ((this.productId.hashCode() * 31 + this.productName.hashCode()) * 31 + this.price.hashCode()) * 31 + this.originPrice.hashCode();
    }

    @Override
    final public boolean equals(Object o) {
        if (this == o) {
            return (true);
        }
        if (!(o instanceof ProProductData)) {
            return (false);
        }
        if (!i47.e(this.productId, ((ProProductData) o).productId)) {
            return (false);
        }
        if (!i47.e(this.productName, ((ProProductData) o).productName)) {
            return (false);
        }
        if (!i47.e(this.price, ((ProProductData) o).price)) {
            return (false);
        }
        return (i47.e(this.originPrice, ((ProProductData) o).originPrice));
    }

    @g77(name = "productId")
    public static void getProductId$annotations() {
    }

    @g77(name = "productName")
    public static void getProductName$annotations() {
    }

    @g77(name = "price")
    public static void getPrice$annotations() {
    }

    @g77(name = "originPrice")
    public static void getOriginPrice$annotations() {
    }
}

/*
 * Carries one product record as seventeen string fields, each with a plain getter and setter that
 * store and return the reference unchanged. Numeric-looking values such as price, stock and the
 * del_days pair are kept as text. Any arithmetic or comparison therefore needs parsing by the
 * caller, which must also handle null for any field never set.
 */
package com.evnenex.evnenex.Home_Folder.Solo_Model;

public class SoloProducts {
    /**
     * Three image references plus img_thumb are held separately; nothing here ties them together
     * or checks that any is present.
     */
    private String img2;

    private String img1;

    /**
     * Kept as text with no check against min_del_days; a value such as "5" must be parsed before
     * comparing the two.
     */
    private String max_del_days;

    /**
     * category_id, price_range_id and colour_id hold ids as strings; no lookup against other
     * records happens here.
     */
    private String category_id;

    private String price_range_id;

    /**
     * Stock is text, and "10" compared as a string sorts before "9", so parse it to a number
     * before comparing or decrementing.
     */
    private String total_stock_available;

    private String min_del_days;

    private String id;

    private String title;

    private String colour_id;

    /**
     * Price is text, so "100.00" and "100" are different strings; parse before doing math or
     * equality on amounts.
     */
    private String price;

    private String description;

    private String product_code;

    /**
     * Both datetime fields are unparsed strings; their format is whatever the setter received.
     */
    private String created_datetime;

    private String img_thumb;

    private String modified_datetime;

    private String img3;

    public String getCategory_id() {
        return category_id;
    }

    public String getColour_id() {
        return colour_id;
    }

    public String getCreated_datetime() {
        return created_datetime;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public String getImg3() {
        return img3;
    }

    public String getImg_thumb() {
        return img_thumb;
    }

    public String getMax_del_days() {
        return max_del_days;
    }

    public String getMin_del_days() {
        return min_del_days;
    }

    public String getModified_datetime() {
        return modified_datetime;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_range_id() {
        return price_range_id;
    }

    public String getProduct_code() {
        return product_code;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_stock_available() {
        return total_stock_available;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setColour_id(String colour_id) {
        this.colour_id = colour_id;
    }

    public void setCreated_datetime(String created_datetime) {
        this.created_datetime = created_datetime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public void setImg_thumb(String img_thumb) {
        this.img_thumb = img_thumb;
    }

    public void setMax_del_days(String max_del_days) {
        this.max_del_days = max_del_days;
    }

    public void setMin_del_days(String min_del_days) {
        this.min_del_days = min_del_days;
    }

    public void setModified_datetime(String modified_datetime) {
        this.modified_datetime = modified_datetime;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_range_id(String price_range_id) {
        this.price_range_id = price_range_id;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_stock_available(String total_stock_available) {
        this.total_stock_available = total_stock_available;
    }

    @Override
    public String toString()
    {
        // Concatenates every field, printing "null" for any unset one; the "ClassPojo" prefix does
        // not name this class.
        return "ClassPojo [img2 = "+img2+", img1 = "+img1+", max_del_days = "+max_del_days+", category_id = "+category_id+", price_range_id = "+price_range_id+", total_stock_available = "+total_stock_available+", min_del_days = "+min_del_days+", id = "+id+", title = "+title+", colour_id = "+colour_id+", price = "+price+", description = "+description+", product_code = "+product_code+", created_datetime = "+created_datetime+", img_thumb = "+img_thumb+", modified_datetime = "+modified_datetime+", img3 = "+img3+"]";
    }
}

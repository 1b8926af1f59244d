/*
 * Holds one standard record decoded from JSON by Gson, which fills each field from the key named
 * in its SerializedName annotation; a key the server spells differently leaves the field at its
 * default. Getters and setters only copy values, and compareTo orders instances by standardOrder
 * so a list of them can be sorted.
 */
package com.fenvifen.sanjaypatel.model;

import com.google.gson.annotations.SerializedName;

public class Standard implements Comparable<Standard> {

    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * The key is capitalised, unlike the snake_case keys around it, so it must match exactly; an
     * absent key leaves total at 0.
     */
    @SerializedName("Total")
    private int total;

    @SerializedName("standard_id")
    private String standardId;

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("standard_name")
    private String standardName;

    /**
     * Read by compareTo; a missing key leaves it 0, so such entries sort before any positive
     * order.
     */
    @SerializedName("standard_order")
    private int standardOrder;

    @SerializedName("standard_photo")
    private String standardPhoto;

    /**
     * Sets only the id and name; the other strings stay null and the ints 0 until setters or Gson
     * fill them.
     */
    public Standard(String standardId, String standardName) {
        this.standardId = standardId;
        this.standardName = standardName;
    }

    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }

    public String getStandardId() {
        return standardId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setStandardOrder(int standardOrder) {
        this.standardOrder = standardOrder;
    }

    public int getStandardOrder() {
        return standardOrder;
    }

    public void setStandardPhoto(String standardPhoto) {
        this.standardPhoto = standardPhoto;
    }

    public String getStandardPhoto() {
        return standardPhoto;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return
                "Standard{" +
                        "standard_id = '" + standardId + '\'' +
                        ",updated_at = '" + updatedAt + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",standard_name = '" + standardName + '\'' +
                        ",standard_order = '" + standardOrder + '\'' +
                        ",standard_photo = '" + standardPhoto + '\'' +
                        "}";
    }

    @Override
    public int compareTo(Standard standard) {
        // Ascending by standardOrder: with this at 2 and the argument at 5 the result is -3, so
        // this one sorts first; equal orders give 0 with no tie-break.
        int order = standard.getStandardOrder();
        return this.standardOrder - order;
    }
}

/*
 * Describes one top-level kids section as parsed by Gson: id, name, display order, image, theme
 * type, timestamps and three per-language totals. All values, including the order and the totals,
 * are strings, so numeric use needs parsing, and the accessors only read or write their field.
 */
package com.fenvifen.sanjaypatel.model;

import com.google.gson.annotations.SerializedName;

public class KidsSection{

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("kids_main_name")
	private String kidsMainName;

	@SerializedName("created_at")
	private String createdAt;

	/**
	 * Text, not a number: ordering by it directly puts "10" ahead of "2".
	 */
	@SerializedName("kids_main_order")
	private String kidsMainOrder;

	@SerializedName("kids_main_id")
	private String kidsMainId;

	@SerializedName("kids_main_image")
	private String kidsMainImage;

	@SerializedName("theme_type")
	private String themeType;

	/**
	 * The three per-language total accessors sit above the fields they read; Java resolves fields
	 * regardless of declaration order, so this placement has no effect.
	 */
	public String getTotalCountsEnglish() {
		return totalCountsEnglish;
	}

	public void setTotalCountsEnglish(String totalCountsEnglish) {
		this.totalCountsEnglish = totalCountsEnglish;
	}

	public String getTotalCountsHindi() {
		return totalCountsHindi;
	}

	public void setTotalCountsHindi(String totalCountsHindi) {
		this.totalCountsHindi = totalCountsHindi;
	}

	public String getTotalCountsGujarati() {
		return totalCountsGujarati;
	}

	public void setTotalCountsGujarati(String totalCountsGujarati) {
		this.totalCountsGujarati = totalCountsGujarati;
	}

	/**
	 * Each total is a string; parsing it with Integer.parseInt throws NumberFormatException when
	 * the key is missing (null) or the text is not a whole number.
	 */
	@SerializedName("total_counts_english")
	private String totalCountsEnglish;

	@SerializedName("total_counts_hindi")
	private String totalCountsHindi;

	@SerializedName("total_counts_gujarati")
	private String totalCountsGujarati;

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setKidsMainName(String kidsMainName){
		this.kidsMainName = kidsMainName;
	}

	public String getKidsMainName(){
		return kidsMainName;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setKidsMainOrder(String kidsMainOrder){
		this.kidsMainOrder = kidsMainOrder;
	}

	public String getKidsMainOrder(){
		return kidsMainOrder;
	}

	public void setKidsMainId(String kidsMainId){
		this.kidsMainId = kidsMainId;
	}

	public String getKidsMainId(){
		return kidsMainId;
	}

	public void setKidsMainImage(String kidsMainImage){
		this.kidsMainImage = kidsMainImage;
	}

	public String getKidsMainImage(){
		return kidsMainImage;
	}

	public void setThemeType(String themeType){
		this.themeType = themeType;
	}

	public String getThemeType(){
		return themeType;
	}

	/**
	 * Prints under the label ChildSection rather than the class name and omits the three language
	 * totals.
	 */
	@Override
 	public String toString(){
		return 
			"ChildSection{" +
			"updated_at = '" + updatedAt + '\'' + 
			",kids_main_name = '" + kidsMainName + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",kids_main_order = '" + kidsMainOrder + '\'' + 
			",kids_main_id = '" + kidsMainId + '\'' + 
			",kids_main_image = '" + kidsMainImage + '\'' + 
			",theme_type = '" + themeType + '\'' + 
			"}";
		}
}

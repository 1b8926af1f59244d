/*
 * Holds one item below a KidsSubSection entry, read by Gson: a title, image, voice, order and
 * timestamps, plus kids_sub_id naming the parent entry. There is no toString override, so printing
 * an instance shows Object's class name and hash code.
 */
package com.fenvifen.sanjaypatel.model;

import com.google.gson.annotations.SerializedName;

public class KidsSubsectionDetail{

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("kids_last_voice")
	private String kidsLastVoice;

	@SerializedName("created_at")
	private String createdAt;

	/**
	 * Order arrives as text; compare it numerically only after parsing.
	 */
	@SerializedName("kids_last_order")
	private String kidsLastOrder;

	@SerializedName("kids_last_image")
	private String kidsLastImage;

	/**
	 * Matches the kids_sub_id key in KidsSubSection; grouping detail rows under an entry means
	 * comparing these id strings with equals.
	 */
	@SerializedName("kids_sub_id")
	private String kidsSubId;

	@SerializedName("kids_last_title")
	private String kidsLastTitle;

	@SerializedName("kids_last_id")
	private String kidsLastId;

	public void setKidsLastVoice(String kidsLastVoice){
		this.kidsLastVoice = kidsLastVoice;
	}

	public String getKidsLastVoice(){
		return kidsLastVoice;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setKidsLastImage(String kidsLastImage){
		this.kidsLastImage = kidsLastImage;
	}

	public String getKidsLastImage(){
		return kidsLastImage;
	}

	public void setKidsSubId(String kidsSubId){
		this.kidsSubId = kidsSubId;
	}

	public String getKidsSubId(){
		return kidsSubId;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setKidsLastTitle(String kidsLastTitle){
		this.kidsLastTitle = kidsLastTitle;
	}

	public String getKidsLastTitle(){
		return kidsLastTitle;
	}

	public void setKidsLastId(String kidsLastId){
		this.kidsLastId = kidsLastId;
	}

	public String getKidsLastId(){
		return kidsLastId;
	}

	public void setKidsLastOrder(String kidsLastOrder){
		this.kidsLastOrder = kidsLastOrder;
	}

	public String getKidsLastOrder(){
		return kidsLastOrder;
	}

}

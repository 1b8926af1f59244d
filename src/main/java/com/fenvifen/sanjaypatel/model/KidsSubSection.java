/*
 * Holds one entry below a kids section, parsed by Gson: three numbered titles and three numbered
 * voices, a single image with its own voice, a video link, an order value and the ids tying it to
 * its parent. The numbered titles and voices are separate fields; nothing in the class pairs them.
 * Every accessor is a plain field read or write.
 */
package com.fenvifen.sanjaypatel.model;

import com.google.gson.annotations.SerializedName;

public class KidsSubSection{

	/**
	 * The numbered fields are declared out of order, voice3 first; Gson matches by the annotated
	 * key, so declaration order does not affect parsing.
	 */
	@SerializedName("voice3")
	private String voice3;

	@SerializedName("title1")
	private String title1;

	@SerializedName("voice2")
	private String voice2;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("title2")
	private String title2;

	@SerializedName("image_voice1")
	private String imageVoice1;

	@SerializedName("title3")
	private String title3;

	@SerializedName("image1")
	private String image1;

	@SerializedName("youtube_link")
	private String youtubeLink;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("voice1")
	private String voice1;

	/**
	 * Kept as a string like the other order values, so numeric sorting needs parsing first.
	 */
	@SerializedName("kids_sub_order")
	private String kidsSubOrder;

	/**
	 * Same kids_main_id key as KidsSection, linking this entry to its parent section by string id.
	 */
	@SerializedName("kids_main_id")
	private String kidsMainId;

	/**
	 * Same kids_sub_id key that KidsSubsectionDetail carries, so detail rows can be matched to
	 * this entry.
	 */
	@SerializedName("kids_sub_id")
	private String kidsSubId;

	public void setKidsSubId(String kidsSubId){
		this.kidsSubId = kidsSubId;
	}

	public String getKidsSubId(){
		return kidsSubId;
	}

	public void setVoice3(String voice3){
		this.voice3 = voice3;
	}

	public String getVoice3(){
		return voice3;
	}

	public void setTitle1(String title1){
		this.title1 = title1;
	}

	public String getTitle1(){
		return title1;
	}

	public void setVoice2(String voice2){
		this.voice2 = voice2;
	}

	public String getVoice2(){
		return voice2;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setTitle2(String title2){
		this.title2 = title2;
	}

	public String getTitle2(){
		return title2;
	}

	public void setImageVoice1(String imageVoice1){
		this.imageVoice1 = imageVoice1;
	}

	public String getImageVoice1(){
		return imageVoice1;
	}

	public void setTitle3(String title3){
		this.title3 = title3;
	}

	public String getTitle3(){
		return title3;
	}

	public void setImage1(String image1){
		this.image1 = image1;
	}

	public String getImage1(){
		return image1;
	}

	public void setYoutubeLink(String youtubeLink){
		this.youtubeLink = youtubeLink;
	}

	public String getYoutubeLink(){
		return youtubeLink;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setVoice1(String voice1){
		this.voice1 = voice1;
	}

	public String getVoice1(){
		return voice1;
	}

	public void setKidsSubOrder(String kidsSubOrder){
		this.kidsSubOrder = kidsSubOrder;
	}

	public String getKidsSubOrder(){
		return kidsSubOrder;
	}

	public void setKidsMainId(String kidsMainId){
		this.kidsMainId = kidsMainId;
	}

	public String getKidsMainId(){
		return kidsMainId;
	}

	/**
	 * Prints all fourteen fields, starting with kids_sub_id; nulls appear as the word null.
	 */
	@Override
 	public String toString(){
		return 
			"KidsSubSection{" +
			"kids_sub_id = '" + kidsSubId + '\'' + 
			",voice3 = '" + voice3 + '\'' + 
			",title1 = '" + title1 + '\'' + 
			",voice2 = '" + voice2 + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",title2 = '" + title2 + '\'' + 
			",image_voice1 = '" + imageVoice1 + '\'' + 
			",title3 = '" + title3 + '\'' + 
			",image1 = '" + image1 + '\'' + 
			",youtube_link = '" + youtubeLink + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",voice1 = '" + voice1 + '\'' + 
			",kids_sub_order = '" + kidsSubOrder + '\'' + 
			",kids_main_id = '" + kidsMainId + '\'' + 
			"}";
		}
}

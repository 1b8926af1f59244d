/*
 * Holds one social media link entry parsed by Gson: id, link, title, type, status and timestamps,
 * all as strings. The accessors only read and write fields, and toString prints all seven by JSON
 * key, with nulls shown as null.
 */
package com.fenvifen.sanjaypatel.model;

import com.google.gson.annotations.SerializedName;

public class SocialMedia{

	@SerializedName("socialmedia_id")
	private String socialmediaId;

	@SerializedName("socialmedia_link")
	private String socialmediaLink;

	@SerializedName("socialmedia_title")
	private String socialmediaTitle;

	@SerializedName("updated_at")
	private String updatedAt;

	/**
	 * Type is free text; any branching on it must compare with equals, since == on strings checks
	 * identity, not content.
	 */
	@SerializedName("socialmedia_type")
	private String socialmediaType;

	@SerializedName("created_at")
	private String createdAt;

	/**
	 * Status is a String even if the JSON sends a number; Gson turns 1 into "1", so checks should
	 * compare against the text form.
	 */
	@SerializedName("socialmedia_status")
	private String socialmediaStatus;

	public void setSocialmediaId(String socialmediaId){
		this.socialmediaId = socialmediaId;
	}

	public String getSocialmediaId(){
		return socialmediaId;
	}

	/**
	 * Stored exactly as received; nothing here validates it as a URL.
	 */
	public void setSocialmediaLink(String socialmediaLink){
		this.socialmediaLink = socialmediaLink;
	}

	public String getSocialmediaLink(){
		return socialmediaLink;
	}

	public void setSocialmediaTitle(String socialmediaTitle){
		this.socialmediaTitle = socialmediaTitle;
	}

	public String getSocialmediaTitle(){
		return socialmediaTitle;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setSocialmediaType(String socialmediaType){
		this.socialmediaType = socialmediaType;
	}

	public String getSocialmediaType(){
		return socialmediaType;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setSocialmediaStatus(String socialmediaStatus){
		this.socialmediaStatus = socialmediaStatus;
	}

	public String getSocialmediaStatus(){
		return socialmediaStatus;
	}

	@Override
 	public String toString(){
		return 
			"SocialMedia{" + 
			"socialmedia_id = '" + socialmediaId + '\'' + 
			",socialmedia_link = '" + socialmediaLink + '\'' + 
			",socialmedia_title = '" + socialmediaTitle + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",socialmedia_type = '" + socialmediaType + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",socialmedia_status = '" + socialmediaStatus + '\'' + 
			"}";
		}
}

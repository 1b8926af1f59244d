/*
 * Holds one page record that Gson decodes from JSON, with four string fields mapped by
 * SerializedName and plain accessors; WebService.view_pages returns a list of these for an int
 * page_id.
 */
package com.fenvifen.sanjaypatel.model;

import com.google.gson.annotations.SerializedName;

public class WebPage{

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("page_id")
	private String pageId;

	@SerializedName("page_title")
	private String pageTitle;

	/**
	 * Stored as received; no processing is done on it here.
	 */
	@SerializedName("page_desc")
	private String pageDesc;

	public void setPageId(String pageId){
		this.pageId = pageId;
	}

	public String getPageId(){
		return pageId;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setPageTitle(String pageTitle){
		this.pageTitle = pageTitle;
	}

	public String getPageTitle(){
		return pageTitle;
	}

	public void setPageDesc(String pageDesc){
		this.pageDesc = pageDesc;
	}

	public String getPageDesc(){
		return pageDesc;
	}

	@Override
 	public String toString(){
		return 
			"ViewPage{" + 
			"page_id = '" + pageId + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",page_title = '" + pageTitle + '\'' + 
			",page_desc = '" + pageDesc + '\'' + 
			"}";
		}
}

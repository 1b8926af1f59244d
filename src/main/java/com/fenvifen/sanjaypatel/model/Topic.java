/*
 * Holds one topic entry that Gson decodes from JSON, each field taking the value of the key named
 * in its SerializedName annotation. Every field is a string, including the order, type and status
 * codes, and the class has only plain accessors plus toString, so nothing here parses or validates
 * those codes.
 */
package com.fenvifen.sanjaypatel.model;

import com.google.gson.annotations.SerializedName;

public class Topic{

	@SerializedName("youtube_link")
	private String youtubeLink;

	@SerializedName("updated_at")
	private String updatedAt;

	/**
	 * A string, so numeric ordering needs parsing first; as text "10" compares before "2".
	 */
	@SerializedName("topic_order")
	private String topicOrder;

	@SerializedName("topic_name")
	private String topicName;

	@SerializedName("topic_pdf")
	private String topicPdf;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("chapter_name")
	private String chapterName;

	@SerializedName("topic_id")
	private String topicId;

	@SerializedName("chapter_id")
	private String chapterId;

	/**
	 * Unlike its neighbours this field keeps the underscore in its Java name, which is why its
	 * accessors are getBook_url and setBook_url.
	 */
	@SerializedName("book_url")
	private String book_url;

	/**
	 * The type code is kept as text here, while WebService.view_topic sends the matching filter as
	 * an int form field named topic_type.
	 */
	@SerializedName("topic_type")
	private String topicType;

	@SerializedName("topic_status")
	private String topicStatus;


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

	public void setTopicOrder(String topicOrder){
		this.topicOrder = topicOrder;
	}

	public String getTopicOrder(){
		return topicOrder;
	}

	public void setTopicName(String topicName){
		this.topicName = topicName;
	}

	public String getTopicName(){
		return topicName;
	}

	public void setTopicPdf(String topicPdf){
		this.topicPdf = topicPdf;
	}

	public String getTopicPdf(){
		return topicPdf;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setChapterName(String chapterName){
		this.chapterName = chapterName;
	}

	public String getChapterName(){
		return chapterName;
	}

	public void setTopicId(String topicId){
		this.topicId = topicId;
	}

	public String getTopicId(){
		return topicId;
	}

	public void setChapterId(String chapterId){
		this.chapterId = chapterId;
	}

	public String getChapterId(){
		return chapterId;
	}

	public void setTopicType(String topicType){
		this.topicType = topicType;
	}

	public String getTopicType(){
		return topicType;
	}

	public void setTopicStatus(String topicStatus){
		this.topicStatus = topicStatus;
	}

	public String getTopicStatus(){
		return topicStatus;
	}

	public String getBook_url() {
		return book_url;
	}

	public void setBook_url(String book_url) {
		this.book_url = book_url;
	}

	@Override
 	public String toString(){
		// book_url is not part of this text, so output built from it omits the book link.
		return 
			"Topic{" + 
			"youtube_link = '" + youtubeLink + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",topic_order = '" + topicOrder + '\'' + 
			",topic_name = '" + topicName + '\'' +
			",topic_pdf = '" + topicPdf + '\'' +
			",created_at = '" + createdAt + '\'' + 
			",chapter_name = '" + chapterName + '\'' + 
			",topic_id = '" + topicId + '\'' + 
			",chapter_id = '" + chapterId + '\'' + 
			",topic_type = '" + topicType + '\'' + 
			",topic_status = '" + topicStatus + '\'' + 
			"}";
		}
}

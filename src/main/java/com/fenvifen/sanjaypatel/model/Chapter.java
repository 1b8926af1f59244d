/*
 * Carries one chapter record that Gson fills from JSON, matching each field to the snake_case key
 * in its @SerializedName annotation rather than to the Java name. Ids, names, order, status and
 * timestamps arrive as strings, while the four content counts are ints, and every getter and
 * setter simply reads or writes its own field with no checks.
 */
package com.fenvifen.sanjaypatel.model;

import com.google.gson.annotations.SerializedName;

public class Chapter{

	@SerializedName("subject_id")
	private String subjectId;

	/**
	 * Held as text, so any sorting on it compares characters: "10" comes before "9" unless the
	 * value is parsed to a number first.
	 */
	@SerializedName("chapter_order")
	private String chapterOrder;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("subject_name")
	private String subjectName;

	@SerializedName("chapter_name")
	private String chapterName;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("chapter_id")
	private String chapterId;

	@SerializedName("chapter_status")
	private String chapterStatus;

	/**
	 * The four counts below are ints, so a chapter whose JSON lacks one of these keys keeps the
	 * default 0 rather than null.
	 */
	@SerializedName("material")
    private int material;

	@SerializedName("books")
    private int books;

    @SerializedName("video")
    private int video;

    @SerializedName("mcq")
    private int mcq;

	public void setSubjectId(String subjectId){
		this.subjectId = subjectId;
	}

	public String getSubjectId(){
		return subjectId;
	}

	public void setChapterOrder(String chapterOrder){
		this.chapterOrder = chapterOrder;
	}

	public String getChapterOrder(){
		return chapterOrder;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setSubjectName(String subjectName){
		this.subjectName = subjectName;
	}

	public String getSubjectName(){
		return subjectName;
	}

	public void setChapterName(String chapterName){
		this.chapterName = chapterName;
	}

	public String getChapterName(){
		return chapterName;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setChapterId(String chapterId){
		this.chapterId = chapterId;
	}

	public String getChapterId(){
		return chapterId;
	}

	public void setChapterStatus(String chapterStatus){
		this.chapterStatus = chapterStatus;
	}

	public String getChapterStatus(){
		return chapterStatus;
	}

    public int getMaterial() {
        return material;
    }

    public void setMaterial(int material) {
        this.material = material;
    }

    public int getBooks() {
        return books;
    }

    public void setBooks(int books) {
        this.books = books;
    }

    public int getVideo() {
        return video;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    public int getMcq() {
        return mcq;
    }

    public void setMcq(int mcq) {
        this.mcq = mcq;
    }

    /**
     * Lists the eight string fields by JSON key; the material, books, video and mcq counts are
     * left out, and a null field prints as the word null.
     */
    @Override
	public String toString(){
		return 
			"Chapter{" +
			"subject_id = '" + subjectId + '\'' + 
			",chapter_order = '" + chapterOrder + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",subject_name = '" + subjectName + '\'' + 
			",chapter_name = '" + chapterName + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",chapter_id = '" + chapterId + '\'' + 
			",chapter_status = '" + chapterStatus + '\'' + 
			"}";
		}
}

package com.fenvifen.sanjaypatel.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;


/**
 * Gson model for one section. Ids, template and type arrive as numeric strings. Two sections are
 * equal when their section id, type and template all match; title and image are ignored.
 */
public class Section{

	@SerializedName("section_id")
	private String sectionId;

	@SerializedName("title")
	private String title;

	@SerializedName("image")
	private String image;

	@SerializedName("template")
	private String template;

	@SerializedName("type")
	private String type;

	public Section(){
	}

	public void setSectionId(String sectionId){
		this.sectionId = sectionId;
	}

	public String getSectionId(){
		return sectionId;
	}

	public String getTitle(){
		return title;
	}

	public String getImage(){
		return image;
	}

	public void setTemplate(String template){
		this.template = template;
	}

	public String getTemplate(){
		return template;
	}

	public String getType(){
		return type;
	}

	@Override
 	public String toString(){
		return 
			"Section{" + 
			"section_id = '" + sectionId + '\'' + 
			",title = '" + title + '\'' + 
			",image = '" + image + '\'' + 
			",template = '" + template + '\'' + 
			",type = '" + type + '\'' + 
			"}";
		}

	/**
	 * Any object that is not a Section, including null, is unequal. A missing (null) section id,
	 * type or template matches only a missing one.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Section) {
			Section section = (Section) obj;
			return Objects.equals(section.sectionId, sectionId) && Objects.equals(section.type, type) && Objects.equals(section.template, template);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(sectionId, type, template);
	}
}

/*
 * Represents one study item parsed by Gson, with ids and names for its section, subject, standard
 * and publication plus a title, order, file name and URL. Several of those fields are typed
 * Object, so their runtime type follows the JSON value. equals and hashCode use only the section,
 * publication and material ids, so in a HashSet two entries sharing those ids collapse into one
 * even when titles or files differ.
 */
package com.fenvifen.sanjaypatel.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class MaterialSection{

    @SerializedName("material_order")
	private String materialOrder;

	/**
	 * Typed Object, so Gson stores whatever the JSON holds: a string stays a String, a number such
	 * as 5 becomes the Double 5.0, and JSON null becomes null.
	 */
	@SerializedName("publication_id")
	private Object publicationId;

	@SerializedName("standard_id")
	private Object standardId;

	@SerializedName("subject_id")
	private String subjectId;

	@SerializedName("publication_name")
	private Object publicationName;

	@SerializedName("section_id")
	private String sectionId;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("material_title")
	private String materialTitle;

	@SerializedName("subject_name")
	private Object subjectName;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("material_id")
	private String materialId;

	@SerializedName("standard_name")
	private Object standardName;

	@SerializedName("material_file")
	private String materialFile;


    /**
     * Declared after the other fields and, like material_order, not printed by toString.
     */
    @SerializedName("material_url")
    private String materialUrl;

    public String getMaterialOrder() {
        return materialOrder;
    }

    public void setMaterialOrder(String materialOrder) {
        this.materialOrder = materialOrder;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public void setPublicationId(Object publicationId){
		this.publicationId = publicationId;
	}

	public Object getPublicationId(){
		return publicationId;
	}

	public void setStandardId(Object standardId){
		this.standardId = standardId;
	}

	public Object getStandardId(){
		return standardId;
	}

	public void setSubjectId(String subjectId){
		this.subjectId = subjectId;
	}

	public String getSubjectId(){
		return subjectId;
	}

	public void setPublicationName(Object publicationName){
		this.publicationName = publicationName;
	}

	public Object getPublicationName(){
		return publicationName;
	}

	public void setSectionId(String sectionId){
		this.sectionId = sectionId;
	}

	public String getSectionId(){
		return sectionId;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setMaterialTitle(String materialTitle){
		this.materialTitle = materialTitle;
	}

	public String getMaterialTitle(){
		return materialTitle;
	}

	public void setSubjectName(Object subjectName){
		this.subjectName = subjectName;
	}

	public Object getSubjectName(){
		return subjectName;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setMaterialId(String materialId){
		this.materialId = materialId;
	}

	public String getMaterialId(){
		return materialId;
	}

	public void setStandardName(Object standardName){
		this.standardName = standardName;
	}

	public Object getStandardName(){
		return standardName;
	}

	public void setMaterialFile(String materialFile){
		this.materialFile = materialFile;
	}

	public String getMaterialFile(){
		return materialFile;
	}

	/**
	 * Lists twelve fields by JSON key; material_order and material_url are omitted.
	 */
	@Override
 	public String toString(){
		return 
			"MaterialSection{" + 
			"publication_id = '" + publicationId + '\'' + 
			",standard_id = '" + standardId + '\'' + 
			",subject_id = '" + subjectId + '\'' + 
			",publication_name = '" + publicationName + '\'' + 
			",section_id = '" + sectionId + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",material_title = '" + materialTitle + '\'' + 
			",subject_name = '" + subjectName + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",material_id = '" + materialId + '\'' + 
			",standard_name = '" + standardName + '\'' + 
			",material_file = '" + materialFile + '\'' + 
			"}";
		}

    /**
     * Because publicationId is an Object, the same id can fail to match across responses: "5" from
     * one and the number 5 (read as 5.0) from another are not equal, so two otherwise identical
     * items stay distinct.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false, and an instance of a
        // subclass also passes this test.
        if (obj instanceof MaterialSection) {
            MaterialSection p = (MaterialSection) obj;
            // A missing (null) id matches only a missing id.
            return ((( Objects.equals(p.sectionId, sectionId) &&  Objects.equals(p.publicationId, publicationId)) && Objects.equals(p.materialId, materialId)));
        }
        return  false;
    }

    /**
     * Hashes exactly the three fields equals compares, so equal objects land in the same HashSet
     * or HashMap bucket; adding a field to one method requires adding it to the other.
     */
    @Override
    public int hashCode() {
        return Objects.hash(sectionId, publicationId, materialId);
    }
}

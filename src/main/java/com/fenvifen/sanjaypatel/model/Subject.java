/*
 * Carries one subject record that Gson builds from JSON, mapping snake_case keys onto fields
 * through SerializedName. The ids and the order value arrive as strings, while section_id and
 * template are unannotated ints. Identity is the triple of subject, publication and standard ids:
 * equals and hashCode both read exactly those three, so instances can be deduplicated in sets or
 * used as map keys whatever their names, photos or timestamps.
 */
package com.fenvifen.sanjaypatel.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Subject {

    @SerializedName("subject_id")
    private String subjectId;

    @SerializedName("publication_id")
    private String publicationId;

    /**
     * Kept as text, so comparing values as strings puts "10" before "9"; parse them first to order
     * numerically.
     */
    @SerializedName("subject_order")
    private String subjectOrder;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("subject_name")
    private String subjectName;

    @SerializedName("standard_id")
    private String standardId;

    public int getTemplate() {
        return template;
    }

    /**
     * Without SerializedName and with package-private access, these are matched under Gson's
     * default naming to keys spelled exactly section_id and template; absent keys leave them 0.
     */
    int section_id;
    int template;

    @SerializedName("subject_status")
    private String subjectStatus;

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("standard_name")
    private String standardName;

    @SerializedName("publication_name")
    private String publicationName;

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setPublicationId(String publicationId) {
        this.publicationId = publicationId;
    }

    public String getPublicationId() {
        return publicationId;
    }

    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }

    public String getStandardId() {
        return standardId;
    }

    public void setPublicationName(String publicationName) {
        this.publicationName = publicationName;
    }

    public String getPublicationName() {
        return publicationName;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectStatus(String subjectStatus) {
        this.subjectStatus = subjectStatus;
    }

    public String getSubjectStatus() {
        return subjectStatus;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    public String getStandardName() {
        return standardName;
    }

    public void setSubjectOrder(String subjectOrder) {
        this.subjectOrder = subjectOrder;
    }

    public String getSubjectOrder() {
        return subjectOrder;
    }

    @SerializedName("subject_photo")
    private String subjectPhoto;

    public void setSubjectPhoto(String subjectPhoto) {
        this.subjectPhoto = subjectPhoto;
    }

    public String getSubjectPhoto() {
        return subjectPhoto;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public int getSection_id() {
        return section_id;
    }

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }

    /**
     * section_id and template are left out of this text.
     */
    @Override
    public String toString() {
        return
                "Subject{" +
                        "subject_id = '" + subjectId + '\'' +
                        ",publication_id = '" + publicationId + '\'' +
                        ",standard_id = '" + standardId + '\'' +
                        ",publication_name = '" + publicationName + '\'' +
                        ",updated_at = '" + updatedAt + '\'' +
                        ",subject_name = '" + subjectName + '\'' +
                        ",subject_status = '" + subjectStatus + '\'' +
                        ",created_at = '" + createdAt + '\'' +
                        ",standard_name = '" + standardName + '\'' +
                        ",subject_order = '" + subjectOrder + '\'' +
                        ",subject_photo = '" + subjectPhoto + '\'' +
                        "}";
    }

    /**
     * Any object that is not a Subject, including null, is unequal. A missing (null) id matches
     * only a missing id.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj instanceof Subject) {
            Subject subject = (Subject) obj;
            // Two subjects with the same three ids are equal even if names or statuses differ: ids
            // 4, 2, 7 on both sides match, while 4, 2, 8 does not.
            return Objects.equals(subject.subjectId, subjectId) && Objects.equals(subject.publicationId, publicationId) && Objects.equals(subject.standardId, standardId);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal subjects always share a hash
        // code and HashSet or HashMap lookups stay consistent; changing an id after insertion
        // would strand the entry.
        return Objects.hash(subjectId, publicationId, standardId);
    }
}

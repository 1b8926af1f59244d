/*
 * Holds one publication read by Gson or built by hand from an id and a name, and orders
 * publications by their integer publication order. compareTo is what Collections.sort or a sorted
 * collection uses, so sorting a list puts lower order values first.
 */
package com.fenvifen.sanjaypatel.model;

import com.google.gson.annotations.SerializedName;

public class Publication implements Comparable<Publication> {

	@SerializedName("publication_id")
	private String publicationId;

	@SerializedName("publication_order")
	private int publicationOrder;

	@SerializedName("publication_name")
	private String publicationName;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("publication_photo")
	private String publicationPhoto;

	/**
	 * Sets only id and name; publicationOrder stays 0, so hand-built items sort alongside any
	 * order-0 entries. Gson does not call this constructor because it takes arguments.
	 */
	public Publication(String id, String name)
	{
		publicationId = id;
		publicationName = name;
	}

	public void setPublicationId(String publicationId){
		this.publicationId = publicationId;
	}

	public String getPublicationId(){
		return publicationId;
	}

	public void setPublicationOrder(int publicationOrder){
		this.publicationOrder = publicationOrder;
	}

	public int getPublicationOrder(){
		return publicationOrder;
	}

	public void setPublicationName(String publicationName){
		this.publicationName = publicationName;
	}

	public String getPublicationName(){
		return publicationName;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setPublicationPhoto(String publicationPhoto){
		this.publicationPhoto = publicationPhoto;
	}

	public String getPublicationPhoto(){
		return publicationPhoto;
	}

	@Override
	public String toString(){
		return 
			"Publication{" + 
			"publication_id = '" + publicationId + '\'' + 
			",publication_order = '" + publicationOrder + '\'' + 
			",publication_name = '" + publicationName + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",publication_photo = '" + publicationPhoto + '\'' + 
			"}";
		}

	/**
	 * Subtracts the orders: for this=2 and p1=5 it returns -3, so this sorts first; equal orders
	 * give 0 and keep their relative place in a stable sort such as Collections.sort. A null
	 * argument throws NullPointerException.
	 */
	@Override
	public int compareTo(Publication p1) {

	 	int otherValue = p1.getPublicationOrder();

        /* For Ascending order*/
		return this.publicationOrder-otherValue;
	}
}

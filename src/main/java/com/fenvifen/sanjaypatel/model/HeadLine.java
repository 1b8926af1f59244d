/*
 * Holds a single headline string that Gson reads from the headline_text key; toString renders it
 * as HeadLine{headline_text = 'text'}.
 */
package com.fenvifen.sanjaypatel.model;

import com.google.gson.annotations.SerializedName;

public class HeadLine{

	@SerializedName("headline_text")
	private String headlineText;

	public void setHeadlineText(String headlineText){
		this.headlineText = headlineText;
	}

	public String getHeadlineText(){
		return headlineText;
	}

	@Override
 	public String toString(){
		return 
			"HeadLine{" + 
			"headline_text = '" + headlineText + '\'' + 
			"}";
		}
}

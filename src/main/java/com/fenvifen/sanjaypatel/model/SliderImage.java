package com.fenvifen.sanjaypatel.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one slider image; sliderPhoto is the file name under the slider uploads folder.
 */
public class SliderImage{

	@SerializedName("slider_photo")
	private String sliderPhoto;

	public String getSliderPhoto(){
		return sliderPhoto;
	}

	@Override
 	public String toString(){
		return 
			"SliderImage{" + 
			"slider_photo = '" + sliderPhoto + '\'' + 
			"}";
		}
}

package com.fenvifen.sanjaypatel.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson envelope of every web API answer: {"status": true|false, "message": "...", "data": [...]}.
 * data stays null when the key is missing.
 */
public class ResponseListBaseModel<T> {

	@SerializedName("status")
	private boolean status;

	@SerializedName("message")
	private String message;

	@SerializedName("data")
	private ArrayList<T> data;

	public boolean isOk(){
		return status;
	}

	public String getMessage(){
		return message;
	}

	public ArrayList<T> getData(){
		return data;
	}

	@Override
 	public String toString(){
		return 
			"ResponseListBaseModel{" + 
			"status = '" + status + '\'' + 
			",message = '" + message + '\'' + 
			",data = '" + data + '\'' + 
			"}";
		}
}

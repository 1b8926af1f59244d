/*
 * Holds one question as Gson fills it from the JSON keys named in each SerializedName: the
 * question text, four option texts and the answer letter. There are getters but no setters, so the
 * code here never changes a question after parsing. toString prints every field under its JSON
 * key, which is useful for logging.
 */
package com.fenvifen.sanjaypatel.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one multiple-choice question with four options. answer is the letter of the
 * right option, "A" to "D".
 */
public class MCQQuestion{

	@SerializedName("question")
	private String question;

	@SerializedName("option_a")
	private String optionA;

	@SerializedName("option_b")
	private String optionB;

	@SerializedName("option_c")
	private String optionC;

	@SerializedName("option_d")
	private String optionD;

	@SerializedName("answer")
	private String answer;

	public String getQuestion(){
		return question;
	}

	public String getOptionA(){
		return optionA;
	}

	public String getOptionB(){
		return optionB;
	}

	public String getOptionC(){
		return optionC;
	}

	public String getOptionD(){
		return optionD;
	}

	public String getAnswer(){
		return answer;
	}

	@Override
 	public String toString(){
		return 
			"MCQQuestion{" + 
			"question = '" + question + '\'' + 
			",option_a = '" + optionA + '\'' + 
			",option_b = '" + optionB + '\'' + 
			",option_c = '" + optionC + '\'' + 
			",option_d = '" + optionD + '\'' + 
			",answer = '" + answer + '\'' + 
			"}";
		}
}

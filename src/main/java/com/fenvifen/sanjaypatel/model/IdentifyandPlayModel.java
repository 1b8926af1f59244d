/*
 * Holds one quiz item read by Gson: a question, four option strings A to D, the answer, a voice
 * value, and the id and name of the kids section it belongs to. Nothing here checks that the
 * answer matches one of the options, and every accessor is a plain field read or write.
 */
package com.fenvifen.sanjaypatel.model;

import com.google.gson.annotations.SerializedName;

public class IdentifyandPlayModel{

	/**
	 * Kept as raw text; any check of a chosen option against it is a string comparison, so case
	 * and spacing must match exactly.
	 */
	@SerializedName("game_answer")
	private String gameAnswer;

	@SerializedName("game_option_a")
	private String gameOptionA;

	@SerializedName("updated_at")
	private String updatedAt;

	@SerializedName("game_option_b")
	private String gameOptionB;

	@SerializedName("game_option_c")
	private String gameOptionC;

	@SerializedName("game_option_d")
	private String gameOptionD;

	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("game_question")
	private String gameQuestion;

	/**
	 * Uses the same kids_main_id key as KidsSection, so the two can be joined on equal id strings.
	 */
	@SerializedName("kids_main_id")
	private String kidsMainId;

	@SerializedName("game_id")
	private String gameId;

	@SerializedName("voice")
	private String voice;

    /**
     * Filled only when the JSON carries kids_main_name; otherwise it stays null.
     */
    @SerializedName("kids_main_name")
    private String kidsMainName;


    public String getKidsMainName() {
        return kidsMainName;
    }

    public void setKidsMainName(String kidsMainName) {
        this.kidsMainName = kidsMainName;
    }


    public void setVoice(String voice){
	    this.voice = voice;
    }

    public String getVoice(){
        return voice;
    }

	public void setGameAnswer(String gameAnswer){
		this.gameAnswer = gameAnswer;
	}

	public String getGameAnswer(){
		return gameAnswer;
	}

	public void setGameOptionA(String gameOptionA){
		this.gameOptionA = gameOptionA;
	}

	public String getGameOptionA(){
		return gameOptionA;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setGameOptionB(String gameOptionB){
		this.gameOptionB = gameOptionB;
	}

	public String getGameOptionB(){
		return gameOptionB;
	}

	public void setGameOptionC(String gameOptionC){
		this.gameOptionC = gameOptionC;
	}

	public String getGameOptionC(){
		return gameOptionC;
	}

	public void setGameOptionD(String gameOptionD){
		this.gameOptionD = gameOptionD;
	}

	public String getGameOptionD(){
		return gameOptionD;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setGameQuestion(String gameQuestion){
		this.gameQuestion = gameQuestion;
	}

	public String getGameQuestion(){
		return gameQuestion;
	}

	public void setKidsMainId(String kidsMainId){
		this.kidsMainId = kidsMainId;
	}

	public String getKidsMainId(){
		return kidsMainId;
	}

	public void setGameId(String gameId){
		this.gameId = gameId;
	}

	public String getGameId(){
		return gameId;
	}

	/**
	 * Starts with voice, then lists the remaining fields by JSON key; kids_main_name is not
	 * printed, and null fields print as null.
	 */
	@Override
 	public String toString(){
		return 
			"IdentifyandPlayModel{" +
            "voice = '" + voice + '\'' +
			",game_answer = '" + gameAnswer + '\'' + 
			",game_option_a = '" + gameOptionA + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",game_option_b = '" + gameOptionB + '\'' + 
			",game_option_c = '" + gameOptionC + '\'' + 
			",game_option_d = '" + gameOptionD + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",game_question = '" + gameQuestion + '\'' + 
			",kids_main_id = '" + kidsMainId + '\'' + 
			",game_id = '" + gameId + '\'' + 
			"}";
		}
}

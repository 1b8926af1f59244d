/*
 * Declares the HTTP API as a Retrofit interface: Retrofit generates an implementation in which
 * each method builds a POST request to a General_data endpoint, with the API key placed in the
 * {key} path segment and any other arguments sent as form fields. Each method returns a Call whose
 * body is decoded into a ResponseListBaseModel wrapping a list of the named model type. Several
 * requests take ids from the level above, such as publication and standard ids for subjects, a
 * subject id for chapters and a chapter id for topics and MCQs.
 */
package com.fenvifen.sanjaypatel.retrofit;

import com.fenvifen.sanjaypatel.model.Chapter;
import com.fenvifen.sanjaypatel.model.HeadLine;
import com.fenvifen.sanjaypatel.model.IdentifyandPlayModel;
import com.fenvifen.sanjaypatel.model.KidsSection;
import com.fenvifen.sanjaypatel.model.KidsSubSection;
import com.fenvifen.sanjaypatel.model.KidsSubsectionDetail;
import com.fenvifen.sanjaypatel.model.MCQQuestion;
import com.fenvifen.sanjaypatel.model.MaterialSection;
import com.fenvifen.sanjaypatel.model.Publication;
import com.fenvifen.sanjaypatel.model.ResponseListBaseModel;
import com.fenvifen.sanjaypatel.model.Section;
import com.fenvifen.sanjaypatel.model.SliderImage;
import com.fenvifen.sanjaypatel.model.SocialMedia;
import com.fenvifen.sanjaypatel.model.Standard;
import com.fenvifen.sanjaypatel.model.Subject;
import com.fenvifen.sanjaypatel.model.Topic;
import com.fenvifen.sanjaypatel.model.WebPage;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface WebService {

    // slider
    @POST("General_data/view_slider/{key}")
    Call<ResponseListBaseModel<SliderImage>> view_slider(@Path("key") String api_key);

    // section
    @POST("General_data/view_sections/{key}")
    @FormUrlEncoded
    Call<ResponseListBaseModel<Section>> view_sections(@Path("key") String api_key, @Field("type") int type);

    /**
     * The int is sent as page_id, and the reply is still decoded as a list wrapper, so callers
     * read the page out of that list.
     */
    @POST("General_data/view_pages/{key}")
    @FormUrlEncoded
    Call<ResponseListBaseModel<WebPage>> view_pages(@Path("key") String api_key, @Field("page_id") int page_id);

    /**
     * Nothing is sent until a returned Call is executed or enqueued, and a Call runs only once, so
     * a retry needs clone(). view_subject_for_section passes its parameter named type as the
     * section_id field, and view_material sends an offset field alongside its four ids.
     */
    @POST("General_data/view_socialmedia/{key}")
    @FormUrlEncoded
    Call<ResponseListBaseModel<SocialMedia>> view_socialmedia(@Path("key") String api_key, @Field("socialmedia_type") int socialmedia_type);

    // headlines
    @POST("General_data/view_headline/{key}")
    Call<ResponseListBaseModel<HeadLine>> view_headline(@Path("key") String api_key);

    // publication
    @POST("General_data/view_publication_by_type/{key}")
    @FormUrlEncoded
    Call<ResponseListBaseModel<Publication>> view_publication(@Path("key") String api_key, @Field("publication_type") int publication_type);

    // standard
    @POST("General_data/view_standard/{key}")
    @FormUrlEncoded
    Call<ResponseListBaseModel<Standard>> view_standard(@Path("key") String api_key, @Field("publication_id") int publication_id);

    // standard for section
    @POST("General_data/view_standard_for_section/{key}")
    @FormUrlEncoded
    Call<ResponseListBaseModel<Standard>> view_standard_for_section(@Path("key") String api_key, @Field("section_id") int section_id);

    // standard all
    @POST("General_data/view_standard_all/{key}")
    Call<ResponseListBaseModel<Standard>> view_standard_all(@Path("key") String api_key);

    // subject
    @POST("General_data/view_subject/{key}")
    @FormUrlEncoded
    Call<ResponseListBaseModel<Subject>> view_subject(@Path("key") String api_key, @Field("publication_id") int publication_id, @Field("standard_id") int standard_id);

    // subject for section
    @POST("General_data/view_subject_for_section_v1/{key}")
    @FormUrlEncoded
    Call<ResponseListBaseModel<Subject>> view_subject_for_section(@Path("key") String api_key, @Field("publication_id") int publication_id, @Field("standard_id") int standard_id, @Field("section_id") int type);

    // chapter
    @POST("General_data/view_chapter/{key}")
    @FormUrlEncoded
    Call<ResponseListBaseModel<Chapter>> view_chapter(@Path("key") String api_key, @Field("subject_id") int subject_id);

    // mcq
    @POST("General_data/view_mcq_questions/{key}")
    @FormUrlEncoded
    Call<ResponseListBaseModel<MCQQuestion>> view_mcq_questions(@Path("key") String api_key, @Field("chapter_id") int chapter_id);

    // topic
    @POST("General_data/view_topic/{key}")
    @FormUrlEncoded
    Call<ResponseListBaseModel<Topic>> view_topic(@Path("key") String api_key, @Field("chapter_id") int chapter_id, @Field("topic_type") int topic_type);

    // material
    @POST("General_data/view_material/{key}")
    @FormUrlEncoded
    Call<ResponseListBaseModel<MaterialSection>> view_material(@Path("key") String api_key, @Field("section_id") int section_id, @Field("publication_id") int publication_id, @Field("standard_id") int standard_id, @Field("subject_id") int subject_id, @Field("offset") int offset);

    // kids section
    @POST("General_data/view_kids_section/{key}")
    Call<ResponseListBaseModel<KidsSection>> view_kids_section(@Path("key") String api_key);

    // kids sub section
    @POST("General_data/view_kids_sub_section/{key}")
    @FormUrlEncoded
    Call<ResponseListBaseModel<KidsSubSection>> view_kids_sub_section(@Path("key") String api_key, @Field("kids_main_id") int kids_main_id);

    // kids subsection detail
    @POST("General_data/view_kids_last_section/{key}")
    @FormUrlEncoded
    Call<ResponseListBaseModel<KidsSubsectionDetail>> view_kids_last_section(@Path("key") String api_key, @Field("kids_sub_id") int kids_sub_id);

    // kids game section
    @POST("General_data/view_kids_game_section/{key}")
    @FormUrlEncoded
    Call<ResponseListBaseModel<IdentifyandPlayModel>> view_kids_game_section(@Path("key") String api_key, @Field("kids_main_id") int kids_main_id, @Field("game_language") int game_language);
}

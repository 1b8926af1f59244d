package com.fenvifen.sanjaypatel;

public final class R {
    private R() {}

    public static final class anim {
        public static final int bottom_to_bottom_three = 2130771980;
        public static final int bottom_to_top = 2130771981;
        public static final int bottom_to_top_one = 2130771982;
        public static final int bottom_to_top_two = 2130771983;
        public static final int correct_answer = 2130771996;
        public static final int fade_animation = 2130772001;
        public static final int marquee = 2130772009;
        public static final int wrong_answer = 2130772012;
        public static final int zoom_in = 2130772013;

        private anim() {}
    }

    public static final class color {
        public static final int bg_color = 2131034144;
        public static final int bg_logo = 2131034145;
        public static final int bg_row_background = 2131034146;
        public static final int black_effective = 2131034147;
        public static final int blue_button = 2131034148;
        public static final int bottom_color_dash = 2131034149;
        public static final int button1_bg = 2131034160;
        public static final int button2_bg = 2131034161;
        public static final int button3_bg = 2131034162;
        public static final int colorAccent = 2131034169;
        public static final int colorAccentDark = 2131034170;
        public static final int colorAccentLight = 2131034171;
        public static final int colorPrimary = 2131034172;
        public static final int colorPrimaryDark = 2131034173;
        public static final int colorPrimaryLight = 2131034174;
        public static final int colorSecondary = 2131034175;
        public static final int dark_grey = 2131034187;
        public static final int font_grey = 2131034207;
        public static final int gray_view = 2131034210;
        public static final int green = 2131034211;
        public static final int green_mcq = 2131034212;
        public static final int grey = 2131034213;
        public static final int grey_button = 2131034214;
        public static final int grey_light = 2131034215;
        public static final int light_grey = 2131034218;
        public static final int light_grey1 = 2131034219;
        public static final int top_color_dash = 2131034283;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099726;
        public static final int activity_vertical_margin = 2131099727;
        public static final int fab_margin = 2131099786;
        public static final int margin_10 = 2131099800;
        public static final int margin_110 = 2131099801;
        public static final int margin_120 = 2131099802;
        public static final int margin_15 = 2131099803;
        public static final int margin_160 = 2131099804;
        public static final int margin_20 = 2131099805;
        public static final int margin_25 = 2131099806;
        public static final int margin_300 = 2131099807;
        public static final int margin_400 = 2131099808;
        public static final int margin_5 = 2131099809;
        public static final int margin_5dp = 2131099810;
        public static final int margin_80 = 2131099811;
        public static final int margin_90 = 2131099812;
        public static final int nav_header_height = 2131099861;
        public static final int nav_header_vertical_spacing = 2131099862;
        public static final int sp11 = 2131099878;
        public static final int sp13 = 2131099879;
        public static final int sp15 = 2131099880;
        public static final int sp16 = 2131099881;
        public static final int sp18 = 2131099882;
        public static final int sp20 = 2131099883;
        public static final int sp25 = 2131099884;

        private dimen() {}
    }

    public static final class drawable {
        public static final int baseline_arrow_back = 2131165281;
        public static final int baseline_arrow_forward = 2131165282;
        public static final int baseline_close = 2131165283;
        public static final int baseline_hearing = 2131165284;
        public static final int baseline_refresh = 2131165285;
        public static final int blue_rounded = 2131165286;
        public static final int card_view_round_corner_background = 2131165295;
        public static final int card_view_round_corner_background_dash = 2131165296;
        public static final int circle_shape = 2131165297;
        public static final int circular_progress_bar = 2131165298;
        public static final int colorprimary_bg = 2131165299;
        public static final int faq = 2131165329;
        public static final int green_rounded = 2131165332;
        public static final int hand = 2131165333;
        public static final int ic_aboutus = 2131165334;
        public static final int ic_add = 2131165335;
        public static final int ic_book = 2131165336;
        public static final int ic_bookmark = 2131165337;
        public static final int ic_bookmark_colored = 2131165338;
        public static final int ic_bookmark_filled = 2131165339;
        public static final int ic_download = 2131165340;
        public static final int ic_download_24 = 2131165341;
        public static final int ic_empty = 2131165342;
        public static final int ic_grammer = 2131165343;
        public static final int ic_home = 2131165344;
        public static final int ic_instagram = 2131165345;
        public static final int ic_launcher_background = 2131165346;
        public static final int ic_launcher_foreground = 2131165347;
        public static final int ic_mail = 2131165348;
        public static final int ic_more_app = 2131165349;
        public static final int ic_options = 2131165353;
        public static final int ic_qr_code = 2131165355;
        public static final int ic_refresh = 2131165356;
        public static final int ic_right_arrow = 2131165357;
        public static final int ic_rounded_bookmark = 2131165358;
        public static final int ic_share = 2131165359;
        public static final int ic_share_toolbar = 2131165360;
        public static final int ic_shield = 2131165361;
        public static final int ic_star = 2131165362;
        public static final int ic_suggestion = 2131165363;
        public static final int ic_telegram = 2131165364;
        public static final int ic_view = 2131165365;
        public static final int ic_whatsapp = 2131165366;
        public static final int ic_youtube = 2131165367;
        public static final int loading = 2131165368;
        public static final int logo = 2131165369;
        public static final int logo_header = 2131165370;
        public static final int orange_rounded = 2131165386;
        public static final int pink_rounded = 2131165387;
        public static final int placeholder_default = 2131165388;
        public static final int rouded_colorprimary = 2131165389;
        public static final int rouded_primary = 2131165390;
        public static final int short_cut_cardview_bg = 2131165391;
        public static final int socialmedia_bg = 2131165392;
        public static final int solid_round = 2131165393;
        public static final int youtube = 2131165396;

        private drawable() {}
    }

    public static final class id {
        public static final int adView = 2131230779;
        public static final int adViewBottom = 2131230780;
        public static final int btnAboutUs = 2131230799;
        public static final int btnCancel = 2131230800;
        public static final int btnEntryFirst = 2131230801;
        public static final int btnEntrySecond = 2131230802;
        public static final int btnEntryThird = 2131230803;
        public static final int btnIdentifyandPlay = 2131230804;
        public static final int btnMCQ = 2131230805;
        public static final int btnMaterial = 2131230806;
        public static final int btnOk = 2131230807;
        public static final int btnPublisher = 2131230808;
        public static final int btnStartAgain = 2131230809;
        public static final int btnSubmit = 2131230810;
        public static final int btnTextBook = 2131230811;
        public static final int btnVideos = 2131230812;
        public static final int btnWatchRead = 2131230813;
        public static final int btnWatchVideo = 2131230814;
        public static final int cardView = 2131230817;
        public static final int cardViewAudioButton = 2131230818;
        public static final int cardViewAvailableStandard = 2131230819;
        public static final int cardViewChildrenSection = 2131230820;
        public static final int cardViewOptionFour = 2131230821;
        public static final int cardViewOptionOne = 2131230822;
        public static final int cardViewOptionThree = 2131230823;
        public static final int cardViewOptionTwo = 2131230824;
        public static final int cardViewRefresh = 2131230825;
        public static final int cardViewStudentSection = 2131230826;
        public static final int cardViewTeachersSection = 2131230827;
        public static final int coordinatorLayout_main = 2131230842;
        public static final int cvAddStandard = 2131230845;
        public static final int cvFirst = 2131230846;
        public static final int cvRowChapterList = 2131230847;
        public static final int cvRowSectionList = 2131230848;
        public static final int cvRowSubjectList = 2131230849;
        public static final int cvSecond = 2131230850;
        public static final int cvTableList = 2131230851;
        public static final int cvThird = 2131230852;
        public static final int download = 2131230865;
        public static final int drawer_layout = 2131230866;
        public static final int home_info = 2131230890;
        public static final int idPDFView = 2131230894;
        public static final int imageView = 2131230897;
        public static final int img = 2131230898;
        public static final int imgAcademicLiterature = 2131230899;
        public static final int imgArrow1 = 2131230900;
        public static final int imgBook = 2131230901;
        public static final int imgBookmark = 2131230902;
        public static final int imgDownload = 2131230903;
        public static final int imgEmpty = 2131230904;
        public static final int imgInstagram = 2131230905;
        public static final int imgNext = 2131230906;
        public static final int imgOptionFirst = 2131230907;
        public static final int imgOptionFour = 2131230908;
        public static final int imgOptionOne = 2131230909;
        public static final int imgOptionSecond = 2131230910;
        public static final int imgOptionThird = 2131230911;
        public static final int imgOptionThree = 2131230912;
        public static final int imgOptionTwo = 2131230913;
        public static final int imgPrevious = 2131230914;
        public static final int imgPublisher = 2131230915;
        public static final int imgSection = 2131230916;
        public static final int imgSocialMedia = 2131230917;
        public static final int imgSubject = 2131230918;
        public static final int imgTeachersSection = 2131230919;
        public static final int imgTelegram = 2131230920;
        public static final int imgTitle = 2131230921;
        public static final int imgTopic = 2131230922;
        public static final int imgView = 2131230923;
        public static final int imgWhatsapp = 2131230924;
        public static final int imgYoutube = 2131230925;
        public static final int llOptions = 2131230939;
        public static final int llPreviousNextButton = 2131230940;
        public static final int llSection = 2131230941;
        public static final int llSubSection = 2131230942;
        public static final int ll_toolbar = 2131230943;
        public static final int llimg = 2131230944;
        public static final int lnrBottom = 2131230945;
        public static final int lnrEmpty = 2131230946;
        public static final int lnrOptionA = 2131230947;
        public static final int lnrOptionB = 2131230948;
        public static final int lnrOptionC = 2131230949;
        public static final int lnrOptionD = 2131230950;
        public static final int lottieAnimationView = 2131230951;
        public static final int materailCardViewFinish = 2131230954;
        public static final int materailCardViewNext = 2131230955;
        public static final int materailCardViewPrevious = 2131230956;
        public static final int nav_aboutus = 2131230964;
        public static final int nav_bookmark = 2131230965;
        public static final int nav_contact_us = 2131230966;
        public static final int nav_credit = 2131230967;
        public static final int nav_faq = 2131230968;
        public static final int nav_more_apps = 2131230969;
        public static final int nav_privacy_policy = 2131230970;
        public static final int nav_rate_us = 2131230971;
        public static final int nav_share = 2131230972;
        public static final int nav_suggestion = 2131230973;
        public static final int nav_view = 2131230974;
        public static final int nestedScrollView = 2131230976;
        public static final int progressBar = 2131230998;
        public static final int progress_circular = 2131230999;
        public static final int recycler = 2131231002;
        public static final int recyclerChildSection = 2131231003;
        public static final int recyclerChildSectionGridView = 2131231004;
        public static final int recyclerPublication = 2131231005;
        public static final int recyclerStandard = 2131231006;
        public static final int refresh = 2131231007;
        public static final int relMain = 2131231008;
        public static final int remove = 2131231009;
        public static final int rlChapter = 2131231015;
        public static final int rlNextPrevious = 2131231016;
        public static final int rlSection = 2131231017;
        public static final int rlSocialmediaList = 2131231018;
        public static final int rlSubject = 2131231019;
        public static final int rlTopic = 2131231020;
        public static final int rvChapter = 2131231021;
        public static final int rvSocialMedia = 2131231022;
        public static final int rvSubject = 2131231023;
        public static final int rvTopic = 2131231024;
        public static final int share = 2131231046;
        public static final int spinnerPublication = 2131231058;
        public static final int spinnerStandard = 2131231059;
        public static final int swipe_refresh = 2131231072;
        public static final int toolbar = 2131231100;
        public static final int tvSocialMedia = 2131231109;
        public static final int txtAnotherTitle = 2131231110;
        public static final int txtAnotherTitles = 2131231111;
        public static final int txtChapter = 2131231112;
        public static final int txtCorrectAnswer = 2131231113;
        public static final int txtCurrentQuestion = 2131231114;
        public static final int txtEmpty = 2131231115;
        public static final int txtMainTitle = 2131231116;
        public static final int txtMarqueue = 2131231117;
        public static final int txtMessage = 2131231118;
        public static final int txtName = 2131231119;
        public static final int txtNextTitle = 2131231120;
        public static final int txtNumber = 2131231121;
        public static final int txtOptionA = 2131231122;
        public static final int txtOptionB = 2131231123;
        public static final int txtOptionC = 2131231124;
        public static final int txtOptionD = 2131231125;
        public static final int txtPreviousTitle = 2131231126;
        public static final int txtProgress = 2131231127;
        public static final int txtPublicationFirst = 2131231128;
        public static final int txtPublicationIdFirst = 2131231129;
        public static final int txtPublicationIdSecond = 2131231130;
        public static final int txtPublicationIdThird = 2131231131;
        public static final int txtPublicationSecond = 2131231132;
        public static final int txtPublicationThird = 2131231133;
        public static final int txtQuestion = 2131231134;
        public static final int txtSection = 2131231135;
        public static final int txtStandardFirst = 2131231136;
        public static final int txtStandardIdFirst = 2131231137;
        public static final int txtStandardIdSecond = 2131231138;
        public static final int txtStandardIdThird = 2131231139;
        public static final int txtStandardSecond = 2131231140;
        public static final int txtStandardThird = 2131231141;
        public static final int txtSubject = 2131231142;
        public static final int txtSubtitle = 2131231143;
        public static final int txtTitle = 2131231144;
        public static final int txtTopicName = 2131231145;
        public static final int txtTotalQuestion = 2131231146;
        public static final int txtbutton = 2131231147;
        public static final int txtheader = 2131231148;
        public static final int viewPagerSlider = 2131231154;
        public static final int viewpagerQuestions = 2131231159;
        public static final int webview = 2131231162;

        private id() {}
    }

    public static final class layout {
        public static final int activity_chapter = 2131427356;
        public static final int activity_child_section = 2131427357;
        public static final int activity_child_section_detailed_grid_view = 2131427358;
        public static final int activity_child_section_detailed_list_view = 2131427359;
        public static final int activity_child_section_list_view = 2131427360;
        public static final int activity_dashboard = 2131427361;
        public static final int activity_finish_mcqactivity = 2131427362;
        public static final int activity_identitfy_and_play = 2131427363;
        public static final int activity_mcqactivity = 2131427364;
        public static final int activity_pdfweb_view = 2131427365;
        public static final int activity_section_detail = 2131427366;
        public static final int activity_social_media_list = 2131427367;
        public static final int activity_splash = 2131427368;
        public static final int activity_standard = 2131427369;
        public static final int activity_subject = 2131427370;
        public static final int activity_table_detailed_screen = 2131427371;
        public static final int activity_table_list = 2131427372;
        public static final int activity_teacher_section = 2131427373;
        public static final int activity_topic = 2131427374;
        public static final int activity_view_pdf = 2131427375;
        public static final int activity_web_view = 2131427376;
        public static final int custom_spinner_items = 2131427381;
        public static final int dialog_add_standard = 2131427396;
        public static final int empty_bookmark = 2131427397;
        public static final int empty_layout = 2131427398;
        public static final int exit_dialog = 2131427399;
        public static final int item_content = 2131427400;
        public static final int item_header = 2131427401;
        public static final int item_loading = 2131427402;
        public static final int nav_header_dashboard = 2131427405;
        public static final int progress_dialog = 2131427422;
        public static final int row_barakhadi_grid = 2131427423;
        public static final int row_chapter_list = 2131427424;
        public static final int row_child_list_view = 2131427425;
        public static final int row_child_section = 2131427426;
        public static final int row_child_section_list = 2131427427;
        public static final int row_main_slider = 2131427428;
        public static final int row_material_list = 2131427429;
        public static final int row_mcq_option = 2131427430;
        public static final int row_publisher = 2131427431;
        public static final int row_section_detail = 2131427432;
        public static final int row_section_list = 2131427433;
        public static final int row_subject_list = 2131427434;
        public static final int row_table_detail = 2131427435;
        public static final int row_table_grid = 2131427436;
        public static final int row_topic_list = 2131427437;
        public static final int socialmedia_list = 2131427441;
        public static final int toolbar_layout = 2131427443;

        private layout() {}
    }

    public static final class menu {
        public static final int activity_dashboard_drawer = 2131492864;
        public static final int menu_info = 2131492865;
        public static final int menu_refresh_home = 2131492866;
        public static final int menu_share = 2131492867;
        public static final int option_menu = 2131492868;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_round = 2131558401;

        private mipmap() {}
    }

    public static final class raw {
        public static final int celebration = 2131623936;
        public static final int right = 2131623940;
        public static final int wrong = 2131623941;

        private raw() {}
    }

    public static final class string {
        public static final int aboutus = 2131689499;
        public static final int academic_literature = 2131689500;
        public static final int add_standard = 2131689501;
        public static final int admob_appid = 2131689502;
        public static final int all_standards = 2131689503;
        public static final int app_name = 2131689505;
        public static final int available_all_standards_message = 2131689507;
        public static final int available_standards = 2131689508;
        public static final int available_standards_message = 2131689509;
        public static final int banner_unit_id = 2131689510;
        public static final int cancel = 2131689512;
        public static final int children_section = 2131689515;
        public static final int close_app_message = 2131689516;
        public static final int com_crashlytics_android_build_id = 2131689517;
        public static final int contact_us = 2131689536;
        public static final int credit = 2131689538;
        public static final int default_web_client_id = 2131689539;
        public static final int entry = 2131689540;
        public static final int faq = 2131689546;
        public static final int gcm_defaultSenderId = 2131689548;
        public static final int google_api_key = 2131689549;
        public static final int google_app_id = 2131689550;
        public static final int google_crash_reporting_api_key = 2131689551;
        public static final int google_storage_bucket = 2131689552;
        public static final int identify_and_play = 2131689554;
        public static final int insta = 2131689555;
        public static final int interstitialAd_unit_id = 2131689556;
        public static final int interstitialAd_unit_id_new = 2131689557;
        public static final int material = 2131689562;
        public static final int mcq = 2131689563;
        public static final int more_apps = 2131689564;
        public static final int msg_no_data = 2131689565;
        public static final int my_standard = 2131689567;
        public static final int navigation_drawer_close = 2131689571;
        public static final int navigation_drawer_open = 2131689572;
        public static final int no_internet_message = 2131689573;
        public static final int ok = 2131689586;
        public static final int pdf = 2131689592;
        public static final int privacy_policy = 2131689596;
        public static final int progress_bar_message = 2131689597;
        public static final int project_id = 2131689598;
        public static final int rate_us = 2131689599;
        public static final int select_publication = 2131689608;
        public static final int select_standard = 2131689609;
        public static final int share = 2131689610;
        public static final int share_text = 2131689611;
        public static final int shatiya = 2131689612;
        public static final int social_media_msg = 2131689613;
        public static final int splash_bottom = 2131689614;
        public static final int student_section = 2131689616;
        public static final int submit = 2131689617;
        public static final int suggestion = 2131689618;
        public static final int teacher_section = 2131689619;
        public static final int teachers_section = 2131689620;
        public static final int telegram_channels = 2131689621;
        public static final int textbook = 2131689622;
        public static final int videos = 2131689623;
        public static final int watch = 2131689624;
        public static final int watch_and_read = 2131689625;
        public static final int watch_video = 2131689626;
        public static final int welcome_splash = 2131689628;
        public static final int whatsapp = 2131689629;
        public static final int words_of_letter = 2131689630;
        public static final int youtube_channels = 2131689631;

        private string() {}
    }

    public static final class style {
        public static final int AlertDialogCustom = 2131755010;
        public static final int AlertDialogCustom_Destructive = 2131755011;
        public static final int AppTheme = 2131755016;
        public static final int AppTheme_AppBarOverlay = 2131755017;
        public static final int AppTheme_NoActionBar = 2131755018;
        public static final int AppTheme_PopupOverlay = 2131755019;
        public static final int AppThemeLight = 2131755020;
        public static final int DestructiveButton = 2131755213;
        public static final int DialogTheme = 2131755215;
        public static final int Line = 2131755216;
        public static final int MyCustomTextAppearance = 2131755217;
        public static final int MySpinnerLook = 2131755218;
        public static final int ProgressBarTheme = 2131755233;
        public static final int SpinnerTheme = 2131755251;
        public static final int Theme_AppCompat_Light_NoActionBar_FullScreen = 2131755356;
        public static final int ToolbarSubtitleAppearance = 2131755408;
        public static final int app_input_style = 2131755531;
        public static final int customSpinnerDialog = 2131755532;
        public static final int spinnerDropDownItemStyle = 2131755533;
        public static final int spinnerItemStyle = 2131755534;

        private style() {}
    }
}

package com.ralbevel.it;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int alert_dialog_bg=0x7f06001b;

    public static int background_color=0x7f06001e;

    public static int base_color=0x7f060023;

    public static int base_color_dark=0x7f060024;

    public static int base_color_light=0x7f060025;

    public static int black=0x7f060026;

    public static int black_=0x7f060027;

    public static int blue_=0x7f060028;

    public static int blue_dark_=0x7f060029;

    public static int button_background_color=0x7f060034;

    public static int button_border_color=0x7f060035;

    public static int button_text_color=0x7f060038;

    public static int check0_bg=0x7f06003f;

    public static int check0_thumb=0x7f060040;

    public static int check1_bg=0x7f060041;

    public static int check1_thumb=0x7f060042;

    public static int close_button=0x7f060043;

    public static int disabled_button_background_color=0x7f060064;

    public static int disabled_button_text_color=0x7f060065;

    public static int dot_color_active=0x7f060066;

    public static int dot_color_inactive=0x7f060067;

    public static int error_color=0x7f060068;

    public static int field_background=0x7f060073;

    public static int filled_button_background_color=0x7f060074;

    public static int filled_button_border_color=0x7f060075;

    public static int filled_button_orange_background_color=0x7f060076;

    public static int filled_button_orange_text_color=0x7f060077;

    public static int filled_button_text_color=0x7f060078;

    public static int filter_bg_color=0x7f060079;

    public static int filter_color=0x7f06007a;

    public static int ic_launcher_background=0x7f06007f;

    public static int item_main_menu_bg=0x7f060080;

    public static int label_color=0x7f060081;

    public static int no_color=0x7f06008e;

    public static int placeholder_color=0x7f060092;

    public static int post_type_bg_color1=0x7f060093;

    public static int post_type_bg_color2=0x7f060094;

    public static int post_type_bg_color3=0x7f060095;

    public static int post_type_bg_color4=0x7f060096;

    public static int post_type_color1=0x7f060097;

    public static int post_type_color2=0x7f060098;

    public static int post_type_color3=0x7f060099;

    public static int post_type_color4=0x7f06009a;

    public static int purple_200=0x7f0600a3;

    public static int purple_500=0x7f0600a4;

    public static int purple_700=0x7f0600a5;

    public static int sourse_bg=0x7f0600ac;

    public static int sourse_color=0x7f0600ad;

    public static int tariff_arrow_bg_color1=0x7f0600b4;

    public static int tariff_arrow_bg_color2=0x7f0600b5;

    public static int tariff_arrow_color1=0x7f0600b6;

    public static int tariff_arrow_color2=0x7f0600b7;

    public static int teal_200=0x7f0600b8;

    public static int teal_700=0x7f0600b9;

    public static int text_color2_def=0x7f0600ba;

    public static int text_color_def=0x7f0600bb;

    public static int text_color_sub_def=0x7f0600bc;

    public static int wawe_0=0x7f0600c1;

    public static int wawe_1=0x7f0600c2;

    public static int white=0x7f0600c3;

    public static int yellow_=0x7f0600c4;
  }

  public static final class dimen {
    private dimen() {}

    public static int auth_top=0x7f070051;

    public static int back_button_size=0x7f070052;

    public static int back_button_start=0x7f070053;

    public static int button_height=0x7f070056;

    public static int button_icon_size=0x7f070057;

    public static int icon_size=0x7f0700a1;

    public static int left_right_padding=0x7f0700a5;

    public static int left_right_padding_max=0x7f0700a6;

    public static int left_right_padding_micro=0x7f0700a7;

    public static int left_right_padding_middle=0x7f0700a8;

    public static int left_right_padding_mini=0x7f0700a9;

    public static int padding_bottom=0x7f0700b9;

    public static int padding_top=0x7f0700ba;

    public static int vertical_spacer=0x7f0700c3;
  }

  public static final class drawable {
    private drawable() {}

    public static int alarm=0x7f080081;

    public static int arrow_down=0x7f080082;

    public static int arrow_up=0x7f080083;

    public static int attention=0x7f080084;

    public static int audio_pulse=0x7f080085;

    public static int bg_loading=0x7f080086;

    public static int brand_1=0x7f080087;

    public static int brand_10=0x7f080088;

    public static int brand_2=0x7f080089;

    public static int brand_3=0x7f08008a;

    public static int brand_4=0x7f08008b;

    public static int brand_5=0x7f08008c;

    public static int brand_6=0x7f08008d;

    public static int brand_7=0x7f08008e;

    public static int brand_8=0x7f08008f;

    public static int brand_9=0x7f080090;

    public static int cat5=0x7f080099;

    public static int facebook=0x7f080113;

    public static int google=0x7f080114;

    public static int history=0x7f080117;

    public static int ic_f__text_image=0x7f080120;

    public static int ic_f__text_sound=0x7f080121;

    public static int ic_f_auth___password_hide=0x7f080122;

    public static int ic_f_auth___password_show=0x7f080123;

    public static int ic_f_auth_apple=0x7f080124;

    public static int ic_f_essay__radiobutton_checked=0x7f080125;

    public static int ic_f_essay__radiobutton_unchecked=0x7f080126;

    public static int ic_f_exam_text_sound__message_bg=0x7f080127;

    public static int ic_f_history__search=0x7f080128;

    public static int ic_f_homeworklist__close=0x7f080129;

    public static int ic_f_main___coin=0x7f08012a;

    public static int ic_f_main__abstracts=0x7f08012b;

    public static int ic_f_main__essay=0x7f08012c;

    public static int ic_f_main__exam=0x7f08012d;

    public static int ic_f_main__hello_message_bg=0x7f08012e;

    public static int ic_f_main__hello_trial_message_bg=0x7f08012f;

    public static int ic_f_main__homework=0x7f080130;

    public static int ic_f_main__rewrite=0x7f080131;

    public static int ic_f_main_subscribe__done=0x7f080132;

    public static int ic_f_main_subscribe__robot=0x7f080133;

    public static int ic_f_splash=0x7f080134;

    public static int ic_f_start_fifth=0x7f080135;

    public static int ic_f_start_fourth=0x7f080136;

    public static int ic_f_start_second=0x7f080137;

    public static int ic_f_start_third=0x7f080138;

    public static int ic_f_summary__task_image=0x7f080139;

    public static int ic_f_summary__task_sound=0x7f08013a;

    public static int ic_f_summary__task_video=0x7f08013b;

    public static int ic_f_wait__robot=0x7f08013c;

    public static int ic_fdialog__wave=0x7f08013d;

    public static int ic_fdialog__wave2=0x7f08013e;

    public static int ic_laucher=0x7f080140;

    public static int ic_launcher_background=0x7f080141;

    public static int ic_launcher_foreground=0x7f080142;

    public static int img_3=0x7f080145;

    public static int img_5=0x7f080146;

    public static int img_focus=0x7f080147;

    public static int img_hard=0x7f080148;

    public static int img_test=0x7f080149;

    public static int menu=0x7f08014a;

    public static int menu_bg=0x7f08014b;

    public static int menu_bg_=0x7f08014c;

    public static int menu_center=0x7f08014d;

    public static int menu_email=0x7f08014e;

    public static int menu_faq=0x7f08014f;

    public static int menu_language=0x7f080150;

    public static int menu_logout=0x7f080151;

    public static int menu_message=0x7f080152;

    public static int menu_password=0x7f080153;

    public static int menu_rate=0x7f080154;

    public static int menu_settings=0x7f080155;

    public static int menu_share=0x7f080156;

    public static int menu_text=0x7f080157;

    public static int not_found=0x7f080161;

    public static int oops=0x7f08016f;

    public static int orange_check=0x7f080170;

    public static int p1=0x7f080171;

    public static int p2=0x7f080172;

    public static int p3=0x7f080173;

    public static int p4=0x7f080174;

    public static int p5=0x7f080175;

    public static int play_off=0x7f080176;

    public static int play_on=0x7f080177;

    public static int play_video=0x7f080178;

    public static int push_logo=0x7f080179;

    public static int red_line=0x7f08017a;

    public static int reg_success=0x7f08017b;

    public static int res_failure=0x7f08017c;

    public static int res_success=0x7f08017d;

    public static int robot1=0x7f08017e;

    public static int robot2=0x7f08017f;

    public static int robot3=0x7f080180;

    public static int robot4=0x7f080181;

    public static int robot5=0x7f080182;

    public static int robot5_selected=0x7f080183;

    public static int robot5_selected2=0x7f080184;

    public static int robot_1=0x7f080185;

    public static int robot_2=0x7f080186;

    public static int robot_3=0x7f080187;

    public static int robot_4=0x7f080188;

    public static int s_audio=0x7f080189;

    public static int s_photo=0x7f08018a;

    public static int s_photos=0x7f08018b;

    public static int s_video=0x7f08018c;

    public static int search=0x7f08018d;

    public static int vi_a_with_menu_bg__robot=0x7f080191;

    public static int vi_f_config_aciv__buytime_png=0x7f080192;

    public static int vi_f_config_parameter_email_confirm_second__backspace__png=0x7f080193;
  }

  public static final class id {
    private id() {}

    public static int cancel=0x7f0a006f;

    public static int cropImageView=0x7f0a0097;

    public static int guideline2=0x7f0a0107;

    public static int ok=0x7f0a0148;
  }

  public static final class layout {
    private layout() {}

    public static int crop_view=0x7f0d0025;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher=0x7f0f0000;

    public static int ic_launcher_foreground=0x7f0f0001;

    public static int ic_launcher_round=0x7f0f0002;
  }

  public static final class raw {
    private raw() {}

    public static int cane_loading=0x7f110001;
  }

  public static final class string {
    private string() {}

    public static int access_audio=0x7f12001b;

    public static int access_camera=0x7f12001c;

    public static int answer=0x7f12001e;

    public static int app_name=0x7f12001f;

    public static int apr=0x7f120020;

    public static int aug=0x7f120021;

    public static int auth_title=0x7f120022;

    public static int auth_write_email=0x7f120023;

    public static int auth_write_password=0x7f120024;

    public static int brand_1=0x7f120025;

    public static int brand_10=0x7f120026;

    public static int brand_2=0x7f120027;

    public static int brand_3=0x7f120028;

    public static int brand_4=0x7f120029;

    public static int brand_5=0x7f12002a;

    public static int brand_6=0x7f12002b;

    public static int brand_7=0x7f12002c;

    public static int brand_8=0x7f12002d;

    public static int brand_9=0x7f12002e;

    public static int bt_back=0x7f12002f;

    public static int bt_cancel=0x7f120030;

    public static int bt_cancel_subscription=0x7f120031;

    public static int bt_close=0x7f120032;

    public static int bt_done=0x7f120033;

    public static int bt_edit=0x7f120034;

    public static int bt_get_answer=0x7f120035;

    public static int bt_get_answered=0x7f120036;

    public static int bt_got_it=0x7f120037;

    public static int bt_log_in=0x7f120038;

    public static int bt_log_out=0x7f120039;

    public static int bt_make_notes=0x7f12003a;

    public static int bt_next=0x7f12003b;

    public static int bt_ok=0x7f12003c;

    public static int bt_reg=0x7f12003d;

    public static int bt_remove=0x7f12003e;

    public static int bt_remove_account=0x7f12003f;

    public static int bt_rewrite=0x7f120040;

    public static int bt_save=0x7f120041;

    public static int bt_send=0x7f120042;

    public static int bt_skip=0x7f120043;

    public static int bt_withdraw=0x7f120044;

    public static int bt_write=0x7f120045;

    public static int can_i_help_you=0x7f12004d;

    public static int choose_audio=0x7f12004e;

    public static int choose_file=0x7f12004f;

    public static int choose_language_detect_title=0x7f120050;

    public static int com_google_firebase_crashlytics_mapping_file_id=0x7f120053;

    public static int complain1=0x7f12007d;

    public static int complain2=0x7f12007e;

    public static int complain3=0x7f12007f;

    public static int complain4=0x7f120080;

    public static int complain5=0x7f120081;

    public static int complain6=0x7f120082;

    public static int complain7=0x7f120083;

    public static int complain_sent=0x7f120084;

    public static int complain_title=0x7f120085;

    public static int days=0x7f120087;

    public static int days_left=0x7f120088;

    public static int days_short=0x7f120089;

    public static int dec=0x7f12008a;

    public static int default_web_client_id=0x7f12008d;

    public static int delete_account_subtitle=0x7f12008e;

    public static int delete_account_title=0x7f12008f;

    public static int delete_account_title2=0x7f120090;

    public static int detected_text_title=0x7f120091;

    public static int edit_email_error_exists=0x7f120093;

    public static int edit_email_name=0x7f120094;

    public static int edit_email_title=0x7f120095;

    public static int edit_exam=0x7f120096;

    public static int edit_password_name=0x7f120097;

    public static int edit_password_title1=0x7f120098;

    public static int edit_password_title2=0x7f120099;

    public static int edit_password_title3=0x7f12009a;

    public static int email_code_enter=0x7f12009b;

    public static int email_code_enter_descr=0x7f12009c;

    public static int email_code_sent=0x7f12009d;

    public static int email_code_sent_descr=0x7f12009e;

    public static int email_incorrect=0x7f12009f;

    public static int email_set_success=0x7f1200a0;

    public static int error_d_born=0x7f1200a1;

    public static int error_email=0x7f1200a2;

    public static int error_fio=0x7f1200a3;

    public static int error_load_photo=0x7f1200a4;

    public static int error_password=0x7f1200a5;

    public static int error_sms_code=0x7f1200a6;

    public static int exam_description_1=0x7f1200a7;

    public static int exam_description_2=0x7f1200a8;

    public static int exam_not_optional_field=0x7f1200a9;

    public static int exam_optional_field=0x7f1200aa;

    public static int exam_title_1=0x7f1200ab;

    public static int exam_title_2=0x7f1200ac;

    public static int faq10_description=0x7f1200e2;

    public static int faq10_title=0x7f1200e3;

    public static int faq1_description=0x7f1200e4;

    public static int faq1_title=0x7f1200e5;

    public static int faq2_description=0x7f1200e6;

    public static int faq2_title=0x7f1200e7;

    public static int faq3_description=0x7f1200e8;

    public static int faq3_title=0x7f1200e9;

    public static int faq4_description=0x7f1200ea;

    public static int faq4_title=0x7f1200eb;

    public static int faq5_description=0x7f1200ec;

    public static int faq5_title=0x7f1200ed;

    public static int faq6_description=0x7f1200ee;

    public static int faq6_title=0x7f1200ef;

    public static int faq7_description=0x7f1200f0;

    public static int faq7_title=0x7f1200f1;

    public static int faq8_description=0x7f1200f2;

    public static int faq8_title=0x7f1200f3;

    public static int faq9_description=0x7f1200f4;

    public static int faq9_title=0x7f1200f5;

    public static int fb_app_id=0x7f1200f6;

    public static int fb_authority=0x7f1200f7;

    public static int fb_client_token=0x7f1200f8;

    public static int fb_login_protocol_scheme=0x7f1200f9;

    public static int feb=0x7f1200fb;

    public static int filter_1=0x7f1200fc;

    public static int filter_10=0x7f1200fd;

    public static int filter_11=0x7f1200fe;

    public static int filter_12=0x7f1200ff;

    public static int filter_2=0x7f120100;

    public static int filter_3=0x7f120101;

    public static int filter_4=0x7f120102;

    public static int filter_5=0x7f120103;

    public static int filter_6=0x7f120104;

    public static int filter_7=0x7f120105;

    public static int filter_8=0x7f120106;

    public static int filter_9=0x7f120107;

    public static int forget_password=0x7f120108;

    public static int gcm_defaultSenderId=0x7f120109;

    public static int google_api_key=0x7f12010a;

    public static int google_app_id=0x7f12010b;

    public static int google_client_id_for_web_app=0x7f12010c;

    public static int google_client_secret_for_web_app=0x7f12010d;

    public static int google_crash_reporting_api_key=0x7f12010e;

    public static int google_storage_bucket=0x7f12010f;

    public static int hello=0x7f120110;

    public static int hint_country=0x7f120111;

    public static int hint_d_born=0x7f120112;

    public static int hint_enter_email=0x7f120113;

    public static int hint_enter_fio=0x7f120114;

    public static int hint_enter_message=0x7f120115;

    public static int hint_feedback=0x7f120116;

    public static int history_title=0x7f120117;

    public static int image_path=0x7f12011d;

    public static int image_path_def=0x7f12011e;

    public static int image_path_lg=0x7f12011f;

    public static int image_path_md=0x7f120120;

    public static int image_path_sm=0x7f120121;

    public static int image_path_xs=0x7f120122;

    public static int in_month=0x7f120123;

    public static int in_year=0x7f120125;

    public static int incorrect_link=0x7f120126;

    public static int incorrect_password=0x7f120127;

    public static int input_hint_essay=0x7f120129;

    public static int input_hint_homework=0x7f12012a;

    public static int input_hint_rewrite=0x7f12012b;

    public static int input_title_essay=0x7f12012c;

    public static int input_title_homework=0x7f12012d;

    public static int input_title_rewrite=0x7f12012e;

    public static int ios_id=0x7f12012f;

    public static int ios_package=0x7f120130;

    public static int ios_version=0x7f120131;

    public static int jan=0x7f120132;

    public static int jul=0x7f120133;

    public static int jun=0x7f120134;

    public static int lenght_title=0x7f120135;

    public static int load_photo_type1=0x7f120136;

    public static int load_photo_type2=0x7f120137;

    public static int load_photo_type3=0x7f120138;

    public static int log_in_title=0x7f120139;

    public static int mar=0x7f120173;

    public static int may=0x7f120174;

    public static int menu_email=0x7f120175;

    public static int menu_faq=0x7f120176;

    public static int menu_language=0x7f120177;

    public static int menu_logout=0x7f120178;

    public static int menu_message=0x7f120179;

    public static int menu_password=0x7f12017a;

    public static int menu_politic=0x7f12017b;

    public static int menu_rate=0x7f12017c;

    public static int menu_setting=0x7f12017d;

    public static int menu_share=0x7f12017e;

    public static int month_subscription=0x7f120180;

    public static int new_password_sent=0x7f120182;

    public static int no_found=0x7f120183;

    public static int nov=0x7f120185;

    public static int oct=0x7f120186;

    public static int pager1_description=0x7f120187;

    public static int pager1_title=0x7f120188;

    public static int pager2_description=0x7f120189;

    public static int pager2_title=0x7f12018a;

    public static int pager3_description=0x7f12018b;

    public static int pager3_title=0x7f12018c;

    public static int pager4_description=0x7f12018d;

    public static int pager4_title=0x7f12018e;

    public static int pager5_description=0x7f12018f;

    public static int pager5_title=0x7f120190;

    public static int password_set_success=0x7f120191;

    public static int plus1=0x7f120195;

    public static int plus2=0x7f120196;

    public static int plus3=0x7f120197;

    public static int premium=0x7f120198;

    public static int process_audio=0x7f120199;

    public static int process_video=0x7f12019a;

    public static int project_id=0x7f12019b;

    public static int push_channel_def=0x7f12019c;

    public static int push_topic=0x7f12019d;

    public static int record_sending_title=0x7f1201a0;

    public static int record_title=0x7f1201a1;

    public static int recovery_password_title=0x7f1201a2;

    public static int recovery_title=0x7f1201a3;

    public static int reg_email_approve_title=0x7f1201a4;

    public static int reg_email_fail_title=0x7f1201a5;

    public static int reg_make_password=0x7f1201a6;

    public static int reg_repeat_password=0x7f1201a7;

    public static int reg_success_description=0x7f1201a8;

    public static int reg_success_title=0x7f1201a9;

    public static int reg_write_email=0x7f1201aa;

    public static int registration_title=0x7f1201ab;

    public static int remove_photo=0x7f1201ac;

    public static int review_button=0x7f1201ad;

    public static int review_title1=0x7f1201ae;

    public static int review_title2=0x7f1201af;

    public static int review_title3=0x7f1201b0;

    public static int rewrite_title=0x7f1201b1;

    public static int s_audio=0x7f1201b2;

    public static int s_photo=0x7f1201b3;

    public static int s_video=0x7f1201b4;

    public static int search_placeholder=0x7f1201b6;

    public static int sep=0x7f1201b8;

    public static int sharing=0x7f1201b9;

    public static int sourse_description=0x7f1201ba;

    public static int sourse_title=0x7f1201bb;

    public static int style_title=0x7f1201c0;

    public static int subject_title=0x7f1201c1;

    public static int subscribe_title=0x7f1201c2;

    public static int subscription=0x7f1201c3;

    public static int subscriptions_conditions_description=0x7f1201c4;

    public static int subscriptions_conditions_title=0x7f1201c5;

    public static int support_email_hint=0x7f1201c6;

    public static int support_message=0x7f1201c7;

    public static int support_title_success=0x7f1201c8;

    public static int support_topic=0x7f1201c9;

    public static int table_menu1=0x7f1201cc;

    public static int table_menu2=0x7f1201cd;

    public static int table_menu3=0x7f1201ce;

    public static int table_menu4=0x7f1201cf;

    public static int table_menu5=0x7f1201d0;

    public static int task_language=0x7f1201d1;

    public static int task_title=0x7f1201d2;

    public static int task_video=0x7f1201d3;

    public static int text_title=0x7f1201d5;

    public static int trial_version=0x7f1201d8;

    public static int trial_version2=0x7f1201d9;

    public static int trial_version3=0x7f1201da;

    public static int version_title=0x7f1201db;

    public static int video_path_previe=0x7f1201dc;

    public static int words=0x7f1201dd;

    public static int write_text=0x7f1201de;

    public static int years_subscription=0x7f1201df;

    public static int yesterday=0x7f1201e0;
  }

  public static final class style {
    private style() {}

    public static int Theme_RalbeVel=0x7f130130;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules=0x7f150001;

    public static int data_extraction_rules=0x7f150003;

    public static int path_provider=0x7f150006;

    public static int remote_config_defaults=0x7f150007;
  }
}

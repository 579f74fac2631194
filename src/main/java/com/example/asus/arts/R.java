package com.example.asus.arts;

public final class R {
  public static final class anim {
    public static final int left_in=0x7f050000;
    public static final int left_out=0x7f050001;
    public static final int push_up_in=0x7f050002;
    public static final int push_up_out=0x7f050003;
    public static final int right_in=0x7f050004;
    public static final int right_out=0x7f050005;
    public static final int slide_in_from_bottom=0x7f050006;
    public static final int slide_in_from_top=0x7f050007;
    public static final int slide_out_to_bottom=0x7f050008;
    public static final int slide_out_to_top=0x7f050009;
  }
  public static final class animator {
    public static final int scale_with_alpha=0x7f060000;
  }
  public static final class array {
    public static final int plantes=0x7f0b0000;
    public static final int plantes1=0x7f0b0001;
    public static final int plantes2=0x7f0b0002;
    public static final int releasespinner=0x7f0b0003;
    public static final int releasespinner1=0x7f0b0004;
    public static final int releasespinner2=0x7f0b0005;
    public static final int spacespinner=0x7f0b0006;
  }
  public static final class attr {
    public static final int actualImageScaleType=0x7f01000b;
    public static final int backgroundImage=0x7f01000c;
    public static final int border_inside_color=0x7f01002c;
    public static final int border_outside_color=0x7f01002d;
    public static final int border_thickness=0x7f01002b;
    public static final int ci_animator=0x7f010031;
    public static final int ci_animator_reverse=0x7f010032;
    public static final int ci_drawable=0x7f010033;
    public static final int ci_drawable_unselected=0x7f010034;
    public static final int ci_height=0x7f01002f;
    public static final int ci_margin=0x7f010030;
    public static final int ci_width=0x7f01002e;
    public static final int fadeDuration=0x7f010000;
    public static final int failureImage=0x7f010006;
    public static final int failureImageScaleType=0x7f010007;
    public static final int overlayImage=0x7f01000d;
    public static final int placeholderImage=0x7f010002;
    public static final int placeholderImageScaleType=0x7f010003;
    public static final int pressedStateOverlayImage=0x7f01000e;
    public static final int progressBarAutoRotateInterval=0x7f01000a;
    public static final int progressBarImage=0x7f010008;
    public static final int progressBarImageScaleType=0x7f010009;
    public static final int ptrAdapterViewBackground=0x7f010028;
    public static final int ptrAnimationStyle=0x7f010024;
    public static final int ptrDrawable=0x7f01001e;
    public static final int ptrDrawableBottom=0x7f01002a;
    public static final int ptrDrawableEnd=0x7f010020;
    public static final int ptrDrawableStart=0x7f01001f;
    public static final int ptrDrawableTop=0x7f010029;
    public static final int ptrHeaderBackground=0x7f010019;
    public static final int ptrHeaderSubTextColor=0x7f01001b;
    public static final int ptrHeaderTextAppearance=0x7f010022;
    public static final int ptrHeaderTextColor=0x7f01001a;
    public static final int ptrListViewExtrasEnabled=0x7f010026;
    public static final int ptrMode=0x7f01001c;
    public static final int ptrOverScroll=0x7f010021;
    public static final int ptrRefreshableViewBackground=0x7f010018;
    public static final int ptrRotateDrawableWhilePulling=0x7f010027;
    public static final int ptrScrollingWhileRefreshingEnabled=0x7f010025;
    public static final int ptrShowIndicator=0x7f01001d;
    public static final int ptrSubHeaderTextAppearance=0x7f010023;
    public static final int retryImage=0x7f010004;
    public static final int retryImageScaleType=0x7f010005;
    public static final int roundAsCircle=0x7f01000f;
    public static final int roundBottomLeft=0x7f010014;
    public static final int roundBottomRight=0x7f010013;
    public static final int roundTopLeft=0x7f010011;
    public static final int roundTopRight=0x7f010012;
    public static final int roundWithOverlayColor=0x7f010015;
    public static final int roundedCornerRadius=0x7f010010;
    public static final int roundingBorderColor=0x7f010017;
    public static final int roundingBorderWidth=0x7f010016;
    public static final int viewAspectRatio=0x7f010001;
  }
  public static final class color {
    public static final int bg_color=0x7f0c0009;
    public static final int bule_overlay=0x7f0c000c;
    public static final int colorAccent=0x7f0c0002;
    public static final int colorPrimary=0x7f0c0000;
    public static final int colorPrimaryDark=0x7f0c0001;
    public static final int item_trends_small=0x7f0c0003;
    public static final int none_color=0x7f0c000b;
    public static final int possible_result_points=0x7f0c0008;
    public static final int rel_textcolor=0x7f0c000a;
    public static final int result_view=0x7f0c0006;
    public static final int text_color_000=0x7f0c0005;
    public static final int transparent=0x7f0c000d;
    public static final int view_color=0x7f0c0004;
    public static final int viewfinder_mask=0x7f0c0007;
    public static final int writedetailtextc=0x7f0c000e;
  }
  public static final class dimen {
    public static final int activity_horizontal_margin=0x7f090006;
    public static final int activity_vertical_margin=0x7f090007;
    public static final int edit1=0x7f090015;
    public static final int editheight=0x7f09001a;
    public static final int editpadd=0x7f090016;
    public static final int header_footer_internal_padding=0x7f090005;
    public static final int header_footer_left_right_padding=0x7f090003;
    public static final int header_footer_top_bottom_padding=0x7f090004;
    public static final int headheight=0x7f09000c;
    public static final int headimgheight=0x7f090020;
    public static final int headtextsize=0x7f09000e;
    public static final int imgbtn_height=0x7f090013;
    public static final int indicator_corner_radius=0x7f090001;
    public static final int indicator_internal_padding=0x7f090002;
    public static final int indicator_right_padding=0x7f090000;
    public static final int mainRadio_height=0x7f090008;
    public static final int mainRadio_textSize=0x7f09000a;
    public static final int mainRadio_width=0x7f090009;
    public static final int margin16=0x7f09000d;
    public static final int marginbot=0x7f090017;
    public static final int marginrig=0x7f090018;
    public static final int pd2_textsize=0x7f09001b;
    public static final int pd2_topbtopadding=0x7f09001e;
    public static final int rel_margin=0x7f09001f;
    public static final int rel_textsize1=0x7f09001c;
    public static final int rel_textsize2=0x7f09001d;
    public static final int setheight=0x7f090023;
    public static final int settextsize=0x7f090024;
    public static final int tabhost_text1=0x7f090011;
    public static final int tabhost_text2=0x7f090012;
    public static final int td_margin=0x7f090010;
    public static final int text1=0x7f090019;
    public static final int trendsitem_textSize=0x7f09000b;
    public static final int viewheight=0x7f09000f;
    public static final int viewmargin_rl=0x7f090021;
    public static final int wd_view=0x7f090014;
    public static final int writedetailText=0x7f090022;
  }
  public static final class drawable {
    public static final int add=0x7f020000;
    public static final int arrow=0x7f020001;
    public static final int back=0x7f020002;
    public static final int bg=0x7f020003;
    public static final int bg_checkbox=0x7f020004;
    public static final int bg_checkbox_green=0x7f020005;
    public static final int bg_edittext=0x7f020006;
    public static final int bg_image=0x7f020007;
    public static final int bg_radio_false=0x7f020008;
    public static final int bg_radio_true=0x7f020009;
    public static final int bgclick_corner90=0x7f02000a;
    public static final int bot=0x7f02000b;
    public static final int botin=0x7f02000c;
    public static final int btn_default90=0x7f02000d;
    public static final int btn_press90=0x7f02000e;
    public static final int checkselect=0x7f02000f;
    public static final int comment=0x7f020010;
    public static final int cursor=0x7f020011;
    public static final int default_indicator_arrow=0x7f020012;
    public static final int default_indicator_rotate=0x7f020013;
    public static final int dialogbackgroud=0x7f020014;
    public static final int editor=0x7f020015;
    public static final int editshape=0x7f020016;
    public static final int editshape1=0x7f020017;
    public static final int edittext=0x7f020018;
    public static final int good=0x7f020019;
    public static final int head=0x7f02001a;
    public static final int ic_launcher=0x7f02001b;
    public static final int icon=0x7f02001c;
    public static final int icon_close=0x7f02001d;
    public static final int icon_collect=0x7f02001e;
    public static final int icon_del=0x7f02001f;
    public static final int icon_ercode=0x7f020020;
    public static final int icon_getcollect=0x7f020021;
    public static final int icon_getercod=0x7f020022;
    public static final int icon_getgood=0x7f020023;
    public static final int icon_good=0x7f020024;
    public static final int icon_head=0x7f020025;
    public static final int icon_mine=0x7f020026;
    public static final int icon_pleaseme=0x7f020027;
    public static final int icon_pleasemeff=0x7f020028;
    public static final int icon_settrendgood=0x7f020029;
    public static final int icon_share=0x7f02002a;
    public static final int icon_show=0x7f02002b;
    public static final int icon_talk=0x7f02002c;
    public static final int icon_top=0x7f02002d;
    public static final int icon_trendgood=0x7f02002e;
    public static final int imgbg=0x7f02002f;
    public static final int imgbgfail=0x7f020030;
    public static final int indeedbtn=0x7f020031;
    public static final int indeedbtn_default=0x7f020032;
    public static final int indeedbtn_pressed=0x7f020033;
    public static final int indicator_bg_bottom=0x7f020034;
    public static final int indicator_bg_top=0x7f020035;
    public static final int left=0x7f020036;
    public static final int loadbg=0x7f020037;
    public static final int loadbg1=0x7f020038;
    public static final int login0=0x7f020039;
    public static final int login1=0x7f02003a;
    public static final int login2=0x7f02003b;
    public static final int login3=0x7f02003c;
    public static final int login4=0x7f02003d;
    public static final int login5=0x7f02003e;
    public static final int login6=0x7f02003f;
    public static final int login7=0x7f020040;
    public static final int login8=0x7f020041;
    public static final int logo=0x7f020042;
    public static final int main_headpic=0x7f020043;
    public static final int main_radio_bg=0x7f020044;
    public static final int main_radio_bg1=0x7f020045;
    public static final int maintab_toolbar_bg=0x7f020046;
    public static final int mess1=0x7f020047;
    public static final int mess1fff=0x7f020048;
    public static final int mess1red=0x7f020049;
    public static final int mess2=0x7f02004a;
    public static final int mess2fff=0x7f02004b;
    public static final int mess3=0x7f02004c;
    public static final int mess3fff=0x7f02004d;
    public static final int mess3ye=0x7f02004e;
    public static final int mess4=0x7f02004f;
    public static final int mess4fff=0x7f020050;
    public static final int mm_contact_title=0x7f020051;
    public static final int mm_listitem_normal=0x7f020052;
    public static final int mm_listitem_pressed=0x7f020053;
    public static final int mm_listitem_simple=0x7f020054;
    public static final int mm_title_btn_normal=0x7f020055;
    public static final int mm_title_btn_pressed=0x7f020056;
    public static final int pic1=0x7f020057;
    public static final int pic2=0x7f020058;
    public static final int pic3=0x7f020059;
    public static final int pic4=0x7f02005a;
    public static final int pic5=0x7f02005b;
    public static final int pic6=0x7f02005c;
    public static final int pic7=0x7f02005d;
    public static final int pic8=0x7f02005e;
    public static final int picload=0x7f02005f;
    public static final int please1=0x7f020060;
    public static final int please2=0x7f020061;
    public static final int please3=0x7f020062;
    public static final int please3red=0x7f020063;
    public static final int please4=0x7f020064;
    public static final int please5=0x7f020065;
    public static final int please6=0x7f020066;
    public static final int please7=0x7f020067;
    public static final int pubcontent=0x7f020068;
    public static final int pubneed=0x7f020069;
    public static final int redpoint=0x7f02006a;
    public static final int rel1=0x7f02006b;
    public static final int rel2=0x7f02006c;
    public static final int rig=0x7f02006d;
    public static final int scroll_bar_search_icon=0x7f02006e;
    public static final int scrollbar_bg=0x7f02006f;
    public static final int search_bar_bg=0x7f020070;
    public static final int search_bar_edit_bg=0x7f020071;
    public static final int search_bar_edit_normal=0x7f020072;
    public static final int search_bar_edit_pressed=0x7f020073;
    public static final int search_bar_icon_normal=0x7f020074;
    public static final int selector_tab_background=0x7f020075;
    public static final int set1=0x7f020076;
    public static final int set10=0x7f020077;
    public static final int set11=0x7f020078;
    public static final int set12=0x7f020079;
    public static final int set13=0x7f02007a;
    public static final int set14=0x7f02007b;
    public static final int set15=0x7f02007c;
    public static final int set2=0x7f02007d;
    public static final int set3=0x7f02007e;
    public static final int set4=0x7f02007f;
    public static final int set5=0x7f020080;
    public static final int set6=0x7f020081;
    public static final int set7=0x7f020082;
    public static final int set8=0x7f020083;
    public static final int set9=0x7f020084;
    public static final int show_head_toast_bg=0x7f020085;
    public static final int ssdk_auth_title_back=0x7f020086;
    public static final int ssdk_back_arr=0x7f020087;
    public static final int ssdk_logo=0x7f020088;
    public static final int ssdk_oks_classic_alipay=0x7f020089;
    public static final int ssdk_oks_classic_bluetooth=0x7f02008a;
    public static final int ssdk_oks_classic_check_checked=0x7f02008b;
    public static final int ssdk_oks_classic_check_default=0x7f02008c;
    public static final int ssdk_oks_classic_douban=0x7f02008d;
    public static final int ssdk_oks_classic_dropbox=0x7f02008e;
    public static final int ssdk_oks_classic_email=0x7f02008f;
    public static final int ssdk_oks_classic_evernote=0x7f020090;
    public static final int ssdk_oks_classic_facebook=0x7f020091;
    public static final int ssdk_oks_classic_facebookmessenger=0x7f020092;
    public static final int ssdk_oks_classic_flickr=0x7f020093;
    public static final int ssdk_oks_classic_foursquare=0x7f020094;
    public static final int ssdk_oks_classic_googleplus=0x7f020095;
    public static final int ssdk_oks_classic_instagram=0x7f020096;
    public static final int ssdk_oks_classic_instapaper=0x7f020097;
    public static final int ssdk_oks_classic_kaixin=0x7f020098;
    public static final int ssdk_oks_classic_kakaostory=0x7f020099;
    public static final int ssdk_oks_classic_kakaotalk=0x7f02009a;
    public static final int ssdk_oks_classic_laiwang=0x7f02009b;
    public static final int ssdk_oks_classic_laiwangmoments=0x7f02009c;
    public static final int ssdk_oks_classic_line=0x7f02009d;
    public static final int ssdk_oks_classic_linkedin=0x7f02009e;
    public static final int ssdk_oks_classic_mingdao=0x7f02009f;
    public static final int ssdk_oks_classic_pinterest=0x7f0200a0;
    public static final int ssdk_oks_classic_platform_cell_back=0x7f0200a1;
    public static final int ssdk_oks_classic_platfrom_cell_back_nor=0x7f0200c2;
    public static final int ssdk_oks_classic_platfrom_cell_back_sel=0x7f0200c3;
    public static final int ssdk_oks_classic_pocket=0x7f0200a2;
    public static final int ssdk_oks_classic_progressbar=0x7f0200a3;
    public static final int ssdk_oks_classic_qq=0x7f0200a4;
    public static final int ssdk_oks_classic_qzone=0x7f0200a5;
    public static final int ssdk_oks_classic_renren=0x7f0200a6;
    public static final int ssdk_oks_classic_shortmessage=0x7f0200a7;
    public static final int ssdk_oks_classic_sinaweibo=0x7f0200a8;
    public static final int ssdk_oks_classic_tencentweibo=0x7f0200a9;
    public static final int ssdk_oks_classic_tumblr=0x7f0200aa;
    public static final int ssdk_oks_classic_twitter=0x7f0200ab;
    public static final int ssdk_oks_classic_vkontakte=0x7f0200ac;
    public static final int ssdk_oks_classic_wechat=0x7f0200ad;
    public static final int ssdk_oks_classic_wechatfavorite=0x7f0200ae;
    public static final int ssdk_oks_classic_wechatmoments=0x7f0200af;
    public static final int ssdk_oks_classic_whatsapp=0x7f0200b0;
    public static final int ssdk_oks_classic_yixin=0x7f0200b1;
    public static final int ssdk_oks_classic_yixinmoments=0x7f0200b2;
    public static final int ssdk_oks_classic_youdao=0x7f0200b3;
    public static final int ssdk_oks_ptr_ptr=0x7f0200b4;
    public static final int ssdk_title_div=0x7f0200b5;
    public static final int tips_bg=0x7f0200b6;
    public static final int title_btn_right=0x7f0200b7;
    public static final int title_function_bg=0x7f0200b8;
    public static final int toast_down=0x7f0200b9;
    public static final int toast_no=0x7f0200ba;
    public static final int toast_ok=0x7f0200bb;
    public static final int top=0x7f0200bc;
    public static final int trends=0x7f0200bd;
    public static final int trendscheck=0x7f0200be;
    public static final int white_radius=0x7f0200bf;
    public static final int whiteimg=0x7f0200c0;
    public static final int write=0x7f0200c1;
  }
  public static final class id {
    public static final int about_btnback=0x7f080024;
    public static final int about_image=0x7f080025;
    public static final int about_text=0x7f080026;
    public static final int about_text1=0x7f080027;
    public static final int about_version_code=0x7f080021;
    public static final int action_listView=0x7f0800e9;
    public static final int action_settings=0x7f0801b0;
    public static final int actioncommenttime=0x7f08012e;
    public static final int actionimg=0x7f080129;
    public static final int actionname=0x7f08012c;
    public static final int actionprisetime=0x7f08012f;
    public static final int actiontime=0x7f08012d;
    public static final int actiontitle=0x7f08012a;
    public static final int alter_btnback=0x7f0800a0;
    public static final int arrow=0x7f080193;
    public static final int as_btnback=0x7f080063;
    public static final int as_listview=0x7f080064;
    public static final int auto_focus=0x7f080015;
    public static final int both=0x7f08000c;
    public static final int btn_ercode=0x7f0800fb;
    public static final int btn_qq=0x7f080175;
    public static final int btn_see=0x7f0800f9;
    public static final int btn_weibo=0x7f080176;
    public static final int btn_weixin=0x7f080177;
    public static final int button1=0x7f08016a;
    public static final int button2=0x7f08016b;
    public static final int button3=0x7f08016e;
    public static final int button_back=0x7f0800af;
    public static final int catalog=0x7f080125;
    public static final int center=0x7f080005;
    public static final int centerCrop=0x7f080007;
    public static final int centerInside=0x7f080006;
    public static final int checkBox1=0x7f080124;
    public static final int cm_btnback=0x7f08003d;
    public static final int cm_listview=0x7f08003e;
    public static final int cmd_btnback=0x7f080038;
    public static final int cmd_edittext=0x7f08003b;
    public static final int cmd_listview=0x7f080039;
    public static final int cmd_send=0x7f08003c;
    public static final int cmd_top=0x7f080037;
    public static final int col_gridview=0x7f0800f8;
    public static final int col_trends_listview=0x7f0800f7;
    public static final int collect_btnback=0x7f08003f;
    public static final int collectradiogroup=0x7f080040;
    public static final int collecttrend=0x7f080041;
    public static final int collectviewPager=0x7f080043;
    public static final int collectwrite=0x7f080042;
    public static final int collpop_delect=0x7f0800e3;
    public static final int comment_edittext=0x7f0801a6;
    public static final int comment_listview=0x7f0801a5;
    public static final int comment_send=0x7f0801a7;
    public static final int comment_uncom=0x7f0801a3;
    public static final int decode=0x7f080016;
    public static final int decode_failed=0x7f080017;
    public static final int decode_succeeded=0x7f080018;
    public static final int del_no=0x7f080114;
    public static final int del_yes=0x7f080113;
    public static final int description=0x7f080195;
    public static final int diaoke_gridview=0x7f0800f2;
    public static final int disabled=0x7f080009;
    public static final int editText1=0x7f08011c;
    public static final int edit_delect=0x7f0800e8;
    public static final int edit_no=0x7f080117;
    public static final int edit_settop=0x7f0800e7;
    public static final int edit_yes=0x7f080116;
    public static final int eg=0x7f080033;
    public static final int encode_failed=0x7f080019;
    public static final int encode_succeeded=0x7f08001a;
    public static final int er_btnback=0x7f080044;
    public static final int er_codeimg=0x7f080045;
    public static final int ercname=0x7f080173;
    public static final int f04_fans=0x7f08010a;
    public static final int f04_fansnum=0x7f08010b;
    public static final int f04_see=0x7f08010c;
    public static final int f04_seenum=0x7f08010d;
    public static final int f04_sendtrends=0x7f080110;
    public static final int f04_sendwrite=0x7f080111;
    public static final int fb_btnback=0x7f080046;
    public static final int fb_edit=0x7f080047;
    public static final int fb_pub=0x7f080048;
    public static final int fd_edittext=0x7f080115;
    public static final int filecount_textview=0x7f08011f;
    public static final int filename_textview=0x7f08011e;
    public static final int filephoto_imgview=0x7f08011d;
    public static final int fitCenter=0x7f080003;
    public static final int fitEnd=0x7f080004;
    public static final int fitStart=0x7f080002;
    public static final int fitXY=0x7f080001;
    public static final int fl_inner=0x7f08019b;
    public static final int flip=0x7f080011;
    public static final int focusCrop=0x7f080008;
    public static final int follow=0x7f080049;
    public static final int fr01_seename=0x7f0800fa;
    public static final int frag02_diaoke=0x7f080106;
    public static final int frag02_guohua=0x7f080104;
    public static final int frag02_lanmu=0x7f080102;
    public static final int frag02_shufa=0x7f080103;
    public static final int frag02_viewPager=0x7f080108;
    public static final int frag02_youhua=0x7f080105;
    public static final int frag02_zhuanke=0x7f080107;
    public static final int frag04_headpic=0x7f08010f;
    public static final int fs_btnback=0x7f080065;
    public static final int fs_listview=0x7f080066;
    public static final int gridView1=0x7f08016c;
    public static final int gridview=0x7f080012;
    public static final int guohua_gridview=0x7f0800f3;
    public static final int headviewImage=0x7f080163;
    public static final int imageView1=0x7f080123;
    public static final int imageview=0x7f0801a8;
    public static final int img=0x7f080126;
    public static final int imgfile_backbtn=0x7f080121;
    public static final int imglaytou=0x7f0800ac;
    public static final int includ=0x7f080034;
    public static final int introRadio=0x7f080100;
    public static final int intro_layout=0x7f0800ec;
    public static final int intro_scroll=0x7f0800eb;
    public static final int intro_text=0x7f0800ea;
    public static final int item_cm_content=0x7f080138;
    public static final int item_cm_name=0x7f080136;
    public static final int item_cm_time=0x7f080137;
    public static final int item_cmbtn=0x7f080135;
    public static final int item_cmdtextmid=0x7f080131;
    public static final int item_cmdtexttop=0x7f080130;
    public static final int item_cmtextmid=0x7f080134;
    public static final int item_cmtexttop=0x7f080132;
    public static final int launch_product_query=0x7f08001b;
    public static final int linear=0x7f0800bb;
    public static final int list=0x7f08004a;
    public static final int listView1=0x7f080122;
    public static final int listhead_name=0x7f080165;
    public static final int listhead_popbtn=0x7f080169;
    public static final int listhead_prisetime=0x7f080168;
    public static final int listhead_readtime=0x7f080167;
    public static final int listhead_time=0x7f080166;
    public static final int listhead_title=0x7f080164;
    public static final int login_forget=0x7f080057;
    public static final int login_login=0x7f080055;
    public static final int login_passwd=0x7f080054;
    public static final int login_phonenum=0x7f080053;
    public static final int login_qq=0x7f080058;
    public static final int login_register=0x7f080056;
    public static final int login_weibo=0x7f080059;
    public static final int login_weixin=0x7f08005a;
    public static final int main_radiogroup=0x7f0800fc;
    public static final int main_viewPager=0x7f080101;
    public static final int mainbtn1=0x7f08005e;
    public static final int mainbtn2=0x7f08005f;
    public static final int mainbtn3=0x7f080060;
    public static final int mainbtn4=0x7f080061;
    public static final int mainbtn5=0x7f080062;
    public static final int mainframe=0x7f08005b;
    public static final int manualOnly=0x7f08000d;
    public static final int mediaRadio=0x7f0800ff;
    public static final int media_listView=0x7f0800ed;
    public static final int mode_cone=0x7f080170;
    public static final int mode_get=0x7f080171;
    public static final int mode_one=0x7f080172;
    public static final int mode_two=0x7f080174;
    public static final int ms_btnback=0x7f080067;
    public static final int ms_frame=0x7f080069;
    public static final int ms_type=0x7f080068;
    public static final int none=0x7f080000;
    public static final int op_chechbox=0x7f08006a;
    public static final int op_ok=0x7f08006b;
    public static final int pa2_startTime=0x7f08007f;
    public static final int pd2_btnback=0x7f080078;
    public static final int pd2_btnpub=0x7f080079;
    public static final int pd2_edit=0x7f08007a;
    public static final int pd2_editname=0x7f08007c;
    public static final int pd2_editphone=0x7f08007d;
    public static final int pd2_get=0x7f080084;
    public static final int pd2_num=0x7f08007b;
    public static final int pd2_other1=0x7f080082;
    public static final int pd2_other1check=0x7f080083;
    public static final int pd2_other2=0x7f080085;
    public static final int pd2_other2check=0x7f080086;
    public static final int pd2_other3=0x7f080087;
    public static final int pd2_other3check=0x7f080088;
    public static final int pd2_overDate=0x7f080080;
    public static final int pd2_overTime=0x7f080081;
    public static final int pd2_startdate=0x7f08007e;
    public static final int pd_btnback=0x7f080075;
    public static final int pd_text=0x7f080076;
    public static final int pd_top=0x7f08006c;
    public static final int personalframe=0x7f080074;
    public static final int pfd_btnback=0x7f08006d;
    public static final int pfd_checkcode=0x7f08006f;
    public static final int pfd_getcode=0x7f080070;
    public static final int pfd_ok=0x7f080073;
    public static final int pfd_passwd=0x7f080071;
    public static final int pfd_passwd1=0x7f080072;
    public static final int pfd_phonenum=0x7f08006e;
    public static final int please_btn=0x7f080077;
    public static final int please_commenttime=0x7f08013d;
    public static final int please_editbtn=0x7f08013f;
    public static final int please_image=0x7f080139;
    public static final int please_listview=0x7f080109;
    public static final int please_prisetime=0x7f08013e;
    public static final int please_readtime=0x7f08013c;
    public static final int please_time=0x7f08013b;
    public static final int please_title=0x7f08013a;
    public static final int point=0x7f080133;
    public static final int preview_view=0x7f080035;
    public static final int progress_bar=0x7f080194;
    public static final int pub_tcheck=0x7f08017e;
    public static final int pub_wcheck=0x7f080191;
    public static final int pullDownFromTop=0x7f08000e;
    public static final int pullFromEnd=0x7f08000b;
    public static final int pullFromStart=0x7f08000a;
    public static final int pullUpFromBottom=0x7f08000f;
    public static final int pull_refresh_grid=0x7f0800f1;
    public static final int pull_to_refresh_head=0x7f080192;
    public static final int pull_to_refresh_image=0x7f080197;
    public static final int pull_to_refresh_progress=0x7f080198;
    public static final int pull_to_refresh_sub_text=0x7f08019a;
    public static final int pull_to_refresh_text=0x7f080199;
    public static final int quit=0x7f08001c;
    public static final int reg_back=0x7f080089;
    public static final int reg_checkcode=0x7f08008f;
    public static final int reg_getcode=0x7f080090;
    public static final int reg_linearcode=0x7f08008e;
    public static final int reg_newuser=0x7f08008b;
    public static final int reg_ok=0x7f080093;
    public static final int reg_olduser=0x7f08008c;
    public static final int reg_passwd=0x7f080091;
    public static final int reg_passwd1=0x7f080092;
    public static final int reg_phonenum=0x7f08008d;
    public static final int reg_radiogroup=0x7f08008a;
    public static final int rel_artist=0x7f080187;
    public static final int rel_btnback=0x7f080094;
    public static final int rel_btnpub=0x7f080095;
    public static final int rel_delpic=0x7f080180;
    public static final int rel_edit_content=0x7f080179;
    public static final int rel_edit_img=0x7f080141;
    public static final int rel_gimage=0x7f0801a0;
    public static final int rel_height=0x7f08018c;
    public static final int rel_imagegrid=0x7f080181;
    public static final int rel_img=0x7f080140;
    public static final int rel_img1=0x7f080182;
    public static final int rel_img2=0x7f080183;
    public static final int rel_img3=0x7f080184;
    public static final int rel_img4=0x7f080185;
    public static final int rel_img5=0x7f080186;
    public static final int rel_include=0x7f08009e;
    public static final int rel_includeintro=0x7f08019f;
    public static final int rel_includemedia=0x7f08019e;
    public static final int rel_includetrends=0x7f08019d;
    public static final int rel_includewrite=0x7f08019c;
    public static final int rel_lanmu=0x7f080098;
    public static final int rel_length=0x7f08018a;
    public static final int rel_price=0x7f08018f;
    public static final int rel_radiointro=0x7f08009c;
    public static final int rel_radiomedia=0x7f08009b;
    public static final int rel_radiotrends=0x7f08009a;
    public static final int rel_radiowrite=0x7f080099;
    public static final int rel_relat=0x7f080097;
    public static final int rel_scroll=0x7f080096;
    public static final int rel_space=0x7f080190;
    public static final int rel_spinner1=0x7f08018d;
    public static final int rel_spinner2=0x7f080189;
    public static final int rel_trendscontent=0x7f08017a;
    public static final int rel_trendsdelpic=0x7f08017c;
    public static final int rel_trendsgrid=0x7f08017d;
    public static final int rel_trendsuppic=0x7f08017b;
    public static final int rel_uppic=0x7f08017f;
    public static final int rel_uppictext=0x7f080178;
    public static final int rel_view1=0x7f08009d;
    public static final int rel_width=0x7f08018b;
    public static final int rel_writename=0x7f080188;
    public static final int rel_yearbtn=0x7f08018e;
    public static final int relativeLayout1=0x7f080120;
    public static final int relativeLayout2=0x7f08016d;
    public static final int restart_preview=0x7f08001d;
    public static final int return_scan_result=0x7f08001e;
    public static final int rotate=0x7f080010;
    public static final int scrollview=0x7f080014;
    public static final int search_book_contents_failed=0x7f08001f;
    public static final int search_book_contents_succeeded=0x7f080020;
    public static final int see_checkbox=0x7f080128;
    public static final int selected_image_layout=0x7f08016f;
    public static final int set_about=0x7f0800a4;
    public static final int set_editname=0x7f08002f;
    public static final int set_getphone=0x7f0800a3;
    public static final int set_gridview=0x7f080112;
    public static final int set_gvimage=0x7f080142;
    public static final int set_gvtitle=0x7f080143;
    public static final int set_headpic=0x7f08002d;
    public static final int set_name=0x7f080030;
    public static final int set_out=0x7f0800a7;
    public static final int set_outid=0x7f0800a5;
    public static final int set_setbtn=0x7f08010e;
    public static final int set_updata=0x7f0800a1;
    public static final int set_version=0x7f0800a2;
    public static final int setmain_btnback=0x7f0800a8;
    public static final int setmain_choose=0x7f0800ab;
    public static final int setmain_text=0x7f0800a9;
    public static final int setmain_text2=0x7f0800aa;
    public static final int setzl_01=0x7f08002b;
    public static final int setzl_btnback=0x7f080029;
    public static final int setzl_ercodebtn=0x7f080032;
    public static final int setzl_upheadpic=0x7f08002c;
    public static final int shufa_gridview=0x7f0800f4;
    public static final int space_btnback=0x7f08004b;
    public static final int space_editname=0x7f08004d;
    public static final int space_idimg1=0x7f080050;
    public static final int space_idimg2=0x7f080051;
    public static final int space_pub=0x7f080052;
    public static final int space_spinner=0x7f08004f;
    public static final int space_text1=0x7f08004c;
    public static final int space_text2=0x7f08004e;
    public static final int split=0x7f080022;
    public static final int startlayout=0x7f0800ae;
    public static final int tabhost_textview=0x7f0801a1;
    public static final int tc_btnback=0x7f0800b1;
    public static final int tc_text=0x7f0800b2;
    public static final int td_btnback=0x7f0800b4;
    public static final int td_comment=0x7f0800c1;
    public static final int td_content=0x7f0800bd;
    public static final int td_fontbig=0x7f0800ba;
    public static final int td_fontmid=0x7f0800b9;
    public static final int td_fontsize=0x7f0800b6;
    public static final int td_fontsmall=0x7f0800b8;
    public static final int td_get=0x7f0800c2;
    public static final int td_getin=0x7f0800c3;
    public static final int td_getinnum=0x7f0800c4;
    public static final int td_good=0x7f0800be;
    public static final int td_goodnum=0x7f0800c0;
    public static final int td_imggood=0x7f0800bf;
    public static final int td_include=0x7f0800c6;
    public static final int td_name=0x7f0800bc;
    public static final int td_radiogroup=0x7f0800b7;
    public static final int td_setfont=0x7f0800b5;
    public static final int td_share=0x7f0800c5;
    public static final int td_top=0x7f0800b3;
    public static final int textview=0x7f0801a9;
    public static final int tips_icon=0x7f0800e5;
    public static final int tips_msg=0x7f0800e6;
    public static final int title=0x7f080127;
    public static final int title_ercode=0x7f0800b0;
    public static final int tl_allbtn=0x7f080148;
    public static final int tl_backinfo=0x7f080158;
    public static final int tl_commentBtn=0x7f08015a;
    public static final int tl_content=0x7f080147;
    public static final int tl_delbtn=0x7f080146;
    public static final int tl_goodBtn=0x7f080159;
    public static final int tl_goodlinear=0x7f080156;
    public static final int tl_goodtext=0x7f080157;
    public static final int tl_head=0x7f080144;
    public static final int tl_image1=0x7f08014a;
    public static final int tl_image2=0x7f08014b;
    public static final int tl_image3=0x7f08014c;
    public static final int tl_image4=0x7f08014e;
    public static final int tl_image5=0x7f08014f;
    public static final int tl_image6=0x7f080150;
    public static final int tl_image7=0x7f080152;
    public static final int tl_image8=0x7f080153;
    public static final int tl_image9=0x7f080154;
    public static final int tl_lay1=0x7f080149;
    public static final int tl_lay2=0x7f08014d;
    public static final int tl_lay3=0x7f080151;
    public static final int tl_name=0x7f080145;
    public static final int tl_share=0x7f08015b;
    public static final int tl_time=0x7f080155;
    public static final int trend_popedit=0x7f0801aa;
    public static final int trend_popsend=0x7f0801ab;
    public static final int trendsRadio=0x7f0800fd;
    public static final int trends_listView=0x7f0800ef;
    public static final int trends_text=0x7f0800ee;
    public static final int trendseditbtn=0x7f080162;
    public static final int trendsname=0x7f08015e;
    public static final int trendsprisetime=0x7f080161;
    public static final int trendsreadtime=0x7f080160;
    public static final int trendstime=0x7f08015f;
    public static final int trendstitle=0x7f08015c;
    public static final int unuse_abouttop=0x7f080023;
    public static final int unuse_linear1=0x7f0801a4;
    public static final int unuse_linear2=0x7f08012b;
    public static final int unuse_linear3=0x7f08003a;
    public static final int unuse_linear4=0x7f08015d;
    public static final int unuse_linear5=0x7f08005d;
    public static final int unuse_no1=0x7f08002a;
    public static final int unuse_top=0x7f080028;
    public static final int unuse_top2=0x7f08009f;
    public static final int unuse_view1=0x7f0801a2;
    public static final int unuse_view2=0x7f0800ca;
    public static final int unuse_view3=0x7f08002e;
    public static final int unuse_view4=0x7f080031;
    public static final int unuse_view5=0x7f0800a6;
    public static final int unuse_view6=0x7f08005c;
    public static final int updata_no=0x7f080119;
    public static final int updata_yes=0x7f080118;
    public static final int updated_at=0x7f080196;
    public static final int view_pager=0x7f0800ad;
    public static final int view_tips_layout=0x7f0800e4;
    public static final int viewfinder_view=0x7f080036;
    public static final int wd_artist=0x7f0800ce;
    public static final int wd_atrname=0x7f0800cf;
    public static final int wd_btnback=0x7f0800c9;
    public static final int wd_chicun=0x7f0800d0;
    public static final int wd_comment=0x7f0800db;
    public static final int wd_commentNum=0x7f0800dc;
    public static final int wd_failimage=0x7f08011a;
    public static final int wd_get=0x7f0800de;
    public static final int wd_getinnum=0x7f0800e0;
    public static final int wd_good=0x7f0800d8;
    public static final int wd_goodnum=0x7f0800da;
    public static final int wd_hidecom=0x7f0800dd;
    public static final int wd_image=0x7f08011b;
    public static final int wd_imggetin=0x7f0800df;
    public static final int wd_imggood=0x7f0800d9;
    public static final int wd_include=0x7f0800e2;
    public static final int wd_introduce=0x7f0800cd;
    public static final int wd_lable=0x7f0800d2;
    public static final int wd_linear=0x7f0800d7;
    public static final int wd_media=0x7f0800d1;
    public static final int wd_price=0x7f0800d4;
    public static final int wd_scroll=0x7f0800cc;
    public static final int wd_share=0x7f0800e1;
    public static final int wd_show_intro=0x7f0800d6;
    public static final int wd_space=0x7f0800d5;
    public static final int wd_top=0x7f0800c8;
    public static final int wd_viewflipper=0x7f0800cb;
    public static final int wd_year=0x7f0800d3;
    public static final int wdlactivity=0x7f0800c7;
    public static final int webview=0x7f080013;
    public static final int writeRadio=0x7f0800fe;
    public static final int write_item_image=0x7f0801ac;
    public static final int write_item_text1=0x7f0801ad;
    public static final int write_item_text2=0x7f0801ae;
    public static final int write_text=0x7f0800f0;
    public static final int wteditbtn=0x7f0801af;
    public static final int youhua_gridview=0x7f0800f5;
    public static final int zhuanke_gridview=0x7f0800f6;
  }
  public static final class layout {
    public static final int activity_about=0x7f040000;
    public static final int activity_alterinfo=0x7f040001;
    public static final int activity_base=0x7f040002;
    public static final int activity_capture=0x7f040003;
    public static final int activity_chcek_mess_details=0x7f040004;
    public static final int activity_check_mess_acticity=0x7f040005;
    public static final int activity_collection=0x7f040006;
    public static final int activity_er_code=0x7f040007;
    public static final int activity_feed_back=0x7f040008;
    public static final int activity_follow_list=0x7f040009;
    public static final int activity_get_space=0x7f04000a;
    public static final int activity_login=0x7f04000b;
    public static final int activity_main=0x7f04000c;
    public static final int activity_my_all_see=0x7f04000d;
    public static final int activity_my_fans=0x7f04000e;
    public static final int activity_myself=0x7f04000f;
    public static final int activity_out_power_activty=0x7f040010;
    public static final int activity_perfect_data=0x7f040011;
    public static final int activity_personal=0x7f040012;
    public static final int activity_please_details=0x7f040013;
    public static final int activity_please_details2=0x7f040014;
    public static final int activity_register=0x7f040015;
    public static final int activity_release=0x7f040016;
    public static final int activity_set=0x7f040017;
    public static final int activity_set_main=0x7f040018;
    public static final int activity_show_img=0x7f040019;
    public static final int activity_start=0x7f04001a;
    public static final int activity_title=0x7f04001b;
    public static final int activity_trend_content=0x7f04001c;
    public static final int activity_trends_details=0x7f04001d;
    public static final int activity_write_details=0x7f04001e;
    public static final int collect_pop=0x7f04001f;
    public static final int custome_toast_layout=0x7f040020;
    public static final int edit_pop=0x7f040021;
    public static final int edit_pop1=0x7f040022;
    public static final int frag01_action=0x7f040023;
    public static final int frag01_introduction=0x7f040024;
    public static final int frag01_media=0x7f040025;
    public static final int frag01_trends=0x7f040026;
    public static final int frag01_write=0x7f040027;
    public static final int frag02_diaoke=0x7f040028;
    public static final int frag02_guohua=0x7f040029;
    public static final int frag02_shufa=0x7f04002a;
    public static final int frag02_youhua=0x7f04002b;
    public static final int frag02_zhuanke=0x7f04002c;
    public static final int frag_collcet_trends=0x7f04002d;
    public static final int frag_collcet_write=0x7f04002e;
    public static final int fragment01=0x7f04002f;
    public static final int fragment02=0x7f040030;
    public static final int fragment03=0x7f040031;
    public static final int fragment04=0x7f040032;
    public static final int fragment_frag_delect=0x7f040033;
    public static final int fragment_frag_edit_name=0x7f040034;
    public static final int fragment_frag_get_space=0x7f040035;
    public static final int fragment_frag_up_data=0x7f040036;
    public static final int fragment_wd=0x7f040037;
    public static final int fragmentadd=0x7f040038;
    public static final int head=0x7f040039;
    public static final int imgfileadapter=0x7f04003a;
    public static final int imgfilelist=0x7f04003b;
    public static final int imgsitem=0x7f04003c;
    public static final int item=0x7f04003d;
    public static final int item_action=0x7f04003e;
    public static final int item_cmdlistview=0x7f04003f;
    public static final int item_cmlistview=0x7f040040;
    public static final int item_comment=0x7f040041;
    public static final int item_please=0x7f040042;
    public static final int item_rel_image=0x7f040043;
    public static final int item_setgv=0x7f040044;
    public static final int item_trend=0x7f040045;
    public static final int item_trends=0x7f040046;
    public static final int list_position=0x7f040047;
    public static final int myheadview=0x7f040048;
    public static final int photogrally=0x7f040049;
    public static final int pop_camera=0x7f04004a;
    public static final int pop_window=0x7f04004b;
    public static final int pop_window_share=0x7f04004c;
    public static final int pub_intro=0x7f04004d;
    public static final int pub_media=0x7f04004e;
    public static final int pub_trends=0x7f04004f;
    public static final int pub_write=0x7f040050;
    public static final int pull_to_refresh=0x7f040051;
    public static final int pull_to_refresh_header=0x7f040052;
    public static final int pull_to_refresh_header_horizontal=0x7f040053;
    public static final int pull_to_refresh_header_vertical=0x7f040054;
    public static final int rel_actionlayout=0x7f040055;
    public static final int rel_gitem=0x7f040056;
    public static final int tab_item_view=0x7f040057;
    public static final int td_comment_layout=0x7f040058;
    public static final int tl_gitem=0x7f040059;
    public static final int trends_pop=0x7f04005a;
    public static final int write_item=0x7f04005b;
  }
  public static final class menu {
    public static final int about=0x7f0e0000;
    public static final int base=0x7f0e0001;
    public static final int my_all_see=0x7f0e0002;
    public static final int my_fans=0x7f0e0003;
    public static final int myself=0x7f0e0004;
    public static final int personal=0x7f0e0005;
    public static final int set=0x7f0e0006;
    public static final int show_img=0x7f0e0007;
    public static final int trend_content=0x7f0e0008;
  }
  public static final class mipmap {
    public static final int ic_launcher=0x7f030000;
    public static final int icon=0x7f030001;
  }
  public static final class raw {
    public static final int beep=0x7f070000;
    public static final int realm_properties=0x7f070001;
  }
  public static final class string {
    public static final int action_settings=0x7f0a0068;
    public static final int app_name=0x7f0a005b;
    public static final int hello_blank_fragment=0x7f0a005c;
    public static final int hello_world=0x7f0a005d;
    public static final int menu_settings=0x7f0a005e;
    public static final int not_updated_yet=0x7f0a0063;
    public static final int pull_to_refresh=0x7f0a0060;
    public static final int pull_to_refresh_from_bottom_pull_label=0x7f0a0003;
    public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f0a0005;
    public static final int pull_to_refresh_from_bottom_release_label=0x7f0a0004;
    public static final int pull_to_refresh_pull_label=0x7f0a0000;
    public static final int pull_to_refresh_refreshing_label=0x7f0a0002;
    public static final int pull_to_refresh_release_label=0x7f0a0001;
    public static final int refreshing=0x7f0a0062;
    public static final int release_to_refresh=0x7f0a0061;
    public static final int scan_text=0x7f0a005f;
    public static final int share_title=0x7f0a0070;
    public static final int share_to_sina=0x7f0a0072;
    public static final int share_to_sms=0x7f0a0074;
    public static final int share_to_tencent=0x7f0a0073;
    public static final int share_to_wechatmoment=0x7f0a0071;
    public static final int ssdk_alipay=0x7f0a0053;
    public static final int ssdk_alipay_client_inavailable=0x7f0a0022;
    public static final int ssdk_baidutieba=0x7f0a0050;
    public static final int ssdk_baidutieba_client_inavailable=0x7f0a0020;
    public static final int ssdk_bluetooth=0x7f0a0046;
    public static final int ssdk_douban=0x7f0a0033;
    public static final int ssdk_dropbox=0x7f0a003d;
    public static final int ssdk_email=0x7f0a002e;
    public static final int ssdk_evernote=0x7f0a0035;
    public static final int ssdk_facebook=0x7f0a002a;
    public static final int ssdk_facebookmessenger=0x7f0a004f;
    public static final int ssdk_facebookmessenger_client_inavailable=0x7f0a0023;
    public static final int ssdk_flickr=0x7f0a003b;
    public static final int ssdk_foursquare=0x7f0a0038;
    public static final int ssdk_google_plus_client_inavailable=0x7f0a0017;
    public static final int ssdk_googleplus=0x7f0a0037;
    public static final int ssdk_instagram=0x7f0a003f;
    public static final int ssdk_instagram_client_inavailable=0x7f0a001a;
    public static final int ssdk_instapager_email_or_password_incorrect=0x7f0a004e;
    public static final int ssdk_instapager_login_html=0x7f0a0006;
    public static final int ssdk_instapaper=0x7f0a0049;
    public static final int ssdk_instapaper_email=0x7f0a004a;
    public static final int ssdk_instapaper_login=0x7f0a004c;
    public static final int ssdk_instapaper_logining=0x7f0a004d;
    public static final int ssdk_instapaper_pwd=0x7f0a004b;
    public static final int ssdk_kaixin=0x7f0a002d;
    public static final int ssdk_kakaostory=0x7f0a0044;
    public static final int ssdk_kakaostory_client_inavailable=0x7f0a001e;
    public static final int ssdk_kakaotalk=0x7f0a0043;
    public static final int ssdk_kakaotalk_client_inavailable=0x7f0a001d;
    public static final int ssdk_laiwang=0x7f0a0051;
    public static final int ssdk_laiwang_client_inavailable=0x7f0a0021;
    public static final int ssdk_laiwangmoments=0x7f0a0052;
    public static final int ssdk_line=0x7f0a0045;
    public static final int ssdk_line_client_inavailable=0x7f0a001c;
    public static final int ssdk_linkedin=0x7f0a0036;
    public static final int ssdk_mingdao=0x7f0a0042;
    public static final int ssdk_mingdao_share_content=0x7f0a0057;
    public static final int ssdk_neteasemicroblog=0x7f0a0032;
    public static final int ssdk_oks_cancel=0x7f0a000c;
    public static final int ssdk_oks_confirm=0x7f0a000e;
    public static final int ssdk_oks_contacts=0x7f0a000f;
    public static final int ssdk_oks_multi_share=0x7f0a000d;
    public static final int ssdk_oks_pull_to_refresh=0x7f0a0010;
    public static final int ssdk_oks_refreshing=0x7f0a0012;
    public static final int ssdk_oks_release_to_refresh=0x7f0a0011;
    public static final int ssdk_oks_share=0x7f0a0007;
    public static final int ssdk_oks_share_canceled=0x7f0a000b;
    public static final int ssdk_oks_share_completed=0x7f0a000a;
    public static final int ssdk_oks_share_failed=0x7f0a0009;
    public static final int ssdk_oks_sharing=0x7f0a0008;
    public static final int ssdk_pinterest=0x7f0a003a;
    public static final int ssdk_pinterest_client_inavailable=0x7f0a0019;
    public static final int ssdk_pocket=0x7f0a0048;
    public static final int ssdk_qq=0x7f0a0039;
    public static final int ssdk_qq_client_inavailable=0x7f0a0018;
    public static final int ssdk_qzone=0x7f0a0026;
    public static final int ssdk_renren=0x7f0a002c;
    public static final int ssdk_share_to_baidutieba=0x7f0a0054;
    public static final int ssdk_share_to_mingdao=0x7f0a0058;
    public static final int ssdk_share_to_qq=0x7f0a0056;
    public static final int ssdk_share_to_qzone=0x7f0a0055;
    public static final int ssdk_share_to_qzone_default=0x7f0a0059;
    public static final int ssdk_shortmessage=0x7f0a002f;
    public static final int ssdk_sinaweibo=0x7f0a0024;
    public static final int ssdk_sohumicroblog=0x7f0a0030;
    public static final int ssdk_sohusuishenkan=0x7f0a0031;
    public static final int ssdk_tencentweibo=0x7f0a0025;
    public static final int ssdk_tumblr=0x7f0a003c;
    public static final int ssdk_twitter=0x7f0a002b;
    public static final int ssdk_use_login_button=0x7f0a005a;
    public static final int ssdk_vkontakte=0x7f0a003e;
    public static final int ssdk_website=0x7f0a0014;
    public static final int ssdk_wechat=0x7f0a0027;
    public static final int ssdk_wechat_client_inavailable=0x7f0a0016;
    public static final int ssdk_wechatfavorite=0x7f0a0029;
    public static final int ssdk_wechatmoments=0x7f0a0028;
    public static final int ssdk_weibo_oauth_regiseter=0x7f0a0013;
    public static final int ssdk_weibo_upload_content=0x7f0a0015;
    public static final int ssdk_whatsapp=0x7f0a0047;
    public static final int ssdk_whatsapp_client_inavailable=0x7f0a001f;
    public static final int ssdk_yixin=0x7f0a0040;
    public static final int ssdk_yixin_client_inavailable=0x7f0a001b;
    public static final int ssdk_yixinmoments=0x7f0a0041;
    public static final int ssdk_youdao=0x7f0a0034;
    public static final int time_error=0x7f0a0066;
    public static final int title_activity_about=0x7f0a006f;
    public static final int title_activity_base=0x7f0a006c;
    public static final int title_activity_my_all_see=0x7f0a0069;
    public static final int title_activity_my_fans=0x7f0a006a;
    public static final int title_activity_myself=0x7f0a006e;
    public static final int title_activity_personal=0x7f0a006d;
    public static final int title_activity_set=0x7f0a006b;
    public static final int title_activity_show_img=0x7f0a0067;
    public static final int title_activity_trend_content=0x7f0a0075;
    public static final int updated_at=0x7f0a0064;
    public static final int updated_just_now=0x7f0a0065;
  }
  public static final class style {
    public static final int AppBaseTheme=0x7f0d0000;
    public static final int AppTheme=0x7f0d0001;
  }
  public static final class styleable {
    /**
     * Attributes that can be used with a CircleIndicator.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #CircleIndicator_ci_animator com.example.asus.arts:ci_animator}</code></td><td></td></tr>
     * <tr><td><code>{@link #CircleIndicator_ci_animator_reverse com.example.asus.arts:ci_animator_reverse}</code></td><td></td></tr>
     * <tr><td><code>{@link #CircleIndicator_ci_drawable com.example.asus.arts:ci_drawable}</code></td><td></td></tr>
     * <tr><td><code>{@link #CircleIndicator_ci_drawable_unselected com.example.asus.arts:ci_drawable_unselected}</code></td><td></td></tr>
     * <tr><td><code>{@link #CircleIndicator_ci_height com.example.asus.arts:ci_height}</code></td><td></td></tr>
     * <tr><td><code>{@link #CircleIndicator_ci_margin com.example.asus.arts:ci_margin}</code></td><td></td></tr>
     * <tr><td><code>{@link #CircleIndicator_ci_width com.example.asus.arts:ci_width}</code></td><td></td></tr>
     * </table>
     * @see #CircleIndicator_ci_animator
     * @see #CircleIndicator_ci_animator_reverse
     * @see #CircleIndicator_ci_drawable
     * @see #CircleIndicator_ci_drawable_unselected
     * @see #CircleIndicator_ci_height
     * @see #CircleIndicator_ci_margin
     * @see #CircleIndicator_ci_width
     */
    public static final int[] CircleIndicator = {
      0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031,
      0x7f010032, 0x7f010033, 0x7f010034
    };
    public static final int CircleIndicator_ci_animator = 3;
    public static final int CircleIndicator_ci_animator_reverse = 4;
    public static final int CircleIndicator_ci_drawable = 5;
    public static final int CircleIndicator_ci_drawable_unselected = 6;
    public static final int CircleIndicator_ci_height = 1;
    public static final int CircleIndicator_ci_margin = 2;
    public static final int CircleIndicator_ci_width = 0;
    /**
     * Attributes that can be used with a GenericDraweeView.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #GenericDraweeView_actualImageScaleType com.example.asus.arts:actualImageScaleType}</code></td><td></td></tr>
     * <tr><td><code>{@link #GenericDraweeView_backgroundImage com.example.asus.arts:backgroundImage}</code></td><td></td></tr>
     * <tr><td><code>{@link #GenericDraweeView_fadeDuration com.example.asus.arts:fadeDuration}</code></td><td></td></tr>
     * <tr><td><code>{@link #GenericDraweeView_failureImage com.example.asus.arts:failureImage}</code></td><td></td></tr>
     * <tr><td><code>{@link #GenericDraweeView_failureImageScaleType com.example.asus.arts:failureImageScaleType}</code></td><td></td></tr>
     * <tr><td><code>{@link #GenericDraweeView_overlayImage com.example.asus.arts:overlayImage}</code></td><td></td></tr>
     * <tr><td><code>{@link #GenericDraweeView_placeholderImage com.example.asus.arts:placeholderImage}</code></td><td></td></tr>
     * <tr><td><code>{@link #GenericDraweeView_placeholderImageScaleType com.example.asus.arts:placeholderImageScaleType}</code></td><td></td></tr>
     * <tr><td><code>{@link #GenericDraweeView_pressedStateOverlayImage com.example.asus.arts:pressedStateOverlayImage}</code></td><td></td></tr>
     * <tr><td><code>{@link #GenericDraweeView_progressBarAutoRotateInterval com.example.asus.arts:progressBarAutoRotateInterval}</code></td><td></td></tr>
     * <tr><td><code>{@link #GenericDraweeView_progressBarImage com.example.asus.arts:progressBarImage}</code></td><td></td></tr>
     * <tr><td><code>{@link #GenericDraweeView_progressBarImageScaleType com.example.asus.arts:progressBarImageScaleType}</code></td><td></td></tr>
     * <tr><td><code>{@link #GenericDraweeView_retryImage com.example.asus.arts:retryImage}</code></td><td></td></tr>
     * <tr><td><code>{@link #GenericDraweeView_retryImageScaleType com.example.asus.arts:retryImageScaleType}</code></td><td></td></tr>
     * <tr><td><code>{@link #GenericDraweeView_roundAsCircle com.example.asus.arts:roundAsCircle}</code></td><td></td></tr>
     * <tr><td><code>{@link #GenericDraweeView_roundBottomLeft com.example.asus.arts:roundBottomLeft}</code></td><td></td></tr>
     * <tr><td><code>{@link #GenericDraweeView_roundBottomRight com.example.asus.arts:roundBottomRight}</code></td><td></td></tr>
     * <tr><td><code>{@link #GenericDraweeView_roundTopLeft com.example.asus.arts:roundTopLeft}</code></td><td></td></tr>
     * <tr><td><code>{@link #GenericDraweeView_roundTopRight com.example.asus.arts:roundTopRight}</code></td><td></td></tr>
     * <tr><td><code>{@link #GenericDraweeView_roundWithOverlayColor com.example.asus.arts:roundWithOverlayColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #GenericDraweeView_roundedCornerRadius com.example.asus.arts:roundedCornerRadius}</code></td><td></td></tr>
     * <tr><td><code>{@link #GenericDraweeView_roundingBorderColor com.example.asus.arts:roundingBorderColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #GenericDraweeView_roundingBorderWidth com.example.asus.arts:roundingBorderWidth}</code></td><td></td></tr>
     * <tr><td><code>{@link #GenericDraweeView_viewAspectRatio com.example.asus.arts:viewAspectRatio}</code></td><td></td></tr>
     * </table>
     * @see #GenericDraweeView_actualImageScaleType
     * @see #GenericDraweeView_backgroundImage
     * @see #GenericDraweeView_fadeDuration
     * @see #GenericDraweeView_failureImage
     * @see #GenericDraweeView_failureImageScaleType
     * @see #GenericDraweeView_overlayImage
     * @see #GenericDraweeView_placeholderImage
     * @see #GenericDraweeView_placeholderImageScaleType
     * @see #GenericDraweeView_pressedStateOverlayImage
     * @see #GenericDraweeView_progressBarAutoRotateInterval
     * @see #GenericDraweeView_progressBarImage
     * @see #GenericDraweeView_progressBarImageScaleType
     * @see #GenericDraweeView_retryImage
     * @see #GenericDraweeView_retryImageScaleType
     * @see #GenericDraweeView_roundAsCircle
     * @see #GenericDraweeView_roundBottomLeft
     * @see #GenericDraweeView_roundBottomRight
     * @see #GenericDraweeView_roundTopLeft
     * @see #GenericDraweeView_roundTopRight
     * @see #GenericDraweeView_roundWithOverlayColor
     * @see #GenericDraweeView_roundedCornerRadius
     * @see #GenericDraweeView_roundingBorderColor
     * @see #GenericDraweeView_roundingBorderWidth
     * @see #GenericDraweeView_viewAspectRatio
     */
    public static final int[] GenericDraweeView = {
      0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
      0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
      0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
      0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
      0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
      0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017
    };
    public static final int GenericDraweeView_actualImageScaleType = 11;
    public static final int GenericDraweeView_backgroundImage = 12;
    public static final int GenericDraweeView_fadeDuration = 0;
    public static final int GenericDraweeView_failureImage = 6;
    public static final int GenericDraweeView_failureImageScaleType = 7;
    public static final int GenericDraweeView_overlayImage = 13;
    public static final int GenericDraweeView_placeholderImage = 2;
    public static final int GenericDraweeView_placeholderImageScaleType = 3;
    public static final int GenericDraweeView_pressedStateOverlayImage = 14;
    public static final int GenericDraweeView_progressBarAutoRotateInterval = 10;
    public static final int GenericDraweeView_progressBarImage = 8;
    public static final int GenericDraweeView_progressBarImageScaleType = 9;
    public static final int GenericDraweeView_retryImage = 4;
    public static final int GenericDraweeView_retryImageScaleType = 5;
    public static final int GenericDraweeView_roundAsCircle = 15;
    public static final int GenericDraweeView_roundBottomLeft = 20;
    public static final int GenericDraweeView_roundBottomRight = 19;
    public static final int GenericDraweeView_roundTopLeft = 17;
    public static final int GenericDraweeView_roundTopRight = 18;
    public static final int GenericDraweeView_roundWithOverlayColor = 21;
    public static final int GenericDraweeView_roundedCornerRadius = 16;
    public static final int GenericDraweeView_roundingBorderColor = 23;
    public static final int GenericDraweeView_roundingBorderWidth = 22;
    public static final int GenericDraweeView_viewAspectRatio = 1;
    /**
     * Attributes that can be used with a PullToRefresh.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground com.example.asus.arts:ptrAdapterViewBackground}</code></td><td></td></tr>
     * <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle com.example.asus.arts:ptrAnimationStyle}</code></td><td></td></tr>
     * <tr><td><code>{@link #PullToRefresh_ptrDrawable com.example.asus.arts:ptrDrawable}</code></td><td></td></tr>
     * <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom com.example.asus.arts:ptrDrawableBottom}</code></td><td></td></tr>
     * <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd com.example.asus.arts:ptrDrawableEnd}</code></td><td></td></tr>
     * <tr><td><code>{@link #PullToRefresh_ptrDrawableStart com.example.asus.arts:ptrDrawableStart}</code></td><td></td></tr>
     * <tr><td><code>{@link #PullToRefresh_ptrDrawableTop com.example.asus.arts:ptrDrawableTop}</code></td><td></td></tr>
     * <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground com.example.asus.arts:ptrHeaderBackground}</code></td><td></td></tr>
     * <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor com.example.asus.arts:ptrHeaderSubTextColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance com.example.asus.arts:ptrHeaderTextAppearance}</code></td><td></td></tr>
     * <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor com.example.asus.arts:ptrHeaderTextColor}</code></td><td></td></tr>
     * <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled com.example.asus.arts:ptrListViewExtrasEnabled}</code></td><td></td></tr>
     * <tr><td><code>{@link #PullToRefresh_ptrMode com.example.asus.arts:ptrMode}</code></td><td></td></tr>
     * <tr><td><code>{@link #PullToRefresh_ptrOverScroll com.example.asus.arts:ptrOverScroll}</code></td><td></td></tr>
     * <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground com.example.asus.arts:ptrRefreshableViewBackground}</code></td><td></td></tr>
     * <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling com.example.asus.arts:ptrRotateDrawableWhilePulling}</code></td><td></td></tr>
     * <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled com.example.asus.arts:ptrScrollingWhileRefreshingEnabled}</code></td><td></td></tr>
     * <tr><td><code>{@link #PullToRefresh_ptrShowIndicator com.example.asus.arts:ptrShowIndicator}</code></td><td></td></tr>
     * <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance com.example.asus.arts:ptrSubHeaderTextAppearance}</code></td><td></td></tr>
     * </table>
     * @see #PullToRefresh_ptrAdapterViewBackground
     * @see #PullToRefresh_ptrAnimationStyle
     * @see #PullToRefresh_ptrDrawable
     * @see #PullToRefresh_ptrDrawableBottom
     * @see #PullToRefresh_ptrDrawableEnd
     * @see #PullToRefresh_ptrDrawableStart
     * @see #PullToRefresh_ptrDrawableTop
     * @see #PullToRefresh_ptrHeaderBackground
     * @see #PullToRefresh_ptrHeaderSubTextColor
     * @see #PullToRefresh_ptrHeaderTextAppearance
     * @see #PullToRefresh_ptrHeaderTextColor
     * @see #PullToRefresh_ptrListViewExtrasEnabled
     * @see #PullToRefresh_ptrMode
     * @see #PullToRefresh_ptrOverScroll
     * @see #PullToRefresh_ptrRefreshableViewBackground
     * @see #PullToRefresh_ptrRotateDrawableWhilePulling
     * @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
     * @see #PullToRefresh_ptrShowIndicator
     * @see #PullToRefresh_ptrSubHeaderTextAppearance
     */
    public static final int[] PullToRefresh = {
      0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
      0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
      0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
      0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027,
      0x7f010028, 0x7f010029, 0x7f01002a
    };
    public static final int PullToRefresh_ptrAdapterViewBackground = 16;
    public static final int PullToRefresh_ptrAnimationStyle = 12;
    public static final int PullToRefresh_ptrDrawable = 6;
    public static final int PullToRefresh_ptrDrawableBottom = 18;
    public static final int PullToRefresh_ptrDrawableEnd = 8;
    public static final int PullToRefresh_ptrDrawableStart = 7;
    public static final int PullToRefresh_ptrDrawableTop = 17;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
    public static final int PullToRefresh_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
    public static final int PullToRefresh_ptrMode = 4;
    public static final int PullToRefresh_ptrOverScroll = 9;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
    public static final int PullToRefresh_ptrShowIndicator = 5;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    /**
     * Attributes that can be used with a roundedimageview.
     * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #roundedimageview_border_inside_color com.example.asus.arts:border_inside_color}</code></td><td></td></tr>
     * <tr><td><code>{@link #roundedimageview_border_outside_color com.example.asus.arts:border_outside_color}</code></td><td></td></tr>
     * <tr><td><code>{@link #roundedimageview_border_thickness com.example.asus.arts:border_thickness}</code></td><td></td></tr>
     * </table>
     * @see #roundedimageview_border_inside_color
     * @see #roundedimageview_border_outside_color
     * @see #roundedimageview_border_thickness
     */
    public static final int[] roundedimageview = {
      0x7f01002b, 0x7f01002c, 0x7f01002d
    };
    public static final int roundedimageview_border_inside_color = 1;
    public static final int roundedimageview_border_outside_color = 2;
    public static final int roundedimageview_border_thickness = 0;
  };
}

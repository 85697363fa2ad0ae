package hk.com.teltavio.android.lambbible.JesusBaptism;

public final class R {
    public static final class anim {
        public static final int showhide_button_flashing=0x7f040000;
        public static final int slide_right=0x7f040001;
        public static final int storytext_slide_down=0x7f040002;
        public static final int storytext_slide_up=0x7f040003;
    }
    public static final class attr {
        public static final int allowSingleTap=0x7f010005;
        public static final int animateOnClick=0x7f010006;
        public static final int bottomOffset=0x7f010003;
        public static final int content=0x7f010002;
        public static final int direction=0x7f010000;
        public static final int handle=0x7f010001;
        public static final int imageHeight=0x7f01000a;
        public static final int imageReflectionRatio=0x7f01000d;
        public static final int imageWidth=0x7f010009;
        public static final int reflectionGap=0x7f01000c;
        public static final int rowMarginBottom=0x7f010008;
        public static final int rowMarginTop=0x7f010007;
        public static final int topOffset=0x7f010004;
        public static final int withReflection=0x7f01000b;
    }
    public static final class drawable {
        public static final int aboutbackground_english=0x7f020000;
        public static final int aboutbackground_simp_chinese=0x7f020001;
        public static final int aboutbackground_trad_chinese=0x7f020002;
        public static final int back_button=0x7f020003;
        public static final int back_to_home_button=0x7f020004;
        public static final int background=0x7f020005;
        public static final int background_debrief=0x7f020006;
        public static final int background_setting=0x7f020007;
        public static final int book_title_english=0x7f020008;
        public static final int book_title_english_with_sheep=0x7f020009;
        public static final int book_title_simp_chinese=0x7f02000a;
        public static final int book_title_simp_chinese_with_sheep=0x7f02000b;
        public static final int book_title_trad_chinese=0x7f02000c;
        public static final int book_title_trad_chinese_with_sheep=0x7f02000d;
        public static final int bookshelf_button=0x7f02000e;
        public static final int bookshelfbackground=0x7f02000f;
        public static final int bookshelfbackground_bottom=0x7f020010;
        public static final int bookshelfbackground_top=0x7f020011;
        public static final int ch1_cover=0x7f020012;
        public static final int ch1_front_page=0x7f020013;
        public static final int ch1_p1=0x7f020014;
        public static final int ch1_p2=0x7f020015;
        public static final int ch1_p3=0x7f020016;
        public static final int ch1_p4=0x7f020017;
        public static final int ch1_p5=0x7f020018;
        public static final int ch1_p6=0x7f020019;
        public static final int ch2_cover=0x7f02001a;
        public static final int ch2_front_page=0x7f02001b;
        public static final int ch2_p1=0x7f02001c;
        public static final int ch2_p2=0x7f02001d;
        public static final int ch2_p3=0x7f02001e;
        public static final int ch2_p4=0x7f02001f;
        public static final int ch2_p5=0x7f020020;
        public static final int ch2_p6=0x7f020021;
        public static final int ch2_p7=0x7f020022;
        public static final int chapter1_title_english=0x7f020023;
        public static final int chapter1_title_simp_chinese=0x7f020024;
        public static final int chapter1_title_trad_chinese=0x7f020025;
        public static final int chapter2_title_english=0x7f020026;
        public static final int chapter2_title_simp_chinese=0x7f020027;
        public static final int chapter2_title_trad_chinese=0x7f020028;
        public static final int close=0x7f020029;
        public static final int coverflow_background=0x7f02002a;
        public static final int credits_label_english=0x7f02002b;
        public static final int credits_label_simp_chinese=0x7f02002c;
        public static final int credits_label_trad_chinese=0x7f02002d;
        public static final int credits_woodenblock=0x7f02002e;
        public static final int endofchapterbg_english=0x7f02002f;
        public static final int endofchapterbg_simp_chinese=0x7f020030;
        public static final int endofchapterbg_trad_chinese=0x7f020031;
        public static final int facebook=0x7f020032;
        public static final int facebook_icon=0x7f020033;
        public static final int forward_on=0x7f020034;
        public static final int goback_on=0x7f020035;
        public static final int help=0x7f020036;
        public static final int helpbackground_english=0x7f020037;
        public static final int helpbackground_simp_chinese=0x7f020038;
        public static final int helpbackground_trad_chinese=0x7f020039;
        public static final int hide_text=0x7f02003a;
        public static final int homebutton=0x7f02003b;
        public static final int icon=0x7f02003c;
        public static final int insidepage_longbookmark=0x7f02003d;
        public static final int lambicon=0x7f02003e;
        public static final int main_background=0x7f02003f;
        public static final int main_background_with_sheep=0x7f020040;
        public static final int main_bookmark_about_button=0x7f020041;
        public static final int main_bookmark_background=0x7f020042;
        public static final int main_bookmark_button=0x7f020043;
        public static final int main_bookmark_credits_button=0x7f020044;
        public static final int main_bookmark_puzzle_button=0x7f020045;
        public static final int main_bookmark_reference_button=0x7f020046;
        public static final int main_menubackground=0x7f020047;
        public static final int menu_bar=0x7f020048;
        public static final int menu_book=0x7f020049;
        public static final int menu_button=0x7f02004a;
        public static final int mute_off=0x7f02004b;
        public static final int mute_on=0x7f02004c;
        public static final int mycollectionbg_english=0x7f02004d;
        public static final int mycollectionbg_simp_chinese=0x7f02004e;
        public static final int mycollectionbg_trad_chinese=0x7f02004f;
        public static final int myshelf_aboutlambbible_button=0x7f020050;
        public static final int myshelf_credits_button=0x7f020051;
        public static final int myshelf_locked=0x7f020052;
        public static final int myshelf_locked_light=0x7f020053;
        public static final int myshelf_reference=0x7f020054;
        public static final int not_mute_off=0x7f020055;
        public static final int not_mute_on=0x7f020056;
        public static final int options=0x7f020057;
        public static final int options_canto_eng_off=0x7f020058;
        public static final int options_canto_eng_on=0x7f020059;
        public static final int options_canto_simp_off=0x7f02005a;
        public static final int options_canto_simp_on=0x7f02005b;
        public static final int options_canto_trad_off=0x7f02005c;
        public static final int options_canto_trad_on=0x7f02005d;
        public static final int options_chinese_eng_off=0x7f02005e;
        public static final int options_chinese_eng_on=0x7f02005f;
        public static final int options_chinese_simp_off=0x7f020060;
        public static final int options_chinese_simp_on=0x7f020061;
        public static final int options_chinese_trad_off=0x7f020062;
        public static final int options_chinese_trad_on=0x7f020063;
        public static final int options_english_off=0x7f020064;
        public static final int options_english_on=0x7f020065;
        public static final int options_pth_eng_off=0x7f020066;
        public static final int options_pth_eng_on=0x7f020067;
        public static final int options_pth_simp_off=0x7f020068;
        public static final int options_pth_simp_on=0x7f020069;
        public static final int options_pth_trad_off=0x7f02006a;
        public static final int options_pth_trad_on=0x7f02006b;
        public static final int options_readbymyself_off=0x7f02006c;
        public static final int options_readbymyself_off_simp=0x7f02006d;
        public static final int options_readbymyself_off_trad=0x7f02006e;
        public static final int options_readbymyself_on=0x7f02006f;
        public static final int options_readbymyself_on_simp=0x7f020070;
        public static final int options_readbymyself_on_trad=0x7f020071;
        public static final int options_readforme_off=0x7f020072;
        public static final int options_readforme_off_simp=0x7f020073;
        public static final int options_readforme_off_trad=0x7f020074;
        public static final int options_readforme_on=0x7f020075;
        public static final int options_readforme_on_simp=0x7f020076;
        public static final int options_readforme_on_trad=0x7f020077;
        public static final int optionsbackground_english=0x7f020078;
        public static final int optionsbackground_simp_chinese=0x7f020079;
        public static final int optionsbackground_trad_chinese=0x7f02007a;
        public static final int puzzle_back_button=0x7f02007b;
        public static final int puzzle_background=0x7f02007c;
        public static final int puzzle_full_1=0x7f02007d;
        public static final int puzzle_full_2=0x7f02007e;
        public static final int puzzle_full_3=0x7f02007f;
        public static final int puzzle_full_4=0x7f020080;
        public static final int puzzle_full_5=0x7f020081;
        public static final int puzzle_full_6=0x7f020082;
        public static final int puzzle_full_7=0x7f020083;
        public static final int puzzle_full_8=0x7f020084;
        public static final int puzzle_home_button=0x7f020085;
        public static final int puzzle_menu_background=0x7f020086;
        public static final int puzzle_more_puzzles_button=0x7f020087;
        public static final int puzzle_part_1_1=0x7f020088;
        public static final int puzzle_part_1_2=0x7f020089;
        public static final int puzzle_part_1_3=0x7f02008a;
        public static final int puzzle_part_1_4=0x7f02008b;
        public static final int puzzle_part_1_5=0x7f02008c;
        public static final int puzzle_part_1_6=0x7f02008d;
        public static final int puzzle_part_1_7=0x7f02008e;
        public static final int puzzle_part_1_8=0x7f02008f;
        public static final int puzzle_part_1_9=0x7f020090;
        public static final int puzzle_part_2_1=0x7f020091;
        public static final int puzzle_part_2_2=0x7f020092;
        public static final int puzzle_part_2_3=0x7f020093;
        public static final int puzzle_part_2_4=0x7f020094;
        public static final int puzzle_part_2_5=0x7f020095;
        public static final int puzzle_part_2_6=0x7f020096;
        public static final int puzzle_part_2_7=0x7f020097;
        public static final int puzzle_part_2_8=0x7f020098;
        public static final int puzzle_part_2_9=0x7f020099;
        public static final int puzzle_part_3_1=0x7f02009a;
        public static final int puzzle_part_3_2=0x7f02009b;
        public static final int puzzle_part_3_3=0x7f02009c;
        public static final int puzzle_part_3_4=0x7f02009d;
        public static final int puzzle_part_3_5=0x7f02009e;
        public static final int puzzle_part_3_6=0x7f02009f;
        public static final int puzzle_part_3_7=0x7f0200a0;
        public static final int puzzle_part_3_8=0x7f0200a1;
        public static final int puzzle_part_3_9=0x7f0200a2;
        public static final int puzzle_part_4_1=0x7f0200a3;
        public static final int puzzle_part_4_2=0x7f0200a4;
        public static final int puzzle_part_4_3=0x7f0200a5;
        public static final int puzzle_part_4_4=0x7f0200a6;
        public static final int puzzle_part_4_5=0x7f0200a7;
        public static final int puzzle_part_4_6=0x7f0200a8;
        public static final int puzzle_part_4_7=0x7f0200a9;
        public static final int puzzle_part_4_8=0x7f0200aa;
        public static final int puzzle_part_4_9=0x7f0200ab;
        public static final int puzzle_part_5_1=0x7f0200ac;
        public static final int puzzle_part_5_2=0x7f0200ad;
        public static final int puzzle_part_5_3=0x7f0200ae;
        public static final int puzzle_part_5_4=0x7f0200af;
        public static final int puzzle_part_5_5=0x7f0200b0;
        public static final int puzzle_part_5_6=0x7f0200b1;
        public static final int puzzle_part_5_7=0x7f0200b2;
        public static final int puzzle_part_5_8=0x7f0200b3;
        public static final int puzzle_part_5_9=0x7f0200b4;
        public static final int puzzle_part_6_1=0x7f0200b5;
        public static final int puzzle_part_6_2=0x7f0200b6;
        public static final int puzzle_part_6_3=0x7f0200b7;
        public static final int puzzle_part_6_4=0x7f0200b8;
        public static final int puzzle_part_6_5=0x7f0200b9;
        public static final int puzzle_part_6_6=0x7f0200ba;
        public static final int puzzle_part_6_7=0x7f0200bb;
        public static final int puzzle_part_6_8=0x7f0200bc;
        public static final int puzzle_part_6_9=0x7f0200bd;
        public static final int puzzle_part_7_1=0x7f0200be;
        public static final int puzzle_part_7_2=0x7f0200bf;
        public static final int puzzle_part_7_3=0x7f0200c0;
        public static final int puzzle_part_7_4=0x7f0200c1;
        public static final int puzzle_part_7_5=0x7f0200c2;
        public static final int puzzle_part_7_6=0x7f0200c3;
        public static final int puzzle_part_7_7=0x7f0200c4;
        public static final int puzzle_part_7_8=0x7f0200c5;
        public static final int puzzle_part_7_9=0x7f0200c6;
        public static final int puzzle_part_8_1=0x7f0200c7;
        public static final int puzzle_part_8_2=0x7f0200c8;
        public static final int puzzle_part_8_3=0x7f0200c9;
        public static final int puzzle_part_8_4=0x7f0200ca;
        public static final int puzzle_part_8_5=0x7f0200cb;
        public static final int puzzle_part_8_6=0x7f0200cc;
        public static final int puzzle_part_8_7=0x7f0200cd;
        public static final int puzzle_part_8_8=0x7f0200ce;
        public static final int puzzle_part_8_9=0x7f0200cf;
        public static final int puzzle_restart_button=0x7f0200d0;
        public static final int puzzle_unlock_button=0x7f0200d1;
        public static final int referencebackground=0x7f0200d2;
        public static final int restoreallchapters_on_english=0x7f0200d3;
        public static final int restoreallchapters_on_simp_chinese=0x7f0200d4;
        public static final int restoreallchapters_on_trad_chinese=0x7f0200d5;
        public static final int round_textview=0x7f0200d6;
        public static final int setting_lang_icon=0x7f0200d7;
        public static final int setting_mute_icon=0x7f0200d8;
        public static final int setting_text_icon=0x7f0200d9;
        public static final int setting_wood=0x7f0200da;
        public static final int show_text=0x7f0200db;
        public static final int sina_weibo=0x7f0200dc;
        public static final int splash_background=0x7f0200dd;
        public static final int star=0x7f0200de;
        public static final int task_bar_icon=0x7f0200df;
        public static final int tomato1=0x7f0200e0;
        public static final int tomato2=0x7f0200e1;
    }
    public static final class id {
        public static final int aboutBackground=0x7f070005;
        public static final int aboutButton=0x7f070048;
        public static final int aboutLayout=0x7f070004;
        public static final int animationContainer=0x7f070014;
        public static final int backButton=0x7f07004d;
        public static final int backToHomeButton=0x7f070071;
        public static final int bookButton=0x7f07000e;
        public static final int bookMark=0x7f07000a;
        public static final int bookMarkButton=0x7f070011;
        public static final int bookMarkContent=0x7f07000b;
        public static final int bookPageImageView=0x7f070013;
        public static final int bookTitle=0x7f070031;
        public static final int bookshelfBackground=0x7f07001a;
        public static final int bookshelfButton=0x7f070041;
        public static final int bookshelfView=0x7f07001b;
        public static final int bookshelf_item_container=0x7f07001d;
        public static final int bookshelf_item_cover=0x7f07001e;
        public static final int bookshelf_item_label=0x7f07001f;
        public static final int bottomToTop=0x7f070000;
        public static final int boundBox=0x7f070012;
        public static final int cantoneseButton=0x7f070029;
        public static final int chapter1Button=0x7f07003c;
        public static final int chapter1Text=0x7f07003d;
        public static final int chapter2Button=0x7f07003e;
        public static final int chapter2Text=0x7f07003f;
        public static final int chapterCoverBackground=0x7f070020;
        public static final int chapterTitle=0x7f070021;
        public static final int chineseTextButton=0x7f070024;
        public static final int coverflow=0x7f070007;
        public static final int coverflowReflect=0x7f070008;
        public static final int creditButton=0x7f070047;
        public static final int creditsBackground=0x7f070030;
        public static final int creditsLayout=0x7f07002f;
        public static final int creditsText=0x7f070032;
        public static final int debriefBackground=0x7f07002c;
        public static final int debriefTextView1=0x7f07002e;
        public static final int elapsedTime=0x7f070051;
        public static final int elapsedTimeContainer=0x7f07004e;
        public static final int elapsedTimeLabel=0x7f070050;
        public static final int empty=0x7f07001c;
        public static final int englishButton=0x7f07002a;
        public static final int englishTextButton=0x7f070025;
        public static final int facebookButton=0x7f07000f;
        public static final int forwardButton=0x7f07002d;
        public static final int goBackButton=0x7f070006;
        public static final int helpBackground=0x7f070038;
        public static final int helpButton=0x7f070010;
        public static final int hideTextButton=0x7f070017;
        public static final int homeButton=0x7f07000c;
        public static final int imageView=0x7f070035;
        public static final int imageView1=0x7f07003b;
        public static final int include=0x7f07002b;
        public static final int leftToRight=0x7f070001;
        public static final int mainBackground=0x7f07003a;
        public static final int mainBookMark=0x7f070042;
        public static final int mainBookMarkContainer=0x7f070044;
        public static final int mainBookMarkPanel=0x7f070043;
        public static final int mainLayout=0x7f070039;
        public static final int mandarinButton=0x7f070028;
        public static final int menuButton=0x7f070079;
        public static final int menu_settings=0x7f07007a;
        public static final int mybrowser=0x7f070073;
        public static final int narrationTextView=0x7f070078;
        public static final int optionsBackground=0x7f070049;
        public static final int optionsButton=0x7f07000d;
        public static final int optionsLabel=0x7f070023;
        public static final int pageNoLabel=0x7f070019;
        public static final int pageTitle=0x7f070034;
        public static final int postButton=0x7f070037;
        public static final int puzzleBackground=0x7f07004b;
        public static final int puzzleBoard=0x7f070052;
        public static final int puzzleButton=0x7f070045;
        public static final int puzzleContainer=0x7f07004f;
        public static final int puzzleFullImage=0x7f070068;
        public static final int puzzleImageContainer1=0x7f070054;
        public static final int puzzleImageContainer2=0x7f070056;
        public static final int puzzleImageContainer3=0x7f070058;
        public static final int puzzleImageContainer4=0x7f07005b;
        public static final int puzzleImageContainer5=0x7f07005d;
        public static final int puzzleImageContainer6=0x7f07005f;
        public static final int puzzleImageContainer7=0x7f070062;
        public static final int puzzleImageContainer8=0x7f070064;
        public static final int puzzleImageContainer9=0x7f070066;
        public static final int puzzleImageView1=0x7f070055;
        public static final int puzzleImageView2=0x7f070057;
        public static final int puzzleImageView3=0x7f070059;
        public static final int puzzleImageView4=0x7f07005c;
        public static final int puzzleImageView5=0x7f07005e;
        public static final int puzzleImageView6=0x7f070060;
        public static final int puzzleImageView7=0x7f070063;
        public static final int puzzleImageView8=0x7f070065;
        public static final int puzzleImageView9=0x7f070067;
        public static final int puzzleLayout=0x7f07004a;
        public static final int puzzleMenu=0x7f07006a;
        public static final int puzzleMenuBackground=0x7f07006b;
        public static final int puzzleMenuContainer=0x7f070069;
        public static final int puzzleMenuHomeButton=0x7f07006e;
        public static final int puzzleMenuMorePuzzlesButton=0x7f07006d;
        public static final int puzzleMenuRestartButton=0x7f07006c;
        public static final int puzzleMenuUnlockButton=0x7f07006f;
        public static final int puzzleRow1=0x7f070053;
        public static final int puzzleRow2=0x7f07005a;
        public static final int puzzleRow3=0x7f070061;
        public static final int readByMyselfButton=0x7f070027;
        public static final int readForMeButton=0x7f070026;
        public static final int referenceBackground=0x7f070070;
        public static final int referenceButton=0x7f070046;
        public static final int restartButton=0x7f07004c;
        public static final int restoreAllChaptersButton=0x7f070040;
        public static final int rightToLeft=0x7f070002;
        public static final int scrollView1=0x7f070072;
        public static final int shareBackground=0x7f070033;
        public static final int showTextButton=0x7f070018;
        public static final int splashLayout=0x7f070074;
        public static final int startButton=0x7f070022;
        public static final int statusText=0x7f070009;
        public static final int storyImage=0x7f070077;
        public static final int storyLayout=0x7f070076;
        public static final int storyReadLayoutBackground=0x7f070075;
        public static final int storyTextContainer=0x7f070015;
        public static final int storyTextView=0x7f070016;
        public static final int textField=0x7f070036;
        public static final int topToBottom=0x7f070003;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int book=0x7f030001;
        public static final int book_mark=0x7f030002;
        public static final int book_page=0x7f030003;
        public static final int bookshelf=0x7f030004;
        public static final int bookshelf_item=0x7f030005;
        public static final int chapter1_cover=0x7f030006;
        public static final int chapter2_cover=0x7f030007;
        public static final int chapter_debrief=0x7f030008;
        public static final int credits=0x7f030009;
        public static final int facebook_share=0x7f03000a;
        public static final int help=0x7f03000b;
        public static final int main=0x7f03000c;
        public static final int main_book_mark=0x7f03000d;
        public static final int options=0x7f03000e;
        public static final int puzzle=0x7f03000f;
        public static final int puzzle_cover_flow=0x7f030010;
        public static final int reference=0x7f030011;
        public static final int splash=0x7f030012;
        public static final int story_read=0x7f030013;
    }
    public static final class menu {
        public static final int activity_facebook=0x7f060000;
        public static final int book=0x7f060001;
    }
    public static final class string {
        public static final int aboutActivity=0x7f050001;
        public static final int aboutButtonDescription=0x7f050002;
        public static final int aboutText=0x7f050003;
        public static final int alert=0x7f050044;
        public static final int app_name=0x7f050000;
        public static final int backButtonDescription=0x7f050004;
        public static final int bookPage=0x7f050005;
        public static final int bookTitle=0x7f050006;
        public static final int bookshelfActivity=0x7f050039;
        public static final int bookshelfButtonDescription=0x7f050036;
        public static final int cancel=0x7f050043;
        public static final int cantonese=0x7f050007;
        public static final int chapter1Title=0x7f05003c;
        public static final int chapter2Title=0x7f05003d;
        public static final int chapterCoverActivity=0x7f050008;
        public static final int chapterLockedAlert=0x7f050009;
        public static final int chapterLockedAlertBackToMainMenu=0x7f05000a;
        public static final int chapterTitle=0x7f05000b;
        public static final int chineseText=0x7f05000c;
        public static final int comingSoon=0x7f05000d;
        public static final int creditsActivity=0x7f05000e;
        public static final int creditsBackground=0x7f05000f;
        public static final int creditsButtonDescription=0x7f050010;
        public static final int creditsLabelDescription=0x7f050011;
        public static final int creditsText=0x7f050012;
        public static final int elapsedTime=0x7f050045;
        public static final int english=0x7f050013;
        public static final int englishText=0x7f050014;
        public static final int exitButtonText=0x7f050015;
        public static final int facebookLoggedinSuccessfully=0x7f050028;
        public static final int facebookLoginRequired=0x7f050029;
        public static final int facebookShareActivity=0x7f05002b;
        public static final int facebookSharedSuccessfully=0x7f05002a;
        public static final int helpActivity=0x7f050016;
        public static final int homeButtonDescription=0x7f05003a;
        public static final int inAppPurchaseCancelled=0x7f050017;
        public static final int inAppPurchaseRefunded=0x7f050018;
        public static final int inAppPurchaseRestoreFailed=0x7f050019;
        public static final int inAppPurchaseRestoredSuccessfully=0x7f05001a;
        public static final int inAppPurchaseSuccess=0x7f05001b;
        public static final int loading=0x7f05001c;
        public static final int mainBackground=0x7f05001d;
        public static final int mainMenuActivity=0x7f05001e;
        public static final int mandarin=0x7f05001f;
        public static final int menuButtonDescription=0x7f050020;
        public static final int menu_settings=0x7f050033;
        public static final int ok=0x7f05003b;
        public static final int options=0x7f050021;
        public static final int optionsActivity=0x7f050022;
        public static final int pageTitle=0x7f050032;
        public static final int pleaseWait=0x7f050023;
        public static final int purchaseAlert=0x7f050042;
        public static final int purchaseCancelled=0x7f050040;
        public static final int purchaseFailed=0x7f05003e;
        public static final int purchaseItemAlreadyOwned=0x7f050041;
        public static final int purchaseSuccess=0x7f05003f;
        public static final int readButtonDescription=0x7f050024;
        public static final int readByMyself=0x7f050025;
        public static final int readForMe=0x7f050026;
        public static final int referenceButtonDescription=0x7f050037;
        public static final int restoreAllChaptersButtonDescription=0x7f050038;
        public static final int shareToFacebook=0x7f050027;
        public static final int splashScreenImageDescription=0x7f050030;
        public static final int startChapter=0x7f05002c;
        public static final int storyButtonDescription=0x7f05002d;
        public static final int storyImageDescription=0x7f05002f;
        public static final int storyReadActivity=0x7f05002e;
        public static final int title_activity_book=0x7f050035;
        public static final int title_activity_facebook=0x7f050034;
        public static final int woodenBlock=0x7f050031;
    }
    public static final class styleable {
/** Attributes that can be used with a BookshelfView.
   <p>Includes the following attributes:</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Attribute</th><th>Description</th></tr>
<tr><td><code>{@link #BookshelfView_rowMarginBottom rowMarginBottom}</code></td><td></td></tr>
<tr><td><code>{@link #BookshelfView_rowMarginTop rowMarginTop}</code></td><td></td></tr>
</table>
   @see #BookshelfView_rowMarginBottom
   @see #BookshelfView_rowMarginTop
 */
        public static final int[] BookshelfView={
            0x7f010007, 0x7f010008
        };
        /**
          <p>This symbol is the offset where the {@link R.attr#rowMarginBottom}
          attribute's value can be found in the {@link #BookshelfView} array.


          @attr name rowMarginBottom
        */
        public static final int BookshelfView_rowMarginBottom=1;
        /**
          <p>This symbol is the offset where the {@link R.attr#rowMarginTop}
          attribute's value can be found in the {@link #BookshelfView} array.


          @attr name rowMarginTop
        */
        public static final int BookshelfView_rowMarginTop=0;
        /** Attributes that can be used with a CoverFlow.
   <p>Includes the following attributes:</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Attribute</th><th>Description</th></tr>
<tr><td><code>{@link #CoverFlow_imageHeight imageHeight}</code></td><td></td></tr>
<tr><td><code>{@link #CoverFlow_imageReflectionRatio imageReflectionRatio}</code></td><td></td></tr>
<tr><td><code>{@link #CoverFlow_imageWidth imageWidth}</code></td><td></td></tr>
<tr><td><code>{@link #CoverFlow_reflectionGap reflectionGap}</code></td><td></td></tr>
<tr><td><code>{@link #CoverFlow_withReflection withReflection}</code></td><td></td></tr>
</table>
   @see #CoverFlow_imageHeight
   @see #CoverFlow_imageReflectionRatio
   @see #CoverFlow_imageWidth
   @see #CoverFlow_reflectionGap
   @see #CoverFlow_withReflection
 */
        public static final int[] CoverFlow={
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
            0x7f01000d
        };
        /**
          <p>This symbol is the offset where the {@link R.attr#imageHeight}
          attribute's value can be found in the {@link #CoverFlow} array.


          @attr name imageHeight
        */
        public static final int CoverFlow_imageHeight=1;
        /**
          <p>This symbol is the offset where the {@link R.attr#imageReflectionRatio}
          attribute's value can be found in the {@link #CoverFlow} array.


          @attr name imageReflectionRatio
        */
        public static final int CoverFlow_imageReflectionRatio=4;
        /**
          <p>This symbol is the offset where the {@link R.attr#imageWidth}
          attribute's value can be found in the {@link #CoverFlow} array.


          @attr name imageWidth
        */
        public static final int CoverFlow_imageWidth=0;
        /**
          <p>This symbol is the offset where the {@link R.attr#reflectionGap}
          attribute's value can be found in the {@link #CoverFlow} array.


          @attr name reflectionGap
        */
        public static final int CoverFlow_reflectionGap=3;
        /**
          <p>This symbol is the offset where the {@link R.attr#withReflection}
          attribute's value can be found in the {@link #CoverFlow} array.


          @attr name withReflection
        */
        public static final int CoverFlow_withReflection=2;
        /** Attributes that can be used with a MultiDirectionSlidingDrawer.
   <p>Includes the following attributes:</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Attribute</th><th>Description</th></tr>
<tr><td><code>{@link #MultiDirectionSlidingDrawer_allowSingleTap allowSingleTap}</code></td><td></td></tr>
<tr><td><code>{@link #MultiDirectionSlidingDrawer_animateOnClick animateOnClick}</code></td><td></td></tr>
<tr><td><code>{@link #MultiDirectionSlidingDrawer_bottomOffset bottomOffset}</code></td><td></td></tr>
<tr><td><code>{@link #MultiDirectionSlidingDrawer_content content}</code></td><td></td></tr>
<tr><td><code>{@link #MultiDirectionSlidingDrawer_direction direction}</code></td><td></td></tr>
<tr><td><code>{@link #MultiDirectionSlidingDrawer_handle handle}</code></td><td></td></tr>
<tr><td><code>{@link #MultiDirectionSlidingDrawer_topOffset topOffset}</code></td><td></td></tr>
</table>
   @see #MultiDirectionSlidingDrawer_allowSingleTap
   @see #MultiDirectionSlidingDrawer_animateOnClick
   @see #MultiDirectionSlidingDrawer_bottomOffset
   @see #MultiDirectionSlidingDrawer_content
   @see #MultiDirectionSlidingDrawer_direction
   @see #MultiDirectionSlidingDrawer_handle
   @see #MultiDirectionSlidingDrawer_topOffset
 */
        public static final int[] MultiDirectionSlidingDrawer={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006
        };
        /**
          <p>This symbol is the offset where the {@link R.attr#allowSingleTap}
          attribute's value can be found in the {@link #MultiDirectionSlidingDrawer} array.


          @attr name allowSingleTap
        */
        public static final int MultiDirectionSlidingDrawer_allowSingleTap=5;
        /**
          <p>This symbol is the offset where the {@link R.attr#animateOnClick}
          attribute's value can be found in the {@link #MultiDirectionSlidingDrawer} array.


          @attr name animateOnClick
        */
        public static final int MultiDirectionSlidingDrawer_animateOnClick=6;
        /**
          <p>This symbol is the offset where the {@link R.attr#bottomOffset}
          attribute's value can be found in the {@link #MultiDirectionSlidingDrawer} array.


          @attr name bottomOffset
        */
        public static final int MultiDirectionSlidingDrawer_bottomOffset=3;
        /**
          <p>This symbol is the offset where the {@link R.attr#content}
          attribute's value can be found in the {@link #MultiDirectionSlidingDrawer} array.


          @attr name content
        */
        public static final int MultiDirectionSlidingDrawer_content=2;
        /**
          <p>This symbol is the offset where the {@link R.attr#direction}
          attribute's value can be found in the {@link #MultiDirectionSlidingDrawer} array.


          @attr name direction
        */
        public static final int MultiDirectionSlidingDrawer_direction=0;
        /**
          <p>This symbol is the offset where the {@link R.attr#handle}
          attribute's value can be found in the {@link #MultiDirectionSlidingDrawer} array.


          @attr name handle
        */
        public static final int MultiDirectionSlidingDrawer_handle=1;
        /**
          <p>This symbol is the offset where the {@link R.attr#topOffset}
          attribute's value can be found in the {@link #MultiDirectionSlidingDrawer} array.


          @attr name topOffset
        */
        public static final int MultiDirectionSlidingDrawer_topOffset=4;
    };
}

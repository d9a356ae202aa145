/*
 * Maps symbolic names to fixed int values of the kind Android uses as view and resource
 * identifiers, so code can name a view instead of writing a bare number. It has no methods, no
 * mutable state and no call order to respect; the only behaviour is what the Java language gives
 * constant fields. Every field is a public static final int set from a literal, so each is a
 * constant expression. The compiler copies such values into every class that reads them, and they
 * may appear as case labels in a switch over an id.
 */
package cn.evmerix.xiangjian;

/**
 * Declared final, with an empty constructor and no instance fields, so the class exists only to
 * group the constants under one name. Because the values are inlined where they are used, editing
 * a number here only reaches classes that are recompiled against it. Code still holding the old
 * literal would then look up a different identifier without any error.
 */
public final class R$id
{
  /**
   * The two capitalised names come first and the rest run roughly alphabetically, with exceptions
   * such as ad_image and add preceding aboutUs. Locate a constant by searching for its name, not
   * by its position. Declaration order says nothing about numeric order, and neighbouring values
   * are often far apart in this listing.
   */
  public static final int CourseManager = 2131624208;
  /**
   * Names are case-sensitive, so HeadRightImageButton (2131624225) and headRightButton
   * (2131624224) are separate constants with adjacent but different values. Writing one where the
   * other was meant compiles without complaint but refers to another identifier.
   */
  public static final int HeadRightImageButton = 2131624225;
  public static final int action_bar = 2131624032;
  /**
   * action_bar_activity_content holds 2131623936, the smallest value here. Together with names
   * such as home, up, center, start, end, top, fill, always, ifRoom, snap, pin and scrollable, it
   * fills the unbroken run 2131623936 through 2131623999, which is sixty-four consecutive values.
   * Several of these are the same words Android layouts use as attribute values, for gravity or
   * menu display, but here they are plain ints and carry no layout meaning.
   */
  public static final int action_bar_activity_content = 2131623936;
  public static final int action_bar_container = 2131624031;
  public static final int action_bar_root = 2131624027;
  public static final int action_bar_spinner = 2131623937;
  public static final int action_bar_subtitle = 2131624001;
  public static final int action_bar_title = 2131624000;
  public static final int action_context_bar = 2131624033;
  public static final int action_divider = 2131624395;
  public static final int action_menu_divider = 2131623938;
  public static final int action_menu_presenter = 2131623939;
  public static final int action_mode_bar = 2131624029;
  public static final int action_mode_bar_stub = 2131624028;
  public static final int action_mode_close_button = 2131624002;
  public static final int activity_chooser_view_content = 2131624003;
  public static final int ad_image = 2131624402;
  public static final int add = 2131623990;
  public static final int aboutUs = 2131624170;
  public static final int aboutMeet = 2131624331;
  public static final int account = 2131624222;
  public static final int accountInput = 2131624086;
  /**
   * action0 (2131624391) opens a contiguous run through end_padder (2131624401). The run also
   * holds cancel_action, status_bar_latest_event_content, media_actions, action_divider, line1,
   * chronometer, text2, line3 and info, in that numeric order. These names are scattered across
   * the alphabetical listing even though their values sit side by side.
   */
  public static final int action0 = 2131624391;
  public static final int addAddress = 2131624131;
  public static final int address = 2131624253;
  public static final int addressArea = 2131624130;
  public static final int addressInput = 2131624118;
  public static final int agreement = 2131624256;
  public static final int alertTitle = 2131624015;
  public static final int alipayArea = 2131624112;
  public static final int alipayImage = 2131624113;
  public static final int alipayTitle = 2131624114;
  public static final int always = 2131623991;
  public static final int answerQuestionView = 2131624141;
  public static final int app_loading = 2131624099;
  public static final int avatar = 2131624073;
  /**
   * Numbered names are not offsets from their unnumbered forms. coverImageView1, avatar1, name1,
   * tag1 and viewCount1 take 2131624177 through 2131624181, and coverImageView and viewCount
   * follow at 2131624183 and 2131624184. avatar, name and tag, however, are 2131624073, 2131624106
   * and 2131624147, so adding 1 or any fixed step to one of them does not reach its numbered
   * partner.
   */
  public static final int avatar1 = 2131624178;
  public static final int avatarArea = 2131624146;
  public static final int avatarImageView = 2131624532;
  public static final int backButton = 2131624133;
  public static final int balance = 2131624109;
  public static final int balanceMoney = 2131624220;
  public static final int balanceOver = 2131624111;
  /**
   * balancePayArea (2131624108) begins a ten-value run ending at wechatPayTitle (2131624117). The
   * balance group fills 2131624108 to 2131624111 with balancePayArea, balance, chk_balance and
   * balanceOver. The two other groups then each take an area, an image and a title, in that order.
   */
  public static final int balancePayArea = 2131624108;
  public static final int baseInfoImage = 2131624048;
  /**
   * baseInfoTab 2131624047, baseInfoImage 2131624048, topicTab 2131624049, topicImage 2131624050
   * and submitTab 2131624051 alternate between tab and image. viewPager (2131624052),
   * tabTipsImage, swipeRefreshLayout and listView follow directly, up to 2131624055.
   */
  public static final int baseInfoTab = 2131624047;
  public static final int beginning = 2131623986;
  public static final int bgImage = 2131624263;
  public static final int bottom = 2131623969;
  public static final int bottomButton = 2131624282;
  public static final int bottomImage = 2131624281;
  public static final int btnMeeting = 2131624156;
  public static final int btnQuestionAgain = 2131624155;
  public static final int btnMoreQuestion = 2131624157;
  public static final int buyButton = 2131624148;
  public static final int buttonArea = 2131624195;
  public static final int buyArea = 2131624533;
  public static final int buyCount = 2131624350;
  public static final int butText = 2131624534;
  public static final int button = 2131624300;
  /**
   * The three buttonDefault constants hold 2131624386 for Neutral, 2131624387 for Negative and
   * 2131624388 for Positive, so numeric order differs from declaration order. They sit inside the
   * run 2131624379 to 2131624390 with contentScrollView, root, customViewFrame, minMax,
   * contentListViewFrame, contentListView, control, label and titleFrame. They are unrelated in
   * value to negativeButton and positiveButton further down.
   */
  public static final int buttonDefaultNegative = 2131624387;
  public static final int buttonDefaultNeutral = 2131624386;
  public static final int buttonDefaultPositive = 2131624388;
  public static final int buttonAskQuestion = 2131624196;
  public static final int buttonPanel = 2131624010;
  public static final int cancel = 2131624164;
  public static final int cancel_action = 2131624392;
  public static final int cancelButton = 2131624283;
  public static final int cb_item_tag = 2131623940;
  public static final int cbLoopViewPager = 2131624336;
  public static final int center = 2131623948;
  public static final int center_horizontal = 2131623970;
  public static final int center_vertical = 2131623971;
  public static final int checkbox = 2131624024;
  public static final int chk_balance = 2131624110;
  public static final int chkPublic = 2131624306;
  public static final int chronometer = 2131624397;
  public static final int circular = 2131623988;
  public static final int city = 2131624166;
  public static final int clip_horizontal = 2131623981;
  public static final int clip_vertical = 2131623982;
  public static final int close = 2131624062;
  public static final int closeArea = 2131624059;
  public static final int closeTips = 2131624060;
  public static final int codeInput = 2131624087;
  public static final int collapseActionView = 2131623992;
  public static final int collect = 2131624190;
  public static final int commentEmptyImage = 2131624334;
  /**
   * commentItemArea (2131624341) is followed by comment_avatar_area, comment_avatar, comment_name,
   * comment_content, comment_time and comment_course at 2131624342 to 2131624347, then divide_line
   * at 2131624348. commentEmptyImage (2131624334) and comment_divide_line (2131624332) lie
   * elsewhere. Whether a name uses camel case or underscores does not predict which values it sits
   * near.
   */
  public static final int comment_avatar = 2131624343;
  public static final int comment_avatar_area = 2131624342;
  public static final int comment_content = 2131624345;
  public static final int comment_course = 2131624347;
  public static final int comment_name = 2131624344;
  public static final int comment_time = 2131624346;
  public static final int commentItemArea = 2131624341;
  public static final int comment_divide_line = 2131624332;
  public static final int contactButton = 2131624104;
  public static final int container = 2131624136;
  public static final int content = 2131624240;
  public static final int content2 = 2131624360;
  public static final int contentArea = 2131624228;
  public static final int contentListView = 2131624384;
  public static final int contentListViewFrame = 2131624383;
  public static final int contentNumber = 2131624255;
  public static final int contentPanel = 2131624016;
  public static final int contentScrollView = 2131624379;
  public static final int control = 2131624385;
  public static final int convenientBanner = 2131624219;
  public static final int courseArea = 2131624327;
  public static final int courseInfo = 2131624107;
  public static final int coursePrice = 2131624127;
  public static final int courseRadioGroup = 2131624244;
  public static final int courseTime = 2131624128;
  public static final int courseTitle = 2131624126;
  public static final int coverBottom = 2131624261;
  public static final int coverImageView = 2131624183;
  public static final int coverImageView1 = 2131624177;
  public static final int coverPhoto = 2131624210;
  public static final int coverPhoto1 = 2131624209;
  public static final int currentSection = 2131624169;
  public static final int custom = 2131624022;
  public static final int customAddressAndTime = 2131624295;
  public static final int customAvatar = 2131624292;
  public static final int customAvatarArea = 2131624291;
  public static final int customName = 2131624293;
  public static final int customNubmer = 2131624294;
  public static final int customPanel = 2131624021;
  public static final int customQuestion = 2131624296;
  public static final int customViewFrame = 2131624381;
  public static final int customerOrder = 2131624272;
  public static final int decor_content_parent = 2131624030;
  public static final int default_activity_button = 2131624006;
  public static final int delete = 2131624366;
  public static final int desc = 2131624248;
  public static final int design_bottom_sheet = 2131624231;
  public static final int design_menu_item_action_area = 2131624238;
  public static final int design_menu_item_action_area_stub = 2131624237;
  public static final int design_menu_item_text = 2131624236;
  public static final int design_navigation_view = 2131624235;
  public static final int detail = 2131624371;
  public static final int disableHome = 2131623954;
  /**
   * display_code_1 to display_code_6 hold the consecutive values 2131624092 to 2131624097, right
   * after negativeButton (2131624090) and positiveButton (2131624091). Reaching them by
   * arithmetic, for example display_code_1 + i for i from 0 to 5, works only while these six
   * literals stay consecutive. Changing any one of them without the others would break that lookup
   * silently.
   */
  public static final int display_code_1 = 2131624092;
  public static final int display_code_2 = 2131624093;
  public static final int display_code_3 = 2131624094;
  public static final int display_code_4 = 2131624095;
  public static final int display_code_5 = 2131624096;
  public static final int display_code_6 = 2131624097;
  public static final int divide_line = 2131624348;
  /**
   * The divide_line_ constants alternate in value with the areas they neighbour.
   * divide_line_course is 2131624326, courseArea 2131624327, divide_line_teacher_desc 2131624328,
   * teacherDesc 2131624329 and divide_line_question 2131624330, then come aboutMeet and
   * comment_divide_line. Plain divide_line (2131624348) is its own identifier and is not shared by
   * these separators.
   */
  public static final int divide_line_course = 2131624326;
  public static final int divide_line_question = 2131624330;
  public static final int divide_line_teacher_desc = 2131624328;
  public static final int done = 2131624542;
  public static final int editComment = 2131624071;
  public static final int editInput = 2131624057;
  public static final int edit_answer = 2131624531;
  public static final int edit_query = 2131624034;
  public static final int edt_question = 2131624304;
  public static final int email = 2131624252;
  public static final int emptyView = 2131624162;
  public static final int end = 2131623949;
  public static final int end_padder = 2131624401;
  public static final int enterAlways = 2131623961;
  public static final int enterAlwaysCollapsed = 2131623962;
  public static final int exitUntilCollapsed = 2131623963;
  public static final int expand_activities_button = 2131624004;
  public static final int expanded_menu = 2131624023;
  /**
   * fb_reply_item_view_tag (2131624449) and fb_reply_item_view_line (2131624450) are distinct from
   * umeng_fb_reply_item_view_tag (2131624442) and umeng_fb_reply_item_view_line (2131624443).
   * Dropping or adding the prefix changes which identifier is meant.
   */
  public static final int fb_reply_item_view_line = 2131624450;
  public static final int fb_reply_item_view_tag = 2131624449;
  public static final int feedBack = 2131624171;
  public static final int fill = 2131623983;
  public static final int fill_horizontal = 2131623984;
  public static final int fill_vertical = 2131623972;
  public static final int fixed = 2131623998;
  public static final int footFragmentArea = 2131624103;
  public static final int fragmentArea = 2131624197;
  public static final int gender = 2131624129;
  /**
   * headArae (2131624132) and headArea (2131624188) are two different constants with values far
   * apart. Use the exact name the consuming code needs; correcting the spelling in one place would
   * point that code at the other identifier.
   */
  public static final int headArae = 2131624132;
  public static final int headArea = 2131624188;
  public static final int headBackButton = 2131624223;
  /**
   * headDivideLine (2131624312) and head_divide_line (2131624226) are likewise separate values.
   * The same holds for headBackButton, backButton and imgbtnBack, which are three unrelated
   * identifiers.
   */
  public static final int headDivideLine = 2131624312;
  public static final int headErrorArea = 2131624191;
  public static final int headErrorClose = 2131624194;
  public static final int headErrorImage = 2131624192;
  public static final int headErrorText = 2131624193;
  public static final int headRightButton = 2131624224;
  public static final int headTitle = 2131624134;
  public static final int head_divide_line = 2131624226;
  public static final int header = 2131624477;
  public static final int helper = 2131624172;
  /**
   * helpfulCount (2131624150) and unHelpfulCount (2131624151) are adjacent. The rating controls
   * form a separate run: ratingArea 2131624158, radioGroupRate 2131624159, rad_helpful 2131624160
   * and rad_unHelpful 2131624161.
   */
  public static final int helpfulCount = 2131624150;
  public static final int historyMoney = 2131624311;
  public static final int historyMoneyTitle = 2131624310;
  public static final int home = 2131623941;
  public static final int homeAsUp = 2131623955;
  public static final int homeButton = 2131624189;
  public static final int honor = 2131624216;
  public static final int horizontal = 2131623989;
  public static final int icon = 2131624008;
  public static final int ifRoom = 2131623993;
  public static final int image = 2131624005;
  public static final int imageVoid = 2131624535;
  public static final int imgBtnNotification = 2131624265;
  public static final int imgBtnSetting = 2131624267;
  public static final int imgbtnBack = 2131624302;
  public static final int imgbtnShare = 2131624301;
  public static final int imgbtn_inviteQuestion = 2131624268;
  public static final int imgvPhoto = 2131624257;
  public static final int inComeMoney = 2131624139;
  public static final int indexText = 2131624368;
  /**
   * indicator1 to indicator3 hold the consecutive values 2131624083 to 2131624085. They sit
   * between vpContent (2131624082) and accountInput (2131624086), so any index arithmetic over
   * them has to stop at three.
   */
  public static final int indicator1 = 2131624083;
  public static final int indicator2 = 2131624084;
  public static final int indicator3 = 2131624085;
  public static final int info = 2131624400;
  public static final int innerTabAbout = 2131624324;
  public static final int innerTabArea = 2131624322;
  public static final int innerTabMeetingExplain = 2131624325;
  public static final int innerTabTopic = 2131624323;
  public static final int inputArea = 2131624056;
  public static final int intro = 2131624078;
  public static final int inviteCodeArea = 2131624080;
  public static final int itemArea = 2131624247;
  public static final int item_touch_helper_previous_elevation = 2131623942;
  public static final int iv_dir_cover = 2131624338;
  public static final int iv_pager = 2131624374;
  public static final int iv_photo = 2131624375;
  public static final int keywordInput = 2131624163;
  public static final int label = 2131624389;
  public static final int lay_down = 2131623996;
  public static final int left = 2131623973;
  public static final int line = 2131624373;
  public static final int line1 = 2131624396;
  public static final int line3 = 2131624399;
  public static final int linAvatarArea = 2131624284;
  public static final int linearLayout = 2131624239;
  public static final int list = 2131624167;
  public static final int listMode = 2131623951;
  public static final int listView = 2131624055;
  public static final int list_item = 2131624007;
  public static final int loPageTurningPoint = 2131624337;
  /**
   * loading (2131624165), loadingArea (2131624229) and app_loading (2131624099) are three
   * independent identifiers. Similarly named constants elsewhere, such as content and content2 or
   * text and text2, are also not ordered pairs in value.
   */
  public static final int loadingArea = 2131624229;
  public static final int loading = 2131624165;
  public static final int location = 2131624308;
  public static final int logout = 2131624176;
  public static final int mainArea = 2131624536;
  public static final int main_radio = 2131624537;
  public static final int media_actions = 2131624394;
  public static final int meetAddress = 2131624358;
  public static final int meetTime = 2131624357;
  public static final int menuArea = 2131624154;
  public static final int middle = 2131623987;
  public static final int minMax = 2131624382;
  public static final int mini = 2131623985;
  public static final int money = 2131624351;
  public static final int more = 2131624250;
  public static final int multiply = 2131623976;
  public static final int name = 2131624106;
  public static final int name1 = 2131624179;
  public static final int navigation_header_container = 2131624234;
  public static final int negativeButton = 2131624090;
  public static final int never = 2131623994;
  public static final int nickName = 2131624075;
  public static final int none = 2131623956;
  public static final int normal = 2131623952;
  public static final int orderPeopleCount = 2131624287;
  public static final int orderInfo = 2131624288;
  public static final int orderSn = 2131624297;
  public static final int orderTime = 2131624298;
  public static final int orderTotalMoney = 2131624290;
  public static final int orderTotalMoneyFormula = 2131624289;
  public static final int originPrice = 2131624372;
  public static final int pageListView = 2131624280;
  public static final int parallax = 2131623967;
  public static final int parentArea = 2131624227;
  public static final int parentPanel = 2131624012;
  public static final int peopleCountArea = 2131624286;
  public static final int peopleCountLine = 2131624285;
  public static final int personBitPhotoManager = 2131624206;
  public static final int phone = 2131624081;
  public static final int phoneArea = 2131624214;
  public static final int photo = 2131624260;
  public static final int photoArea = 2131624259;
  public static final int photoPagerFragment = 2131624137;
  public static final int photoPickerFragment = 2131624138;
  public static final int pin = 2131623968;
  public static final int place = 2131624101;
  public static final int positiveButton = 2131624091;
  public static final int price = 2131624246;
  public static final int priceAndTime = 2131624354;
  public static final int progressBar = 2131624203;
  public static final int progress_bar_parent = 2131624487;
  public static final int progress_circular = 2131623943;
  public static final int progress_horizontal = 2131623944;
  public static final int pull_out = 2131623997;
  public static final int qq = 2131624243;
  public static final int questionAnswer = 2131624270;
  public static final int questionAsk = 2131624269;
  public static final int questionBuy = 2131624271;
  public static final int questionCount = 2131624120;
  public static final int questionHeaderView = 2131624303;
  public static final int questionInput = 2131624119;
  public static final int questionMoney = 2131624145;
  public static final int questionPrice = 2131624217;
  public static final int radTabText = 2131624523;
  public static final int radTabVoid = 2131624522;
  public static final int radio = 2131624026;
  /**
   * radio1 to radio5 fill 2131624066 to 2131624070, directly after radioGroup at 2131624065. radio
   * (2131624026) is unrelated to them. radio_button1 to radio_button3 form a separate run at
   * 2131624538 to 2131624540, after mainArea 2131624536 and main_radio 2131624537.
   */
  public static final int radio1 = 2131624066;
  public static final int radio2 = 2131624067;
  public static final int radio3 = 2131624068;
  public static final int radio4 = 2131624069;
  public static final int radio5 = 2131624070;
  public static final int radioFeMale = 2131624077;
  public static final int radioGroup = 2131624065;
  public static final int radioGroupRate = 2131624159;
  public static final int radioGroupVoidRecordTab = 2131624521;
  public static final int radioMale = 2131624076;
  public static final int radio_button1 = 2131624538;
  public static final int radio_button2 = 2131624539;
  public static final int radio_button3 = 2131624540;
  public static final int rad_helpful = 2131624160;
  public static final int rad_unHelpful = 2131624161;
  public static final int ratingArea = 2131624158;
  public static final int reOrderButton = 2131624061;
  public static final int realName = 2131624074;
  public static final int recommendAddressContent = 2131624314;
  public static final int recommendAddressTitle = 2131624313;
  public static final int recommendPrize = 2131624279;
  public static final int recyclerView = 2131624144;
  public static final int recyclerViewRecommend = 2131624335;
  public static final int relativeLayout = 2131624258;
  public static final int right = 2131623974;
  public static final int rightButton = 2131624135;
  public static final int role = 2131624215;
  public static final int root = 2131624380;
  public static final int rv_photos = 2131624299;
  public static final int sample = 2131624254;
  public static final int score = 2131624063;
  public static final int scoreExplain = 2131624064;
  public static final int screen = 2131623977;
  public static final int scroll = 2131623964;
  public static final int scrollIndicatorArea = 2131624198;
  public static final int scrollIndicatorDown = 2131624020;
  public static final int scrollIndicatorLine = 2131624202;
  public static final int scrollIndicatorQuestion = 2131624201;
  public static final int scrollIndicatorTeacher = 2131624200;
  public static final int scrollIndicatorTopic = 2131624199;
  public static final int scrollIndicatorUp = 2131624017;
  public static final int scrollView = 2131624018;
  public static final int scrollable = 2131623999;
  /**
   * search_bar 2131624035 through search_voice_btn 2131624045 form one run, with submit_area
   * (2131624043) between search_close_btn and search_go_btn and edit_query (2131624034) just
   * before it. search_text (2131624463) is outside this run.
   */
  public static final int search_badge = 2131624036;
  public static final int search_bar = 2131624035;
  public static final int search_button = 2131624037;
  public static final int search_close_btn = 2131624042;
  public static final int search_edit_frame = 2131624038;
  public static final int search_go_btn = 2131624044;
  public static final int search_mag_icon = 2131624039;
  public static final int search_plate = 2131624040;
  public static final int search_src_text = 2131624041;
  public static final int search_text = 2131624463;
  public static final int search_voice_btn = 2131624045;
  public static final int section = 2131624377;
  public static final int select = 2131624359;
  public static final int select_dialog_listview = 2131624046;
  /**
   * The select constants are declared as four, group, one, three, two, but their values run
   * select_group 2131624121, select_one 2131624122, select_two 2131624123, select_three 2131624124
   * and select_four 2131624125. Code indexing from select_one by adding 0 to 3 therefore lands on
   * one, two, three and four in turn.
   */
  public static final int select_four = 2131624125;
  public static final int select_group = 2131624121;
  public static final int select_one = 2131624122;
  public static final int select_three = 2131624124;
  public static final int select_two = 2131624123;
  public static final int selected_name = 2131624245;
  public static final int send = 2131624058;
  public static final int sendCode = 2131624088;
  public static final int service = 2131624173;
  public static final int share = 2131624152;
  public static final int shareTips = 2131624153;
  public static final int showCustom = 2131623957;
  public static final int showHome = 2131623958;
  public static final int showInviteCodeAreaButton = 2131624079;
  public static final int showTitle = 2131623959;
  public static final int shortcut = 2131624025;
  public static final int sideBar = 2131624168;
  public static final int slideBar = 2131624464;
  public static final int snap = 2131623965;
  public static final int snackbar_action = 2131624233;
  public static final int snackbar_text = 2131624232;
  public static final int spacer = 2131624011;
  public static final int split_action_bar = 2131623945;
  public static final int src_atop = 2131623978;
  public static final int src_in = 2131623979;
  public static final int src_over = 2131623980;
  public static final int start = 2131623950;
  public static final int status = 2131624353;
  public static final int status_bar_latest_event_content = 2131624393;
  public static final int statusImage = 2131624369;
  public static final int statusInfo = 2131624355;
  public static final int submit = 2131624072;
  public static final int submitTab = 2131624051;
  public static final int submit_area = 2131624043;
  public static final int swipeLayout = 2131624365;
  public static final int swipeRefreshLayout = 2131624054;
  public static final int tabLayout = 2131624102;
  public static final int tabMode = 2131623953;
  public static final int tabTipsImage = 2131624053;
  public static final int tag = 2131624147;
  public static final int tag1 = 2131624180;
  public static final int teacherArea = 2131624361;
  public static final int teacherAvatar = 2131624363;
  public static final int teacherAvatarArea = 2131624362;
  public static final int teacherDesc = 2131624329;
  public static final int teacherHonor = 2131624212;
  public static final int teacherInfoArea = 2131624105;
  public static final int teacherInfoManager = 2131624204;
  public static final int teacherManager = 2131624275;
  public static final int teacherManagerLine = 2131624205;
  public static final int teacherName = 2131624211;
  public static final int teacherOrder = 2131624274;
  public static final int teacherOrderLine = 2131624273;
  public static final int teacherTag = 2131624364;
  public static final int text = 2131624356;
  public static final int text2 = 2131624398;
  public static final int textAnswer = 2131624149;
  public static final int textSpacerNoButtons = 2131624019;
  public static final int textView = 2131624249;
  public static final int textViewPublicTips = 2131624142;
  public static final int time = 2131624100;
  public static final int tips = 2131624089;
  public static final int tipsArea = 2131624185;
  public static final int tipsClose = 2131624187;
  public static final int tipsPhoto = 2131624541;
  public static final int tipsText = 2131624186;
  public static final int title = 2131624009;
  public static final int titleFrame = 2131624390;
  public static final int title_template = 2131624014;
  public static final int toBeTeacher = 2131624277;
  public static final int toBeTeacherLine = 2131624278;
  public static final int toolbar = 2131624403;
  public static final int top = 2131623975;
  public static final int topPanel = 2131624013;
  public static final int topicImage = 2131624050;
  public static final int topicPhotoManager = 2131624207;
  public static final int topicTab = 2131624049;
  public static final int touch_outside = 2131624230;
  public static final int tvStatus = 2131624370;
  public static final int tvWaitingTime = 2131624143;
  public static final int tv_dir_count = 2131624340;
  public static final int tv_dir_name = 2131624339;
  public static final int tv_questionCount = 2131624307;
  public static final int tv_question_content = 2131624140;
  public static final int tv_question_money = 2131624305;
  public static final int tv_titanic = 2131624378;
  /**
   * The umeng_-prefixed constants mostly fall between 2131624404 (umeng_socialize_switcher) and
   * 2131624520 (umeng_update_id_ignore). A few other names take values inside that span: header
   * (2131624477), slideBar (2131624464), search_text (2131624463) and progress_bar_parent
   * (2131624487). A value alone therefore does not show which prefix group it belongs to.
   */
  public static final int umeng_common_icon_view = 2131624418;
  public static final int umeng_common_notification = 2131624422;
  public static final int umeng_common_notification_controller = 2131624419;
  public static final int umeng_common_progress_bar = 2131624425;
  public static final int umeng_common_progress_text = 2131624424;
  public static final int umeng_common_rich_notification_cancel = 2131624421;
  public static final int umeng_common_rich_notification_continue = 2131624420;
  public static final int umeng_common_title = 2131624423;
  public static final int umeng_fb_action_collapse = 2131624434;
  public static final int umeng_fb_audio_dialog_count_down_tag_tv = 2131624432;
  public static final int umeng_fb_audio_dialog_count_down_tv = 2131624430;
  public static final int umeng_fb_audio_dialog_count_tv = 2131624431;
  public static final int umeng_fb_audio_dialog_layout = 2131624429;
  public static final int umeng_fb_contact_spinner = 2131624444;
  public static final int umeng_fb_contact_title = 2131624433;
  public static final int umeng_fb_container = 2131624426;
  public static final int umeng_fb_help_pager = 2131624428;
  public static final int umeng_fb_help_tabs = 2131624427;
  public static final int umeng_fb_image_detail_imageview = 2131624440;
  public static final int umeng_fb_input_layout = 2131624441;
  public static final int umeng_fb_keyboard_tag_btn = 2131624451;
  public static final int umeng_fb_plus_btn = 2131624448;
  public static final int umeng_fb_question = 2131624439;
  public static final int umeng_fb_record_btn = 2131624452;
  public static final int umeng_fb_record_tag_btn = 2131624447;
  public static final int umeng_fb_reply_audio_duration = 2131624456;
  public static final int umeng_fb_reply_audio_layout = 2131624454;
  public static final int umeng_fb_reply_audio_play_anim = 2131624455;
  public static final int umeng_fb_reply_content = 2131624459;
  public static final int umeng_fb_reply_content_layout = 2131624453;
  public static final int umeng_fb_reply_date = 2131624457;
  public static final int umeng_fb_reply_image = 2131624460;
  public static final int umeng_fb_reply_item_view_line = 2131624443;
  public static final int umeng_fb_reply_item_view_tag = 2131624442;
  public static final int umeng_fb_reply_list = 2131624438;
  public static final int umeng_fb_resend = 2131624458;
  public static final int umeng_fb_send_btn = 2131624445;
  public static final int umeng_fb_send_content = 2131624446;
  public static final int umeng_fb_send_layout = 2131624436;
  public static final int umeng_fb_spinnerTarget = 2131624435;
  public static final int umeng_fb_swipe_container = 2131624437;
  public static final int umeng_fb_welcome_info = 2131624461;
  public static final int umeng_socialize_alert_body = 2131624467;
  public static final int umeng_socialize_alert_button = 2131624469;
  public static final int umeng_socialize_alert_footer = 2131624468;
  public static final int umeng_socialize_avatar_imv = 2131624409;
  public static final int umeng_socialize_bind_cancel = 2131624476;
  public static final int umeng_socialize_bind_douban = 2131624474;
  public static final int umeng_socialize_bind_no_tip = 2131624475;
  public static final int umeng_socialize_bind_qzone = 2131624470;
  public static final int umeng_socialize_bind_renren = 2131624473;
  public static final int umeng_socialize_bind_sina = 2131624472;
  public static final int umeng_socialize_bind_tel = 2131624471;
  public static final int umeng_socialize_first_area = 2131624480;
  public static final int umeng_socialize_first_area_title = 2131624479;
  public static final int umeng_socialize_follow = 2131624485;
  public static final int umeng_socialize_follow_check = 2131624486;
  public static final int umeng_socialize_follow_layout = 2131624491;
  public static final int umeng_socialize_full_alert_dialog_divider = 2131624483;
  public static final int umeng_socialize_full_alert_dialog_item_icon = 2131624411;
  public static final int umeng_socialize_full_alert_dialog_item_status = 2131624413;
  public static final int umeng_socialize_full_alert_dialog_item_text = 2131624412;
  public static final int umeng_socialize_line_serach = 2131624462;
  public static final int umeng_socialize_list_fds = 2131624406;
  public static final int umeng_socialize_list_fds_root = 2131624408;
  public static final int umeng_socialize_list_progress = 2131624407;
  public static final int umeng_socialize_list_recently_fds_root = 2131624405;
  public static final int umeng_socialize_location_ic = 2131624493;
  public static final int umeng_socialize_location_progressbar = 2131624494;
  public static final int umeng_socialize_platforms_lv = 2131624416;
  public static final int umeng_socialize_platforms_lv_second = 2131624417;
  public static final int umeng_socialize_post_fetch_image = 2131624501;
  public static final int umeng_socialize_progress = 2131624465;
  public static final int umeng_socialize_second_area = 2131624482;
  public static final int umeng_socialize_second_area_title = 2131624481;
  public static final int umeng_socialize_share_at = 2131624495;
  public static final int umeng_socialize_share_bottom_area = 2131624490;
  public static final int umeng_socialize_share_edittext = 2131624499;
  public static final int umeng_socialize_share_info = 2131624415;
  public static final int umeng_socialize_share_location = 2131624492;
  public static final int umeng_socialize_share_previewImg = 2131624496;
  public static final int umeng_socialize_share_previewImg_progressbar = 2131624498;
  public static final int umeng_socialize_share_previewImg_remove = 2131624497;
  public static final int umeng_socialize_share_root = 2131624488;
  public static final int umeng_socialize_share_titlebar = 2131624489;
  public static final int umeng_socialize_share_word_num = 2131624500;
  public static final int umeng_socialize_shareboard_image = 2131624502;
  public static final int umeng_socialize_shareboard_pltform_name = 2131624503;
  public static final int umeng_socialize_spinner_img = 2131624504;
  public static final int umeng_socialize_spinner_txt = 2131624505;
  public static final int umeng_socialize_switcher = 2131624404;
  public static final int umeng_socialize_text_view = 2131624410;
  public static final int umeng_socialize_tipinfo = 2131624466;
  public static final int umeng_socialize_title = 2131624414;
  public static final int umeng_socialize_title_bar_leftBt = 2131624506;
  public static final int umeng_socialize_title_bar_middleTv = 2131624507;
  public static final int umeng_socialize_title_bar_middle_tab = 2131624508;
  public static final int umeng_socialize_title_bar_rightBt = 2131624511;
  public static final int umeng_socialize_title_bar_rightBt_progress = 2131624512;
  public static final int umeng_socialize_title_middle_left = 2131624509;
  public static final int umeng_socialize_title_middle_right = 2131624510;
  public static final int umeng_socialize_titlebar = 2131624484;
  public static final int umeng_update_content = 2131624516;
  public static final int umeng_update_frame = 2131624513;
  public static final int umeng_update_id_cancel = 2131624519;
  public static final int umeng_update_id_check = 2131624517;
  public static final int umeng_update_id_close = 2131624515;
  public static final int umeng_update_id_ignore = 2131624520;
  public static final int umeng_update_id_ok = 2131624518;
  public static final int umeng_update_wifi_indicator = 2131624514;
  /**
   * umeng_xp_ScrollView (2131624478), scrollView (2131624018) and contentScrollView (2131624379)
   * are distinct identifiers. Code that looks up one of them does not find a view registered under
   * another.
   */
  public static final int umeng_xp_ScrollView = 2131624478;
  public static final int unHelpfulCount = 2131624151;
  public static final int unReaderCount = 2131624352;
  public static final int up = 2131623946;
  public static final int useLogo = 2131623960;
  public static final int userArea = 2131624182;
  public static final int userCenterTips = 2131624266;
  public static final int userWalletMoney = 2131624309;
  public static final int v_selected = 2131624376;
  public static final int version = 2131624174;
  public static final int versionName = 2131624175;
  public static final int viewAllComment = 2131624333;
  public static final int view_content = 2131624367;
  public static final int view_offset_helper = 2131623947;
  public static final int viewCount = 2131624184;
  public static final int viewCount1 = 2131624181;
  /**
   * viewPager (2131624052) and viewpager (2131624264) differ only in case and are separate
   * constants. The same applies to vp_photos (2131624262) and vpContent (2131624082), which are
   * unrelated to either.
   */
  public static final int viewPager = 2131624052;
  public static final int viewStub = 2131624098;
  /**
   * viewerAvatar1 to viewerAvatar5 take the consecutive values 2131624316 to 2131624320. They are
   * bracketed by wantViewArea (2131624315) and wantViewCount (2131624321), and innerTabArea,
   * innerTabTopic, innerTabAbout and innerTabMeetingExplain continue at 2131624322 to 2131624325.
   */
  public static final int viewerAvatar1 = 2131624316;
  public static final int viewerAvatar2 = 2131624317;
  public static final int viewerAvatar3 = 2131624318;
  public static final int viewerAvatar4 = 2131624319;
  public static final int viewerAvatar5 = 2131624320;
  public static final int viewpager = 2131624264;
  /**
   * The voidRecord constants form one run with the tab controls before them.
   * radioGroupVoidRecordTab is 2131624521, radTabVoid 2131624522 and radTabText 2131624523,
   * followed by voidRecordArea, Tips, TimeArea, Status, Time, ImgBtn and Reset at 2131624524 to
   * 2131624530, then edit_answer at 2131624531.
   */
  public static final int voidRecordArea = 2131624524;
  public static final int voidRecordImgBtn = 2131624529;
  public static final int voidRecordReset = 2131624530;
  public static final int voidRecordStatus = 2131624527;
  public static final int voidRecordTime = 2131624528;
  public static final int voidRecordTimeArea = 2131624526;
  public static final int voidRecordTips = 2131624525;
  public static final int vpContent = 2131624082;
  public static final int vp_photos = 2131624262;
  public static final int wallet = 2131624276;
  public static final int wantCount = 2131624349;
  public static final int wantViewArea = 2131624315;
  public static final int wantViewCount = 2131624321;
  public static final int webView = 2131624218;
  public static final int wechat = 2131624241;
  public static final int wechatPayArea = 2131624115;
  public static final int wechatPayImage = 2131624116;
  public static final int wechatPayTitle = 2131624117;
  public static final int wechat_friends = 2131624242;
  public static final int withDrawMoney = 2131624221;
  public static final int withText = 2131623995;
  public static final int workAge = 2131624251;
  public static final int wrap_content = 2131623966;
  /**
   * done (2131624542) holds the largest value in the class, just above tipsPhoto (2131624541). A
   * value added beyond it would not collide with any constant listed here.
   */
  public static final int xiangjianArea = 2131624213;

  /**
   * The constructor takes no arguments and has an empty body. Since the class has no instance
   * fields, an object made with it holds nothing, and every constant remains reachable as
   * R$id.name without creating one.
   */
  public R$id() {}
}

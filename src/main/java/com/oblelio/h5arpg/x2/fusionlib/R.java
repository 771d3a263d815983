package com.oblelio.h5arpg.x2.fusionlib;

public final class R {
  private R() {
    
  }
  
  public static final class dimen {
    private dimen() {
      
    }
    public static final int account_win_height_size = 2130903040;
    
    public static final int account_win_width_size = 2130903041;
    
    public static final int float_menu_height_size = 2130903042;
    
    public static final int float_menu_width_bg_size = 2130903043;
    
    public static final int float_menu_width_size = 2130903044;
    
    public static final int oblelio_margin_lef = 2130903045;
    
    public static final int jy_24_margin = 2130903046;
    
    public static final int jy_big_margin = 2130903047;
    
    public static final int jy_big_text_font_size = 2130903048;
    
    public static final int jy_login_height_size = 2130903049;
    
    public static final int jy_login_reg_bt_size = 2130903050;
    
    public static final int jy_margin_top = 2130903051;
    
    public static final int jy_payactivity_content_padding = 2130903052;
    
    public static final int login_layout_width_size = 2130903053;
    
    public static final int lw_button_font_size = 2130903054;
    
    public static final int lw_custom_dialog_width_height_size = 2130903055;
    
    public static final int lw_exit_width_size = 2130903056;
    
    public static final int lw_float_all_layout_size = 2130903057;
    
    public static final int lw_input_padding_left = 2130903058;
    
    public static final int lw_margin = 2130903059;
    
    public static final int lw_margin_right = 2130903060;
    
    public static final int lw_popwin_item_height = 2130903061;
    
    public static final int lw_reg_tv_font_size = 2130903062;
    
    public static final int lw_small_font_size = 2130903063;
    
    public static final int lw_tab_top_fontsize = 2130903064;
    
    public static final int lw_text_font_size = 2130903065;
    
    public static final int lw_title_bg_height_size = 2130903066;
    
    public static final int lw_title_buttin_width_szie = 2130903067;
    
    public static final int lw_title_button_height_size = 2130903068;
  }
  public static final class color {
    private color() {
      
    }
    public static final int jy_black = 2130837504;
    
    public static final int jy_blueviolet = 2130837505;
    
    public static final int jy_comm_black = 2130837506;
    
    public static final int jy_comm_gray = 2130837507;
    
    public static final int jy_lightslategrey = 2130837508;
    
    public static final int jy_link_gray = 2130837509;
    
    public static final int jy_mediumslateblue = 2130837510;
    
    public static final int jy_red = 2130837511;
    
    public static final int jy_royalblue = 2130837512;
    
    public static final int jy_skyblue = 2130837513;
    
    public static final int jy_slateblue = 2130837514;
    
    public static final int jy_white = 2130837515;
    
    public static final int jy_whitesmoke = 2130837516;
    
    public static final int lw_61_account_login = 2130837517;
    
    public static final int lw_gray_bg_color = 2130837518;
    
    public static final int lw_link_click_color = 2130837519;
    
    public static final int lw_link_default_color = 2130837520;
    
    public static final int lw_popwin_font_color = 2130837521;
    
    public static final int lw_recharge_record_title_bg = 2130837522;
    
    public static final int lw_white = 2130837523;
  }
  public static final class id {
    private id() {
      
    }
    public static final int action_settings = 2131034112;
    
    public static final int btnClear = 2131034113;
    
    public static final int btnClose2 = 2131034114;
    
    public static final int btnCopy = 2131034115;
    
    public static final int btnReboot = 2131034116;
    
    public static final int btn_opengame = 2131034117;
    
    public static final int jy_content_ly = 2131034155;
    
    public static final int jy_content_wv = 2131034156;
    
    public static final int jy_loading_ly = 2131034157;
    
    public static final int layout = 2131034158;
    
    public static final int loading = 2131034159;
    
    public static final int logoView = 2131034160;
    
    public static final int permission_dialog = 2131034162;
    
    public static final int permission_dialog_confirm = 2131034163;
    
    public static final int permission_dialog_goto = 2131034164;
    
    public static final int permission_dialog_msg = 2131034165;
    
    public static final int privacy_confirm_btn = 2131034166;
    
    public static final int privacy_content = 2131034167;
    
    public static final int privacy_first_loading_btn = 2131034168;
    
    public static final int privacy_refuse_btn = 2131034169;
    
    public static final int privacy_title_layout = 2131034170;
    
    public static final int privacy_title_tv = 2131034171;
    
    public static final int privacy_webview = 2131034172;
    
    public static final int scrollView = 2131034173;
    
    public static final int textView = 2131034174;
    
    public static final int tipsView = 2131034175;
    
    public static final int web_view = 2131034177;
  }
  public static final class style {
    private style() {
      
    }
    public static final int AppBaseTheme = 2131296256;
    
    public static final int AppTheme = 2131296257;
    
    public static final int CustomWindowTitleBackground = 2131296258;
    
    public static final int JyStyle = 2131296262;
    
    public static final int LogDialog = 2131296263;
    
    public static final int Splash = 2131296264;
  }
  public static final class xml {
    private xml() {
      
    }
    public static final int network_security_config = 2131361792;
  }
  public static final class string {
    private string() {
      
    }
    public static final int action_settings = 2131230720;
    
    public static final int alert_dialog_title = 2131230721;
    
    public static final int app_name = 2131230722;
    
    public static final int confirm_commit = 2131230723;
    
    public static final int doing_init = 2131230724;
    
    public static final int forget_pew = 2131230725;
    
    public static final int init_finished_now_login = 2131230726;
    
    public static final int init_fusion_sdk_failed = 2131230727;
    
    public static final int init_sdk_adapter_failed = 2131230728;
    
    public static final int oblelio = 2131230729;
    
    public static final int oblelio_reg_account = 2131230730;
    
    public static final int jy_account_reg = 2131230731;
    
    public static final int jy_back = 2131230732;
    
    public static final int jy_game_player = 2131230733;
    
    public static final int jy_gift_get = 2131230734;
    
    public static final int jy_input_6_16_num_or_english_account = 2131230735;
    
    public static final int jy_input_6_16_num_or_english_pwd = 2131230736;
    
    public static final int jy_modify_pass = 2131230737;
    
    public static final int jy_noparams_tv_info = 2131230738;
    
    public static final int jy_pay_msg_down = 2131230739;
    
    public static final int jy_pay_msg_up = 2131230740;
    
    public static final int jy_pay_type_alipay = 2131230741;
    
    public static final int jy_pay_type_bank = 2131230742;
    
    public static final int jy_pay_type_card = 2131230743;
    
    public static final int jy_pay_type_title = 2131230744;
    
    public static final int jy_pay_type_wx = 2131230745;
    
    public static final int jy_progressbar_text = 2131230746;
    
    public static final int jy_recharge_reorder = 2131230747;
    
    public static final int jy_sure = 2131230748;
    
    public static final int kkuu_sdk_ver_name = 2131230749;
    
    public static final int login_cancel = 2131230750;
    
    public static final int logout = 2131230751;
    
    public static final int lw_account = 2131230752;
    
    public static final int lw_account_login = 2131230753;
    
    public static final int lw_close = 2131230754;
    
    public static final int lw_copy = 2131230755;
    
    public static final int lw_current_pwd = 2131230756;
    
    public static final int lw_enter_game = 2131230757;
    
    public static final int lw_forum = 2131230758;
    
    public static final int lw_game_name2 = 2131230759;
    
    public static final int lw_gift = 2131230760;
    
    public static final int lw_gift_center = 2131230761;
    
    public static final int lw_gift_get_success = 2131230762;
    
    public static final int lw_gift_name = 2131230763;
    
    public static final int lw_help = 2131230764;
    
    public static final int lw_help_center = 2131230765;
    
    public static final int lw_hide = 2131230766;
    
    public static final int lw_input_account = 2131230767;
    
    public static final int lw_input_pwd = 2131230768;
    
    public static final int lw_new_pwd = 2131230769;
    
    public static final int lw_no_reg_account = 2131230770;
    
    public static final int lw_one_key_register = 2131230771;
    
    public static final int lw_order_num = 2131230772;
    
    public static final int lw_pay_money = 2131230773;
    
    public static final int lw_pay_time = 2131230774;
    
    public static final int lw_platform = 2131230775;
    
    public static final int lw_recomemnd_center = 2131230776;
    
    public static final int lw_recommended = 2131230777;
    
    public static final int lw_your_account = 2131230778;
    
    public static final int no_permission_to_play_game = 2131230779;
    
    public static final int not_found_fssdk_config = 2131230780;
    
    public static final int now_is_debug_mode = 2131230781;
    
    public static final int on_back_pressed = 2131230782;
    
    public static final int pay_customer_care = 2131230783;
    
    public static final int request_fail = 2131230784;
    
    public static final int show_floatviwe_before_create = 2131230785;
    
    public static final int txtALiZhifu = 2131230786;
    
    public static final int txtChongZhiJiner = 2131230787;
    
    public static final int txtChuXuKaZhifu = 2131230788;
    
    public static final int txtLianxiKefuQQ = 2131230789;
    
    public static final int txtLijiZhifu = 2131230790;
    
    public static final int txtXinYongKaZhifu = 2131230791;
    
    public static final int txtweixinzhifu = 2131230792;
    
    public static final int warning = 2131230793;
  }
  public static final class menu {
    private menu() {
      
    }
    public static final int main = 2131165184;
  }
  public static final class layout {
    private layout() {
      
    }
    public static final int hostdemo_main = 2131099656;
    
    public static final int jy_act_jy_layout = 2131099657;
    
    public static final int jy_privacy_confirm_layout = 2131099658;
    
    public static final int jy_privacy_confirm_webview_layout = 2131099659;
    
    public static final int jy_privacy_confirm_webview_layout2 = 2131099660;
    
    public static final int jy_webview_game_activity = 2131099661;
    
    public static final int log_dialog = 2131099662;
    
    public static final int mr_permission_dialog = 2131099663;
    
    public static final int splash_dialog = 2131099664;
  }
  public static final class drawable {
    private drawable() {
      
    }
    public static final int jy_loading = 2130968598;
    
    public static final int layabox = 2130968599;
    
    public static final int loading = 2130968600;
    
    public static final int shape_10dp_corners = 2130968601;
  }
}

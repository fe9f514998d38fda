package com.pelvenia.color.paint.cn;

@SuppressWarnings("all")
public final class R {
  private R() {
  }

  public static final class anim {
    private anim() {
    }

    public static int alpha_in = 0x7f01000c;

    public static int popupwindow_alpha_out = 0x7f010043;
  }

  public static final class color {
    private color() {
    }

    public static int ic_launcher_background = 0x7f05007a;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int age_sel_confirm_bg = 0x7f070056;

    public static int bg_eee_corner_top_18 = 0x7f0700bf;

    public static int bg_eee_corner_topg_18 = 0x7f0700c0;

    public static int ic_launcher_background = 0x7f070100;

    public static int icon_fcm_close = 0x7f070109;

    public static int icon_fcm_pop_bg = 0x7f07010a;

    public static int icon_fcm_tip = 0x7f07010b;

    public static int icon_title_healthy_internet = 0x7f07010c;

    public static int permission_hint_bg = 0x7f0702a3;

    public static int shape_permission_allow = 0x7f0702aa;

    public static int shape_permission_bg = 0x7f0702ab;
  }

  public static final class id {
    private id() {
    }

    public static int btn_allow = 0x7f080062;

    public static int flMask = 0x7f0800e0;

    public static int flRoot = 0x7f0800e1;

    public static int id_back = 0x7f0800fa;

    public static int iv_1 = 0x7f08010e;

    public static int iv_fcm_close = 0x7f080111;

    public static int iv_fcm_tips = 0x7f080112;

    public static int purchase_pb = 0x7f080450;

    public static int rl_fcm = 0x7f08045b;

    public static int rl_fcm_tp = 0x7f08045c;

    public static int root_pop = 0x7f08045e;

    public static int sure = 0x7f0804ed;

    public static int textView = 0x7f080508;

    public static int tv_1 = 0x7f080580;

    public static int tv_content = 0x7f080583;

    public static int tv_permission_know = 0x7f080586;

    public static int tv_reject = 0x7f080587;

    public static int unity_root = 0x7f08058d;

    public static int vBg = 0x7f080591;

    public static int view = 0x7f080595;

    public static int web_progress = 0x7f08059e;

    public static int web_root = 0x7f08059f;
  }

  public static final class layout {
    private layout() {
    }

    public static int activity_main = 0x7f0b001c;

    public static int activity_splash = 0x7f0b001d;

    public static int activity_web = 0x7f0b001e;

    public static int dailog_per_info = 0x7f0b0021;

    public static int dailog_tip = 0x7f0b0022;

    public static int pop_permission_access_splash = 0x7f0b013f;

    public static int pop_permission_hint = 0x7f0b0140;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static int ic_launcher = 0x7f0d0000;

    public static int ic_launcher_foreground = 0x7f0d0001;

    public static int ic_launcher_round = 0x7f0d0002;
  }

  public static final class raw {
    private raw() {
    }

    public static int icon_dk_ar = 0x7f0f0000;

    public static int sdk_config = 0x7f0f0002;
  }

  public static final class string {
    private string() {
    }

    public static int aar_p = 0x7f100000;

    public static int aar_t = 0x7f100001;

    public static int alipay_id = 0x7f10001d;

    public static int app_name = 0x7f10001f;

    public static int game_view_content_description = 0x7f100058;

    public static int permission_agree_and_continue = 0x7f100104;

    public static int permission_content = 0x7f100105;

    public static int permission_exit_button = 0x7f100106;

    public static int permission_title = 0x7f100107;
  }

  public static final class style {
    private style() {
    }

    public static int AppTheme = 0x7f11000a;

    public static int BaseUnityTheme = 0x7f110112;

    public static int Dialog = 0x7f110118;

    public static int UnityThemeSelector = 0x7f1102e1;

    public static int UnityThemeSelector_Translucent = 0x7f1102e2;

    public static int anim_popupWindow = 0x7f110441;
  }

  public static final class xml {
    private xml() {
    }

    public static int gdt_file_path = 0x7f130001;

    public static int mb_provider_paths = 0x7f130004;

    public static int network_security_config = 0x7f130006;

    public static int sigmob_provider_paths = 0x7f130008;

    public static int toutiao_paths = 0x7f13000e;
  }
}

package com.umeng;

public final class R {
  private R() { }

  public static final class drawable {
    public static final int umeng_socialize_back_icon=2131231033;

    public static final int umeng_socialize_btn_bg=2131231034;

    public static final int umeng_socialize_copy=2131231035;

    public static final int umeng_socialize_copyurl=2131231036;

    public static final int umeng_socialize_delete=2131231037;

    public static final int umeng_socialize_edit_bg=2131231038;

    public static final int umeng_socialize_menu_default=2131231040;

    public static final int umeng_socialize_more=2131231041;

    public static final int umeng_socialize_share_music=2131231044;

    public static final int umeng_socialize_share_video=2131231045;

    public static final int umeng_socialize_share_web=2131231046;

    private drawable() { }
  }

  public static final class id {
    public static final int progress_bar_parent=2131362346;

    public static final int root=2131362372;

    public static final int socialize_image_view=2131362427;

    public static final int socialize_text_view=2131362428;

    public static final int umeng_back=2131362636;

    public static final int umeng_del=2131362637;

    public static final int umeng_image_edge=2131362638;

    public static final int umeng_share_btn=2131362639;

    public static final int umeng_share_icon=2131362640;

    public static final int umeng_socialize_follow=2131362641;

    public static final int umeng_socialize_follow_check=2131362642;

    public static final int umeng_socialize_share_bottom_area=2131362643;

    public static final int umeng_socialize_share_edittext=2131362644;

    public static final int umeng_socialize_share_titlebar=2131362645;

    public static final int umeng_socialize_share_word_num=2131362646;

    public static final int umeng_socialize_titlebar=2131362647;

    public static final int umeng_title=2131362648;

    public static final int umeng_web_title=2131362649;

    public static final int webView=2131362676;

    private id() { }
  }

  public static final class layout {
    public static final int socialize_share_menu_item=2131558610;

    public static final int umeng_socialize_oauth_dialog=2131558632;

    public static final int umeng_socialize_share=2131558633;

    private layout() { }
  }

  public static final class string {
    public static final int app_name=2131951662;

    public static final int umeng_socialize_sharetodouban=2131951953;

    public static final int umeng_socialize_sharetolinkin=2131951954;

    public static final int umeng_socialize_sharetorenren=2131951955;

    public static final int umeng_socialize_sharetosina=2131951956;

    public static final int umeng_socialize_sharetotencent=2131951957;

    public static final int umeng_socialize_sharetotwitter=2131951958;

    private string() { }
  }

  public static final class style {
    public static final int Theme_UMDefault=2132017694;

    public static final int umeng_socialize_popup_dialog=2132017948;

    private style() { }
  }
}

package fi.zalvoria.routavaurio;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 2131034145;
    public static int purple_200 = 2131034840;
    public static int purple_500 = 2131034841;
    public static int purple_700 = 2131034842;
    public static int teal_200 = 2131034855;
    public static int teal_700 = 2131034856;
    public static int white = 2131034859;

    private color() {}
  }

  public static final class layout {
    public static int activity_main = 2131427356;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131558400;
    public static int ic_launcher_foreground = 2131558401;
    public static int ic_launcher_round = 2131558402;

    private mipmap() {}
  }

  public static final class raw {
    public static int routavaurio = 2131689472;

    private raw() {}
  }

  public static final class string {
    public static int app_name = 2131755036;
    public static int play = 2131755161;
    public static int popuptext = 2131755162;
    public static int popuptitle = 2131755163;
    public static int privacy = 2131755164;
    public static int privacyURL = 2131755165;

    private string() {}
  }

  public static final class style {
    public static int Theme_Routavaurio = 2131821169;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 2131951616;
    public static int data_extraction_rules = 2131951617;

    private xml() {}
  }
}
